/*
 * Lets the logged-in member send an interest message to another profile, whose id arrives as the
 * "senderID" intent extra. onCreate starts Get_Viewdata to fetch that profile, including the push
 * registration id kept in fire_baseid. It then binds the views and shows the target id next to the
 * member's own "uniq_ID" from preferences. Picking a radio button replaces the default text in
 * ioption. Tapping the card runs GetUpdate, which posts both ids and the text and shows the
 * server's reply in a bottom sheet; confirming a success sheet runs Get_firbase, which needs
 * Get_Viewdata to have finished first.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.HttpHandler;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressInterest extends Activity {
    private RadioButton r_msp1,r_msp2,r_msp3,r_msp4;
    private RadioGroup radioInterest;
    private CardView  cardSendMyInterest;
    private String name,membertype,profile_Id,Interesteduser_Id,RecId;
    /**
     * Default interest text, sent when the user never touches the radio group; each selection
     * overwrites it with the trimmed label of the chosen button.
     */
    private String ioption="I am interested in your profile. If you are interested in my profile, then please contact me.";
    /**
     * uniqID is written by three tasks: Get_Viewdata sets it to the fetched profile's id,
     * GetUpdate overwrites it with the member's id from txtProfiledId before posting, and
     * Get_firbase resets it from preferences before building the notification.
     */
    private String uniqID,userdataID;
    private String message1,strIntrest;
    /**
     * Push registration id of the viewed profile, written by Get_Viewdata on its background
     * thread; it stays null until that request succeeds, and while it is null or empty the success
     * sheet sends no notification.
     */
    String fire_baseid;
    private TextView txtInterested,txtProfiledId;
    private ProgressDialog pDialog;
    private JSONParser jsonParserc = new JSONParser();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.expressinterestfragment);
        try{
            // Id of the profile that receives the interest; it is null when the activity is opened
            // without the extra.
            strIntrest =  getIntent().getStringExtra("senderID");
            if(AppValidations.isNetworkConnected(this)) {
                // Started before the views are bound, which is possible because the task touches
                // only fields and preferences; it must finish before the success sheet is
                // confirmed, or fire_baseid is still unset.
                new Get_Viewdata().execute();
                SharedPreferences userdetails = getSharedPreferences("LoginDetails", ExpressInterest.this.MODE_PRIVATE);
                SharedPreferences.Editor edit = userdetails.edit();
                profile_Id = userdetails.getString("uniq_ID", null);
                txtInterested = (TextView) findViewById(R.id.txtInterested);
                txtProfiledId = (TextView) findViewById(R.id.txtProfiledId);
                radioInterest = (RadioGroup) findViewById(R.id.radioInterest);
                cardSendMyInterest = (CardView) findViewById(R.id.cardSendMyInterest);
                r_msp1 = (RadioButton) findViewById(R.id.radio_searching);
                r_msp2 = (RadioButton) findViewById(R.id.radio_interested);
                r_msp3 = (RadioButton) findViewById(R.id.radio_viewed);
                r_msp4 = (RadioButton) findViewById(R.id.radio_veryspecial);
                // GetUpdate reads both ids back from these two text views, so they must be filled
                // here; without a target id the user is sent to ViewPage_Profile with the same
                // null or empty extra, and this activity stays open underneath.
                if(strIntrest!=null && !strIntrest.isEmpty()) {
                    txtInterested.setText(strIntrest);
                    txtProfiledId.setText(profile_Id);
                }else{
                    Intent intent = new Intent(this, ViewPage_Profile.class);
                    intent.putExtra("senderID", strIntrest);
                    startActivity(intent);
                }
                radioInterest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // A checked id not listed here leaves ioption unchanged.
                        switch (checkedId) {
                            case R.id.radio_searching:
                                ioption = r_msp1.getText().toString().trim();
                                break;
                            case R.id.radio_interested:
                                ioption = r_msp2.getText().toString().trim();
                                break;
                            case R.id.radio_viewed:
                                ioption = r_msp3.getText().toString().trim();
                                break;
                            case R.id.radio_veryspecial:
                                ioption = r_msp4.getText().toString().trim();
                                break;
                        }
                    }
                });
                cardSendMyInterest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new GetUpdate().execute();

                    }
                });
            }else{
                // When offline no views are bound and no listeners are attached, so the screen
                // does nothing behind the alert.
                AlertManager.showDialog(this, getString(R.string.alert_title), "Please connect to working Internet connection..!", getString(R.string.ok));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Posts the interest and reports the outcome, keeping a non-cancelable progress dialog up for
     * the whole request.
     */
    private class GetUpdate extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ExpressInterest.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }
        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // RecId is the target profile and uniqID the logged-in member, both taken from the
                // text views filled in onCreate.
                RecId = txtInterested.getText().toString().trim();
                uniqID = txtProfiledId.getText().toString().trim();
                String sentname = getString(R.string.appUsername);
                List<NameValuePair> jsonparms = new ArrayList<NameValuePair>();
                jsonparms.add(new BasicNameValuePair("uniqID", uniqID.trim()));
                jsonparms.add(new BasicNameValuePair("RecId", RecId.trim()));
                jsonparms.add(new BasicNameValuePair("ioption", ioption.trim()));
                jsonparms.add(new BasicNameValuePair("appname", "AppMuslim".trim()));
                jsonparms.add(new BasicNameValuePair("aname", sentname.trim()));
                String sURL = "https://www.matchmaker.example/json/pages/expressinterest.php";
                // Any failure here, including a null json, is caught below and leaves message1
                // holding whatever it held before.
                JSONObject json = jsonParserc.makeHttpRequest(sURL, "POST", jsonparms);
                Log.d("Create Response", json.toString());
                message1 = json.getString("message");
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Three outcomes: the exact reply "Send intrest" shows a fixed success text and offers
            // the notification step, any other message is shown verbatim with a plain close
            // button, and a null message sends the user to ViewPage_Profile for the same target.
            if(message1 != null){
                if(message1.equals("Send intrest")) {
                    final BottomSheetDialog dialog = new BottomSheetDialog(ExpressInterest.this);
                    dialog.setContentView(R.layout.bottomdialog);
                    dialog.setCancelable(true);
                    final TextView txt_messges = (TextView) dialog.findViewById(R.id.txt_messges);
                    CardView submit = (CardView) dialog.findViewById(R.id.submit);
                    txt_messges.setText("Your Interest Message Has Been Sent...");
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The push is sent only when Get_Viewdata found a non-empty
                            // registration id; the sheet is dismissed either way.
                            if (fire_baseid != null && !fire_baseid.isEmpty()) {
                                new Get_firbase().execute();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else{
                    final BottomSheetDialog dialog = new BottomSheetDialog(ExpressInterest.this);
                    dialog.setContentView(R.layout.bottomdialog);
                    dialog.setCancelable(true);
                    final TextView txt_messges = (TextView) dialog.findViewById(R.id.txt_messges);
                    CardView submit = (CardView) dialog.findViewById(R.id.submit);
                    txt_messges.setText(message1);
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }else{
                Intent intent = new Intent(ExpressInterest.this, ViewPage_Profile.class);
                intent.putExtra("senderID", strIntrest);
                startActivity(intent);
            }
        }
    }
    /**
     * Fetches the target profile by id and copies its fields into the activity; later code reads
     * only userdataID and fire_baseid from it.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try{
                SharedPreferences userdetails = getSharedPreferences("LoginDetails", ExpressInterest.this.MODE_PRIVATE);
                SharedPreferences.Editor edit = userdetails.edit();
                profile_Id = userdetails.getString("uniq_ID", null);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // If strIntrest is null this throws; the exception is caught, userdataID stays
                // null and onPostExecute shows the busy toast.
                params.add(new BasicNameValuePair("userid",strIntrest.trim()));
                String sURL = "https://www.matchmaker.example/json/pages/profile.php";
                JSONObject json = jsonParserc.makeHttpRequest(sURL, "POST", params);
                Log.d("Create Response", json.toString());
                JSONArray response = json.getJSONArray("Details");
                // Each key is copied only when present: a key holding JSON null becomes the empty
                // string and a missing key keeps the earlier value; with several entries in
                // "Details" the last one wins.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject profile = response.getJSONObject(i);
                    if(profile.has("userdataID")) {
                        if (!profile.isNull("userdataID"))
                            userdataID = profile.getString("userdataID");
                        else
                            userdataID = "";
                    }
                    if(profile.has("uniqID")) {
                        if (!profile.isNull("uniqID"))
                            uniqID = profile.getString("uniqID");
                        else
                            uniqID = "";
                    }
                    if(profile.has("name")) {
                        if (!profile.isNull("name"))
                            name = profile.getString("name");
                        else
                            name = "";
                    }
                    if(profile.has("membertype")) {
                        if (!profile.isNull("membertype"))
                            membertype = profile.getString("membertype");
                        else
                            membertype = "";
                    }
                    if(profile.has("fire_baseid")) {
                        if (!profile.isNull("fire_baseid"))
                            fire_baseid = profile.getString("fire_baseid");
                        else
                            fire_baseid ="";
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
            // A null or empty userdataID is treated as a failed fetch; the toast is the only
            // signal, and the screen stays usable.
            if (userdataID == null || userdataID.isEmpty()) {
                Toast.makeText(ExpressInterest.this, "Server busy please try again later", Toast.LENGTH_LONG).show();
            }
        }
    }
    // Sends a push notification about the interest to the recipient's device
    private class Get_firbase extends AsyncTask<Void, Void,Void >{
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                SharedPreferences userdetails = getSharedPreferences("LoginDetails", ExpressInterest.this.MODE_PRIVATE);
                SharedPreferences.Editor edit = userdetails.edit();
                uniqID = userdetails.getString("uniq_ID", null);
                String usertype="Profile%20Id";
                String message="Interest%20Sent";
                // Spaces are written as %20 because the text goes straight into a query string;
                // for a uniq_ID of ABC123 the message decodes to "Interest Sent by Profile Id
                // (ABC123)".
                String axtuser = message+"%20by%20"+usertype+"%20("+uniqID+")";
                HttpHandler sh = new HttpHandler();
                // A GET request carrying the recipient's registration id, a fixed title and
                // push_type=individual; the response is only logged.
                String jsonStr = sh.makeServiceCall("https://www.matchmaker.example/json/notification/index.php?regId="+fire_baseid+"&title=Interest%20Received&message="+axtuser+"&push_type=individual&appname=AppMuslim");
                Log.d("Create Response", jsonStr.toString());
            }catch (Exception e){
                e.printStackTrace();
                finish();
            }
            return null;
        }
    }
}
