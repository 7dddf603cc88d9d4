/*
 * Shows received messages in a RecyclerView, one row per entry of thirteen parallel lists that
 * share an index. Each row lets the user open the sender's profile, send a reply or decline. Reply
 * and decline first copy row data into instance fields, then ask for confirmation in a dialog. On
 * confirmation they start an AsyncTask that posts to a server endpoint and reads the message field
 * of the JSON answer. Both tasks share pDialog and the JSONParser, and each reads its input fields
 * only when doInBackground runs, not when the task is created.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.R;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class MessgesReciveAdpter extends RecyclerView.Adapter<MessgesReciveAdpter.ViewHolder> {
    Context context;
    /**
     * Each list holds one value per message at the same index. getItemCount uses proid01, so every
     * other list must be at least as long.
     */
    ArrayList<String> messageId01 = new ArrayList<>();
    ArrayList<String> proid01 = new ArrayList<>();
    ArrayList<String> sex01 = new ArrayList<>();
    ArrayList<String> name01 = new ArrayList<>();
    ArrayList<String> photo01 = new ArrayList<>();
    ArrayList<String> age01 = new ArrayList<>();
    ArrayList<String> caste01 = new ArrayList<>();
    ArrayList<String> location01 = new ArrayList<>();
    ArrayList<String> photo101 = new ArrayList<>();
    ArrayList<String> photo201 = new ArrayList<>();

    /**
     * Subject, sent date and body of each message, in the same order as the sender lists above.
     */
    ArrayList<String> sendSub01 = new ArrayList<>();
    ArrayList<String> sendDt01 = new ArrayList<>();
    ArrayList<String> sendMsg01 = new ArrayList<>();

    /**
     * The lists are kept by reference, so the removals done on decline also change the caller's
     * lists.
     */
    public MessgesReciveAdpter(Context contexts, ArrayList<String> Mid, ArrayList<String> proid, ArrayList<String> Msex, ArrayList<String> Mname, ArrayList<String> Mphoto, ArrayList<String> Mage, ArrayList<String> Mcaste, ArrayList<String> Maddress, ArrayList<String> Mphoto1, ArrayList<String> Mphoto2,
                               ArrayList<String> sendSub01, ArrayList<String> sendDT, ArrayList<String> sendMsg01) {
        this.context = contexts;
        this.messageId01 = Mid;
        this.proid01 = proid;
        this.sex01 = Msex;
        this.name01 = Mname;
        this.photo01 = Mphoto;
        this.age01 = Mage;
        this.caste01 = Mcaste;
        this.location01 = Maddress;
        this.photo101 = Mphoto1;
        this.photo201 = Mphoto2;
        this.sendSub01 = sendSub01;
        this.sendDt01 = sendDT;
        this.sendMsg01 = sendMsg01;
    }

    /**
     * Looks up the row views once per inflated layout, including the reply text box and the reply
     * and decline cards.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNameID, txtages, txtsendSub ,datecontac , txtsendSubmess , txtsendreplymess;
        public ImageView imageView;
        public CardView cardreply ,cardDecline;

        public ViewHolder(View itemView) {
            super(itemView);
            txtNameID = (TextView) itemView.findViewById(R.id.txtNameID);
            txtages = (TextView) itemView.findViewById(R.id.txtages);
            txtsendSub = (TextView) itemView.findViewById(R.id.txtsendSub);
            datecontac = (TextView) itemView.findViewById(R.id.datecontac);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            txtsendSubmess = (TextView) itemView.findViewById(R.id.txtsendSubmess);
            cardreply = (CardView) itemView.findViewById(R.id.cardreply);
            cardDecline = (CardView) itemView.findViewById(R.id.cardDecline);
            txtsendreplymess = (TextView) itemView.findViewById(R.id.txtsendreplymess);
        }
    }

    @Override
    public MessgesReciveAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messgerecibveadpter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // Text fields are filled only when the name is non-null and the profile id is
            // non-empty; otherwise this bind does not touch them.
            if (name01.get(position) != null && !proid01.get(position).isEmpty()) {
                viewHolder.txtNameID.setText(name01.get(position) + " (" + proid01.get(position) + ")");
                viewHolder.txtages.setText(age01.get(position) + " yrs /" + caste01.get(position) + " / " + location01.get(position));
                viewHolder.datecontac.setText(sendDt01.get(position));
                viewHolder.txtsendSub.setText("Subject   :  " + sendSub01.get(position));
                viewHolder.txtsendSubmess.setText("Message :  " + sendMsg01.get(position));
            }
            // The first non-empty value of photo01, photo101 and photo201 is appended to the site
            // prefix and loaded by Picasso. For example, an empty photo01 with photo101 "a.jpg"
            // loads the prefix followed by "a.jpg".
            if (photo01.get(position) != null && !photo01.get(position).isEmpty()) {

                Picasso.with(context).load(("https://www.matchsite.example/" + photo01.get(position))).into(viewHolder.imageView);
            } else if (photo101.get(position) != null && !photo101.get(position).isEmpty()) {

                Picasso.with(context).load(("https://www.matchsite.example/" + photo101.get(position))).into(viewHolder.imageView);
            } else if (photo201.get(position) != null && !photo201.get(position).isEmpty()) {

                Picasso.with(context).load(("https://www.matchsite.example/" + photo201.get(position))).into(viewHolder.imageView);
            } else {
                // With no photo, any Picasso load still pending for this recycled ImageView is
                // cancelled first, so it cannot replace the default image when it finishes.
                Picasso.with(context).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.mipmap.default_profile_male);
            }
            // Opening a profile needs a non-empty uniq_ID in the LoginDetails preferences; without
            // one the tap does nothing. The row's profile id is passed to ViewPage_Profile as
            // senderID.
            viewHolder.txtNameID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String Name = name01.get(position);
                    final String senderID = proid01.get(position);

                    SharedPreferences LoginDetails = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    LoginDetails.edit();
                    String uniq_ID = LoginDetails.getString("uniq_ID", null);

                    if (uniq_ID != null && !uniq_ID.isEmpty()) {
                        Intent intent = new Intent(context, ViewPage_Profile.class);
                        intent.putExtra("senderID", senderID);
                        context.startActivity(intent);
                    }

                }
            });

            viewHolder.cardreply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply text and message id go into fields because Get_Search reads them
                    // from there. The text is trimmed, and an empty reply is still sent.
                    ResMsg = viewHolder.txtsendreplymess.getText().toString().trim();
                    uniq_IRID = messageId01.get(position);

                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setTitle("Reply Messages")
                            .setMessage("Are you sure you want to Messages Sent..?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // uniq_IRID comes from messageId01; a null id skips the
                                    // request and leaves the typed reply in the box.
                                    if (uniq_IRID != null) {
                                        new Get_Search().execute();
                                        // The box is cleared as soon as the task starts, before
                                        // the server answers, since ResMsg already holds the text.
                                        viewHolder.txtsendreplymess.setText("");
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
            viewHolder.cardDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // senderID is set before the dialog opens so Get_Search3 can read it. The
                    // field always holds the id from the most recently tapped decline card.
                    senderID = proid01.get(position);

                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setTitle("Declined")
                            .setMessage("Are you sure you want to Declined Messages Received ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (senderID != null) {
                                        // The entry is removed from all thirteen lists at the same
                                        // index so they stay aligned. The list is redrawn before
                                        // the server is contacted.
                                        messageId01.remove(position);
                                        proid01.remove(position);
                                        sex01.remove(position);
                                        name01.remove(position);
                                        photo01.remove(position);
                                        age01.remove(position);
                                        caste01.remove(position);
                                        location01.remove(position);
                                        photo101.remove(position);
                                        photo201.remove(position);
                                        sendSub01.remove(position);
                                        sendDt01.remove(position);
                                        sendMsg01.remove(position);
                                        notifyDataSetChanged();
                                        new Get_Search3().execute();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return proid01.size();
    }

    /**
     * State shared by the click handlers and both tasks. Each onPreExecute replaces pDialog.
     * messes and messes1 carry each task's result from the background thread to onPostExecute.
     */
    JSONParser jsonParserc = new JSONParser();
    ProgressDialog pDialog;
    String ResMsg, messes, messes1, one, senderID, uniq_IRID;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    JSONObject json1;

    /**
     * Sends the reply for uniq_IRID, with ResMsg as a query parameter, by POST with an empty
     * parameter list.
     */
    private class Get_Search extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Reset first, so any exception below leaves messes null and leads to the failure
            // toast. That includes a failed request or an answer without a message key.
            messes = null;
            try {
                // ResMsg is URL-encoded as UTF-8, so a reply "hi there" is sent as hi+there.
                // uniq_IRID is inserted unchanged.
                String url_create_Profile = "https://www.matchsite.example/json/pages/recmsgreply.php?MessageId=" + uniq_IRID + "&ResMsg=" + URLEncoder.encode(ResMsg, "UTF-8");

                List<NameValuePair> params0 = new ArrayList<NameValuePair>();
                json1 = jsonParserc.makeHttpRequest(url_create_Profile, "POST", params0);
                // Check your log cat for JSON reponse
                Log.d("Create Response", json1.toString());
                messes = json1.getString("message");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog.isShowing()) {
                pDialog.dismiss();

            }
            // Only the exact string Success counts as done. Comparing from the literal also covers
            // a null messes without throwing.
            if ("Success".equals(messes)) {
                notifyDataSetChanged();
            } else {
                Toast.makeText(context, "Server busy please try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports a decline of messages from senderID. RecId is the uniq_ID read from the LoginDetails
     * preferences on the background thread.
     */
    private class Get_Search3 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Cleared first so that a thrown exception ends as a non-Success result.
            messes1 = null;
            try {
                pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();

                String url_create_Profile = "https://www.matchsite.example/json/pages/intrestdecline.php?RecId=" + pref.getString("uniq_ID", null) + "&SendId=" + senderID;

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                JSONObject json = jsonParserc.makeHttpRequest(url_create_Profile, "POST", params);

                Log.d("Create Response", json.toString());
                messes1 = json.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog.isShowing()) {
                pDialog.dismiss();

            }
            // On Success nothing more happens, because the row was removed before the request. On
            // failure only a toast appears, and the removed row is not put back.
            if (!"Success".equals(messes1)) {
                Toast.makeText(context, "Server busy please try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

}
