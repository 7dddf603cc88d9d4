/*
 * A CheckItem for education rows, with no state of its own.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

public class Education extends CheckItem {

    public Education(String name, boolean checked) {
        super(name, checked);
    }
}
