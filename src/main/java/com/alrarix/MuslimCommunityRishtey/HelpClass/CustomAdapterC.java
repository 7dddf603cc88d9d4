/*
 * Binds CasteDivision rows through CheckListAdapter, adding nothing beyond the item type.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

import android.content.Context;

import java.util.ArrayList;

public class CustomAdapterC extends CheckListAdapter<CasteDivision> {

    public CustomAdapterC(ArrayList<CasteDivision> data, Context context) {
        super(data, context);
    }
}
