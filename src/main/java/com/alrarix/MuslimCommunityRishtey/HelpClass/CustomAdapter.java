/*
 * Binds DataModel rows through CheckListAdapter, fixing only the item type.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

import android.content.Context;

import java.util.ArrayList;

public class CustomAdapter extends CheckListAdapter<DataModel> {

    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(data, context);
    }
}
