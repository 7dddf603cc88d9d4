/*
 * Keeps the selection state in the data rather than in the view, so a recycled row redraws with
 * its own item's checked value.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

/**
 * A name with a checked flag: one row of a multi-choice list. The list's item click flips
 * checked and calls notifyDataSetChanged() on the adapter.
 */
public class CheckItem {

    /**
     * name is fixed at construction, and only checked changes afterwards.
     */
    String name;
    public boolean checked;

    public CheckItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
