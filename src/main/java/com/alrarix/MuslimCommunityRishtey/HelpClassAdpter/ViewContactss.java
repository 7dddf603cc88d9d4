/*
 * Fills the rows of a list of profiles whose contact details were viewed, from twelve parallel
 * string lists indexed by row, with the id list setting the count. Each row shows the name with
 * id, age, mobile, caste, address, location and view date as labelled text, and loads the first
 * available photo or a default. The name opens that profile for a logged-in user or the login
 * screen otherwise. Login state is read from the "uniq_ID" entry of the "LoginDetails" preferences
 * at click time.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
import com.alrarix.MuslimCommunityRishtey.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewContactss extends BaseAdapter {
    ArrayList<String> proid = new ArrayList<>();
    ArrayList<String> sex = new ArrayList<>();
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> photo = new ArrayList<>();
    ArrayList<String> age = new ArrayList<>();
    ArrayList<String> caste = new ArrayList<>();
    ArrayList<String> photo1 = new ArrayList<>();
    ArrayList<String> photo2 = new ArrayList<>();
    ArrayList<String> mobile= new ArrayList<>();
    ArrayList<String> address= new ArrayList<>();
    ArrayList<String> cdate1= new ArrayList<>();
    ArrayList<String> location=new ArrayList<>();
    /**
     * These are assigned on each name click and reused by the next one, and they stay unset until
     * the first click.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context ctx;
    /**
     * Keeps the caller's list references. Every list must be at least as long as proid, since each
     * row indexes all of them.
     */
    public ViewContactss(Context ctx, ArrayList<String> proid, ArrayList<String> sex,ArrayList<String> name,ArrayList<String> photo, ArrayList<String> age,ArrayList<String> caste,
                         ArrayList<String> photo1, ArrayList<String> photo2, ArrayList<String> mobile,ArrayList<String> address,ArrayList<String> cdate1,ArrayList<String>location) {
        super();
        this.ctx = ctx;
        this.proid=proid;
        this.sex=sex;
        this.name=name;
        this.photo=photo;
        this.age=age;
        this.caste=caste;
        this.photo1=photo1;
        this.photo2=photo2;
        this.mobile=mobile;
        this.address=address;
        this.cdate1=cdate1;
        this.location=location;
    }
    /**
     * The count comes from the id list only.
     */
    public int getCount() {
        return proid.size();

    }

    /**
     * Rows are identified by index: the item and its id are both the position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("WrongConstant")
    public View getView(final int position, View child,ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in, and reused rows are fully
        // overwritten below.
        if (child == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = layoutInflater.inflate(R.layout.viewsimple_demo, null);
        }
        TextView m_name = (TextView) child.findViewById(R.id.txtNameID);
        TextView m_age = (TextView) child.findViewById(R.id.txtages);
        TextView m_mobile=(TextView)child.findViewById(R.id.txtmobile);
        TextView m_caste=(TextView)child.findViewById(R.id.txtcaste);
        TextView m_address=(TextView)child.findViewById(R.id.txtaddress);
        TextView m_loction=(TextView)child.findViewById(R.id.txtlocation);
        TextView m_date=(TextView)child.findViewById(R.id.datecontac);

        ImageView m_img=(ImageView) child.findViewById(R.id.img);
        try {
            // All seven texts are set only when the name is non-null and the profile id is
            // non-empty, else cleared. The other values are appended unchecked.
            if (name.get(position)!= null && !proid.get(position).isEmpty()) {
                // Example: name "A" and id "P7" give "A (P7)", age "30" gives "Age  :  30 Yrs",
                // and date "D" gives "Contact Viewed On (D)".
                String fname=name.get(position)+" (";
                String lname=proid.get(position);
                String totalname=fname+lname+")";

                m_name.setText(totalname);

                String fage="Age  :  ";
                String lage=age.get(position);
                String totalage=fage+lage+" Yrs";
                m_age.setText(totalage);

                String fmobile="Mobile No.  :  ";
                String lmobile = mobile.get(position);
                String totalmobile = fmobile+lmobile;
                m_mobile.setText(totalmobile);

                String fcaste="Caste  :  ";
                String lcaste=caste.get(position);
                String totalcaste=fcaste+lcaste;
                m_caste.setText(totalcaste);

                String faddress="Address  :  ";
                String laddress=address.get(position);
                String totaladdress=faddress+laddress;
                m_address.setText(totaladdress);

                String floction="Location  :  ";
                String lloction=location.get(position);
                String totalloction=floction+lloction;
                m_loction.setText(totalloction);

                String fdate="Contact Viewed On (";
                String ldate=cdate1.get(position);
                String totaldate=fdate+ldate+")";
                m_date.setText(totaldate);
            } else {
                // Clearing all seven keeps a recycled row from showing the previous profile's
                // details.
                for (TextView m_text : new TextView[]{m_name, m_age, m_mobile, m_caste, m_address, m_loction, m_date})
                    m_text.setText("");
            }

            // The local photo variable shadows the field, so the list reads below use the this.
            // prefix.
            String photo = this.photo.get(position);
            String photo1 = this.photo1.get(position);
            String photo2 = this.photo2.get(position);

            // Photos are tried in the order photo, photo1, photo2, and the path is joined to the
            // base untrimmed.
            if (photo != null && !photo.isEmpty()) {
                String url_view = "https://www.profiles.example/"+ this.photo.get(position);
                Picasso.with(ctx).load(url_view).into(m_img);

            } else if (photo1 != null && !photo1.isEmpty()) {
                String url_view1 = "https://www.profiles.example/"+ this.photo1.get(position);
                Picasso.with(ctx).load(url_view1).into(m_img);

            } else if (photo2 != null && !photo2.isEmpty()) {
                String url_view2 = "https://www.profiles.example/"+ this.photo2.get(position);
                Picasso.with(ctx).load(url_view2).into(m_img);
            }
            else {
                // Cancelling first stops a pending load started for this reused view from later
                // replacing the default image.
                Picasso.with(ctx).cancelRequest(m_img);
                m_img.setImageResource(R.mipmap.default_profile_male);
            }
            m_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These values are read from the lists at click time, so they reflect the
                    // lists' contents then, not at bind.
                    String name1 = name.get(position);
                    String user_id = proid.get(position);
                    // Login state is read on every click rather than cached, so a login or logout
                    // between clicks takes effect.
                    pref =ctx.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    editor = pref.edit();
                    String uniq_id = pref.getString("uniq_ID", null);

                    // Logged-in users see the profile, others are sent to login
                    if (uniq_id != null && !uniq_id.isEmpty()) {
                        Intent mIntent5 = new Intent(ctx, ViewPage_Profile.class);
                        mIntent5.putExtra("senderID", user_id);
                        ctx.startActivity(mIntent5);
                    } else {
                        // Without a stored id the tap goes to the login screen instead, and no
                        // profile id is passed.
                        Intent mIntent = new Intent(ctx, LoginActivity.class);
                        ctx.startActivity(mIntent);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return child;
    }
}
