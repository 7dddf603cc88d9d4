/*
 * Loads the signed-in member's profile and lets them edit its education, occupation, employment,
 * income and residing-status values before moving on to the family-details screen. On start,
 * Get_Viewdata posts the stored member id, copies every field of the reply into this activity's
 * fields and writes the five editable values into the widgets. It then starts GetEducation, which
 * starts GetOccupation, so the two pick lists load one after the other while a single progress
 * dialog stays up. Pick lists open in popup windows that write the chosen label back into the
 * tapped text view. Saving copies the widgets into the fields and posts the entire profile, not
 * only the edited part, so every field fetched at start must still be non-null when a save runs.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ComonAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.HttpHandler;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ManageProfileActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPersonnalDetailActivityOcc03 extends Activity {

    /**
     * card_view52 saves and waits for the server's answer before offering to move on. card_view53
     * starts a post and leaves for the next screen at once without waiting. Both handlers are set
     * in onCreate.
     */
    CardView card_view06, card_view14,card_view53,card_view52;
    EditText edOccup1;

    //Personal
    private String userdataID, uniqID, emailID, name, photo, photo1,  age, photo2, sex, mstatus, child;
    /**
     * occupation, occudetail, qualification and qdetail are the values this screen edits. They are
     * refreshed from the widgets only in the card_view52 handler, so between the load and a save
     * they still hold what the server sent.
     */
    private String occupation, occudetail, mtongue, qualification, qdetail, employedin,manglik,horoscope;
    /**
     * Profile_ID is read again from the LoginDetails preferences in several places instead of
     * being cached once. msg carries the server's reply message from a background post to that
     * task's onPostExecute.
     */
    String Profile_ID,msg;
    private String city, state1, childLiving,   religion, PartnerPref, Country, height,heightNo, wt, bloodgroup, Citizenship;
    /**
     * castenobar and rstatus start with values, so they are non-null even if the load never
     * assigns them. rstatus keeps its initial value until the server reply or a radio button
     * replaces it. incomeno holds the code paired with the chosen income label; see IncomeMethod.
     */
    private String bodytype, complexion, specialcase, caste, subcaste, castenobar = "", gotra, star, rasi, foodpref, rstatus = "Permanent resident", incomeno;
    private String aboutme, dop, verified, membertype, dob, aboutf, postedby;
    EditText qdetail1;
    /**
     * Looked up by R.id.spMaritalStatus but filled in onCreate with employment choices; its
     * current selection is copied into employedin.
     */
    private Spinner spEmployedIn;

    /**
     * One progress dialog field is shared by every task. showProgressDialog reuses it, the save
     * task replaces it with a new dialog, and onDestroy dismisses whichever dialog the field holds
     * at that moment.
     */
    private ProgressDialog pDialog;

    /**
     * A single JSONParser instance serves the profile load and both full-profile posts.
     */
    JSONParser jsonParserc = new JSONParser();
    /**
     * These text views act as pick-list buttons: a tap opens a popup list, and the chosen label
     * becomes the view's text, which the save handler later reads back.
     */
    TextView spinnerB_Group,spinner_Compl,spinnerEducation, spinnerOccupation, spi_SIPYear;
    Snackbar snackbar;
    RadioGroup radioPhysicalstatus, radioEatinghabits, radioResidingStatus;
     /**
      * Horoscope-related and NRI values are kept only so they can be sent back unchanged with the
      * full profile.
      */
     private String birthplace;
    private String birthtime;
    private String gan;
    private String nadi;
    private String nri;
    String age1;
    String passw;

    /**
     * Set to a fixed value just before each full-profile post and sent as the appname parameter.
     */
    private String appname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView; requesting it afterwards
        // throws, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_personnal_detail_occ03);

        // Widgets are bound before any task starts, because Get_Viewdata's onPostExecute writes
        // into qdetail1, edOccup1 and the pick-list views.
        qdetail1 = (EditText)findViewById(R.id.qdetail);
        edOccup1 = (EditText)findViewById(R.id.edOccup1);

        spinner_Compl = (TextView) findViewById(R.id.spinner_Compl);
        spinnerB_Group = (TextView) findViewById(R.id.spinnerB_Group);
        spinnerEducation = (TextView) findViewById(R.id.spinnerEducation);
        spinnerOccupation = (TextView) findViewById(R.id.spinnerOccupation);
        spi_SIPYear = (TextView) findViewById(R.id.spi_SIPYear);
        radioPhysicalstatus = (RadioGroup) findViewById(R.id.radioPhysicalstatus);
        radioEatinghabits = (RadioGroup) findViewById(R.id.radioEatinghabits);
        radioResidingStatus = (RadioGroup) findViewById(R.id.radioResidingStatus);
        card_view53 = (CardView) findViewById(R.id.card_view53);
        spEmployedIn = (Spinner) findViewById(R.id.spMaritalStatus);

        try {
            // Started first so the network fetch overlaps the rest of setup. Its onPostExecute is
            // posted to the main thread and runs only after onCreate returns, so every listener
            // below is attached before the loaded values reach the widgets.
            new Get_Viewdata().execute();//For Getting Detail Member

            // If the preference is missing, the label shows the text null. Get_Viewdata reads the
            // same key, fails to build its request, and ends with the server-busy toast.
            SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            Profile_ID = sharedPreferences.getString("uniq_ID", null);
            TextView txtUseid = (TextView) findViewById(R.id.txtUseid);
            txtUseid.setText("Id : "+Profile_ID);

            // Fills the income lists once. The income popup indexes into them, so this must run
            // before the first tap, and it must not run again or both lists would hold every entry
            // twice.
            IncomeMethod();

            // The popup reads the Education list at tap time, so a tap before GetEducation has
            // finished shows an empty or partial list.
            spinnerEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ComonAdpter adapter = new ComonAdpter(MyPersonnalDetailActivityOcc03.this, Education);
                        final View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowSmsList = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupView.findViewById(R.id.txttitle);
                        popupWindowSmsList.setAdapter(adapter);
                        txttitle.setText("Select Education");

                        // 570 is a width in pixels, and MATCH_PARENT makes the popup fill the
                        // height. The last argument makes the window focusable, so it receives
                        // touches and the back key. Together with the background drawable and
                        // outside touches, a tap beside the popup dismisses it.
                        final PopupWindow pw = new PopupWindow(popupView, 570, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        pw.setAnimationStyle(R.style.popup_window_animation_sms);
                        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        pw.setFocusable(true);
                        pw.update();
                        pw.setOutsideTouchable(true);
                        // showAtLocation uses the anchor view only to find its window.
                        // Gravity.RIGHT puts the popup against the right edge of that window,
                        // centred vertically.
                        pw.showAtLocation(spinnerEducation, Gravity.RIGHT, 0, 0);
                        //Item Click
                        popupWindowSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // position indexes the same list that the adapter was built from,
                                // so the stored label matches the row the user tapped.
                                String compl = Education.get(position);
                                spinnerEducation.setText(compl);
                                pw.dismiss();
                            }
                        });
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Same popup as the education one, built over the Occupation list that GetOccupation
            // fills.
            spinnerOccupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ComonAdpter adapter = new ComonAdpter(MyPersonnalDetailActivityOcc03.this, Occupation);
                        final View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowSmsList = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupView.findViewById(R.id.txttitle);
                        popupWindowSmsList.setAdapter(adapter);
                        txttitle.setText("Select Occupation");

                        final PopupWindow pw = new PopupWindow(popupView, 570, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        pw.setAnimationStyle(R.style.popup_window_animation_sms);
                        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        pw.setFocusable(true);
                        pw.update();
                        pw.setOutsideTouchable(true);
                        // Anchored on spinnerEducation, which only supplies the window token, so
                        // this popup appears where the education popup does.
                        pw.showAtLocation(spinnerEducation, Gravity.RIGHT, 0, 0);
                        //Item Click
                        popupWindowSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                String compl = Occupation.get(position);
                                spinnerOccupation.setText(compl);
                                pw.dismiss();
                            }
                        });
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            /******Employed In******/
            List<String> list = new ArrayList<String>();
            // The order here fixes the spinner's first item, Government, which is what the spinner
            // reports as selected right after setAdapter.
            list.add("Government");
            list.add("Private");
            list.add("Business");
            list.add("Defence");
            list.add("Not working");
            list.add("Any");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1,list);
            spEmployedIn.setAdapter(dataAdapter);
            // Reads the selection straight after setAdapter, so employedin is non-null from the
            // start even if the load fails. Get_Viewdata assigns it again from the reply.
            employedin = spEmployedIn.getSelectedItem().toString();
            // Each change of selection is copied into employedin at once. The save handler does
            // not read the spinner itself and relies on this field.
            spEmployedIn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long id) {
                    employedin = spEmployedIn.getSelectedItem().toString();
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {}
            });

            spi_SIPYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Built over In_come. The tapped row's index is also used to read
                        // In_Value, which gives the matching code.
                        ComonAdpter adapter = new ComonAdpter(MyPersonnalDetailActivityOcc03.this, In_come);
                        final View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowSmsList = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupView.findViewById(R.id.txttitle);
                        popupWindowSmsList.setAdapter(adapter);
                        txttitle.setText("Select Income");

                        final PopupWindow pw = new PopupWindow(popupView, 560, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        pw.setAnimationStyle(R.style.popup_window_animation_sms);
                        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        pw.setFocusable(true);
                        pw.update();
                        pw.setOutsideTouchable(true);
                        pw.showAtLocation(spi_SIPYear, Gravity.RIGHT, 0, 0);
                        //Item Click
                        popupWindowSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // Example: tapping the third row (position 2) shows "Rs. 0 -
                                // 50,000" and sets incomeno to "4". Tapping the first row, "-
                                // Select Income -", sets it to "0". The label is also stored in
                                // income straight away, so a post from card_view53 carries the new
                                // choice even without a save.
                                String compl = In_come.get(position);
                                spi_SIPYear.setText(compl);
                                incomeno = In_Value.get(position);
                                income =spi_SIPYear.getText().toString().trim();
                                pw.dismiss();
                            }
                        });
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Copies the checked button's own text into rstatus, so the value sent is whatever the
            // layout labels that button. Nothing checks a button from the loaded value, so rstatus
            // keeps the server's answer until the user checks one.
            radioResidingStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // A checked id outside the four cases leaves rstatus unchanged.
                    RadioButton rb = null;
                    switch (checkedId)
                    {
                        case R.id.radio_Permanentresident:
                            rb = (RadioButton) findViewById(R.id.radio_Permanentresident);
                            rstatus = rb.getText().toString().trim();
                            break;
                        case R.id.radio_StudentVisa:
                            rb = (RadioButton) findViewById(R.id.radio_StudentVisa);
                            rstatus = rb.getText().toString().trim();
                            break;
                        case R.id.radio_TemperoryVisa:
                            rb = (RadioButton) findViewById(R.id.radio_TemperoryVisa);
                            rstatus = rb.getText().toString().trim();
                            break;
                        case R.id.radio_WorkPermit:
                            rb = (RadioButton) findViewById(R.id.radio_WorkPermit);
                            rstatus = rb.getText().toString().trim();
                            break;
                    }
                }
            });

            // Leaves for FamilyDetailActivity04 without waiting: the post is started and this
            // activity finishes immediately, with no dialog and no check of the reply. Text typed
            // into the education, occupation and detail boxes reaches this post only if the
            // card_view52 handler already copied it into the fields. income, incomeno, employedin
            // and rstatus are kept current by their own listeners.
            card_view53.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new GetmyPersonnalDet1().execute();

                    Intent intent = new Intent(getApplicationContext(), FamilyDetailActivity04.class);
                    startActivity(intent);
                    finish();
                }
            });

            card_view52 = (CardView) findViewById(R.id.card_view52);
            card_view52.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The widgets are copied into the fields before the task starts, because
                    // CreateCompl's doInBackground reads only fields, on a worker thread. Income
                    // is taken from the text view's label. Its code, incomeno, is set only by the
                    // income popup or by the load.
                    qualification = spinnerEducation.getText().toString().trim();
                    qdetail = qdetail1.getText().toString().trim();
                    occupation = spinnerOccupation.getText().toString().trim();
                    occudetail = edOccup1.getText().toString().trim();
                    income = spi_SIPYear.getText().toString().trim();

                    // CreateCompl handles the progress and result dialogs. The move to
                    // FamilyDetailActivity04 waits until the user confirms a successful save.
                    new CreateCompl().execute();
                }
            });
        }
        catch( IndexOutOfBoundsException e){
            e.printStackTrace();
            finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Pick-list endpoints fetched with no parameters. Each reply is a JSON object that holds an
     * array named after its list.
     */
    private static String urlEd  = "https://api.matchhost.example/json/pages/educations.php";
    private static String urlocc = "https://api.matchhost.example/json/pages/occupation.php";

    /**
     * Parallel lists filled by GetOccupation: index i holds one entry's id and its trimmed name.
     * The occupation popup is built over the names list.
     */
    ArrayList<String> OccuId = new ArrayList<String>();
    ArrayList<String> Occupation = new ArrayList<String>();

    /**
     * Parallel lists filled by GetEducation in the same way: index i pairs an entry's id with its
     * trimmed name.
     */
    ArrayList<String> Eduid = new ArrayList<String>();
    ArrayList<String> Education = new ArrayList<String>();


    /**
     * Creates the dialog once and reuses it, so repeated calls show the same dialog instead of
     * stacking new ones. The dialog cannot be cancelled, so it stays up until
     * dismissProgressDialog runs. On a successful load that happens at the end of GetOccupation.
     */
    private void showProgressDialog() {
            if (pDialog == null) {
                pDialog = new ProgressDialog(MyPersonnalDetailActivityOcc03.this);
                pDialog.setMessage("Loading. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
            }
            pDialog.show();
    }

    // Dismiss the progress dialog...
    private void dismissProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden, so onDestroy and the
        // task callbacks can all call it without checks of their own.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses before super.onDestroy, so a dialog still showing is not left attached to a
        // window that is going away.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Last step of the load chain that GetEducation starts. It fetches the occupation list and
     * then closes the progress dialog that Get_Viewdata opened.
     */
    private class GetOccupation extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // Clearing first makes a rerun replace the lists instead of appending to them. After a
            // failed fetch the lists stay empty.
            OccuId.clear();
            Occupation.clear();

            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(urlocc);

            Log.e("ContentValues", "Response from url: " + jsonStr);

            // A null reply means the handler returned nothing. The user sees a toast, and the
            // lists stay empty.
            if (jsonStr != null) {

                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONArray feedbackposts = jsonObj.getJSONArray("Occupation");

                    // looping through All Posts
                    for (int i = 0; i < feedbackposts.length(); i++) {
                        // getString throws if an entry lacks OccuId or Occupation. That ends the
                        // loop in the catch below, and the entries read so far are kept.
                        JSONObject c = feedbackposts.getJSONObject(i);

                        String occuId = c.getString("OccuId");
                        String occupation = c.getString("Occupation");

                        OccuId.add(occuId.toString().trim());
                        Occupation.add(occupation.toString().trim());
                    }
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Server Busy...: " + e.getMessage());
                    // Toasts need the main thread, and doInBackground runs on a worker thread, so
                    // the toast is posted through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext()
                                    , "Server Busy... " + e.getMessage()
                                    , Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Log.e("ContentValues", "Server Busy...");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server Busy...!", Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }

            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The activity may already be gone when the chain finishes. Returning early keeps this
            // callback from touching its dialog after onDestroy has dismissed it.
            if (isDestroyed()) {
                return;
            }
            // Dismiss the progress dialog
            dismissProgressDialog();

            runOnUiThread(new Runnable() {
                public void run() {
                    if (MyPersonnalDetailActivityOcc03.this.Occupation == null) {
                        String status = "No records found.";
                        Toast.makeText(
                                getApplicationContext(),
                                status,
                                Toast.LENGTH_LONG).show();

                    }
                }
            });
        }
    }

    /**
     * Middle step of the load chain. It fetches the education list the same way GetOccupation
     * fetches occupations and then starts GetOccupation.
     */
    private class GetEducation extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // Mirrors GetOccupation: both lists are cleared first and then filled from the
            // Education array. They are left empty or partial if the reply is missing or an entry
            // lacks a key.
            Eduid.clear();
            Education.clear();

            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(urlEd);

            Log.e("ContentValues", "Response from url: " + jsonStr);

            if (jsonStr != null) {

                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONArray feedbackposts = jsonObj.getJSONArray("Education");

                    // looping through All Posts
                    for (int i = 0; i < feedbackposts.length(); i++) {
                        JSONObject c = feedbackposts.getJSONObject(i);

                        String eduid = c.getString("Eduid");
                        String education = c.getString("Education");

                        Eduid.add(eduid.toString().trim());
                        Education.add(education.toString().trim());
                    }
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Server Busy...: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext()
                                    , "Server Busy... " + e.getMessage()
                                    , Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Log.e("ContentValues", "Server Busy...");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server Busy...!", Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute already runs on the main thread, so runOnUiThread executes this block
            // at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Starting GetOccupation from here makes the two lists load in sequence, and
                    // the progress dialog stays up until the second fetch ends.
                    new GetOccupation().execute();

                    if (MyPersonnalDetailActivityOcc03.this.Education == null) {
                        String status = "No records found.";
                        Toast.makeText(
                                getApplicationContext(),
                                status,
                                Toast.LENGTH_LONG).show();

                    }
                }
            });
        }
    }


    /**
     * First step of the load chain. It shows the progress dialog, posts the member id to the
     * profile endpoint and copies each field of the reply into this activity's fields.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                // This local Profile_ID hides the field of the same name. If the preference is
                // missing, toString throws and the catch below swallows it. userdataID then stays
                // null, and onPostExecute shows the server-busy toast.
                String Profile_ID = sharedPreferences.getString("uniq_ID", null);


                List<NameValuePair> paramscal = new ArrayList<NameValuePair>();
                paramscal.add(new BasicNameValuePair("userid", Profile_ID.toString().trim()));

                JSONObject jsonobj = jsonParserc.makeHttpRequest("https://api.matchhost.example/json/pages/profile.php", "POST", paramscal);
                Log.d("Create Response", jsonobj.toString());

                // A missing Details array or an unparsable reply lands in the same catch. With
                // several entries the loop overwrites the fields on each pass, so the last entry
                // wins. An empty array leaves every field unassigned.
                JSONArray Details = jsonobj.getJSONArray("Details");

                for (int i = 0; i < Details.length(); i++) {

                    JSONObject c = Details.getJSONObject(i);

                    // Every key follows one pattern: a present, non-null value is copied as a
                    // string, while a missing key and a JSON null give the same fallback. Most
                    // fallbacks are empty strings, which keeps the fields non-null for the later
                    // posts.
                    if (c.has("userdataID")) {
                        if (!c.isNull("userdataID")) {
                            userdataID = c.getString("userdataID");
                        } else {
                            userdataID = "";
                        }
                    } else {
                        userdataID = "";
                    }
                    if (c.has("uniqID")) {
                        if (!c.isNull("uniqID")) {
                            uniqID = c.getString("uniqID");
                        } else {
                            uniqID = "";
                        }
                    } else {
                        uniqID = "";
                    }
                    if (c.has("emailID")) {
                        if (!c.isNull("emailID")) {
                            emailID = c.getString("emailID");
                        } else {
                            emailID = "";
                        }
                    } else {
                        emailID = "";
                    }
                    if (c.has("name")) {
                        if (!c.isNull("name")) {
                            name = c.getString("name");
                        } else {
                            name = "";
                        }
                    } else {
                        name = "";
                    }
                    if (c.has("age")) {
                        if (!c.isNull("age")) {
                            age = c.getString("age");
                        } else {
                            age = "";
                        }
                    } else {
                        age = "";
                    }
                    if (c.has("sex")) {
                        if (!c.isNull("sex")) {
                            sex = c.getString("sex");
                        } else {
                            sex = "";
                        }
                    } else {
                        sex = "";
                    }
                    // mstatus is one of the few fields whose fallback is a fixed choice, here
                    // Unmarried, instead of an empty string.
                    if (c.has("mstatus")) {
                        if (!c.isNull("mstatus")) {
                            mstatus = c.getString("mstatus");
                        } else {
                            mstatus = "Unmarried";
                        }
                    } else {
                        mstatus = "Unmarried";
                    }

                    if (c.has("child")) {
                        if (!c.isNull("child")) {
                            child = c.getString("child");
                        } else {
                            child = "No Of Children";
                        }
                    } else {
                        child = "No Of Children";
                    }
                    if (c.has("childLiving")) {
                        if (!c.isNull("childLiving")) {
                            childLiving = c.getString("childLiving");
                        } else {
                            childLiving = "";
                        }
                    } else {
                        childLiving = "";
                    }
                    if (c.has("religion")) {
                        if (!c.isNull("religion")) {
                            religion = c.getString("religion");
                        } else {
                            religion = "";
                        }
                    } else {
                        religion = "";
                    }
                    // A missing or null employedin becomes Any here. onPostExecute turns an empty
                    // string from the server into Not working instead, so the two cases end with
                    // different values.
                    if (c.has("employedin")) {
                        if (!c.isNull("employedin")) {
                            employedin = c.getString("employedin");
                        } else {
                            employedin = "Any";
                        }
                    } else {
                        employedin = "Any";
                    }
                    if (c.has("height")) {
                        if (!c.isNull("height")) {
                            height = c.getString("height");
                        } else {
                            height = "";
                        }
                    } else {
                        height = "";
                    }
                    if (c.has("heightNo")) {
                        if (!c.isNull("heightNo")) {
                            heightNo = c.getString("heightNo");
                        } else {
                            heightNo = "";
                        }
                    } else {
                        heightNo = "";
                    }
                    if (c.has("wt")) {
                        if (!c.isNull("wt")) {
                            wt = c.getString("wt");
                        } else {
                            wt = "";
                        }
                    } else {
                        wt = "";
                    }
                    if (c.has("bodytype")) {
                        if (!c.isNull("bodytype")) {
                            bodytype = c.getString("bodytype");
                        } else {
                            bodytype = "Average";
                        }
                    } else {
                        bodytype = "Average";
                    }
                    if (c.has("complexion")) {
                        if (!c.isNull("complexion")) {
                            complexion = c.getString("complexion");
                        } else {
                            complexion = "";
                        }
                    } else {
                        complexion = "";
                    }
                    if (c.has("specialcase")) {
                        if (!c.isNull("specialcase")) {
                            specialcase = c.getString("specialcase");
                        } else {
                            specialcase = "Normal";
                        }
                    } else {
                        specialcase = "Normal";
                    }

                    if (c.has("bloodgroup")) {
                        if (!c.isNull("bloodgroup")) {
                            bloodgroup = c.getString("bloodgroup");
                        } else {
                            bloodgroup = "";
                        }
                    } else {
                        bloodgroup = "";
                    }
                    if (c.has("qualification")) {
                        if (!c.isNull("qualification")) {
                            qualification = c.getString("qualification");
                        } else {
                            qualification = "";
                        }
                    } else {
                        qualification = "";
                    }
                    if (c.has("qdetail")) {
                        if (!c.isNull("qdetail")) {
                            qdetail = c.getString("qdetail");
                        } else {
                            qdetail = "";
                        }
                    } else {
                        qdetail = "";
                    }
                    if (c.has("occupation")) {
                        if (!c.isNull("occupation")) {
                            occupation = c.getString("occupation");
                        } else {
                            occupation = "";
                        }
                    } else {
                        occupation = "";
                    }
                    if (c.has("occudetail")) {
                        if (!c.isNull("occudetail")) {
                            occudetail = c.getString("occudetail");
                        } else {
                            occudetail = "";
                        }
                    } else {
                        occudetail = "";
                    }
                    if (c.has("income")) {
                        if (!c.isNull("income")) {
                            income = c.getString("income");
                        } else {
                            income = "";
                        }
                    } else {
                        income = "";
                    }

                    // A missing mtongue becomes an empty string here and only gets its default in
                    // onPostExecute.
                    if (c.has("mtongue")) {
                        if (!c.isNull("mtongue")) {
                            mtongue = c.getString("mtongue");
                        } else {
                            mtongue = "";
                        }
                    } else {
                        mtongue = "";
                    }
                    if (c.has("caste")) {
                        if (!c.isNull("caste")) {
                            caste = c.getString("caste");
                        } else {
                            caste = "";
                        }
                    } else {
                        caste = "";
                    }

                    if (c.has("subcaste")) {
                        if (!c.isNull("subcaste")) {
                            subcaste = c.getString("subcaste");
                        } else {
                            subcaste = "";
                        }
                    } else {
                        subcaste = "";
                    }
                    if (c.has("castenobar")) {
                        if (!c.isNull("castenobar")) {
                            castenobar = c.getString("castenobar");
                        } else {
                            castenobar = "";
                        }
                    } else {
                        castenobar = "";
                    }

                    if (c.has("gotra")) {
                        if (!c.isNull("gotra")) {
                            gotra = c.getString("gotra");
                        } else {
                            gotra = "";
                        }
                    } else {
                        gotra = "";
                    }
                    if (c.has("star")) {
                        if (!c.isNull("star")) {
                            star = c.getString("star");
                        } else {
                            star = "";
                        }
                    } else {
                        star = "";
                    }

                    if (c.has("rasi")) {
                        if (!c.isNull("rasi")) {
                            rasi = c.getString("rasi");
                        } else {
                            rasi = "";
                        }
                    } else {
                        rasi = "";
                    }
                    if (c.has("horoscope")) {
                        if (!c.isNull("horoscope")) {
                            horoscope = c.getString("horoscope");
                        } else {
                            horoscope = "Does not Matter";
                        }
                    } else {
                        horoscope = "Does not Matter";
                    }

                    if (c.has("manglik")) {
                        if (!c.isNull("manglik")) {
                            manglik = c.getString("manglik");
                        } else {
                            manglik = "No";
                        }
                    } else {
                        manglik = "No";
                    }
                    if (c.has("state1")) {
                        if (!c.isNull("state1")) {
                            state1 = c.getString("state1");
                        } else {
                            state1 = "";
                        }
                    } else {
                        state1 = "";
                    }

                    if (c.has("city")) {
                        if (!c.isNull("city")) {
                            city = c.getString("city");
                        } else {
                            city = "";
                        }
                    } else {
                        city = "";
                    }
                    // address, phone and mobile are declared further down the class, next to
                    // GetmyPersonnalDet1.
                    if (c.has("address")) {
                        if (!c.isNull("address")) {
                            address = c.getString("address");
                        } else {
                            address = "";
                        }
                    } else {
                        address = "";
                    }

                    if (c.has("phone")) {
                        if (!c.isNull("phone")) {
                            phone = c.getString("phone");
                        } else {
                            phone = "";
                        }
                    } else {
                        phone = "";
                    }
                    if (c.has("mobile")) {
                        if (!c.isNull("mobile")) {
                            mobile = c.getString("mobile");
                        } else {
                            mobile = "";
                        }
                    } else {
                        mobile = "";
                    }

                    if (c.has("aboutme")) {
                        if (!c.isNull("aboutme")) {
                            aboutme = c.getString("aboutme");
                        } else {
                            aboutme = "";
                        }
                    } else {
                        aboutme = "";
                    }
                    if (c.has("aboutf")) {
                        if (!c.isNull("aboutf")) {
                            aboutf = c.getString("aboutf");
                        } else {
                            aboutf = "";
                        }
                    } else {
                        aboutf = "";
                    }

                    if (c.has("postedby")) {
                        if (!c.isNull("postedby")) {
                            postedby = c.getString("postedby");
                        } else {
                            postedby = "";
                        }
                    } else {
                        postedby = "";
                    }

                    if (c.has("dop")) {
                        if (!c.isNull("dop")) {
                            dop = c.getString("dop");
                        } else {
                            dop = "";
                        }
                    } else {
                        dop = "";
                    }

                    if (c.has("verified")) {
                        if (!c.isNull("verified")) {
                            verified = c.getString("verified");
                        } else {
                            verified = "";
                        }
                    } else {
                        verified = "";
                    }

                    if (c.has("membertype")) {
                        if (!c.isNull("membertype")) {
                            membertype = c.getString("membertype");
                        } else {
                            membertype = "";
                        }
                    } else {
                        membertype = "";
                    }

                    if (c.has("photo")) {
                        if (!c.isNull("photo")) {
                            photo = c.getString("photo");
                        } else {
                            photo = "";
                        }
                    } else {
                        photo = "";
                    }

                    if (c.has("dob")) {
                        if (!c.isNull("dob")) {
                            dob = c.getString("dob");
                        } else {
                            dob = "";
                        }
                    } else {
                        dob = "";
                    }

                    if (c.has("photo1")) {
                        if (!c.isNull("photo1")) {
                            photo1 = c.getString("photo1");
                        } else {
                            photo1 = "";
                        }
                    } else {
                        photo1 = "";
                    }
                    if (c.has("photo2")) {
                        if (!c.isNull("photo2")) {
                            photo2 = c.getString("photo2");
                        } else {
                            photo2 = "";
                        }
                    } else {
                        photo2 = "";
                    }
                    if (c.has("PartnerPref")) {
                        if (!c.isNull("PartnerPref")) {
                            PartnerPref = c.getString("PartnerPref");
                        } else {
                            PartnerPref = "";
                        }
                    } else {
                        PartnerPref = "";
                    }
                    if (c.has("Citizenship")) {
                        if (!c.isNull("Citizenship")) {
                            Citizenship = c.getString("Citizenship");
                        } else {
                            Citizenship = "India";
                        }
                    } else {
                        Citizenship = "India";
                    }
                    if (c.has("Country")) {
                        if (!c.isNull("Country")) {
                            Country = c.getString("Country");
                        } else {
                            Country = "";
                        }
                    } else {
                        Country = "";
                    }
                    if (c.has("foodpref")) {
                        if (!c.isNull("foodpref")) {
                            foodpref = c.getString("foodpref");
                        } else {
                            foodpref = "Vegetarian";
                        }
                    } else {
                        foodpref = "Vegetarian";
                    }
                    // An rstatus value from the server overwrites both the initial field value and
                    // any radio choice made before the reply arrived.
                    if (c.has("rstatus")) {
                        if (!c.isNull("rstatus")) {
                            rstatus = c.getString("rstatus");
                        } else {
                            rstatus = "Permanent resident";
                        }
                    } else {
                        rstatus = "Permanent resident";
                    }
                    // incomeno is kept as the server sent it. It changes only when the user picks
                    // an income, which takes its code from In_Value.
                    if (c.has("incomeno")) {
                        if (!c.isNull("incomeno")) {
                            incomeno = c.getString("incomeno");
                        } else {
                            incomeno = "";
                        }
                    } else {
                        incomeno = "";
                    }


                    if (c.has("birthplace")) {
                        if (!c.isNull("birthplace")) {
                            birthplace = c.getString("birthplace");
                        } else {
                            birthplace = "";
                        }
                    } else {
                        birthplace = "";
                    }
                    if (c.has("birthtime")) {
                        if (!c.isNull("birthtime")) {
                            birthtime = c.getString("birthtime");
                        } else {
                            birthtime = "";
                        }
                    } else {
                        birthtime = "";
                    }
                    if (c.has("gan")) {
                        if (!c.isNull("gan")) {
                            gan = c.getString("gan");
                        } else {
                            gan = "";
                        }
                    } else {
                        gan = "";
                    }
                    if (c.has("nadi")) {
                        if (!c.isNull("nadi")) {
                            nadi = c.getString("nadi");
                        } else {
                            nadi = "";
                        }
                    } else {
                        nadi = "";
                    }
                    if (c.has("nri")) {
                        if (!c.isNull("nri")) {
                            nri = c.getString("nri");
                        } else {
                            nri = "No";
                        }
                    } else {
                        nri = "No";
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Already on the main thread, so this block runs immediately.
            runOnUiThread(new Runnable() {
                public void run() {

                    // userdataID serves as the success flag: null or empty means the load failed.
                    // The dialog has to be closed here because the chain stops, so GetOccupation
                    // never runs to dismiss it.
                    if ((MyPersonnalDetailActivityOcc03.this.userdataID == null) || (MyPersonnalDetailActivityOcc03.this.userdataID.isEmpty())) {
                        dismissProgressDialog();
                        Toast.makeText(getApplicationContext(), "Server busy please try again later", Toast.LENGTH_LONG).show();
                    } else {
                        // A second round of defaults covers values the server sent as empty
                        // strings. mtongue and religion get their defaults only here. employedin
                        // becomes Not working here, unlike the Any used for a missing key.
                        if ((rstatus == null) || (rstatus.isEmpty())) {
                            rstatus = "Permanent resident";
                        }
                        if ((foodpref == null) || (foodpref.isEmpty())) {
                            foodpref = "Vegetarian";
                        }
                        if ((Citizenship == null) || (Citizenship.isEmpty())) {
                            Citizenship = "India";
                        }
                        if ((manglik == null) || (manglik.isEmpty())) {
                            manglik = "No";
                        }
                        if ((horoscope == null) || (horoscope.isEmpty())) {
                            horoscope = "Does not Matter";
                        }
                        if ((mtongue == null) || (mtongue.isEmpty())) {
                            mtongue = "Hindi";
                        }
                        if ((specialcase == null) || (specialcase.isEmpty())) {
                            specialcase = "Normal";
                        }
                        if ((bodytype == null) || (bodytype.isEmpty())) {
                            bodytype = "Average";
                        }
                        if ((employedin == null) || (employedin.isEmpty())) {
                            employedin = "Not working";
                        }
                        if ((religion == null) || (religion.isEmpty())) {
                            religion = "Muslim";
                        }
                        if ((child == null) || (child.isEmpty())) {
                            child = "No Of Children";
                        }
                        if ((mstatus == null) || (mstatus.isEmpty())) {
                            mstatus = "Unmarried";
                        }
                        // the save reads these back from the widgets
                        spinnerEducation.setText(qualification);
                        qdetail1.setText(qdetail);
                        spinnerOccupation.setText(occupation);
                        edOccup1.setText(occudetail);
                        spi_SIPYear.setText(income);
                        // The progress dialog is left showing. GetEducation and then GetOccupation
                        // run before it is dismissed.
                        new GetEducation().execute();
                    }
                }
            });
        }
    }

    /**
     * Parallel income lists matched by index: In_come holds the labels shown in the popup, and
     * In_Value holds the codes stored in incomeno.
     */
    ArrayList<String> In_come = new ArrayList<String>();
    ArrayList<String> In_Value = new ArrayList<String>();

    // Income labels and the matching server values, index by index
    public void IncomeMethod() {

        // Labels are added in display order. Row 0 is a prompt row, but choosing it still stores a
        // label and a code like any other row.
        In_come.add("- Select Income -");
        In_come.add("Nill");
        In_come.add("Rs. 0 - 50,000");
        In_come.add("Rs. 50,001 - 1,00,000");
        In_come.add("Rs. 1,00,001 - 2,00,000");
        In_come.add("Rs. 2,00,001 - 3,00,000");
        In_come.add("Rs. 3,00,001 - 4,00,000");
        In_come.add("Rs. 4,00,001 - 5,00,000");
        In_come.add("Rs. 5,00,001 - 7,00,000");
        In_come.add("Rs. 7,00,001 - 10,00,000");
        In_come.add("Rs. 10,00,001 - 15,00,000");
        In_come.add("Rs. 15,00,001 - 20,00,000");
        In_come.add("Rs. 20,00,001 - 30,00,000");
        In_come.add("Rs. 30,00,001 - 40,00,000");
        In_come.add("Rs. 40,00,001 - 50,00,000");
        In_come.add("Rs. 50,00,001 - 75,00,000");
        In_come.add("Rs. 75,00,001 - 1,00,00,000");
        In_come.add("Rs. 1,00,00,001 Above");
        In_come.add("under $ 25,000");
        In_come.add("$ 25,001 - 50,000");
        In_come.add("$ 50,001 - 75,000");
        In_come.add("$ 75,001 - 1,00,000");
        In_come.add("$ 1,00,001 - 1,50,000");
        In_come.add("$ 1,50,001 - 2,00,000");
        In_come.add("200001 $ or Above");

        // Codes are added in the same order as the labels, so the i-th code belongs to the i-th
        // label. Example: row 3, "Rs. 50,001 - 1,00,000", maps to "6".
        In_Value.add("0");
        In_Value.add("1");
        In_Value.add("4");
        In_Value.add("6");
        In_Value.add("7");
        In_Value.add("8");
        In_Value.add("9");
        In_Value.add("10");
        In_Value.add("11");
        In_Value.add("12");
        In_Value.add("13");
        In_Value.add("18");
        In_Value.add("20");
        In_Value.add("21");
        In_Value.add("22");
        In_Value.add("23");
        In_Value.add("33");
        In_Value.add("35");
        In_Value.add("40");
        In_Value.add("41");
        In_Value.add("42");
        In_Value.add("43");
        In_Value.add("44");
        In_Value.add("45");
        In_Value.add("46");

    }


    /**
     * Full-profile post started by card_view53. It sends every field to the member-profile edit
     * endpoint and only logs the reply, with no progress dialog and no check of the message.
     */
    class GetmyPersonnalDet1 extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {

            try {
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                // Profile_ID is assigned here on the worker thread. The same field is also written
                // in onCreate and by the save task.
                Profile_ID = sharedPreferences.getString("uniq_ID", null);
                appname = "AppMuslim";

                // Every value goes through toString().trim(). A single null field throws before
                // the request is sent, and the catch below drops the whole post without telling
                // the user.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uniqID", Profile_ID.toString().trim()));
                params.add(new BasicNameValuePair("emailID", emailID.toString().trim()));
                params.add(new BasicNameValuePair("name", name.toString().trim()));
                params.add(new BasicNameValuePair("age", age.toString().trim()));
                params.add(new BasicNameValuePair("sex", sex.toString().trim()));
                params.add(new BasicNameValuePair("mstatus", mstatus.toString().trim()));
                params.add(new BasicNameValuePair("child", child.toString().trim()));
                params.add(new BasicNameValuePair("childLiving", childLiving.toString().trim()));
                params.add(new BasicNameValuePair("religion", religion.toString().trim()));
                params.add(new BasicNameValuePair("employedin", employedin.toString().trim()));
                params.add(new BasicNameValuePair("height", height.toString().trim()));
                params.add(new BasicNameValuePair("heightNo", heightNo.toString().trim()));
                params.add(new BasicNameValuePair("wt", wt.toString().trim()));
                params.add(new BasicNameValuePair("bodytype", bodytype.toString().trim()));
                params.add(new BasicNameValuePair("complexion", complexion.toString().trim()));
                params.add(new BasicNameValuePair("specialcase", specialcase.toString().trim()));
                params.add(new BasicNameValuePair("bloodgroup", bloodgroup.toString().trim()));
                params.add(new BasicNameValuePair("qualification", qualification.toString().trim()));
                params.add(new BasicNameValuePair("qdetail",qdetail.toString().trim()));
                params.add(new BasicNameValuePair("occupation", occupation.toString().trim()));
                params.add(new BasicNameValuePair("occudetail",occudetail.toString().trim()));
                params.add(new BasicNameValuePair("income", income.toString().trim()));
                params.add(new BasicNameValuePair("mtongue", mtongue.toString().trim()));
                params.add(new BasicNameValuePair("caste", caste.toString().trim()));
                params.add(new BasicNameValuePair("castenobar", castenobar.toString().trim()));
                params.add(new BasicNameValuePair("subcaste",subcaste.toString().trim()));
                params.add(new BasicNameValuePair("gotra", gotra.toString().trim()));
                params.add(new BasicNameValuePair("star", star.toString().trim()));
                params.add(new BasicNameValuePair("rasi", rasi.toString().trim()));
                params.add(new BasicNameValuePair("horoscope", horoscope.toString().trim()));
                params.add(new BasicNameValuePair("manglik", manglik.toString().trim()));
                params.add(new BasicNameValuePair("state1", state1.toString().trim()));
                params.add(new BasicNameValuePair("city", city.toString().trim()));
                params.add(new BasicNameValuePair("address", address.toString().trim()));
                params.add(new BasicNameValuePair("phone", phone.toString().trim()));
                params.add(new BasicNameValuePair("mobile", mobile.toString().trim()));
                params.add(new BasicNameValuePair("aboutme", aboutme.toString().trim()));
                params.add(new BasicNameValuePair("aboutf", aboutf.toString().trim()));
                params.add(new BasicNameValuePair("postedby", postedby.toString().trim()));
                params.add(new BasicNameValuePair("verified", verified.toString().trim()));
                params.add(new BasicNameValuePair("dob", dob.toString().trim()));
                params.add(new BasicNameValuePair("PartnerPref", PartnerPref.toString().trim()));
                params.add(new BasicNameValuePair("Citizenship", Citizenship.toString().trim()));
                params.add(new BasicNameValuePair("Country", Country.toString().trim()));
                params.add(new BasicNameValuePair("foodpref", foodpref.toString().trim()));
                params.add(new BasicNameValuePair("rstatus",rstatus.toString().trim()));
                params.add(new BasicNameValuePair("incomeno", incomeno.toString().trim()));
                params.add(new BasicNameValuePair("birthplace", birthplace.toString().trim()));
                params.add(new BasicNameValuePair("birthtime",  birthtime.toString().trim()));
                params.add(new BasicNameValuePair("gan",gan.toString().trim()));
                params.add(new BasicNameValuePair("nadi",nadi.toString().trim()));
                params.add(new BasicNameValuePair("nri",nri.toString().trim()));
                params.add(new BasicNameValuePair("appname",appname.toString().trim()));


                // The reply is only logged; nothing in this task acts on the server's answer.
                JSONObject json = jsonParserc.makeHttpRequest("https://api.matchhost.example/json/pages/editmemberprofile.php", "POST", params);
                Log.d("Create Response", json.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Contact fields that Get_Viewdata fills and the full-profile posts only echo back.
     */
    private String address, phone, mobile;

    class GetmyPersonnalDet extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MyPersonnalDetailActivityOcc03.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                Profile_ID = sharedPreferences.getString("uniq_ID", null);

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uniqID", Profile_ID.toString().trim()));
                params.add(new BasicNameValuePair("qualification", qualification.trim()));
                params.add(new BasicNameValuePair("qdetail",qdetail.trim()));
                params.add(new BasicNameValuePair("occupation", occupation.trim()));
                params.add(new BasicNameValuePair("occudetail",occudetail.trim()));
                params.add(new BasicNameValuePair("employedin", employedin.trim()));
                params.add(new BasicNameValuePair("income", income.trim()));
                params.add(new BasicNameValuePair("incomeno", ""));
                params.add(new BasicNameValuePair("rstatus", rstatus.trim()));

                JSONObject json = jsonParserc.makeHttpRequest("https://api.matchhost.example/json/pages/personaloccupation.php", "POST", params);
                Log.d("Create Response", json.toString());

                msg = json.getString("message");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String f1) {

            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if ("Success".equals(msg)) {

                final Dialog dialog = new Dialog(MyPersonnalDetailActivityOcc03.this, R.style.PauseDialog);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Occupational Details.");

                TextView swetitle = (TextView) dialog.findViewById(R.id.txt);
                TextView swetitlebtn = (TextView) dialog.findViewById(R.id.btntxt);

                swetitle.setText("Occupational Attributes Details \nSubmitted successfully....!");

                CardView submit = (CardView) dialog
                        .findViewById(R.id.submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), FamilyDetailActivity04.class);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();

                    }
                });

                dialog.show();

            } else {
                Toast.makeText(getApplicationContext(), "Error code.. !", Toast.LENGTH_LONG).show();
            }//end of if else
        }//end of PostExecute
    }

    /**
     * Save task for card_view52. It shows a progress dialog, posts the full profile to the same
     * edit endpoint as GetmyPersonnalDet1, and then reports the outcome.
     */
    class CreateCompl extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces pDialog with a fresh dialog, bypassing showProgressDialog's reuse. This
            // task's onPostExecute and onDestroy both close whichever dialog the field holds.
            pDialog = new ProgressDialog(MyPersonnalDetailActivityOcc03.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        @SuppressLint("WrongThread")
        protected String doInBackground(String... args) {

            try {
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                Profile_ID = sharedPreferences.getString("uniq_ID", null);
                appname = "AppMuslim";

                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // Same parameter list as GetmyPersonnalDet1, so the server receives the whole
                // profile with this screen's edits merged in. A null field makes the building
                // throw into the catch below, and msg is not updated for that attempt.
                params.add(new BasicNameValuePair("uniqID", Profile_ID.toString().trim()));
                params.add(new BasicNameValuePair("emailID", emailID.toString().trim()));
                params.add(new BasicNameValuePair("name", name.toString().trim()));
                params.add(new BasicNameValuePair("age", age.toString().trim()));
                params.add(new BasicNameValuePair("sex", sex.toString().trim()));
                params.add(new BasicNameValuePair("mstatus", mstatus.toString().trim()));
                params.add(new BasicNameValuePair("child", child.toString().trim()));
                params.add(new BasicNameValuePair("childLiving", childLiving.toString().trim()));
                params.add(new BasicNameValuePair("religion", religion.toString().trim()));
                params.add(new BasicNameValuePair("employedin", employedin.toString().trim()));
                params.add(new BasicNameValuePair("height", height.toString().trim()));
                params.add(new BasicNameValuePair("heightNo", heightNo.toString().trim()));
                params.add(new BasicNameValuePair("wt", wt.toString().trim()));
                params.add(new BasicNameValuePair("bodytype", bodytype.toString().trim()));
                params.add(new BasicNameValuePair("complexion", complexion.toString().trim()));
                params.add(new BasicNameValuePair("specialcase", specialcase.toString().trim()));
                params.add(new BasicNameValuePair("bloodgroup", bloodgroup.toString().trim()));
                params.add(new BasicNameValuePair("qualification", qualification.toString().trim()));
                params.add(new BasicNameValuePair("qdetail",qdetail.toString().trim()));
                params.add(new BasicNameValuePair("occupation", occupation.toString().trim()));
                params.add(new BasicNameValuePair("occudetail",occudetail.toString().trim()));
                params.add(new BasicNameValuePair("income", income.toString().trim()));
                params.add(new BasicNameValuePair("mtongue", mtongue.toString().trim()));
                params.add(new BasicNameValuePair("caste", caste.toString().trim()));
                params.add(new BasicNameValuePair("castenobar", castenobar.toString().trim()));
                params.add(new BasicNameValuePair("subcaste",subcaste.toString().trim()));
                params.add(new BasicNameValuePair("gotra", gotra.toString().trim()));
                params.add(new BasicNameValuePair("star", star.toString().trim()));
                params.add(new BasicNameValuePair("rasi", rasi.toString().trim()));
                params.add(new BasicNameValuePair("horoscope", horoscope.toString().trim()));
                params.add(new BasicNameValuePair("manglik", manglik.toString().trim()));
                params.add(new BasicNameValuePair("state1", state1.toString().trim()));
                params.add(new BasicNameValuePair("city", city.toString().trim()));
                params.add(new BasicNameValuePair("address", address.toString().trim()));
                params.add(new BasicNameValuePair("phone", phone.toString().trim()));
                params.add(new BasicNameValuePair("mobile", mobile.toString().trim()));
                params.add(new BasicNameValuePair("aboutme", aboutme.toString().trim()));
                params.add(new BasicNameValuePair("aboutf", aboutf.toString().trim()));
                params.add(new BasicNameValuePair("postedby", postedby.toString().trim()));
                params.add(new BasicNameValuePair("verified", verified.toString().trim()));
                params.add(new BasicNameValuePair("dob", dob.toString().trim()));
                params.add(new BasicNameValuePair("PartnerPref", PartnerPref.toString().trim()));
                params.add(new BasicNameValuePair("Citizenship", Citizenship.toString().trim()));
                params.add(new BasicNameValuePair("Country", Country.toString().trim()));
                params.add(new BasicNameValuePair("foodpref", foodpref.toString().trim()));
                params.add(new BasicNameValuePair("rstatus",rstatus.toString().trim()));
                params.add(new BasicNameValuePair("incomeno", incomeno.toString().trim()));
                params.add(new BasicNameValuePair("birthplace", birthplace.toString().trim()));
                params.add(new BasicNameValuePair("birthtime",  birthtime.toString().trim()));
                params.add(new BasicNameValuePair("gan",gan.toString().trim()));
                params.add(new BasicNameValuePair("nadi",nadi.toString().trim()));
                params.add(new BasicNameValuePair("nri",nri.toString().trim()));
                params.add(new BasicNameValuePair("appname",appname.toString().trim()));


                JSONObject json = jsonParserc.makeHttpRequest("https://api.matchhost.example/json/pages/editmemberprofile.php", "POST", params);
                Log.d("Create Response", json.toString());

                // A missing message key and a JSON null both give an empty msg, which
                // onPostExecute reports as an error.
                if ((json.has("message"))) {
                    if (!json.isNull("message")) {
                        msg = json.getString("message");
                    } else {
                        msg = "";
                    }
                } else {
                    msg = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String f1) {

            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Only an exact, case-sensitive Success counts as a successful save. Any other value,
            // including an empty msg, shows the error toast and keeps the user on this screen with
            // their edits.
            if ("Success".equals(msg)) {

                final Dialog dialog = new Dialog(MyPersonnalDetailActivityOcc03.this, R.style.PauseDialog);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Occupational Details.");

                TextView swetitle = (TextView) dialog.findViewById(R.id.txt);
                TextView swetitlebtn = (TextView) dialog.findViewById(R.id.btntxt);

                swetitle.setText("Occupational Attributes Details \nSubmitted successfully....!");

                CardView submit = (CardView) dialog
                        .findViewById(R.id.submit);
                // The move to FamilyDetailActivity04 happens only when the user taps the dialog's
                // button. finish then closes this screen, so pressing back from the next screen
                // does not return here.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), FamilyDetailActivity04.class);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();

                    }
                });

                dialog.show();



            } else {
                Toast.makeText(getApplicationContext(), "Error code.. !", Toast.LENGTH_LONG).show();
            }//end of if else
        }//end of PostExecute
    }

    /**
     * Income label as shown in the income text view. It is set by the load, the income popup and
     * the save handler.
     */
    private String income;

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. ManageProfileActivity is then
        // started with CLEAR_TOP, which removes any activities above an existing instance of it.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ManageProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key here and returns true, so the key is consumed. finishAffinity
        // closes this activity together with the activities below it in the task that share its
        // affinity, not only this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), ManageProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
