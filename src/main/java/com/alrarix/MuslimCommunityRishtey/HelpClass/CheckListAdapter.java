/*
 * Binds a list of CheckItem subclasses to rows, reading name and checked from the item at each
 * position. The typed adapter subclasses all share this binding.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

/**
 * List adapter for CheckItem rows: the name and a CheckBox showing checked. The CheckBox is
 * neither focusable nor clickable, so the ListView's item click does the toggling.
 */
public class CheckListAdapter<T extends CheckItem> extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so added items or changed checked flags show
     * once the adapter is told its data changed.
     */
    ArrayList<T> dataSet;
    Context mContext;

    public CheckListAdapter(ArrayList<T> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
    }

    public int getCount() {
        return dataSet.size();
    }

    public T getItem(int position) {
        return dataSet.get(position);
    }

    /**
     * The row id is just the position.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and both the name and the box are set on every bind, so no row
        // keeps a previous item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_item_check, parent, false);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

        T item = dataSet.get(position);
        txtName.setText(item.getName());
        checkBox.setChecked(item.checked);
        return convertView;
    }
}
