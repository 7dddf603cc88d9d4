/*
 * A CheckItem for occupation rows, with no state of its own.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

public class Occupation1 extends CheckItem {

    public Occupation1(String name, boolean checked) {
        super(name, checked);
    }
}
