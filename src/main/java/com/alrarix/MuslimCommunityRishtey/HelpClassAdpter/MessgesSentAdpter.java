/*
 * Shows a list of sent messages, one row per message. Each row has the recipient's name and id,
 * their age, caste and location, a photo, and the subject, text and date of the message. The data
 * comes in as thirteen parallel lists that share an index. Tapping a name opens that profile, but
 * only when a login id is stored. Tapping delete asks the user to confirm, stores the message id
 * in a field and starts a background task. The task posts the delete to the server and, on
 * success, removes that index from every list and redraws the list.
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

public class MessgesSentAdpter extends RecyclerView.Adapter<MessgesSentAdpter.ViewHolder> {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * json1, messes and uniq_IRID belong to the adapter, not to a single task, so each delete
     * overwrites the values of the one before it.
     */
    JSONObject json1;
    ProgressDialog pDialog;
    JSONParser jsonParserc = new JSONParser();
    String messes,uniq_IRID;

    /**
     * Every list must hold one entry per row at the same index, because each row is read and
     * removed by a single index across all of them.
     */
    ArrayList<String> proid = new ArrayList<String>();
    ArrayList<String> sex = new ArrayList<String>();
    ArrayList<String> name = new ArrayList<String>();
    ArrayList<String> photo = new ArrayList<String>();
    ArrayList<String> age =new ArrayList<String>();
    ArrayList<String> caste = new ArrayList<String>();
    ArrayList<String> photo1 =new ArrayList<String>();
    ArrayList<String> photo2 =new ArrayList<String>();
    ArrayList<String> sendSub =new ArrayList<String>();
    ArrayList<String> location =new ArrayList<String>();
    ArrayList<String> sendDt =new ArrayList<String>();
    ArrayList<String> sendMsg =new ArrayList<String>();
    ArrayList<String> message_Id =new ArrayList<String>();


    /**
     * Only the references to the caller's lists are kept, not copies, so a successful delete also
     * shrinks the lists the caller still holds.
     */
    public  MessgesSentAdpter(Context context, ArrayList<String> proid,ArrayList<String> sex,
                              ArrayList<String> name,ArrayList<String> photo,ArrayList<String> age,
                              ArrayList<String> caste,ArrayList<String> photo1,ArrayList<String> photo2,
                              ArrayList<String> sendSub,ArrayList<String> location,
                              ArrayList<String> sendDt,ArrayList<String> sendMsg,ArrayList<String> message_Id){

        this.context = context;

        this.proid=proid;
        this.sex=sex;
        this.name=name;
        this.photo=photo;
        this.age=age;
        this.caste=caste;
        this.photo1=photo1;
        this.photo2=photo2;
        this.sendSub=sendSub;
        this.location=location;
        this.sendDt=sendDt;
        this.sendMsg=sendMsg;
        this.message_Id=message_Id;

    }


    @Override
    public ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.messgessendadpter, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {
            // Name and details are only written when the name is non-null and the profile id is
            // non-empty; otherwise the text views are left untouched.
            if (name.get(position) != null
                    && !proid.get(position).isEmpty()) {

                holder.txtNameID.setText(String.format("%s (%s)",
                        name.get(position), proid.get(position)));
                // For age "27", caste "A" and location "B" this shows "27 yrs /A / B".
                holder.txtages.setText(String.format("%s yrs /%s / %s",
                        age.get(position), caste.get(position), location.get(position)));
                holder.datecontac.setText(sendDt.get(position));
                holder.txtsendSub.setText(String.format("Subject   :  %s", sendSub.get(position)));
                holder.txtsendSubmess.setText(String.format("Message :  %s", sendMsg.get(position)));

            }

            // Uses the first photo that is non-null and non-empty, trying photo, then photo1, then
            // photo2, each loaded from the site's base address plus the stored path.
            if (photo.get(position) != null &&
                    !photo.get(position).isEmpty()) {

                Picasso.with(context)
                        .load("https://www.matchsite.example/" + photo.get(position))
                        .into(holder.imageView);

            } else if (photo1.get(position) != null &&
                    !photo1.get(position).isEmpty()) {

                Picasso.with(context)
                        .load("https://www.matchsite.example/" + photo1.get(position))
                        .into(holder.imageView);

            }  else if (photo2.get(position) != null &&
                    !photo2.get(position).isEmpty()) {

                Picasso.with(context)
                        .load("https://www.matchsite.example/" + photo2.get(position))
                        .into(holder.imageView);

            }  else {
                // Cancelling the pending load stops an earlier request for this recycled holder
                // from later replacing the default image.
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.mipmap.default_profile_male);
            }


            // position is the final value captured when the row was bound, so the click reads
            // whichever entry sits at that index when it is tapped.
            holder.txtNameID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String userName = name.get(position);
                    String proID = proid.get(position);


                    SharedPreferences pref=context.getSharedPreferences("LoginDetails",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=pref.edit();

                    // With no stored uniq_ID, or an empty one, the tap does nothing; otherwise the
                    // profile screen opens with the tapped row's profile id as senderID.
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

                     // The id is stored in the shared field before the dialog opens because the
                     // task reads uniq_IRID and takes no arguments.
                     uniq_IRID = message_Id.get(position);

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
                                    // The task only runs after "yes" and when the captured id is
                                    // not null; "no" just closes the dialog.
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
            // Any exception, such as an index past the end of a shorter list, is printed, and the
            // row stays partly bound.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // The row count comes from proid alone, so the other lists must be at least this long.
        return proid.size();
    }

    // holds the views of one list row
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView txtNameID,txtages,txtsendSub,datecontac,txtsendSubmess;
        public ImageView imageView;
        public CardView cardDelete;

        public ViewHolder(View v) {
            super(v);

            txtNameID=v.findViewById(R.id.txtNameID);
            txtages=v.findViewById(R.id.txtages);
            txtsendSub=v.findViewById(R.id.txtsendSub);
            datecontac=v.findViewById(R.id.datecontac);
            imageView=v.findViewById(R.id.imageView);
            cardDelete=v.findViewById(R.id.cardDelete);
            txtsendSubmess=v.findViewById(R.id.txtsendSubmess);
        }

    }



    /**
     * Deletes the message whose id is in uniq_IRID. The progress dialog is created before the
     * request starts and dismissed on the main thread when it ends.
     */
    private class Get_Search extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog

            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, which blocks the screen until onPostExecute
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // messes is reset first so a "Success" from an earlier delete cannot count for this
            // one.
            messes = null;
            try {

                // The message id goes only in the query string; the POST is sent with an empty
                // parameter list.
                String getUrl = "https://www.matchsite.example/json/pages/messagedelete.php?deleteid=" + uniq_IRID;

                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                json1 = jsonParserc.makeHttpRequest(getUrl, "POST", params);

                Log.d("Create Response", json1.toString());

                // If the request or parsing throws, for example when json1 is null, messes stays
                // null and the failure toast is shown.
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
                 // The row is found by id, not by the clicked position, because the lists may have
                 // shifted since the row was bound.
                 int row = message_Id.indexOf(uniq_IRID);
                 // row is an int, so ArrayList.remove(int) removes by index. For example, with
                 // message_Id [a, b, c] and the id b, row is 1 and every list drops its second
                 // entry.
                 for (ArrayList<String> list : Arrays.asList(proid, sex, name, photo, age, caste, photo1, photo2, sendSub, location, sendDt, sendMsg, message_Id))
                     list.remove(row);
                 // The whole list is redrawn, so the rows bound after the removed one pick up
                 // their new positions.
                 notifyDataSetChanged();

            } else {
                 // Any reply other than exactly "Success", including a null one, only shows this
                 // toast and leaves the lists unchanged.
                 Toast.makeText(context, "Server busy please try again later", Toast.LENGTH_LONG).show();
            }

        }

    }

}
