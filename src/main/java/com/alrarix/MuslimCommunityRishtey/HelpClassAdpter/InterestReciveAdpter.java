/*
 * Shows the interests other members have sent to the logged-in user as a scrolling list, and lets
 * the user accept or decline each one. Each row is built from twelve parallel lists that share an
 * index, so entry i in every list describes the same sender. Tapping a name opens that sender's
 * profile. Accept or Decline asks for confirmation, removes the row from all twelve lists, and
 * then starts a background task. That task posts the decision to the server using the stored login
 * id and the shared senderID field. A wait dialog shows while the request runs, and a toast
 * appears unless the server replies "Success".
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Row count, text and click handling all read the lists by the same position, so every list must
 * keep the same length and order as proid01.
 */
public class InterestReciveAdpter extends RecyclerView.Adapter<InterestReciveAdpter.ViewHolder> {
    Context context;
    /**
     * These empty lists are only placeholders: the constructor replaces every one with the
     * caller's list.
     */
    ArrayList<String> proid01 = new ArrayList<>();
    ArrayList<String> sex01 = new ArrayList<>();
    ArrayList<String> name01 = new ArrayList<>();
    ArrayList<String> photo01 = new ArrayList<>();
    ArrayList<String> age01 = new ArrayList<>();
    ArrayList<String> caste01 = new ArrayList<>();
    ArrayList<String> photo101 = new ArrayList<>();
    ArrayList<String> photo201 = new ArrayList<>();
    ArrayList<String> sendSub01 = new ArrayList<>();
    ArrayList<String> cdate101 = new ArrayList<>();
    ArrayList<String> location01 = new ArrayList<>();
    ArrayList<String> iRIdUser01 = new ArrayList<>();
    /**
     * senderID is written by the Accept or Decline click and read later by the background task, so
     * it carries the chosen sender across threads. messes holds the decline reply and messes1
     * holds the accept reply.
     */
    String one, messes, messes1, senderID;

    /**
     * Both tasks share this field, and each task's onPreExecute replaces it with a new dialog.
     */
    ProgressDialog pDialog;
    String uniq_IRID;
    JSONObject json1;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * The lists are stored as references, so removing a row here also changes the caller's lists.
     */
    public InterestReciveAdpter(Context context, ArrayList<String> proid01, ArrayList<String> sex01,
                                ArrayList<String> name01, ArrayList<String> photo01, ArrayList<String> age01,
                                ArrayList<String> caste01, ArrayList<String> photo101, ArrayList<String> photo201,
                                ArrayList<String> sendSub01, ArrayList<String> cdate101,
                                ArrayList<String> location01, ArrayList<String> iRIdUser01) {
        this.context = context;
        this.proid01 = proid01;
        this.sex01 = sex01;
        this.name01 = name01;
        this.photo01 = photo01;
        this.age01 = age01;
        this.caste01 = caste01;
        this.photo101 = photo101;
        this.photo201 = photo201;
        this.sendSub01 = sendSub01;
        this.cdate101 = cdate101;
        this.location01 = location01;
        this.iRIdUser01 = iRIdUser01;

    }
    /**
     * A single parser instance is reused by both the accept and the decline tasks.
     */
    JSONParser jsonParserc = new JSONParser();

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView adds the row
     * itself.
     */
    public InterestReciveAdpter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.interestrecsendadpter, viewGroup, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(InterestReciveAdpter.ViewHolder holder, final int position) {
        try {
            // The text views are filled only when the name is non-null and the profile id is
            // non-empty. A null id throws here, and the outer catch absorbs it.
            if (name01.get(position) != null && !proid01.get(position).isEmpty()) {
                holder.txtNameID.setText(name01.get(position) + " (" + proid01.get(position) + ")");
                if (age01.get(position) != null && !age01.get(position).isEmpty()) {
                    // For example, age "27", caste "A" and location "B" give "27 yrs /A / B".
                    holder.txtages.setText(age01.get(position) + " yrs /" + caste01.get(position) + " / " + location01.get(position));
                } else {
                    // When the age is missing, the label keeps the same layout without a number: "
                    // yrs /A / B".
                    holder.txtages.setText(" yrs /" + caste01.get(position) + " / " + location01.get(position));
                }
                holder.txtsendSub.setText(sendSub01.get(position));
                // The date appears on the line below the fixed heading.
                holder.datecontac.setText("Expression of Interest \n" + cdate101.get(position));

            }
            // Photo sources are tried in order, photo01, then photo101, then photo201. The first
            // non-empty one is appended as a relative path to the profile host.
            if (photo01.get(position) != null && !photo01.get(position).isEmpty()) {
                Picasso.with(context)
                        .load("https://www.profiles.example/" + photo01.get(position))
                        .into(holder.imageView);
            } else if (photo101.get(position) != null && !photo101.get(position).isEmpty()) {
                Picasso.with(context)
                        .load("https://www.profiles.example/" + photo101.get(position))
                        .into(holder.imageView);
            } else if (photo201.get(position) != null && !photo201.get(position).isEmpty()) {
                Picasso.with(context)
                        .load("https://www.profiles.example/" + photo201.get(position))
                        .into(holder.imageView);
            } else {
                // A pending load started for this recycled row is cancelled here. Without this, it
                // could later overwrite the default image.
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.mipmap.default_profile_male);
            }


            // The profile opens only when a non-empty uniq_ID is stored in LoginDetails. Otherwise
            // the tap does nothing.
            holder.txtNameID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String txtnames = name01.get(position);
                    String one = proid01.get(position);
                    pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    editor = pref.edit();
                    String uniq_id = pref.getString("uniq_ID", null);
                    if (uniq_id != null && !uniq_id.isEmpty()) {
                        Intent i = new Intent(context, ViewPage_Profile.class);
                        // The profile screen receives the sender's profile id under the key
                        // "senderID".
                        i.putExtra("senderID", one);
                        context.startActivity(i);
                    }
                }
            });

            holder.cardDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sender id is saved in the shared field before the dialog appears,
                    // because Get_Search3 reads it in the background.
                    senderID = proid01.get(position);
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setTitle("Declined")
                            .setMessage("Are you sure you want to Decline Interest Received ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (senderID != null) {
                                        // The same index is removed from all twelve lists so that
                                        // they stay aligned. After that, the whole list is redrawn
                                        // and the decline request starts.
                                        proid01.remove(position);
                                        sex01.remove(position);
                                        name01.remove(position);
                                        photo01.remove(position);
                                        age01.remove(position);
                                        caste01.remove(position);
                                        photo101.remove(position);
                                        photo201.remove(position);
                                        sendSub01.remove(position);
                                        cdate101.remove(position);
                                        location01.remove(position);
                                        iRIdUser01.remove(position);
                                        notifyDataSetChanged();
                                        new Get_Search3().execute();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
            holder.cardAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This mirrors the Decline flow, but it confirms acceptance and starts
                    // Get_Search1 instead.
                    senderID = proid01.get(position);

                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setTitle("Accept")
                            .setMessage("Are you sure you want to Accept Interest Received ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (senderID != null) {
                                        // The row is removed locally before the server answers. A
                                        // failed request only produces a toast and does not
                                        // restore the row.
                                        proid01.remove(position);
                                        sex01.remove(position);
                                        name01.remove(position);
                                        photo01.remove(position);
                                        age01.remove(position);
                                        caste01.remove(position);
                                        photo101.remove(position);
                                        photo201.remove(position);
                                        sendSub01.remove(position);
                                        cdate101.remove(position);
                                        location01.remove(position);
                                        iRIdUser01.remove(position);
                                        notifyDataSetChanged();
                                        new Get_Search1().execute();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

        } catch (Exception e) {
            // Any exception while binding is printed, and the rest of that row's binding and
            // listeners are skipped.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Only proid01 sets the row count, which relies on every parallel list having the same
        // length.
        return proid01.size();
    }

    /**
     * The holder looks up each row's views once, so binding can reuse them when the row is
     * recycled.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtNameID, txtages, txtsendSub, datecontac;
        public ImageView imageView;
        public CardView cardAccept, cardDecline;


        public ViewHolder(View itemView) {
            super(itemView);
            txtNameID = (TextView) itemView.findViewById(R.id.txtNameID);
            txtages = (TextView) itemView.findViewById(R.id.txtages);
            txtsendSub = (TextView) itemView.findViewById(R.id.txtsendSub);
            datecontac = (TextView) itemView.findViewById(R.id.datecontac);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

            cardAccept = (CardView) itemView.findViewById(R.id.cardAccept);
            cardDecline = (CardView) itemView.findViewById(R.id.cardDecline);


        }
    }

    /* Accepts the received interest on the server */
    private class Get_Search1 extends AsyncTask<Void, Void, Void> {
        /**
         * A non-cancelable wait dialog is shown on the UI thread before the accept request starts.
         */
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            // The reply is cleared first, so any failure below leaves it null and the toast
            // appears.
            messes1 = null;
            try {
                pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();

                String ids = pref.getString("uniq_ID", null);
                // The receiver id comes from LoginDetails and the sender id from the shared field.
                // Both are sent as query parameters, and the POST body has no parameters.
                String url = "https://www.profiles.example/json/pages/intrestaccept.php?RecId=" + ids + "&SendId=" + senderID;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // If the parser returns null or a reply without "message", the next lines throw.
                // The catch then leaves messes1 as null.
                JSONObject json = jsonParserc.makeHttpRequest(url, "POST", params);
                Log.d("Create Response", json.toString());
                messes1 = json.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if it is still showing.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Only the exact reply "Success" suppresses the toast. A null or any other message
            // shows it.
            if (!"Success".equals(messes1))
                Toast.makeText(context, "Server busy please try again later", Toast.LENGTH_LONG).show();
        }
    }


    /* Declines the received interest on the server */
    private class Get_Search3 extends AsyncTask<Void, Void, Void> {
        /**
         * The decline request shows the same blocking wait dialog as the accept request, replacing
         * the shared pDialog field.
         */
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            // messes is reset for each run, so an earlier "Success" cannot hide a new failure.
            messes = null;
            try {
                pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();

                String ids = pref.getString("uniq_ID", null);
                // This has the same query format as the accept request, with the receiver from
                // LoginDetails and the sender from the field set on click, but it calls the
                // decline page.
                String url = "https://www.profiles.example/json/pages/intrestdecline.php?RecId=" + ids + "&SendId=" + senderID;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                JSONObject json = jsonParserc.makeHttpRequest(url, "POST", params);
                Log.d("Create Response", json.toString());
                // Any exception on the way, including a missing "message" key, leaves messes null.
                messes = json.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if it is still showing.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The toast appears for every reply except exactly "Success", including when no reply
            // was parsed.
            if (!"Success".equals(messes))
                Toast.makeText(context, "Server busy please try again later", Toast.LENGTH_LONG).show();
        }

    }

}
