/*
 * Shows a paged list of profiles that match the signed-in member, loaded from the server into a
 * ListView with a "Load More" footer. After the view is created, loadListView reads the stored
 * uniq_ID and, if one is present, starts Get_Viewdata, which fetches the member's own profile into
 * fields such as sex, age, religion, caste, mother tongue and photos. Its onPostExecute then
 * starts Get_MatchingProfile, which posts those fields with the current page number, appends each
 * returned profile to a set of parallel lists and rebuilds the adapter. Each footer tap raises the
 * page number and runs Get_MatchingProfile again, so the lists grow page by page and the list
 * scrolls to the first new row.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ResultSearchAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MatchingProfileFragment extends Fragment {
    /**
     * json12 holds the latest matching-page response and json the own-profile response;
     * Get_MatchingProfile.onPostExecute uses json12 != null to choose between building the adapter
     * and showing the "No Record..." toast.
     */
    private JSONObject json12, json;
    private JSONParser jsonParserc = new JSONParser();
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Filled by Get_Viewdata from the member's own profile. unSex, religion, usercaste and
     * mothertongue become request parameters in Get_MatchingProfile, so that task must run after
     * Get_Viewdata has set them. Otherwise their toString calls throw, the exception is caught,
     * and the page adds no rows.
     */
    private String unSex, userdata_ID01, uniq_ID01, us_name01, us_dop, us_membertype01, lastLogin, message1, Appname, S1, S2, S3, usID, memDate;
    private String uniq_ID1, age, religion, usercaste, mothertongue;
    private ProgressDialog pDialog;
    private Button btnLoadMore;
    private ListView listviewResult;
    private String[] separated;
    private ResultSearchAdpter adpter1;

    /**
     * The member's own photo names, set by Get_Viewdata; these fields, not the per-row locals, are
     * the ones passed to ResultSearchAdpter.
     */
    private String photo_1 = "";
    private String photo_2 = "";
    private String photo_3 = "";
    /**
     * Current page number kept as text. It starts at "1" for the first load, and each Load More
     * tap parses it, adds one and stores it back before the request, so the first tap asks for
     * page 2 and the second for page 3.
     */
    private String page = "1";
    private Context context;
    /**
     * Number of non-empty photos for the row being parsed; it is reset for every row and saved
     * into numberPhoto as text.
     */
    int counts = 0;

    /**
     * Parallel lists where index i in every list describes the same matching profile. They are
     * appended to on every page and never cleared, so the adapter always receives all rows loaded
     * so far.
     */
    private ArrayList<String> match_userdataID = new ArrayList<String>();
    private ArrayList<String> match_uniqID = new ArrayList<String>();
    private ArrayList<String> match_sex = new ArrayList<String>();
    private ArrayList<String> match_dob = new ArrayList<String>();
    private ArrayList<String> match_photo = new ArrayList<String>();
    private ArrayList<String> match_religion = new ArrayList<String>();
    private ArrayList<String> match_caste = new ArrayList<String>();
    private ArrayList<String> match_mtongue = new ArrayList<String>();
    private ArrayList<String> match_name = new ArrayList<String>();
    private ArrayList<String> match_age = new ArrayList<String>();
    private ArrayList<String> match_height = new ArrayList<String>();
    private ArrayList<String> match_qualification = new ArrayList<String>();
    private ArrayList<String> match_occupation = new ArrayList<String>();
    private ArrayList<String> match_employedin = new ArrayList<String>();
    private ArrayList<String> match_income = new ArrayList<String>();
    private ArrayList<String> match_state1 = new ArrayList<String>();
    private ArrayList<String> match_Country = new ArrayList<String>();
    private ArrayList<String> match_membertype = new ArrayList<String>();
    private ArrayList<String> numberPhoto = new ArrayList<String>();

    /**
     * Scroll bookkeeping: post is the row to select after a page loads, and post1 is set once, on
     * the second load, to the row count at that moment minus 20.
     */
    int post = 0, post1 = 0;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.matchingprofilefargments, container, false);
        return rootview;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here rather than in onCreateView so that the inflated view already exists
        // when the ListView is looked up.
        loadListView(view);
    }

    /**
     * Starts the first load when a non-empty uniq_ID is stored. Otherwise it wipes the login
     * preferences and opens LoginActivity. In both cases it then attaches the Load More footer,
     * and this happens before any adapter is set, because the adapter is only set later in
     * onPostExecute.
     */
    private void loadListView(View view) {

        try {
            Appname = "AppMuslim";
            listviewResult = (ListView) view.findViewById(R.id.listviewResult);
            pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            editor = pref.edit();
            uniq_ID1 = pref.getString("uniq_ID", null);
            if ((uniq_ID1 != null) && (!uniq_ID1.isEmpty())) {
                new Get_Viewdata().execute();
            } else {
                editor.remove("uniq_ID");
                editor.remove("email_ID");
                editor.remove("gender");
                editor.remove("IDs");
                // clear() empties every key in the "LoginDetails" file, not only the four removed
                // above, and commit writes the change synchronously.
                editor.clear();
                editor.commit();
                Toast.makeText(getActivity(), "Sorry Server Busy....", Toast.LENGTH_LONG).show();
                // Starting LoginActivity does not stop this method, so the footer button below is
                // still created and attached.
                Intent intentr3 = new Intent(getActivity(), LoginActivity.class);
                startActivity(intentr3);

            }
            btnLoadMore = new Button(getActivity());
            btnLoadMore.setGravity(Gravity.CENTER);
            btnLoadMore.setText("Load More");
            btnLoadMore.setTextColor(getResources().getColor(R.color.backgroungwhite));
            btnLoadMore.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            // The footer scrolls with the list as its last row, so Load More appears after the
            // rows loaded so far.
            listviewResult.addFooterView(btnLoadMore);

            btnLoadMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                 doTheAutoRefresh();
                    // Example: with page "1" this stores "2", and the request below is sent for
                    // page 2.
                    int start = Integer.parseInt(page);
                    start = start + 1;
                    page = String.valueOf(start);
                    // Get_MatchingProfile
                    if ((page == null) || (page.isEmpty())) {
                        page = "1";
                        new Get_MatchingProfile().execute();
                    } else {
                        new Get_MatchingProfile().execute();
                    }
                }

            });


        } catch (Exception aio) {
            aio.printStackTrace();
        }
    }

    private final Handler handler = new Handler();

    private void doTheAutoRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doTheAutoRefresh();
            }
        }, 500);   // reschedules itself every 500 ms
    }
    /**
     * Fetches one page of matching profiles on a background thread, using the member fields set by
     * Get_Viewdata. Any exception is printed and swallowed, whether from the network, a missing
     * array or a null field. Rows parsed before the failure stay in the lists.
     */
    private class Get_MatchingProfile extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Defaults age to "29" when the own profile supplied none, so the age parameter is
                // never sent empty.
                if ((age == null) || (age.isEmpty())) {
                    age = "29";
                }
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("uniqid", uniq_ID1.toString().trim()));
                params1.add(new BasicNameValuePair("sex", unSex.toString().trim()));
                params1.add(new BasicNameValuePair("age", age.toString().trim()));
                params1.add(new BasicNameValuePair("religion", religion.toString().trim()));
                params1.add(new BasicNameValuePair("caste", usercaste.toString().trim()));
                params1.add(new BasicNameValuePair("mothertongue", mothertongue.toString().trim()));
                params1.add(new BasicNameValuePair("page", page.toString().trim()));
                json12 = jsonParserc.makeHttpRequest("https://www.app-server.example/json/pages/machingprofile_new.php", "POST", params1);
                Log.d("Create Response", json12.toString());
                // If the "MeachingProfile" key is missing, this throws and the page ends with no
                // rows added.
                JSONArray match_array = json12.getJSONArray("MeachingProfile");

                for (int i = 0; i < match_array.length(); i++) {
                    JSONObject J1 = match_array.getJSONObject(i);
                    // These locals shadow the fields of the same names, so parsing a row never
                    // overwrites the member's own sex, age, religion, caste or mother tongue used
                    // in the next page's request. Each value defaults to "" when its key is
                    // missing or null, which keeps every list the same length.
                    String userdata_ID01 = "";
                    String uniq_ID01 = "";
                    String us_name01 = "";
                    String us_dop = "";
                    String unSex = "";
                    String photo_1 = "";
                    String photo_2 = "";
                    String photo_3 = "";
                    String religion = "";
                    String mothertongue = "";
                    String usercaste = "";
                    String age = "";
                    String us_membertype01 = "";
                    String height = "";
                    String qualification = "";
                    String occupation = "";
                    String employedin = "";
                    String income = "";
                    String Country = "";
                    String state1 = "";

                    if ((J1.has("userdataID")) && (!J1.isNull("userdataID"))) {
                        userdata_ID01 = J1.getString("userdataID");
                    }
                    if ((J1.has("uniqID")) && (!J1.isNull("uniqID"))) {
                        uniq_ID01 = J1.getString("uniqID");
                    }

                    if ((J1.has("sex")) && (!J1.isNull("sex"))) {
                        unSex = J1.getString("sex");
                    }

                    /* photo count here*/
                    counts = 0;
                    if ((J1.has("photo")) && (!J1.isNull("photo"))) {
                        photo_3 = J1.getString("photo");
                        if ((photo_3 != null) && (!photo_3.isEmpty())) {
                            counts=1;
                        }else {
                            counts=0;
                        }
                    }

                    // falls back to photo1, then photo2, when no main photo is set
                    if ((J1.has("photo1")) && (!J1.isNull("photo1"))) {
                        photo_1 = J1.getString("photo1");
                        if ((photo_3 == null) || (photo_3.isEmpty())) {
                            photo_3=J1.getString("photo1");
                        }
                        if((photo_1 != null) && (!photo_1.isEmpty())) {
                            counts=counts+1;
                        }
                    }
                  if ((J1.has("photo2")) && (!J1.isNull("photo2"))) {
                        photo_2 = J1.getString("photo2");
                        if(((photo_3 == null) || (photo_3.isEmpty())) && ((photo_1 == null) || (photo_1.isEmpty()))){
                            photo_3 = J1.getString("photo2");
                        }


                        if((photo_2 != null) && (!photo_2.isEmpty())) {
                            counts=counts+1;
                        }
                    }
                    if ((J1.has("dob")) && (!J1.isNull("dob"))) {
                        us_dop = J1.getString("dob");

                    }
                    if ((J1.has("religion")) && (!J1.isNull("religion"))) {
                        religion = J1.getString("religion");
                    }

                    if ((J1.has("mtongue")) && (!J1.isNull("mtongue"))) {
                        mothertongue = J1.getString("mtongue");
                    }
                    if ((J1.has("caste")) && (!J1.isNull("caste"))) {
                        usercaste = J1.getString("caste");
                    }
                    if ((J1.has("name")) && (!J1.isNull("name"))) {
                        us_name01 = J1.getString("name");
                    }

                    if ((J1.has("membertype")) && (!J1.isNull("membertype"))) {
                        us_membertype01 = J1.getString("membertype");

                    }
                    if ((J1.has("age")) && (!J1.isNull("age"))) {
                        age = J1.getString("age");
                    }
                    if ((J1.has("height")) && (!J1.isNull("height"))) {
                        height = J1.getString("height");
                    }
                    if ((J1.has("qualification")) && (!J1.isNull("qualification"))) {
                        qualification = J1.getString("qualification");
                    }
                    if ((J1.has("occupation")) && (!J1.isNull("occupation"))) {
                        occupation = J1.getString("occupation");
                    }
                    if ((J1.has("employedin")) && (!J1.isNull("employedin"))) {
                        employedin = J1.getString("employedin");

                    }
                    if ((J1.has("income")) && (!J1.isNull("income"))) {
                        income = J1.getString("income");

                    }
                    if ((J1.has("state1")) && (!J1.isNull("state1"))) {
                        state1 = J1.getString("state1");

                    }
                    if ((J1.has("Country")) && (!J1.isNull("Country"))) {
                        Country = J1.getString("Country");

                    }

                    // Exactly one entry is added to every list per row, in the same order, so
                    // index i lines up across all of them.
                    match_userdataID.add(userdata_ID01);
                    match_uniqID.add(uniq_ID01);
                    match_sex.add(unSex);
                    match_photo.add(photo_3);
                    match_dob.add(us_dop);
                    match_religion.add(religion);
                    match_mtongue.add(mothertongue);
                    match_caste.add(usercaste);
                    match_name.add(us_name01);
                    match_age.add(age);
                    match_height.add(height);
                    match_qualification.add(qualification);
                    match_occupation.add(occupation);
                    match_employedin.add(employedin);
                    match_income.add(income);
                    match_state1.add(state1);
                    match_Country.add(Country);
                    match_membertype.add(us_membertype01);
                    numberPhoto.add(String.valueOf(counts));

                }

            } catch (Exception aio) {
                aio.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after each page. pDialog is created in
         * Get_Viewdata.onPreExecute, so this task depends on that task having started first; on
         * Load More pages the dialog is already dismissed and the check does nothing.
         */
        protected void onPostExecute(Void Result) {
            super.onPostExecute(Result);
            // Dismiss the progress dialog after getting all message
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Updating message listview
            if (json12 != null) {
                // Each page builds a new adapter over the full, growing lists and replaces the old
                // one. This resets the scroll position, which the selection logic below restores.
                adpter1 = new ResultSearchAdpter(getActivity(), match_userdataID, match_uniqID, match_sex, match_photo, match_dob, match_religion,
                        match_mtongue, match_caste, match_name, match_age, match_height, match_qualification, match_occupation, match_employedin,
                        match_income, match_state1, match_Country, match_membertype, photo_1, photo_2, photo_3,numberPhoto);
                listviewResult.setAdapter(adpter1);

            } else {
                Toast.makeText(getActivity(), "No Record...", Toast.LENGTH_LONG).show();
            }
            // getting listview current position
            post = match_uniqID.size();
            if (post == 20) {
                // setting top row to 0
                // showing first record.
                listviewResult.setSelection(0);
            } else {
                if (post1 == 0) {
                    post1 = post - 20;
                    post = post - 20;
                    listviewResult.setSelection(post);
                } else {
                    post = post - post1;
                    listviewResult.setSelection(post);
                }
            }
        }
    }

    /**
     * Loads the signed-in member's own profile by posting the stored uniq_ID as "userid", behind a
     * non-cancelable progress dialog. If "Details" has several entries, the fields keep the values
     * of the last one. getString throws on any missing key, which ends the loop and leaves the
     * remaining fields as they were.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SharedPreferences loginPref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                loginPref.edit();
                uniq_ID1 = loginPref.getString("uniq_ID", null);
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("userid", uniq_ID1.toString().trim()));
                json = jsonParserc.makeHttpRequest("https://www.app-server.example/json/pages/profile.php", "POST", params1);
                Log.d("Create Response", json.toString());
                JSONArray J2 = json.getJSONArray("Details");
                for (int i = 0; i < J2.length(); i++) {
                    JSONObject J1 = J2.getJSONObject(i);
                    userdata_ID01 = J1.getString("userdataID");
                    us_name01 = J1.getString("name");
                    uniq_ID01 = J1.getString("uniqID");
                    photo_1 = J1.getString("photo1");
                    photo_2 = J1.getString("photo2");
                    photo_3 = J1.getString("photo");
                    us_membertype01 = J1.getString("membertype");
                    lastLogin = J1.getString("lastlogin");
                    us_dop = J1.getString("dop");

                    unSex = J1.getString("sex");
                    age = J1.getString("age");
                    religion = J1.getString("religion");
                    usercaste = J1.getString("caste");
                    mothertongue = J1.getString("mtongue");
                }

            } catch (Exception aio) {
                aio.printStackTrace();
            }
            return null;
        }

        /**
         * Starts Get_MatchingProfile only when mothertongue is non-null and religion is non-empty;
         * otherwise it dismisses the dialog and shows "No Record...".
         */
        protected void onPostExecute(Void Result) {
            super.onPostExecute(Result);
            try {
                if ((mothertongue == null) || (religion.isEmpty())) {
                    pDialog.dismiss();
                    Toast.makeText(getActivity(), "No Record...", Toast.LENGTH_LONG).show();
                } else {
                    new Get_MatchingProfile().execute();
                }
            } catch (Exception aio)

            {
                aio.printStackTrace();
            }
        }

    }
}
