/*
 * A CheckItem for residing-state rows, with no state of its own.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

public class ResidingState extends CheckItem {

    public ResidingState(String name, boolean checked) {
        super(name, checked);
    }
}
