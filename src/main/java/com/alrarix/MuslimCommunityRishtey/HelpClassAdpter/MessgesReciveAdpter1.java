/*
 * Shows received messages as cards, filled from thirteen parallel lists that the caller passes in,
 * where one index describes one message across every list. Each card shows the sender's name and
 * profile ID, age, caste and location, the date, subject and body, and a photo taken from the
 * first non-empty of three paths. Tapping the name opens the sender's profile. The reply card asks
 * for confirmation and then starts Get_Search, which posts the typed text under the message ID.
 * The decline card asks for confirmation, removes the row from every list and starts Get_Search3.
 * Click handlers store uniq_IRID, ResMsg and senderID in adapter fields before calling execute(),
 * and the background tasks read those fields.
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

public class MessgesReciveAdpter1  extends RecyclerView.Adapter<MessgesReciveAdpter1.ViewHolder> {

    Context context;
    /**
     * The constructor replaces these empty defaults with the caller's own list objects, so the
     * removals done on decline also change the caller's lists.
     */
    ArrayList<String> messageId01 = new ArrayList<>();
    ArrayList<String> proid01  = new ArrayList<>();
    ArrayList<String> sex01 = new ArrayList<>();
    ArrayList<String> name01 = new ArrayList<>();
    ArrayList<String> photo01 = new ArrayList<>();
    ArrayList<String> age01 = new ArrayList<>();
    ArrayList<String> caste01 = new ArrayList<>();
    ArrayList<String> location01 = new ArrayList<>();
    ArrayList<String> photo101 = new ArrayList<>();
    ArrayList<String> photo201 = new ArrayList<>();
    ArrayList<String> sendSub01 = new ArrayList<>();
    ArrayList<String> sendDt01 = new ArrayList<>();
    ArrayList<String> sendMsg01 = new ArrayList<>();

    /**
     * These fields are shared across threads: the reply click sets uniq_IRID and ResMsg, the
     * decline click sets senderID, and doInBackground reads them later. messes and messes1 carry
     * the server's "message" value back to onPostExecute.
     */
    String senderID,uniq_IRID,one,messes,messes1,ResMsg;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    JSONParser jsonParserc = new JSONParser();
    JSONObject json1;
    /**
     * Each task's onPreExecute assigns a new dialog here, and onPostExecute dismisses whichever
     * dialog the field holds at that moment.
     */
    ProgressDialog pDialog;

    public MessgesReciveAdpter1(Context con, ArrayList<String> messageId01, ArrayList<String> proid01, ArrayList<String> sex01, ArrayList<String> name01, ArrayList<String> photo01, ArrayList<String> age01, ArrayList<String> caste01, ArrayList<String> location01, ArrayList<String> photo101, ArrayList<String> photo201, ArrayList<String> sendSub01, ArrayList<String> sendDt01, ArrayList<String> sendMsg01)
    {
        this.context = con;
        this.messageId01 = messageId01;
        this.proid01 = proid01;
        this.sex01 = sex01;
        this.name01 = name01;
        this.photo01 = photo01;
        this.age01 = age01;
        this.caste01 = caste01;
        this.location01 = location01;
        this.photo101 = photo101;
        this.photo201 = photo201;
        this.sendSub01 = sendSub01;
        this.sendDt01 = sendDt01;
        this.sendMsg01 = sendMsg01;
    }

    @Override
    public MessgesReciveAdpter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.messgerecibveadpter1, parent, false);
        MessgesReciveAdpter1.ViewHolder vh = new MessgesReciveAdpter1.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        try {
            // The text views are filled only when the name is non-null and the profile ID is
            // non-empty; otherwise this row's text views are left untouched.
            if (name01.get(position)!=null && !proid01.get(position).isEmpty() )
            {
                viewHolder.txtNameID.setText(name01.get(position)+" ("+ proid01.get(position) +")" );
                viewHolder.txtages.setText(age01.get(position) + " yrs /" + caste01.get(position) + " / " + location01.get(position));
                viewHolder.datecontac.setText(sendDt01.get(position));
                viewHolder.txtsendSub.setText("Subject   :  "+  sendSub01.get(position));
                viewHolder.txtsendSubmess.setText("Message :  "+  sendMsg01.get(position));
            }


            // Photos are tried in the order photo01, photo101, photo201, and the first non-empty
            // path is appended to the site base URL. For example, if photo01 is "" and photo101 is
            // "a.jpg", the second branch loads base + "a.jpg".
            if(photo01.get(position)!=null && !photo01.get(position).isEmpty())
            {
                Picasso.with(context).load("https://www.matrimony-portal.example/"+ photo01.get(position)).into(viewHolder.imageView);
            }
            else if(photo101.get(position)!=null && !photo101.get(position).isEmpty())
            {
                Picasso.with(context).load("https://www.matrimony-portal.example/"+ photo101.get(position)).into(viewHolder.imageView);
            }
            else if(photo201.get(position)!=null && !photo201.get(position).isEmpty())
            {
                Picasso.with(context).load("https://www.matrimony-portal.example/"+ photo201.get(position)).into(viewHolder.imageView);
            }
            else
            {
                // Cancelling any pending Picasso load on this view first keeps a late load for a
                // recycled row from replacing the default image.
                Picasso.with(context).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.mipmap.default_profile_male);
            }

            viewHolder.txtNameID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The lists are read at click time, using the position captured when the row
                    // was bound.
                    String name = name01.get(position);
                    String pro_id = proid01.get(position);

                    SharedPreferences pref1 = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref1.edit();
                    String uniq_ID = pref1.getString("uniq_ID",null);

                    // The profile opens only when a non-empty uniq_ID is stored under
                    // LoginDetails, and the sender's profile ID is passed as the "senderID" extra.
                    if(uniq_ID != null && !uniq_ID.isEmpty())
                    {
                        Intent intent = new Intent(context,ViewPage_Profile.class);
                        intent.putExtra("senderID",pro_id);
                        context.startActivity(intent);
                    }
                }
            });

            viewHolder.cardreply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The reply text and message ID are copied into fields before the dialog
                    // opens, because Get_Search reads them on its background thread.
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
                                    if (uniq_IRID != null) {
                                        new Get_Search().execute();
                                        // The input is cleared as soon as the task starts, without
                                        // waiting for the server's answer; ResMsg already holds
                                        // the text that will be sent.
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

                    // senderID is saved now so that Get_Search3 can send it as SendId once the
                    // decline is confirmed.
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
                                        // The entry at this position is removed from all thirteen
                                        // lists so that they stay aligned by index, and then the
                                        // whole list is redrawn. The row disappears before the
                                        // server answers, and a failed request only shows a toast;
                                        // the row is not put back.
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
                                    // do nothing
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

        }catch (Exception e){
            // Any exception while binding, such as an index past the end of a shorter list, is
            // printed, and the rest of this row's binding is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from proid01, so every other list must be at least this long.
        return proid01.size();
    }

    /**
     * Looks up the card's views once, so that binding a row only sets their values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtNameID,txtages,datecontac,txtsendSub,txtsendSubmess,txtsendreplymess;
        public ImageView imageView;
        public CardView cardreply,cardDecline;

        public ViewHolder(View v) {
            super(v);
            txtNameID = (TextView) v.findViewById(R.id.txtNameID);
            txtages = (TextView) v.findViewById(R.id.txtages);
            txtsendSub = (TextView) v.findViewById(R.id.txtsendSub);
            datecontac = (TextView) v.findViewById(R.id.datecontac);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            txtsendSubmess = (TextView) v.findViewById(R.id.txtsendSubmess);
            cardreply = (CardView) v.findViewById(R.id.cardreply);
            cardDecline = (CardView) v.findViewById(R.id.cardDecline);
            txtsendreplymess = (TextView) v.findViewById(R.id.txtsendreplymess);
        }
    }

    /**
     * Sends a reply: it shows a progress dialog that cannot be cancelled, posts to recmsgreply.php
     * with MessageId and ResMsg in the query string, and checks the "message" field of the JSON
     * response.
     */
    private class Get_Search extends AsyncTask<Void, Void, Void> {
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
            // messes is reset first, so that any failure leaves it null and onPostExecute shows
            // the error toast.
            messes = null;
            try {

                // Only ResMsg is URL-encoded, using UTF-8; uniq_IRID is inserted as it is. A null
                // ResMsg makes encode throw, and the catch below handles it.
                String urls = "https://www.matrimony-portal.example/json/pages/recmsgreply.php?MessageId="+uniq_IRID+"&ResMsg="+URLEncoder.encode(ResMsg, "UTF-8");
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                json1 = jsonParserc.makeHttpRequest(urls, "POST", params1);
                Log.d("Create Response", json1.toString());
                messes = json1.getString("message");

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

            // Putting the constant first makes a null messes count as a failure without throwing.
            if ("Success".equals(messes))
            {
                MessgesReciveAdpter1.this.notifyDataSetChanged();
            }
            else
            {
                Toast.makeText(context, "Server busy please try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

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
            // messes1 is reset first, so that any failure leaves it null and onPostExecute shows
            // the error toast.
            messes1 = null;
            try {
                pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();

                String uniq_ID = pref.getString("uniq_ID", null);
                // RecId is the logged-in user's stored uniq_ID and SendId is the senderID saved on
                // the decline click. If no ID is stored, string concatenation puts the text "null"
                // into the query.
                String urls = "https://www.matrimony-portal.example/json/pages/intrestdecline.php?RecId="+uniq_ID+"&SendId="+senderID;

                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                // The parser's result is turned into a string for logging and then parsed again to
                // read "message".
                String json = jsonParserc.makeHttpRequest(urls, "POST", params1).toString();
                Log.d("Create Response", json);
                messes1 = new JSONObject(json).getString("message");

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
            // Only a failure is reported to the user, because the row was already removed locally
            // before the request.
            if (!"Success".equals(messes1))
                Toast.makeText(context, "Server busy please try again later", Toast.LENGTH_LONG).show();
        }
    }

}
