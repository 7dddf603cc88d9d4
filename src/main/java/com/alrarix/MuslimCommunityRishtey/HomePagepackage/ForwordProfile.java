/*
 * Forwards another member's profile, identified by the "senderID" extra, to a recipient name and
 * email typed in by the logged-in member. onCreate reads the member's "uniq_ID" from preferences
 * and wires the forward card, which checks both inputs before starting Createforward.
 * Createforward sends the member id, the recipient details and the profile id as a GET query and
 * turns the server's "message" into a toast. When no profile id was passed, it opens
 * HomePageActivity instead.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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

public class ForwordProfile extends Activity {
    private EditText editUsername,editEmailaddress;
    private CardView cardForward;
    private ProgressDialog pDialog;
    private String name,membertype,uniqID,userdataID,RecId,profile_Id;
    /**
     * Createforward rewrites rname, remail and Senduser_Id in place with spaces encoded, so after
     * a send they hold query-ready text.
     */
    private String rname,remail,Senduser_Id,strIntrest,url_reg;
    private JSONParser jsonParserc = new JSONParser();
    JSONParser jsonParse = new JSONParser();
    private String message1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forwordprofilefragment);
        try {
            // May be null; Createforward then fails while encoding it, and onPostExecute routes
            // the user to HomePageActivity.
            Senduser_Id=  getIntent().getStringExtra("senderID");
            if(AppValidations.isNetworkConnected(this)) {
                SharedPreferences userdetails = getSharedPreferences("LoginDetails", ForwordProfile.this.MODE_PRIVATE);
                SharedPreferences.Editor edit = userdetails.edit();
                profile_Id = userdetails.getString("uniq_ID", null);
                cardForward = (CardView) findViewById(R.id.cardForward);
                editUsername = (EditText) findViewById(R.id.editUsername);
                editEmailaddress = (EditText) findViewById(R.id.editEmailaddress);
                cardForward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both inputs are trimmed first, so entries of only whitespace count as
                        // empty; the name is checked before the email, and each failure shows a
                        // snackbar and focuses that field without starting a request.
                        rname = editUsername.getText().toString().trim();
                        remail = editEmailaddress.getText().toString().trim();
                        if(rname!=null && !rname.isEmpty()){
                            if(remail !=null && !remail.isEmpty()){
                                new Createforward().execute();
                            }else{
                                Snackbar.make(v, "Plese Enter Recipient's Email Address..!", Snackbar.LENGTH_LONG).show();
                                editEmailaddress.requestFocus();

                            }
                        }else{
                            Snackbar.make(v, "Plese Enter Recipient's Name..!", Snackbar.LENGTH_LONG).show();
                            editUsername.requestFocus();
                        }
                    }
                });
            }else{
                // When offline the card gets no listener, so tapping it does nothing.
                AlertManager.showDialog(this, getString(R.string.alert_title), "Please connect to working Internet connection..!", getString(R.string.ok));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    class Createforward extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ForwordProfile.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }
        @Override
        protected String doInBackground(String... params) {
            String response ="";
            try {
                // Cleared before each request so a reply from an earlier send is not read as the
                // result of this one.
                message1 = null;
                SharedPreferences userdetails = getSharedPreferences("LoginDetails", ForwordProfile.this.MODE_PRIVATE);
                SharedPreferences.Editor edit = userdetails.edit();
                // Read from preferences again on every send, so the %20 replacement below always
                // starts from the stored value; a missing key makes the replace throw, which is
                // caught and ends with the busy toast.
                profile_Id = userdetails.getString("uniq_ID", null);
                HttpHandler  sh = new HttpHandler();
                // Only spaces are encoded: a name typed as "first last" reaches the query as
                // rname=first%20last.
                profile_Id = profile_Id.replace(" ","%20");
                rname = rname.replace(" ","%20");
                remail = remail.replace(" ","%20");
                Senduser_Id = Senduser_Id.replace(" ","%20");
                String url ="https://www.matchmaker.example/json/pages/forwordmail.php?uniqID="+profile_Id+"&rname="+rname+"&remail="+remail+"&pid="+Senduser_Id;
                response = sh.makeServiceCall(url);
                Log.e("ContentValues", "Response from url: " + response);
                JSONObject json;
                // A null response leaves message1 null, and a reply without a "message" key throws
                // and is caught with the same result.
                if(response != null){
                    json = new JSONObject(response);
                    message1 = json.getString("message");
                }else {
                    Log.e("ContentValues", "server. busy");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String file_url) {
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Senduser_Id decides the route: without a profile id nothing could be forwarded, so
            // the user is taken home; otherwise only the exact reply "Success" counts, and every
            // other outcome, including a null message, shows the busy toast.
            if (Senduser_Id != null) {
                if ("Success".equals(message1)) {
                    Toast.makeText(ForwordProfile.this, "Profiles Forward Successfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ForwordProfile.this, "Server busy please try again later", Toast.LENGTH_LONG).show();
                }
            } else {
                Intent intent = new Intent(ForwordProfile.this, HomePageActivity.class);
                startActivity(intent);
            }
        }
    }
    /**
     * Fetches the logged-in member's own profile by uniq_ID into name, membertype, uniqID and
     * userdataID; a key holding JSON null becomes the empty string and a missing key keeps the
     * earlier value.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try{
                SharedPreferences userdetails = getSharedPreferences("LoginDetails", ForwordProfile.this.MODE_PRIVATE);
                SharedPreferences.Editor edit = userdetails.edit();
                profile_Id = userdetails.getString("uniq_ID", null);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("userid",profile_Id.toString().trim()));
                String sURL = "https://www.matchmaker.example/json/pages/profile.php";
                JSONObject json = jsonParserc.makeHttpRequest(sURL, "POST", params);
                Log.d("Create Response", json.toString());
                JSONArray response = json.getJSONArray("Details");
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
            // A null or empty userdataID after the fetch is reported as a busy server.
            if (userdataID == null || userdataID.isEmpty()) {
                Toast.makeText(ForwordProfile.this, "Server busy please try again later", Toast.LENGTH_LONG).show();
            }
        }
    }
}
