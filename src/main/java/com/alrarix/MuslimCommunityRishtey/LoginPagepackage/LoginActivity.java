/*
 * Entry screen: when a uniq_ID is already stored it skips straight to the home screen. Otherwise
 * it collects e-mail and password and posts them through AccountRequest, which runs the request
 * off the main thread. On a "Success" reply, saveLoginDetails writes the returned ids to
 * LoginDetails before the next activity starts, so that screen finds them stored. Any other reply
 * text is shown to the user as it came.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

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
import android.widget.EditText;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The program's start: e-mail and password are checked by login.php; the member's ids go into the
 * LoginDetails preferences that every other screen reads. A member already logged in goes straight home.
 */
public class LoginActivity extends Activity {

    EditText editEmail, editPassword;
    CardView card_login;
    TextView txtRegister;
    String email, password;
    /**
     * LoginDetails preferences; read here only to decide whether to skip the login form.
     */
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String uniq_ID = pref.getString("uniq_ID", null);
        // A stored empty string counts as logged out. saveLoginDetails can store one, because
        // optString gives "" when the reply has no uniqID.
        if (uniq_ID != null && !uniq_ID.isEmpty()) {
            startActivity(new Intent(this, HomePageActivity.class));
            finish();
            // Returning before setContentView means the form is never inflated and none of the
            // listeners below are set.
            return;
        }
        setContentView(R.layout.activity_login);
        editEmail = (EditText) findViewById(R.id.editEmail);
        editPassword = (EditText) findViewById(R.id.editPassword);
        card_login = (CardView) findViewById(R.id.card_login);
        txtRegister = (TextView) findViewById(R.id.txtRegister);

        card_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = editEmail.getText().toString().trim();
                // Both fields are trimmed, so a password with leading or trailing spaces is sent
                // without them.
                password = editPassword.getText().toString().trim();
                // Checks run in order: empty email, then empty password, then network, so only the
                // first problem is reported.
                if (email.isEmpty()) {
                    Snackbar.make(v, "Please Enter Email Id ..!", Snackbar.LENGTH_LONG).show();
                } else if (password.isEmpty()) {
                    Snackbar.make(v, "Please Enter Password ..!", Snackbar.LENGTH_LONG).show();
                } else if (!AppValidations.isNetworkConnected(LoginActivity.this)) {
                    AlertManager.showDialog(LoginActivity.this, getString(R.string.alert_title),
                            "Please connect to working Internet connection..!", getString(R.string.ok));
                } else {
                    login();
                }
            }
        });

        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity01.class));
            }
        });
    }

    private void login() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("emailID", email));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("appname", "AppMuslim"));
        // card_login anchors any Snackbar the task shows, and HomePageActivity is the screen
        // opened on success.
        new AccountRequest(this, card_login, "https://www.matrimony.example/json/pages/login.php", params,
                HomePageActivity.class).execute();
    }

    /**
     * Posts login.php or registration.php (both answer alike): on "Success" the member's ids go into
     * LoginDetails and the next screen opens; any other answer is shown as it came.
     */
    static class AccountRequest extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Static nested task: all the outer state it uses comes through these fields, so it can
         * serve any activity that passes itself in.
         */
        private final Activity activity;
        private final View anchor;
        private final String url;
        private final List<NameValuePair> params;
        private final Class<?> next;
        private ProgressDialog pDialog;

        AccountRequest(Activity activity, View anchor, String url, List<NameValuePair> params, Class<?> next) {
            this.activity = activity;
            this.anchor = anchor;
            this.url = url;
            this.params = params;
            this.next = next;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            // A new parser per run; a null result stands for any failure and is sorted out in
            // onPostExecute.
            return new JSONParser().makeHttpRequest(url, "POST", params);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // optString with a null fallback sends both a null reply and a reply without message
            // to the busy notice.
            String message = json == null ? null : json.optString("message", null);
            if (message == null) {
                Log.e("AccountRequest", url + " answered " + json);
                Snackbar.make(anchor, "Sorry Server Busy....", Snackbar.LENGTH_LONG).show();
            } else if (message.equals("Success")) {
                // Preferences are committed before the next screen starts, so its onCreate can
                // already read uniq_ID.
                saveLoginDetails(activity, json);
                activity.startActivity(new Intent(activity, next));
                // Finishing removes the login form from the back stack, so back from the next
                // screen does not return to it.
                activity.finish();
            } else {
                Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /** Writes the answer of login.php (or registration.php, which answers alike) to LoginDetails. */
    static void saveLoginDetails(Activity activity, JSONObject json) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("LoginDetails", MODE_PRIVATE).edit();
        editor.putString("uniq_ID", json.optString("uniqID"));
        editor.putString("email_ID", json.optString("emailID"));
        editor.putString("gender", json.optString("sex"));
        // The reply's userdataID is stored under IDs and sex under gender; readers use these
        // stored keys, not the reply's names.
        editor.putString("IDs", json.optString("userdataID"));
        editor.putString("lastlogin", json.optString("lastlogin"));
        editor.commit();
    }
}
