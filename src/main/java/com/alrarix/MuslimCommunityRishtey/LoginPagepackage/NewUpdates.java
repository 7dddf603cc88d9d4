/*
 * Loads a list of app messages from a backend when the screen opens and shows them in a vertical
 * list. onCreate prepares the RecyclerView and starts Get_Search4. Its background step posts the
 * app name and page, then parses the returned JSON array into five parallel string lists held as
 * fields. Its main-thread step then either closes the screen when no records came back or hands
 * those lists to MessgesReciveAdpter4.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.MessgesReciveAdpter4;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewUpdates extends Activity {
    private RecyclerView.Adapter mAdapterView;
    private RecyclerView chat_recycler_view;

    private RecyclerView.LayoutManager mLayoutManagerview;
    /**
     * These five lists are parallel: entry i in each holds one field of the i-th record, so they
     * are appended together and keep the same length.
     */
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> message = new ArrayList<>();
    ArrayList<String> imagepath = new ArrayList<>();
    ArrayList<String> date = new ArrayList<>();
    ArrayList<String> appName = new ArrayList<>();
    /**
     * Sent as the page parameter. It is "1" and nothing in this class changes it, so only that
     * page is requested.
     */
    String page = "1";
    private JSONParser jsonParserc = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_new_updates);
        chat_recycler_view = (RecyclerView) findViewById(R.id.chat_recycler_view);
        chat_recycler_view.setHasFixedSize(true);
        mLayoutManagerview = new LinearLayoutManager(NewUpdates.this, LinearLayoutManager.VERTICAL, false);
        chat_recycler_view.setLayoutManager(mLayoutManagerview);
        // Started after the layout manager is set, so the adapter assigned later in onPostExecute
        // has a layout to render into.
        new Get_Search4().execute();
    }

    private class Get_Search4 extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Clearing first means a repeated run replaces earlier results instead of
                // appending to them.
                id.clear();
                message.clear();
                imagepath.clear();
                date.clear();
                appName.clear();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("appname", "AppMuslim"));
                params.add(new BasicNameValuePair("page", page.trim()));
                // If the request yields null, jsonc.toString() throws. If the "sendtoadminmeglist"
                // array is absent, getJSONArray throws. Either way control jumps to the catch with
                // the lists still empty.
                JSONObject jsonc = jsonParserc.makeHttpRequest(
                        "https://www.app-backend.example/json/pages/appmessage.php", "POST", params);
                Log.d("Create Response", jsonc.toString());
                JSONArray jsonArray_roll = jsonc.getJSONArray("sendtoadminmeglist");
                for (int i = 0; i < jsonArray_roll.length(); i++) {
                    JSONObject jsonObject_idss = jsonArray_roll.getJSONObject(i);
                    // Each field defaults to "" and stays "" when its key is absent or JSON null,
                    // so every record adds exactly one entry to each list. Example:
                    // {"id":"7","Message":null} adds "7" to id and "" to message, imagepath, date
                    // and appName.
                    String ids_id = "";
                    if (jsonObject_idss.has("id")) {
                        if (jsonObject_idss.isNull("id")) {
                            ids_id = "";
                        } else {
                            ids_id = jsonObject_idss.getString("id");
                        }
                    }
                    String ids_message = "";
                    if (jsonObject_idss.has("Message")) {
                        if (jsonObject_idss.isNull("Message")) {
                            ids_message = "";
                        } else {
                            ids_message = jsonObject_idss.getString("Message");
                        }
                    }
                    String ids_image = "";
                    if (jsonObject_idss.has("Imagepath")) {
                        if (jsonObject_idss.isNull("Imagepath")) {
                            ids_image = "";
                        } else {
                            ids_image = jsonObject_idss.getString("Imagepath");
                        }
                    }
                    String ids_date = "";
                    if (jsonObject_idss.has("date")) {
                        if (jsonObject_idss.isNull("date")) {
                            ids_date = "";
                        } else {
                            ids_date = jsonObject_idss.getString("date");
                        }
                    }
                    String ids_appName = "";
                    if (jsonObject_idss.has("AppName")) {
                        if (jsonObject_idss.isNull("AppName")) {
                            ids_appName = "";
                        } else {
                            ids_appName = jsonObject_idss.getString("AppName");
                        }
                    }
                    id.add(ids_id);
                    message.add(ids_message);
                    imagepath.add(ids_image);
                    date.add(ids_date);
                    appName.add(ids_appName);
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
                // Nothing to show: leave the screen
                if (id.size() == 0) {
                    // A failed request or parse also leaves id empty, so an error ends the same
                    // way: the screen closes with nothing shown.
                    onBackPressed();
                    finish();
                } else {
                    // Created only here, on the main thread, after the background step has
                    // finished filling all five lists.
                    mAdapterView = new MessgesReciveAdpter4(NewUpdates.this, id, message, imagepath, date, appName);
                    chat_recycler_view.setAdapter(mAdapterView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
