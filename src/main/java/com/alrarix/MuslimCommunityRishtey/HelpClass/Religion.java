/*
 * A CheckItem for religion rows, with no state of its own.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

public class Religion extends CheckItem {

    public Religion(String name, boolean checked) {
        super(name, checked);
    }
}
