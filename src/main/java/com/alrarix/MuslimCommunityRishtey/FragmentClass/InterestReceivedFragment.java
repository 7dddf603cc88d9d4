/*
 * Shows four horizontal lists of received interests (pending, viewed, accepted and declined), each
 * filled by its own server page request keyed by the logged-in id stored in the "LoginDetails"
 * preferences. Setup in onViewCreated binds the views, shows zero counts and starts one AsyncTask
 * per list. Each task clears that list's twelve parallel string lists, refills them from the JSON
 * reply on a background thread, then on the main thread builds a new adapter over them and updates
 * the count text. A list's load button appears only after a page of more than 48 rows; pressing it
 * advances that list's page counter and reruns its task, which replaces the shown rows with the
 * next page. Only the pending task shows a progress dialog and reports failures.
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

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.InterestReciveAdpter;
import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.InterestReciveAdpter1;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each list owns its own page text, counter, twelve row lists, adapter, layout manager, count text
 * and load button, so the four lists never write each other's rows; what they share is the login
 * store, the id read from it and the context.
 */
public class InterestReceivedFragment extends Fragment {

    /**
     * Login store and its editor, reassigned at setup, on every load press and in every task's
     * background step, so each use reads the id as it is stored at that moment.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Logged-in id last read from "uniq_ID". Null or empty counts as no session: setup then wipes
     * the store, and a load press resets that list's page to 1 instead of advancing it.
     */
    private String uniq_ID1;
    /**
     * Created only by the pending task. The other three tasks load without any dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onViewCreated, so it is ready when
     * setup builds the layout managers; it is also used for the failure toast.
     */
    private Context context;
    private String Appname;
    /**
     * Page number sent with each list's request: page for pending, page02 viewed, page03 accepted,
     * page04 declined. Each is kept as the text form of its count, so count 3 gives page "3".
     */
    private String page = "1", page02 = "1", page03 = "1", page04 = "1";

    private RecyclerView recycler_Viewed, recycler_Pendind, recycler_Declined, recycler_Accepted;

    /**
     * Pending rows, stored column-wise: index i in each of the twelve 01 lists is one field of the
     * same row, so all twelve must keep equal lengths for the adapter to read a row.
     */
    ArrayList<String> proid01 = new ArrayList<>();
    ArrayList<String> sex01 = new ArrayList<>();
    ArrayList<String> name01 = new ArrayList<>();
    ArrayList<String> photo01 = new ArrayList<>();
    ArrayList<String> age01 = new ArrayList<>();
    ArrayList<String> caste01 = new ArrayList<>();

    /**
     * Second half of the pending row fields: the photo1, photo2, SendSub, Cdate1, location and
     * IRId values of each row, at the same index as the first six.
     */
    ArrayList<String> photo101 = new ArrayList<>();
    ArrayList<String> photo201 = new ArrayList<>();
    ArrayList<String> sendSub01 = new ArrayList<>();
    ArrayList<String> cdate101 = new ArrayList<>();
    ArrayList<String> location01 = new ArrayList<>();
    ArrayList<String> iRIdUser01 = new ArrayList<>();

    /**
     * Viewed rows, laid out like the 01 lists and filled only by Get_IntView.
     */
    ArrayList<String> proid02 = new ArrayList<>();
    ArrayList<String> sex02 = new ArrayList<>();
    ArrayList<String> name02 = new ArrayList<>();
    ArrayList<String> photo02 = new ArrayList<>();
    ArrayList<String> age02 = new ArrayList<>();
    ArrayList<String> caste02 = new ArrayList<>();

    ArrayList<String> photo102 = new ArrayList<>();
    ArrayList<String> photo202 = new ArrayList<>();
    ArrayList<String> sendSub02 = new ArrayList<>();
    ArrayList<String> cdate102 = new ArrayList<>();
    ArrayList<String> location02 = new ArrayList<>();
    ArrayList<String> iRIdUser02 = new ArrayList<>();


    /**
     * Accepted rows, laid out like the 01 lists and filled only by Get_IntAccepted.
     */
    ArrayList<String> proid03 = new ArrayList<>();
    ArrayList<String> sex03 = new ArrayList<>();
    ArrayList<String> name03 = new ArrayList<>();
    ArrayList<String> photo03 = new ArrayList<>();
    ArrayList<String> age03 = new ArrayList<>();
    ArrayList<String> caste03 = new ArrayList<>();

    ArrayList<String> photo103 = new ArrayList<>();
    ArrayList<String> photo203 = new ArrayList<>();
    ArrayList<String> sendSub03 = new ArrayList<>();
    ArrayList<String> cdate103 = new ArrayList<>();
    ArrayList<String> location03 = new ArrayList<>();
    ArrayList<String> iRIdUser03 = new ArrayList<>();

    /**
     * Declined rows, laid out like the 01 lists and filled only by Get_IntDeli.
     */
    ArrayList<String> proid04 = new ArrayList<>();
    ArrayList<String> sex04 = new ArrayList<>();
    ArrayList<String> name04 = new ArrayList<>();
    ArrayList<String> photo04 = new ArrayList<>();
    ArrayList<String> age04 = new ArrayList<>();
    ArrayList<String> caste04 = new ArrayList<>();

    ArrayList<String> photo104 = new ArrayList<>();
    ArrayList<String> photo204 = new ArrayList<>();
    ArrayList<String> sendSub04 = new ArrayList<>();
    ArrayList<String> cdate104 = new ArrayList<>();
    ArrayList<String> location04 = new ArrayList<>();
    ArrayList<String> iRIdUser04 = new ArrayList<>();


    /**
     * Replaced with a new adapter after every load that returns rows. After an empty load the
     * field still holds the old adapter, but the list shows none, because onPreExecute detached
     * it.
     */
    private RecyclerView.Adapter mAdapterpendind;
    private RecyclerView.Adapter mAdapterView;
    private RecyclerView.Adapter mAdapterAccepted;
    private RecyclerView.Adapter mAdapterDeclined;
    /**
     * All four lists scroll horizontally in normal (not reversed) order, one layout manager per
     * list, since a layout manager can serve only one RecyclerView.
     */
    private RecyclerView.LayoutManager mLayoutManagerPen, mLayoutManagerview, mLayoutManagerAccepted,
            mLayoutManagerDeclined;

    /**
     * Count labels; each shows only the size of the page last loaded for its list, not a running
     * total.
     */
    private TextView txtpending, txtViewed, txtAccepted, txtDeclined;
    /**
     * Start hidden. btnLoadReplied drives the accepted list through count03 and page03.
     */
    private Button btnLoadPending, btnLoadViewed, btnLoadReplied, btnLoadDeclined;
    /**
     * One counter per load button (count for pending, count02, count03, count04), so pressing one
     * advances only its own list's page.
     */
    int count = 1, count02 = 1, count03 = 1, count04 = 1;

    /**
     * Keeps the host context for later use by setup and by the tasks' main-thread steps.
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
        return inflater.inflate(R.layout.interestrecivesfragment, container, false);
    }

    /**
     * Setup runs here rather than in onCreateView so the inflated view exists for every
     * findViewById call.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadListView(view);
    }

    /**
     * Reads the session, binds the views, resets the counts, starts all four fetches and then
     * wires the load buttons. The order matters: the views must be bound before any task runs,
     * since each task's main-thread steps use them.
     */
    private void loadListView(View view) {
        try {
            this.Appname = "AppMuslim";
            // The same file name is read by every listener and task, so changes made here are seen
            // by all of them.
            this.pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            this.editor = pref.edit();
            this.uniq_ID1 = pref.getString("uniq_ID", null);
            // A missing or empty id wipes the stored login details. The four fetches still start
            // below; each rereads the id in its background step.
            if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                editor.remove("uniq_ID");
                editor.remove("email_ID");
                editor.remove("gender");
                editor.remove("IDs");
                // clear() removes every key in this file, not just the four named above, and
                // commit() writes the change before returning.
                editor.clear();
                editor.commit();
            }

            txtpending = (TextView) view.findViewById(R.id.txtpending);
            txtViewed = (TextView) view.findViewById(R.id.txtViewed);
            txtAccepted = (TextView) view.findViewById(R.id.txtAccepted);
            txtDeclined = (TextView) view.findViewById(R.id.txtDeclined);

            recycler_Pendind = (RecyclerView) view.findViewById(R.id.recycler_Pendind);
            recycler_Viewed = (RecyclerView) view.findViewById(R.id.recycler_Viewed);
            recycler_Accepted = (RecyclerView) view.findViewById(R.id.recycler_Accepted);
            recycler_Declined = (RecyclerView) view.findViewById(R.id.recycler_Declined);

            btnLoadPending = (Button) view.findViewById(R.id.btnLoadPending);
            btnLoadViewed = (Button) view.findViewById(R.id.btnLoadViewed);
            btnLoadReplied = (Button) view.findViewById(R.id.btnLoadReplied);
            btnLoadDeclined = (Button) view.findViewById(R.id.btnLoadDeclined);
            // Each button stays hidden until its list loads a page of more than 48 rows.
            btnLoadPending.setVisibility(View.GONE);
            btnLoadViewed.setVisibility(View.GONE);
            btnLoadReplied.setVisibility(View.GONE);
            btnLoadDeclined.setVisibility(View.GONE);

            // Tells RecyclerView that its own size does not depend on the adapter's contents, so
            // item changes need not relayout the whole view.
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

            // Placeholder counts, shown until each task's onPostExecute writes the real size.
            txtpending.setText("Pending : " + 0 + " Records Found");
            txtViewed.setText("Viewed : " + 0 + " Records Found");
            txtAccepted.setText("Accepted : " + 0 + " Records Found");
            txtDeclined.setText("Declined : " + 0 + " Records Found");

            // The four fetches are started together, and each reads its own list's page value,
            // which is "1" at this point.
            new Get_IntPending().execute();
            new Get_IntView().execute();
            new Get_IntAccepted().execute();
            new Get_IntDeli().execute();

            // Each press rereads the id before choosing the page. With no session the page falls
            // back to "1"; otherwise it advances by one.
            btnLoadPending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    editor = pref.edit();
                    uniq_ID1 = pref.getString("uniq_ID", null);
                    // Without a session the counter restarts, so the next session's first press
                    // begins again from page 2.
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                        count = 1;
                        page = String.valueOf(count);
                        new Get_IntPending().execute();
                    } else {
                        // Example: count 1 becomes 2 and page becomes "2". The task clears the 01
                        // lists first, so page 2's rows replace page 1's rows instead of adding to
                        // them.
                        count = count + 1;
                        page = String.valueOf(count);
                        new Get_IntPending().execute();
                    }
                }
            });

            // Same paging rule as the pending button, applied to count02 and page02 for the viewed
            // list.
            btnLoadViewed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    editor = pref.edit();
                    uniq_ID1 = pref.getString("uniq_ID", null);
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                        count02 = 1;
                        page02 = String.valueOf(count02);
                        new Get_IntView().execute();
                    } else {
                        count02 = count02 + 1;
                        page02 = String.valueOf(count02);
                        new Get_IntView().execute();
                    }
                }
            });

            // Same paging rule, applied to count03 and page03; this button pages the accepted
            // list.
            btnLoadReplied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    editor = pref.edit();
                    uniq_ID1 = pref.getString("uniq_ID", null);
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                        count03 = 1;
                        page03 = String.valueOf(count03);
                        new Get_IntAccepted().execute();
                    } else {
                        count03 = count03 + 1;
                        page03 = String.valueOf(count03);
                        new Get_IntAccepted().execute();
                    }
                }
            });

            // Same paging rule, applied to count04 and page04 for the declined list.
            btnLoadDeclined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    editor = pref.edit();
                    uniq_ID1 = pref.getString("uniq_ID", null);
                    if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
                        count04 = 1;
                        page04 = String.valueOf(count04);
                        new Get_IntDeli().execute();
                    } else {
                        count04 = count04 + 1;
                        page04 = String.valueOf(count04);
                        new Get_IntDeli().execute();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads one page of pending interests into the 01 lists, then shows them with a new adapter.
     * Unlike the other three tasks, it shows a progress dialog and reports failures through the
     * failed flag.
     */
    private class Get_IntPending extends AsyncTask<Void, Void, Void> {
        /** Set when the request or its reply fails, so the empty list is not taken for no rows. */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so it stays up until onPostExecute (or onDestroy) runs.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Pendind.setAdapter(null);
        }

        /**
         * Runs off the main thread. It empties the 01 lists, requests the current page and appends
         * one entry per reply row to each list.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Clearing before the request makes every load a replacement, and it also leaves
                // the lists empty if the request then fails.
                proid01.clear();
                sex01.clear();
                name01.clear();
                photo01.clear();
                age01.clear();
                caste01.clear();

                photo101.clear();
                photo201.clear();
                sendSub01.clear();
                cdate101.clear();
                location01.clear();
                iRIdUser01.clear();

                // The id is reread here, so a login change since setup is used. If the fragment is
                // detached by now, getActivity() returns null and the exception path runs.
                pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                JSONParser jsonParser = new JSONParser();
                // The id and the page go in the query string; the list to fetch is chosen by the
                // endpoint path.
                String uri = "https://www.matrimony.example/json/pages/recintrestpending.php?uniqID=" + uniq_ID1 + "&page="+page;
                // Sent as POST with an empty parameter list, so the request body carries nothing
                // beyond the query string.
                JSONObject jsonObject = jsonParser.makeHttpRequest(uri, "POST", new ArrayList<>());
                // The whole reply is written to the log under "Create Response".
                Log.d("Create Response", jsonObject.toString());
                // If the reply lacks this array, getJSONArray throws; the lists stay empty and
                // failed is set.
                JSONArray jsonArray = jsonObject.getJSONArray("Reccontactpending");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // All twelve fields are read before any list grows. A row missing a field
                    // throws before adding anything, so the lists stay the same length, while rows
                    // already added are kept.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String proids = jsonObject1.getString("proid");
                    String sex = jsonObject1.getString("sex");
                    String name = jsonObject1.getString("name");
                    String photo = jsonObject1.getString("photo");
                    String age = jsonObject1.getString("age");
                    String caste = jsonObject1.getString("caste");
                    String location = jsonObject1.getString("location");
                    String photo1 = jsonObject1.getString("photo1");
                    String photo2 = jsonObject1.getString("photo2");
                    String SendSub = jsonObject1.getString("SendSub");
                    String Cdate1 = jsonObject1.getString("Cdate1");
                    String IRId = jsonObject1.getString("IRId");

                    // Each field is appended at the same index in its list, keeping the row
                    // positions aligned across all twelve lists.
                    proid01.add(proids);
                    sex01.add(sex);
                    name01.add(name);
                    photo01.add(photo);
                    age01.add(age);
                    caste01.add(caste);

                    photo101.add(photo1);
                    photo201.add(photo2);
                    sendSub01.add(SendSub);
                    cdate101.add(Cdate1);
                    location01.add(location);
                    iRIdUser01.add(IRId);

                }
            } catch (Exception e) {
                // Any failure, network or JSON, ends up here. The flag lets the main-thread step
                // show a retry message.
                e.printStackTrace();
                failed = true;
            }
            // Nothing is returned; the result travels to onPostExecute through the 01 lists and
            // the failed flag.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, so it may touch views and set the adapter.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is closed before the list is updated, whether or not the load succeeded.
            if (pDialog.isShowing())
                pDialog.cancel();
            // The toast uses the context stored in onAttach.
            if (failed)
                Toast.makeText(context, "Please try again", Toast.LENGTH_LONG).show();
            try {
                // Zero rows covers both an empty page and any failure in doInBackground. Both show
                // a count of 0 and hide the load button; a failure also asks to try again.
                if (proid01.size() == 0) {
                    txtpending.setText(" Pending : 0 Records Found");
                    btnLoadPending.setVisibility(View.GONE);
                } else {
                    // Example: a reply of 50 rows gives size 50; the label shows 50 and the button
                    // becomes visible.
                    int size = proid01.size();
                    // Exactly 48 rows or fewer hides the button; 49 or more shows it.
                    if(proid01.size()>48){
                        btnLoadPending.setVisibility(View.VISIBLE);
                    }else {
                        btnLoadPending.setVisibility(View.GONE);
                    }
                    // The twelve lists are passed in the same field order used when filling them,
                    // and the adapter is then set on the pending list.
                    mAdapterpendind = new InterestReciveAdpter(getActivity(), proid01, sex01, name01, photo01, age01, caste01,
                            photo101, photo201, sendSub01, cdate101, location01, iRIdUser01);
                    recycler_Pendind.setAdapter(mAdapterpendind);
                    // The count is for this page only. After paging to a page of 10 rows, it shows
                    // 10 and the button hides.
                    txtpending.setText(" Pending : " + size + " Records Found");
                }
            } catch (Exception e) {
                // A failure while binding is only logged, which can leave the list without an
                // adapter.
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one page of viewed interests into the 02 lists, using page02. It has no dialog and no
     * failure flag.
     */
    private class Get_IntView extends AsyncTask<Void, Void, Void> {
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
                proid02.clear();
                sex02.clear();
                name02.clear();
                photo02.clear();
                age02.clear();
                caste02.clear();

                photo102.clear();
                photo202.clear();
                sendSub02.clear();
                cdate102.clear();
                location02.clear();
                iRIdUser02.clear();

                pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                JSONParser jsonParser = new JSONParser();
                // Uses page02, which only the viewed list's button changes.
                String uri = "https://www.matrimony.example/json/pages/recintrestview.php?uniqID=" + uniq_ID1 + "&page="+page02;
                JSONObject jsonObject = jsonParser.makeHttpRequest(uri, "POST", new ArrayList<>());
                Log.d("Create Response", jsonObject.toString());
                JSONArray jsonArray = jsonObject.getJSONArray("Reccontactview");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String proids = jsonObject1.getString("proid");
                    String sex = jsonObject1.getString("sex");
                    String name = jsonObject1.getString("name");
                    String photo = jsonObject1.getString("photo");
                    String age = jsonObject1.getString("age");
                    String caste = jsonObject1.getString("caste");
                    String location = jsonObject1.getString("location");
                    String photo1 = jsonObject1.getString("photo1");
                    String photo2 = jsonObject1.getString("photo2");
                    String SendSub = jsonObject1.getString("SendSub");
                    String Cdate1 = jsonObject1.getString("Cdate1");
                    String IRId = jsonObject1.getString("IRId");

                    proid02.add(proids);
                    sex02.add(sex);
                    name02.add(name);
                    photo02.add(photo);
                    age02.add(age);
                    caste02.add(caste);

                    photo102.add(photo1);
                    photo202.add(photo2);
                    sendSub02.add(SendSub);
                    cdate102.add(Cdate1);
                    location02.add(location);
                    iRIdUser02.add(IRId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Zero rows covers both an empty page and a failed request; either way the button
                // hides.
                if (proid02.size() == 0) {
                    txtViewed.setText(" Viewed : 0 Records Found");
                    btnLoadViewed.setVisibility(View.GONE);
                } else {
                    int size = proid02.size();
                    // Same threshold as the pending list: more than 48 rows shows the button.
                    if(proid02.size()>48){
                        btnLoadViewed.setVisibility(View.VISIBLE);
                    }else {
                        btnLoadViewed.setVisibility(View.GONE);
                    }
                    // Uses the same adapter class as the pending list, over the 02 lists.
                    mAdapterView = new InterestReciveAdpter(getActivity(), proid02, sex02, name02, photo02, age02, caste02,
                            photo102, photo202, sendSub02, cdate102, location02, iRIdUser02);
                    recycler_Viewed.setAdapter(mAdapterView);
                    txtViewed.setText(" Viewed : " + size + " Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one page of accepted interests into the 03 lists, using page03. It has no dialog and
     * no failure flag.
     */
    private class Get_IntAccepted extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // doInBackground clears the lists this list's adapter reads, so the list lets go of it
            // first; onPostExecute sets a new one over the new page.
            recycler_Accepted.setAdapter(null);
        }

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
                sendSub03.clear();
                cdate103.clear();
                location03.clear();
                iRIdUser03.clear();

                pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                JSONParser jsonParser = new JSONParser();
                // The accepted endpoint is paged with page03, which only btnLoadReplied changes.
                String uri = "https://www.matrimony.example/json/pages/recintrestaccepted.php?uniqID=" + uniq_ID1 + "&page="+page03;
                JSONObject jsonObject = jsonParser.makeHttpRequest(uri, "POST", new ArrayList<>());
                Log.d("Create Response", jsonObject.toString());
                // The reply array is read under "Reccontactview", the same key the viewed task
                // reads.
                JSONArray jsonArray = jsonObject.getJSONArray("Reccontactview");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String proids = jsonObject1.getString("proid");
                    String sex = jsonObject1.getString("sex");
                    String name = jsonObject1.getString("name");
                    String photo = jsonObject1.getString("photo");
                    String age = jsonObject1.getString("age");
                    String caste = jsonObject1.getString("caste");
                    String location = jsonObject1.getString("location");
                    String photo1 = jsonObject1.getString("photo1");
                    String photo2 = jsonObject1.getString("photo2");
                    String SendSub = jsonObject1.getString("SendSub");
                    String Cdate1 = jsonObject1.getString("Cdate1");
                    String IRId = jsonObject1.getString("IRId");

                    proid03.add(proids);
                    sex03.add(sex);
                    name03.add(name);
                    photo03.add(photo);
                    age03.add(age);
                    caste03.add(caste);

                    photo103.add(photo1);
                    photo203.add(photo2);
                    sendSub03.add(SendSub);
                    cdate103.add(Cdate1);
                    location03.add(location);
                    iRIdUser03.add(IRId);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Zero rows hides btnLoadReplied and shows a count of 0.
                if (proid03.size() == 0) {
                    txtAccepted.setText(" Accepted : 0 Records Found");
                    btnLoadReplied.setVisibility(View.GONE);
                } else {
                    int size = proid03.size();
                    if(proid03.size()>48){
                        btnLoadReplied.setVisibility(View.VISIBLE);
                    }else {
                        btnLoadReplied.setVisibility(View.GONE);
                    }
                    // The accepted and declined lists use InterestReciveAdpter1; the pending and
                    // viewed lists use InterestReciveAdpter.
                    mAdapterAccepted = new InterestReciveAdpter1(getActivity(), proid03, sex03, name03, photo03, age03, caste03,
                            photo103, photo203, sendSub03, cdate103, location03, iRIdUser03);
                    recycler_Accepted.setAdapter(mAdapterAccepted);
                    txtAccepted.setText(" Accepted : " + size + " Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one page of declined interests into the 04 lists, using page04. It has no dialog and
     * no failure flag.
     */
    private class Get_IntDeli extends AsyncTask<Void, Void, Void> {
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
                proid04.clear();
                sex04.clear();
                name04.clear();
                photo04.clear();
                age04.clear();
                caste04.clear();

                photo104.clear();
                photo204.clear();
                sendSub04.clear();
                cdate104.clear();
                location04.clear();
                iRIdUser04.clear();

                pref = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                JSONParser jsonParser = new JSONParser();
                // The decline endpoint is paged with page04, which only btnLoadDeclined changes.
                String uri = "https://www.matrimony.example/json/pages/recintrestdecline.php?uniqID=" + uniq_ID1 + "&page="+page04;
                JSONObject jsonObject = jsonParser.makeHttpRequest(uri, "POST", new ArrayList<>());
                Log.d("Create Response", jsonObject.toString());
                // Also read under "Reccontactview"; a reply without that array leaves the 04 lists
                // empty.
                JSONArray jsonArray = jsonObject.getJSONArray("Reccontactview");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String proids = jsonObject1.getString("proid");
                    String sex = jsonObject1.getString("sex");
                    String name = jsonObject1.getString("name");
                    String photo = jsonObject1.getString("photo");
                    String age = jsonObject1.getString("age");
                    String caste = jsonObject1.getString("caste");
                    String location = jsonObject1.getString("location");
                    String photo1 = jsonObject1.getString("photo1");
                    String photo2 = jsonObject1.getString("photo2");
                    String SendSub = jsonObject1.getString("SendSub");
                    String Cdate1 = jsonObject1.getString("Cdate1");
                    String IRId = jsonObject1.getString("IRId");

                    proid04.add(proids);
                    sex04.add(sex);
                    name04.add(name);
                    photo04.add(photo);
                    age04.add(age);
                    caste04.add(caste);

                    photo104.add(photo1);
                    photo204.add(photo2);
                    sendSub04.add(SendSub);
                    cdate104.add(Cdate1);
                    location04.add(location);
                    iRIdUser04.add(IRId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Zero rows hides btnLoadDeclined and leaves the list with no adapter, since
                // onPreExecute removed it.
                if (proid04.size() == 0) {
                    txtDeclined.setText(" Declined : 0 Records Found");
                    btnLoadDeclined.setVisibility(View.GONE);
                } else {
                    int size = proid04.size();
                    if(proid04.size()>48){
                        btnLoadDeclined.setVisibility(View.VISIBLE);
                    }else {
                        btnLoadDeclined.setVisibility(View.GONE);
                    }
                    // A new adapter over the 04 lists replaces the one detached in onPreExecute.
                    mAdapterDeclined = new InterestReciveAdpter1(getActivity(), proid04, sex04, name04, photo04, age04, caste04,
                            photo104, photo204, sendSub04, cdate104, location04, iRIdUser04);
                    recycler_Declined.setAdapter(mAdapterDeclined);
                    txtDeclined.setText(" Declined : " + size + " Records Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
