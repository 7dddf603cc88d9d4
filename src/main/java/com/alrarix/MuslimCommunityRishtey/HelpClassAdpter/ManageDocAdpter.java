/*
 * Feeds a ListView with one row per document, each row showing that document's type text. getCount
 * takes its size from user_Id while getView reads doc_Type at the same position. So doc_Type must
 * hold at least as many entries as user_Id, or getView throws an index error.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

public class ManageDocAdpter extends BaseAdapter {

    ArrayList<String> user_Id = new ArrayList<String>();
    ArrayList<String> doc_Type = new ArrayList<String>();
    ArrayList<String> doct_File = new ArrayList<String>();
    LayoutInflater inflter;
    Context ctx;
    public ManageDocAdpter(Context applicationContext, ArrayList<String> user_Id,ArrayList<String> doc_Type,ArrayList<String> doct_File) {
        this.ctx = applicationContext;
        this.user_Id = user_Id;
        this.doc_Type = doc_Type;
        this.doct_File = doct_File;
       }
    @Override
    public int getCount() {
        return user_Id.size();
    }

    /**
     * Returns the position itself rather than a list element, matching getItemId.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A layout is inflated only when the ListView has no recycled row to offer; a recycled row
        // just has its text replaced.
        if (convertView == null) {
            LayoutInflater inflter = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflter.inflate(R.layout.document01, null);
        }
        TextView Cerficate = (TextView) convertView.findViewById(R.id.txt_cerficate);

        Cerficate.setText(doc_Type.get(position));

        return convertView;

    }


}
