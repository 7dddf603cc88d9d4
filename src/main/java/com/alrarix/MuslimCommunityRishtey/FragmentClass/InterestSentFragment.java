/*
 * Shows four server lists, headed Pending, Viewed, Accepted and Declined, in horizontal
 * RecyclerViews. onViewCreated calls loadListView, which binds the views, sets zero-count headers
 * and starts one AsyncTask per list. Each task clears that list's twelve parallel ArrayLists on
 * the background thread, requests one page for the uniq_ID stored in the "LoginDetails"
 * preferences, and appends one entry per JSON object. On the main thread it then builds an
 * InterestSentAdpter over those lists and writes the row count into the header. A list's load
 * button appears only after a page of more than 48 rows; tapping it advances that list's page
 * number and reruns its task, which replaces the shown rows with that page.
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

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.InterestSentAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the fragment, its four click listeners and its four
 * AsyncTask inner classes. Each list has its own set of twelve ArrayLists, page string, counter,
 * header, button, adapter and RecyclerView, so the four loads never write each other's data. The
 * only fields they all rewrite are pref, editor and uniq_ID1.
 */
public class InterestSentFragment extends Fragment   {


    /**
     * Headers above each list, showing "<name> : <n> Records Found", where n is the row count of
     * the page now shown.
     */
    private  TextView txtpending,txtViewed,txtAccepted,txtDeclined;
    /**
     * One horizontal list each for Pending, Viewed, Accepted and Declined. They are bound in
     * loadListView and get a new adapter after every finished load.
     */
    private  RecyclerView recycler_Pendind,recycler_Viewed,recycler_Accepted,recycler_Declined;

    /**
     * Each list's layout manager is built once in loadListView. Its adapter is replaced in
     * onPostExecute of that list's task.
     */
    private RecyclerView.LayoutManager mLayoutManagerview;
    private RecyclerView.Adapter mAdapterView;

    private RecyclerView.LayoutManager mLayoutManagerAccepted;
    private RecyclerView.Adapter mAdapterAccepted;

    private RecyclerView.LayoutManager mLayoutManagerDeclined;
    private RecyclerView.Adapter mAdapterDeclined;

    private RecyclerView.LayoutManager mLayoutManagerPen;
    private RecyclerView.Adapter mAdapterpendind;
    /**
     * Created and shown only by Get_Pending. It is closed in that task's onPostExecute or in
     * onDestroy.
     */
    private ProgressDialog pDialog;

    /**
     * Paging buttons, hidden at setup and after any page of 48 rows or fewer. A click reruns the
     * matching task for the next page.
     */
    private Button btnloadPending,btnloadViewed,btnloadAccepted,btnloadDeclined;
    /**
     * Page numbers as strings, appended to each request URL as "&page=". Each mirrors the matching
     * int counter and starts at "1", so the first load of every list asks for page 1.
     */
    private String page="1",page02="1",page03="1",page04="1";


    private String Appname;
    /**
     * Reread from the "LoginDetails" preferences by loadListView, by every click listener and by
     * every task's doInBackground. Each request therefore uses the uniq_ID stored at that moment.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * The login ID read from the "uniq_ID" key; it is null when the key is absent. It is placed
     * into every request URL as the uniqID parameter.
     */
    private String uniq_ID1;

    /**
     * Pending rows as twelve parallel lists. Index i of each list holds one field of the same JSON
     * entry, so all twelve must stay the same length and in the same order. The order in which
     * they are passed to InterestSentAdpter must match its constructor.
     */
    ArrayList<String> proid = new ArrayList<String>();
    ArrayList<String> sex = new ArrayList<String>();
    ArrayList<String> name = new ArrayList<String>();
    ArrayList<String> photo = new ArrayList<String>();
    ArrayList<String> age = new ArrayList<String>();
    ArrayList<String> caste = new ArrayList<String>();
    ArrayList<String> photo1 = new ArrayList<String>();
    ArrayList<String> photo2 = new ArrayList<String>();
    ArrayList<String> SendSub= new ArrayList<String>();
    ArrayList<String> Cdate1= new ArrayList<String>();
    ArrayList<String> location= new ArrayList<String>();
    ArrayList<String> IRIdUser=new ArrayList<String>();

    /**
     * Viewed rows, kept the same way as the Pending lists: twelve parallel lists where index i is
     * one entry. They are filled by Get_Views and handed in this order to InterestSentAdpter.
     */
    ArrayList<String> proid1 = new ArrayList<String>();
    ArrayList<String> sex1 = new ArrayList<String>();
    ArrayList<String> name1 = new ArrayList<String>();
    ArrayList<String> photo10 = new ArrayList<String>();
    ArrayList<String> age1 = new ArrayList<String>();
    ArrayList<String> caste1 = new ArrayList<String>();
    ArrayList<String> photo11 = new ArrayList<String>();
    ArrayList<String> photo21 = new ArrayList<String>();
    ArrayList<String> SendSub1= new ArrayList<String>();
    ArrayList<String> Cdate11= new ArrayList<String>();
    ArrayList<String> location1= new ArrayList<String>();
    ArrayList<String> IRIdUser1=new ArrayList<String>();

    /**
     * Accepted rows, twelve parallel lists filled by Get_Accepted and read by its adapter.
     */
    ArrayList<String> proid03 = new ArrayList<String>();
    ArrayList<String> sex03 = new ArrayList<String>();
    ArrayList<String> name03 = new ArrayList<String>();
    ArrayList<String> photo03 = new ArrayList<String>();
    ArrayList<String> age03 = new ArrayList<String>();
    ArrayList<String> caste03 = new ArrayList<String>();
    ArrayList<String> photo103 = new ArrayList<String>();
    ArrayList<String> photo203 = new ArrayList<String>();
    ArrayList<String> SendSub03= new ArrayList<String>();
    ArrayList<String> Cdate03= new ArrayList<String>();
    ArrayList<String> location03= new ArrayList<String>();
    ArrayList<String> IRIdUser03=new ArrayList<String>();

    /**
     * Declined rows, twelve parallel lists filled by Get_Declined and read by its adapter.
     */
    ArrayList<String> proid04 = new ArrayList<String>();
    ArrayList<String> sex04 = new ArrayList<String>();
    ArrayList<String> name04 = new ArrayList<String>();
    ArrayList<String> photo04 = new ArrayList<String>();
    ArrayList<String> age04 = new ArrayList<String>();
    ArrayList<String> caste04 = new ArrayList<String>();
    ArrayList<String> photo104 = new ArrayList<String>();
    ArrayList<String> photo204 = new ArrayList<String>();
    ArrayList<String> SendSub04= new ArrayList<String>();
    ArrayList<String> Cdate04= new ArrayList<String>();
    ArrayList<String> location04= new ArrayList<String>();
    ArrayList<String> IRIdUser04=new ArrayList<String>();

    /**
     * Current page per list as an int, for Pending, Viewed, Accepted and Declined in that order. A
     * click listener increments the counter and copies it into the matching page string. For
     * example, count02 at 1 becomes 2 and page02 becomes "2".
     */
    int count=1,count02=1,count03=1,count04=1;


    /**
     * Saved in onAttach and used to build the four LinearLayoutManagers. Attachment comes before
     * onViewCreated in the fragment lifecycle, so it is set by the time loadListView reads it.
     */
    private Context context;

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

        // The inflated view is not attached to the container here (the false argument), because
        // the fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.interestsendfragment,container,false);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup runs here, not in onCreateView, so that findViewById searches the finished view
        // hierarchy passed in.
        loadListView(view);

    }
    /**
     * Binds views, configures the lists, starts the four loads and only then attaches the paging
     * listeners. The tasks show results in onPostExecute, on the main thread, after this method
     * has returned.
     */
    private void loadListView(View view)
    {
        // The whole setup shares one try. If any step throws, for example when an id is missing
        // from the layout so findViewById returns null and the next call on it fails, every later
        // step is skipped. That includes starting the loads and attaching the listeners, and only
        // a stack trace is printed.
        try
        {
            Appname="AppMuslim";
            // Mode 0 is Context.MODE_PRIVATE, the same mode every later read of "LoginDetails"
            // uses.
            pref=getActivity().getSharedPreferences("LoginDetails", 0);
            editor=pref.edit();
            uniq_ID1=pref.getString("uniq_ID", null);
            if (uniq_ID1!=null)
            {
                uniq_ID1.isEmpty();
            }

            txtpending = (TextView)view.findViewById(R.id.txtpending);
            txtViewed = (TextView)view.findViewById(R.id.txtViewed);
            txtAccepted = (TextView)view.findViewById(R.id.txtAccepted);
            txtDeclined = (TextView)view.findViewById(R.id.txtDeclined);

            recycler_Pendind = (RecyclerView)view.findViewById(R.id.recycler_Pendind);
            recycler_Viewed = (RecyclerView)view.findViewById(R.id.recycler_Viewed);
            recycler_Accepted = (RecyclerView)view.findViewById(R.id.recycler_Accepted);
            recycler_Declined = (RecyclerView)view.findViewById(R.id.recycler_Declined);



            //Button
            btnloadPending = (Button)view. findViewById(R.id.btnloadPending);
            btnloadViewed = (Button)view. findViewById(R.id.btnloadViewed);
            btnloadAccepted = (Button)view. findViewById(R.id.btnloadAccepted);
            btnloadDeclined = (Button)view. findViewById(R.id.btnloadDeclined);

            // Buttons start hidden. Only a task's onPostExecute shows one, after that list's page
            // has more than 48 rows.
            btnloadPending.setVisibility(View.GONE);
            btnloadViewed.setVisibility(View.GONE);
            btnloadAccepted.setVisibility(View.GONE);
            btnloadDeclined.setVisibility(View.GONE);

            // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
            // size. The HORIZONTAL layout manager with reverseLayout false lays rows out left to
            // right.
            recycler_Pendind.setHasFixedSize(true);
            mLayoutManagerPen = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_Pendind.setLayoutManager(mLayoutManagerPen);

            recycler_Viewed.setHasFixedSize(true);
            mLayoutManagerview = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_Viewed.setLayoutManager(mLayoutManagerview);

            recycler_Accepted.setHasFixedSize(true);
            mLayoutManagerAccepted = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_Accepted.setLayoutManager(mLayoutManagerAccepted);

            recycler_Declined.setHasFixedSize(true);
            mLayoutManagerDeclined = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycler_Declined.setLayoutManager(mLayoutManagerDeclined);

            //set View
            txtpending.setText("Pending"+"  : "+0+" Records Found");
            // Every header reads zero until its task finishes. A failed load leaves it at zero,
            // because onPostExecute writes the zero text again for an empty list.
            txtViewed.setText("Viewed"+"  : "+0+" Records Found");
            txtAccepted.setText("Accepted"+"  : "+0+" Records Found");
            txtDeclined.setText("Declined"+"  : "+0+" Records Found");

            //Call Async
            new Get_Pending().execute();
            // Four separate task objects; an AsyncTask instance can run only once, so each reload
            // below creates a new one. Each task touches only its own list set, header, button and
            // RecyclerView.
            new Get_Views().execute();
            new Get_Accepted().execute();
            new Get_Declined().execute();

            //Load Pending
            btnloadPending.setOnClickListener(new View.OnClickListener() {
                // Paging for Pending. The ID is reread on each click. An empty stored ID sends the
                // counter back to 1; otherwise the counter moves on one page. For example, count 1
                // becomes 2 and page becomes "2". The new task clears the Pending lists first, so
                // the list shows only that page, not the pages before it.
                @Override
                public void onClick(View v) {
                    pref=getActivity().getSharedPreferences("LoginDetails", 0);
                    editor=pref.edit();
                    uniq_ID1=pref.getString("uniq_ID", null);

                    if (uniq_ID1.isEmpty())
                    {
                        count = 1;
                        page=String.valueOf(count);
                        new Get_Pending().execute();
                    }
                    else
                    {
                        count++;
                        page=String.valueOf(count);
                        new Get_Pending().execute();
                    }

                }
            });
            //load View
            btnloadViewed.setOnClickListener(new View.OnClickListener() {
                // Same paging rule as the Pending button, applied to count02 and page02 and
                // rerunning Get_Views.
                @Override
                public void onClick(View v) {
                    pref=getActivity().getSharedPreferences("LoginDetails", 0);
                    editor=pref.edit();
                    uniq_ID1=pref.getString("uniq_ID", null);

                    if (uniq_ID1.isEmpty())
                    {
                        count02 = 1;
                        page02=String.valueOf(count02);
                        new Get_Views().execute();
                    }
                    else
                    {
                        count02++;
                        page02=String.valueOf(count02);
                        new Get_Views().execute();
                    }

                }
            });
            //Load Accepted
            btnloadAccepted.setOnClickListener(new View.OnClickListener() {
                // Same paging rule, applied to count03 and page03 and rerunning Get_Accepted.
                @Override
                public void onClick(View v) {
                    pref=getActivity().getSharedPreferences("LoginDetails", 0);
                    editor=pref.edit();
                    uniq_ID1=pref.getString("uniq_ID", null);

                    if (uniq_ID1.isEmpty())
                    {
                        count03 = 1;
                        page03=String.valueOf(count03);
                        new Get_Accepted().execute();
                    }
                    else
                    {
                        count03++;
                        page03=String.valueOf(count03);
                        new Get_Accepted().execute();
                    }

                }
            });
            //Load Declined
            btnloadDeclined.setOnClickListener(new View.OnClickListener() {
                // Same paging rule, applied to count04 and page04 and rerunning Get_Declined.
                @Override
                public void onClick(View v) {
                    pref=getActivity().getSharedPreferences("LoginDetails", 0);
                    editor=pref.edit();
                    uniq_ID1=pref.getString("uniq_ID", null);

                    if (uniq_ID1.isEmpty())
                    {
                        count04 = 1;
                        page04=String.valueOf(count04);
                        new Get_Declined().execute();
                    }
                    else
                    {
                        count04++;
                        page04=String.valueOf(count04);
                        new Get_Declined().execute();
                    }

                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //Get Pending Request
    private class Get_Pending extends AsyncTask<Void, Void, Void> {
        /**
         * Only the Pending load shows a blocking dialog. setCancelable(false) keeps back presses
         * from closing it, so it stays up until onPostExecute or onDestroy.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Pendind.setAdapter(null);
        }


        @Override
        protected Void doInBackground(Void... params) {
            // Any exception here, such as a failed request or a missing JSON key, ends the loop
            // and is only printed. Rows added before it stay in the lists, and onPostExecute shows
            // whatever count that leaves.
            try {
                // Clearing before the request makes the lists hold only the page now being asked
                // for. The adapter was detached in onPreExecute, so nothing draws from the lists
                // while they change.
                proid.clear();
                sex.clear();
                name.clear();
                photo.clear();
                age.clear();
                caste.clear();
                photo1.clear();
                photo2.clear();
                SendSub.clear();
                Cdate1.clear();
                location.clear();
                IRIdUser.clear();

                JSONParser jParser = new JSONParser();

                //get id from prefrence
                pref=getActivity().getSharedPreferences("LoginDetails", 0);
                editor=pref.edit();
                uniq_ID1=pref.getString("uniq_ID", null);

                // The uniqID and page go in the query string and the request body is an empty
                // list. With page "2", the URL ends in "&page=2".
                JSONObject json = jParser.makeHttpRequest("https://www.matrimony-portal.example/json/pages/viewintrestpending.php?uniqID="+uniq_ID1+"&page="+page, "POST", new ArrayList<>());
                Log.d("Create Response", json.toString());


                // org.json's getJSONArray throws when the key is missing. That throw lands in the
                // catch with the lists still empty, so the header shows 0.
                JSONArray contactArray   = json.getJSONArray("Viewcontactpending");
                for(int i=0; i < contactArray.length(); i++) {

                    JSONObject contact = contactArray.getJSONObject(i);

                    // All twelve fields are read before any is added. A missing key throws on
                    // getString before the adds for this entry, which keeps the twelve lists equal
                    // in length. For example, if entry 3 lacks "age", the lists end with entries 0
                    // to 2.
                    String proidStr = contact.getString("proid");
                    String sexStr = contact.getString("sex");
                    String nameStr = contact.getString("name");
                    String photoStr = contact.getString("photo");
                    String ageStr = contact.getString("age");
                    String caste1 = contact.getString("caste");
                    String location1 = contact.getString("location");
                    String photo01 = contact.getString("photo1");
                    String photo02 = contact.getString("photo2");
                    String sendSub= contact.getString("SendSub");
                    String cdate=contact.getString("Cdate1");
                    String irId=contact.getString("IRId");

                    proid.add(proidStr);
                    sex.add(sexStr);
                    name.add(nameStr);
                    photo.add(photoStr);
                    age.add(ageStr);
                    caste.add(caste1);
                    photo1.add(photo01);
                    photo2.add(photo02);
                    SendSub.add(sendSub);
                    Cdate1.add(cdate);
                    location.add(location1);
                    IRIdUser.add(irId);


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task returns nothing; the results travel to onPostExecute only through the
            // cleared and refilled fields.
            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // The dialog is closed before any view work, so it still closes when building the
            // adapter throws below.
            if(pDialog.isShowing()) {

                pDialog.cancel();
            }

            try {
                // An empty list can mean the server sent no rows or the request failed; both show
                // the zero text and hide the button.
                if(proid.size() == 0) {

                    txtpending.setText(" Pending"+" : "+0+" Records Found");
                    btnloadPending.setVisibility(View.GONE);
                }
                else {
                    // This local count is the number of rows on this page; it hides the page
                    // counter field of the same name.
                    int count=proid.size();
                    // 49 or more rows show the button, and 48 or fewer hide it. Paging is
                    // therefore offered only after a page larger than 48 rows.
                    if (proid.size() > 48) {
                        btnloadPending.setVisibility(View.VISIBLE);
                    } else {
                        btnloadPending.setVisibility(View.GONE);
                    }
                    // A new adapter over the refilled lists replaces the null one set in
                    // onPreExecute.
                    mAdapterpendind = new InterestSentAdpter(getActivity(),proid, sex, name, photo, age, caste, photo1,photo2,SendSub,Cdate1,location,IRIdUser);
                    recycler_Pendind.setAdapter(mAdapterpendind);

                    // The count is this page's rows, not a running total. A second page of 10 rows
                    // shows "Pending : 10 Records Found".
                    txtpending.setText(" Pending"+" : "+count+" Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    //Get Viewed List
    private class Get_Views extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Viewed.setAdapter(null);
        }

        /**
         * Same flow as Get_Pending for the Viewed list, using the lists ending in 1, 10, 11 and 21
         * and page02. It shows no progress dialog.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                proid1.clear();
                sex1.clear();
                name1.clear();
                photo10.clear();
                age1.clear();
                caste1.clear();
                photo11.clear();
                photo21.clear();
                SendSub1.clear();
                Cdate11.clear();
                location1.clear();
                IRIdUser1.clear();

                JSONParser jParser = new JSONParser();

                //get login detailand uniq id
                pref=getActivity().getSharedPreferences("LoginDetails", 0);
                editor=pref.edit();
                uniq_ID1=pref.getString("uniq_ID", null);
                // Viewed rows come from their own endpoint, with uniqID and page02 in the query
                // string.
                JSONObject json = jParser.makeHttpRequest("https://www.matrimony-portal.example/json/pages/viewintrestview.php?uniqID="+uniq_ID1+"&page="+page02, "POST", new ArrayList<>());
                Log.d("Create Response", json.toString());


                JSONArray contactArray   = json.getJSONArray("Viewcontactview");
                for(int i=0; i < contactArray.length(); i++) {

                    JSONObject contact = contactArray.getJSONObject(i);

                    // As in Get_Pending, every field is read before any add, so a missing key
                    // leaves all twelve Viewed lists the same length.
                    String proidStr = contact.getString("proid");
                    String sexStr = contact.getString("sex");
                    String nameStr = contact.getString("name");
                    String photo1 = contact.getString("photo");
                    String ageStr = contact.getString("age");
                    String casteStr = contact.getString("caste");
                    String locationStr = contact.getString("location");
                    String photo01 = contact.getString("photo1");
                    String photo02 = contact.getString("photo2");
                    String SendSub= contact.getString("SendSub");
                    String Cdate1=contact.getString("Cdate1");
                    String irId=contact.getString("IRId");

                    proid1.add(proidStr);
                    sex1.add(sexStr);
                    name1.add(nameStr);
                    photo10.add(photo1);
                    age1.add(ageStr);
                    caste1.add(casteStr);
                    photo11.add(photo01);
                    photo21.add(photo02);
                    SendSub1.add(SendSub);
                    Cdate11.add(Cdate1);
                    location1.add(locationStr);
                    IRIdUser1.add(irId);


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            try {
                // As for Pending, zero rows whether the response was empty or the request failed.
                if(proid1.size() == 0) {
                    txtViewed.setText(" Viewed"+" : "+0+" Records Found");
                    btnloadViewed.setVisibility(View.GONE);
                }
                else
                {

                    int count1=proid1.size();
                    // Same 48-row rule as Pending: 49 or more rows show btnloadViewed.
                    if (proid1.size() > 48) {
                        btnloadViewed.setVisibility(View.VISIBLE);
                    } else {
                        btnloadViewed.setVisibility(View.GONE);
                    }
                    // The argument order matches the Pending call, so each Viewed list fills the
                    // same constructor slot as its Pending counterpart.
                    mAdapterView = new InterestSentAdpter(getActivity(),proid1, sex1, name1, photo10, age1, caste1, photo11,photo21,SendSub1,Cdate11,location1,IRIdUser1);
                    recycler_Viewed.setAdapter(mAdapterView);

                    txtViewed.setText(" Viewed"+" : "+count1+" Records Found");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    //Get Accepted List
    private class Get_Accepted extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Accepted.setAdapter(null);
        }

        /**
         * Same flow as Get_Pending for the Accepted list, using the lists ending in 03 and page03,
         * with no progress dialog.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {

                proid03.clear();
                sex03.clear();
                name03.clear();
                photo03.clear();
                age03.clear();
                caste03.clear();
                photo103.clear();
                photo203.clear();
                SendSub03.clear();
                Cdate03.clear();
                location03.clear();
                IRIdUser03.clear();

                JSONParser jParser = new JSONParser();

                //Get login detailand uniq id
                pref=getActivity().getSharedPreferences("LoginDetails", 0);
                editor=pref.edit();
                uniq_ID1=pref.getString("uniq_ID", null);

                // Accepted rows come from their own endpoint, with uniqID and page03 in the query
                // string.
                JSONObject json = jParser.makeHttpRequest("https://www.matrimony-portal.example/json/pages/viewintrestaccepted.php?uniqID="+uniq_ID1+"&page="+page03, "POST", new ArrayList<>());
                Log.d("Create Response", json.toString());


                JSONArray contactArray   = json.getJSONArray("Viewcontactaccepted");
                for(int i=0; i < contactArray.length(); i++) {

                    JSONObject contact = contactArray.getJSONObject(i);

                    // Reading every field before adding keeps the twelve Accepted lists equal in
                    // length when a key is missing.
                    String proidStr = contact.getString("proid");
                    String sexStr = contact.getString("sex");
                    String nameStr = contact.getString("name");
                    String photo1 = contact.getString("photo");
                    String ageStr = contact.getString("age");
                    String caste1 = contact.getString("caste");
                    String location1 = contact.getString("location");
                    String photo01 = contact.getString("photo1");
                    String photo02 = contact.getString("photo2");
                    String SendSub= contact.getString("SendSub");
                    String Cdate1=contact.getString("Cdate1");
                    String IRIdUser1=contact.getString("IRId");

                    proid03.add(proidStr);
                    sex03.add(sexStr);
                    name03.add(nameStr);
                    photo03.add(photo1);
                    age03.add(ageStr);
                    caste03.add(caste1);
                    photo103.add(photo01);
                    photo203.add(photo02);
                    SendSub03.add(SendSub);
                    Cdate03.add(Cdate1);
                    location03.add(location1);
                    IRIdUser03.add(IRIdUser1);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            try {
                // Zero rows whether the response was empty or the request failed.
                if(proid03.size() == 0) {
                    txtAccepted.setText(" Accepted"+" : "+0+" Records Found");
                    btnloadAccepted.setVisibility(View.GONE);
                }
                else {
                    int count3=proid03.size();
                    // Same 48-row rule: 49 or more rows show btnloadAccepted.
                    if (proid03.size() > 48) {
                        btnloadAccepted.setVisibility(View.VISIBLE);
                    } else {
                        btnloadAccepted.setVisibility(View.GONE);
                    }
                    mAdapterAccepted = new InterestSentAdpter(getActivity(),proid03, sex03, name03, photo03, age03, caste03, photo103,photo203,SendSub03,Cdate03,location03,IRIdUser03);
                    recycler_Accepted.setAdapter(mAdapterAccepted);

                    txtAccepted.setText(" Accepted"+" : "+count3+" Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    //Get Declined List
    private class Get_Declined extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Declined.setAdapter(null);
        }

        /**
         * Same flow as Get_Pending for the Declined list, using the lists ending in 04 and page04,
         * with no progress dialog.
         */
        @Override
        protected Void doInBackground(Void... params) {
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
                Cdate04.clear();
                location04.clear();
                IRIdUser04.clear();

                JSONParser jParser = new JSONParser();
                //Get login detailand uniq id
                pref=getActivity().getSharedPreferences("LoginDetails", 0);
                editor=pref.edit();
                uniq_ID1=pref.getString("uniq_ID", null);
                // Declined rows come from their own endpoint, with uniqID and page04 in the query
                // string.
                JSONObject json = jParser.makeHttpRequest("https://www.matrimony-portal.example/json/pages/viewintrestdecline.php?uniqID="+uniq_ID1+"&page="+page04, "POST", new ArrayList<>());
                Log.d("Create Response", json.toString());


                JSONArray contactArray   = json.getJSONArray("Viewcontactview");
                for(int i=0; i < contactArray.length(); i++) {

                    JSONObject contact = contactArray.getJSONObject(i);

                    // Reading every field before adding keeps the twelve Declined lists equal in
                    // length when a key is missing.
                    String proidStr = contact.getString("proid");
                    String sexStr = contact.getString("sex");
                    String nameStr = contact.getString("name");
                    String photo1 = contact.getString("photo");
                    String ageStr = contact.getString("age");
                    String caste1 = contact.getString("caste");
                    String location1 = contact.getString("location");
                    String photo01 = contact.getString("photo1");
                    String photo02 = contact.getString("photo2");
                    String SendSub= contact.getString("SendSub");
                    String Cdate1=contact.getString("Cdate1");
                    String IRIdUser1=contact.getString("IRId");

                    proid04.add(proidStr);
                    sex04.add(sexStr);
                    name04.add(nameStr);
                    photo04.add(photo1);
                    age04.add(ageStr);
                    caste04.add(caste1);
                    photo104.add(photo01);
                    photo204.add(photo02);
                    SendSub04.add(SendSub);
                    Cdate04.add(Cdate1);
                    location04.add(location1);
                    IRIdUser04.add(IRIdUser1);


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            try {
                // Zero rows whether the response was empty or the request failed.
                if(proid04.size() == 0) {
                    txtDeclined.setText(" Declined"+" : "+0+" Records Found");
                    btnloadDeclined.setVisibility(View.GONE);
                }
                else {
                    int count4=proid04.size();
                    // Same 48-row rule: 49 or more rows show btnloadDeclined.
                    if (proid04.size() > 48) {
                        btnloadDeclined.setVisibility(View.VISIBLE);
                    } else {
                        btnloadDeclined.setVisibility(View.GONE);
                    }
                    // The constructor argument order matches the other three lists.
                    mAdapterDeclined = new InterestSentAdpter(getActivity(),proid04, sex04, name04, photo04, age04, caste04, photo104,photo204,SendSub04,Cdate04,location04,IRIdUser04);
                    recycler_Declined.setAdapter(mAdapterDeclined);

                    txtDeclined.setText(" Declined"+" : "+count4+" Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
