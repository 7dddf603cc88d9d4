/*
 * Fills a ListView with membership plans held in seven parallel lists that share one index.
 * getView inflates or reuses a row and writes the plan name, days, amount and contact count. It
 * renders the feature text as HTML in a WebView and shows a pay card only for plans that are not
 * free. Tapping the pay card checks the stored login id, then starts either the confirmation
 * screen with the plan's details or the login screen.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ConfirmMembership;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

public class MembershipAdpter extends BaseAdapter {

    Context ctx;
    ArrayList<String> MShipId = new ArrayList<>();
    ArrayList<String> MName = new ArrayList<>();
    ArrayList<String> PMonth = new ArrayList<>();
    ArrayList<String> PDays = new ArrayList<>();
    ArrayList<String> Amount = new ArrayList<>();
    ArrayList<String> Contact = new ArrayList<>();
    ArrayList<String> Features = new ArrayList<>();

    /**
     * Keeps the caller's list objects. Every list must be at least as long as MShipId, which sets
     * the row count.
     */
    public MembershipAdpter(Context applicationContext, ArrayList<String> MShipId, ArrayList<String> MName, ArrayList<String> PMonth, ArrayList<String> PDays,
                            ArrayList<String> Amount, ArrayList<String> Contact, ArrayList<String> Features) {
        this.ctx = applicationContext;
        this.MShipId = MShipId;
        this.MName = MName;
        this.PMonth = PMonth;
        this.PDays = PDays;
        this.Amount = Amount;
        this.Contact = Contact;
        this.Features = Features;

    }
    @Override
    public int getCount() {
        return MShipId.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflter = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflter.inflate(R.layout.membershipadpter, null);
        }
        TextView txtMName = convertView.findViewById(R.id.txtMName);
        TextView txttotalday = convertView.findViewById(R.id.txttotalday);
        TextView txtamont = convertView.findViewById(R.id.txtamont);
        TextView txttotalcont = convertView.findViewById(R.id.txttotalcont);
        WebView webView = convertView.findViewById(R.id.webView);
        CardView card_viewPay = convertView.findViewById(R.id.card_viewPay);

        try {
            txtMName.setText("MemberShip  -  "+MName.get(position));
            txttotalday.setText(PDays.get(position));
            final String amount = Amount.get(position);
            // The free case is an exact string match: "0" hides the pay card, while "0.00" or " 0"
            // would still show it. A null amount throws here; the exception is caught below and
            // the remaining fields of the row stay unset.
            if (amount.equals("0")) {
                txtamont.setText(Amount.get(position));
                card_viewPay.setVisibility(View.GONE);
            } else {
                card_viewPay.setVisibility(View.VISIBLE);
                txtamont.setText(Amount.get(position));
            }

            txttotalcont.setText(Contact.get(position));

            // The features text is a format argument, not part of the pattern, so a percent sign
            // inside it is inserted literally.
            String Feature = "<html><body style=\"text-align:justify\"> %s </body></Html>";
            String mimeType = "text/html";
            String encoding = "utf-8";

            String text = String.format(Feature, Features.get(position));
            webView.loadData(text, mimeType, encoding);

            // A new listener is attached on every call, replacing the one left from whatever plan
            // this recycled view showed before. It uses this call's position.
            card_viewPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A non-empty value under uniq_ID in the LoginDetails preferences opens
                    // ConfirmMembership with the plan's name, days, amount, contact count and id.
                    // A null or empty value opens LoginActivity instead.
                    SharedPreferences LoginDetails = ctx.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    LoginDetails.edit();
                    String uniq_ID = LoginDetails.getString("uniq_ID", null);

                    if (uniq_ID != null && !uniq_ID.isEmpty()) {
                        Intent intent = new Intent(ctx, ConfirmMembership.class);
                        intent.putExtra("MName", MName.get(position));
                        intent.putExtra("PDays", PDays.get(position));
                        intent.putExtra("Amount", Amount.get(position));
                        intent.putExtra("Contact", Contact.get(position));
                        intent.putExtra("MShipId", MShipId.get(position));
                        ctx.startActivity(intent);

                    } else {
                        Intent intent = new Intent(ctx, LoginActivity.class);
                        ctx.startActivity(intent);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


}
