/*
 * Lets the member pick an age, religion, caste and mother tongue, then lists matching profiles
 * page by page. When the view is created it fills the age list and starts background loads of the
 * religion and mother-tongue lists, and choosing a religion reloads the caste list for that
 * religion's id. The Search card checks the stored login id and a chosen religion. Get_Viewdata
 * then fetches the member's own profile to learn their sex, empties the result lists and chains
 * Get_MatchingProfile for page 1. Load More runs Get_MatchingProfile again with the next page
 * number, appending to the same parallel lists that the adapter reads.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ComonAdpter;
import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ResultSearchAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.HttpHandler;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Advance Search" tab of Search_Profile: age, religion, caste and mother tongue pickers; the search
 * goes to machingprofile_new.php with the member's own id and sex (from profile.php) and the results
 * are listed as MatchingProfileFragment lists them, with a Load More footer.
 */
public class AdvancedSearchFragment extends Fragment {
    /**
     * json12 holds the last matching-page response and is reset to null before each request, so
     * null in onPostExecute means the request itself failed. json holds the member's own profile
     * response.
     */
    private JSONObject json12, json;
    private JSONParser jsonParserc = new JSONParser();
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * uniq_ID1 is read again from preferences on every Search click. age, religion, usercaste and
     * mothertongue are captured from the pickers at that click, so Load More keeps sending the
     * last searched values even if the pickers have changed since. unSex is assigned only by a
     * completed profile lookup and is never cleared here.
     */
    private String uniq_ID1, unSex, age, religion, usercaste, mothertongue;
    /**
     * Get_Viewdata shows this dialog and whichever task ends the search dismisses it, so one
     * dialog covers both the profile lookup and the first matching page. Load More pages run
     * without it.
     */
    private ProgressDialog pDialog;
    private Button btnLoadMore;
    private ListView listviewResult;
    private TextView txtAge, txtReligion, txtCaste, txtMother;
    private CardView card_search;
    private ResultSearchAdpter adpter1;

    private String photo_1 = "";
    private String photo_2 = "";
    private String photo_3 = "";
    /**
     * The page number is kept as a string because it is sent as a form value. Search resets it to
     * "1", and each Load More parses it, adds one and stores it back, so "2" becomes "3".
     */
    private String page = "1";
    private Context context;

    /**
     * ages holds "18" to "60", which is 43 entries. religionName and religionId are parallel, so
     * picker position i selects the name and the id from the same response row.
     */
    private ArrayList<String> ages = new ArrayList<String>();
    private ArrayList<String> religionName = new ArrayList<String>();
    private ArrayList<String> religionId = new ArrayList<String>();
    /**
     * casteName is replaced as a whole when a religion's castes arrive, and it is empty until the
     * first religion is chosen.
     */
    private ArrayList<String> casteName = new ArrayList<String>();
    private ArrayList<String> motherName = new ArrayList<String>();

    /**
     * Parallel result lists: index i in every list is one profile. Each response row adds exactly
     * one entry to all nineteen lists, because every value is read with optString, which gives ""
     * instead of throwing for a missing key. The adapter reads these same list objects, so
     * appending a page and rebuilding the adapter shows old and new rows together.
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
     * Holds the size of the result lists just before a page is fetched. It is used both to scroll
     * to the first new row and to tell whether the page added anything.
     */
    int post = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.advancedsearchfragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All wiring waits until the inflated layout exists, because loadListView looks up its
        // child views.
        loadListView(view);
    }

    private void loadListView(View view) {
        // Any exception while wiring is printed and swallowed, so the steps after the failing one
        // stay unwired.
        try {
            listviewResult = (ListView) view.findViewById(R.id.listviewResult);
            txtAge = (TextView) view.findViewById(R.id.txtAge);
            txtReligion = (TextView) view.findViewById(R.id.txtReligion);
            txtCaste = (TextView) view.findViewById(R.id.txtCaste);
            txtMother = (TextView) view.findViewById(R.id.txtMother);
            card_search = (CardView) view.findViewById(R.id.card_search);

            // Ages 18 to 60 inclusive, stored as strings; for example, the third entry is "20".
            for (int y = 18; y <= 60; y++) {
                ages.add(String.valueOf(y));
            }
            // Both lists fill in the background. A picker opened before its task finishes shows
            // only the rows added so far, possibly none.
            new GetReligion().execute();
            new GetMother().execute();

            txtAge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(txtAge, "Select Age", ages, null);
                }
            });
            txtReligion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The religion picker passes a follow-up action. It clears the chosen caste,
                    // since that caste belonged to the previous religion, and fetches the castes
                    // for the id at the same position.
                    showPicker(txtReligion, "Select Religion", religionName, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            txtCaste.setText("");
                            // religionId.get(position) relies on GetReligion having filled
                            // religionName and religionId in the same order.
                            new GetCaste().execute(religionId.get(position));
                        }
                    });
                }
            });
            txtCaste.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(txtCaste, "Select Caste", casteName, null);
                }
            });
            txtMother.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(txtMother, "Select Mother Tongue", motherName, null);
                }
            });

            card_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login id is read fresh on each click rather than cached from an earlier
                    // click.
                    pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    editor = pref.edit();
                    uniq_ID1 = pref.getString("uniq_ID", null);
                    age = txtAge.getText().toString().trim();
                    religion = txtReligion.getText().toString().trim();
                    usercaste = txtCaste.getText().toString().trim();
                    mothertongue = txtMother.getText().toString().trim();
                    // A missing or empty id wipes all login preferences and sends the user to the
                    // login screen, and no search runs.
                    if ((uniq_ID1 == null) || (uniq_ID1.isEmpty())) {
                        editor.remove("uniq_ID");
                        editor.remove("email_ID");
                        editor.remove("gender");
                        editor.remove("IDs");
                        editor.clear();
                        editor.commit();
                        Toast.makeText(getActivity(), "Sorry Server Busy....", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else if (religion.isEmpty()) {
                        Snackbar.make(v, "Plese Select Religion ...!", Snackbar.LENGTH_LONG).show();
                    } else {
                        // Every new search starts again from page 1.
                        page = "1";
                        new Get_Viewdata().execute();
                    }
                }
            });

            // The footer button is built in code and added before any adapter is set, because
            // ListView on older platform releases accepts footers only before setAdapter.
            btnLoadMore = new Button(getActivity());
            btnLoadMore.setGravity(Gravity.CENTER);
            btnLoadMore.setText("Load More");
            btnLoadMore.setTextColor(getResources().getColor(R.color.backgroungwhite));
            btnLoadMore.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            listviewResult.addFooterView(btnLoadMore);
            btnLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // unSex is set only by a completed profile lookup, so Load More does nothing
                    // until a search has got that far.
                    if (unSex != null) {
                        // For example, page "1" after a search becomes "2", and the second page is
                        // fetched into the same lists.
                        page = String.valueOf(Integer.parseInt(page) + 1);
                        new Get_MatchingProfile().execute();
                    }
                }
            });
        } catch (Exception aio) {
            aio.printStackTrace();
        }
    }

    /** A picker popup as the sign-up screens show it; the chosen row goes into target. */
    private void showPicker(final TextView target, String title, final List<String> list,
                            final AdapterView.OnItemClickListener then) {
        // A fresh adapter and popup are built on every open, so the popup shows the list's current
        // contents.
        try {
            ComonAdpter adapter = new ComonAdpter(getActivity(), list);
            final View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms1, null);
            final ListView popupWindowSmsList = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
            final TextView txttitle = (TextView) popupView.findViewById(R.id.txttitle);
            popupWindowSmsList.setAdapter(adapter);
            txttitle.setText(title);
            // The popup is 600 px wide, full height and focusable. With a background set and
            // outside touch enabled, touching outside it dismisses it.
            final PopupWindow popupWindow = new PopupWindow(popupView, 600, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setFocusable(true);
            popupWindow.update();
            popupWindow.setOutsideTouchable(true);
            // Shown in the window that holds target, against its right edge.
            popupWindow.showAtLocation(target, Gravity.RIGHT, 0, 0);
            popupWindowSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen text is written first, then the optional follow-up runs, then the
                    // popup closes. The follow-up gets the same position, which indexes the list
                    // passed in.
                    target.setText(list.get(position));
                    if (then != null) {
                        then.onItemClick(parent, view, position, id);
                    }
                    popupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one id and one trimmed name per row of the Religion array, in response order. Any
     * failure is only logged.
     */
    private class GetReligion extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String jsonStr = new HttpHandler().makeServiceCall("https://www.matrimony.example/json/pages/religion.php?appname=AppMuslim");
                JSONArray loc = new JSONObject(jsonStr).getJSONArray("Religion");
                for (int j = 0; j < loc.length(); j++) {
                    JSONObject religionRow = loc.getJSONObject(j);
                    religionId.add(religionRow.getString("Rid"));
                    religionName.add(religionRow.getString("Religion").trim());
                }
            } catch (Exception e) {
                Log.e("AdvancedSearch", "religion.php", e);
            }
            return null;
        }
    }

    /**
     * Builds a new list in the background and swaps it into casteName on the UI thread. A failed
     * request yields an empty or partial list, and that list still replaces the previous castes.
     */
    private class GetCaste extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... rid) {
            ArrayList<String> list = new ArrayList<String>();
            try {
                // rid[0] is the religion id that the religion picker passed to execute.
                String jsonStr = new HttpHandler().makeServiceCall("https://www.matrimony.example/json/pages/caste.php?id=" + rid[0]);
                JSONArray loc = new JSONObject(jsonStr).getJSONArray("Caste");
                for (int j = 0; j < loc.length(); j++) {
                    list.add(loc.getJSONObject(j).getString("Caste").trim());
                }
            } catch (Exception e) {
                Log.e("AdvancedSearch", "caste.php", e);
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<String> list) {
            super.onPostExecute(list);
            // This runs on the UI thread, as showPicker does, so the caste picker never opens over
            // a half-filled list.
            casteName.clear();
            casteName.addAll(list);
        }
    }

    /**
     * Appends each trimmed mother tongue in response order. Errors are only logged, leaving the
     * list as far as it was filled.
     */
    private class GetMother extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String jsonStr = new HttpHandler().makeServiceCall("https://www.matrimony.example/json/pages/mother.php?appname=AppMuslim");
                JSONArray loc = new JSONObject(jsonStr).getJSONArray("Mother");
                for (int j = 0; j < loc.length(); j++) {
                    motherName.add(loc.getJSONObject(j).getString("mothertongue").trim());
                }
            } catch (Exception e) {
                Log.e("AdvancedSearch", "mother.php", e);
            }
            return null;
        }
    }

    /**
     * Fetches one page for the captured criteria and appends it to the result lists. It runs for
     * page 1 after a profile lookup and for every Load More.
     */
    private class Get_MatchingProfile extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // rows already listed: the list is put back at the first row of this page
            post = match_uniqID.size();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reset first, so a request that throws before assigning leaves null, which
            // onPostExecute reports as No Record.
            json12 = null;
            try {
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                // uniq_ID1 and unSex are trimmed, while the picker values are sent exactly as
                // captured at the last Search click.
                params1.add(new BasicNameValuePair("uniqid", uniq_ID1.trim()));
                params1.add(new BasicNameValuePair("sex", unSex.trim()));
                params1.add(new BasicNameValuePair("age", age));
                params1.add(new BasicNameValuePair("religion", religion));
                params1.add(new BasicNameValuePair("caste", usercaste));
                params1.add(new BasicNameValuePair("mothertongue", mothertongue));
                params1.add(new BasicNameValuePair("page", page));
                json12 = jsonParserc.makeHttpRequest("https://www.matrimony.example/json/pages/machingprofile_new.php", "POST", params1);
                Log.d("Create Response", json12.toString());
                JSONArray match_array = json12.getJSONArray("MeachingProfile");

                for (int i = 0; i < match_array.length(); i++) {
                    JSONObject J1 = match_array.getJSONObject(i);
                    // photo shown: photo, else photo1, else photo2; counts: how many are set
                    String photo = J1.optString("photo");
                    String photo1 = J1.optString("photo1");
                    String photo2 = J1.optString("photo2");
                    // For example, photo "", photo1 "a.jpg" and photo2 "b.jpg" give shown "a.jpg"
                    // and counts 2. All three empty give shown "" and counts 0, and the adapter
                    // then falls back to a placeholder.
                    String shown = !photo.isEmpty() ? photo : (!photo1.isEmpty() ? photo1 : photo2);
                    int counts = (photo.isEmpty() ? 0 : 1) + (photo1.isEmpty() ? 0 : 1) + (photo2.isEmpty() ? 0 : 1);
                    match_userdataID.add(J1.optString("userdataID"));
                    match_uniqID.add(J1.optString("uniqID"));
                    match_sex.add(J1.optString("sex"));
                    match_photo.add(shown);
                    match_dob.add(J1.optString("dob"));
                    match_religion.add(J1.optString("religion"));
                    match_mtongue.add(J1.optString("mtongue"));
                    match_caste.add(J1.optString("caste"));
                    match_name.add(J1.optString("name"));
                    match_age.add(J1.optString("age"));
                    match_height.add(J1.optString("height"));
                    match_qualification.add(J1.optString("qualification"));
                    match_occupation.add(J1.optString("occupation"));
                    match_employedin.add(J1.optString("employedin"));
                    match_income.add(J1.optString("income"));
                    match_state1.add(J1.optString("state1"));
                    match_Country.add(J1.optString("Country"));
                    match_membertype.add(J1.optString("membertype"));
                    // The count is stored as text because the adapter shows it as "N Photos".
                    numberPhoto.add(String.valueOf(counts));
                }
            } catch (Exception aio) {
                aio.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void Result) {
            super.onPostExecute(Result);
            // The dialog exists only once Get_Viewdata has run, and on Load More it is already
            // dismissed, so the check skips it.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (json12 != null) {
                // A new adapter over the same lists is set after every page. setSelection(post)
                // then scrolls to the first row of the page just added; for example, 20 rows
                // before and 10 new rows put row 20 at the top.
                adpter1 = new ResultSearchAdpter(getActivity(), match_userdataID, match_uniqID, match_sex, match_photo, match_dob, match_religion,
                        match_mtongue, match_caste, match_name, match_age, match_height, match_qualification, match_occupation, match_employedin,
                        match_income, match_state1, match_Country, match_membertype, photo_1, photo_2, photo_3, numberPhoto);
                listviewResult.setAdapter(adpter1);
                listviewResult.setSelection(post);
                // When the page added no rows, for example a page past the last result, the list
                // is still rebuilt but No Record is reported.
                if (match_uniqID.size() == post) {
                    Toast.makeText(getActivity(), "No Record...", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "No Record...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up the member's own profile to get their sex, then starts page 1. It must run before
     * any Get_MatchingProfile, since that task sends unSex.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("userid", uniq_ID1.trim()));
                json = jsonParserc.makeHttpRequest("https://www.matrimony.example/json/pages/profile.php", "POST", params1);
                Log.d("Create Response", json.toString());
                JSONArray J2 = json.getJSONArray("Details");
                // With several rows in Details, the last row's values remain. A missing key makes
                // getString throw, which ends the loop and keeps the values set so far.
                for (int i = 0; i < J2.length(); i++) {
                    JSONObject J1 = J2.getJSONObject(i);
                    unSex = J1.getString("sex");
                    photo_1 = J1.getString("photo1");
                    photo_2 = J1.getString("photo2");
                    photo_3 = J1.getString("photo");
                }
            } catch (Exception aio) {
                aio.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void Result) {
            super.onPostExecute(Result);
            // a new search: the lists start empty
            for (ArrayList<String> l : new ArrayList[]{match_userdataID, match_uniqID, match_sex, match_photo, match_dob,
                    match_religion, match_mtongue, match_caste, match_name, match_age, match_height, match_qualification,
                    match_occupation, match_employedin, match_income, match_state1, match_Country, match_membertype, numberPhoto}) {
                l.clear();
            }
            // When the matching task is chained, the dialog stays up and that task dismisses it
            // when page 1 arrives. Otherwise the dialog is closed here. Clearing before the chain
            // makes post 0 for page 1.
            if (unSex != null) {
                new Get_MatchingProfile().execute();
            } else {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Sorry Server Busy....", Toast.LENGTH_LONG).show();
            }
        }
    }
}
