/*
 * Fills the rows of a profile search result list from eleven parallel string lists that share one
 * index per profile, so row i reads element i of each list. The size of the id list sets the row
 * count. Each getView call inflates or reuses a row, writes the name, age and place texts, picks a
 * picture, and wires two click targets that open the profile screen with that row's id. Every list
 * must therefore hold at least as many entries as the id list.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class QuickSearchAdpter1 extends BaseAdapter {
    ArrayList<String> m_proid = new ArrayList<>();
    ArrayList<String> m_sex = new ArrayList<>();
    ArrayList<String> m_name = new ArrayList<>();
    ArrayList<String> m_photo = new ArrayList<>();
    ArrayList<String> m_age = new ArrayList<>();
    ArrayList<String> m_caste = new ArrayList<>();
    ArrayList<String> m_location = new ArrayList<>();
    ArrayList<String> m_photo1 = new ArrayList<>();
    ArrayList<String> m_photo2 = new ArrayList<>();
    ArrayList<String> m_mobile= new ArrayList<>();
    ArrayList<String> m_address= new ArrayList<>();
    Context ctx;
    private LayoutInflater inflater;
    ProgressDialog pDialog;

    /**
     * Keeps references to the caller's lists, replacing the empty lists the fields start with, so
     * changes the caller makes to them are read at the next getView once the list redraws.
     */
    public QuickSearchAdpter1(Context ctx, ArrayList<String> proid, ArrayList<String> sex,
                              ArrayList<String> name, ArrayList<String> photo, ArrayList<String> age,
                              ArrayList<String> caste, ArrayList<String> location,
                              ArrayList<String> photo1, ArrayList<String> photo2,
                              ArrayList<String> mobile, ArrayList<String> address) {

        super();
        this.ctx = ctx;
        this.m_proid=proid;
        this.m_sex=sex;
        this.m_name=name;
        this.m_photo=photo;
        this.m_age=age;
        this.m_caste=caste;
        this.m_location=location;
        this.m_photo1=photo1;
        this.m_photo2=photo2;
        this.m_mobile=mobile;
        this.m_address=address;
    }

    /**
     * The row count comes from the id list alone, and the other lists are read at the same indices
     * without a size check.
     */
    public int getCount() {
        return m_proid.size();
    }

    /**
     * Rows are identified by index only: both this method and getItemId return the position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        // The inflater is fetched once, on the first call, and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is, so every branch below must overwrite each text and the
        // image, or a previous profile's values would remain.
        if (view == null)
            view = inflater.inflate(R.layout.adptorfragment, null);

        // Any exception while filling the row, such as an index past a shorter list, is printed,
        // and the row is returned as far as it got.
        try {
            TextView m_name1=(TextView)view.findViewById(R.id.txtId);
            TextView m_age1=(TextView)view.findViewById(R.id.txtcretOn);
            TextView m_loction1=(TextView)view.findViewById(R.id.txtloction);
            ImageView m_img=(ImageView) view.findViewById(R.id.User_img);
            LinearLayout m_realview=(LinearLayout)view.findViewById(R.id.linerview);
            Button btnview=(Button)view.findViewById(R.id.btnview);



            // Example: name "A" and id "P7" show as "A (P7)". A null or empty name clears the text
            // even when an id exists.
            if (m_name.get(position)!= null && !m_name.get(position).isEmpty()) {

                m_name1.setText(m_name.get(position)+" ("+m_proid.get(position)+")");
            }else {
                m_name1.setText("");
            }
            // The caste is appended unchecked, so age "25" with caste "X" gives "25 Yrs , X".
            if (m_age.get(position)!= null && !m_age.get(position).isEmpty()) {

                m_age1.setText(m_age.get(position)+" Yrs , "+m_caste.get(position));
            }else{
                m_age1.setText("");

            }
            // Only the location is checked, and the address is put in front unchecked, so address
            // "Addr" and location "Loc" give "Addr , Loc". Without a location the text shows only
            // the label.
            if (m_location.get(position)!= null && !m_location.get(position).isEmpty()) {

                m_loction1.setText( m_address.get(position)+" , "+m_location.get(position));
            }else {

                m_loction1.setText("Location  :  ");
            }

            String photo = m_photo.get(position);
            String photo1 = m_photo1.get(position);
            String photo2 = m_photo2.get(position);


            // First available photo, otherwise a default picture by gender
            if (photo != null && !photo.isEmpty()) {
                // The stored path is trimmed before it is joined to the fixed base, so surrounding
                // spaces do not end up in the request.
                String url_view = "https://www.profiles.example/"+ m_photo.get(position).trim();
                Glide.with(ctx).load(url_view).into(m_img);
            } else if (photo1 != null && !photo1.isEmpty()) {
                String url_view1 = "https://www.profiles.example/"+ m_photo1.get(position).trim();
                Glide.with(ctx).load(url_view1).into(m_img);
            } else if (photo2 != null && !photo2.isEmpty()) {

                String url_view2 = "https://www.profiles.example/"+ m_photo2.get(position).trim();
                Glide.with(ctx).load(url_view2).into(m_img);
            }else if (m_sex.get(position).equals("Male")) {
                m_img.setImageResource(R.mipmap.boyimage);
            }else {
                m_img.setImageResource(R.mipmap.girlimage);}

            // Listeners are set on every call so that a reused row opens the profile for its
            // current position, not the one it was first built for.
            m_name1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String senderID = m_proid.get(position);
                        String receNAme = m_name.get(position);
                        Intent mIntent5 = new Intent(ctx, ViewPage_Profile.class);
                        // The profile id goes under the key "senderID". The button below sends the
                        // same extra, so the name and the button lead to the same screen.
                        mIntent5.putExtra("senderID", senderID);
                        ctx.startActivity(mIntent5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btnview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String senderID = m_proid.get(position);
                        String receNAme = m_name.get(position);
                        Intent mIntent5 = new Intent(ctx, ViewPage_Profile.class);
                        mIntent5.putExtra("senderID", senderID);
                        ctx.startActivity(mIntent5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


}
