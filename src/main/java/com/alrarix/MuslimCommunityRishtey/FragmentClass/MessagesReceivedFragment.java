/*
 * Shows four horizontal lists of received messages (Pending, Viewed, Replied and Declined), each
 * filled by its own AsyncTask that POSTs to a backend page with the stored user ID and a page
 * number and reads one JSON array. loadListView binds the views, starts all four tasks once and
 * wires four Load buttons that refetch their list at the next page. Each list keeps thirteen
 * parallel string lists indexed by row; its task clears and refills them in doInBackground and
 * hands them to a new adapter in onPostExecute. The "LoginDetails" preferences supply uniq_ID to
 * every request, and the fields pref, editor and uniq_ID1 are shared and rewritten by every
 * handler and task.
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

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.MessgesReciveAdpter;
import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.MessgesReciveAdpter1;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All list state lives in fields here, so the four inner AsyncTask classes read and write it
 * directly rather than passing results through their Void parameters.
 */
public class MessagesReceivedFragment extends Fragment {

    private SharedPreferences pref;
    /**
     * Last ID read from "LoginDetails"; every task and Load handler reads it again before using it
     * instead of trusting an earlier value.
     */
    private String uniq_ID1;
    /**
     * Only the Pending task creates and shows this dialog, so it stays null until that task first
     * runs, which is why onDestroy checks for null.
     */
    private ProgressDialog pDialog;
    /**
     * Pending sends page as its page query value; Viewed, Replied and Declined send their own
     * page02, page03 and page04. Each starts at "1", and only its Load button handler changes it.
     */
    private String page = "1", page02 = "1", page03 = "1", page04 = "1";
    /**
     * Each adapter is rebuilt on every load that returns rows; none is reused across pages.
     */
    private RecyclerView.Adapter mAdapterpendind, mAdapterView, mAdapterReplied, mAdapterDeclined;
    private RecyclerView recycler_Pendind, recycler_Viewed, recycler_Replied, recycler_Declined;
    private RecyclerView.LayoutManager mLayoutManagerPen, mLayoutManagerview, mLayoutManagerReplied, mLayoutManagerDeclined;
    private SharedPreferences.Editor editor;
    /**
     * txtAccepted carries the Replied count, matching the Replied list bound to the
     * recycler_Accepted id.
     */
    private TextView txtpending, txtViewed, txtAccepted, txtDeclined;
    private String Appname;
    /**
     * Set in onAttach and used for the layout managers; the fragment lifecycle runs onAttach
     * before onViewCreated, so it is set by the time loadListView reads it.
     */
    private Context context;
    private Button btnLoadPending,btnLoadViewed,btnLoadReplied,btnLoadDeclined;

    /**
     * Pending rows as thirteen parallel lists: row i is element i of each list, and messageId01's
     * size is taken as the row count.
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
    ArrayList<String> sendSub01 = new ArrayList<>();
    ArrayList<String> sendDt01 = new ArrayList<>();
    ArrayList<String> sendMsg01 = new ArrayList<>();

    /**
     * Viewed rows, kept in the same parallel-list layout as the Pending lists above.
     */
    ArrayList<String> messageId02 = new ArrayList<>();
    ArrayList<String> proid02 = new ArrayList<>();
    ArrayList<String> sex02 = new ArrayList<>();
    ArrayList<String> name02 = new ArrayList<>();
    ArrayList<String> photo02 = new ArrayList<>();
    ArrayList<String> age02 = new ArrayList<>();
    ArrayList<String> caste02 = new ArrayList<>();
    ArrayList<String> location02 = new ArrayList<>();
    ArrayList<String> photo102 = new ArrayList<>();
    ArrayList<String> photo202 = new ArrayList<>();
    ArrayList<String> sendSub02 = new ArrayList<>();
    ArrayList<String> sendDt02 = new ArrayList<>();
    ArrayList<String> sendMsg02 = new ArrayList<>();

    /**
     * Replied rows, kept in the same parallel-list layout.
     */
    ArrayList<String> messageId03 = new ArrayList<>();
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
     * Declined rows, kept in the same parallel-list layout.
     */
    ArrayList<String> messageId04 = new ArrayList<>();
    ArrayList<String> proid04 = new ArrayList<>();
    ArrayList<String> sex04 = new ArrayList<>();
    ArrayList<String> name04 = new ArrayList<>();
    ArrayList<String> photo04 = new ArrayList<>();
    ArrayList<String> age04 = new ArrayList<>();
    ArrayList<String> caste04 = new ArrayList<>();
    ArrayList<String> location04 = new ArrayList<>();
    ArrayList<String> photo104 = new ArrayList<>();
    ArrayList<String> photo204 = new ArrayList<>();
    ArrayList<String> sendSub04 = new ArrayList<>();
    ArrayList<String> sendDt04 = new ArrayList<>();
    ArrayList<String> sendMsg04 = new ArrayList<>();
    /**
     * Each Load button has its own counter, whose value becomes its list's page. For example, a
     * click on Load for Pending and then one on Load for Viewed sends page 2 and then page 2.
     */
    int count=1, count02=1, count03=1, count04=1;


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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.messgesrecivefragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation, so findViewById on this root finds the layout's widgets.
        loadListView(view);

    }

    /**
     * Builds the whole screen in one try block: an exception at any step, such as a missing view
     * id, skips every later step, including the task starts and button wiring, and only prints the
     * stack trace.
     */
    private void loadListView(View view) {
        try {


            Appname = "AppMuslim";
            // Same preferences file that every task reads uniq_ID from, so a change stored here is
            // seen by the next request.
            pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
            editor = pref.edit();

            uniq_ID1 = pref.getString("uniq_ID", null);
            // With no stored ID or an empty one, the login keys are dropped and the whole file is
            // wiped; the tasks below still start and read the ID again when they run.
            if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                editor.remove("uniq_ID");
                editor.remove("email_ID");
                editor.remove("gender");
                editor.remove("IDs");
                // SharedPreferences applies clear() before the other edits at commit, so the whole
                // file is emptied and the removes above add nothing beyond it; commit writes
                // synchronously.
                editor.clear();
                editor.commit();

            }


            txtpending = (TextView) view.findViewById(R.id.txtpending);
            txtViewed = (TextView) view.findViewById(R.id.txtViewed);
            txtAccepted = (TextView) view.findViewById(R.id.txtAccepted);
            txtDeclined = (TextView) view.findViewById(R.id.txtDeclined);


            recycler_Pendind = (RecyclerView) view.findViewById(R.id.recycler_Pendind);
            recycler_Viewed = (RecyclerView) view.findViewById(R.id.recycler_Viewed);
            // The Replied list lives in the view with id recycler_Accepted.
            recycler_Replied = (RecyclerView) view.findViewById(R.id.recycler_Accepted);
            recycler_Declined = (RecyclerView) view.findViewById(R.id.recycler_Declined);


            //Pending
            recycler_Pendind.setHasFixedSize(true);

            // A LayoutManager can serve only one RecyclerView at a time, so each of the four lists
            // gets its own horizontal, non-reversed manager.
            mLayoutManagerPen = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_Pendind.setLayoutManager(mLayoutManagerPen);
            //viewed
            recycler_Viewed.setHasFixedSize(true);

            mLayoutManagerview = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_Viewed.setLayoutManager(mLayoutManagerview);

            //Replied
            recycler_Replied.setHasFixedSize(true);

            mLayoutManagerReplied = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_Replied.setLayoutManager(mLayoutManagerReplied); //Declined
            recycler_Declined.setHasFixedSize(true);

            mLayoutManagerDeclined = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_Declined.setLayoutManager(mLayoutManagerDeclined);

            btnLoadPending =(Button) view.findViewById(R.id.btnLoadPending);
            btnLoadViewed =(Button) view.findViewById(R.id.btnLoadViewed);
            btnLoadReplied =(Button) view.findViewById(R.id.btnLoadReplied);
            btnLoadDeclined =(Button) view.findViewById(R.id.btnLoadDeclined);
            // All Load buttons start hidden; a task shows its button only after it gets more than
            // 48 rows.
            btnLoadPending.setVisibility(View.GONE);
            btnLoadViewed.setVisibility(View.GONE);
            btnLoadReplied.setVisibility(View.GONE);
            btnLoadDeclined.setVisibility(View.GONE);


            // Placeholder counts until each task finishes; onPostExecute replaces them with its
            // own text, which begins with a space.
            txtpending.setText("Pending : 0 Records Found");
            txtViewed.setText("Viewed : 0 Records Found");
            txtAccepted.setText("Replied : 0 Records Found");
            txtDeclined.setText("Declined : 0 Records Found");



            // execute() runs each onPreExecute at once on this thread, so all four lists lose
            // their adapters and the dialog shows immediately; the background parts run on
            // AsyncTask's executor and finish independently.
            new Get_MessgesRecPending().execute();
            new Get_MessgesRecView().execute();
            new Get_MessgesRecReply().execute();
            new Get_Messgesdeline().execute();



            // Each Load handler re-reads the stored ID. Without an ID, its list's count resets to
            // 1; otherwise it goes up by one. The task clears its lists before fetching, so the new
            // page replaces the rows shown rather than adding to them.
            btnLoadPending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                    editor = pref.edit();

                    uniq_ID1 = pref.getString("uniq_ID", null);
                    // With no ID the page drops back to 1 even after earlier clicks: after clicks
                    // that reached page 3, such a click sends page "1".
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()){
                        count=1;
                        page = String.valueOf(count);
                        new Get_MessgesRecPending().execute();
                    }else {
                        count++;
                        page = String.valueOf(count);
                        new Get_MessgesRecPending().execute();
                    }
                }
            });
            btnLoadViewed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                    editor = pref.edit();

                    uniq_ID1 = pref.getString("uniq_ID", null);
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()){
                        count02=1;
                        page02 = String.valueOf(count02);
                        new Get_MessgesRecView().execute();
                    }else {
                        count02++;
                        page02 = String.valueOf(count02);
                        new Get_MessgesRecView().execute();

                    }

                }
            });
            btnLoadReplied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                    editor = pref.edit();

                    uniq_ID1 = pref.getString("uniq_ID", null);
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()){
                        count03=1;
                        page03 = String.valueOf(count03);
                        new Get_MessgesRecReply().execute();
                    }else {
                        count03++;
                        page03 = String.valueOf(count03);
                        new Get_MessgesRecReply().execute();

                    }
                }
            });
            btnLoadDeclined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                    editor = pref.edit();

                    uniq_ID1 = pref.getString("uniq_ID", null);
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()){
                        count04=1;
                        page04 = String.valueOf(count04);
                        new Get_Messgesdeline().execute();
                    }else {
                        count04++;
                        page04 = String.valueOf(count04);
                        new Get_Messgesdeline().execute();

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads Pending rows and is the only task that shows the blocking progress dialog.
     */
    private class Get_MessgesRecPending extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the back key cannot close it; it goes only in onPostExecute or
            // onDestroy.
            pDialog.setCancelable(false);
            pDialog.show();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Pendind.setAdapter(null);

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Clearing comes before the request, so a failed request or parse leaves the list
                // empty and onPostExecute reports zero records.
                messageId01.clear();
                proid01.clear();
                sex01.clear();
                name01.clear();
                photo01.clear();
                age01.clear();
                caste01.clear();
                location01.clear();
                photo101.clear();
                photo201.clear();
                sendSub01.clear();
                sendDt01.clear();
                sendMsg01.clear();


                // If the fragment is no longer attached, getActivity() returns null here, the call
                // throws and the catch leaves the lists empty.
                pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                editor = pref.edit();

                uniq_ID1 = pref.getString("uniq_ID", null);

                String url = "https://www.app-backend.example/json/pages/recmessagepending.php";
                // The ID and page travel in the query string, for example ?uniqID=abc&page=2,
                // while the POST body is an empty parameter list; Java concatenation writes a null
                // ID as the text null.
                String uid = "?uniqID=" + uniq_ID1;
                String paging = "&page=" + page;
                String requestUrl = url + uid + paging;
                JSONObject jsonObj = new JSONParser().makeHttpRequest(requestUrl, "POST", new ArrayList<>());

                Log.d("Create Response", jsonObj.toString());

                // The key is case-sensitive and differs from the other tasks' keys; if it is
                // missing or not an array, getJSONArray throws and no rows are added.
                JSONArray jsoncontacts = jsonObj.getJSONArray("Recmessagepending");


                for (int i = 0; i < jsoncontacts.length(); i++) {

                    JSONObject c = jsoncontacts.getJSONObject(i);


                    // All thirteen reads finish before any add, so a row missing a key throws
                    // before touching the lists and they keep equal length; if row 3 fails, rows 1
                    // and 2 stay and later rows are dropped. getString also turns a numeric value
                    // such as 27 into "27".
                    String messageId = c.getString("MessageId");
                    String proid = c.getString("proid");
                    String sex = c.getString("sex");
                    String name = c.getString("name");
                    String photo = c.getString("photo");
                    String age = c.getString("age");
                    String caste = c.getString("caste");
                    String location = c.getString("location");
                    String photo1 = c.getString("photo1");
                    String photo2 = c.getString("photo2");
                    String sendSub = c.getString("SendSub");
                    String sendDt = c.getString("SendDt");
                    String sendMsg = c.getString("SendMsg");

                    messageId01.add(messageId);
                    proid01.add(proid);
                    sex01.add(sex);
                    name01.add(name);
                    photo01.add(photo);
                    age01.add(age);
                    caste01.add(caste);
                    location01.add(location);
                    photo101.add(photo1);
                    photo201.add(photo2);
                    sendSub01.add(sendSub);
                    sendDt01.add(sendDt);
                    sendMsg01.add(sendMsg);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The result travels through the fields, not the return value.
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so the views below can be changed directly.
            if (pDialog.isShowing())
                pDialog.cancel();

            try {
                // With zero rows, only the count text and the button change. The recycler stays
                // empty, as onPreExecute took its adapter away.
                if(messageId01.size()==0){
                    txtpending.setText(" Pending : 0 Records Found");
                    btnLoadPending.setVisibility(View.GONE);
                }else {
                    int  size =messageId01.size();
                    // A page with 49 rows shows the Load button, and one with exactly 48 hides it.
                    if(messageId01.size()>48)
                        btnLoadPending.setVisibility(View.VISIBLE);
                    else
                        btnLoadPending.setVisibility(View.GONE);

                    // The adapter gets the very lists this task filled, so the next Pending load,
                    // which clears them, starts by taking this adapter off the list.
                    mAdapterpendind = new MessgesReciveAdpter(getActivity(),messageId01,proid01,sex01,name01,photo01,age01,caste01,location01,photo101,photo201,sendSub01,sendDt01,sendMsg01);
                    recycler_Pendind.setAdapter(mAdapterpendind);
                    // Count text reflects only the current page, for example 49 rows gives "
                    // Pending : 49 Records Found".
                    txtpending.setText(" Pending : "+size+" Records Found");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Loads Viewed rows the same way as the Pending task, but shows no progress dialog.
     */
    private class Get_MessgesRecView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Viewed.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Cleared before fetching, so a failed request shows zero Viewed records.
                messageId02.clear();
                proid02.clear();
                sex02.clear();
                name02.clear();
                photo02.clear();
                age02.clear();
                caste02.clear();
                location02.clear();
                photo102.clear();
                photo202.clear();
                sendSub02.clear();
                sendDt02.clear();
                sendMsg02.clear();

                // Reads the ID at run time, so each page request follows the value stored when it
                // runs.
                pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                editor = pref.edit();

                uniq_ID1 = pref.getString("uniq_ID", null);

                String url = "https://www.app-backend.example/json/pages/recmessageview.php";
                String uid = "?uniqID=" + uniq_ID1;
                // Viewed pages follow page02, which only the Viewed Load button changes.
                String paging = "&page=" + page02;
                String requestUrl = url + uid + paging;

                JSONObject jsonObj = new JSONParser().makeHttpRequest(requestUrl, "POST", new ArrayList<>());


                Log.d("Create Response", jsonObj.toString());

                // Array key for this endpoint; a mismatch in name or case throws and leaves the
                // list empty.
                JSONArray jsoncontacts = jsonObj.getJSONArray("recmessageview");

                for (int i = 0; i < jsoncontacts.length(); i++) {

                    JSONObject c = jsoncontacts.getJSONObject(i);


                    // Every field is read before any add, so the thirteen Viewed lists always stay
                    // the same length even when a row fails.
                    String messageId = c.getString("MessageId");
                    String proid = c.getString("proid");
                    String sex = c.getString("sex");
                    String name = c.getString("name");
                    String photo = c.getString("photo");
                    String age = c.getString("age");
                    String caste = c.getString("caste");
                    String location = c.getString("location");
                    String photo1 = c.getString("photo1");
                    String photo2 = c.getString("photo2");
                    String sendSub = c.getString("SendSub");
                    String sendDt = c.getString("SendDt");
                    String sendMsg = c.getString("SendMsg");

                    messageId02.add(messageId);
                    proid02.add(proid);
                    sex02.add(sex);
                    name02.add(name);
                    photo02.add(photo);
                    age02.add(age);
                    caste02.add(caste);
                    location02.add(location);
                    photo102.add(photo1);
                    photo202.add(photo2);
                    sendSub02.add(sendSub);
                    sendDt02.add(sendDt);
                    sendMsg02.add(sendMsg);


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
                // With no rows the recycler stays empty, since onPreExecute removed its adapter,
                // and the Load button hides.
                if(messageId02.size()==0){
                    txtViewed.setText(" Viewed : 0 Records Found");
                    btnLoadViewed.setVisibility(View.GONE);

                }else {
                    int  size =messageId02.size();

                    // More than 48 rows shows the Viewed Load button; 48 or fewer hides it.
                    if(messageId02.size()>48)
                        btnLoadViewed.setVisibility(View.VISIBLE);
                    else
                        btnLoadViewed.setVisibility(View.GONE);

                    // Uses the same adapter class as Pending, over the Viewed lists.
                    mAdapterView = new MessgesReciveAdpter(getActivity(),messageId02,proid02,sex02,name02,photo02,age02,caste02,location02,photo102,photo202,sendSub02,sendDt02,sendMsg02);
                    recycler_Viewed.setAdapter(mAdapterView);
                    txtViewed.setText(" Viewed : "+size+" Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Loads Replied rows with no progress dialog and shows them through MessgesReciveAdpter1
     * rather than the adapter used by the first two lists.
     */
    private class Get_MessgesRecReply extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Replied.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Cleared before fetching, so a failed request shows zero Replied records.
                messageId03.clear();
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

                pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                editor = pref.edit();

                uniq_ID1 = pref.getString("uniq_ID", null);

                String url = "https://www.app-backend.example/json/pages/recmessagereplied.php";
                String uid = "?uniqID=" + uniq_ID1;
                // Replied pages follow page03, which only the Replied Load button changes.
                String paging = "&page=" + page03;
                String requestUrl = url + uid + paging;

                JSONObject jsonObj = new JSONParser().makeHttpRequest(requestUrl, "POST", new ArrayList<>());

                Log.d("Create Response", jsonObj.toString());

                // Array key for the replied endpoint; if it is missing, the list stays empty.
                JSONArray jsoncontacts = jsonObj.getJSONArray("recmessagereplied");

                for (int i = 0; i < jsoncontacts.length(); i++) {

                    JSONObject c = jsoncontacts.getJSONObject(i);

                    // All reads finish before any add, keeping the thirteen Replied lists the same
                    // length.
                    String messageId = c.getString("MessageId");
                    String proid = c.getString("proid");
                    String sex = c.getString("sex");
                    String name = c.getString("name");
                    String photo = c.getString("photo");
                    String age = c.getString("age");
                    String caste = c.getString("caste");
                    String location = c.getString("location");
                    String photo1 = c.getString("photo1");
                    String photo2 = c.getString("photo2");
                    String sendSub = c.getString("SendSub");
                    String sendDt = c.getString("SendDt");
                    String sendMsg = c.getString("SendMsg");

                    messageId03.add(messageId);
                    proid03.add(proid);
                    sex03.add(sex);
                    name03.add(name);
                    photo03.add(photo);
                    age03.add(age);
                    caste03.add(caste);
                    location03.add(location);
                    photo103.add(photo1);
                    photo203.add(photo2);
                    sendSub03.add(sendSub);
                    sendDt03.add(sendDt);
                    sendMsg03.add(sendMsg);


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
                // Zero rows sets the count text and hides the Load button; the list stays empty.
                if(messageId03.size()==0){
                    txtAccepted.setText(" Replied : 0 Records Found");
                    btnLoadReplied.setVisibility(View.GONE);
                }else {
                    int  size =messageId03.size();
                    // For example, 49 rows shows the Replied Load button and 48 hides it.
                    if(messageId03.size()>48)
                        btnLoadReplied.setVisibility(View.VISIBLE);
                    else
                        btnLoadReplied.setVisibility(View.GONE);

                    // MessgesReciveAdpter1 gets the same thirteen lists, in the same order, as the
                    // other adapter class.
                    mAdapterReplied = new MessgesReciveAdpter1(getActivity(),messageId03,proid03,sex03,name03,photo03,age03,caste03,location03,photo103,photo203,sendSub03,sendDt03,sendMsg03);
                    recycler_Replied.setAdapter(mAdapterReplied);
                    // The count goes in txtAccepted, the view that carries the Replied total.
                    txtAccepted.setText(" Replied : "+size+" Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Loads Declined rows with no progress dialog and shows them through MessgesReciveAdpter1, as
     * the Replied list does.
     */
    private class Get_Messgesdeline extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Declined.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Cleared before fetching, so a failed request shows zero Declined records.
                messageId04.clear();
                proid04.clear();
                sex04.clear();
                name04.clear();
                photo04.clear();
                age04.clear();
                caste04.clear();
                location04.clear();
                photo104.clear();
                photo204.clear();
                sendSub04.clear();
                sendDt04.clear();
                sendMsg04.clear();

                pref = getActivity().getSharedPreferences("LoginDetails", 0); // 0 - for private mode
                editor = pref.edit();

                uniq_ID1 = pref.getString("uniq_ID", null);

                String url = "https://www.app-backend.example/json/pages/recmessagedecline.php";
                String uid = "?uniqID=" + uniq_ID1;
                // Declined pages follow page04, which only the Declined Load button changes.
                String paging = "&page=" + page04;
                String requestUrl = url + uid + paging;
                JSONObject jsonObj = new JSONParser().makeHttpRequest(requestUrl, "POST", new ArrayList<>());



                Log.d("Create Response", jsonObj.toString());

                // Array key for the decline endpoint; if it is missing or not an array, the list
                // stays empty.
                JSONArray jsoncontacts = jsonObj.getJSONArray("recmessagedecline");

                for (int i = 0; i < jsoncontacts.length(); i++) {

                    JSONObject c = jsoncontacts.getJSONObject(i);

                    // All reads finish before any add, so a bad row adds nothing and the lists
                    // stay aligned.
                    String messageId = c.getString("MessageId");
                    String proid = c.getString("proid");
                    String sex = c.getString("sex");
                    String name = c.getString("name");
                    String photo = c.getString("photo");
                    String age = c.getString("age");
                    String caste = c.getString("caste");
                    String location = c.getString("location");
                    String photo1 = c.getString("photo1");
                    String photo2 = c.getString("photo2");
                    String sendSub = c.getString("SendSub");
                    String sendDt = c.getString("SendDt");
                    String sendMsg = c.getString("SendMsg");

                    messageId04.add(messageId);
                    proid04.add(proid);
                    sex04.add(sex);
                    name04.add(name);
                    photo04.add(photo);
                    age04.add(age);
                    caste04.add(caste);
                    location04.add(location);
                    photo104.add(photo1);
                    photo204.add(photo2);
                    sendSub04.add(sendSub);
                    sendDt04.add(sendDt);
                    sendMsg04.add(sendMsg);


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
                // Zero rows sets the count text and hides the Load button; the recycler stays
                // without an adapter.
                if(messageId04.size()==0){
                    txtDeclined.setText(" Declined : 0 Records Found");
                    btnLoadDeclined.setVisibility(View.GONE);

                }else {
                    int  size =messageId04.size();
                    // More than 48 rows shows the Declined Load button; 48 or fewer hides it.
                    if(messageId04.size()>48)
                        btnLoadDeclined.setVisibility(View.VISIBLE);
                    else
                        btnLoadDeclined.setVisibility(View.GONE);

                    // Built over the Declined lists with the same adapter class as the Replied
                    // list.
                    mAdapterDeclined = new MessgesReciveAdpter1(getActivity(),messageId04,proid04,sex04,name04,photo04,age04,caste04,location04,photo104,photo204,sendSub04,sendDt04,sendMsg04);
                    recycler_Declined.setAdapter(mAdapterDeclined);
                    txtDeclined.setText(" Declined : "+size+" Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
