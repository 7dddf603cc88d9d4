/*
 * Shows the membership plans fetched from the server. onCreateView sets the title and starts
 * Get_Search only when AppValidations reports a network connection; otherwise it shows an alert
 * and the list stays empty. Get_Search clears seven parallel lists and fills them with one entry
 * per plan from the "AppName" array. On the main thread it then hands them to MembershipAdpter, or
 * shows a toast when no plans arrived.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.MembershipAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.BaseFragment;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MemberShipFragment extends BaseFragment {
JSONObject json;
    private ListView listviewshow;
    /**
     * Parallel lists where index i in each describes the same plan. All seven are cleared together
     * before each fetch, so running the task again does not duplicate rows.
     */
    private ArrayList<String> MShipId = new ArrayList<String>();
    private ArrayList<String> MName = new ArrayList<String>();
    private ArrayList<String> PMonth = new ArrayList<String>();
    private ArrayList<String> PDays = new ArrayList<String>();
    private ArrayList<String> Amount = new ArrayList<String>();
    private ArrayList<String> Contact = new ArrayList<String>();
    private ArrayList<String> Features = new ArrayList<String>();

    JSONParser jsonParserc1 = new JSONParser();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rooTview = inflater.inflate(R.layout.membershipfragment, container, false);

        try {
            getActivity().setTitle(R.string.title_Membership);
            if (AppValidations.isNetworkConnected(getActivity())) {
                // listviewshow is assigned only on this branch, which is also the only branch that
                // starts Get_Search.
                listviewshow = (ListView) rooTview.findViewById(R.id.listviewshow);
                new Get_Search().execute();

            } else {
                AlertManager.showDialog(getActivity(), getString(R.string.alert_title), "Please connect to working Internet connection..!", getString(R.string.ok));
            }
        } catch (Exception aio) {
            aio.printStackTrace();
        }
            return rooTview;

    }

    private class Get_Search extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                MShipId.clear();
                MName.clear();
                PMonth.clear();
                PDays.clear();
                Amount.clear();
                Contact.clear();
                Features.clear();
                // The app name is sent twice, once in the URL query string and once as a POST
                // field.
                String mysql = "https://www.app-server.example/json/pages/membershiplist.php?appname=" + "AppMuslim";
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("appname", "AppMuslim"));
                json = jsonParserc1.makeHttpRequest(mysql, "POST", params1);
                Log.d("Create Response", json.toString());
                JSONArray account = json.getJSONArray("AppName");
                for (int i = 0; i < account.length(); i++) {
                    // getString throws on any missing key and ends the loop, but plans already
                    // added stay. All seven reads happen before any add, so the lists stay equal
                    // in length.
                    JSONObject C1 = account.getJSONObject(i);
                    String M1 = C1.getString("MShipId");
                    String M2 = C1.getString("MName");
                    String M3 = C1.getString("PMonth");
                    String M4 = C1.getString("PDays");
                    String M5 = C1.getString("Amount");
                    String M6 = C1.getString("Contact");
                    String M7 = C1.getString("Features");
                    MShipId.add(M1.toString());
                    MName.add(M2.toString());
                    PMonth.add(M3.toString());
                    PDays.add(M4.toString());
                    Amount.add(M5.toString());
                    Contact.add(M6.toString());
                    Features.add(M7.toString());
                }
            } catch (Exception aio) {
                aio.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void Result) {
            super.onPostExecute(Result);

            // MShipId is initialized where it is declared, so the toast appears exactly when MName
            // is empty, for example after a failed request or an empty "AppName" array.
            if ((MShipId == null) || (MName.isEmpty())) {
                Toast.makeText(getActivity(), "No records found.", Toast.LENGTH_LONG).show();

            } else {
                MembershipAdpter adpter = new MembershipAdpter(getActivity(), MShipId, MName, PMonth, PDays, Amount, Contact, Features);
                listviewshow.setAdapter(adpter);
            }

        }

    }
}
