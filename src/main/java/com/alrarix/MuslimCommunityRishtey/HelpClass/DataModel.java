/*
 * A CheckItem used by CustomAdapter, with no state of its own.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

public class DataModel extends CheckItem {

    public DataModel(String name, boolean checked) {
        super(name, checked);
    }
}
