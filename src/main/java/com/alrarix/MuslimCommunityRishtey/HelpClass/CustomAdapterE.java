/*
 * Binds Education rows through CheckListAdapter, fixing only the item type.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

import android.content.Context;

import java.util.ArrayList;

public class CustomAdapterE extends CheckListAdapter<Education> {

    public CustomAdapterE(ArrayList<Education> data, Context context) {
        super(data, context);
    }
}
