/*
 * Shows the member search screen: a ViewPager with two tabs, advanced search and search by profile
 * ID, plus a navigation drawer whose header shows the logged-in member. onCreate reads the stored
 * login id from the "LoginDetails" preferences. If the id is missing, the preferences are wiped
 * and the user is sent to login. Otherwise Get_Viewdata posts the id to the profile endpoint on a
 * background thread and stores name, id, sex and photo in activity fields. Its onPostExecute then
 * fills the drawer header on the UI thread. Drawer items start other activities or open a share
 * chooser.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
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

import com.alrarix.MuslimCommunityRishtey.FragmentClass.AdvancedSearchFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ProfileIdSearchFragment;
import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ViewPagerAdapter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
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

public class Search_Profile extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the most recent profile response; it is written only by Get_Viewdata on its background
     * thread.
     */
    private JSONObject json;
    private ProgressDialog pDialog;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private NavigationView navigationView;
    private LinearLayout linerMenu;
    private TextView hederText;
    private ImageView hederImage;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context context;
    private String userdataID;
    private String uniq_ID1;
    /**
     * Starts as "" so the header text never shows "null" for the name when the fetch fails before
     * any element is read.
     */
    private String name = "";
    private String sex;
    private String photo;
    private JSONParser jsonParserc = new JSONParser();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Indexes match the page order in setupViewPager: 0 is the advanced search tab and 1 is the
     * profile-by-ID tab.
     */
    private int[] tabIcons = {
            R.drawable.advance,
            R.drawable.usersearchicon
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        // The action bar stays hidden, so the drawer is opened through the linerMenu click handler
        // below rather than the toolbar toggle.
        getSupportActionBar().hide();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linerMenu = (LinearLayout) findViewById(R.id.linerMenu);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toggle indicator match the drawer's current open or closed state.
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header 0 is the navigation view's first header; Get_Viewdata later fills its text and
        // image.
        View header = navigationView.getHeaderView(0);
        hederText = (TextView) header.findViewById(R.id.textView);
        hederImage = (ImageView) header.findViewById(R.id.hederImage);

        linerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawer.openDrawer(Gravity.START);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter must be attached before setupWithViewPager so that tabs are created from its
        // pages. setupTabIcons must run after that, because getTabAt returns null until the tabs
        // exist.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        this.editor = pref.edit();
        // A null or empty id means no usable stored login.
        uniq_ID1 = pref.getString("uniq_ID", null);
        if (uniq_ID1 == null || uniq_ID1.isEmpty()) {
            editor.remove("uniq_ID");
            editor.remove("email_ID");
            editor.remove("gender");
            editor.remove("IDs");
            // clear() drops every key in "LoginDetails", including the ones removed just above;
            // commit() writes synchronously before the login screen starts.
            editor.clear();
            editor.commit();
            Toast.makeText(this, "Sorry Server Busy....", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
            // finishAffinity is only called on API 16 and up; on older versions this activity
            // stays in the back stack under the login screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }
        } else {
            // Get_Viewdata reads the id from preferences again itself rather than taking uniq_ID1
            // from here.
            new Get_Viewdata().execute();
        }
    }

    /**
     * Requires exactly the two pages added in setupViewPager; with fewer tabs, getTabAt returns
     * null and setIcon throws.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }


    /**
     * The order of addFrag calls fixes the tab order, and with it the tabIcons index each tab
     * receives.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new AdvancedSearchFragment(), "Advance Search");
        adapter.addFrag(new ProfileIdSearchFragment(), "Profile By ID");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch starts its activity through the application context and only prints any
        // exception. The drawer is then closed for every item, and returning true marks the item
        // as selected.
        if (id == R.id.menu_home) {
            try {
                Intent in = new Intent(getApplicationContext(), HomePageActivity.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_edirprofile) {
            try {
                Intent in = new Intent(getApplicationContext(), ManageProfileActivity.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_search) {
            try {
                // Starts a fresh instance of this same activity on top of the current one.
                Intent in = new Intent(getApplicationContext(), Search_Profile.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_messges) {
            try {
                Intent in = new Intent(getApplicationContext(), Message_DetailsResult.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_membership) {
            try {
                Intent in = new Intent(getApplicationContext(), MemberShipActivity.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_changepass) {
            try {
                Intent in = new Intent(getApplicationContext(), ChangePassword.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_refforder) {
            try {
                // Builds the share: the app logo is decoded, compressed to JPEG at quality 70 in
                // memory, written to a fixed cache file and sent with a text body through a
                // chooser.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
                // The same cache file name is reused, so each share overwrites the previous image.
                File f = new File(getCacheDir(), "temporaryfile2.jpg");
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String str_subject = getString(R.string.appUsername);
                String appPackageName = getApplicationContext().getPackageName();
                // The store link is built from the running package name, followed by two newlines
                // so it ends the message.
                String tet_text = "https://play.google.com/store/apps/details?id=" + appPackageName + "\n\n";
                String share_text_1 = "Welcomes you to register free and search partner. with your ideal requirements. \nREGISTER NOW TO FIND YOUR HUMSAFAR!\n\n";
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, str_subject);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n" + str_subject + "\n\n" + share_text_1 + tet_text);
                // The FileProvider authority is the package name plus ".fileprovider".
                // getUriForFile throws if the file lies outside that provider's configured paths,
                // and the outer catch then skips the chooser.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, appPackageName + ".fileprovider", f));
                // The read grant lets the app chosen in the chooser open the content URI of the
                // cache file.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share App"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_newupdates) {
            try {
                Intent in = new Intent(getApplicationContext(), NewUpdates.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_helpchat) {
            try {
                Intent in = new Intent(getApplicationContext(), OnlineHelp.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_tramcond) {
            try {
                Intent in = new Intent(getApplicationContext(), TermsandCondition.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_privacy) {
            try {
                Intent in = new Intent(getApplicationContext(), PrivacyPolicy.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_about) {
            try {
                Intent in = new Intent(getApplicationContext(), AaboutUsActivity.class);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also runs for ids that match no branch, so the drawer always closes after a selection.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved.
    }


    /**
     * Fetches the logged-in member's profile. doInBackground writes the activity's name, uniq_ID1,
     * sex and photo fields, and onPostExecute reads them on the UI thread.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SharedPreferences pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // If the stored id is null, toString throws here; the catch prints it and
                // onPostExecute still runs with the fields' earlier values.
                params.add(new BasicNameValuePair("userid", uniq_ID1.toString().trim()));
                json = jsonParserc.makeHttpRequest("https://www.app-backend.example/json/pages/profile.php", "POST", params);
                Log.d("Create Response", json.toString());
                // The response must hold a "Details" array. A missing key throws JSONException,
                // which is caught, and the fields are left unchanged.
                JSONArray array = json.getJSONArray("Details");
                // Every element overwrites the same fields, so only the last element's values
                // reach the header. With an empty array, name stays "" and uniq_ID1 keeps the id
                // read from preferences.
                for (int i = 0; i < array.length(); i++) {

                    JSONObject c = array.getJSONObject(i);
                    // Each field is reset to "" before it is read, so an absent or JSON-null key
                    // gives "" rather than a value from an earlier element.
                    userdataID = "";
                    if (c.has("userdataID")) {
                        if (!c.isNull("userdataID")) {
                            userdataID = c.getString("userdataID");
                        } else {
                            userdataID = "";
                        }
                    }
                    uniq_ID1 = "";
                    if (c.has("uniqID")) {
                        if (!c.isNull("uniqID")) {
                            uniq_ID1 = c.getString("uniqID");
                        } else {
                            uniq_ID1 = "";
                        }
                    }
                    name = "";
                    if (c.has("name")) {
                        if (!c.isNull("name")) {
                            name = c.getString("name");
                        } else {
                            name = "";
                        }
                    }
                    sex = "";
                    if (c.has("sex")) {
                        if (!c.isNull("sex")) {
                            sex = c.getString("sex");
                        } else {
                            sex = "";
                        }
                    }
                    photo = "";
                    if (c.has("photo")) {
                        if (!c.isNull("photo")) {
                            photo = c.getString("photo");
                        } else {
                            photo = "";
                        }
                    }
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
                // Formats as "name (id)", for example name "Ali" and id "M12" give "Ali (M12)".
                hederText.setText((name + " (" + uniq_ID1 + ")"));
                // A non-empty photo value is treated as a path under the backend's base address
                // and loaded by Picasso into the header image.
                if (photo != null && !photo.isEmpty()) {
                    Picasso.with(Search_Profile.this).load("https://www.app-backend.example/" + photo).into(hederImage);
                } else {
                    // Only the exact string "Male" selects the boy placeholder; any other value,
                    // including "", shows the girl placeholder.
                    if ("Male".equals(sex)) {
                        hederImage.setImageResource(R.mipmap.boyimage);
                    } else {
                        hederImage.setImageResource(R.mipmap.girlimage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
