/*
 * Binds ResidingState rows through CheckListAdapter, adding nothing beyond the item type.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

import android.content.Context;

import java.util.ArrayList;

public class CustomAdapterRS extends CheckListAdapter<ResidingState> {

    public CustomAdapterRS(ArrayList<ResidingState> data, Context context) {
        super(data, context);
    }
}
