/*
 * Shows the logged-in user's interest and message lists as four swipeable tabs, with a navigation
 * drawer whose header shows the user's name, ID and photo. onCreate builds the drawer and pager,
 * then reads the stored ID from the LoginDetails preferences. If an ID is present it runs
 * Get_Viewdata, which posts the ID to the profile endpoint off the main thread and stores the
 * reply in shared fields; its onPostExecute then copies those fields into the drawer header.
 * Drawer items launch other screens, share the app, or swap a terms or privacy fragment into the
 * page.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.InterestMessgesFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.InterestReceivedFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.InterestSentFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.MessagesReceivedFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.PrivacyPolicyFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.TermsandConditionFragment;
import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ViewPagerAdapter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.NewUpdates;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.OnlineHelp;
import com.alrarix.MuslimCommunityRishtey.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Message_DetailsResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener  {
    public static Boolean isScrolling = true;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ActionBarDrawerToggle toggle;
    private ViewPager viewPager;
    private SharedPreferences pref;
    private String uniq_ID1;
    private String us_name01;
    private String us_dop;
    private String us_membertype01;
    private String uniq_ID01;
    private String userdata_ID01;
    private String usID;
    private SharedPreferences.Editor editor;
    private String Appname;
    private TextView hederText;
    private ImageView hederImage;
    private View view;
    private View hView;
    private android.widget.LinearLayout linerMenu;
    ProgressDialog pDialog;

    private JSONParser jsonParserc = new JSONParser();
    private String jsonStr;
    private JSONObject json;
    /**
     * Filled by Get_Viewdata.doInBackground and read by its onPostExecute. name starts as the
     * empty string while sex and photo start null, which onPostExecute handles with a null check
     * on photo and a constant-first equals on sex.
     */
    private String userdataID, name = "", sex, photo;
    private String message1;
    private String[] separated;
    private String S1, S2, S3, lastLogin, memDate;
    private String photo_1 = "", photo_2 = "", photo_3 = "";



    //***That is Mess details Page****//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_messagedetails);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar backed by this toolbar is hidden, so the linerMenu view below is
        // what opens the drawer.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().hide();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linerMenu = (android.widget.LinearLayout) findViewById(R.id.linerMenu);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        hederText = (TextView) headerView.findViewById(R.id.textView);
        hederImage = (ImageView) headerView.findViewById(R.id.hederImage);
        linerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawer.openDrawer(Gravity.START);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The pager gets its adapter before setupWithViewPager, so the tab layout can create one
        // tab per page title taken from the adapter.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        Appname = "AppMuslim";
        pref = this.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        editor = pref.edit();
        // The stored ID decides the path. A non-empty value starts the header load, while null or
        // empty wipes the login preferences and only shows a toast; the tabs are built either way.
        uniq_ID1 = pref.getString("uniq_ID",null);
        if(uniq_ID1!=null && !uniq_ID1.isEmpty()) {
            new Get_Viewdata().execute();
        }
        else{
            editor.remove("uniq_ID");
            editor.remove("email_ID");
            editor.remove("gender");
            editor.remove("IDs");
            // clear() empties every key of LoginDetails, and commit writes the change
            // synchronously before the toast appears.
            editor.clear();
            editor.commit();
            Toast.makeText(getApplicationContext(),"Sorry Server Busy....",Toast.LENGTH_LONG).show();
        }

    }
        /**
         * Tabs appear in the order pages are added, each titled by the string passed with it:
         * index 0 Interest Sent, 1 Messages Sent, 2 Interest Received, 3 Messages Received.
         */
        private void setupViewPager(ViewPager viewPager) {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(new InterestSentFragment(), "Interest Sent");
            adapter.addFrag(new InterestMessgesFragment(), "Messages Sent");
            adapter.addFrag(new InterestReceivedFragment(), "Interest Received");
            adapter.addFrag(new MessagesReceivedFragment(),"Messages Received");
            viewPager.setAdapter(adapter);
        }

        @Override
        public void onBackPressed() {
            // Back first closes an open drawer. Only when the drawer is closed does the default
            // handling run, which also pops a terms or privacy fragment that was added to the back
            // stack.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
    // Handle navigation view item clicks here.
            int id = item.getItemId();
            // Each branch starts its screen inside its own try, so a failed start is only logged.
            // The drawer is closed afterwards whichever item was picked.
            if (id == R.id.menu_home) {
                try {
                    startActivity(new Intent(this, HomePageActivity.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_edirprofile) {
                try {
                    startActivity(new Intent(Message_DetailsResult.this, ManageProfileActivity.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_search) {
                try {
                    startActivity(new Intent(Message_DetailsResult.this, Search_Profile.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_messges) {
                try {
                    // Starting a fresh instance of this activity and finishing the current one
                    // reloads the tabs and header instead of stacking a second copy.
                    startActivity(new Intent(this, Message_DetailsResult.class));
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_membership) {
                try {
                    startActivity(new Intent(this, MemberShipActivity.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_changepass) {
                try {
                    startActivity(new Intent(getApplicationContext(), ChangePassword.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_refforder) {
                try {
                    // The logo is decoded and compressed to JPEG at quality 70 in memory, then
                    // written into the app's cache directory. It is then offered to the chosen app
                    // as a content URI, together with a subject and invitation text.
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("*/*");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
                    File f = new File(getCacheDir(), "temporaryfile2.jpg");
                    try {
                        // createNewFile leaves an existing file in place and the stream overwrites
                        // it, so the one cache file is reused on every share. A write error is
                        // only logged, and sharing still proceeds.
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String uslName = getString(R.string.appUsername);
                    String packName = getApplicationContext().getPackageName();
                    share.putExtra(Intent.EXTRA_SUBJECT, uslName);
                    share.putExtra(Intent.EXTRA_TEXT, "\n" + uslName + "\n\nWelcomes you to register free and search partner." +
                            " with your ideal requirements. \nREGISTER NOW TO FIND YOUR HUMSAFAR!\n\n"
                            + "https://play.google.com/store/apps/details?id=" + packName + "\n\n");
                    // The URI authority is the package name plus ".fileprovider", and the
                    // read-permission flag lets the receiving app open that URI.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, packName + ".fileprovider", f));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // createChooser makes the system show an app picker every time rather than
                    // using a default handler.
                    startActivity(Intent.createChooser(share, "Share App"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_newupdates) {
                try {
                    startActivity(new Intent(getApplicationContext(), NewUpdates.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_helpchat){
                try {
                    startActivity(new Intent(getApplicationContext(), OnlineHelp.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (id == R.id.menu_tramcond){
                try {
                    TermsandConditionFragment fragment = new TermsandConditionFragment();
                    FragmentManager manager = getFragmentManager();
                    // The fragment replaces whatever is in frag_container and is added to the
                    // framework back stack, so Back removes it and restores the previous content.
                    manager.beginTransaction().replace(R.id.frag_container, fragment).addToBackStack(null).commit();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_privacy) {
                try {
                    PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
                    FragmentManager manager = getFragmentManager();
                    manager.beginTransaction().replace(R.id.frag_container, fragment).addToBackStack(null).commit();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (id == R.id.menu_about) {
                startActivity(new Intent(getApplicationContext(), AaboutUsActivity.class));
            }
    drawer.closeDrawer(GravityCompat.START);
    return true;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    /**
     * Creates the dialog once and reuses it. Because it is not cancelable, only
     * dismissProgressDialog can hide it.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(Message_DetailsResult.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }
    private void dismissProgressDialog() {
        // The null and showing checks make this harmless when no dialog was ever created, as can
        // happen in onDestroy.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Runs the profile request off the main thread. The fields it sets are read by onPostExecute
     * on the main thread after doInBackground returns.
     */
    private class Get_Viewdata extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The ID is read again from preferences rather than taken from onCreate. If it is
                // null, the method calls on it throw inside the try, the error is logged, and the
                // header shows whatever the fields already held.
                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                List<NameValuePair> params2 = new ArrayList<NameValuePair>();
                params2.add(new BasicNameValuePair("userid", uniq_ID1.toString().trim()));
                json = jsonParserc.makeHttpRequest("https://www.matrimony-app.example/json/pages/profile.php", "POST", params2);
                Log.d("Create Response", json.toString());
                // Each entry of the Details array overwrites the same fields, so with several
                // entries the last one wins. With an empty array the fields keep their earlier
                // values.
                JSONArray jArray = json.getJSONArray("Details");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    // Each field is reset to the empty string before its key is checked, so a
                    // missing key and an explicit JSON null both end up as "".
                    userdataID = "";
                    if (jsonObject.has("userdataID")) {
                        if (!jsonObject.isNull("userdataID")) {
                            userdataID = jsonObject.getString("userdataID");
                        } else {
                            userdataID = "";
                        }
                    }
                    uniq_ID1 = "";
                    if(jsonObject.has("uniqID")) {
                        if (!jsonObject.isNull("uniqID")) {
                            uniq_ID1 = jsonObject.getString("uniqID");
                        }else {
                            uniq_ID1 = "";
                        }
                    }
                    name = "";
                    if(jsonObject.has("name")) {
                        if (!jsonObject.isNull("name")) {
                            name = jsonObject.getString("name");
                        } else {
                            name = "";
                        }
                    }
                    sex = "";
                    if(jsonObject.has("sex")) {
                        if (!jsonObject.isNull("sex")) {
                            sex = jsonObject.getString("sex");
                        } else {
                            sex = "";
                        }
                    }

                    photo = "";
                    if(jsonObject.has("photo")) {
                        if (!jsonObject.isNull("photo")) {
                            photo = jsonObject.getString("photo");
                        } else {
                            photo = "";
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
                try {
                    // The header text joins name and ID; for example, name X and ID 1024 give "X
                    // (1024)".
                    hederText.setText(name + " (" + uniq_ID1 + ")");
                    // A non-empty photo path is appended to the site base and loaded by Picasso.
                    // Otherwise a placeholder is chosen by sex: only the exact value "Male" picks
                    // the boy image, and anything else, including null or empty, picks the girl
                    // image.
                    if (photo != null && !photo.isEmpty()) {
                        Picasso.with(Message_DetailsResult.this).load("https://www.matrimony-app.example/" + photo).into(hederImage);
                    } else {
                        if ("Male".equals(sex)) {
                            hederImage.setImageResource(R.mipmap.boyimage);
                        } else {
                            hederImage.setImageResource(R.mipmap.girlimage);
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
