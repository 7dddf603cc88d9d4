/*
 * Shows a list of sent messages that have a reply. Each row has the recipient's name, id, age,
 * caste and location, a photo, the subject, text and date of the message, and the reply text. The
 * data comes in as fourteen parallel lists that share an index. Tapping the name opens that
 * profile when a login id is stored. The delete button confirms first, then a background task
 * sends the message id to the server and, on a "Success" reply, removes that index from all
 * fourteen lists before redrawing.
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
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class MessgesSentReplyAdpter extends RecyclerView.Adapter<MessgesSentReplyAdpter.ViewHolder> {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * json1, messes and uniq_IRID are shared between the click handlers and the task, and each
     * delete overwrites them.
     */
    JSONObject json1;
    ProgressDialog pDialog;
    JSONParser jsonParserc = new JSONParser();
    String messes,uniq_IRID;

    /**
     * All fourteen lists are read and removed by the same index, so they have to stay aligned and
     * of equal length.
     */
    ArrayList<String> proid03 = new ArrayList<String>();
    ArrayList<String> sex03 = new ArrayList<String>();
    ArrayList<String> name03 = new ArrayList<String>();
    ArrayList<String> photo03 = new ArrayList<String>();
    ArrayList<String> age03 =new ArrayList<String>();
    ArrayList<String> caste03 = new ArrayList<String>();
    ArrayList<String> location03 = new ArrayList<String>();
    ArrayList<String> photo103 =new ArrayList<String>();
    ArrayList<String> photo203 =new ArrayList<String>();
    ArrayList<String> sendSub03 =new ArrayList<String>();
    ArrayList<String> sendDt03 =new ArrayList<String>();
    ArrayList<String> sendMsg03 =new ArrayList<String>();
    ArrayList<String> resMsg03 =new ArrayList<String>();
    ArrayList<String> message_Id02 =new ArrayList<String>();


    /**
     * The caller's lists are kept by reference, so the rows removed here also disappear from the
     * caller's lists.
     */
    public  MessgesSentReplyAdpter(Context context, ArrayList<String> proid03,ArrayList<String> sex03,
                              ArrayList<String> name03,ArrayList<String> photo03,ArrayList<String> age03,
                              ArrayList<String> caste03,ArrayList<String> location03,ArrayList<String> photo103,
                              ArrayList<String> photo203,ArrayList<String> sendSub03,ArrayList<String> sendDt03,
                              ArrayList<String> sendMsg03,ArrayList<String> resMsg03,ArrayList<String> message_Id02){

        this.context = context;

        this.proid03=proid03;
        this.sex03=sex03;
        this.name03=name03;
        this.photo03=photo03;
        this.age03=age03;
        this.caste03=caste03;
        this.location03=location03;
        this.photo103=photo103;
        this.photo203=photo203;
        this.sendSub03=sendSub03;
        this.sendDt03=sendDt03;
        this.sendMsg03=sendMsg03;
        this.resMsg03=resMsg03;
        this.message_Id02=message_Id02;

    }


    @Override
    public ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row layout also holds a reply text view, so it differs from the plain sent-message
        // row; RecyclerView attaches the view, which is why attachToRoot is false.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.messgessendreplyadpter, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {
            // The text fields, reply included, are set only when the name is non-null and the
            // profile id is non-empty.
            if (name03.get(position) != null
                    && !proid03.get(position).isEmpty()) {

                holder.txtNameID.setText(String.format("%s (%s)",
                        name03.get(position), proid03.get(position)));
                // For example, age "30", caste "A" and location "B" give "30 yrs /A / B".
                holder.txtages.setText(String.format("%s yrs /%s / %s",
                        age03.get(position), caste03.get(position), location03.get(position)));
                holder.datecontac.setText(sendDt03.get(position));
                holder.txtsendSub.setText(String.format("Subject   :  %s", sendSub03.get(position)));
                holder.txtsendSubmess.setText(String.format("Message :  %s", sendMsg03.get(position)));
                // The reply text is shown as it is, without the label prefix the subject and
                // message get.
                holder.txtreplymess.setText(resMsg03.get(position));

            }

            // Photo choice falls through photo03, photo103 and photo203 and uses the first one
            // that is non-null and non-empty, added to the site's base address.
            if (photo03.get(position) != null &&
                    !photo03.get(position).isEmpty()) {

                Picasso.with(context)
                        .load("https://www.matchsite.example/" + photo03.get(position))
                        .into(holder.imageView);

            } else if (photo103.get(position) != null &&
                    !photo103.get(position).isEmpty()) {

                Picasso.with(context)
                        .load("https://www.matchsite.example/" + photo103.get(position))
                        .into(holder.imageView);

            }  else if (photo203.get(position) != null &&
                    !photo203.get(position).isEmpty()) {

                Picasso.with(context)
                        .load("https://www.matchsite.example/" + photo203.get(position))
                        .into(holder.imageView);

            }  else {
                // Cancelling first means a load still pending for a recycled holder cannot replace
                // the default picture.
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.mipmap.default_profile_male);
            }


            // The listener captures the position from bind time and reads the lists at that index
            // when tapped.
            holder.txtNameID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String userName = name03.get(position);
                    String proID = proid03.get(position);


                    SharedPreferences pref=context.getSharedPreferences("LoginDetails",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=pref.edit();

                    // When no uniq_ID is stored, or it is empty, nothing happens; otherwise the
                    // tapped row's profile id is passed as senderID.
                    String uname=pref.getString("uniq_ID", null); // getting String

                    if (uname == null || uname.isEmpty()) {

                    } else {
                        Intent intent = new Intent(context, ViewPage_Profile.class);
                        intent.putExtra("senderID", proID);
                        context.startActivity(intent);
                    }

                }
            });




            holder.cardDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                     // The id is put in the shared field so the argument-less task can read it
                     // after the user confirms.
                     uniq_IRID = message_Id02.get(position);

                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }

                    builder.setTitle("Delete Messages Sent")
                            .setMessage("Are you sure you want to delete Messages Sent..?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only "yes" with a non-null id starts the delete; "no"
                                    // dismisses without action.
                                    if (uniq_IRID != null) {
                                        new Get_Search().execute();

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



        }catch (Exception e){
            // Any exception during binding, such as a list shorter than the row count, is only
            // printed.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // proid03 sets the row count, and the other thirteen lists are indexed up to it.
        return proid03.size();
    }

    // holds the views of one list row
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView txtNameID,txtages,txtreplymess,txtsendSub,datecontac,txtsendSubmess;
        public ImageView imageView;
        public CardView cardDelete;

        public ViewHolder(View v) {
            super(v);

            txtNameID=v.findViewById(R.id.txtNameID);
            txtages=v.findViewById(R.id.txtages);
            txtreplymess=v.findViewById(R.id.txtreplymess);
            txtsendSub=v.findViewById(R.id.txtsendSub);
            datecontac=v.findViewById(R.id.datecontac);
            imageView=v.findViewById(R.id.imageView);
            cardDelete=v.findViewById(R.id.cardDelete);
            txtsendSubmess=v.findViewById(R.id.txtsendSubmess);
        }

    }



    /**
     * Runs the delete request for uniq_IRID on a background thread, with a progress dialog shown
     * before it and removed after it on the main thread.
     */
    private class Get_Search extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog

            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            // The dialog is not cancellable, so the user waits until the result arrives.
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Clearing messes first keeps a result from an earlier delete from being read as this
            // one's.
            messes = null;
            try {

                // The same delete endpoint as the plain sent-message list; the id is in the query
                // string and the POST body parameters are empty.
                String getUrl = "https://www.matchsite.example/json/pages/messagedelete.php?deleteid=" + uniq_IRID;

                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                json1 = jsonParserc.makeHttpRequest(getUrl, "POST", params);

                Log.d("Create Response", json1.toString());

                // On any exception, such as a null json1, messes stays null and onPostExecute
                // shows the failure toast.
                messes = json1.getString("message");

            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            if ("Success".equals(messes)) {
                 // The index is looked up by message id because bound positions may be out of date
                 // after earlier removals.
                 int row = message_Id02.indexOf(uniq_IRID);
                 // remove(row) with an int removes by index. For example, with message_Id02 [x, y]
                 // and the id x, row is 0 and all fourteen lists drop their first entry and shrink
                 // to one.
                 for (ArrayList<String> list : Arrays.asList(proid03, sex03, name03, photo03, age03, caste03, location03, photo103, photo203, sendSub03, sendDt03, sendMsg03, resMsg03, message_Id02))
                     list.remove(row);
                 // Redrawing every row updates the rows after the removed one to their new
                 // positions.
                 notifyDataSetChanged();

            } else {
                 // Anything but the exact text "Success" leaves the lists as they were and only
                 // shows this toast.
                 Toast.makeText(context, "Server busy please try again later", Toast.LENGTH_LONG).show();
            }

        }

    }

}
