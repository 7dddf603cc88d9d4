/*
 * Runs a support chat screen: it loads the user's earlier messages to the admin with their
 * replies, and lets the user send a new message. onCreate loads a banner ad, wires the send button
 * and runs Get_Search4. That task posts the stored uniq_ID, app name and page, then fills five
 * parallel lists for MessgesReciveAdpter3. A tap with non-empty text runs Get_Search3, which posts
 * the text behind a blocking progress dialog. A non-empty "message" in the reply clears the input
 * and opens a bottom sheet whose button reruns Get_Search4 to refresh the list.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.MessgesReciveAdpter3;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineHelp extends Activity {
    /**
     * Reassigned from the "LoginDetails" preferences at the start of each background task before
     * the stored uniq_ID is read.
     */
    SharedPreferences pref;
    private AdView mAdView;
    SharedPreferences.Editor editor;
    private RecyclerView chat_recycler_view;
    private EditText chat_input_msg;
    private ImageView chat_send_msg;
    private RecyclerView.LayoutManager mLayoutManagerview;
    private RecyclerView.Adapter mAdapterView;
    ProgressDialog pDialog;
    private String page = "1";
    /**
     * Captured on the main thread when send is tapped, then read by Get_Search3's background step.
     */
    private String msgContent;
    /**
     * Holds the server's "message" value from the latest send, or null when the reply had no such
     * key or the request failed.
     */
    private String message;
    JSONParser jsonParserc = new JSONParser();
    /**
     * These lists are parallel: index i across all five describes one entry, the user's text with
     * its send date and the admin reply with its reply date. Entries are therefore appended five
     * at a time.
     */
    ArrayList<String> Id = new ArrayList<>();
    ArrayList<String> UserMessage = new ArrayList<>();
    ArrayList<String> SendDate = new ArrayList<>();
    ArrayList<String> AdminMessage = new ArrayList<>();
    ArrayList<String> ReplyDate = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_online_help);
        mAdView = findViewById(R.id.adView);
        // Initialised with the app ID before the first ad request is built and loaded.
        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        chat_input_msg =  findViewById(R.id.chat_input_msg);
        chat_send_msg =  findViewById(R.id.chat_send_msg);
        chat_recycler_view = (RecyclerView) findViewById(R.id.chat_recycler_view);
        chat_recycler_view.setHasFixedSize(true);
        mLayoutManagerview = new LinearLayoutManager(OnlineHelp.this, LinearLayoutManager.VERTICAL, false);
        chat_recycler_view.setLayoutManager(mLayoutManagerview);
        // The history load starts before the click listener is attached. A send can run alongside
        // it, because Get_Search3 never touches the five lists.
        new Get_Search4().execute();
        chat_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgContent = chat_input_msg.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so text made of spaces
                // still starts a send and is trimmed to "" before posting.
                if (!TextUtils.isEmpty(msgContent)) {
                    new Get_Search3().execute();
                }
            }
        });

    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and destroyed before super.onDestroy, but resumed
        // after super.onResume. This keeps the ad's activity inside the activity's own active
        // period.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private class Get_Search4 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The lists are cleared and refilled off the main thread, so the list stops showing
            // them until onPostExecute sets a new adapter.
            chat_recycler_view.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Cleared first so the reload after a send replaces the history instead of
                // appending a second copy of it.
                Id.clear();
                UserMessage.clear();
                SendDate.clear();
                AdminMessage.clear();
                ReplyDate.clear();
                pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();
                // If no uniq_ID is stored, this is null and ID.trim() throws. The catch absorbs
                // the exception, the lists stay empty and no adapter is set.
                String ID = pref.getString("uniq_ID", null);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uniqID", ID.trim()));
                params.add(new BasicNameValuePair("appname", "AppMuslim".trim()));
                // page is "1" and is not changed anywhere in this class, so only that page of
                // history is requested.
                params.add(new BasicNameValuePair("page", page.trim()));
                JSONObject jsonc = jsonParserc.makeHttpRequest(
                        "https://www.app-backend.example/json/pages/sendtoadminmeglist.php", "POST", params);
                Log.d("Create Response", jsonc.toString());
                JSONArray jsonArray_roll = jsonc.getJSONArray("sendtoadminmeglist");
                for (int i = 0; i < jsonArray_roll.length(); i++) {
                    JSONObject jsonObject_idss = jsonArray_roll.getJSONObject(i);
                    // Missing or JSON-null keys become "", so each record adds one entry to every
                    // list. Example: {"Id":"3","AdminMessage":null} adds "3" to Id and "" to the
                    // other four lists.
                    String ids_id = "";
                    if (jsonObject_idss.has("Id")) {
                        if (jsonObject_idss.isNull("Id")) {
                            ids_id = "";
                        } else {
                            ids_id = jsonObject_idss.getString("Id");
                        }
                    }
                    String ids_UserMessage = "";
                    if (jsonObject_idss.has("UserMessage")) {
                        if (jsonObject_idss.isNull("UserMessage")) {
                            ids_UserMessage = "";
                        } else {
                            ids_UserMessage = jsonObject_idss.getString("UserMessage");
                        }
                    }
                    String ids_SendDate = "";
                    if (jsonObject_idss.has("SendDate")) {
                        if (jsonObject_idss.isNull("SendDate")) {
                            ids_SendDate = "";
                        } else {
                            ids_SendDate = jsonObject_idss.getString("SendDate");
                        }
                    }
                    String ids_AdminMessage = "";
                    if (jsonObject_idss.has("AdminMessage")) {
                        if (jsonObject_idss.isNull("AdminMessage")) {
                            ids_AdminMessage = "";
                        } else {
                            ids_AdminMessage = jsonObject_idss.getString("AdminMessage");
                        }
                    }
                    String ids_ReplyDate = "";
                    if (jsonObject_idss.has("ReplyDate")) {
                        if (jsonObject_idss.isNull("ReplyDate")) {
                            ids_ReplyDate = "";
                        } else {
                            ids_ReplyDate = jsonObject_idss.getString("ReplyDate");
                        }
                    }
                    Id.add(ids_id);
                    UserMessage.add(ids_UserMessage);
                    SendDate.add(ids_SendDate);
                    AdminMessage.add(ids_AdminMessage);
                    ReplyDate.add(ids_ReplyDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // An empty result keeps this screen open with no list, unlike the updates screen,
                // which closes.
                if (Id.size() != 0) {
                    // When nothing came back, the null adapter set in onPreExecute stays in place
                    // and the list remains blank.
                    mAdapterView = new MessgesReciveAdpter3(OnlineHelp.this, Id, UserMessage, SendDate, AdminMessage, ReplyDate);
                    chat_recycler_view.setAdapter(mAdapterView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private class Get_Search3 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot interact until the send finishes. onPostExecute
            // dismisses it whether or not the send succeeded.
            pDialog = new ProgressDialog(OnlineHelp.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reset before each request so a value left by a previous send cannot count as success
            // for this one.
            message = null;
            try {
                pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();
                String ID = pref.getString("uniq_ID", null);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uniqID", ID.trim()));
                params.add(new BasicNameValuePair("appname", "AppMuslim".trim()));
                // msgContent passed the empty check at tap time, but trimming can still reduce it
                // to "".
                params.add(new BasicNameValuePair("message", msgContent.trim()));
                JSONObject jsonc = jsonParserc.makeHttpRequest(
                        "https://www.app-backend.example/json/pages/sendtoadminmeg.php?", "POST", params);
                Log.d("Create Response", jsonc.toString());
                // message is set only when the response carries a "message" key. Otherwise it
                // stays null from the start of this send.
                if (jsonc.has("message")) {
                    if (jsonc.isNull("message")) {
                        message = "";
                    } else {
                        message = jsonc.getString("message");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Checked before the success test, so the dialog closes even after a failed send or an
            // exception in the background step.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Success means a non-null, non-empty "message" from the server. Its text is not
            // displayed; a fixed confirmation string is shown instead.
            if (message!= null && !message.isEmpty()){
                // The input is cleared only on success. After a failure nothing is shown and the
                // typed text stays in place for another try.
                chat_input_msg.setText("");
                BottomSheetDialog dialog = new BottomSheetDialog(OnlineHelp.this);
                dialog.setContentView(R.layout.bottomdialog);
                dialog.setCancelable(true);
                TextView txt_messges = dialog.findViewById(R.id.txt_messges);
                txt_messges.setText("You Details Successfully send...!");
                CardView submit = dialog.findViewById(R.id.submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The history reloads only from this button. Because the sheet is
                        // cancelable, closing it another way skips the reload, so the new message
                        // is not yet listed.
                        new Get_Search4().execute();
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        }
    }
}
