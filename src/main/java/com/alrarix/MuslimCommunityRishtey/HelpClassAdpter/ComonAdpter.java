/*
 * Uses the single-layout ArrayAdapter constructor, so the root of comon_row must be a TextView,
 * and each row's text is its string.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.alrarix.MuslimCommunityRishtey.R;

import java.util.List;

/**
 * Picker list of plain strings: row i shows list.get(i), and getItem(i) returns it.
 */
public class ComonAdpter extends ArrayAdapter<String> {

    public ComonAdpter(Context context, List<String> list) {
        super(context, R.layout.comon_row, list);
    }
}
