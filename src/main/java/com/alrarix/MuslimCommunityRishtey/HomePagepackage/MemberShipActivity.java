/*
 * Shows the signed-in user's membership summary and the list of membership plans, fetching
 * everything from the backend in background tasks. On a connected device onCreate starts two
 * independent tasks: Get_Search fills seven parallel lists with plans for the ListView, and
 * Get_Viewdata loads the profile into shared string fields. Get_Viewdata then starts
 * Get_CurrentContact, which starts Get_Prviouscont, so the three run strictly in that order. The
 * progress dialog opened by Get_Viewdata stays up until Get_Prviouscont closes it. The last task
 * compares the allotted contact count with the used count and has the final say on whether the
 * upgrade card or the plan list is visible.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.MembershipAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MemberShipActivity extends AppCompatActivity {
    JSONObject json;
    private ProgressDialog pDialog;
    private String userdataID;
   /**
    * Profile values written by Get_Viewdata on its background thread and read on the UI thread
    * after it finishes; they stay null if that fetch fails before its loop runs.
    */
   private String name,membertype,mdatefrom,mdateto,totalContact;
    private ListView listviewshow;
    private String uniq_ID1;
    private JSONObject json12;
    private CardView txtupgredmember01;
    private TextView txtmember,txtallot,txtmembershipfrom,txtmembershipto,txtallotview,txtshow;
    /**
     * Parallel lists filled by Get_Search: index i in each of the seven lists describes the same
     * plan, so they must always be added to together and cleared together.
     */
    private ArrayList<String> MShipId=new ArrayList();
    private ArrayList<String> MName=new ArrayList();
    private ArrayList<String> PMonth=new ArrayList();
    private ArrayList<String> PDays=new ArrayList();
    private ArrayList<String> Amount=new ArrayList();
    private ArrayList<String> Contact=new ArrayList();
    private ArrayList<String> Features=new ArrayList();
    JSONParser jsonParserc1 = new JSONParser();
    private JSONParser jsonParserc= new JSONParser();
    /**
     * Product ids of the user's current contacts; its size is the used count that Get_Prviouscont
     * subtracts from the allotment.
     */
    ArrayList<String> proid = new ArrayList<>();
    /**
     * Filled by Get_Prviouscont from the previous-contacts response.
     */
    ArrayList<String> proid02 = new ArrayList<>();
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship);

        try {
            setTitle("My Membership");


            txtmember=(TextView)findViewById(R.id.txtmember);
            txtallot=(TextView)findViewById(R.id.txtallot);
            txtmembershipfrom=(TextView)findViewById(R.id.txtmembershipfrom);
            txtmembershipto=(TextView)findViewById(R.id.txtmembershipto);
            txtallotview=(TextView)findViewById(R.id.txtallotview);
            txtshow=(TextView)findViewById(R.id.txtshow);
            txtupgredmember01=(CardView)findViewById(R.id.txtupgredmember01);
            // Both start hidden so that nothing shows until a task has decided between the upgrade
            // card and the plan list.
            txtupgredmember01.setVisibility(View.GONE);
            txtshow.setVisibility(View.GONE);
            // Ads and all data loading happen only when connected; listviewshow is bound only on
            // this path, so it stays null when offline.
            if (AppValidations.isNetworkConnected(this)) {

                mAdView = (AdView) findViewById(R.id.adView);
                MobileAds.initialize(MemberShipActivity.this,
                        "ca-app-pub-0000000000000000~0000000000");
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                listviewshow=(ListView)findViewById(R.id.listviewshow);
                new Get_Viewdata().execute();
                new Get_Search().execute();
            }else {
                AlertManager.showDialog(MemberShipActivity.this, getString(R.string.alert_title),
                        "Please connect to working Internet connection..!", getString(R.string.ok));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The ad view lifecycle follows the activity's; each override checks for null because mAdView
     * is set only when the device was online in onCreate.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MemberShipActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SharedPreferences pref1 =MemberShipActivity.this.getSharedPreferences("LoginDetails", MemberShipActivity.this.MODE_PRIVATE);
                pref1.edit();
                uniq_ID1= pref1.getString("uniq_ID", null);
                // Building Parameters
                List params1 = new ArrayList();
                // A missing uniq_ID preference makes toString throw, which the outer catch
                // swallows, so the profile fields stay null and onPostExecute skips the display
                // block.
                params1.add(new BasicNameValuePair("userid", uniq_ID1.toString().trim()));
                // getting JSON string from URL
                json12 = jsonParserc.makeHttpRequest("https://www.app-backend.example/json/pages/profile.php", "POST", params1);
                // Check your log cat for JSON reponse
                Log.d("Create Response", json12.toString());

                // A response without a Details array throws JSONException here and is swallowed
                // the same way.
                JSONArray jsonArray = json12.getJSONArray("Details");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // Each field is reset to empty before reading, so a missing key or a JSON null
                    // both give an empty string; with several objects in Details, the last one
                    // wins.
                    userdataID="";
                    if (obj.has("userdataID")) {
                        if (!obj.isNull("userdataID")) {
                            userdataID = obj.getString("userdataID");
                        }else {
                            userdataID="";
                        }
                    }
                    // The value from the preference is overwritten by the server's uniqID, so the
                    // display check in onPostExecute depends on what the server returns.
                    uniq_ID1="";
                    if (obj.has("uniqID")) {
                        if (!obj.isNull("uniqID")) {
                            uniq_ID1 = obj.getString("uniqID");
                        }else {
                            uniq_ID1="";
                        }
                    }
                 name="";
                 if (obj.has("name")) {
                     if (!obj.isNull("name")) {
                         name = obj.getString("name");
                     }else {
                         name="";
                     }
                 }
                 membertype="";
                 if (obj.has("membertype")) {
                     if (!obj.isNull("membertype")) {
                         membertype = obj.getString("membertype");
                     }else {
                         membertype="";
                     }
                 }
                 mdatefrom="";
                 if (obj.has("mdatefrom")) {
                     if (!obj.isNull("mdatefrom")) {
                         mdatefrom = obj.getString("mdatefrom");
                     }else {
                         mdatefrom="";
                     }
                 }
                 mdateto="";
                 if (obj.has("mdateto")) {
                     if (!obj.isNull("mdateto")) {
                         mdateto = obj.getString("mdateto");
                     }else {
                         mdateto="";
                     }
                 }
                 totalContact="";
                 if (obj.has("totalContact")) {
                     if (!obj.isNull("totalContact")) {
                         totalContact = obj.getString("totalContact");
                     }else {
                         totalContact="";
                     }
                 }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Started before the try, so the contact tasks run and the dialog is finally dismissed
            // even when the display code throws or the user id is empty.
            new Get_CurrentContact().execute();
            try {
                if(uniq_ID1!=null&&(!uniq_ID1.isEmpty())){
                    // Only exactly "Free" or "free" counts as a free member; any other value,
                    // including "FREE", shows the upgrade card instead.
                    if(membertype.equals("Free")||(membertype.equals("free"))){
                        txtupgredmember01.setVisibility(View.GONE);
                        listviewshow.setVisibility(View.VISIBLE);
                        txtshow.setVisibility(View.VISIBLE);
                    }else {
                        txtupgredmember01.setVisibility(View.VISIBLE);
                        listviewshow.setVisibility(View.GONE);
                        txtshow.setVisibility(View.GONE);
                    }
                    txtmember.setText(membertype);
                    txtallot.setText(totalContact);


                    // A zero timestamp is skipped, which leaves whatever text the view already
                    // had.
                    if(!mdatefrom.equals("0000-00-00 00:00:00")){
                        try {

                            // Expects "yyyy-MM-dd HH:mm:ss": the space splits off the date, the
                            // second nextToken requires the time part to exist, and the dashes
                            // give year, month and day, so month "07" is shown as day-July-year; a
                            // value missing either part throws NoSuchElementException, which the
                            // generic catch absorbs.
                            StringTokenizer st01= new StringTokenizer(mdatefrom," ");
                            String datetime=st01.nextToken();
                            st01.nextToken();

                            StringTokenizer st =new StringTokenizer(datetime,"-");
                            String year=st.nextToken();
                            String month=st.nextToken();
                            String day=st.nextToken();

                            txtmembershipfrom.setText(day+"-"+monthShow(month)+"-"+year);

                        }catch (ArrayIndexOutOfBoundsException e){
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(!mdateto.equals("0000-00-00 00:00:00")){
                        try {

                            StringTokenizer st01= new StringTokenizer(mdateto," ");
                            String datetime=st01.nextToken();
                            st01.nextToken();

                            StringTokenizer st =new StringTokenizer(datetime,"-");
                            String year=st.nextToken();
                            String month=st.nextToken();
                            String day=st.nextToken();

                            txtmembershipto.setText(day+"-"+monthShow(month)+"-"+year);

                        }catch (ArrayIndexOutOfBoundsException e){
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Maps a month number to a short name, accepting both zero-padded ("03") and plain ("3")
     * forms, so "03" and "3" both return "Mar". Any other text, such as "13" or "", comes back
     * unchanged, and a null argument throws on the first equals.
     */
    public String monthShow(String monthshow){


        if(monthshow.equals("01")){
            monthshow="Jan";
        }else if(monthshow.equals("02")){
            monthshow="Feb";
        }else if(monthshow.equals("03")){
            monthshow="Mar";
        }else if(monthshow.equals("04")){
            monthshow="Apr";
        }else if(monthshow.equals("05")){
            monthshow="May";
        }else if(monthshow.equals("06")){
            monthshow="June";
        }else if(monthshow.equals("07")){
            monthshow="July";
        }else if(monthshow.equals("08")){
            monthshow="Aug";
        }else if(monthshow.equals("09")){
            monthshow="Sept";
        }else if(monthshow.equals("1")){
            monthshow="Jan";
        }else if(monthshow.equals("2")){
            monthshow="Feb";
        }else if(monthshow.equals("3")){
            monthshow="Mar";
        }else if(monthshow.equals("4")){
            monthshow="Apr";
        }else if(monthshow.equals("5")){
            monthshow="May";
        }else if(monthshow.equals("6")){
            monthshow="June";
        }else if(monthshow.equals("7")){
            monthshow="July";
        }else if(monthshow.equals("8")){
            monthshow="Aug";
        }else if(monthshow.equals("9")){
            monthshow="Sept";
        }else if(monthshow.equals("10")){
            monthshow="Oct";
        }else if(monthshow.equals("11")){
            monthshow="Nov";
        }else if(monthshow.equals("12")){
            monthshow="Dec";
        }

        return monthshow;
    }

    /**
     * Loads the membership plans independently of the profile chain; it has no onPreExecute, so it
     * runs without the progress dialog.
     */
    private class Get_Search extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try
            {
                // Clearing first keeps the seven lists aligned if the task runs again.
                MShipId.clear();
                MName.clear();
                PMonth.clear();
                PDays.clear();
                Amount.clear();
                Contact.clear();
                Features.clear();
                String appname="AppMuslim";
                // The app name is sent both in the query string and as a POST field.
                String url="https://www.app-backend.example/json/pages/membershiplist.php?appname="+(appname+"");
                // Building Parameters
                List params1 = new ArrayList();
                params1.add(new BasicNameValuePair("appname", appname+""));
                // getting JSON string from URL
                json = jsonParserc1.makeHttpRequest(url, "POST", params1);
                // Check your log cat for JSON reponse
                Log.d("Create Response", json.toString());
                JSONArray jsonArray = json.getJSONArray("AppName");
                // Every entry must carry all seven keys, because getString throws on a missing
                // one; that abandons the rest of the array but keeps the entries already added, so
                // the lists stay aligned.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String mshipid = obj.getString("MShipId");
                    String mname=obj.getString("MName");
                    String mpmonth=obj.getString("PMonth");
                    String mpdays=obj.getString("PDays");
                    String mamount=obj.getString("Amount");
                    String mcontact=obj.getString("Contact");
                    String mFeatures=obj.getString("Features");
                    MShipId.add(mshipid.toString()+"");
                    MName.add(mname.toString()+"");
                    PMonth.add(mpmonth.toString()+"");
                    PDays.add(mpdays.toString()+"");
                    Amount.add(mamount.toString()+"");
                    Contact.add(mcontact.toString()+"");
                    Features.add(mFeatures.toString()+"");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // MShipId is created at declaration and never reassigned, so in practice only the
            // empty MName test decides between the toast and the adapter.
            if (MShipId == null || MName.isEmpty()) {
                Toast.makeText(MemberShipActivity.this, "No records found.",
                        Toast.LENGTH_LONG).show();
            } else {
                // The adapter receives the lists themselves, not copies.
                MembershipAdpter mName = new MembershipAdpter(
                        MemberShipActivity.this,MShipId,MName,PMonth,PDays,Amount,Contact,Features);
                listviewshow.setAdapter(mName);
            }
        }
    }

    /**
     * Last task of the chain started from Get_Viewdata; it fetches the first page of previous
     * contacts and then settles the membership screen's final state.
     */
    private class Get_Prviouscont extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try{
                SharedPreferences pref1 = MemberShipActivity.this .getSharedPreferences("LoginDetails", MemberShipActivity.this .MODE_PRIVATE);
                pref1.edit();
                String uniq_ID = pref1.getString("uniq_ID", null);
                proid02.clear();
                // Only page 1 is requested; a missing uniq_ID preference is concatenated as the
                // text "null".
                String url = "https://www.app-backend.example/json/pages/previuscontact.php?uniqID="+uniq_ID+"&page="+1;
                List params1 = new ArrayList();
                // getting JSON string from URL
                JSONObject json = jsonParserc.makeHttpRequest(url, "POST", params1);
                // Check your log cat for JSON reponse
                Log.d("Create Response", json.toString());
                JSONArray jsonArray = json.getJSONArray("CorrectContact");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String proid = obj.getString("proid");
                    proid02.add(proid.toString() + "");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs after every other task in the chain, which is why it is the place that closes
            // the dialog opened by Get_Viewdata.
            super.onPostExecute(aVoid);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            try {
                // Contacts left from the allotment decide whether the upgrade card is shown
                int mop=0;
                // An allotment of "0" skips the count and leaves txtallotview unchanged; a null
                // totalContact, from a failed profile fetch, throws here and is caught.
                if(totalContact.equals("0")){
                    mop=0;
                }else{
                    // Uses proid, the current contacts, as the used count: with totalContact "10"
                    // and 4 ids, mop is 6, txtallotview shows 4 and the upgrade card is shown;
                    // with 10 ids mop is 0 and the list is shown. An empty or non-numeric
                    // totalContact makes parseInt throw, so the visibility set by Get_Viewdata
                    // stays.
                    int correctcount = proid.size();
                    mop = Integer.parseInt(totalContact)- correctcount;
                    txtallotview.setText(String.valueOf(correctcount));
                }
                // Because this runs after Get_Viewdata's onPostExecute, it overrides the card and
                // list visibility chosen from the member type.
                if(mop==0){
                    txtupgredmember01.setVisibility(View.GONE);
                    listviewshow.setVisibility(View.VISIBLE);
                    txtshow.setVisibility(View.VISIBLE);
                }else{
                    txtupgredmember01.setVisibility(View.VISIBLE);
                    listviewshow.setVisibility(View.GONE);
                    txtshow.setVisibility(View.GONE);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Middle task of the chain: it collects the ids of the user's current contacts into proid,
     * then starts Get_Prviouscont, so that the count is ready before it is used.
     */
    private class Get_CurrentContact extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try{

                SharedPreferences pref1 = MemberShipActivity.this .getSharedPreferences("LoginDetails", MemberShipActivity.this .MODE_PRIVATE);
                pref1.edit();
                String uniq_ID = pref1.getString("uniq_ID", null);
                // Cleared before the fetch so that repeated runs do not double the used count; if
                // the request fails, proid stays empty and the used count is 0.
                proid.clear();
                String url = "https://www.app-backend.example/json/pages/correctcontact.php?uniqID="+uniq_ID+"&page="+1;
                List params1 = new ArrayList();
                // getting JSON string from URL
                JSONObject json = jsonParserc.makeHttpRequest(url, "POST", params1);
                // Check your log cat for JSON reponse
                Log.d("Create Response", json.toString());
                // The response uses the same CorrectContact key as the previous-contacts endpoint,
                // and each entry must have a proid or the loop stops at that entry.
                JSONArray jsonArray = json.getJSONArray("CorrectContact");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String proid1 = obj.getString("proid");
                    proid.add(proid1.toString() + "");
                }
            }catch (IllegalArgumentException e){
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Starting the next task here, on the UI thread after the ids are stored, is what
            // guarantees that proid is filled before Get_Prviouscont reads it.
            new Get_Prviouscont().execute();

        }
    }

}
