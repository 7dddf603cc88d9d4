/*
 * Lets the logged-in member compose a message to another member, whose id and name arrive as the
 * "senderID" and "name" intent extras. With a network connection, Get_Viewdata fetches the
 * sender's own profile and fills the To and From labels. The Send card checks the subject and
 * text, then Get_SendMessges issues a GET with both in the query. The server's "success" text is
 * shown in a bottom sheet. uniqID from the profile fetch, and sub and txtMess from the click
 * handler, are shared fields that the send task reads.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.HttpHandler;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SendMessges extends Activity {
    private ProgressDialog pDialog;
    private JSONParser jsonParserc = new JSONParser();
    private JSONParser jsonParse = new JSONParser();
    private String profile_Id;
    private String uniqID;
    private String name;
    private String membertype;
    private String userdataID;
    private String username;
    private String RecId;
    private String message1;
    private String strIntrest;
    private TextView txttoname;
    private TextView txtfromname;
    private String Senduser_Id;
    private String messes;
    private CardView cardSendMes;
    private EditText editTExtmess;
    private EditText editSubject;
    private String sub;
    private String txtMess;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sendmessgesfragment);
        try {
            // This extra is the recipient's id; it is shown in the To label and sent as pid.
            Senduser_Id = getIntent().getStringExtra("senderID");
            username = getIntent().getStringExtra("name");
            // Without a connection only an alert is shown: views are not bound and no Send
            // listener is set.
            if (AppValidations.isNetworkConnected(SendMessges.this)) {
                SharedPreferences pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                profile_Id = pref.getString("uniq_ID", null);
                txttoname = (TextView) findViewById(R.id.txttoname);
                txtfromname = (TextView) findViewById(R.id.txtfromname);
                cardSendMes = (CardView) findViewById(R.id.cardSendMes);
                editTExtmess = (EditText) findViewById(R.id.editTExtmess);
                editSubject = (EditText) findViewById(R.id.editSubject);

                // Both extras are needed before the profile is fetched; otherwise the activity
                // backs out at once.
                if (Senduser_Id != null && !username.isEmpty()) {
                    new Get_Viewdata().execute();
                } else {
                    onBackPressed();
                }
                cardSendMes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Both inputs are trimmed, so text made only of spaces counts as empty.
                        sub = editSubject.getText().toString().trim();
                        txtMess = editTExtmess.getText().toString().trim();

                        // The subject is checked first, so when both inputs are empty only the
                        // subject snackbar appears and focus moves to the subject.
                        if (sub != null && !sub.isEmpty()) {
                            if (txtMess != null && !txtMess.isEmpty()) {
                                // The request uses uniqID, which Get_Viewdata sets. If it is still
                                // null, the send task's replace call throws, messes stays null and
                                // the failure branch runs.
                                new SendMessges.Get_SendMessges().execute();
                            } else {
                                Snackbar.make(v, "Plese Enter Text Message ...!", Snackbar.LENGTH_LONG).show();
                                editTExtmess.requestFocus();
                            }
                        } else {
                            Snackbar.make(v, "Plese Enter Subject ...!", Snackbar.LENGTH_LONG).show();
                            editSubject.requestFocus();
                        }
                    }
                });
            } else {
                AlertManager.showDialog(SendMessges.this, getString(R.string.alert_title), "Please connect to working Internet connection..!", getString(R.string.ok));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the stored login id to the profile endpoint. Unlike the search screen, fields are not
     * reset for each element, so a key missing from the last element keeps its earlier value (null
     * at first).
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SharedPreferences pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                profile_Id = pref.getString("uniq_ID", null);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("userid", profile_Id.toString().trim()));
                JSONObject json = jsonParserc.makeHttpRequest("https://www.app-backend.example/json/pages/profile.php", "POST", params);
                Log.d("Create Response", json.toString());
                JSONArray array = json.getJSONArray("Details");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject c = array.getJSONObject(i);
                    if (c.has("userdataID")) {
                        if (!c.isNull("userdataID")) {
                            userdataID = c.getString("userdataID");
                        } else {
                            userdataID = "";
                        }
                    }
                    if (c.has("uniqID")) {
                        if (!c.isNull("uniqID")) {
                            uniqID = c.getString("uniqID");
                        } else {
                            uniqID = "";
                        }
                    }
                    if (c.has("name")) {
                        if (!c.isNull("name")) {
                            name = c.getString("name");
                        } else {
                            name = "";
                        }
                    }
                    if (c.has("membertype")) {
                        if (!c.isNull("membertype")) {
                            membertype = c.getString("membertype");
                        } else {
                            membertype = "";
                        }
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
            // A non-empty userdataID counts as a successful fetch. Each label puts the id on one
            // line and the name on the next, for example "M12\nAli".
            if (userdataID != null && !userdataID.isEmpty()) {
                txttoname.setText(Senduser_Id + "\n" + username);
                txtfromname.setText(uniqID + "\n" + name);
            } else {
                Toast.makeText(SendMessges.this, "Server busy please try again later", Toast.LENGTH_LONG).show();
            }

        }

    }

    private class Get_SendMessges extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog blocks input while the send runs; onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(SendMessges.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Reset first so that a failure in this run cannot show the result of an earlier
                // send.
                messes = null;
                HttpHandler sh = new HttpHandler();
                String MAPPNAME = getString(R.string.appUsername);
                // Ids and the app name only have their spaces replaced by "%20". Subject and
                // message get full UTF-8 form encoding, so "Hi there" becomes "Hi+there". The
                // fields are overwritten with these encoded forms; sub and txtMess are read again
                // from the inputs on each click, and repeating the replace on the ids changes
                // nothing.
                MAPPNAME = MAPPNAME.replace(" ", "%20");
                uniqID = uniqID.replace(" ", "%20");
                String appName = "AppMuslim";
                appName = appName.replace(" ", "%20");
                Senduser_Id = Senduser_Id.replace(" ", "%20");
                sub = URLEncoder.encode(sub, "UTF-8");
                txtMess = URLEncoder.encode(txtMess, "UTF-8");
                String jsonStr = sh.makeServiceCall("https://www.app-backend.example/json/pages/sendmassege.php?uniqID=" + uniqID + "&pid=" + Senduser_Id + "&sub=" + sub + "&message=" + txtMess + "&appname=" + appName + "&aname=" + MAPPNAME);
                Log.e("ContentValues", "Response from url: " + jsonStr);
                JSONObject jsonObj = new JSONObject(jsonStr);
                // The server's "success" string is shown as it stands. A non-JSON reply or a
                // missing key throws, the catch prints it, and messes stays null.
                messes = jsonObj.getString("success");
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
            // A non-null result opens a bottom sheet that the submit card dismisses. Otherwise a
            // toast is shown and the home activity is started on top of this one.
            if (messes != null && messes != null) {
                final BottomSheetDialog dialog = new BottomSheetDialog(SendMessges.this);
                dialog.setContentView(R.layout.bottomdialog);
                dialog.setCancelable(true);
                TextView txt_messges = (TextView) dialog.findViewById(R.id.txt_messges);
                txt_messges.setText(messes);
                CardView cardView = (CardView) dialog.findViewById(R.id.submit);
                cardView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(SendMessges.this, "Server busy please try again later", Toast.LENGTH_LONG).show();
                Intent in = new Intent(SendMessges.this, HomePageActivity.class);
                startActivity(in);
            }
        }
    }

}
