/*
 * Shows another member's full profile, loaded by the ID passed in the "senderID" extra, and lets
 * the viewer act on it. Loading is a fixed chain of background tasks. Each step starts the next
 * from its onPostExecute: main profile, family details, partner preferences, then the logged-in
 * user's own header data. The shared progress dialog stays up until the partner step ends. All
 * tasks write plain activity fields that the UI thread reads later, and uniqID in particular is
 * rewritten by three of them. The bottom bar triggers interest, forwarding, sharing, contact
 * viewing and messaging; the side drawer opens other screens.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.ViewContactFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ViewPhotoUserFragment;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AgeCalculator;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.BottomNavigationViewHelper;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.HttpHandler;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.NewUpdates;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.OnlineHelp;
import com.alrarix.MuslimCommunityRishtey.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Activity that hosts the profile view; it is its own listener for the side drawer, while the
 * bottom bar uses a separate anonymous listener held in a field.
 */
public class ViewPage_Profile extends Activity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Notification registration ID of the viewed profile, read from the main profile response;
     * when it is non-empty, a successful contact view sends a push through Get_firbase.
     */
    String fire_baseid;
    /**
     * Set by Get_ViewdataPatner; a non-empty value is what allows the partner-preference views to
     * be filled.
     */
    private String PartnerID;
    /**
     * Non-empty only once a profile row has been parsed; Get_Viewdata's onPostExecute uses it as
     * its success signal before touching any profile view.
     */
    private String userdataID;
    /**
     * Public ID of the member on screen. Get_Viewdata, Get_UpdateProfile1 and Get_ViewdataPatner
     * each reassign it from their responses, and GetViewdata14 rewrites its spaces as %20, so its
     * value at any moment is whatever the last of these wrote.
     */
    private String uniqID;
    /**
     * Profile attributes of the viewed member, filled by Get_Viewdata from the "Details" rows. A
     * key missing from the response leaves the previous value (initially null), while a JSON null
     * becomes an empty string. The family strings and messageF in this list are filled by
     * Get_UpdateProfile1 instead.
     */
    private String name, emailID, mstatus, age, dob, height, foodpref, specialcase, lastlogin, sex, bodytype, complexion, wt, bloodgroup, religion, castenobar,
            caste, subcaste, mtounge, manglik, birthtime, birthplace, gan, nadi, gotra, star, rasi, educations, educationde, occupation,
            occupationde, empin, income, aboutme, Country, state1, aboutf, messageF, familyValues, familyStatus, familyType, fOccupation,
            mOccupation, ancestralOrigin, brother, bMarried, sister, sMarried,photo201;
    /**
     * Partner-preference values of the viewed member, filled by Get_ViewdataPatner under the same
     * missing-key and null rules. The x/y pairs are shown as ranges, e.g. agex "24" and agey "30"
     * give "24 Yrs. To 30 Yrs.".
     */
    private String p_agex, p_agey, p_heightx, p_heighty, p_mstatus, p_childLiving, p_maxincome, p_specialcase, p_mtongue,
            p_religion, p_caste, p_horo, p_manglik, p_foodPref, p_education, p_occupation, p_employedin, p_minincome,
            p_Citizenship, p_Country, p_state1, p_Rstatus, p_nri;
    /**
     * Logged-in user's ID from the LoginDetails preferences, read by GetViewdata14 for the contact
     * request.
     */
    private String usID;
    /**
     * Logged-in user's own name, photo, sex, member type and IDs, filled by Get_ViewdataLoging for
     * the drawer header and for the free-member age rule.
     */
    private String name01, photo01, sex01, membertypeUser, uniq_ID101, userdataID01, userdataID02;
    /**
     * ID of the profile to load, taken from the launching intent. Get_UpdateProfile1
     * percent-encodes it in place and Get_Search replaces it with the logged-in user's ID, so code
     * running after those tasks sees the changed value.
     */
    private String profile_Id;
    /**
     * Single progress dialog reference shared by all tasks. showProgressDialog creates it lazily,
     * while GetViewdata14 and Get_Search store a fresh instance here each time they run.
     */
    private ProgressDialog pDialog;
    private String userdataID1;
    /**
     * Photo paths relative to the site root; the on-screen image tries photo, then photo1, then
     * photo201.
     */
    private String photo;
    private String membertype;
    private ImageView img;
    private TextView userid, username, memberType, textmstatus, textage, textDOB, textus_height, textphy_st, textE_habits, textBodyType, textComplexion, textWeight, textBloodGroup,
            txtlastlogin, txtloctions;
    private TextView txtCaste, txtSubCaste, txtDOB, txtManglik, txtTimeofBirth, txtPlaceofBirth, txtEducation, txtEducationDetail, txtReligion, txtMotherTongue, txtNadi, txtRashi, txtGan, txtStar, txtGotra, txtOccupation, txtOccupationDetail, txtEmployedin, txtAnnualIncome;
    private String postedby;
    private String photo1;
    private WebView webView, webViewfamily;
    private TextView txtabout, txtfamilydet, textproBy, txtpatnerd;
    private TextView txtHeightfrom;
    /**
     * Format template with one %s slot, filled by String.format with the about-me or about-family
     * text before it is loaded into a WebView with justified body text.
     */
    private String htmlText;
    private TextView txtFamilyValues, txtFamilyStatus, txtFamilyType, txtMaritalStatus, txtAncestralOrigin, txtFatherOccupation, txtMotherOccupation, txtBrother, txtBrotherMarried, txtSister, txtSisterMarried;
    /**
     * Section cards switched by the three tab headers: card01 to card03 belong to the default
     * about view, card04 to family details and card05 to partner preferences.
     */
    private CardView card01, card02, card03, card04, card05;
    /**
     * Clickable tab headers: l_patnerP opens partner preferences, l_familtde opens family details,
     * and ignoreList returns to the about view.
     */
    private LinearLayout LinearL8, l_patnerP, l_familtde, ignoreList;
    String image_url;
    /**
     * Handle to the LoginDetails preferences, reassigned by each task that reads the logged-in
     * user's uniq_ID.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private TextView input_PCitizenship, input_PLivingState, input_Presiding, input_HaveChildren, input_MaritalStatus,
            input_Physical1, input_PEating, txtagefrom, input_PManglik, input_PEducation, input_POccupation, input_PRstatus, input_Caste, input_Religion, input_MotherTon;
    private LinearLayout layoutGeneral,layoutReligion,layouteducation;
    /**
     * One parser shared by every POST request. AsyncTask.execute runs tasks one at a time on a
     * shared serial executor, so calls through this parser do not overlap.
     */
    private JSONParser jsonParserc = new JSONParser();
    /**
     * Text of the "Massage" key from the contact response; shown in the bottom sheet when no
     * contact fields came back.
     */
    private String megs;
    /**
     * Contact details parsed by GetViewdata14; a non-empty mobile, address or email decides that
     * the contact fragment is shown.
     */
    private String phoneno;
    private String mobileno;
    private String addressno;
    private String emailIDno;
    /**
     * Value of the "Error" key from the message check. "Success" opens the compose screen, null
     * means the request or parse failed, and any other text is shown to the user.
     */
    private String messes;
    private Toolbar toolbar;
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private ImageView hederImage;
    private TextView hederText;
    private LinearLayout linerMenu;
    private BottomNavigationView bottom_Navigation;
    TextView txttitle;
    /**
     * Handles the bottom bar. Returning true marks the tapped item as handled so it shows as
     * selected; an unknown ID returns false. Every action reads fields that the load tasks fill,
     * so a tap before the first load finishes passes whatever they hold then, initially null.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_expressInt:
                    try {
                        // Opens the interest screen for the profile on view, passing uniqID under
                        // "senderID", the same extra key this activity reads on launch.
                        Intent em = new Intent(ViewPage_Profile.this, ExpressInterest.class);
                        em.putExtra("senderID", uniqID);
                        startActivity(em);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                case R.id.menu_forwordProfile:
                    try {
                        // Same pattern as the interest action: the forwarding screen receives the
                        // viewed profile's uniqID as "senderID".
                        Intent fp = new Intent(ViewPage_Profile.this, ForwordProfile.class);
                        fp.putExtra("senderID", uniqID);
                        startActivity(fp);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                case R.id.menu_forworfofile:
                    try {
                        // Both values are final so the anonymous Target below can capture them.
                        final String AppSS_NAME = getString(R.string.appUsername);
                        final String PACKAGE_NAME = getApplicationContext().getPackageName();
                        // Prefers photo and otherwise uses photo1 without checking it; photo201 is
                        // not tried here, unlike for the on-screen image.
                        if (photo != null && !photo.isEmpty()) {
                            image_url = "https://www.matchprofiles.example/" + photo;
                        } else {
                            image_url = "https://www.matchprofiles.example/" + photo1;
                        }
                        // Picasso downloads the image off the main thread and calls onBitmapLoaded
                        // on the main thread, where the share intent is built. When the download
                        // fails nothing is shared, because onBitmapFailed is empty.
                        Picasso.with(getApplicationContext()).load(image_url).into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra(Intent.EXTRA_SUBJECT, AppSS_NAME);
                                // Plain-text card of the main profile fields. String concatenation
                                // turns any field that was never set into the text null.
                                String shareBodyText = "\n" + AppSS_NAME + "\n\nWelcomes you to register free and search partner. with "
                                        + "your ideal requirements. \n\n" + "Profile Id  :  "+uniqID+"\n"+"Name   :   "+name+"\n"+"Date Of Birth   :  "+dob+" ("+age+" yrs)\n"+
                                        "Height   :  "+height+"\n"+"Marital Status   :  "+mstatus+"\n"+"Religion   :  "
                                        +religion+"\n"+"Mother Tongue   :  "+mtounge+"\n"+"Caste   :  "+caste+"\n"+"Education   :  "+
                                        educations+"\n"+"Occupation   :  "+occupation+"\n"+"Salary/Income Per Year   :  "+income+
                                        "\n"+"Employed in   :  "+empin+"\n"+"Address   :  "+state1+","+Country+"\n\n";

                                // Appends the store listing link built from this app's package
                                // name, so the recipient can install the same app.
                                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText + "https://play.google.com/store/apps/details?id="
                                        + PACKAGE_NAME + "\n\n");
                                // Attaches the downloaded bitmap as a content URI to a cache copy;
                                // if writing the copy fails, getLocalBitmapUri returns null and
                                // the stream extra is null.
                                intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                                // Grants the receiving app temporary read access to the
                                // FileProvider URI; without it the chosen app could not open the
                                // image.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The chooser lets the user pick the target app each time instead
                                // of using a default.
                                startActivity(Intent.createChooser(intent, "Share Image"));
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                case R.id.menu_viewcont:
                    try {
                        // Contact details are only requested once a profile ID is known; otherwise
                        // the tap does nothing but is still reported as handled.
                        if (uniqID != null && !uniqID.isEmpty()) {
                            new ViewPage_Profile.GetViewdata14().execute();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                case R.id.menu_sendmessges:
                    try {
                        // Same guard as the contact action: the message check needs uniqID to name
                        // the recipient.
                        if (uniqID != null && !uniqID.isEmpty()) {
                            new ViewPage_Profile.Get_Search().execute();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
            }
            // Unknown item IDs are reported as not handled.
            return false;
        }
    };
    /**
     * Writes the bitmap as PNG into the app cache under a name stamped with the current time in
     * milliseconds, so successive shares get separate files. Returns a content URI from the app's
     * FileProvider authority, the package name plus ".fileprovider". PNG is lossless, so the
     * quality value 90 has no effect. Returns null if the file cannot be written.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file =  new File(getCacheDir(), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            // Closing flushes the written bytes before the URI is handed to another app.
            out.close();
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the framework rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navigation_viewdrawer);
        txttitle=(TextView)findViewById(R.id.txttitle);
        txttitle.setText(R.string.title_View);
        bottom_Navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // The bottom bar is wired to the field listener above, so its actions share the profile
        // fields with the load tasks.
        bottom_Navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationViewHelper.removeShiftMode(bottom_Navigation);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState aligns the drawer indicator with the drawer's current open or closed state.
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // This activity handles drawer menu taps in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        // Header views live in the navigation view's first header, so they are looked up there
        // rather than in the activity layout; Get_ViewdataLoging fills them at the end of the load
        // chain.
        View headerLayout = navigationView.getHeaderView(0);
        hederText =(TextView) headerLayout.findViewById(R.id.textView);
        hederImage=(ImageView) headerLayout.findViewById(R.id.hederImage);
        linerMenu=(LinearLayout)findViewById(R.id.linerMenu);
        // The custom menu button opens the drawer from the start edge; any exception while opening
        // is only logged.
        linerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawer.openDrawer(GravityCompat.START);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Photo view; tapping it opens the photo viewer fragment set up at the end of onCreate.
        img = (ImageView) findViewById(R.id.img);
        userid = (TextView) findViewById(R.id.userid);
        username = (TextView) findViewById(R.id.username);
        memberType = (TextView) findViewById(R.id.memberType);
        textproBy = (TextView) findViewById(R.id.textproBy);
        textmstatus = (TextView) findViewById(R.id.textmstatus);
        textage = (TextView) findViewById(R.id.textage);
        textus_height = (TextView) findViewById(R.id.textus_height);
        textphy_st = (TextView) findViewById(R.id.textphy_st);
        textE_habits = (TextView) findViewById(R.id.textE_habits);
        txtlastlogin = (TextView) findViewById(R.id.txtlastlogin);
        txtloctions = (TextView) findViewById(R.id.txtloctions);
        //=================================View PsersnalDetails===================================start
        textBodyType = (TextView) findViewById(R.id.textBodyType);
        textComplexion = (TextView) findViewById(R.id.textComplexion);
        textWeight = (TextView) findViewById(R.id.textWeight);
        textBloodGroup = (TextView) findViewById(R.id.textBloodGroup);
        //=================================View HoroscopeDetails===================================start
        txtNadi = (TextView) findViewById(R.id.txtNadi);
        txtGan = (TextView) findViewById(R.id.txtGan);
        txtRashi = (TextView) findViewById(R.id.txtRashi);
        txtStar = (TextView) findViewById(R.id.txtStar);
        txtGotra = (TextView) findViewById(R.id.txtGotra);
        txtManglik = (TextView) findViewById(R.id.txtManglik);
        txtTimeofBirth = (TextView) findViewById(R.id.txtTimeofBirth);
        txtPlaceofBirth = (TextView) findViewById(R.id.txtPlaceofBirth);
        txtDOB = (TextView) findViewById(R.id.txtDOB);
        //=================================View ReligionDetails===================================start
        txtSubCaste = (TextView) findViewById(R.id.txtSubCaste);
        txtCaste = (TextView) findViewById(R.id.txtCaste);
        txtMotherTongue = (TextView) findViewById(R.id.txtMotherTongue);
        txtReligion = (TextView) findViewById(R.id.txtReligion);
        //=================================View EducationDetails===================================start
        txtEducation = (TextView) findViewById(R.id.txtEducation);
        txtEducationDetail = (TextView) findViewById(R.id.txtEducationDetail);
        txtOccupation = (TextView) findViewById(R.id.txtOccupation);
        txtOccupationDetail = (TextView) findViewById(R.id.txtOccupationDetail);
        txtEmployedin = (TextView) findViewById(R.id.txtEmployedin);
        txtAnnualIncome = (TextView) findViewById(R.id.txtAnnualIncome);
        // About-me and about-family texts go to WebViews rather than TextViews so the htmlText
        // template can justify them.
        webView = (WebView) findViewById(R.id.webView1);
        webViewfamily = (WebView) findViewById(R.id.webViewfamily);
        txtfamilydet = (TextView) findViewById(R.id.txtfamilydet);
        txtabout = (TextView) findViewById(R.id.txtabout);
        txtpatnerd = (TextView) findViewById(R.id.txtpatnerd);
        textDOB = (TextView) findViewById(R.id.textDOB);
        htmlText = "<html><body style=\"text-align:justify\"> %s </body></Html>";
        //=================================View FamilyDetails===================================start
        txtFamilyValues = (TextView) findViewById(R.id.txtFamilyValues);
        txtFamilyStatus = (TextView) findViewById(R.id.txtFamilyStatus);
        txtFamilyType = (TextView) findViewById(R.id.txtFamilyType);
        txtMaritalStatus = (TextView) findViewById(R.id.txtMaritalStatus);
        txtAncestralOrigin = (TextView) findViewById(R.id.txtAncestralOrigin);
        txtFatherOccupation = (TextView) findViewById(R.id.txtFatherOccupation);
        txtMotherOccupation = (TextView) findViewById(R.id.txtMotherOccupation);
        txtBrother = (TextView) findViewById(R.id.txtBrother);
        txtBrotherMarried = (TextView) findViewById(R.id.txtBrotherMarried);
        txtSister = (TextView) findViewById(R.id.txtSister);
        txtSisterMarried = (TextView) findViewById(R.id.txtSisterMarried);
        //=================================== Patner Preferations ==================================//
        txtagefrom = (TextView) findViewById(R.id.txtP_age);
        input_Physical1 = (TextView) findViewById(R.id.txtP_phystatus);
        txtHeightfrom = (TextView) findViewById(R.id.txtP_Height);
        input_PManglik = (TextView) findViewById(R.id.txtP_Manglik);
        input_PEating = (TextView) findViewById(R.id.txtP_EatingHab);
        input_MaritalStatus = (TextView) findViewById(R.id.txtP_Marital);
        input_HaveChildren = (TextView) findViewById(R.id.txtP_child);
        input_MotherTon = (TextView) findViewById(R.id.txtP_motheTon);
        input_Religion = (TextView) findViewById(R.id.txtP_religion);
        input_Caste = (TextView) findViewById(R.id.txtP_Cast);
        input_PRstatus = (TextView) findViewById(R.id.txtP_residinfSt);
        input_PEducation = (TextView) findViewById(R.id.txtP_education);
        input_POccupation = (TextView) findViewById(R.id.txtP_occUp);
        input_PCitizenship = (TextView) findViewById(R.id.txtP_Citizenship);
        input_PLivingState = (TextView) findViewById(R.id.txtP_Country);
        input_Presiding = (TextView) findViewById(R.id.txtP_State);
        // Section containers of the about view; the tab handlers show or hide them together with
        // card01 to card03.
        layoutGeneral=(LinearLayout) findViewById(R.id.layoutGeneral);
        layoutReligion=(LinearLayout) findViewById(R.id.layoutReligion);
        layouteducation=(LinearLayout) findViewById(R.id.layouteducation);

        LinearL8 = (LinearLayout) findViewById(R.id.LinearL8);
        l_patnerP = (LinearLayout) findViewById(R.id.l_patnerP);
        l_familtde = (LinearLayout) findViewById(R.id.l_familtde);
        ignoreList = (LinearLayout) findViewById(R.id.ignoreList);
        card01 = (CardView) findViewById(R.id.card01);
        card02 = (CardView) findViewById(R.id.card02);
        card03 = (CardView) findViewById(R.id.card03);
        card04 = (CardView) findViewById(R.id.card04);
        card05 = (CardView) findViewById(R.id.card05);
        // The profile to show comes from the "senderID" extra. With no ID there is nothing to
        // load, so the activity is left through onBackPressed, which falls through to default back
        // handling because the drawer is closed. onCreate still runs to its end in that case.
        profile_Id = getIntent().getStringExtra("senderID");
        if (profile_Id != null && !profile_Id.isEmpty()) {
            // Starts the load chain described at Get_Viewdata.
            new ViewPage_Profile.Get_Viewdata().execute();
        } else {
            onBackPressed();
        }
        // Initial state is the about tab: its header is highlighted and the family and partner
        // cards are hidden.
        txtabout.setBackgroundResource(R.color.colorAccent);
        txtabout.setTextColor(getResources().getColor(R.color.textwhite));
        layoutGeneral.setVisibility(View.VISIBLE);
        layoutReligion.setVisibility(View.VISIBLE);
        layouteducation.setVisibility(View.VISIBLE);
        card04.setVisibility(View.GONE);
        card05.setVisibility(View.GONE);
        // Partner tab: hides every about and family section and shows card05.
        l_patnerP.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layoutGeneral.setVisibility(View.GONE);
                layoutReligion.setVisibility(View.GONE);
                layouteducation.setVisibility(View.GONE);
                card01.setVisibility(View.GONE);
                card02.setVisibility(View.GONE);
                card03.setVisibility(View.GONE);
                card04.setVisibility(View.GONE);
                if(PartnerID !=null &&!PartnerID.isEmpty()) {
                    card05.setVisibility(View.VISIBLE);
                }else {
                    card05.setVisibility(View.VISIBLE);
                }
                // Highlight moves to the partner header; the other two headers go back to white
                // with accent text, the same three-way pattern every tab uses.
                txtpatnerd.setBackgroundResource(R.color.colorAccent);
                txtpatnerd.setTextColor(getResources().getColor(R.color.textwhite));
                txtfamilydet.setBackgroundResource(R.color.backgroungwhite);
                txtfamilydet.setTextColor(getResources().getColor(R.color.colorAccent));
                txtabout.setBackgroundResource(R.color.backgroungwhite);
                txtabout.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });
        // Family tab: hides the about sections and the partner card and shows card04.
        l_familtde.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layoutGeneral.setVisibility(View.GONE);
                layoutReligion.setVisibility(View.GONE);
                layouteducation.setVisibility(View.GONE);
                card01.setVisibility(View.GONE);
                card02.setVisibility(View.GONE);
                card03.setVisibility(View.GONE);
                card04.setVisibility(View.VISIBLE);
                card05.setVisibility(View.GONE);
                txtfamilydet.setBackgroundResource(R.color.colorAccent);
                txtfamilydet.setTextColor(getResources().getColor(R.color.textwhite));
                txtabout.setBackgroundResource(R.color.backgroungwhite);
                txtabout.setTextColor(getResources().getColor(R.color.colorAccent));
                txtpatnerd.setBackgroundResource(R.color.backgroungwhite);
                txtpatnerd.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });
        // About tab: restores the sections shown at startup and hides the family and partner
        // cards.
        ignoreList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layoutGeneral.setVisibility(View.VISIBLE);
                layoutReligion.setVisibility(View.VISIBLE);
                layouteducation.setVisibility(View.VISIBLE);
                card01.setVisibility(View.VISIBLE);
                card02.setVisibility(View.VISIBLE);
                card03.setVisibility(View.VISIBLE);
                card04.setVisibility(View.GONE);
                card05.setVisibility(View.GONE);
                txtfamilydet.setBackgroundResource(R.color.backgroungwhite);
                txtfamilydet.setTextColor(getResources().getColor(R.color.colorAccent));
                txtabout.setBackgroundResource(R.color.colorAccent);
                txtabout.setTextColor(getResources().getColor(R.color.textwhite));
                txtpatnerd.setBackgroundResource(R.color.backgroungwhite);
                txtpatnerd.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });
        // Tapping the photo opens the photo viewer fragment for uniqID in frag_container and adds
        // it to the back stack, so Back returns to the profile.
        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("senderID", uniqID);
                    ViewPhotoUserFragment myFrag = new ViewPhotoUserFragment();
                    myFrag.setArguments(bundle);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frag_container, myFrag).addToBackStack(null).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is shut.
        // onCreate also calls this method, which works because drawer is assigned earlier in
        // onCreate.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Each drawer item starts its screen from the application context. Every branch ends by
     * closing the drawer, and the method always returns true so the tapped item shows as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.menu_home) {
            try {
                startActivity(new Intent(getApplicationContext(), HomePageActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_edirprofile) {
            try {
                startActivity(new Intent(getApplicationContext(), ManageProfileActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.menu_search) {
            try {
                startActivity(new Intent(getApplicationContext(), Search_Profile.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.menu_messges) {
            try {
                startActivity(new Intent(getApplicationContext(), Message_DetailsResult.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.menu_membership) {
            try {
                startActivity(new Intent(getApplicationContext(), MemberShipActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_changepass) {
            try {
                startActivity(new Intent(getApplicationContext(), ChangePassword.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_refforder) {
            try{
            // Share-the-app item. The launcher logo is compressed to JPEG at quality 70 in memory,
            // written to a cache file and offered through the FileProvider with a promotional text
            // and the store link.
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
            // A fixed file name is used, so each share replaces the previous file instead of
            // adding to the cache.
            File f = new File(getCacheDir(), "temporaryfile2.jpg");
            try {
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String AppSS_NAME = getString(R.string.appUsername);
            String PACKAGE_NAME = getApplicationContext().getPackageName();
            share.putExtra(Intent.EXTRA_SUBJECT, AppSS_NAME);
            String shareBodyText = "\n" + AppSS_NAME + "\n\nWelcomes you to register free and search partner. with "
                    + "your ideal requirements. \n" + "REGISTER NOW TO FIND YOUR HUMSAFAR!\n\n";
            share.putExtra(Intent.EXTRA_TEXT, shareBodyText + "https://play.google.com/store/apps/details?id="
                    + PACKAGE_NAME + "\n\n");
            // The URI comes from the same FileProvider authority as getLocalBitmapUri;
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths, and the surrounding catch would only log it.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, PACKAGE_NAME + ".fileprovider", f));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share App"));
            }catch(Exception e){
                e.printStackTrace();
            }
        }  else if (id == R.id.menu_newupdates) {
            try {
                startActivity(new Intent(getApplicationContext(), NewUpdates.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_helpchat) {
            try {
                startActivity(new Intent(getApplicationContext(), OnlineHelp.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_tramcond) {
            try {
                startActivity(new Intent(getApplicationContext(), TermsandCondition.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_privacy) {
            try {
                startActivity(new Intent(getApplicationContext(), PrivacyPolicy.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (id == R.id.menu_about) {
            try {
                startActivity(new Intent(getApplicationContext(), AaboutUsActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after every branch, including unknown IDs, so the drawer always closes after a tap.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Creates the dialog once and reuses it. It is not cancelable, so the user cannot dismiss it
     * while the load chain runs; the chain ends it in Get_ViewdataPatner through
     * dismissProgressDialog.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }
    private void dismissProgressDialog() {
        // Acts only on a showing dialog, so calling it twice or before any dialog exists does
        // nothing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away; a dialog still showing when its
        // activity is destroyed is reported as a leaked window.
        dismissProgressDialog();
        super.onDestroy();
    }
    /**
     * First step of the load chain. It POSTs the profile ID to the profile endpoint and copies
     * every field of the "Details" rows into activity fields. On the UI thread it then starts
     * Get_UpdateProfile1 and renders the profile. If several rows arrive, later rows overwrite
     * earlier ones, so the last row wins.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up across the following chain steps until Get_ViewdataPatner
            // dismisses it.
            showProgressDialog();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                // profile_Id was checked non-empty in onCreate before this task starts; trim
                // strips surrounding spaces before sending.
                params.add(new BasicNameValuePair("userid", profile_Id.toString().trim()));
                String URL = "https://www.matchprofiles.example/json/pages/profile.php";
                JSONObject json = jsonParserc.makeHttpRequest(URL, "POST", params);
                Log.d("Create Response", json.toString());
                // Any exception from the request or a missing "Details" array lands in the catch
                // below and leaves the fields untouched; onPostExecute then finds userdataID empty
                // or null and shows the busy toast.
                JSONArray contacts = json.getJSONArray("Details");
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);
                    //============================================================
                    if (c.has("userdataID")) {
                        if (!c.isNull("userdataID")) {
                            userdataID = c.getString("userdataID");
                        } else {
                            userdataID = "";
                        }
                    }
                    if (c.has("uniqID")) {
                        if (!c.isNull("uniqID")) {
                            uniqID = c.getString("uniqID");
                        } else {
                            uniqID = "";
                        }
                    }
                    if (c.has("name")) {
                        if (!c.isNull("name")) {
                            name = c.getString("name");
                        } else {
                            name = "";
                        }
                    }
                    if (c.has("emailID")) {
                        if (!c.isNull("emailID")) {
                            emailID = c.getString("emailID");
                        } else {
                            emailID = "";
                        }

                    }
                    if (c.has("mstatus")) {
                        if (!c.isNull("mstatus")) {
                            mstatus = c.getString("mstatus");
                        } else {
                            mstatus = "";
                        }
                    }
                    if (c.has("age")) {
                        if (!c.isNull("age")) {
                            age = c.getString("age");
                        } else {
                            age = "";
                        }
                    }
                    if (c.has("dob")) {
                        if (!c.isNull("dob")) {
                            dob = c.getString("dob");
                        } else {
                            dob = "";
                        }
                    }
                    if (c.has("height")) {
                        if (!c.isNull("height")) {
                            height = c.getString("height");
                        } else {
                            height = "";
                        }
                    }
                    if (c.has("foodpref")) {
                        if (!c.isNull("foodpref")) {
                            foodpref = c.getString("foodpref");
                        } else {
                            foodpref = "";
                        }
                    }
                    if (c.has("specialcase")) {
                        if (!c.isNull("specialcase")) {
                            specialcase = c.getString("specialcase");
                        } else {
                            specialcase = "";
                        }
                    }
                    if (c.has("membertype")) {
                        if (!c.isNull("membertype")) {
                            membertype = c.getString("membertype");
                        } else {
                            membertype = "";
                        }
                    }
                    if (c.has("postedby")) {
                        if (!c.isNull("postedby")) {
                            postedby = c.getString("postedby");
                        } else {
                            postedby = "";
                        }
                    }
                    if (c.has("lastlogin")) {
                        if (!c.isNull("lastlogin")) {
                            lastlogin = c.getString("lastlogin");
                        } else {
                            lastlogin = "";
                        }
                    }

                    if (c.has("photo")) {
                        if (!c.isNull("photo")) {
                            photo = c.getString("photo");
                        } else {
                            photo = "";
                        }
                    }
                    if (c.has("photo1")) {
                        if (!c.isNull("photo1")) {
                            photo1 = c.getString("photo1");
                        } else {
                            photo1 = "";
                        }
                    }
                    if (c.has("sex")) {
                        if (!c.isNull("sex")) {
                            sex = c.getString("sex");
                        } else {
                            sex = "";
                        }
                    }
                    //=================================View PsersnalDetails===================================start
                    if (c.has("bodytype")) {
                        if (!c.isNull("bodytype")) {
                            bodytype = c.getString("bodytype");
                        } else {
                            bodytype = "";
                        }

                    }
                    if (c.has("complexion")) {
                        if (!c.isNull("complexion")) {
                            complexion = c.getString("complexion");
                        } else {
                            complexion = "";
                        }

                    }
                    if (c.has("wt")) {
                        if (!c.isNull("wt")) {
                            wt = c.getString("wt");
                        } else {
                            wt = "";
                        }

                    }
                    if (c.has("bloodgroup")) {
                        if (!c.isNull("bloodgroup")) {
                            bloodgroup = c.getString("bloodgroup");
                        } else {
                            bloodgroup = "";
                        }

                    }

                    if (c.has("mstatus")) {
                        if (!c.isNull("mstatus")) {
                            mstatus = c.getString("mstatus");
                        } else {
                            mstatus = "";
                        }

                    }
                    if (c.has("religion")) {
                        if (!c.isNull("religion")) {
                            religion = c.getString("religion");
                        } else {
                            religion = "";
                        }
                    }
                    if (c.has("castenobar")) {
                        if (!c.isNull("castenobar")) {
                            castenobar = c.getString("castenobar");
                        } else {
                            castenobar = "";
                        }

                    }
                    if (c.has("caste")) {
                        if (!c.isNull("caste")) {
                            caste = c.getString("caste");
                        } else {
                            caste = "";
                        }
                    }
                    if (c.has("subcaste")) {
                        if (!c.isNull("subcaste")) {
                            subcaste = c.getString("subcaste");
                        } else {
                            subcaste = "";
                        }
                    }
                    // The response key is "mtongue" while the field is named mtounge; the display
                    // and share code read the field.
                    if (c.has("mtongue")) {
                        if (!c.isNull("mtongue")) {
                            mtounge = c.getString("mtongue");
                        } else {
                            mtounge = "";
                        }
                    }

                    if (c.has("manglik")) {
                        if (!c.isNull("manglik")) {
                            manglik = c.getString("manglik");
                        } else {
                            manglik = "";
                        }

                    }
                    if (c.has("birthtime")) {
                        if (!c.isNull("birthtime")) {
                            birthtime = c.getString("birthtime");
                        } else {
                            birthtime = "";
                        }
                    }
                    if (c.has("birthplace")) {
                        if (!c.isNull("birthplace")) {
                            birthplace = c.getString("birthplace");
                        } else {
                            birthplace = "";
                        }
                    }
                    if (c.has("gan")) {
                        if (!c.isNull("gan")) {
                            gan = c.getString("gan");
                        } else {
                            gan = "";
                        }
                    }
                    if (c.has("nadi")) {
                        if (!c.isNull("nadi")) {
                            nadi = c.getString("nadi");
                        } else {
                            nadi = "";
                        }
                    }
                    if (c.has("gotra")) {
                        if (!c.isNull("gotra")) {
                            gotra = c.getString("gotra");
                        } else {
                            gotra = "";
                        }
                    }
                    if (c.has("star")) {
                        if (!c.isNull("star")) {
                            star = c.getString("star");
                        } else {
                            star = "";
                        }
                    }
                    if (c.has("rasi")) {
                        if (!c.isNull("rasi")) {
                            rasi = c.getString("rasi");
                        } else {
                            rasi = "";
                        }
                    }
                    // Education comes from the "qualification" and "qdetail" keys.
                    if (c.has("qualification")) {
                        if (!c.isNull("qualification")) {
                            educations = c.getString("qualification");
                        } else {
                            educations = "";
                        }
                    }
                    if (c.has("qdetail")) {
                        if (!c.isNull("qdetail")) {
                            educationde = c.getString("qdetail");
                        } else {
                            educationde = "";
                        }
                    }
                    if (c.has("occupation")) {
                        if (!c.isNull("occupation")) {
                            occupation = c.getString("occupation");
                        } else {
                            occupation = "";
                        }
                    }
                    if (c.has("occudetail")) {
                        if (!c.isNull("occudetail")) {
                            occupationde = c.getString("occudetail");
                        } else {
                            occupationde = "";
                        }
                    }
                    if (c.has("employedin")) {
                        if (!c.isNull("employedin")) {
                            empin = c.getString("employedin");
                        } else {
                            empin = "";
                        }
                    }
                    if (c.has("income")) {
                        if (!c.isNull("income")) {
                            income = c.getString("income");
                        } else {
                            income = "";
                        }
                    }
                    if (c.has("aboutme")) {
                        if (!c.isNull("aboutme")) {
                            aboutme = c.getString("aboutme");
                        } else {
                            aboutme = "";
                        }
                    }
                    if (c.has("state1")) {
                        if (!c.isNull("state1")) {
                            state1 = c.getString("state1");
                        } else {
                            state1 = "";
                        }
                    }
                    if (c.has("Country")) {
                        if (!c.isNull("Country")) {
                            Country = c.getString("Country");
                        } else {
                            Country = "";
                        }
                    }
                    if (c.has("fire_baseid")) {
                        if (!c.isNull("fire_baseid")) {
                            fire_baseid = c.getString("fire_baseid");
                        } else {
                            fire_baseid = "";
                        }
                    }
                    // The third photo arrives as "photo2" and is stored in photo201; it is the
                    // last image tried before the gender placeholder.
                    if (c.has("photo2")) {
                        if (!c.isNull("photo2")) {
                            photo201 = c.getString("photo2");
                        } else {
                            photo201 = "";
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The next chain step starts before rendering, so family details load while this
            // method fills the views; the progress dialog stays up meanwhile.
            new Get_UpdateProfile1().execute();
                // An empty or null userdataID means no profile row was parsed, so nothing is
                // rendered and only the toast below is shown.
                if (userdataID != null && !userdataID.isEmpty()) {
                    webView.loadData(String.format(htmlText, aboutme), "text/html", "utf-8");
                    // Image order is photo, then photo1, then photo201, each a path under the site
                    // root. With none of them, sex "Female" picks the girl placeholder and any
                    // other value the boy placeholder.
                    if (photo != null && !photo.isEmpty()) {
                        Picasso.with(ViewPage_Profile.this).load("https://www.matchprofiles.example/" + photo).into(img);
                    } else if (photo1 != null && !photo1.isEmpty()) {
                        Picasso.with(ViewPage_Profile.this).load("https://www.matchprofiles.example/" + photo1).into(img);
                    }else if(photo201 != null && !photo201.isEmpty()) {
                        Picasso.with(ViewPage_Profile.this).load("https://www.matchprofiles.example/" + photo201).into(img);
                    }else if (sex.equals("Female")) {
                        img.setImageResource(R.mipmap.girlimage);
                    } else {
                        img.setImageResource(R.mipmap.boyimage);
                    }
                    userid.setText("Profile Id  : " + uniqID);
                    username.setText("Name  :  " + name);
                    memberType.setText("Account Type  :  " + membertype);
                    txtlastlogin.setText("Last login  :  " + lastlogin);
                    // Location shows state and country joined by a comma when a state exists, else
                    // only the country; e.g. state1 "Kerala" and Country "India" give "Location :
                    // Kerala,India".
                    if (state1 != null && !state1.isEmpty()) {
                        txtloctions.setText("Location : " + state1 + "," + Country);
                    } else {
                        txtloctions.setText("Location : " + Country);
                    }
                    // For these fields the server uses "0" or an empty string for unanswered, so
                    // both show "Not filled" in the muted menuicon colour.
                    if (!postedby.equals("0") && !postedby.equals("")) {
                        textproBy.setText(postedby);
                    } else {
                        textproBy.setText("Not filled");
                        textproBy.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!mstatus.equals("0") && !mstatus.equals("")) {
                        textmstatus.setText(mstatus);
                    } else {
                        textmstatus.setText("Not filled");
                        textmstatus.setTextColor(getResources().getColor(R.color.menuicon));
                    }try {
                        // dob is split on '-' into day, month and year, and the month may be
                        // numeric or a three-letter name. monthShow12 turns it into a number for
                        // parsing and monthShow1 into a name for display. For "05-Mar-1990" the
                        // parsed string is "05-3-1990" and the display "05-Mar-1990"; for
                        // "05-03-1990" they are "05-03-1990" and "05-Mar-1990".
                        if (dob != null && !dob.isEmpty()) {
                            // =========dob start ============
                            StringTokenizer tokens = new StringTokenizer(dob, "-");
                            String day1 = tokens.nextToken();
                            String month = tokens.nextToken();
                            String year = tokens.nextToken();
                            String newDate = day1 + "-" + monthShow12(month) + "-" + year;
                            // SimpleDateFormat ignores the count of pattern letters for delimited
                            // numeric fields when parsing, so the unpadded month from monthShow12
                            // still matches MM.
                            Date date = new SimpleDateFormat("dd-MM-yyyy").parse(newDate);
                            // The result is split on '-' into years, months and days. age is
                            // overwritten with the years part, which Get_ViewdataLoging later
                            // shows on its own for free members.
                            String ageS = AgeCalculator.calculateAge(date);
                            StringTokenizer tokens1 = new StringTokenizer(ageS, "-");
                            age = tokens1.nextToken();
                            String month1 = tokens1.nextToken();
                            String days = tokens1.nextToken();
                            // The date line is written in both branches; the detailed age line
                            // only when a years part was found.
                            if (age != null && !age.isEmpty()) {
                                textage.setText(age + " Years, " + month1 + " Month, " + days + " Day");
                                textDOB.setText(day1 + "-" + monthShow1(month) + "-" + year);
                            } else {
                                textDOB.setText(day1 + "-" + monthShow1(month) + "-" + year);
                            }
                        } else {
                            textage.setText("Not filled");
                            textage.setTextColor(getResources().getColor(R.color.menuicon));
                            textDOB.setText("Not filled");
                            textDOB.setTextColor(getResources().getColor(R.color.menuicon));
                        }
                    }catch (ParseException e){
                        // A dob that splits into three parts but does not parse falls back to the
                        // server's age value and the raw dob string.
                        e.printStackTrace();
                        textage.setText(age + "  Yrs.");
                        textDOB.setText(dob);
                    }catch(ArrayIndexOutOfBoundsException e){
                        e.printStackTrace();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    if (!height.equals("0") && !height.equals("")) {
                        textus_height.setText(height);
                    } else {
                        textus_height.setText("Not filled");
                        textus_height.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!specialcase.equals("0") && !specialcase.equals("")) {
                        textphy_st.setText(specialcase);
                    } else {
                        textphy_st.setText("Not filled");
                        textphy_st.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!foodpref.equals("0") && !foodpref.equals("")) {
                        textE_habits.setText(foodpref);
                    } else {
                        textE_habits.setText("Not filled");
                        textE_habits.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!bodytype.equals("0") && !bodytype.equals("")) {
                        textBodyType.setText(bodytype);
                    } else {
                        textBodyType.setText("Not filled");
                        textBodyType.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!complexion.equals("0") && !complexion.equals("")) {
                        textComplexion.setText(complexion);
                    } else {
                        textComplexion.setText("Not filled");
                        textComplexion.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!wt.equals("0") && !wt.equals("")) {
                        textWeight.setText(wt);
                    } else {
                        textWeight.setText("Not filled");
                        textWeight.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!bloodgroup.equals("0") && !bloodgroup.equals("")) {
                        textBloodGroup.setText(bloodgroup);
                    } else {
                        textBloodGroup.setText("Not filled");
                        textBloodGroup.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    //=====================================horoscopedetails=============================================
                    if (!gan.equals("0") && !gan.equals("")) {
                        txtGan.setText(gan);
                    } else {
                        txtGan.setText("Not filled");
                        txtGan.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!rasi.equals("0") && !rasi.equals("")) {
                        txtRashi.setText(rasi);
                    } else {
                        txtRashi.setText("Not filled");
                        txtRashi.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!star.equals("0") && !star.equals("")) {
                        txtStar.setText(star);
                    } else {
                        txtStar.setText("Not filled");
                        txtStar.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!gotra.equals("0") && !gotra.equals("")) {
                        txtGotra.setText(gotra);
                    } else {
                        txtGotra.setText("Not filled");
                        txtGotra.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (!nadi.equals("0") && !nadi.equals("")) {
                        txtNadi.setText(nadi);
                    } else {
                        txtNadi.setText("Not filled");
                        txtNadi.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    // The horoscope section shows dob exactly as received, unlike the formatted
                    // textDOB above.
                    if (dob != null && !dob.isEmpty()) {
                        txtDOB.setText(dob);
                    } else {
                        txtDOB.setText("Not filled");
                        txtDOB.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    // From here on only null and empty count as unanswered; a "0" would be shown
                    // as is.
                    if (manglik != null && !manglik.isEmpty()) {
                        txtManglik.setText(manglik);
                    } else {
                        txtManglik.setText("Not filled");
                        txtManglik.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    //=====================================religiondetails=============================================
                    if (subcaste != null && !subcaste.isEmpty()) {
                        txtSubCaste.setText(subcaste);
                    } else {
                        txtSubCaste.setText("Not filled");
                        txtSubCaste.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (caste != null && !caste.isEmpty()) {
                        txtCaste.setText(caste);
                    } else {
                        txtCaste.setText("Not filled");
                        txtCaste.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (birthtime != null && !birthtime.isEmpty()) {
                        txtTimeofBirth.setText(birthtime);
                    } else {
                        txtTimeofBirth.setText("Not filled");
                        txtTimeofBirth.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (birthplace != null && !birthplace.isEmpty()) {
                        txtPlaceofBirth.setText(birthplace);
                    } else {
                        txtPlaceofBirth.setText("Not filled");
                        txtPlaceofBirth.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (religion != null && !religion.isEmpty()) {
                        txtReligion.setText(religion);
                    } else {
                        txtReligion.setText("Not filled");
                        txtReligion.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (mtounge != null && !mtounge.isEmpty()) {
                        txtMotherTongue.setText(mtounge);
                    } else {
                        txtMotherTongue.setText("Not filled");
                        txtMotherTongue.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    //=====================================EducationDetails=============================================
                    if (educations != null && !educations.isEmpty()) {
                        txtEducation.setText(educations);
                    } else {
                        txtEducation.setText("Not filled");
                        txtEducation.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (educationde != null && !educationde.isEmpty()) {
                        txtEducationDetail.setText(educationde);
                    } else {
                        txtEducationDetail.setText("Not filled");
                        txtEducationDetail.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (occupation != null && !occupation.isEmpty()) {
                        txtOccupation.setText(occupation);
                    } else {
                        txtOccupation.setText("Not filled");
                        txtOccupation.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (occupationde != null && !occupationde.isEmpty()) {
                        txtOccupationDetail.setText(occupationde);
                    } else {
                        txtOccupationDetail.setText("Not filled");
                        txtOccupationDetail.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (empin != null && !empin.isEmpty()) {
                        txtEmployedin.setText(empin);
                    } else {
                        txtEmployedin.setText("Not filled");
                        txtEmployedin.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (income != null && !income.isEmpty()) {
                        txtAnnualIncome.setText(income);
                    } else {
                        txtAnnualIncome.setText("Not filled");
                        txtAnnualIncome.setTextColor(getResources().getColor(R.color.menuicon));
                    }

                } else {
                    // With no profile row the views keep their layout defaults; the chain still
                    // goes on, because Get_UpdateProfile1 was started above.
                    Toast.makeText(getApplicationContext(),
                            "Server busy please try again later",
                            Toast.LENGTH_LONG).show();
                }


        }

    }
    /**
     * Turns a month into its three-letter English name. Zero-padded "01" to "09", unpadded "1" to
     * "12" and the names themselves are accepted, so "07", "7" and "Jul" all give "Jul". Any other
     * text, such as "00", "13" or "July", is returned unchanged. The input must not be null, since
     * equals is called on it.
     */
    public String monthShow1(String MonthNo1) {
        if (MonthNo1.equals("01")) {
            MonthNo1 = "Jan";
        } else if (MonthNo1.equals("02")) {
            MonthNo1 = "Feb";
        } else if (MonthNo1.equals("03")) {
            MonthNo1 = "Mar";
        } else if (MonthNo1.equals("04")) {
            MonthNo1 = "Apr";
        } else if (MonthNo1.equals("05")) {
            MonthNo1 = "May";
        } else if (MonthNo1.equals("06")) {
            MonthNo1 = "Jun";
        } else if (MonthNo1.equals("07")) {
            MonthNo1 = "Jul";
        } else if (MonthNo1.equals("08")) {
            MonthNo1 = "Aug";
        } else if (MonthNo1.equals("09")) {
            MonthNo1 = "Sep";
        } else if (MonthNo1.equals("1")) {
            MonthNo1 = "Jan";
        } else if (MonthNo1.equals("2")) {
            MonthNo1 = "Feb";
        } else if (MonthNo1.equals("3")) {
            MonthNo1 = "Mar";
        } else if (MonthNo1.equals("4")) {
            MonthNo1 = "Apr";
        } else if (MonthNo1.equals("5")) {
            MonthNo1 = "May";
        } else if (MonthNo1.equals("6")) {
            MonthNo1 = "Jun";
        } else if (MonthNo1.equals("7")) {
            MonthNo1 = "Jul";
        } else if (MonthNo1.equals("8")) {
            MonthNo1 = "Aug";
        } else if (MonthNo1.equals("9")) {
            MonthNo1 = "Sep";
        } else if (MonthNo1.equals("10")) {
            MonthNo1 = "Oct";
        } else if (MonthNo1.equals("11")) {
            MonthNo1 = "Nov";
        } else if (MonthNo1.equals("12")) {
            MonthNo1 = "Dec";
        } else if (MonthNo1.equals("Jan")) {
            MonthNo1 = "Jan";
        } else if (MonthNo1.equals("Feb")) {
            MonthNo1 = "Feb";
        } else if (MonthNo1.equals("Mar")) {
            MonthNo1 = "Mar";
        } else if (MonthNo1.equals("Apr")) {
            MonthNo1 = "Apr";
        } else if (MonthNo1.equals("May")) {
            MonthNo1 = "May";
        } else if (MonthNo1.equals("Jun")) {
            MonthNo1 = "Jun";
        } else if (MonthNo1.equals("Jul")) {
            MonthNo1 = "Jul";
        } else if (MonthNo1.equals("Aug")) {
            MonthNo1 = "Aug";
        } else if (MonthNo1.equals("Sep")) {
            MonthNo1 = "Sep";
        } else if (MonthNo1.equals("Oct")) {
            MonthNo1 = "Oct";
        } else if (MonthNo1.equals("Nov")) {
            MonthNo1 = "Nov";
        } else if (MonthNo1.equals("Dec")) {
            MonthNo1 = "Dec";
        }
        return MonthNo1;
    }
    /**
     * Turns a month into a number for parsing, the reverse of monthShow1. Numbers are returned
     * exactly as given, keeping any leading zero, and three-letter names become unpadded numbers:
     * "Oct" gives "10", "Jan" gives "1". Unknown text passes through unchanged, which then makes
     * the date parse in Get_Viewdata fail.
     */
    public String monthShow12(String MonthNo1) {
        if (MonthNo1.equals("01")) {
            MonthNo1 = "01";
        } else if (MonthNo1.equals("02")) {
            MonthNo1 = "02";
        } else if (MonthNo1.equals("03")) {
            MonthNo1 = "03";
        } else if (MonthNo1.equals("04")) {
            MonthNo1 = "04";
        } else if (MonthNo1.equals("05")) {
            MonthNo1 = "05";
        } else if (MonthNo1.equals("06")) {
            MonthNo1 = "06";
        } else if (MonthNo1.equals("07")) {
            MonthNo1 = "07";
        } else if (MonthNo1.equals("08")) {
            MonthNo1 = "08";
        } else if (MonthNo1.equals("09")) {
            MonthNo1 = "09";
        } else if (MonthNo1.equals("1")) {
            MonthNo1 = "1";
        } else if (MonthNo1.equals("2")) {
            MonthNo1 = "2";
        } else if (MonthNo1.equals("3")) {
            MonthNo1 = "3";
        } else if (MonthNo1.equals("4")) {
            MonthNo1 = "4";
        } else if (MonthNo1.equals("5")) {
            MonthNo1 = "5";
        } else if (MonthNo1.equals("6")) {
            MonthNo1 = "6";
        } else if (MonthNo1.equals("7")) {
            MonthNo1 = "7";
        } else if (MonthNo1.equals("8")) {
            MonthNo1 = "8";
        } else if (MonthNo1.equals("9")) {
            MonthNo1 = "9";
        } else if (MonthNo1.equals("10")) {
            MonthNo1 = "10";
        } else if (MonthNo1.equals("11")) {
            MonthNo1 = "11";
        } else if (MonthNo1.equals("12")) {
            MonthNo1 = "12";
        } else if (MonthNo1.equals("Jan")) {
            MonthNo1 = "1";
        } else if (MonthNo1.equals("Feb")) {
            MonthNo1 = "2";
        } else if (MonthNo1.equals("Mar")) {
            MonthNo1 = "3";
        } else if (MonthNo1.equals("Apr")) {
            MonthNo1 = "4";
        } else if (MonthNo1.equals("May")) {
            MonthNo1 = "5";
        } else if (MonthNo1.equals("Jun")) {
            MonthNo1 = "6";
        } else if (MonthNo1.equals("Jul")) {
            MonthNo1 = "7";
        } else if (MonthNo1.equals("Aug")) {
            MonthNo1 = "8";
        } else if (MonthNo1.equals("Sep")) {
            MonthNo1 = "9";
        } else if (MonthNo1.equals("Oct")) {
            MonthNo1 = "10";
        } else if (MonthNo1.equals("Nov")) {
            MonthNo1 = "11";
        } else if (MonthNo1.equals("Dec")) {
            MonthNo1 = "12";
        }
        return MonthNo1;

    }
    /**
     * Contact-view request for the profile on screen, made as the logged-in user. It asks the
     * contact endpoint about uniqID on behalf of usID. On the UI thread it then either opens the
     * contact fragment or explains in a bottom sheet why contacts are withheld.
     */
    private class GetViewdata14 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creates a fresh dialog each run and stores it in the shared pDialog field, which
            // dismissProgressDialog and onDestroy then act on.
            pDialog = new ProgressDialog(ViewPage_Profile.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                pref = ViewPage_Profile.this.getSharedPreferences("LoginDetails", MODE_PRIVATE);
                editor = pref.edit();
                // Logged-in user's ID as stored at login; null when nothing was stored.
                usID = pref.getString("uniq_ID", null);
                String ReqAppname = getString(R.string.appUsername);
                // Spaces are percent-encoded by hand because the IDs and app name go straight into
                // the query string; only spaces are handled. This rewrites the uniqID field
                // itself, so later uses see the encoded form.
                uniqID = uniqID.replace(" ", "%20");
                String encodedAppName = ReqAppname.replace(" ", "%20");
                // appname is a fixed value, while aname carries this build's app name string.
                String URL = "https://www.matchprofiles.example/json/pages/viewcontact.php?uniqID=" + usID + "&pid=" + uniqID + "&appname=AppMuslim&aname=" + encodedAppName;
                List<NameValuePair> params = new ArrayList<>();
                // The login ID is also sent as a POST field. If no login ID is stored, trim throws
                // and the outer catch skips the whole request, so onPostExecute falls to the
                // membership prompt.
                params.add(new BasicNameValuePair("userid", usID.trim()));
                JSONObject json = jsonParserc.makeHttpRequest(URL, "POST", params);
                Log.d("Create Response", json.toString());

                try {
                    // getString converts any non-null value to text, so megs holds either a plain
                    // message or the JSON text of an array. Because it is read first, it keeps the
                    // server's message even when no contact array is present.
                    megs = json.getString("Massage");
                    JSONArray contacts01;
                    Object json1 = new JSONTokener(json.toString()).nextValue();
                    if (json1 instanceof JSONObject) {
                        megs = json.getString("Massage");
                        // When "Massage" is a string, getJSONArray throws; the inner catch logs it
                        // and megs keeps the message, which is the path taken when contacts are
                        // withheld.
                        contacts01 = json.getJSONArray("Massage");
                        for (int i = 0; i < contacts01.length(); i++) {
                            JSONObject c = contacts01.getJSONObject(i);
                            //============================================================
                            if (c.has("Phone")) {
                                if (!c.isNull("Phone")) {
                                    phoneno = c.getString("Phone");
                                }
                            }
                            if (c.has("Mobile")) {
                                if (!c.isNull("Mobile")) {
                                    mobileno = c.getString("Mobile");
                                }
                            }
                            if (c.has("address")) {
                                if (!c.isNull("address")) {
                                    addressno = c.getString("address");
                                }
                            }
                            if (c.has("emailID")) {
                                if (!c.isNull("emailID")) {
                                    emailIDno = c.getString("emailID");
                                }
                            }
                        }
                    } else if (json1 instanceof JSONArray) {
                        contacts01 = json.getJSONArray("Massage");
                        for (int i = 0; i < contacts01.length(); i++) {
                            JSONObject c = contacts01.getJSONObject(i);
                            //============================================================
                            if (c.has("Phone")) {
                                if (!c.isNull("Phone")) {
                                    phoneno = c.getString("Phone");
                                }
                            }
                            if (c.has("Mobile")) {
                                if (!c.isNull("Mobile")) {
                                    mobileno = c.getString("Mobile");
                                }
                            }
                            if (c.has("address")) {
                                if (!c.isNull("address")) {
                                    addressno = c.getString("address");
                                }
                            }
                            if (c.has("emailID")) {
                                if (!c.isNull("emailID")) {
                                    emailIDno = c.getString("emailID");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // Dismisses the dialog this task created before any fragment or sheet appears.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Any one of mobile, address or email counts as contact access granted.
            if ((mobileno != null && !mobileno.isEmpty()) || (addressno != null && !addressno.isEmpty()) || (emailIDno != null && !emailIDno.isEmpty())) {
                try {
                    Bundle bundle = new Bundle();
                    // The fragment gets uniqID and name rather than the parsed contact values; it
                    // goes into frag_container and onto the back stack.
                    bundle.putString("senderID", uniqID);
                    bundle.putString("name", name);
                    ViewContactFragment myFrag = new ViewContactFragment();
                    myFrag.setArguments(bundle);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frag_container, myFrag).addToBackStack(null).commit();
                    // The viewed member is notified only when a registration ID came with their
                    // profile.
                    if(fire_baseid != null && !fire_baseid.isEmpty()) {
                        new Get_firbase().execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Server text is preferred; without it a fixed membership prompt is shown.
                    // Both sheets offer a dismiss button and a shortcut to the membership screen.
                    if (megs != null && !megs.isEmpty()) {
                        final BottomSheetDialog dialog = new BottomSheetDialog(ViewPage_Profile.this);
                        dialog.setContentView(R.layout.bottomdialog02);
                        // Cancelable, so Back or a tap outside also closes the sheet.
                        dialog.setCancelable(true);

                        TextView txt_messges = (TextView) dialog.findViewById(R.id.txt_messges);
                        txt_messges.setText(megs);
                        CardView submit = (CardView) dialog.findViewById(R.id.submit);
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        CardView cardmem = (CardView) dialog.findViewById(R.id.cardmem);
                        cardmem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent em = new Intent(ViewPage_Profile.this, MemberShipActivity.class);
                                startActivity(em);
                                // The sheet is closed after starting the membership screen, so
                                // returning here shows the profile without it.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        final BottomSheetDialog dialog = new BottomSheetDialog(ViewPage_Profile.this);
                        dialog.setContentView(R.layout.bottomdialog02);
                        dialog.setCancelable(true);

                        TextView txt = (TextView) dialog.findViewById(R.id.txt_messges);
                        txt.setText("To view the contact details please get your membership...");
                        CardView submit = (CardView) dialog.findViewById(R.id.submit);
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        CardView cardmem = (CardView) dialog.findViewById(R.id.cardmem);
                        cardmem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent em = new Intent(ViewPage_Profile.this, MemberShipActivity.class);
                                startActivity(em);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Asks the server whether the logged-in user may message the profile on screen. It then opens
     * the compose screen, shows the server's reason, or reports a failure.
     */
    private class Get_Search extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ViewPage_Profile.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                pref = ViewPage_Profile.this.getSharedPreferences("LoginDetails", MODE_PRIVATE);
                editor = pref.edit();
                // Reassigns profile_Id to the logged-in user's ID, so any later reader of that
                // field gets the login ID rather than the viewed profile's.
                profile_Id = pref.getString("uniq_ID", null);
                // Cleared first so a failed request leaves null, which onPostExecute reports as
                // server busy instead of reusing an earlier answer.
                messes = null;
                String URL = "https://www.matchprofiles.example/json/pages/checksendmassege.php?uniqID=" + profile_Id + "&pid=" + uniqID;
                List<NameValuePair> params = new ArrayList<>();
                // No POST fields are sent; both IDs travel in the query string.
                JSONObject json = jsonParserc.makeHttpRequest(URL, "POST", params);
                Log.d("Create Response", json.toString());
                // "Error" holds "Success" when messaging is allowed and otherwise the text to
                // show.
                messes = json.getString("Error");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Without a profile ID the user is sent to the home screen instead.
            if (uniqID != null && !uniqID.isEmpty()) {
            if (messes == null) {
                Toast.makeText(getApplicationContext(), "Server busy please try again later", Toast.LENGTH_LONG).show();
            } else if(messes.equals("Success")){
                try{
                    Intent em = new Intent(ViewPage_Profile.this, SendMessges.class);
                    em.putExtra("senderID", uniqID);
                    // The compose screen receives the recipient's ID and name under the same keys
                    // the contact fragment uses.
                    em.putExtra("name", name);
                    startActivity(em);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                final BottomSheetDialog dialog = new BottomSheetDialog(ViewPage_Profile.this);
                dialog.setContentView(R.layout.bottomdialog02);
                dialog.setCancelable(true);
                TextView txt_messges = (TextView) dialog.findViewById(R.id.txt_messges);
                txt_messges.setText(messes);
                CardView submit = (CardView) dialog.findViewById(R.id.submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                CardView cardmem = (CardView) dialog.findViewById(R.id.cardmem);
                cardmem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent em = new Intent(ViewPage_Profile.this, MemberShipActivity.class);
                        startActivity(em);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            }else {
                // No profile is known here, so the home screen is started; this activity stays on
                // the back stack.
                Intent em = new Intent(getApplicationContext(), HomePageActivity.class);
                startActivity(em);
            }
                }
    }
    /**
     * Second step of the load chain. It fetches family details for profile_Id through HttpHandler
     * and fills the family fields, then starts the partner step and renders the family card.
     */
    private class Get_UpdateProfile1 extends AsyncTask<Void, Void, Void> {
                @Override
                protected Void doInBackground(Void... arg0) {
                    try {
                        // Spaces and apostrophes are percent-encoded by hand because the ID goes
                        // straight into the query string. This changes profile_Id itself, and
                        // Get_ViewdataPatner then sends the encoded value as its POST field.
                        profile_Id = profile_Id.replace(" ", "%20");
                        profile_Id = profile_Id.replace("'", "%27");
                        String URL = "https://www.matchprofiles.example/json/pages/familydetails.php?userid=" + profile_Id;

                        HttpHandler sh = new HttpHandler();
                        // The ID travels only in the query string; no POST fields are built for
                        // this call.
                        String jsonStr = sh.makeServiceCall(URL);
                        Log.d("Create Response", jsonStr.toString());
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // Reset before parsing so a missing key means no message; a
                                // non-empty message later suppresses the family card.
                                messageF="";
                                if (jsonObj.has("message")) {
                                    if (!jsonObj.isNull("message")) {
                                        messageF = jsonObj.getString("message");
                                    } else {
                                        messageF = "";
                                    }
                                }
                                // A missing "FamilyDetails" array throws JSONException, which the
                                // empty catch below swallows; the family fields keep their earlier
                                // values, initially null, and the message read above is kept.
                                JSONArray contacts = jsonObj.getJSONArray("FamilyDetails");
                                for (int i = 0; i < contacts.length(); i++) {
                                    JSONObject c = contacts.getJSONObject(i);
                                    //============================================================
                                    if (c.has("uniqID")) {
                                        if (!c.isNull("uniqID")) {
                                            // Overwrites the shared uniqID with the family row's
                                            // ID.
                                            uniqID = c.getString("uniqID");
                                        } else {
                                            uniqID = "";
                                        }
                                    }
                                    if (c.has("familyValues")) {
                                        if (!c.isNull("familyValues")) {
                                            familyValues = c.getString("familyValues");
                                        } else {
                                            familyValues = "";
                                        }
                                    }
                                    if (c.has("familyStatus")) {
                                        if (!c.isNull("familyStatus")) {
                                            familyStatus = c.getString("familyStatus");
                                        } else {
                                            familyStatus = "";
                                        }
                                    }
                                    if (c.has("familyType")) {
                                        if (!c.isNull("familyType")) {
                                            familyType = c.getString("familyType");
                                        } else {
                                            familyType = "";
                                        }

                                    }
                                    if (c.has("fOccupation")) {
                                        if (!c.isNull("fOccupation")) {
                                            fOccupation = c.getString("fOccupation");
                                        } else {
                                            fOccupation = "";
                                        }
                                    }
                                    if (c.has("mOccupation")) {
                                        if (!c.isNull("mOccupation")) {
                                            mOccupation = c.getString("mOccupation");
                                        } else {
                                            mOccupation = "";
                                        }

                                    }
                                    if (c.has("ancestralOrigin")) {
                                        if (!c.isNull("ancestralOrigin")) {
                                            ancestralOrigin = c.getString("ancestralOrigin");
                                        } else {
                                            ancestralOrigin = "";
                                        }
                                    }
                                    if (c.has("brother")) {
                                        if (!c.isNull("brother")) {
                                            brother = c.getString("brother");
                                        } else {
                                            brother = "";
                                        }
                                    }
                                    if (c.has("bMarried")) {
                                        if (!c.isNull("bMarried")) {
                                            bMarried = c.getString("bMarried");
                                        } else {
                                            bMarried = "";
                                        }
                                    }
                                    if (c.has("sister")) {
                                        if (!c.isNull("sister")) {
                                            sister = c.getString("sister");
                                        } else {
                                            sister = "";
                                        }
                                    }
                                    if (c.has("sMarried")) {
                                        if (!c.isNull("sMarried")) {
                                            sMarried = c.getString("sMarried");
                                        } else {
                                            sMarried = "";
                                        }
                                    }
                                    if (c.has("aboutf")) {
                                        if (!c.isNull("aboutf")) {
                                            aboutf = c.getString("aboutf");
                                        } else {
                                            aboutf = "";
                                        }
                                    }
                                }
                            } catch (final JSONException e) {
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
                    // The partner step starts first, so it runs while this method fills the family
                    // views.
                    new Get_ViewdataPatner().execute();
                    // The family card is filled only when the server sent no message; otherwise
                    // its views keep their layout defaults.
                    if ((messageF == null || messageF.isEmpty())) {
                    webViewfamily.loadData(String.format(htmlText,aboutf), "text/html", "utf-8");
                    if (familyValues != null && !familyValues.isEmpty()) {
                        txtFamilyValues.setText(familyValues);
                    } else {
                        txtFamilyValues.setText("Not filled");
                        txtFamilyValues.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (familyStatus != null && !familyStatus.isEmpty()) {
                        txtFamilyStatus.setText(familyStatus);
                    } else {
                        txtFamilyStatus.setText("Not filled");
                        txtFamilyStatus.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    // Sibling and married counts treat null, empty and "0" alike as unanswered:
                    // brother "2" is shown as 2, brother "0" as Not filled.
                    if (brother == null || brother.equals("0") || brother.equals("")) {
                        txtBrother.setText("Not filled");
                        txtBrother.setTextColor(getResources().getColor(R.color.menuicon));
                    } else {
                        txtBrother.setText(brother);
                    }
                    if (bMarried == null || bMarried.equals("0") || bMarried.equals("")) {
                        txtBrotherMarried.setText("Not filled");
                        txtBrotherMarried.setTextColor(getResources().getColor(R.color.menuicon));
                    } else {
                        txtBrotherMarried.setText(bMarried);
                    }
                    if (sister == null || sister.equals("0") || sister.equals("")) {
                        txtSister.setText("Not filled");
                        txtSister.setTextColor(getResources().getColor(R.color.menuicon));
                    } else {
                        txtSister.setText(sister);
                    }
                    if (sMarried == null || sMarried.equals("0") || sMarried.equals("")) {
                        txtSisterMarried.setText("Not filled");
                        txtSisterMarried.setTextColor(getResources().getColor(R.color.menuicon));
                    } else {
                        txtSisterMarried.setText(sMarried);
                    }
                    if (fOccupation != null && !fOccupation.isEmpty()) {
                        txtFatherOccupation.setText(fOccupation);
                    } else {
                        txtFatherOccupation.setText("Not filled");
                        txtFatherOccupation.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (mOccupation != null && !mOccupation.isEmpty()) {
                        txtMotherOccupation.setText(mOccupation);
                    } else {
                        txtMotherOccupation.setText("Not filled");
                        txtMotherOccupation.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                    if (ancestralOrigin != null && !ancestralOrigin.isEmpty()) {
                        txtAncestralOrigin.setText(ancestralOrigin);
                    } else {
                        txtAncestralOrigin.setText("Not filled");
                        txtAncestralOrigin.setTextColor(getResources().getColor(R.color.menuicon));
                    }
                        // Family type and marital status are set without the unanswered check, so
                        // an empty value leaves the view blank. Marital status reuses the main
                        // profile's mstatus.
                        txtFamilyType.setText(familyType);
                        txtMaritalStatus.setText(mstatus);

                }

            }
    }
    /**
     * Third step of the load chain. It POSTs profile_Id to the partner endpoint and fills
     * PartnerID and the p_ fields from the "PartnerDetails" rows. It then ends the progress dialog
     * and starts the header step.
     */
    private class Get_ViewdataPatner extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                // profile_Id now carries the encoding applied by Get_UpdateProfile1; an ID without
                // spaces or apostrophes is unchanged by it.
                params.add(new BasicNameValuePair("userid", profile_Id.toString().trim()));
                String URL = "https://www.matchprofiles.example/json/pages/partnerdetails.php";
                JSONObject json = jsonParserc.makeHttpRequest(URL, "POST", params);
                Log.d("Create Response", json.toString());
                JSONArray contacts = json.getJSONArray("PartnerDetails");
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);
                    //============================================================
                    if (c.has("PartnerID")) {
                        if (!c.isNull("PartnerID")) {
                            PartnerID = c.getString("PartnerID");
                        } else {
                            PartnerID = "";
                        }
                    }
                    if (c.has("uniqID")) {
                        if (!c.isNull("uniqID")) {
                            // Overwrites the shared uniqID again, this time with the partner row's
                            // ID.
                            uniqID = c.getString("uniqID");
                        } else {
                            uniqID = "";
                        }
                    }
                    if (c.has("agex")) {
                        if (!c.isNull("agex")) {
                            p_agex = c.getString("agex");
                        } else {
                            p_agex = "";
                        }
                    }
                    if (c.has("agey")) {
                        if (!c.isNull("agey")) {
                            p_agey = c.getString("agey");
                        } else {
                            p_agey = "";
                        }

                    }
                    if (c.has("heightx")) {
                        if (!c.isNull("heightx")) {
                            p_heightx = c.getString("heightx");
                        } else {
                            p_heightx = "";
                        }
                    }
                    if (c.has("heighty")) {
                        if (!c.isNull("heighty")) {
                            p_heighty = c.getString("heighty");
                        } else {
                            p_heighty = "";
                        }

                    }
                    if (c.has("mstatus")) {
                        if (!c.isNull("mstatus")) {
                            p_mstatus = c.getString("mstatus");
                        } else {
                            p_mstatus = "";
                        }
                    }
                    if (c.has("childLiving")) {
                        if (!c.isNull("childLiving")) {
                            p_childLiving = c.getString("childLiving");
                        } else {
                            p_childLiving = "";
                        }

                    }
                    if (c.has("specialcase")) {
                        if (!c.isNull("specialcase")) {
                            p_specialcase = c.getString("specialcase");
                        } else {
                            p_specialcase = "";
                        }
                    }
                    if (c.has("mtongue")) {
                        if (!c.isNull("mtongue")) {
                            p_mtongue = c.getString("mtongue");
                        } else {
                            p_mtongue = "";
                        }
                    }
                    if (c.has("religion")) {
                        if (!c.isNull("religion")) {
                            p_religion = c.getString("religion");
                        } else {
                            p_religion = "";
                        }
                    }
                    if (c.has("caste")) {
                        if (!c.isNull("caste")) {
                            p_caste = c.getString("caste");
                        } else {
                            p_caste = "";
                        }
                    }
                    if (c.has("horo")) {
                        if (!c.isNull("horo")) {
                            p_horo = c.getString("horo");
                        } else {
                            p_horo = "";
                        }
                    }
                    if (c.has("manglik")) {
                        if (!c.isNull("manglik")) {
                            p_manglik = c.getString("manglik");
                        } else {
                            p_manglik = "";
                        }
                    }

                    if (c.has("foodPref")) {
                        if (!c.isNull("foodPref")) {
                            p_foodPref = c.getString("foodPref");
                        } else {
                            p_foodPref = "";
                        }
                    }
                    if (c.has("education")) {
                        if (!c.isNull("education")) {
                            p_education = c.getString("education");
                        } else {
                            p_education = "";
                        }
                    }
                    if (c.has("occupation")) {
                        if (!c.isNull("occupation")) {
                            p_occupation = c.getString("occupation");
                        } else {
                            p_occupation = "";
                        }
                    }
                    if (c.has("employedin")) {
                        if (!c.isNull("employedin")) {
                            p_employedin = c.getString("employedin");
                        } else {
                            p_employedin = "";
                        }
                    }
                    if (c.has("minincome")) {
                        if (!c.isNull("minincome")) {
                            p_minincome = c.getString("minincome");
                        } else {
                            p_minincome = "";
                        }
                    }
                    if (c.has("maxincome")) {
                        if (!c.isNull("maxincome")) {
                            p_maxincome = c.getString("maxincome");
                        } else {
                            p_maxincome = "";
                        }
                    }
                    if (c.has("Citizenship")) {
                        if (!c.isNull("Citizenship")) {
                            p_Citizenship = c.getString("Citizenship");
                        } else {
                            p_Citizenship = "";
                        }
                    }
                    if (c.has("Country")) {
                        if (!c.isNull("Country")) {
                            p_Country = c.getString("Country");
                        } else {
                            p_Country = "";
                        }
                    }
                    if (c.has("state1")) {
                        if (!c.isNull("state1")) {
                            p_state1 = c.getString("state1");
                        } else {
                            p_state1 = "";
                        }
                    }
                    if (c.has("Rstatus")) {
                        if (!c.isNull("Rstatus")) {
                            p_Rstatus = c.getString("Rstatus");
                        } else {
                            p_Rstatus = "";
                        }
                    }
                    if (c.has("nri")) {
                        if (!c.isNull("nri")) {
                            p_nri = c.getString("nri");
                        } else {
                            p_nri = "";
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // isDestroyed needs API 17, hence the lint suppression. When the activity is gone the
            // chain stops here: no views are touched and Get_ViewdataLoging is not started, while
            // onDestroy has already dismissed the dialog.
            if(isDestroyed()) {
                // The activity has become invalid. Make sure the operation is cancelled.
                return;
            }
            // Ends the blocking part of the load; the header step that follows runs without a
            // dialog.
            dismissProgressDialog();
            new Get_ViewdataLoging().execute();
            // Partner values are shown raw, with no Not filled substitution. Ranges are joined
            // with "To", e.g. heightx "5ft 2in" and heighty "5ft 8in" give "5ft 2in To 5ft 8in".
            if (PartnerID != null && !PartnerID.isEmpty()) {
                card05.setVisibility(View.VISIBLE);
                txtagefrom.setText(p_agex+" Yrs. To "+p_agey+" Yrs.");
                input_Physical1.setText(p_specialcase);
                txtHeightfrom.setText(p_heightx+" To "+p_heighty);
                input_PManglik.setText(p_manglik);
                input_PEating.setText(p_foodPref);
                input_MaritalStatus.setText(p_mstatus);
                input_HaveChildren.setText(p_childLiving);
                input_MotherTon.setText(p_mtongue);
                input_Religion.setText(p_religion);
                input_Caste.setText(p_caste);
                input_PRstatus.setText(p_Rstatus);
                input_PEducation.setText(p_education);
                input_POccupation.setText(p_occupation);
                input_PCitizenship.setText(p_Citizenship);
                input_PLivingState.setText(p_Country);
                input_Presiding.setText(p_state1);
            }
        }

    }
    /**
     * Last step of the load chain. It loads the logged-in user's own profile from the same
     * endpoint as Get_Viewdata, using uniq_ID from LoginDetails, to fill the drawer header and
     * learn the viewer's member type.
     */
    private class Get_ViewdataLoging extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                pref = ViewPage_Profile.this.getSharedPreferences("LoginDetails", MODE_PRIVATE);
                editor = pref.edit();
                String loginID = pref.getString("uniq_ID", null);
                List<NameValuePair> params = new ArrayList<>();
                // With no stored login ID, toString throws and the catch leaves the header fields
                // at their previous values, initially null.
                params.add(new BasicNameValuePair("userid", loginID.toString().trim()));
                String URL = "https://www.matchprofiles.example/json/pages/profile.php";
                JSONObject json = jsonParserc.makeHttpRequest(URL, "POST", params);
                Log.d("Create Response", json.toString());
                JSONArray contacts = json.getJSONArray("Details");
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);
                    //============================================================
                    userdataID01 = "";
                    if (c.has("userdataID")) {
                        if (!c.isNull("userdataID")) {
                            userdataID01 = c.getString("userdataID");
                        } else {
                            userdataID01 = "";
                        }
                    }
                    uniq_ID101 = "";
                    if (c.has("uniqID")) {
                        if (!c.isNull("uniqID")) {
                            uniq_ID101 = c.getString("uniqID");
                        } else {
                            uniq_ID101 = "";
                        }
                    }
                    name01 = "";
                    if (c.has("name")) {
                        if (!c.isNull("name")) {
                            name01 = c.getString("name");
                        } else {
                            name01 = "";
                        }
                    }
                    sex01 = "";
                    if (c.has("sex")) {
                        if (!c.isNull("sex")) {
                            sex01 = c.getString("sex");
                        } else {
                            sex01 = "";
                        }
                    }
                    photo01 = "";
                    if (c.has("photo")) {
                        if (!c.isNull("photo")) {
                            photo01 = c.getString("photo");
                        } else {
                            photo01 = "";
                        }
                    }
                    membertypeUser = "";
                    if (c.has("membertype")) {
                        if (!c.isNull("membertype")) {
                            membertypeUser = c.getString("membertype");
                        } else {
                            membertypeUser = "";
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
            // The whole header update sits in one try, so a null field from a failed request only
            // skips the remaining updates.
            try {
                // Free members, written "Free" or "free", see whole years only. "29 Years, 4
                // Month, 12 Day" becomes "29 Years", using the years part stored by the date
                // calculation in Get_Viewdata, or the server's age when that calculation did not
                // run.
                if(membertypeUser.equals("Free") || membertypeUser.equals("free")){
                    textage.setText(age+" Years");
                }
                // Header text reads "name (id)".
                hederText.setText(name01+" ("+uniq_ID101+")");
                if (photo01 != null && !photo01.isEmpty()) {
                    Picasso.with(ViewPage_Profile.this).load("https://www.matchprofiles.example/" + photo01).into(hederImage);
                } else if (sex01.equals("Male")) {
                    hederImage.setImageResource(R.mipmap.boyimage);
                } else {
                    hederImage.setImageResource(R.mipmap.girlimage);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }
    /**
     * One-way push to the viewed member saying the logged-in user viewed their contact; the
     * response is only logged and no onPostExecute follows.
     */
    private class Get_firbase extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                String loginID = pref.getString("uniq_ID", null);
                // Spaces in the message are pre-encoded as %20 because it is appended to the query
                // string; the login ID is inserted as is.
                String message = "Your%20Contact%20Viewed%20by%20Profile%20("+loginID+")";
                // regId is the viewed member's fire_baseid, and push_type individual addresses
                // that single registration.
                String URL = "https://www.matchprofiles.example/json/notification/index.php?regId="+fire_baseid+"&title=View%20Contact&message="+message+"&push_type=individual&appname=AppMuslim";
                HttpHandler sh = new HttpHandler();
                String jsonStr = sh.makeServiceCall(URL);
                Log.d("Create Response", jsonStr.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in building or sending the notification closes the activity via
                // finish().
                finish();
            }
            return null;
        }

    }

    /**
     * Overrides state saving with an empty body, so nothing is written to the bundle and the lint
     * warning about the skipped super call is suppressed. After recreation, onCreate loads the
     * profile again from the intent extra.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }
}
