/*
 * Shows the signed-in user's ignored profiles one page at a time, read as JSON from a web service.
 * Once the view exists, loadListView builds the list with a Load More footer, reads uniq_ID from
 * the "LoginDetails" preferences and starts Get_UpdateProfile. Each click on the footer raises
 * page by one and starts another run. Each run clears eleven parallel lists, fills them from the
 * response on a background thread, then binds them to a new QuickSearchAdpter1. The page counter,
 * the lists, message and pDialog are fields shared by the fragment and every run, and only the
 * latest page's rows are held.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.QuickSearchAdpter1;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.HttpHandler;
import com.alrarix.MuslimCommunityRishtey.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IgnorProfileFragment extends Fragment{
    private TextView txttiletnot;
    /**
     * Of these, uniqid, url, pages and message are written by the task; message carries the
     * server's text from doInBackground to onPostExecute, where any non-empty value stops rows
     * being shown.
     */
    private String userdataID,sex,name,religion,mtongue,uniqid,url,pages,message;
    private TextView txt_title;
    private ListView listView;
    private Button btnLoadMore;
    /**
     * One-based page number sent to the service; each Load More click adds one and it is not reset
     * while the fragment lives.
     */
    private int page = 1;
    private Context context;
    /**
     * Holds the dialog of the most recent run, so onDestroy closes that one.
     */
    ProgressDialog pDialog;
    int textlength = 0;
    /**
     * Parallel lists: index i of every list describes the same profile. doInBackground clears all
     * eleven together and appends to all eleven per record, and they are handed to the adapter in
     * this order.
     */
    ArrayList<String> m_proid=new ArrayList<>();
    ArrayList<String> m_sex=new ArrayList<>();
    ArrayList<String> m_name=new ArrayList<>();
    ArrayList<String> m_photo=new ArrayList<>();
    ArrayList<String> m_age=new ArrayList<>();
    ArrayList<String> m_caste=new ArrayList<>();
    ArrayList<String> m_location=new ArrayList<>();
    ArrayList<String> m_photo1=new ArrayList<>();
    ArrayList<String> m_photo2=new ArrayList<>();
    ArrayList<String> m_mobile=new ArrayList<>();
    ArrayList<String> m_address=new ArrayList<>();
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
        View rootView = inflater.inflate(R.layout.shotlistgprofilefargments, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView so the inflated view is ready when loadListView
        // looks up its children.
        loadListView(view);
    }
    /**
     * Prepares the list and footer, then starts the first fetch only when a stored ID exists. Any
     * exception during setup is printed and the screen stays as far as it got.
     */
    private void loadListView(View view) {
        try {
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            listView = (ListView) view.findViewById(R.id.listView);
            txt_title.setText("My Ignored Profiles");

            // Hidden until the first run that gets no server message makes it visible in
            // onPostExecute.
            listView.setVisibility(View.GONE);
            // Built in code instead of the layout and hidden until onPostExecute finds enough rows
            // to offer another page.
            btnLoadMore = new Button(getActivity());
            btnLoadMore.setGravity(Gravity.CENTER);
            btnLoadMore.setText("Load More");
            btnLoadMore.setTextColor(getResources().getColor(R.color.backgroungwhite));
            btnLoadMore.setBackgroundColor(getResources().getColor(R.color.menuicon));
            // Added before any adapter is set; older Android versions only accepted footers before
            // setAdapter.
            listView.addFooterView(btnLoadMore);
            btnLoadMore.setVisibility(View.GONE);

            SharedPreferences prefs = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            prefs.edit();
            uniqid = prefs.getString("uniq_ID", null);
            // Without a stored ID no request is made, so the list stays hidden and the title is
            // the only thing shown.
            if (uniqid == null || uniqid.isEmpty()) {
                btnLoadMore.setVisibility(View.GONE);
            } else {
                new Get_UpdateProfile().execute();
            }
            // Each click asks for the next page; because every run clears the lists, the new
            // page's rows replace the old ones rather than following them.
            btnLoadMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    page=page+1;
                    new Get_UpdateProfile().execute();
                }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One fetch of page page: shows a blocking dialog, loads and parses off the main thread, then
     * shows the rows. A new instance is created for each fetch, since an AsyncTask runs only once.
     */
    private class Get_UpdateProfile extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog each run, stored in the shared field so onPostExecute and onDestroy
            // reach it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            // The dialog cannot be dismissed by the user and closes in onPostExecute (or onDestroy).
            pDialog.setCancelable(false);
            pDialog.show();
            // doInBackground clears the lists the adapter reads, so the list lets go of it first;
            // onPostExecute sets a new one over the new page.
            listView.setAdapter(null);
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Emptied before the request, so a failed or empty response leaves no rows from
                // the previous page.
                m_proid.clear();
                m_sex.clear();
                m_name.clear();
                m_photo.clear();
                m_age.clear();
                m_caste.clear();
                m_location.clear();
                m_photo1.clear();
                m_photo2.clear();
                m_mobile.clear();
                m_address.clear();

                SharedPreferences prefs = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                prefs.edit();
                // The ID is read again from preferences here instead of reusing the value
                // loadListView read.
                uniqid = prefs.getString("uniq_ID", null);

                url="https://www.matrimony.example/json/pages/";
                pages=String.valueOf(page);
                // Both query values are URL-encoded as UTF-8 before being joined into the request.
                pages= URLEncoder.encode(pages, "utf-8");
                uniqid=URLEncoder.encode(uniqid, "utf-8");
                HttpHandler sh = new HttpHandler();
                // For page 2 the query becomes "?uniqID=<encoded ID>&ptype=ignored&page=2" on the
                // service path held in url.
                String jsonStr = sh.makeServiceCall(url+"likeignoreprorfilelist.php"+"?uniqID="+uniqid+"&ptype="+"ignored"+"&page="+pages);
                Log.d("Create Response", String.valueOf(jsonStr));
                // With no response text nothing is parsed, the lists stay empty, and message keeps
                // whatever an earlier run left in it (null before any run).
                if (jsonStr != null) {
                    JSONObject jobj=new JSONObject(jsonStr);
                    // A missing key or a JSON null both give an empty message, which onPostExecute
                    // treats as "show the rows".
                    message="";
                    if(jobj.has("message")){
                        if(jobj.isNull("message")==false){
                            message=jobj.getString("message");
                        }else{
                            message="";
                        }
                    }else{
                        message="";
                    }

                    JSONObject jsonObject=new JSONObject(jsonStr);
                    // getString returns the list value as text whether it is an object or an
                    // array; nextValue on that text tells which one it is. A missing key throws
                    // here and the catch below leaves the lists empty.
                    String jobj1=jsonObject.getString("likeignoreprofilelist");
                    Object json = new JSONTokener(jobj1).nextValue();
                    // The service may send a single profile as a bare object instead of a
                    // one-element array; that case yields exactly one row.
                    if (json instanceof JSONObject){
                        JSONObject jobj2= new JSONObject(jobj1);
                        // Each field follows one rule: absent or JSON null becomes "", otherwise
                        // getString's text (numbers come back as their text), so no list ever
                        // holds null.
                        String proid="";
                        if(jobj2.has("proid")){
                            if(jobj2.isNull("proid")==false){
                                proid=jobj2.getString("proid");
                            }else{
                                proid="";
                            }
                        }else{
                            proid="";
                        }
                        String sex="";
                        if(jobj2.has("sex")){
                            if(jobj2.isNull("sex")==false){
                                sex=jobj2.getString("sex");
                            }else{
                                sex="";
                            }
                        }else{
                            sex="";
                        }
                        String name="";
                        if(jobj2.has("name")){
                            if(jobj2.isNull("name")==false){
                                name=jobj2.getString("name");
                            }else{
                                name="";
                            }
                        }else{
                            name="";
                        }
                        String photo="";
                        if(jobj2.has("photo")){
                            if(jobj2.isNull("photo")==false){
                                photo=jobj2.getString("photo");
                            }else{
                                photo="";
                            }
                        }else{
                            photo="";
                        }
                        String age="";
                        if(jobj2.has("age")){
                            if(jobj2.isNull("age")==false){
                                age=jobj2.getString("age");
                            }else{
                                age="";
                            }
                        }else{
                            age="";
                        }
                        String caste="";
                        if(jobj2.has("caste")){
                            if(jobj2.isNull("caste")==false){
                                caste=jobj2.getString("caste");
                            }else{
                                caste="";
                            }
                        }else{
                            caste="";
                        }
                        String location="";
                        if(jobj2.has("location")){
                            if(jobj2.isNull("location")==false){
                                location=jobj2.getString("location");
                            }else{
                                location="";
                            }
                        }else{
                            location="";
                        }
                        String photo1="";
                        if(jobj2.has("photo1")){
                            if(jobj2.isNull("photo1")==false){
                                photo1=jobj2.getString("photo1");
                            }else{
                                photo1="";
                            }
                        }else{
                            photo1="";
                        }
                        String photo2="";
                        if(jobj2.has("photo2")){
                            if(jobj2.isNull("photo2")==false){
                                photo2=jobj2.getString("photo2");
                            }else{
                                photo2="";
                            }
                        }else{
                            photo2="";
                        }
                        String mobile="";
                        if(jobj2.has("mobile")){
                            if(jobj2.isNull("mobile")==false){
                                mobile=jobj2.getString("mobile");
                            }else{
                                mobile="";
                            }
                        }else{
                            mobile="";
                        }
                        String address="";
                        if(jobj2.has("address")){
                            if(jobj2.isNull("address")==false){
                                address=jobj2.getString("address");
                            }else{
                                address="";
                            }
                        }else{
                            address="";
                        }
                        // Every lookup for the record finishes before the first add, so a failure
                        // while reading fields cannot leave the lists with different lengths.
                        m_proid.add(proid);
                        m_sex.add(sex);
                        m_name.add(name);
                        m_photo.add(photo);
                        m_age.add(age);
                        m_caste.add(caste);
                        m_location.add(location);
                        m_photo1.add(photo1);
                        m_photo2.add(photo2);
                        m_mobile.add(mobile);
                        m_address.add(address);
                    }else{
                        // Any value that is neither an object nor an array (a string, say) makes
                        // getJSONArray throw, which the catch below turns into an empty page.
                        JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("likeignoreprofilelist");
                        // An empty array adds no rows; onPostExecute then shows an empty list and
                        // hides the button.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            String proid="";
                            if(jsonObj.has("proid")){
                                if(jsonObj.isNull("proid")==false){
                                    proid=jsonObj.getString("proid");
                                }else{
                                    proid="";
                                }
                            }else{
                                proid="";
                            }
                            String sex="";
                            if(jsonObj.has("sex")){
                                if(jsonObj.isNull("sex")==false){
                                    sex=jsonObj.getString("sex");
                                }else{
                                    sex="";
                                }
                            }else{
                                sex="";
                            }
                            String name="";
                            if(jsonObj.has("name")){
                                if(jsonObj.isNull("name")==false){
                                    name=jsonObj.getString("name");
                                }else{
                                    name="";
                                }
                            }else{
                                name="";
                            }
                            String photo="";
                            if(jsonObj.has("photo")){
                                if(jsonObj.isNull("photo")==false){
                                    photo=jsonObj.getString("photo");
                                }else{
                                    photo="";
                                }
                            }else{
                                photo="";
                            }
                            String age="";
                            if(jsonObj.has("age")){
                                if(jsonObj.isNull("age")==false){
                                    age=jsonObj.getString("age");
                                }else{
                                    age="";
                                }
                            }else{
                                age="";
                            }
                            String caste="";
                            if(jsonObj.has("caste")){
                                if(jsonObj.isNull("caste")==false){
                                    caste=jsonObj.getString("caste");
                                }else{
                                    caste="";
                                }
                            }else{
                                caste="";
                            }
                            String location="";
                            if(jsonObj.has("location")){
                                if(jsonObj.isNull("location")==false){
                                    location=jsonObj.getString("location");
                                }else{
                                    location="";
                                }
                            }else{
                                location="";
                            }
                            String photo1="";
                            if(jsonObj.has("photo1")){
                                if(jsonObj.isNull("photo1")==false){
                                    photo1=jsonObj.getString("photo1");
                                }else{
                                    photo1="";
                                }
                            }else{
                                photo1="";
                            }

                            // Same lookup rule as the fields above: missing or null gives "".
                            String photo2="";
                            if(jsonObj.has("photo2")){
                                if(jsonObj.isNull("photo2")==false){
                                    photo2=jsonObj.getString("photo2");
                                }else{
                                    photo2="";
                                }
                            }else{
                                photo2="";
                            }
                            String mobile="";
                            if(jsonObj.has("mobile")){
                                if(jsonObj.isNull("mobile")==false){
                                    mobile=jsonObj.getString("mobile");
                                }else{
                                    mobile="";
                                }
                            }else{
                                mobile="";
                            }
                            String address="";
                            if(jsonObj.has("address")){
                                if(jsonObj.isNull("address")==false){
                                    address=jsonObj.getString("address");
                                }else{
                                    address="";
                                }
                            }else{
                                address="";
                            }
                            // Appended together, after all lookups, keeping index i aligned across
                            // the eleven lists.
                            m_proid.add(proid);
                            m_sex.add(sex);
                            m_name.add(name);
                            m_photo.add(photo);
                            m_age.add(age);
                            m_caste.add(caste);
                            m_location.add(location);
                            m_photo1.add(photo1);
                            m_photo2.add(photo2);
                            m_mobile.add(mobile);
                            m_address.add(address);
                        }
                    }
                }
            } catch (Exception e) {
                // Parsing stops at the first exception. Records already appended from the array
                // stay, so a page can show the rows before a bad record.
                e.printStackTrace();
            }
            // Nothing is returned; results reach onPostExecute through the shared lists and
            // message.
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closed whether or not the fetch succeeded, since the dialog cannot be cancelled by
            // the user.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A non-empty server message leaves the list without rows (onPreExecute let go of its
            // adapter) and the button as it was before this fetch.
            if((message==null || message.isEmpty())){
                try {
                    listView.setVisibility(listView.VISIBLE);
                    // Counts the rows of this page only, because the lists were cleared at the
                    // start of the run.
                    int lis_size=m_proid.size();
                    QuickSearchAdpter1 mAdapter = new QuickSearchAdpter1(getActivity(), m_proid,m_sex,m_name,m_photo,m_age,m_caste,m_location,m_photo1,m_photo2,m_mobile,m_address);
                    listView.setAdapter(mAdapter);
                    // Chooses the row to scroll to. With exactly 10 rows the list goes to the top;
                    // with 12 rows lis_size becomes 3 and row 3 is selected; with 4 rows lis_size
                    // becomes -5.
                    if(lis_size==10){
                        listView.setSelection(0);
                    }else{
                        lis_size=lis_size-9;
                        listView.setSelection(lis_size);
                    }
                    // Tests the adjusted lis_size, not the row count: 10 rows keep it at 10, so
                    // the button shows; 12 rows give 3 and 4 rows give -5, so it hides. It shows
                    // for exactly 10 rows or for 18 or more.
                    if(lis_size>=9 ){
                        btnLoadMore.setVisibility(View.VISIBLE);
                    }else{
                        btnLoadMore.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    // A failure while binding is printed only; the dialog is already closed and
                    // the button keeps its previous state.
                    e.printStackTrace();
                }
            }
        }
    }
}
