/*
 * Shows two lists of contacts for the logged-in member, current-membership contacts and
 * previous-membership contacts, each fetched from a server page as JSON. The member ID is read
 * from the "LoginDetails" preferences in loadListView; without it, the stored login is wiped and
 * the login screen opens instead. Get_CurrentContact runs first, and two cards start
 * Get_CurrentContact or Get_Prviouscont again. Each task refills its own twelve parallel lists off
 * the main thread and then builds a ViewContactss adapter over them. At most one of the two
 * ListViews is visible at a time, and tapping a row opens that contact's profile.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ViewContactss;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ViewedContactsFragment extends Fragment {

    /**
     * Adapter last built by Get_CurrentContact; it holds the current-contact lists, not copies of
     * them.
     */
    private ViewContactss adpter;

    private ListView listviewCurrent;
    private ListView listviewCurrent1;
    String uniq_ID;
    /**
     * Set in onAttach and used for the tasks' toasts, which run after the view may have changed.
     */
    private Context context;
    private TextView txtsize1;
    private TextView txtsize;
    private String Appname;
    private ProgressDialog pDialog;
    String urlShow;
    String urlShow1;
    /**
     * Member ID read once in loadListView; both tasks and both card clicks check this value, not a
     * fresh preference read.
     */
    private String uniq_ID1;

    /**
     * Page numbers put into the request URLs; nothing in this class changes them, so each request
     * asks for page "1".
     */
    String page = "1";
    String page1 = "1";

    JSONParser jsonParserc = new JSONParser();
    JSONObject json;
    JSONObject json1;

    /**
     * Parallel lists for current contacts: index i in every list belongs to the same contact, so
     * all twelve must be cleared and appended together.
     */
    ArrayList<String> proid = new ArrayList<String>();
    ArrayList<String> sex = new ArrayList<String>();
    ArrayList<String> name = new ArrayList<String>();
    ArrayList<String> photo = new ArrayList<String>();
    ArrayList<String> age = new ArrayList<String>();
    ArrayList<String> caste = new ArrayList<String>();
    ArrayList<String> photo1 = new ArrayList<String>();
    ArrayList<String> photo2 = new ArrayList<String>();
    ArrayList<String> mobile = new ArrayList<String>();
    ArrayList<String> address = new ArrayList<String>();
    ArrayList<String> Cdate1 = new ArrayList<String>();
    ArrayList<String> location = new ArrayList<String>();


    /**
     * The same twelve parallel lists for previous contacts, filled only by Get_Prviouscont and
     * read by listviewCurrent1's adapter and click handler.
     */
    ArrayList<String> proid02 = new ArrayList<String>();
    ArrayList<String> sex02 = new ArrayList<String>();
    ArrayList<String> name02 = new ArrayList<String>();
    ArrayList<String> photo02 = new ArrayList<String>();
    ArrayList<String> age02 = new ArrayList<String>();
    ArrayList<String> caste02 = new ArrayList<String>();
    ArrayList<String> photo102 = new ArrayList<String>();
    ArrayList<String> photo202 = new ArrayList<String>();
    ArrayList<String> mobile02 = new ArrayList<String>();
    ArrayList<String> address02 = new ArrayList<String>();
    ArrayList<String> Cdate102 = new ArrayList<String>();
    ArrayList<String> location02 = new ArrayList<String>();

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private CardView cardview007;
    private CardView card_view50;

    /**
     * Keeps the host context before the view exists, so the tasks can still show toasts after they
     * finish.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /**
     * The progress dialog closes in onPostExecute; a screen that goes while a load runs closes it
     * here, so the dialog does not outlive its window.
     */
    @Override
    public void onDestroy() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container (false), because the fragment manager adds
        // the returned view itself.
        return inflater.inflate(R.layout.viewedcontactfargments,container,false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All view lookups and listeners need the inflated view, so setup waits until here rather
        // than onCreateView.
        loadListView(view);
    }

    /**
     * Binds the views, checks the stored login, starts the first current-contact load and wires
     * the row and card clicks; any exception during setup is only printed.
     */
    private void loadListView(View view) {
        try {
            Appname = "AppMuslim";
            txtsize = view.findViewById(R.id.txtsize);
            txtsize1 = view.findViewById(R.id.txtsize1);
            listviewCurrent = view.findViewById(R.id.listviewCurrent);
            listviewCurrent1 = view.findViewById(R.id.listviewCurrent1);

            cardview007 = view.findViewById(R.id.cardview007);
            card_view50 = view.findViewById(R.id.card_view50);

            // The current list starts shown and the previous list hidden; each task's
            // onPostExecute later decides which one stays visible.
            listviewCurrent.setVisibility(view.VISIBLE);
            listviewCurrent1.setVisibility(view.GONE);

            // Mode 0 is private mode; the same "LoginDetails" file is read again in each row
            // click.
            pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
            editor = pref.edit();
            uniq_ID1 = pref.getString("uniq_ID", null);


            // A non-empty stored ID starts the current-contact load; a null or empty ID takes the
            // logout path below.
            if (uniq_ID1 != null && !uniq_ID1.isEmpty()) {
                new Get_CurrentContact().execute();
            } else {
                // The four login keys are removed and then clear() empties the rest of the file;
                // commit() writes synchronously, so the data is gone before the login screen
                // starts.
                editor.remove("uniq_ID");
                editor.remove("email_ID");
                editor.remove("gender");
                editor.remove("IDs");
                editor.clear();
                editor.commit();
                Toast.makeText
                        (getActivity(), "Sorry Server Busy....", Toast.LENGTH_LONG).show();
                // The login screen is started, but the fragment stays in place, so the labels and
                // listeners below are still set up.
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }


            // Placeholder counts of 0 until a task finishes; this runs right after execute()
            // returns, so it is written before either onPostExecute can overwrite it.
            String v = "0";
            txtsize.setText("Current membership Contacts : " + v + " Contacts Found");
            txtsize1.setText("Previous membership Contacts : " + v + " Contacts Found");

            // Row position i indexes the current-contact lists directly, which holds only while
            // listviewCurrent shows the adapter built over those same lists.
            listviewCurrent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    try {
                        String ty = name.get(i);
                        String proid = ViewedContactsFragment.this.proid.get(i);
                        pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                        editor = pref.edit();
                        String uniq_ID = pref.getString("uniq_ID", null);
                        // The login is checked again at tap time, so a row tapped after logout
                        // opens nothing.
                        if (uniq_ID != null && !uniq_ID.isEmpty()) {
                            Intent in1 = new Intent(getActivity(),
                                    ViewPage_Profile.class);
                            // The profile screen receives the tapped contact's "proid" as
                            // "senderID"; any index or preference error is caught and printed, so
                            // a bad tap does nothing.
                            in1.putExtra("senderID",proid);
                            startActivity(in1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same as the current list's handler, but indexes the previous-contact lists, which
            // back listviewCurrent1's adapter.
            listviewCurrent1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        String ty = name02.get(i);
                        String proid = proid02.get(i);
                        pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                        editor = pref.edit();
                        String uniq_ID = pref.getString("uniq_ID", null);
                        if (uniq_ID != null && !uniq_ID.isEmpty()) {
                            Intent in1 = new Intent(getActivity(),
                                    ViewPage_Profile.class);
                            in1.putExtra("senderID",proid);
                            startActivity(in1);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // This card loads previous contacts; each click starts a new task, and it is skipped
            // when no member ID was found at setup.
            cardview007.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uniq_ID1 != null && !uniq_ID1.isEmpty()) {
                        new Get_Prviouscont().execute();
                    }

                }
            });
            // This card reloads current contacts, which brings listviewCurrent back after viewing
            // previous ones.
            card_view50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uniq_ID1 != null && !uniq_ID1.isEmpty()) {
                        new Get_CurrentContact().execute();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads previous-membership contacts into the "02" lists and switches the screen to
     * listviewCurrent1, showing a blocking progress dialog while it runs.
     */
    private class Get_Prviouscont extends AsyncTask<Void, Void, Void> {
        /** Set when the request or its reply fails, so the empty list is not taken for no contacts. */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog
                    (getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over them.
            listviewCurrent1.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // All twelve lists are cleared before the request, so a failed load leaves them
                // empty, not holding the previous result.
                proid02.clear();
                sex02.clear();
                name02.clear();
                photo02.clear();
                age02.clear();
                caste02.clear();
                photo102.clear();
                photo202.clear();
                mobile02.clear();
                address02.clear();
                Cdate102.clear();
                location02.clear();

                // The member ID and page go in the query string, so the POST parameter list below
                // is sent empty.
                urlShow1 = "https://www.matchservice.example/json/pages/previuscontact.php?uniqID=" + uniq_ID1 + "&page=" + page1;

                ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();

                // If the parser returns null, the toString call below throws a
                // NullPointerException, which the catch turns into failed = true.
                json1 = jsonParserc.makeHttpRequest(urlShow1, "POST", params1);

                Log.d("Create Response", json1.toString());

                // Reads the array named "CorrectContact", the same key the current-contact reply
                // uses; a missing key throws and ends the load.
                JSONArray jsonvalues = json1.getJSONArray("CorrectContact");
                for (int i = 0; i < jsonvalues.length(); i++) {
                    JSONObject c = jsonvalues.getJSONObject(i);

                    // Every field is read before any list is appended, so a record missing one key
                    // adds nothing and the lists stay the same length. For example, with three
                    // records where the second lacks "caste", only the first is added, the loop
                    // stops, and failed is set.
                    String proid = c.getString("proid");
                    String sex = c.getString("sex");
                    String name = c.getString("name");
                    String photo = c.getString("photo");
                    String age = c.getString("age");
                    String caste = c.getString("caste");
                    String location = c.getString("location");
                    String photo1 = c.getString("photo1");
                    String photo2 = c.getString("photo2");
                    String mobile = c.getString("mobile");
                    String address = c.getString("address");
                    String Cdate1 = c.getString("Cdate1");

                    // Appended in the same order as the other lists, so index i across the twelve
                    // lists describes one contact.
                    proid02.add(proid);
                    sex02.add(sex);
                    name02.add(name);
                    photo02.add(photo);
                    age02.add(age);
                    caste02.add(caste);
                    photo102.add(photo1);
                    photo202.add(photo2);
                    mobile02.add(mobile);
                    address02.add(address);
                    Cdate102.add(Cdate1);
                    location02.add(location);

                }


            } catch (Exception e) {

                e.printStackTrace();
                failed = true;
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before the result is shown; the dialog was created in this task's
            // onPreExecute.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The toast appears alongside whatever rows loaded before the failure, which may be
            // none.
            if (failed)
                Toast.makeText(context, "Please try again", Toast.LENGTH_LONG).show();

            // A non-empty result hides the current list and shows the previous one with a fresh
            // adapter over the "02" lists.
            if (proid02 != null && !proid02.isEmpty()) {
                listviewCurrent.setVisibility(listviewCurrent.GONE);
                listviewCurrent1.setVisibility(listviewCurrent1.VISIBLE);
                ViewContactss contactss = new ViewContactss(getActivity(), proid02, sex02, name02,
                        photo02, age02, caste02, photo102, photo202, mobile02, address02, Cdate102, location02);
                listviewCurrent1.setAdapter(contactss);
            } else {
                // An empty or failed result hides both lists, so the current list disappears too,
                // even though its data is unchanged.
                listviewCurrent.setVisibility(listviewCurrent.GONE);
                listviewCurrent1.setVisibility(listviewCurrent1.GONE);
            }

            // The label shows the list size; for example, four records give "Previous membership
            // Contacts : 4 Contacts Found".
            String s = String.valueOf(proid02.size());
            if (s.toString() != null && !s.isEmpty()) {
                txtsize1.setText("Previous membership Contacts : " + s + " Contacts Found");

            } else {
                String a = "0";
                txtsize1.setText("Previous membership Contacts : " + a + " Contacts Found");
            }
        }
    }

    /**
     * Loads current-membership contacts into the unsuffixed lists and shows them in
     * listviewCurrent; unlike the previous-contact task, it shows no progress dialog.
     */
    private class Get_CurrentContact extends AsyncTask<Void, Void, Void> {
        /** Set when the request or its reply fails, so the empty list is not taken for no contacts. */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over them.
            listviewCurrent.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Clearing first means a failed reload leaves the current list empty rather than
                // stale.
                proid.clear();
                sex.clear();
                name.clear();
                photo.clear();
                age.clear();
                caste.clear();
                photo1.clear();
                photo2.clear();
                mobile.clear();
                address.clear();
                Cdate1.clear();
                location.clear();
                // Query-string parameters as in Get_Prviouscont, with this task's own page field
                // and URL.
                urlShow = "https://www.matchservice.example/json/pages/correctcontact.php?uniqID=" + uniq_ID1 + "&page=" + page;
                ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();

                json = jsonParserc.makeHttpRequest(urlShow, "POST", params1);

                Log.d("Create Response", json.toString());

                // An absent or non-array "CorrectContact" value throws and sets failed through the
                // general catch below.
                JSONArray jsonvalues = json.getJSONArray("CorrectContact");


                for (int i = 0; i < jsonvalues.length(); i++) {
                    JSONObject c = jsonvalues.getJSONObject(i);

                    String proid = c.getString("proid");
                    String sex = c.getString("sex");
                    String name = c.getString("name");
                    String photo = c.getString("photo");
                    String age = c.getString("age");
                    String caste = c.getString("caste");
                    String location = c.getString("location");
                    String photo1 = c.getString("photo1");
                    String photo2 = c.getString("photo2");
                    String mobile = c.getString("mobile");
                    String address = c.getString("address");
                    String Cdate1 = c.getString("Cdate1");

                    // The outer-class lists are named explicitly because the local strings above
                    // share their names.
                    ViewedContactsFragment.this.proid.add(proid);
                    ViewedContactsFragment.this.sex.add(sex);
                    ViewedContactsFragment.this.name.add(name);
                    ViewedContactsFragment.this.photo.add(photo);
                    ViewedContactsFragment.this.age.add(age);
                    ViewedContactsFragment.this.caste.add(caste);
                    ViewedContactsFragment.this.photo1.add(photo1);
                    ViewedContactsFragment.this.photo2.add(photo2);
                    ViewedContactsFragment.this.mobile.add(mobile);
                    ViewedContactsFragment.this.address.add(address);
                    ViewedContactsFragment.this.Cdate1.add(Cdate1);
                    ViewedContactsFragment.this.location.add(location);

                }


            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException marks the load as failed without printing the stack
                // trace; any other exception is printed as well.
                failed = true;
            } catch (Exception e) {

                e.printStackTrace();
                failed = true;
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Shown before the list is updated; rows added before the failure still display.
            if (failed)
                Toast.makeText(context, "Please try again", Toast.LENGTH_LONG).show();

            // A non-empty result shows listviewCurrent and hides the previous list, so loading
            // current contacts always ends the previous-contact view.
            if (proid != null && !proid.isEmpty()) {
                listviewCurrent.setVisibility(listviewCurrent.VISIBLE);
                listviewCurrent1.setVisibility(listviewCurrent1.GONE);

                // The adapter is kept in the adpter field and reads the same lists the row click
                // handler indexes.
                adpter = new ViewContactss(getActivity(), proid, sex, name,
                        photo, age, caste, photo1, photo2, mobile, address, Cdate1, location);
                listviewCurrent.setAdapter(adpter);
            } else {
                // With no rows, both lists are hidden, leaving only the count labels.
                listviewCurrent.setVisibility(listviewCurrent.GONE);
                listviewCurrent1.setVisibility(listviewCurrent1.GONE);
            }
            // For example, two records give "Current membership Contacts : 2 Contacts Found".
            String s = String.valueOf(proid.size());
            if (s.toString() != null && !s.isEmpty()) {
                txtsize.setText("Current membership Contacts : " + s + " Contacts Found");

            } else {
                String a = "0";
                txtsize.setText("Current membership Contacts : " + a + " Contacts Found");
            }

        }
    }

}
