/*
 * A CheckItem for caste rows, adding no state or behaviour of its own.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

public class CasteDivision extends CheckItem {

    public CasteDivision(String name, boolean checked) {
        super(name, checked);
    }
}
