/*
 * Binds Religion rows through CheckListAdapter, fixing only the item type.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

import android.content.Context;

import java.util.ArrayList;

public class CustomAdapterR extends CheckListAdapter<Religion> {

    public CustomAdapterR(ArrayList<Religion> data, Context context) {
        super(data, context);
    }
}
