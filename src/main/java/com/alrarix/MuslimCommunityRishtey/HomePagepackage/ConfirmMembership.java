/*
 * Shows a membership plan passed in by intent extras. On Pay, a background task posts the member's
 * stored id, the plan id and the amount to the payment endpoint. The task shares the activity's
 * fields: it reads MShipId and Amount and writes the reply text into message. onPostExecute then
 * reads message on the main thread and chooses one of three outcomes: go to the membership screen,
 * show the server's text, or show a busy notice. pDialog is created in onPreExecute and must exist
 * before onPostExecute dismisses it.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Shows the plan chosen in MembershipAdpter (extras MName, PDays, Amount, Contact, MShipId); "Pay"
 * sends it to membershippayment.php and shows the answer. The server alone decides the membership.
 */
public class ConfirmMembership extends AppCompatActivity {

    /**
     * message carries the server reply from doInBackground to onPostExecute; null means no usable
     * reply arrived.
     */
    String MName, PDays, Amount, Contact, MShipId, message;
    CardView card_pay;
    JSONParser jsonParserc = new JSONParser();
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_membership);
        setTitle("Confirm Membership");
        // A missing extra is null. MName then shows as the text "null" in the heading, and MShipId
        // and Amount are sent as empty values, because JSONParser maps null to empty.
        MName = getIntent().getStringExtra("MName");
        PDays = getIntent().getStringExtra("PDays");
        Amount = getIntent().getStringExtra("Amount");
        Contact = getIntent().getStringExtra("Contact");
        MShipId = getIntent().getStringExtra("MShipId");

        ((TextView) findViewById(R.id.txtMName)).setText("MemberShip  -  " + MName);
        ((TextView) findViewById(R.id.txttotalday)).setText(PDays);
        ((TextView) findViewById(R.id.txtamont)).setText(Amount);
        ((TextView) findViewById(R.id.txttotalcont)).setText(Contact);

        card_pay = (CardView) findViewById(R.id.card_pay);
        card_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check only guards the start; a request that still fails ends as the
                // busy notice.
                if (AppValidations.isNetworkConnected(ConfirmMembership.this)) {
                    new PayMembership().execute();
                } else {
                    AlertManager.showDialog(ConfirmMembership.this, getString(R.string.alert_title),
                            "Please connect to working Internet connection..!", getString(R.string.ok));
                }
            }
        });
    }

    private class PayMembership extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ConfirmMembership.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the Pay card cannot be tapped again until the reply is handled.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Cleared first so a reply from an earlier payment attempt is never shown for this
            // one.
            message = null;
            try {
                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                String uniq_ID = pref.getString("uniq_ID", null);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // With no stored uniq_ID, trim throws. That case, like a null reply (which makes
                // getString throw), is caught and leaves message null.
                params.add(new BasicNameValuePair("uniqID", uniq_ID.trim()));
                params.add(new BasicNameValuePair("MShipId", MShipId));
                params.add(new BasicNameValuePair("Amount", Amount));
                JSONObject json = jsonParserc.makeHttpRequest("https://www.matrimony.example/json/pages/membershippayment.php", "POST", params);
                // getString also throws when the reply has no message key, which likewise leaves
                // message null.
                message = json.getString("message");
            } catch (Exception e) {
                Log.e("ConfirmMembership", "membershippayment.php", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (message == null) {
                Snackbar.make(card_pay, "Sorry Server Busy....", Snackbar.LENGTH_LONG).show();
            } else if (message.equals("Success")) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                // CLEAR_TOP removes any activities above an existing MemberShipActivity in the
                // task, and finish drops this screen, so back does not return to the payment
                // confirmation.
                startActivity(new Intent(ConfirmMembership.this, MemberShipActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            } else {
                Snackbar.make(card_pay, message, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
