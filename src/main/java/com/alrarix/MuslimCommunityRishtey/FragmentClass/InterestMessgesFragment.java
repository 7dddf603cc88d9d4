/*
 * Shows four horizontal lists of message rows, grouped as Pending, Viewed, Replied and Declined,
 * and fills each from its own server request. When the view is created, loadListView binds the
 * views, sets zero-count labels and starts one AsyncTask per list. Each task clears its group's
 * parallel lists in doInBackground, requests one page for the stored uniq_ID, and appends one
 * entry per returned row to every list of the group. onPostExecute then builds an adapter over
 * those lists, writes the count and shows the group's load button only when more than 48 rows came
 * back. Only the Pending task shows the shared progress dialog.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.MessgesSentAdpter;
import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.MessgesSentReplyAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterestMessgesFragment extends Fragment {
    /**
     * Stored in onAttach; used for the layout managers and the Pending failure toast.
     */
    private Context context;
    /**
     * The page string of the Pending list; Viewed, Replied and Declined have their own page02,
     * page03 and page04, so each list pages on its own.
     */
    private String page = "1", page02 = "1", page03 = "1", page04 = "1";
    /**
     * Count labels; each onPostExecute rewrites its own label as "<status> : n Records Found".
     */
    private TextView txtpending,txtViewed,txtReplied,txtDeclined;
    /**
     * One horizontal list per group; each gets a new adapter after every load of its group.
     */
    private RecyclerView recycler_Pendind,recycler_Viewed,recycler_Replied,recycler_Declined;
    /**
     * Replaced on every finished load rather than updated, because each load rebuilds the whole
     * group.
     */
    private RecyclerView.Adapter mAdapterpendind,mAdapterView,mAdapterReplied,mAdapterDeclined;
    private RecyclerView.LayoutManager mLayoutManagerPen,mLayoutManagerview,mLayoutManagerReplied,mLayoutManagerDeclined;
    /**
     * Hidden at setup and by any load that returns 48 rows or fewer; a click asks the server for
     * the group's next page.
     */
    private Button btnLoadPending, btnLoadViewed, btnLoadReplied, btnLoadDeclined;

    /**
     * Reassigned by every task and every button click; the editor is only used to clear the stored
     * login data when uniq_ID is missing.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Created only by the Pending task and kept in a field so that onPostExecute and onDestroy can
     * both reach it.
     */
    private ProgressDialog pDialog;
    /**
     * uniq_ID1 is re-read from "uniq_ID" before each request and put into the request's query
     * string; the tasks and button handlers all write this one field.
     */
    private String uniq_ID1,Appname;

    /**
     * Pending rows as parallel lists: index i of every list belongs to row i of the server array,
     * so all thirteen must keep the same length and order.
     */
    ArrayList<String> proid = new ArrayList<>();
    ArrayList<String> sex = new ArrayList<>();
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> photo = new ArrayList<>();
    ArrayList<String> age = new ArrayList<>();
    ArrayList<String> caste = new ArrayList<>();
    ArrayList<String> location = new ArrayList<>();
    ArrayList<String> photo1 = new ArrayList<>();
    ArrayList<String> photo2 = new ArrayList<>();
    ArrayList<String> SendSub = new ArrayList<>();
    ArrayList<String> SendDt = new ArrayList<>();
    ArrayList<String> SendMsg = new ArrayList<>();
    ArrayList<String> Message_Id = new ArrayList<>();

    /**
     * Viewed rows, held in parallel lists with the same layout and index rule as the Pending
     * group.
     */
    ArrayList<String> proid02 = new ArrayList<>();
    ArrayList<String> sex02 = new ArrayList<>();
    ArrayList<String> name02 = new ArrayList<>();
    ArrayList<String> photo02 = new ArrayList<>();
    ArrayList<String> age02 = new ArrayList<>();
    ArrayList<String> caste02 = new ArrayList<>();
    ArrayList<String> location02 = new ArrayList<>();
    ArrayList<String> photo102 = new ArrayList<>();
    ArrayList<String> photo202 = new ArrayList<>();
    ArrayList<String> SendSub02 = new ArrayList<>();
    ArrayList<String> SendDt02 = new ArrayList<>();
    ArrayList<String> SendMsg02 = new ArrayList<>();
    ArrayList<String> Message_Id02 = new ArrayList<>();

    /**
     * Replied rows. This group has an extra resMsg03 list.
     */
    ArrayList<String> proid03 = new ArrayList<>();
    ArrayList<String> sex03 = new ArrayList<>();
    ArrayList<String> name03 = new ArrayList<>();
    ArrayList<String> photo03 = new ArrayList<>();
    ArrayList<String> age03 = new ArrayList<>();
    ArrayList<String> caste03 = new ArrayList<>();
    ArrayList<String> location03 = new ArrayList<>();
    ArrayList<String> photo103 = new ArrayList<>();
    ArrayList<String> photo203 = new ArrayList<>();
    ArrayList<String> sendSub03 = new ArrayList<>();
    ArrayList<String> sendDt03 = new ArrayList<>();
    ArrayList<String> sendMsg03 = new ArrayList<>();
    /**
     * Filled from each row's "ResMsg" value and passed only to MessgesSentReplyAdpter, which takes
     * one more list than MessgesSentAdpter.
     */
    ArrayList<String> resMsg03 = new ArrayList<>();
    ArrayList<String> message_Id03 = new ArrayList<>();

    /**
     * Declined rows, held in parallel lists with the same layout and index rule as the Pending
     * group.
     */
    ArrayList<String> proid04 = new ArrayList<>();
    ArrayList<String> sex04 = new ArrayList<>();
    ArrayList<String> name04 = new ArrayList<>();
    ArrayList<String> photo04 = new ArrayList<>();
    ArrayList<String> age04 = new ArrayList<>();
    ArrayList<String> caste04 = new ArrayList<>();
    ArrayList<String> location04 = new ArrayList<>();
    ArrayList<String> photo104 = new ArrayList<>();
    ArrayList<String> photo204 = new ArrayList<>();
    ArrayList<String> SendSub04 = new ArrayList<>();
    ArrayList<String> SendDt04 = new ArrayList<>();
    ArrayList<String> SendMsg04 = new ArrayList<>();
    ArrayList<String> Message_Id04 = new ArrayList<>();


    /**
     * Page numbers behind the page strings, one per list. They start at 1 and only the load buttons
     * change them.
     */
    int count = 1, count02 = 1, count03 = 1, count04 = 1;

    /**
     * The context kept here is later passed to the LinearLayoutManagers and to the Pending failure
     * toast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The progress dialog closes in onPostExecute; a screen that goes while a load runs closes it
     * here, so the dialog does not outlive its window.
     */
    @Override
    public void onDestroy() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.messgessendfragment, container, false);
    }

    /**
     * Setup waits until the view exists, because loadListView finds every widget through this
     * view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadListView(view);
    }

    /**
     * Reads the login id, binds and configures the widgets, starts the first page of all four
     * lists and wires the load buttons; any exception is only logged, and the steps after it are
     * skipped.
     */
    private void loadListView(View view) {
        try {
            Appname="AppMuslim";
            pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
            editor = pref.edit();
            // The default is null, so an absent key and a stored empty string both take the branch
            // below.
            uniq_ID1 = pref.getString("uniq_ID", null);

            // Without an id, the listed keys are removed and the whole file is cleared; commit
            // writes synchronously. The four loads below still run afterwards.
            if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                editor.remove("uniq_ID");
                editor.remove("email_ID");
                editor.remove("gender");
                editor.remove("IDs");
                editor.clear();
                editor.commit();
            }

            txtpending = view.findViewById(R.id.txtpending);
            txtViewed= view.findViewById(R.id.txtViewed);
            txtReplied= view.findViewById(R.id.txtReplied);
            txtDeclined= view.findViewById(R.id.txtDeclined);

            recycler_Pendind= view.findViewById(R.id.recycler_Pendind);
            recycler_Viewed= view.findViewById(R.id.recycler_Viewed);
            recycler_Replied= view.findViewById(R.id.recycler_Replied);
            recycler_Declined= view.findViewById(R.id.recycler_Declined);

            btnLoadPending = view.findViewById(R.id.btnLoadPending);
            btnLoadViewed = view.findViewById(R.id.btnLoadViewed);
            btnLoadReplied = view.findViewById(R.id.btnLoadReplied);
            btnLoadDeclined = view.findViewById(R.id.btnLoadDeclined);

            // Buttons start hidden; only an onPostExecute that gets more than 48 rows shows one.
            btnLoadPending.setVisibility(View.GONE);
            btnLoadViewed.setVisibility(View.GONE);
            btnLoadReplied.setVisibility(View.GONE);
            btnLoadDeclined.setVisibility(View.GONE);

            // The list's own size does not follow its content, so item changes need no re-measure
            // of the RecyclerView.
            recycler_Pendind.setHasFixedSize(true);
            // Horizontal and not reversed, so row 0 sits at the start edge and the list scrolls
            // sideways.
            mLayoutManagerPen = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            recycler_Pendind.setLayoutManager(mLayoutManagerPen);

            recycler_Viewed.setHasFixedSize(true);
            mLayoutManagerview = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            recycler_Viewed.setLayoutManager(mLayoutManagerview);

            recycler_Replied.setHasFixedSize(true);
            mLayoutManagerReplied = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            recycler_Replied.setLayoutManager(mLayoutManagerReplied);

            recycler_Declined.setHasFixedSize(true);
            mLayoutManagerDeclined = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            recycler_Declined.setLayoutManager(mLayoutManagerDeclined);

            // Placeholders until each task's onPostExecute writes its own count.
            txtpending.setText("Pending : 0 Records Found");
            txtViewed.setText("Viewed : 0 Records Found");
            txtReplied.setText("Replied : 0 Records Found");
            txtDeclined.setText("Declined : 0 Records Found");

            // On current Android versions, execute() runs tasks one at a time on a shared
            // background thread, so these four requests go out in this order. Each onPreExecute
            // still runs at once on the main thread.
            new Get_MessgesSendPend().execute();
            new Get_MessgesSendView().execute();
            new Get_MessgesReply().execute();
            new Get_MessgesSendDeclined().execute();

            // Each button re-reads uniq_ID. Without one, it resets its list to page 1. With one, it
            // advances its own list's counter before loading.
            btnLoadPending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read again on each click, so a login change made after setup
                    // affects which branch runs.
                    pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                    editor = pref.edit();
                    uniq_ID1 = pref.getString("uniq_ID", null);
                    // Example: with no id, count goes back to 1 and page becomes "1", so the first
                    // page is fetched again.
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                        count = 1;
                        page = String.valueOf(count);
                        new Get_MessgesSendPend().execute();
                    } else {
                        // Each list has its own counter, so pressing Pending twice (page 3) and
                        // then Viewed asks Viewed for page 2.
                        count += 1;
                        page = String.valueOf(count);
                        new Get_MessgesSendPend().execute();
                    }
                }
            });

            // Same flow as the Pending button, using count02 and page02.
            btnLoadViewed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                    editor = pref.edit();
                    uniq_ID1 = pref.getString("uniq_ID", null);
                    // Example: after two earlier presses count02 is 3; with no id it resets to 1
                    // and page02 becomes "1".
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                        count02 = 1;
                        page02 = String.valueOf(count02);
                        new Get_MessgesSendView().execute();
                    } else {
                        // Example: from count02 = 1 this makes page02 "2" and fetches that page in
                        // place of the current rows.
                        count02 += 1;
                        page02 = String.valueOf(count02);
                        new Get_MessgesSendView().execute();
                    }
                }
            });


            // Same flow as the Pending button, using count03 and page03 and the reply task.
            btnLoadReplied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                    editor = pref.edit();
                    uniq_ID1 = pref.getString("uniq_ID", null);

                    // With no id the Replied list returns to page "1", while the other three
                    // counters keep their values.
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                        count03 = 1;
                        page03 = String.valueOf(count03);
                        new Get_MessgesReply().execute();
                    } else {
                        // Example: the second press moves count03 from 2 to 3, so page03 becomes
                        // "3".
                        count03 += 1;
                        page03 = String.valueOf(count03);
                        new Get_MessgesReply().execute();
                    }
                }
            });

            // Same flow as the Pending button, using count04 and page04.
            btnLoadDeclined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                    editor = pref.edit();
                    uniq_ID1 = pref.getString("uniq_ID", null);

                    // With no id the Declined list returns to page "1".
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                        count04 = 1;
                        page04 = String.valueOf(count04);
                        new Get_MessgesSendDeclined().execute();
                    } else {
                        // Each press fetches only the next page; the rows already shown are
                        // cleared, not kept.
                        count04 += 1;
                        page04 = String.valueOf(count04);
                        new Get_MessgesSendDeclined().execute();
                    }
                }
            });


        }catch(Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of Pending rows: onPreExecute shows the dialog and detaches the adapter,
     * doInBackground refills the thirteen Pending lists, and onPostExecute binds them and sets the
     * label and button.
     */
    private class Get_MessgesSendPend extends AsyncTask<Void, Void, Void> {
        /** Set when the request or its reply fails, so the empty list is not taken for no rows. */
        private boolean failed;

        /**
         * Runs on the main thread before doInBackground, so the dialog is up and the adapter is
         * detached before the lists are cleared.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            // The dialog cannot be dismissed by the user, so only onPostExecute (or onDestroy)
            // removes it.
            pDialog.setCancelable(false);
            pDialog.show();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Pendind.setAdapter(null);
        }

        /**
         * Runs on a background thread. Any exception ends the loop and keeps the rows already
         * added.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Clearing first makes each load replace the group rather than append to it, so
                // the label counts only the current page.
                proid.clear();
                sex.clear();
                name.clear();
                photo.clear();
                age.clear();
                caste.clear();
                photo1.clear();
                photo2.clear();
                SendSub.clear();
                location.clear();
                SendDt.clear();
                SendMsg.clear();
                Message_Id.clear();

                // getActivity() is called from the background thread; if the fragment is detached
                // by then it returns null, the call throws, and the catch sets failed.
                pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                JSONParser jsonParser = new JSONParser();
                // The id and page are put in the query string; the parameter list passed is empty.
                JSONObject jobj = jsonParser.makeHttpRequest("https://www.example-matrimony.example/json/pages/viewmessagepending.php?uniqID="+ uniq_ID1+"&page="+page,"POST", new ArrayList<>());
                // If makeHttpRequest gives back null, toString throws here and the catch sets
                // failed with the lists still empty.
                Log.d("Create Response", jobj.toString());

                // A missing array key throws here. The catch leaves the lists empty, and
                // onPostExecute then shows 0 Records and asks to try again.
                JSONArray jsonArray = jobj.getJSONArray("Viewmessagepending");
                // Every getString for a row runs before any add, so a row that lacks a key throws
                // before anything of it is stored, and the lists keep equal length. getString
                // turns numbers into text and throws on an absent key.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject CO = jsonArray.getJSONObject(i);
                    String sproid = CO.getString("proid");
                    String ssex = CO.getString("sex");
                    String sname = CO.getString("name");
                    String sphoto = CO.getString("photo");
                    String sage = CO.getString("age");
                    String scaste = CO.getString("caste");
                    String slocation = CO.getString("location");
                    String sphoto1 = CO.getString("photo1");
                    String sphoto2 = CO.getString("photo2");
                    String SendSubj = CO.getString("SendSub");
                    String SendDat = CO.getString("SendDt");
                    String SendMsgs = CO.getString("SendMsg");
                    String MessageIds = CO.getString("MessageId");

                    // Every list is appended in the same step for the same row, which keeps index
                    // i aligned across all thirteen lists.
                    proid.add(sproid);
                    sex.add(ssex);
                    name.add(sname);
                    photo.add(sphoto);
                    age.add(sage);
                    caste.add(scaste);
                    photo1.add(sphoto1);
                    photo2.add(sphoto2);
                    SendSub.add(SendSubj);
                    location.add(slocation);
                    SendDt.add(SendDat);
                    SendMsg.add(SendMsgs);
                    Message_Id.add(MessageIds);
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground, so the widgets can be touched here.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.cancel();
            // failed is set only by the catch above. An empty but valid reply shows 0 Records
            // Found without the toast.
            if (failed)
                Toast.makeText(context, "Please try again", Toast.LENGTH_LONG).show();

            try {
                // No rows, whether because the server returned none or the request failed (then
                // with the toast above), shows zero and hides the button.
                if (proid.size() == 0) {
                    txtpending.setText(" Pending : 0 Records Found");
                    btnLoadPending.setVisibility(View.GONE);
                } else {
                    // Example: a page of 50 rows gives size 50, so the button shows and the label
                    // reads " Pending : 50 Records Found". A press then loads page 2, and if that
                    // page has 10 rows the label reads 10 and the button hides.
                    int size = proid.size();
                    // 48 rows or fewer hides the button; 49 or more shows it.
                    if (proid.size() > 48) {
                        btnLoadPending.setVisibility(View.VISIBLE);
                    } else {
                        btnLoadPending.setVisibility(View.GONE);
                    }
                    // All the lists here are String lists, so the compiler cannot catch a swap:
                    // the order must match the constructor, which takes photo1, photo2 and SendSub
                    // before location.
                    mAdapterpendind = new MessgesSentAdpter(getActivity(),proid,sex,name,photo,age,caste,photo1,photo2,SendSub,location,SendDt,SendMsg,Message_Id);
                    recycler_Pendind.setAdapter(mAdapterpendind);
                   txtpending.setText(" Pending : " + size + " Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one page of Viewed rows in the same way as the Pending task, but shows no dialog and
     * has no failed flag, so a failed request leaves an empty list and the zero label without a
     * toast.
     */
    private class Get_MessgesSendView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Viewed.setAdapter(null);
        }

        /**
         * Refills the Viewed lists on a background thread; an exception keeps the rows added
         * before it.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Clearing makes this page replace the previous one for the Viewed group only.
                proid02.clear();
                sex02.clear();
                name02.clear();
                photo02.clear();
                age02.clear();
                caste02.clear();
                photo102.clear();
                photo202.clear();
                SendSub02.clear();
                location02.clear();
                SendDt02.clear();
                SendMsg02.clear();
                Message_Id02.clear();

                pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                JSONParser jsonParser = new JSONParser();
                // The request carries uniq_ID1 and this group's page02; the other groups' page
                // values play no part.
                JSONObject jobj = jsonParser.makeHttpRequest("https://www.example-matrimony.example/json/pages/viewmessageview.php?uniqID="+ uniq_ID1 + "&page=" + page02, "POST", new ArrayList<>());
                Log.d("Create Response", jobj.toString());

                // This group's rows sit under its own array key. A missing key throws, and the
                // lists stay empty.
                JSONArray jsonArray = jobj.getJSONArray("Viewmessageview");
                // Reads all values of a row before adding any, so a partly read row is never
                // stored.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject CO = jsonArray.getJSONObject(i);
                    String sproid = CO.getString("proid");
                    String ssex = CO.getString("sex");
                    String sname = CO.getString("name");
                    String sphoto = CO.getString("photo");
                    String sage = CO.getString("age");
                    String scaste = CO.getString("caste");
                    String slocation = CO.getString("location");
                    String sphoto1 = CO.getString("photo1");
                    String sphoto2 = CO.getString("photo2");
                    String SendSubj = CO.getString("SendSub");
                    String SendDat = CO.getString("SendDt");
                    String SendMsgs = CO.getString("SendMsg");
                    String MessageIds = CO.getString("MessageId");

                    proid02.add(sproid);
                    sex02.add(ssex);
                    name02.add(sname);
                    photo02.add(sphoto);
                    age02.add(sage);
                    caste02.add(scaste);
                    photo102.add(sphoto1);
                    photo202.add(sphoto2);
                    SendSub02.add(SendSubj);
                    location02.add(slocation);
                    SendDt02.add(SendDat);
                    SendMsg02.add(SendMsgs);
                    Message_Id02.add(MessageIds);
                }
            } catch (Exception e) {
                // Only logged; onPostExecute treats whatever rows were added before the exception
                // as the result.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // An empty reply and a failed request both end here with a zero label and a hidden
                // button.
                if (proid02.size() == 0) {
                    txtViewed.setText(" Viewed : 0 Records Found");
                    btnLoadViewed.setVisibility(View.GONE);
                } else {
                    int size = proid02.size();
                    // Example: 49 rows shows the button that asks for page02 + 1; 48 rows hides
                    // it.
                    if (proid02.size() > 48) {
                        btnLoadViewed.setVisibility(View.VISIBLE);
                    } else {
                        btnLoadViewed.setVisibility(View.GONE);
                    }
                    // Argument order matches MessgesSentAdpter: photo102, photo202 and SendSub02
                    // come before location02.
                    mAdapterView = new MessgesSentAdpter(getActivity(),proid02,sex02,name02,photo02,age02,caste02,photo102,photo202,SendSub02,location02,SendDt02,SendMsg02,Message_Id02);
                    recycler_Viewed.setAdapter( mAdapterView);
                    txtViewed.setText(" Viewed : " + size + " Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one page of Replied rows. It fills fourteen lists, because each row also carries a
     * reply message, and binds them to MessgesSentReplyAdpter instead of MessgesSentAdpter.
     */
    private class Get_MessgesReply extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Replied.setAdapter(null);
        }

        /**
         * Refills the Replied lists on a background thread; unlike the other groups, each row here
         * also needs "ResMsg".
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                proid03.clear();
                sex03.clear();
                name03.clear();
                photo03.clear();
                age03.clear();
                caste03.clear();
                location03.clear();
                photo103.clear();
                photo203.clear();
                sendSub03.clear();
                sendDt03.clear();
                sendMsg03.clear();
                resMsg03.clear();
                message_Id03.clear();

                pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                JSONParser jsonParser = new JSONParser();
                // Uses page03, which only the Replied button changes.
                JSONObject jobj = jsonParser.makeHttpRequest("https://www.example-matrimony.example/json/pages/viewmessagereplied.php?uniqID="+ uniq_ID1 + "&page=" + page03, "POST", new ArrayList<>());
                Log.d("Create Response", jobj.toString());

                // The array key here is written in lower case, unlike the Pending and Viewed keys,
                // and it must match the reply exactly.
                JSONArray jsonArray = jobj.getJSONArray("viewmessagereplied");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject CO = jsonArray.getJSONObject(i);
                    String sproid = CO.getString("proid");
                    String ssex = CO.getString("sex");
                    String sname = CO.getString("name");
                    String sphoto = CO.getString("photo");
                    String sage = CO.getString("age");
                    String scaste = CO.getString("caste");
                    String slocation = CO.getString("location");
                    String sphoto1 = CO.getString("photo1");
                    String sphoto2 = CO.getString("photo2");
                    String SendSubj = CO.getString("SendSub");
                    String SendDat = CO.getString("SendDt");
                    String SendMsgs = CO.getString("SendMsg");
                    String MessageIds = CO.getString("MessageId");
                    // A row with no "ResMsg" throws before any of its values are added, which ends
                    // the loop; the earlier rows stay.
                    String ResMsg = CO.getString("ResMsg");

                    proid03.add(sproid);
                    sex03.add(ssex);
                    name03.add(sname);
                    photo03.add(sphoto);
                    age03.add(sage);
                    caste03.add(scaste);
                    location03.add(slocation);
                    photo103.add(sphoto1);
                    photo203.add(sphoto2);
                    sendSub03.add(SendSubj);
                    sendDt03.add(SendDat);
                    sendMsg03.add(SendMsgs);
                    // The reply message is stored at the same index as its row, between sendMsg03
                    // and message_Id03.
                    resMsg03.add(ResMsg);
                    message_Id03.add(MessageIds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (proid03.size() == 0) {
                    txtReplied.setText(" Replied : 0 Records Found");
                    btnLoadReplied.setVisibility(View.GONE);
                } else {
                    int size = proid03.size();
                    if (proid03.size() > 48) {
                        btnLoadReplied.setVisibility(View.VISIBLE);
                    } else {
                        btnLoadReplied.setVisibility(View.GONE);
                    }
                    // MessgesSentReplyAdpter takes location03 right after caste03 and resMsg03
                    // before message_Id03, an order that differs from MessgesSentAdpter.
                    mAdapterReplied = new MessgesSentReplyAdpter(getActivity(),proid03,sex03,name03,photo03,age03,caste03,location03,photo103,photo203,sendSub03,sendDt03,sendMsg03,resMsg03,message_Id03);
                    recycler_Replied.setAdapter(mAdapterReplied);
                    txtReplied.setText(" Replied : " + size + " Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one page of Declined rows in the same way as the Viewed task, and binds them to
     * MessgesSentAdpter.
     */
    private class Get_MessgesSendDeclined extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Declined.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                proid04.clear();
                sex04.clear();
                name04.clear();
                photo04.clear();
                age04.clear();
                caste04.clear();
                photo104.clear();
                photo204.clear();
                SendSub04.clear();
                location04.clear();
                SendDt04.clear();
                SendMsg04.clear();
                Message_Id04.clear();

                pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                JSONParser jsonParser = new JSONParser();
                // Carries page04, so a Declined load does not change the page of any other list.
                JSONObject jobj = jsonParser.makeHttpRequest("https://www.example-matrimony.example/json/pages/viewmessagedecline.php?uniqID=" + uniq_ID1 + "&page=" + page04, "POST", new ArrayList<>());
                Log.d("Create Response", jobj.toString());

                // This group's array key; if it is absent the lists stay empty and the label shows
                // zero.
                JSONArray jsonArray = jobj.getJSONArray("viewmessagedecline");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject CO = jsonArray.getJSONObject(i);
                    String sproid = CO.getString("proid");
                    String ssex = CO.getString("sex");
                    String sname = CO.getString("name");
                    String sphoto = CO.getString("photo");
                    String sage = CO.getString("age");
                    String scaste = CO.getString("caste");
                    String slocation = CO.getString("location");
                    String sphoto1 = CO.getString("photo1");
                    String sphoto2 = CO.getString("photo2");
                    String SendSubj = CO.getString("SendSub");
                    String SendDat = CO.getString("SendDt");
                    String SendMsgs = CO.getString("SendMsg");
                    String MessageIds = CO.getString("MessageId");

                    proid04.add(sproid);
                    sex04.add(ssex);
                    name04.add(sname);
                    photo04.add(sphoto);
                    age04.add(sage);
                    caste04.add(scaste);
                    photo104.add(sphoto1);
                    photo204.add(sphoto2);
                    SendSub04.add(SendSubj);
                    location04.add(slocation);
                    SendDt04.add(SendDat);
                    SendMsg04.add(SendMsgs);
                    Message_Id04.add(MessageIds);
                }
            } catch (Exception e) {
                // Only logged; the rows added before the exception are still shown by
                // onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Zero rows sets the label and hides the button, and leaves the adapter that
                // onPreExecute set to null in place.
                if (proid04.size() == 0) {
                    txtDeclined.setText(" Declined : 0 Records Found");
                    btnLoadDeclined.setVisibility(View.GONE);
                } else {
                    int size = proid04.size();
                    // Same threshold as the other groups: more than 48 rows shows the Declined
                    // load button.
                    if (proid04.size() > 48) {
                        btnLoadDeclined.setVisibility(View.VISIBLE);
                    } else {
                        btnLoadDeclined.setVisibility(View.GONE);
                    }
                    // Declined rows use the same adapter and argument order as Pending and Viewed.
                    mAdapterDeclined = new MessgesSentAdpter(getActivity(),proid04,sex04,name04,photo04,age04,caste04,photo104,photo204,SendSub04,location04,SendDt04,SendMsg04,Message_Id04);
                    recycler_Declined.setAdapter(mAdapterDeclined);
                    txtDeclined.setText(" Declined : " + size + " Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
