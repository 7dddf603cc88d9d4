/*
 * Lets a logged-in member look up another profile by its id. When the view is created it reads the
 * stored login id from the LoginDetails preferences. If the id is present it runs Get_Viewdata to
 * fetch the member's own profile, whose sex value unSex is then sent with every search; if it is
 * absent it wipes the preferences and opens LoginActivity. Tapping the search card runs
 * Get_Search, which posts the typed id, copies the reply into shared string fields and then opens
 * ViewPage_Profile for the found uniqID or shows a toast. Both tasks share the one progress-dialog
 * field.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileIdSearchFragment extends Fragment {

    private Context context;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * uniq_ID holds the uniqID of the search hit that is passed to ViewPage_Profile; uniq_ID1
     * holds the logged-in id read from preferences.
     */
    private String uniq_ID,uniq_ID1,uniq_ID01;
    private String userdata_ID,userdata_ID01;
    private String photo_01,photo_02,photo_03,us_name01,us_membertype01;

    /**
     * unSex is set by Get_Viewdata and sent as the sex parameter of each search; us_dop is read by
     * userDataProfile, which derives memDate from it.
     */
    private String us_dop,memDate,unSex,lastLogin;
    private ProgressDialog pDialog;
    private JSONParser jsonParserc = new JSONParser();
    private JSONObject json;
    private String  S1,S2,S3,user_dob,User_sex,us_religion,us_membertype,us_mtongue,us_aboutme,us_name,us_cast;
    private String usID,Appname;
    private String[] separated;
    private Snackbar snackbar;
    private EditText EditTxtProfile;
    private CardView card_view3,card_view43,carduploadimages;

    private String profileId,message1;

    /**
     * These start as empty strings so they are non-null before Get_Viewdata fills them.
     */
    private String photo_1 = "";
    private String photo_2 = "";
    private String photo_3 = "";
    /**
     * page is never reassigned in this class, so every search asks for the first page of results.
     */
    private String   page= "1";

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Keeps the Context passed in on attach.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.profileidsearchfragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Setup runs here rather than in onCreateView because loadListView looks up child views on
        // the already inflated view.
        loadListView(view);
    }

    private void loadListView(View view)
    {
        try {

            Appname = "AppMuslim";
            pref = getActivity().getSharedPreferences("LoginDetails", 0);

            editor = pref.edit();
            // With null as the default, a missing key and an empty stored id both count as logged
            // out in the check below.
            uniq_ID1 = pref.getString("uniq_ID", null);

            if (uniq_ID1 != null && !uniq_ID1.isEmpty())
            {

                // Starts loading the member's own profile asynchronously; a search started before
                // it finishes finds unSex still null.
                new Get_Viewdata().execute();

                 }
            else
            {
                // The named keys are removed, then clear() empties the whole LoginDetails file;
                // commit writes the change synchronously before LoginActivity starts.
                editor.remove("uniq_ID");
                editor.remove("email_ID");
                editor.remove("gender");
                editor.remove("IDs");
                editor.clear();
                editor.commit();

                Toast.makeText(getActivity(), "Sorry Server Busy....", Toast.LENGTH_LONG).show();
                Intent i = new Intent(getActivity(), LoginActivity.class);
                // No return follows, so the view wiring below still runs on this fragment after
                // LoginActivity has been started.
                startActivity(i);
                    }

            EditTxtProfile = (EditText) view.findViewById(R.id.EditTxtProfile);

            card_view43 = (CardView) view.findViewById(R.id.card_view43);
            card_view43.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {

                    // Whitespace-only input passes the empty check; it is trimmed only when the
                    // request is built, so "   " is sent as an empty userid.
                    profileId = EditTxtProfile.getText().toString();
                    if (profileId != null && !profileId.isEmpty())
                    {
                        new Get_Search().execute();

                    }
                    else
                    {
                        snackbar = Snackbar.make(view, "Plese Enter Profile Id ...!", Snackbar.LENGTH_LONG);
                        snackbar.show();
                        EditTxtProfile.requestFocus();

                    }
                }
            });


            card_view3 = (CardView) view.findViewById(R.id.card_view3);
            carduploadimages = (CardView) view.findViewById(R.id.carduploadimages);
            // This card starts hidden, and nothing in this method makes it visible again.
            card_view3.setVisibility(CardView.GONE);




        }
        catch (Exception e)
        {
            e.printStackTrace();


        }



    }

    /**
     * Turns the member's timestamp us_dop into a day-month-year string in memDate. The zero
     * timestamp "0000-00-00 00:00:00" is skipped and memDate keeps its earlier value. A null
     * us_dop throws on equals, and the exception is caught and printed.
     */
    public void userDataProfile()
    {

        try
        {


            if (!us_dop.equals("0000-00-00 00:00:00"))
            {
                separated = us_dop.split("-");

                S1 = separated[0]; // this will contain "Year"
                S2 = separated[1]; // this will contain "month"
                S3 = separated[2]; // this will contain "day time"

                // For "2019-03-07 00:00:00", S3 starts as "07 00:00:00". Removing "00:" gives "07
                // 00", removing "00" gives "07 ", and removing the space gives "07", so memDate
                // becomes "07-Mar-2019".
                S3 = S3.replace("00:", "");
                S3 = S3.replace("00", "");
                S3 = S3.replace(" ", "");

                memDate = S3 + "-" + monthShow(S2) + "-" + S1;




            }

        }
        catch (Exception e)
        {

            e.printStackTrace();
        }


    }


    /**
     * Maps a two-digit month string to its label: June, July and Sept are longer forms, and the
     * other months are three letters. Any other input, such as "3" or "13", is returned unchanged.
     */
    public String monthShow(String month)
    {

        if (month.equals("01"))
        {
            month = "Jan";
        }
        else if (month.equals("02"))
        {
            month = "Feb";

        }
        else if (month.equals("03"))
        {
            month = "Mar";

        }
        else if (month.equals("04"))
        {
            month = "Apr";

        }

        else if (month.equals("05"))
        {
            month = "May";

        }

        else if (month.equals("06"))
        {
            month = "June";

        }

        else if (month.equals("07"))
        {
            month = "July";

        }

        else if (month.equals("08"))
        {
            month = "Aug";

        }

        else if (month.equals("09"))
        {
            month = "Sept";

        }

        else if (month.equals("10"))
        {
            month = "Oct";

        }

        else if (month.equals("11"))
        {
            month = "Nov";

        }

        else if (month.equals("12"))
        {
            month = "Dec";

        }

        return month;

    }

    private class Get_Search extends AsyncTask<Void, Void, Void> {

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Searching a profile by its id
         * *
         */
        protected Void doInBackground(Void... args) {
            try {

                // Every result field is reset before the request so that a previous hit cannot be
                // reopened when this search finds nothing; onPostExecute treats an empty
                // userdata_ID as no match.
                uniq_ID = "";
                User_sex = "";
                photo_01="";
                photo_02="";
                photo_03="";
                us_religion="";
                us_mtongue="";
                us_aboutme = "";
                us_name="";
                userdata_ID="";
                us_membertype="";
                us_cast="";
                user_dob="";
                // message1 stays null unless an exception occurs, which lets onPostExecute tell a
                // failed request apart from an empty result.
                message1 = null;
                Appname = "AppMuslim";

                List params = new ArrayList();
                params.add(new BasicNameValuePair("userid", profileId.toString().trim()));
                // unSex comes from Get_Viewdata; if that load has not finished or has failed,
                // toString() throws here and the search ends with the busy message.
                params.add(new BasicNameValuePair("sex",unSex.toString().trim()));
                params.add(new BasicNameValuePair("page", page.toString().trim()));
                params.add(new BasicNameValuePair("appname",Appname));

                // The parsed reply must hold a "Searchbyid" array; a missing array or a null reply
                // throws and is handled by the catch below.
                JSONObject json1 = jsonParserc.makeHttpRequest("https://www.matrimony-host.example/json/pages/searchbyid.php", "POST", params);
                Log.d("Create Response", json1.toString());

                JSONArray m_jArry = json1.getJSONArray("Searchbyid");

                // With several entries, each one overwrites the fields, so the last entry is the
                // one that gets opened; an empty array leaves userdata_ID empty.
                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);

                    userdata_ID = jo_inside.getString("userdataID");
                    uniq_ID = jo_inside.getString("uniqID");
                    User_sex = jo_inside.getString("sex");
                    photo_01 = jo_inside.getString("photo1");
                    photo_02 = jo_inside.getString("photo2");
                    photo_03 = jo_inside.getString("photo");
                    us_religion = jo_inside.getString("religion");
                    us_mtongue = jo_inside.getString("mtongue");
                    us_aboutme = jo_inside.getString("aboutme");
                    us_name = jo_inside.getString("name");
                    us_membertype = jo_inside.getString("membertype");
                    us_cast = jo_inside.getString("caste");
                    user_dob = jo_inside.getString("dob");



                } } catch (Exception e)
            {
                e.printStackTrace();
                message1 = "Sorry Server Busy....";

            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // The dialog is dismissed only if it is still showing.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (userdata_ID != null && !userdata_ID.isEmpty())
            {

                Intent i = new Intent(getActivity(), ViewPage_Profile.class);
                // Only the hit's uniqID is handed on, under the extra key "senderID"; the other
                // fields filled above are not put into the intent.
                i.putExtra("senderID",uniq_ID);
                startActivity(i);


            }
            else
            {
                // An empty result shows "No Recorad Found ....." and a thrown exception shows
                // "Sorry Server Busy....". Either way the input is then cleared and focused for
                // another id.
                Toast.makeText(getActivity(), message1 != null ? message1 : "No Recorad Found .....", Toast.LENGTH_LONG).show();
                EditTxtProfile.requestFocus();
                EditTxtProfile.setText("");



            }


        }



    }

    /**
     * Background Async Task to Get Complete user
     * *
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This replaces the shared pDialog field that Get_Search also assigns and dismisses.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Loading the logged-in user's profile
         * *
         */
        protected Void doInBackground(Void... args) {
            try {

                SharedPreferences pref1 = getActivity().getSharedPreferences("LoginDetails", 0);

                pref1.edit();
                uniq_ID1 = pref1.getString("uniq_ID", null);

                List params = new ArrayList();
                // The stored login id, trimmed, is the only parameter; the reply's "Details" array
                // carries the member's own profile.
                params.add(new BasicNameValuePair("userid", uniq_ID1.toString().trim()));

                json = jsonParserc.makeHttpRequest("https://www.matrimony-host.example/json/pages/profile.php", "POST", params);
                Log.d("Create Response", json.toString());

                JSONArray m_jArry = json.getJSONArray("Details");

                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);

                    userdata_ID01 = jo_inside.getString("userdataID");
                    us_name01 = jo_inside.getString("name");

                    uniq_ID01 = jo_inside.getString("uniqID");
                    photo_1 = jo_inside.getString("photo1");
                    photo_2 = jo_inside.getString("photo2");
                    photo_3 = jo_inside.getString("photo");
                    us_membertype01 = jo_inside.getString("membertype");
                    lastLogin = jo_inside.getString("lastlogin");
                    us_dop = jo_inside.getString("dop");
                    // unSex is the value that each later search sends as its sex parameter.
                    unSex = jo_inside.getString("sex");



                }

            } catch (Exception e) {
                // On failure the fields keep their earlier values, so unSex stays null after a
                // failed first load; onPostExecute still runs.
                e.printStackTrace();

            }




            return null;
        }

        /**
         * After completing background task
         * Dismiss the progress dialog **
         */


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing())
                pDialog.dismiss();


            // This runs on the main thread after the fetch, so us_dop is either assigned or, if
            // the request failed, still null, which userDataProfile catches.
            userDataProfile();


        }
    }
}
