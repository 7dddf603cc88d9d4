/*
 * Collects a member's family details on a form screen, posts them to a server, and then moves on
 * to the partner-preference step. onCreate reads the stored profile id, shows a prompt dialog, and
 * wires up radio groups, spinners and two occupation pickers. Each of these writes into a plain
 * String field of the activity whenever the user changes it. Tapping the submit card copies the
 * four text inputs into more fields and starts GetmyfamilyDet, which sends all those fields as
 * POST parameters on a background thread and stores the reply's message in msg. onPostExecute
 * checks msg to choose between a success dialog and an error toast. Any field no listener has
 * touched keeps its declared default, and that default is what gets sent.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ComonAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ManageProfileActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FamilyDetailActivity04 extends Activity {
    /**
     * A single parser serves every submission; GetmyfamilyDet calls its makeHttpRequest and treats
     * the returned object as the server reply.
     */
    JSONParser jsonParserc = new JSONParser();
    /**
     * A new progress dialog is created in each task's onPreExecute and dismissed in onPostExecute;
     * it is set non-cancelable, so back does not close it while a request runs.
     */
    private ProgressDialog pDialog;
    Snackbar snackbar;
    CardView card_view53,card_view13;
    RadioGroup radioF_V,radioFType,radio_FS;
    /**
     * Read from the LoginDetails preferences under uniq_ID here and read again in the background
     * task. Null means no stored login, which skips the prompt dialog and makes the submission end
     * with msg still null.
     */
    String Profile_ID;
    EditText my_family,f_Occupation,m_Occupation,A_Fo;
    Spinner spinnerS_Details,spinnerNoB_Married,spinnerN_Sisters,spinnerN_SMarried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_family_detail04);
        try {
            SharedPreferences sTore;
            sTore = getSharedPreferences("LoginDetails",MODE_PRIVATE);
            SharedPreferences.Editor edt = sTore.edit();
            // The null default lets the check below tell a missing login apart from a stored id.
            Profile_ID = sTore.getString("uniq_ID", null);

            TextView textviewid = (TextView) findViewById(R.id.txtUseid);
            // With no stored id this shows the word null after the prefix, because Java string
            // concatenation renders a null reference that way.
            textviewid.setText("Id : " + Profile_ID);
/****************************        Radio Buttoms       *******************************************************/
            radioF_V=(RadioGroup)findViewById(R.id.radioF_V);
            radioFType=(RadioGroup)findViewById(R.id.radioFType);
            radio_FS=(RadioGroup)findViewById(R.id.radio_FS);
/************************************************************************************************************/
/****************************        CardView       *******************************************************/
            card_view53 = (CardView)findViewById(R.id.card_view53);
/************************************************************************************************************/
/******************************    Spinner Layouts    ******************************************************/
            spinnerS_Details = (Spinner) findViewById(R.id.spinnerS_Details);
            spinnerNoB_Married = (Spinner) findViewById(R.id.spinnerNoB_Married);
            spinnerN_Sisters = (Spinner) findViewById(R.id.spinnerN_Sisters);
            spinnerN_SMarried = (Spinner) findViewById(R.id.spinnerN_SMarried);
/************************************************************************************************************/
/****************************        EditText Layouts       *******************************************************/
            f_Occupation = (EditText)findViewById(R.id.f_Occupation);
            m_Occupation = (EditText)findViewById(R.id.m_Occupation);
            A_Fo = (EditText)findViewById(R.id.A_Fo);
            my_family = (EditText)findViewById(R.id.edmy_family);
/************************************************************************************************************/
                    if (Profile_ID != null) {

                        // The dialog is local and final so that both card listeners below can
                        // reach it.
                        final Dialog dialog = new Dialog(FamilyDetailActivity04.this, R.style.PauseDialog);
                        dialog.setContentView(R.layout.dialog011);
                        dialog.setTitle("Family Details.");


                        TextView text = (TextView) dialog.findViewById(R.id.txt);
                        text.setText("Fill your Family Details.");

                        CardView btn1 = (CardView) dialog.findViewById(R.id.submit);
                        CardView btn2 = (CardView) dialog.findViewById(R.id.later);

                        // The later card starts PartnerPreferenceActivity05 and finishes this
                        // activity without sending anything.
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                Intent intent = new Intent(FamilyDetailActivity04.this.getApplicationContext(), PartnerPreferenceActivity05.class);
                                startActivity(intent);

                                FamilyDetailActivity04.this.finish();

                            }
                        });

                        // The submit card here only dismisses the prompt; sending happens later
                        // from card_view13.
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }

                        });

                        dialog.show();
                    }

/**************************      Family Variables     ****************************************************/
            radioF_V.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    switch (checkedId) {
                        case R.id.radio_Mo:
                             RadioButton btnOption1 =  (RadioButton)findViewById(R.id.radio_Mo);
                            familyValues = btnOption1.getText().toString().trim();
                            break;
                        case R.id.radio_Odox:
                             RadioButton btnOption2 =  (RadioButton)findViewById(R.id.radio_Odox);
                            familyValues = btnOption2.getText().toString().trim();
                            break;
                        case R.id.radio_Liberal:
                             RadioButton btnOption3 =  (RadioButton)findViewById(R.id.radio_Liberal);
                            familyValues = btnOption3.getText().toString().trim();
                            break;
                        case R.id.radio_T_nal:
                             RadioButton btnOption4 =  (RadioButton)findViewById(R.id.radio_T_nal);
                            familyValues = btnOption4.getText().toString().trim();
                            break;
                    }
                }
            });
            // Same pattern for family type; with no change the default Other is sent, and checking
            // the Joint button stores that button's label instead.
            radioFType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    switch (checkedId) {
                        case R.id.radio_Nuclear:
                             RadioButton btnOption1 =  (RadioButton)findViewById(R.id.radio_Nuclear);
                            familyType = btnOption1.getText().toString().trim();
                            break;
                        case R.id.radio_Joint:
                             RadioButton btnOption2 =  (RadioButton)findViewById(R.id.radio_Joint);
                            familyType =btnOption2.getText().toString().trim();
                            break;
                        case R.id.radio_Other:
                             RadioButton btnOption3 =  (RadioButton)findViewById(R.id.radio_Other);
                            familyType = btnOption3.getText().toString().trim();
                            break;
                    }
                }
            });
            // Same pattern for family status, whose default is Middle Class until one of the three
            // buttons is checked.
            radio_FS.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    switch (checkedId) {
                        case R.id.radio_Upper_MClass:
                             RadioButton btnOption1 =  (RadioButton)findViewById(R.id.radio_Upper_MClass);
                            familyStatus = btnOption1.getText().toString().trim();
                            break;
                        case R.id.radio_mmiClass:
                             RadioButton btnOption2 =  (RadioButton)findViewById(R.id.radio_mmiClass);
                            familyStatus = btnOption2.getText().toString().trim();
                            break;
                        case R.id.radio_RichAffulent:
                             RadioButton btnOption3 =  (RadioButton)findViewById(R.id.radio_RichAffulent);
                            familyStatus = btnOption3.getText().toString().trim();
                            break;
                    }
                }
            });

            // Each spinner listener keeps its field equal to the current selection's toString.
            // Until a selection is delivered, the field holds its empty-string default, and an
            // empty string is what gets sent.
            spinnerS_Details.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                    brother = spinnerS_Details.getSelectedItem().toString();
                }

                // Nothing is reset when the selection clears, so the last stored value is kept and
                // sent.
                public void onNothingSelected(AdapterView<?> arg0) {}
            });

            spinnerNoB_Married.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                    bMarried = spinnerNoB_Married.getSelectedItem().toString();
                }

                public void onNothingSelected(AdapterView<?> arg0) {}
            });
            spinnerN_Sisters.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                    sister = spinnerN_Sisters.getSelectedItem().toString();
                }

                public void onNothingSelected(AdapterView<?> arg0) {}
            });

            // sMarried follows the same rule. The four spinner fields are sent under the keys
            // brother, bMarried, sister and sMarried.
            spinnerN_SMarried.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                    sMarried = spinnerN_SMarried.getSelectedItem().toString();
                }

                public void onNothingSelected(AdapterView<?> arg0) {}
            });

            // Tapping the father's occupation field opens a list popup; the list, adapter and
            // popup are rebuilt on every tap.
            f_Occupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // Labels land in the field exactly as written, with the space after
                        // Retired and the space before Not working. Those spaces are dropped only
                        // when the submit card trims the field text.
                        final ArrayList<String> In_come = new ArrayList<String>();
                        In_come.add("Govt employee");
                        In_come.add("Private employee");
                        In_come.add("Business");
                        In_come.add("Defence");
                        In_come.add("Retired ");
                        In_come.add("Other");
                        In_come.add(" Not working");
                        // ComonAdpter receives the same list that the click handler indexes below,
                        // so row positions and list positions line up.
                        ComonAdpter comonAdapter = new ComonAdpter(FamilyDetailActivity04.this, In_come);
                        LayoutInflater layoutInflater = FamilyDetailActivity04.this.getLayoutInflater();
                        View view1 = layoutInflater.inflate(R.layout.activity_popup_window_sms1, null);
                        ListView popupWindowSmsList = (ListView) view1.findViewById(R.id.popupWindowSmsList);
                        TextView txttitle = (TextView) view1.findViewById(R.id.txttitle);
                        popupWindowSmsList.setAdapter(comonAdapter);
                        txttitle.setText("Father's Occupation");
                        // The popup is a fixed 560 pixels wide and full height. The last argument
                        // makes it focusable, so it takes touches and the back key while it is
                        // open.
                        final PopupWindow walkThroughPopup = new PopupWindow(view1, 560, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        walkThroughPopup.setAnimationStyle(R.style.popup_window_animation_sms);

                        walkThroughPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        walkThroughPopup.setFocusable(true);
                        walkThroughPopup.update();
                        walkThroughPopup.setOutsideTouchable(true);
                        // Shown at the right edge of the window the field belongs to, with zero
                        // offsets so it sits flush right.
                        walkThroughPopup.showAtLocation(f_Occupation, Gravity.RIGHT, 0, 0);

                        popupWindowSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                                // The position indexes In_come directly, so tapping the first row
                                // writes Govt employee into the field and closes the popup.
                                String image =  In_come.get(position);

                                f_Occupation.setText(image);
                                walkThroughPopup.dismiss();
                            }
                        });
                    } catch (Exception ex) {
                        // Any failure while building the popup is only logged, and the field keeps
                        // its earlier text.
                        ex.printStackTrace();
                    }
                }
            });
            m_Occupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        final ArrayList<String> In_come = new ArrayList<String>();
                        // The mother's list starts with an extra Housewife entry, which shifts
                        // every later label by one: here position 1 is Govt employee, not Private
                        // employee.
                        In_come.add("Housewife");
                        In_come.add("Govt employee");
                        In_come.add("Private employee");
                        In_come.add("Business");
                        In_come.add("Defence");
                        In_come.add("Retired ");
                        In_come.add("Other");
                        In_come.add(" Not working");
                        ComonAdpter comonAdapter = new ComonAdpter(FamilyDetailActivity04.this, In_come);
                        LayoutInflater layoutInflater = FamilyDetailActivity04.this.getLayoutInflater();
                        View view1 = layoutInflater.inflate(R.layout.activity_popup_window_sms1, null);
                        ListView popupWindowSmsList = (ListView) view1.findViewById(R.id.popupWindowSmsList);
                        TextView txttitle = (TextView) view1.findViewById(R.id.txttitle);
                        popupWindowSmsList.setAdapter(comonAdapter);
                        txttitle.setText("Mother's Occupation");
                        final PopupWindow walkThroughPopup = new PopupWindow(view1, 560, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        walkThroughPopup.setAnimationStyle(R.style.popup_window_animation_sms);

                        walkThroughPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        walkThroughPopup.setFocusable(true);
                        walkThroughPopup.update();
                        walkThroughPopup.setOutsideTouchable(true);
                        walkThroughPopup.showAtLocation(m_Occupation, Gravity.RIGHT, 0, 0);

                        popupWindowSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                                String image =  In_come.get(position);

                                m_Occupation.setText(image);
                                walkThroughPopup.dismiss();
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Skips submission entirely: opens PartnerPreferenceActivity05 and finishes, so
            // whatever was entered is not sent.
            card_view53.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    Intent intent = new Intent(FamilyDetailActivity04.this.getApplicationContext(), PartnerPreferenceActivity05.class);
                    startActivity(intent);

                    FamilyDetailActivity04.this.finish();
                }

            });
            // card_view13 is looked up only here, and it is the only control that starts a
            // submission.
            card_view13 = (CardView)findViewById(R.id.card_view13);

            card_view13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text fields are sampled only at submit time, unlike the radios and
                    // spinners, which update their fields on every change. This has to happen on
                    // the UI thread before the task starts, because doInBackground only reads the
                    // stored fields.
                    fOccupation = f_Occupation.getText().toString().trim();
                    mOccupation = m_Occupation.getText().toString().trim();
                    ancestralOrigin = A_Fo.getText().toString().trim();
                    aboutf = my_family.getText().toString().trim();

                    // Each tap needs a new task instance, because an AsyncTask instance can be
                    // executed only once.
                    new GetmyfamilyDet().execute();
                }
            });

        }catch(Exception ex){
            // Any exception while finding views or wiring listeners is logged, and the steps after
            // it in onCreate are skipped.
            ex.printStackTrace();
        }
    }
    /**
     * These three defaults apply when the matching radio group is never changed, so a submission
     * with no choices still sends these labels.
     */
    String familyValues = "Moderate";
    String familyType = "Other";
    String familyStatus = "Middle Class";
    /**
     * Spinner-backed fields start empty and change only when a selection is delivered.
     */
    String brother = "";
    String bMarried = "";
    String sister = "";
    String sMarried = "";
    /**
     * Null until the submit card copies the field text in, just before the task starts.
     */
    String fOccupation;
    String mOccupation;
    /**
     * The empty default is overwritten from A_Fo on every submit, while aboutf stays null until
     * the first submit.
     */
    String ancestralOrigin = "";
    String aboutf;
    String passw;
    /**
     * Shared between the task's background and UI threads. It is cleared to null at the start of
     * doInBackground and read in onPostExecute. Null means the request or parsing threw, and an
     * empty string means the reply had no usable message.
     */
    String msg;



    /**
     * Runs one submission: shows a blocking progress dialog, sends every form field in the
     * background, then reports the outcome on the UI thread. As an inner class, it reads and
     * writes the activity's fields directly.
     */
    class GetmyfamilyDet extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FamilyDetailActivity04.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String... args) {
            // The reset keeps an earlier Success from making a later failed request look
            // successful.
            msg = null;
            try {
                SharedPreferences sTore;
                sTore = getSharedPreferences("LoginDetails",MODE_PRIVATE);
                SharedPreferences.Editor edt = sTore.edit();
                // The id is read again from preferences. If it is missing, calling toString on
                // null throws, the catch below logs it, and msg stays null.
                Profile_ID = sTore.getString("uniq_ID", null);
                // The names given here are the form keys sent in the POST body. Values are the
                // activity's fields as they stand when the task runs; for example, familyType is
                // sent as Other if no type button was ever checked.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uniqID", Profile_ID.toString().trim()));
                params.add(new BasicNameValuePair("familyValues", familyValues));
                params.add(new BasicNameValuePair("familyType", familyType));
                params.add(new BasicNameValuePair("familyStatus", familyStatus));
                params.add(new BasicNameValuePair("brother", brother));
                params.add(new BasicNameValuePair("bMarried", bMarried));
                params.add(new BasicNameValuePair("sister", sister));
                params.add(new BasicNameValuePair("sMarried", sMarried));
                params.add(new BasicNameValuePair("fOccupation", fOccupation));
                params.add(new BasicNameValuePair("mOccupation", mOccupation));
                params.add(new BasicNameValuePair("ancestralOrigin", ancestralOrigin));
                params.add(new BasicNameValuePair("aboutf", aboutf));

                // A blocking network call, which is acceptable here because doInBackground runs
                // off the main thread. If the returned object were null, the log line would throw
                // and be caught, leaving msg null.
                JSONObject json = jsonParserc.makeHttpRequest("https://www.matrimony-app.example/json/pages/managefamilydata.php", "POST", params);
                Log.d("Create Response", json.toString());


                // An absent or JSON-null message becomes an empty string, so only an exception
                // leaves msg null. Either way, only an exact Success counts as success afterwards.
                if (json.has("message")) {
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
            // The return value is unused; onPostExecute relies on msg instead.
            return null;
        }

        @Override
        protected void onPostExecute(String args) {

            // The isShowing check avoids dismissing a dialog that is already closed.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

                // msg stays null when the request failed
                if ("Success".equals(msg)) {

                    // The match against Success is exact and case-sensitive. Calling equals on the
                    // literal means a null msg needs no separate check and simply falls through to
                    // the error toast, just like an empty or different message.
                    final Dialog dialog = new Dialog(FamilyDetailActivity04.this, R.style.PauseDialog);
                    dialog.setContentView(R.layout.dialog);
                    dialog.setTitle("Family Details.");


                    TextView text = (TextView) dialog.findViewById(R.id.txt);
                    TextView btntxt = (TextView) dialog.findViewById(R.id.btntxt);
                    text.setText("Family Details \n Submitted successfully....!");

                    CardView btn1 = (CardView) dialog.findViewById(R.id.submit);


                    // Only this card leads on from success: it opens PartnerPreferenceActivity05,
                    // finishes this activity, and then dismisses the dialog.
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent = new Intent(FamilyDetailActivity04.this.getApplicationContext(), PartnerPreferenceActivity05.class);
                            startActivity(intent);

                            FamilyDetailActivity04.this.finish();
                            dialog.dismiss();
                        }

                    });

                    dialog.show();

                } else
                    Toast.makeText(getApplicationContext(), "Error code.. !", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // The framework's default back handling runs first, then ManageProfileActivity is started.
        // CLEAR_TOP removes any activities stacked above an existing instance of it.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ManageProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Intercepts the back key and goes to ManageProfileActivity. finishAffinity closes this
     * activity and those below it in the task with the same affinity, which needs API 16, hence
     * the annotation. Returning true consumes the key, so the default back handling does not run
     * for it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), ManageProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
            return true;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
