/*
 * Binds member cards in a RecyclerView from seven parallel string lists indexed by position, with
 * the unique id list setting the item count. Each bind writes the id and a "name , age yrs" line
 * and loads the first photo or a default image. It also makes the picture open the profile screen,
 * but only when a login id is stored in the "LoginDetails" preferences.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecentlyJoinedAdpter extends RecyclerView.Adapter<RecentlyJoinedAdpter.ViewHolder> {

    ArrayList<String> userdataID01 = new ArrayList<>();
    ArrayList<String> uniqID01=new ArrayList<>();
    ArrayList<String> photo01 = new ArrayList<>();
    ArrayList<String> photo101 = new ArrayList<>();
    ArrayList<String> age01 = new ArrayList<>();
    ArrayList<String> mtongue01 = new ArrayList<>();
    ArrayList<String> name01 = new ArrayList<>();
    Context context;

    /**
     * Keeps references to the caller's lists. Every list read during binding must be at least as
     * long as uniqID01.
     */
    public RecentlyJoinedAdpter(Context context, ArrayList<String> userdataID01, ArrayList<String> uniqID01,
                                ArrayList<String> photo01, ArrayList<String> photo101, ArrayList<String> age01, ArrayList<String> mtongue01,
                                ArrayList<String> name01) {
        this.context = context;
        this.userdataID01 = userdataID01;
        this.uniqID01 = uniqID01;
        this.photo01 = photo01;
        this.photo101 = photo101;
        this.age01 = age01;
        this.mtongue01 = mtongue01;
        this.name01 = name01;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the card layout params from
        // the RecyclerView and leaves attaching it to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recentlyjoinedadpter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // Needs a non-null name and a non-empty unique id, else the texts are cleared. The age
            // is not checked, so a null age prints "null".
            if (name01.get(position) != null && !uniqID01.get(position).isEmpty()){

                String uniq_id=uniqID01.get(position);
                holder.txtNameID.setText(uniq_id);
                String name=name01.get(position);

                String age=age01.get(position);

                holder.txtmembertype.setText(name+" , " +age+" yrs");
            } else {
                holder.txtNameID.setText("");
                holder.txtmembertype.setText("");
            }
            // Only the first photo list is consulted here.
            if (photo01.get(position) != null && !photo01.get(position).isEmpty()) {
                String imgUrl = "https://www.profiles.example/"+ photo01.get(position);
                Picasso.with(context).load(imgUrl).into(holder.imageView);
            } else {
                // Cancelling first stops a pending load started for this holder at an earlier
                // position from later replacing the default image.
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.mipmap.default_profile_male);
            }
            // The listener is reset on each bind so the captured position matches the holder's
            // current item.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read when the picture is tapped, not at bind time.
                    String senderID=uniqID01.get(position);
                    SharedPreferences pref =context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // The stored login id is only tested for presence, and with none the tap does
                // nothing.
                String uniq_id = pref.getString("uniq_ID", null);

                // Only logged-in users can open a profile
                if (uniq_id != null && !uniq_id.isEmpty()) {
                    Intent mIntent5 = new Intent(context, ViewPage_Profile.class);
                    mIntent5.putExtra("senderID", senderID);
                    context.startActivity(mIntent5);
                }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The item count follows the unique id list, the same list the first check indexes.
        return uniqID01 .size();
    }

    /**
     * Caches the card's views once per holder so binding skips repeated lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNameID,  txtmembertype, txtmobile;
        public ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            txtNameID=itemView.findViewById(R.id.txtNameID);
            txtmembertype=itemView.findViewById(R.id.txtmembertype);
            imageView=itemView.findViewById(R.id.imageView);

        }
    }
}
