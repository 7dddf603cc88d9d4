/*
 * Lists update items from parallel lists, with one index describing one item; the row count comes
 * from id. Each row shows a date with a label in front of it, the message text, and an image. The
 * image is loaded from the site base URL plus the stored path when that path is non-empty, and the
 * bundled iconimage is shown otherwise. Any exception while binding is printed, and the row is
 * left partly bound.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MessgesReciveAdpter4 extends RecyclerView.Adapter<MessgesReciveAdpter4.ViewHolder> {

    Context context;
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> message  = new ArrayList<>();
    ArrayList<String> imagepath = new ArrayList<>();
    ArrayList<String> date = new ArrayList<>();
    ArrayList<String> appName = new ArrayList<>();

    public MessgesReciveAdpter4(Context con, ArrayList<String> id, ArrayList<String> message, ArrayList<String> imagepath, ArrayList<String> date, ArrayList<String> appName)
    {
        this.context = con;
        this.id = id;
        this.message = message;
        this.imagepath = imagepath;
        this.date = date;
        this.appName = appName;
    }

    @Override
    public MessgesReciveAdpter4.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newupdatesadpter, parent, false);
        MessgesReciveAdpter4.ViewHolder vh = new MessgesReciveAdpter4.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        try {

            // A null or empty path uses the bundled icon. Otherwise the path is appended to the
            // base URL; for example, "u/1.png" becomes base + "u/1.png".
            if(imagepath.get(position)!=null && !imagepath.get(position).isEmpty())
            {
                Picasso.with(context).load("https://www.matrimony-portal.example/" + imagepath.get(position)).into(viewHolder.imageView);

            }
            else {
                viewHolder.imageView.setImageResource(R.mipmap.iconimage);
            }

            // The date gets a "Date :" prefix, while the message text is shown exactly as
            // received.
            viewHolder.txtdate.setText("Date :  "+date.get(position));
            viewHolder.txtmessges.setText(message.get(position));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from id, so the other lists must be at least as long as id.
        return id.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtmessges,txtdate;
        public ImageView imageView;

        public ViewHolder(View v) {
            super(v);

            if (null != v) {
                txtmessges = (TextView) v.findViewById(R.id.txtmessges);
                txtdate = (TextView) v.findViewById(R.id.txtdate);
                imageView = (ImageView) v.findViewById(R.id.img);
            }

        }
    }
}
