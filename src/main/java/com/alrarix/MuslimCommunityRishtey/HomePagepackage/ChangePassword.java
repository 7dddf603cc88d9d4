/*
 * Runs a change-password form that posts the old and new passwords, with the uniq_ID saved in the
 * "LoginDetails" preferences, to a changepassword endpoint. The click handler on card_view52 trims
 * the three fields, leaves if no ID is stored, and validates them before starting GetUpdate.
 * GetUpdate shows a progress dialog, sends the request on a background thread and keeps the
 * server's "message" in message1. onPostExecute then shows a success sheet, the server message, or
 * a busy notice. The task reads the field values captured at click time, so it must be started
 * only from the handler.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {


    SharedPreferences.Editor editor;
    /**
     * message1 is written in doInBackground and read in onPostExecute, and AsyncTask orders those
     * two steps.
     */
    String message1,uniq_ID;
    EditText editConfirm,editNewPass,editOldPass;

    /**
     * Trimmed input captured on each click and read later by GetUpdate.
     */
    String conform,newPass,oldpass;
    Snackbar snackbar;
    CardView card_view52;

    JSONParser jsonParserc = new JSONParser();
    ProgressDialog pDialog;
    SharedPreferences pref;

    JSONObject json;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        setTitle("Change Password");
        pref = getSharedPreferences("LoginDetails", 0);
        editor = pref.edit();
        uniq_ID = pref.getString("uniq_ID", null);

        card_view52 = (CardView)findViewById(R.id.card_view52);
        editConfirm = (EditText)findViewById(R.id.editConfirm);
        editNewPass = (EditText)findViewById(R.id.editNewPass);
        editOldPass = (EditText)findViewById(R.id.editOldPass);

        card_view52.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform = editConfirm.getText().toString().trim();
                newPass = editNewPass.getText().toString().trim();
                oldpass = editOldPass.getText().toString().trim();
                // Without a stored ID no request is sent; the screen just closes.
                if(uniq_ID == null || uniq_ID.isEmpty()){
                    onBackPressed();
                    ChangePassword.this.finish();
                }
                else {
                    // Matching is checked before emptiness, so old "", new "a", confirm "b"
                    // reports the mismatch, while old "", new "", confirm "" reports the missing
                    // old password.
                    if (newPass.equals(conform)) {

                        if (oldpass == null || oldpass.isEmpty()) {
                            snackbar = Snackbar.make(v, "Plese Enter Old Password ..!", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        } else {
                            if (newPass == null || newPass.isEmpty()) {
                                snackbar = Snackbar.make(v, "Plese Enter New Password ..!", Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                            else
                            {
                                if (conform == null || conform.isEmpty()) {
                                    snackbar = Snackbar.make(v, "Plese Enter Confirm New Password..!", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                } else {
                                    // A new task is created per click because an AsyncTask
                                    // instance can execute only once.
                                    new GetUpdate().execute();
                                }
                            }
                        }
                    } else {
                        snackbar = Snackbar.make(v, "Error Message: Password does not match the confirm password..!", Snackbar.LENGTH_LONG);
                        snackbar.show();
                        // Clears the confirm field and ends with focus on the new password field,
                        // since the later requestFocus wins.
                        editConfirm.requestFocus();
                        editConfirm.setText("");
                        editNewPass.requestFocus();
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ChangePassword.this.finish();
    }

  private class GetUpdate extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ChangePassword.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the form can't be resubmitted while the request is running.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                pref = getSharedPreferences("LoginDetails", 0);
                editor = pref.edit();
                // Read again here; if it is now null, trim throws, the exception is caught and
                // message1 stays null.
                uniq_ID = pref.getString("uniq_ID", null);
                // Reset so a message from an earlier attempt is never shown for this one.
                message1 = null;
                // Create Message Data
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uniqID", uniq_ID.trim()));
                params.add(new BasicNameValuePair("oldpass", oldpass.trim()));
                params.add(new BasicNameValuePair("newpass", newPass.trim()));
                JSONObject json = jsonParserc.makeHttpRequest(
                        "https://www.matrimony-app.example/json/pages/changepassword.php", "POST", params);

                // A null response makes toString throw, which also lands in the catch with
                // message1 null.
                Log.d("Create Response", json.toString());
                // If the request or JSON parsing throws, message1 stays null, which onPostExecute
                // reports as a failure.
                message1 = json.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed before any result is shown.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (message1!=null) {
                // Only the exact string "Success" shows the confirmation sheet; any other message,
                // or a failed request, is shown on the form, which stays open for another try.
                if (message1.equals("Success")) {

                    final BottomSheetDialog dialog = new BottomSheetDialog(ChangePassword.this);
                    dialog.setContentView(R.layout.bottomdialog);
                    dialog.setCancelable(true);
                    TextView text = (TextView) dialog.findViewById(R.id.txt_messges);
                    text.setText("Password Changed Successfully..!");
                    CardView submit  = (CardView) dialog.findViewById(R.id.submit);
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          // onBackPressed already finishes the activity, which closes the form
                          // once the user confirms the success sheet.
                          onBackPressed();
                          ChangePassword.this.finish();
                        }
                    });
                    dialog.show();

                } else {
                    // The server's message text is shown as is.
                    snackbar = Snackbar.make(card_view52, message1, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
            else
            {
                // Reached when the request, the JSON parsing or the "message" lookup failed.
                snackbar = Snackbar.make(card_view52, "Server busy please try again later", Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        }

    }
}
