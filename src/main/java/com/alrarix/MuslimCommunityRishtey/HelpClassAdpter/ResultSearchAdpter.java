/*
 * Binds one search-result row per entry of the parallel lists, showing name and id, age and
 * height, religion, caste and mother tongue, education, location, photo count and a photo. The
 * constructor keeps the caller's list objects themselves, so a caller that appends to them and
 * sets a new adapter sees the longer list. Each bind fills every field of a possibly recycled row
 * and sets a click listener that opens ViewPage_Profile for that row's profile id.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Search and matching results. Each row reads the same index from the parallel lists; the row
 * count comes from m_uniqID. The photo list already holds the first photo the member has.
 */
public class ResultSearchAdpter extends BaseAdapter {
    ArrayList<String> m_userdataID = new ArrayList<>();
    ArrayList<String> m_uniqID = new ArrayList<>();
    ArrayList<String> m_sex = new ArrayList<>();
    ArrayList<String> m_photo = new ArrayList<>();
    ArrayList<String> m_dob = new ArrayList<>();
    ArrayList<String> m_religion = new ArrayList<>();
    ArrayList<String> m_mtongue = new ArrayList<>();
    ArrayList<String> m_caste = new ArrayList<>();
    ArrayList<String> m_name = new ArrayList<>();
    ArrayList<String> m_age = new ArrayList<>();
    ArrayList<String> m_height = new ArrayList<>();
    ArrayList<String> m_qualification = new ArrayList<>();
    ArrayList<String> m_occupation = new ArrayList<>();
    ArrayList<String> m_employedin = new ArrayList<>();
    ArrayList<String> m_income = new ArrayList<>();
    ArrayList<String> m_state1 = new ArrayList<>();
    ArrayList<String> m_Country = new ArrayList<>();
    ArrayList<String> m_membertype = new ArrayList<>();
    ArrayList<String> m_numberPhoto = new ArrayList<>();
    Context ctx;
    private LayoutInflater inflater;

    public ResultSearchAdpter(Context ctx, ArrayList<String> userdataID, ArrayList<String> uniqID,
                              ArrayList<String> sex, ArrayList<String> photo, ArrayList<String> dob,
                              ArrayList<String> religion, ArrayList<String> mtongue, ArrayList<String> caste,
                              ArrayList<String> name, ArrayList<String> age, ArrayList<String> height,
                              ArrayList<String> qualification, ArrayList<String> occupation,
                              ArrayList<String> employedin, ArrayList<String> income, ArrayList<String> state1,
                              ArrayList<String> Country, ArrayList<String> membertype,
                              String photo_1, String photo_2, String photo_3, ArrayList<String> numberPhoto) {
        super();
        this.ctx = ctx;
        // Every list is stored by reference, not copied, so later appends by the caller are
        // visible through these fields.
        this.m_userdataID = userdataID;
        this.m_uniqID = uniqID;
        this.m_sex = sex;
        this.m_photo = photo;
        this.m_dob = dob;
        this.m_religion = religion;
        this.m_mtongue = mtongue;
        this.m_caste = caste;
        this.m_name = name;
        this.m_age = age;
        this.m_height = height;
        this.m_qualification = qualification;
        this.m_occupation = occupation;
        this.m_employedin = employedin;
        this.m_income = income;
        this.m_state1 = state1;
        this.m_Country = Country;
        this.m_membertype = membertype;
        this.m_numberPhoto = numberPhoto;
    }

    public int getCount() {
        // Every other list must be at least this long. A shorter list makes get throw inside
        // getView, where the catch leaves the row partly filled.
        return m_uniqID.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not a profile; callers that need data index the lists.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        // The inflater is fetched once, on the first bind.
        if (inflater == null)
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is, which is why every field below is set again on every
        // bind.
        if (view == null)
            view = inflater.inflate(R.layout.resultsearchadpter, parent, false);

        try {
            ImageView m_img = (ImageView) view.findViewById(R.id.User_img);
            TextView txtNameID = (TextView) view.findViewById(R.id.txtNameID);
            TextView txtAgeHeight = (TextView) view.findViewById(R.id.txtAgeHeight);
            TextView txtReligion = (TextView) view.findViewById(R.id.txtReligion);
            TextView txtEducation = (TextView) view.findViewById(R.id.txtEducation);
            TextView txtLocation = (TextView) view.findViewById(R.id.txtLocation);
            TextView txtPhotos = (TextView) view.findViewById(R.id.txtPhotos);

            txtNameID.setText(m_name.get(position) + " (" + m_uniqID.get(position) + ")");
            // For example, age "27" and height "5ft 4in" give "27 Yrs , 5ft 4in".
            txtAgeHeight.setText(m_age.get(position) + " Yrs , " + m_height.get(position));
            txtReligion.setText(m_religion.get(position) + " / " + m_caste.get(position) + " / " + m_mtongue.get(position));
            txtEducation.setText(m_qualification.get(position) + " / " + m_occupation.get(position));
            txtLocation.setText(m_state1.get(position) + " , " + m_Country.get(position));
            // For example, "2" gives "2 Photos".
            txtPhotos.setText(m_numberPhoto.get(position) + " Photos");

            String photo = m_photo.get(position);
            // A non-empty path is trimmed, appended to the server's base address and loaded by
            // Picasso. Otherwise a placeholder is chosen by sex: only the exact string "Male"
            // gives the boy image, and anything else, empty included, gives the girl image.
            if (photo != null && !photo.isEmpty()) {
                Picasso.with(ctx).load("https://www.app-server.example/" + photo.trim()).into(m_img);
            } else if (m_sex.get(position).equals("Male")) {
                m_img.setImageResource(R.mipmap.boyimage);
            } else {
                m_img.setImageResource(R.mipmap.girlimage);
            }

            // The name and the photo open the same profile, passing the profile id under "senderID".
            View.OnClickListener openProfile = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent5 = new Intent(ctx, ViewPage_Profile.class);
                    mIntent5.putExtra("senderID", m_uniqID.get(position));
                    ctx.startActivity(mIntent5);
                }
            };
            // position is captured per bind and the listener is replaced on every bind, so a
            // recycled row opens the profile of the row it now shows.
            txtNameID.setOnClickListener(openProfile);
            m_img.setOnClickListener(openProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
