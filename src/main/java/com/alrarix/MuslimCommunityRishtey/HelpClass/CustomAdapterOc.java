/*
 * Binds Occupation1 rows through CheckListAdapter, adding nothing beyond the item type.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

import android.content.Context;

import java.util.ArrayList;

public class CustomAdapterOc extends CheckListAdapter<Occupation1> {

    public CustomAdapterOc(ArrayList<Occupation1> data, Context context) {
        super(data, context);
    }
}
