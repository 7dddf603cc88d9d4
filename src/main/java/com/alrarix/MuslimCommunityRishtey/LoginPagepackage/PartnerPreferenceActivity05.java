/*
 * Collects a user's partner preferences on one long form and posts them to a server endpoint as
 * form fields. onCreate binds the views and starts background tasks that fill shared lists with
 * mother tongues, educations, occupations, countries, religions, castes and states. It then wires
 * each field to either a popup list or a radio group listener that writes into a String field.
 * Multi-select popups flip a checked flag on shared model objects and, when OK is tapped, join the
 * checked names into the field's label. The submit card reads every label back and checks the
 * values in a fixed order. Only when all pass does it start GetPatnerDet, whose success dialog
 * moves on to AddPhotograph06.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClass.CasteDivision;
import com.alrarix.MuslimCommunityRishtey.HelpClass.CustomAdapter;
import com.alrarix.MuslimCommunityRishtey.HelpClass.CustomAdapterC;
import com.alrarix.MuslimCommunityRishtey.HelpClass.CustomAdapterE;
import com.alrarix.MuslimCommunityRishtey.HelpClass.CustomAdapterOc;
import com.alrarix.MuslimCommunityRishtey.HelpClass.CustomAdapterR;
import com.alrarix.MuslimCommunityRishtey.HelpClass.CustomAdapterRS;
import com.alrarix.MuslimCommunityRishtey.HelpClass.DataModel;
import com.alrarix.MuslimCommunityRishtey.HelpClass.Education;
import com.alrarix.MuslimCommunityRishtey.HelpClass.Occupation1;
import com.alrarix.MuslimCommunityRishtey.HelpClass.Religion;
import com.alrarix.MuslimCommunityRishtey.HelpClass.ResidingState;
import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ComonAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.HttpHandler;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ManageProfileActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

/**
 * Every preference lives either as a TextView label or as a String field, and nothing leaves the
 * device until the submit card is tapped. The background tasks and the click handlers share the
 * list fields below, so a popup opened before its task has finished shows only what the list holds
 * at that moment.
 */
public class PartnerPreferenceActivity05 extends Activity {
    /**
     * These labels double as the stored value of each picker. The submit handler reads their text
     * back, so the text a popup writes here is exactly what gets validated and sent.
     */
    TextView StartAge, EndAge, sSHPartner, sEHPartner, edReligion, edCastD, edmotherth, ed_Educations, ed_Occupation, ed_ReState,
            sCitizenshipy,sCountryLivingin,spIncomeMax,spiIncomeMin;
    /**
     * Row containers looked up in onCreate. No listener is attached to them here; taps are handled
     * by the TextViews inside them.
     */
    LinearLayout layoutmother, layoutEd, layoutReligion, layoutCast, layoutOccu,layoutrestat;
    /**
     * Section hidden at start. It is shown when any marital status button other than
     * radio_Unmarriesdpartner is checked.
     */
    private LinearLayout card_view05;
    /**
     * Each group's listener copies the checked button's trimmed label into a matching String
     * field. The label text in the layout is therefore the value sent to the server.
     */
    RadioGroup radioMSPartner, radioHCP, radio_PhySP, radioEatinghabits, radioEmployedin,radioResidingStatus,radioNRIpreference;
    /**
     * Age choices as text, filled in onCreate with 18 through 70 (53 entries). Both age popups
     * share this list, so position p always means age 18 + p.
     */
    ArrayList<String> age = new ArrayList<String>();
    /**
     * Height labels such as "3ft.5in-105cm", built once in onCreate. arrHeightValue holds the
     * number sent for the same index.
     */
    ArrayList<String> arrHeight = new ArrayList<String>();
    /**
     * Parallel to arrHeight: the entry at index i is i + 1. Picking "3ft.6in-107cm" at index 1
     * therefore stores 2 as htx or hty.
     */
    ArrayList<Integer> arrHeightValue = new ArrayList<Integer>();
    /**
     * Religion names for the single-choice religion popup. GetContacts appends to this list in the
     * same loop iteration as id11, so equal indices describe the same server row.
     */
    ArrayList<String> AarReligion = new ArrayList<String>();
    /**
     * Religion ids (Rid), parallel to AarReligion. The id at the picked position becomes CastIDs
     * for the next caste request.
     */
    ArrayList<String> id11 = new ArrayList<String>();
    /**
     * Mother tongue ids (mid) and names, filled side by side by Mother_Tongue. The popup itself
     * reads dataModels, not these lists.
     */
    ArrayList<String> mid = new ArrayList<String>();
    ArrayList<String> mothertongue = new ArrayList<String>();
    /**
     * Country ids and names, filled by GetConutry. After loading, " Any " with id "0" is inserted
     * at index 0 of both lists, so they stay aligned.
     */
    ArrayList<String> Country_id = new ArrayList<String>();
    ArrayList<String> Contry_Name = new ArrayList<String>();
    /**
     * State ids and names, cleared and refilled by GetStates on each run. The residing-state popup
     * reads residingStates instead.
     */
    ArrayList<String> State_id = new ArrayList<String>();
    ArrayList<String> State_Name = new ArrayList<String>();
    /**
     * Income threshold labels for the two income popups, rebuilt by minMax(). Index 0 holds the
     * word "Min" or "Max" rather than an amount.
     */
    ArrayList<String> min,max;
    /**
     * Checkable model lists behind the multi-select popups. Each popup toggles the checked flag on
     * these shared objects, so a selection survives closing and reopening the popup until a task
     * replaces the list.
     */
    ArrayList<DataModel> dataModels;
    ArrayList<Religion> religions;
    ArrayList<CasteDivision> casteDivisions;
    ArrayList<Education> educations;
    ArrayList<Occupation1> occu;
    ArrayList<ResidingState> residingStates;
    /**
     * card_view43 triggers validation and upload. card_view20 gets a click listener with an empty
     * body.
     */
    CardView card_view20,card_view1, card_view43;
    /**
     * Adapters for the multi-select popups, recreated each time a popup opens. GetCast and
     * GetStates call notifyDataSetChanged on adapter2 and adapter5 once these are set, so the
     * popup redraws after a reload.
     */
    CustomAdapter adapter = null;
    CustomAdapterR adapter1 = null;
    CustomAdapterC adapter2 = null;
    CustomAdapterE adapter3 = null;
    CustomAdapterOc adapter4 = null;
    CustomAdapterRS adapter5 = null;
    /**
     * CastIDs is the religion id appended to the caste request; it is preset in onCreate before
     * GetCast first runs. pos_id is the id appended to the state request. st5 holds the last
     * mother-tongue label built by that popup's OK button.
     */
    String repos,CastIDs,passw,Profile_ID,st5,pos_id="90";
    Snackbar snackbar;
    /**
     * Shared parser instance used only by GetPatnerDet to send the POST request and read its JSON
     * reply.
     */
    JSONParser jsonParserc = new JSONParser();
    /**
     * Reply text from the submit request. Null means the request or the parse threw. An empty
     * string means the reply had no usable message. "Success" opens the confirmation dialog.
     */
    private String message1;
    /**
     * One progress dialog reference shared across tasks. Mother_Tongue creates it and GetStates
     * dismisses it. GetPatnerDet later replaces it with its own.
     */
    ProgressDialog pDialog;
    /**
     * Builders for the joined labels of the multi-select popups, recreated on every OK tap so that
     * earlier selections are not appended twice.
     */
    StringBuffer  responseText,respo_cast,respo_ed,respo_occ,responsere,rstatus;
    /**
     * Length of the country search text at the latest keystroke. Names shorter than this are
     * skipped before the substring test.
     */
    int textlength = 0;
    /**
     * Filtered country names shown while typing in either country search box. Both popups clear
     * and reuse this one list.
     */
    private ArrayList<String> arr_sort = new ArrayList<String>();

    /**
     * Values sent by GetPatnerDet. The radio-driven ones start with defaults that are sent
     * unchanged if the user never touches that group. htx "2" and hty "32" are height-list numbers
     * for index 1 ("3ft.6in-107cm") and index 31 ("6ft-182cm"). manglik, child and horo are not
     * assigned anywhere else in this class, so they go out as empty strings.
     */
    private String agex = "", agey = "", htx = "2", hty = "32", heightx = "", heighty = "", mstatus = "Unmarried", childLiving = "",
            specialcase = "Does not Matter",  mtongue = "", religion = "", caste = "", manglik = "", foodPref = "Vegetarian",
            education = "",Citizenship = "",Country = "",  state1 = "",Rstatus = "Permanent resident",
            child ="", horo = "", occupation = "",  employedin = "Any", minincome = "", maxincome = "",  nri="No";

    /**
     * Builds the whole form in one pass: binds views, starts the lookup tasks, precomputes the age
     * and height lists, attaches every listener, and shows the intro dialog for a logged-in user.
     * Everything sits inside one try, so an exception at any step prints a stack trace and leaves
     * the listeners after that step unattached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform rejects window features requested after
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_partner_preference05);
        try {

            // Default religion id for the first caste load. It has to be set before GetCast is
            // started below, because that task reads it when it builds its URL.
            CastIDs ="21";
            SharedPreferences preferencemype = getSharedPreferences("LoginDetails", 0);
            SharedPreferences.Editor mypreferenceEditor=preferencemype.edit();
            // The logged-in profile id saved under uniq_ID. It is null when absent, which makes
            // the label read "Id : null" and skips the intro dialog at the end of onCreate.
            Profile_ID = preferencemype.getString("uniq_ID", null);
            TextView txtUseid = (TextView) findViewById(R.id.txtUseid);
            // Shows the profile id so the user can see which profile the preferences belong to.
            txtUseid.setText("Id : "+Profile_ID);

            StartAge = (TextView) findViewById(R.id.StartAge);
            EndAge = (TextView) findViewById(R.id.EndAge);
            sSHPartner = (TextView) findViewById(R.id.sSHPartner);
            sEHPartner = (TextView) findViewById(R.id.sEHPartner);
            radioMSPartner = (RadioGroup) findViewById(R.id.radioMSPartner);
            radioHCP = (RadioGroup) findViewById(R.id.radioHCP);
            radio_PhySP = (RadioGroup) findViewById(R.id.radio_PhySP);
            radioEatinghabits = (RadioGroup) findViewById(R.id.radioEatinghabits);
            radioEmployedin = (RadioGroup) findViewById(R.id.radioEmployedin);
            layoutmother= (LinearLayout) findViewById(R.id.layoutmother);
            layoutReligion= (LinearLayout) findViewById(R.id.layoutReligion);
            layoutCast= (LinearLayout) findViewById(R.id.layoutCast);
            layoutEd= (LinearLayout) findViewById(R.id.layoutEd);
            layoutOccu= (LinearLayout) findViewById(R.id.layoutOccu);
            edmotherth = (TextView) findViewById(R.id.edmotherth);
            edReligion = (TextView) findViewById(R.id.edReligion);
            edCastD = (TextView) findViewById(R.id.edCastD);
            ed_Educations = (TextView) findViewById(R.id.ed_Educations);
            ed_Occupation= (TextView) findViewById(R.id.ed_Occupation);
            card_view43 = (CardView) findViewById(R.id.card_view43);
            card_view05 = (LinearLayout) findViewById(R.id.card_view05);
            card_view1 = (CardView) findViewById(R.id.card_view1);
            layoutrestat = (LinearLayout) findViewById(R.id.layoutrestat);
            ed_ReState = (TextView) findViewById(R.id.ed_ReState);

            // Starts hidden because the default mstatus is "Unmarried"; the marital status
            // listener shows it for every other choice.
            card_view05.setVisibility(View.GONE);

            // The model lists must exist before the tasks start. Mother_Tongue, GetEducations and
            // GetOccupation1 add to them directly, and the popups read them.
            dataModels = new ArrayList<>();
            religions = new ArrayList<>();
            casteDivisions = new ArrayList<>();
            educations = new ArrayList<>();
            occu = new ArrayList<>();
            residingStates = new ArrayList<>();
            // Initial loads. With AsyncTask.execute these run one after another on the shared
            // serial executor, in this order. Mother_Tongue queues GetStates behind the other
            // five, so its progress dialog stays up until every initial load has finished.
            new Mother_Tongue().execute();
            new GetEducations().execute();
            new GetOccupation1().execute();
            new GetConutry().execute();
            new GetContacts().execute();
            new GetCast().execute();
            // Ages 18 to 70 inclusive, 53 entries. Position p in either age popup means age 18 +
            // p.
            for (int y = 18; y <= 70; y++) {
                age.add(String.valueOf(y));
            }
            // Opens a single-choice age list at the right edge. Tapping a row writes that age into
            // StartAge and closes the popup.
            StartAge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ComonAdpter adptsms = new ComonAdpter(PartnerPreferenceActivity05. this, age);
                        LayoutInflater inflatersms = getLayoutInflater();
                        // The popup view is inflated fresh on every tap, so no state carries over
                        // between openings apart from the shared age list.
                        final View popupWindowViewsms = inflatersms.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowSmsListsms = (ListView) popupWindowViewsms.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewsms.findViewById(R.id.txttitle);

                        popupWindowSmsListsms.setAdapter(adptsms);
                        txttitle.setText("Select Age");

                        // 350 pixels wide and as tall as the window. The last argument makes the
                        // popup focusable, so the list receives touches and the back key closes
                        // it.
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewsms, 350, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        // With a background drawable set, a touch outside dismisses the popup
                        // without a choice and leaves StartAge unchanged.
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(StartAge, Gravity.RIGHT,
                                0, 0);

                        popupWindowSmsListsms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position indexes age directly because the adapter was built over
                                // the same list.
                                StartAge.setText(age.get(position));
                                popupWindow.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same popup as StartAge, but it writes EndAge and opens already scrolled part way
            // down.
            EndAge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        ComonAdpter adptsms = new ComonAdpter(PartnerPreferenceActivity05.this, age);
                        LayoutInflater inflatersms = getLayoutInflater();
                        final View popupWindowViewsms = inflatersms.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowSmsListsms = (ListView) popupWindowViewsms.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewsms.findViewById(R.id.txttitle);

                        popupWindowSmsListsms.setAdapter(adptsms);
                        txttitle.setText("Select Age");
                        // Position 11 is age 29 (18 + 11).
                        popupWindowSmsListsms.setSelection(11);
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewsms, 350, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(EndAge, Gravity.RIGHT,
                                0, 0);

                        popupWindowSmsListsms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Writes only the label; agey is read from this text when the form
                                // is submitted.
                                EndAge.setText(age.get(position));
                                popupWindow.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            radioEmployedin= (RadioGroup)findViewById(R.id.radioEmployedin);
            // Stores the checked button's trimmed text as employedin. Until a button is checked,
            // the initial value "Any" is what gets sent.
            radioEmployedin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // An id that matches none of the cases leaves employedin at its last value.
                    switch (checkedId) {
                        case R.id.radio_Government:
                            RadioButton radio_GovernmentS= (RadioButton)findViewById(R.id.radio_Government);
                            employedin= radio_GovernmentS.getText().toString().trim();
                            break;
                        case R.id.radio_Private:
                            RadioButton radio_PrivateS = (RadioButton)findViewById(R.id.radio_Private);
                            employedin= radio_PrivateS.getText().toString().trim();
                            break;
                        case R.id.radio_Defence:
                            RadioButton radio_DefenceS = (RadioButton)findViewById(R.id.radio_Defence);
                            employedin= radio_DefenceS.getText().toString().trim();
                            break;
                        case R.id.radio_Busines:
                            RadioButton radio_BusinesS = (RadioButton)findViewById(R.id.radio_Busines);
                            employedin= radio_BusinesS.getText().toString().trim();
                            break;
                        case R.id.radio_Notworking:
                            RadioButton radio_NotworkingS= (RadioButton)findViewById(R.id.radio_Notworking);
                            employedin= radio_NotworkingS.getText().toString().trim();
                            break;
                        case R.id.radio_Any:
                            RadioButton radio_AnyS= (RadioButton)findViewById(R.id.radio_Any);
                            employedin= radio_AnyS.getText().toString().trim();
                            break;
                    }
                }

            });

            // Stores the checked eating-habit label as foodPref. The default "Vegetarian" applies
            // until the group changes.
            radioEatinghabits= (RadioGroup)findViewById(R.id.radioEatinghabits);
            radioEatinghabits.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void  onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_Eggetarian:
                            RadioButton radio_Eggetarian = (RadioButton)findViewById(R.id.radio_Eggetarian);
                            foodPref = radio_Eggetarian.getText().toString().trim();
                            break;
                        case R.id.radio_Vegetarian:
                            RadioButton radio_Vegetarian = (RadioButton)findViewById(R.id.radio_Vegetarian);
                            foodPref = radio_Vegetarian.getText().toString().trim();
                            break;
                        case R.id.radio_NonVegetarian:
                            RadioButton  radio_NonVegetarian =(RadioButton)findViewById(R.id.radio_NonVegetarian);
                            foodPref =  radio_NonVegetarian.getText().toString().trim();
                            break;
                        case R.id.radio_EatinghabitsdoesnMatterPartner:
                            RadioButton  radio_EatinghabitsdoesnMatterPartner =(RadioButton)findViewById(R.id.radio_EatinghabitsdoesnMatterPartner);
                            foodPref =  radio_EatinghabitsdoesnMatterPartner.getText().toString().trim();
                            break;
                    }
                }
            });

            // Sets mstatus from the checked label and toggles card_view05. The section is hidden
            // for radio_Unmarriesdpartner and shown for all four other buttons.
            radioMSPartner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_Unmarriesdpartner:
                            RadioButton radio_Unmarriesdpartner = (RadioButton)findViewById(R.id.radio_Unmarriesdpartner);
                            mstatus = radio_Unmarriesdpartner.getText().toString().trim();
                            // Hiding the section does not reset childLiving, so a value chosen
                            // while the section was visible is still sent.
                            card_view05.setVisibility(View.GONE);
                            break;
                        case R.id.radio_Divorcesdpartner:
                            RadioButton radio_Divorcesdpartner = (RadioButton)findViewById(R.id.radio_Divorcesdpartner);
                            mstatus = radio_Divorcesdpartner.getText().toString().trim();
                            card_view05.setVisibility(View.VISIBLE);
                            break;
                        case R.id.radio_Widowesdpartner:
                            RadioButton  radio_Widowesdpartner =(RadioButton)findViewById(R.id.radio_Widowesdpartner);
                            mstatus =  radio_Widowesdpartner.getText().toString().trim();
                            card_view05.setVisibility(View.VISIBLE);
                            break;
                        case R.id.radio_Separatesdpartner:
                            RadioButton  radio_Separatesdpartner =(RadioButton)findViewById(R.id.radio_Separatesdpartner);
                            mstatus =  radio_Separatesdpartner.getText().toString().trim();
                            card_view05.setVisibility(View.VISIBLE);
                            break;
                        case R.id.radio_AnyPartner:
                            RadioButton  radio_AnyPartner =(RadioButton)findViewById(R.id.radio_AnyPartner);
                            mstatus =  radio_AnyPartner.getText().toString().trim();
                            card_view05.setVisibility(View.VISIBLE);
                            break;
                    }
                }

            });

            // Sets childLiving from the checked label. It starts empty, and stays empty in the
            // request if the group is never touched.
            radioHCP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_NoPartner:
                            RadioButton radio_NoPartner = (RadioButton)findViewById(R.id.radio_NoPartner);
                            childLiving = radio_NoPartner.getText().toString().trim();
                            break;
                        case R.id.radio_DoesnMatterPartner:
                            RadioButton radio_DoesnMatterPartner = (RadioButton)findViewById(R.id.radio_DoesnMatterPartner);
                            childLiving = radio_DoesnMatterPartner.getText().toString().trim();
                            break;
                        case R.id.radio_YesPartner:
                            RadioButton radio_YesPartner = (RadioButton)findViewById(R.id.radio_YesPartner);
                            childLiving = radio_YesPartner.getText().toString().trim();
                            break;
                    }
                }
            });

            // For Height
            int ft = 3;
            int ft1 = 5;
            double tfv = 105;
            int unique = 1;
            // Builds 43 heights from 3ft 5in to 6ft 11in, adding 2.5 cm per inch starting at 105
            // cm. ft = 3 contributes inches 5 to 11 (indices 0 to 6), then ft 4, 5 and 6 give 12
            // entries each, and the loop ends when ft reaches 7. Index 35, for example, is ft 6
            // and inch 4, at 105 + 35 × 2.5 = 192.5 cm.
            while (ft < 7) {
                // An inch count of 0 is written as whole feet. Index 7, for example, becomes
                // "4ft-122cm".
                if (ft1 != 0) {
                    String Ht1 = ft + "ft." + ft1 + "in-";
                    String v = String.valueOf(tfv);
                    // The centimetre text drops its decimal part. "192.5" loses ".5" to give
                    // "192", and "105.0" loses ".0" to give "105", so half centimetres are
                    // truncated in the label.
                    String v1 = v.replace(".5", "");
                    String v2 = v1.replace(".0", "");
                    arrHeight.add(Ht1 + v2 + "cm");
                    // unique runs 1 to 43 in step with the list index. This number, not the label,
                    // is what htx and hty carry.
                    arrHeightValue.add(unique);
                } else {
                    String Ht1 = ft + "ft-";
                    String v = String.valueOf(tfv);
                    String v1 = v.replace(".5", "");
                    String v2 = v1.replace(".0", "");
                    arrHeight.add(Ht1 + v2 + "cm");
                    arrHeightValue.add(unique);
                }
                ft1 = ft1 + 1;
                unique = unique + 1;
                tfv = tfv + 2.5;
                // After 11 inches the feet roll over and the inch count restarts at 0.
                if (ft1 == 12) {
                    ft++;
                    ft1 = 0;
                }
            }// End for height

            // Single-choice popup for the lower height bound. It stores the label in sSHPartner
            // and the matching arrHeightValue number in htx.
            sSHPartner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ComonAdpter adptht = new ComonAdpter(PartnerPreferenceActivity05.this, arrHeight);
                        LayoutInflater inflaterht = getLayoutInflater();
                        final View popupWindowViewht = inflaterht.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowHtList = (ListView) popupWindowViewht.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewht.findViewById(R.id.txttitle);
                        popupWindowHtList.setAdapter(adptht);
                        txttitle.setText("Select Height");
                        // Scrolls to index 1, the row matching the default htx of 2.
                        popupWindowHtList.setSelection(1);
                        // Wider than the age popup (550 pixels) to fit the combined feet and
                        // centimetre labels.
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewht, 550, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(sSHPartner, Gravity.RIGHT,
                                0, 0);
                        popupWindowHtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String sub = arrHeight.get(position);
                                // The number and the label come from the same index of the two
                                // parallel lists, so htx matches the label shown.
                                int height = arrHeightValue.get(position);
                                htx =  String.valueOf(height);
                                sSHPartner.setText(sub);
                                popupWindow.dismiss();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Upper-bound height popup. It uses the same lists as the lower bound and writes hty
            // and sEHPartner.
            sEHPartner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        ComonAdpter adptht = new ComonAdpter(PartnerPreferenceActivity05.this, arrHeight);
                        LayoutInflater inflaterht = getLayoutInflater();
                        final View popupWindowViewht = inflaterht.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowHtList = (ListView) popupWindowViewht.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewht.findViewById(R.id.txttitle);
                        popupWindowHtList.setAdapter(adptht);
                        txttitle.setText("Select Height");
                        // Index 35 is "6ft.4in-192cm", whose number is 36.
                        popupWindowHtList.setSelection(35);
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewht, 550, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(sEHPartner, Gravity.RIGHT,
                                0, 0);
                        popupWindowHtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String sub = arrHeight.get(position);
                                int height = arrHeightValue.get(position);
                                // Only hty changes here; htx keeps whatever the lower-bound popup
                                // or its default set.
                                hty =  String.valueOf(height);
                                sEHPartner.setText(sub);
                                popupWindow.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Stores the checked physical-status label as specialcase. The initial "Does not
            // Matter" is sent until a button is checked.
            radio_PhySP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_PhysicalStatusDisablesdpartner:
                            RadioButton radio_PhysicalStatusDisablesdpartner = (RadioButton)findViewById(R.id.radio_PhysicalStatusDisablesdpartner);
                            specialcase = radio_PhysicalStatusDisablesdpartner.getText().toString().trim();
                            break;
                        case R.id.radio_PhysicalStatusNormalPartner:
                            RadioButton radio_PhysicalStatusNormalPartner = (RadioButton)findViewById(R.id.radio_PhysicalStatusNormalPartner);
                            specialcase = radio_PhysicalStatusNormalPartner.getText().toString().trim();
                            break;
                        case R.id.radio_PhysicalStatusdoesnMatterPartner:
                            RadioButton  radio_PhysicalStatusdoesnMatterPartner =(RadioButton)findViewById(R.id.radio_PhysicalStatusdoesnMatterPartner);
                            specialcase =  radio_PhysicalStatusdoesnMatterPartner.getText().toString().trim();
                            break;

                    }
                }
            });

            // Multi-select mother tongue popup over dataModels. Tapping a row flips its checked
            // flag, and the OK control joins the checked names into edmotherth.
            edmotherth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A new adapter over the shared dataModels list, so flags set during an
                        // earlier opening show as checked again.
                        adapter = new CustomAdapter(dataModels, getApplicationContext());
                        LayoutInflater inflaterht = getLayoutInflater();
                        // This layout supplies the OK control (btnok) used by every multi-select
                        // popup.
                        final View popupWindowViewht = inflaterht.inflate(R.layout.activity_popup_window, null);
                        final ListView popupWindowHtList = (ListView) popupWindowViewht.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewht.findViewById(R.id.txttitle);
                        TextView txtnoterecord = (TextView) popupWindowViewht.findViewById(R.id.txtnoterecod);
                        TextView btnok = (TextView) popupWindowViewht.findViewById(R.id.btnok);
                        popupWindowHtList.setAdapter(adapter);
                        popupWindowHtList.setSelection(0);
                        txttitle.setText("Mother Tongue");
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewht, 500, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(edmotherth, Gravity.RIGHT,
                                0, 0);

                        // Builds the label from all checked rows in list order. The builder starts
                        // with ",None", so after substring(1) drops the first comma, no selection
                        // gives "None" and two selections give "None,A,B". The marker is then
                        // removed to leave "A,B".
                        btnok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                responseText = new StringBuffer();
                                responseText.append(",None");
                                ArrayList<DataModel> dataModelList = dataModels;

                                for (int i = 0; i < dataModelList.size(); i++) {
                                    DataModel singleProduct = dataModels.get(i);

                                    if (singleProduct.isChecked()) {
                                        responseText.append("," + singleProduct.getName());
                                    }
                                }
                                // st5 is a field, so the last mother-tongue label stays available
                                // after the popup closes.
                                st5 = responseText.substring(1);
                                // Only the exact label "None" is kept as is; any other result has
                                // the marker stripped.
                                if (st5.toString().equals("None")){
                                    edmotherth.setText(st5.toString());
                                }else{
                                    st5 = st5.replace("None,", "");
                                    st5 = st5.replace(",None", "");
                                    edmotherth.setText(st5.toString());
                                }


                                popupWindow.dismiss();
                            }
                        });

                        // Row taps only flip the flag and redraw. The label does not change until
                        // OK, so closing by an outside touch keeps the new flags but leaves the
                        // old label.
                        popupWindowHtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                DataModel dataModel = dataModels.get(position);

                                dataModel.checked = !dataModel.checked;
                                adapter.notifyDataSetChanged();

                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            // Single-choice religion popup over AarReligion. Picking a row puts the name in
            // edReligion, takes the id at the same index from id11 as CastIDs, and starts GetCast
            // so that the caste popup lists castes for that id.
            edReligion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ComonAdpter adptht = new ComonAdpter(PartnerPreferenceActivity05.this, AarReligion);
                        LayoutInflater inflaterht = getLayoutInflater();
                        final View popupWindowViewht = inflaterht.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowHtList = (ListView) popupWindowViewht.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewht.findViewById(R.id.txttitle);
                        popupWindowHtList.setAdapter(adptht);
                        txttitle.setText("Select Religion");
                        // Opens scrolled to position 35 of the religion list.
                        popupWindowHtList.setSelection(35);
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewht, 600, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(edReligion, Gravity.RIGHT,
                                0, 0);
                        popupWindowHtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String sub = AarReligion.get(position);
                                edReligion.setText(sub);
                                // AarReligion and id11 are filled in the same loop iteration, so
                                // the same position gives the id of the name just shown.
                                CastIDs = id11.get(position);
                                // A null id falls back to the default "21" before castes are
                                // reloaded. Either way a new GetCast runs, and its result replaces
                                // casteDivisions with fresh, unchecked entries.
                                if (CastIDs !=null){
                                    CastIDs = id11.get(position);
                                    new GetCast().execute();
                                }else{
                                    CastIDs ="21";
                                    new GetCast().execute();
                                }




                                popupWindow.dismiss();

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });

            // Multi-select caste popup over casteDivisions, whose contents come from the last
            // caste request.
            edCastD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Kept in adapter2, so a GetCast that finishes while this popup is open
                        // refreshes the same adapter.
                        adapter2 = new CustomAdapterC(casteDivisions, getApplicationContext());
                        LayoutInflater inflaterht = getLayoutInflater();
                        final View popupWindowViewht = inflaterht.inflate(R.layout.activity_popup_window, null);
                        final ListView popupWindowHtList = (ListView) popupWindowViewht.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewht.findViewById(R.id.txttitle);
                        TextView txtnoterecord = (TextView) popupWindowViewht.findViewById(R.id.txtnoterecod);
                        TextView btnok = (TextView) popupWindowViewht.findViewById(R.id.btnok);
                        popupWindowHtList.setAdapter(adapter2);
                        popupWindowHtList.setSelection(0);
                        txttitle.setText("Caste Divisions");
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewht, 500, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(edCastD, Gravity.RIGHT,
                                0, 0);

                        // Joins checked castes the same way as the mother tongue OK button: a
                        // ",None" prefix, the first comma dropped, and the marker removed unless
                        // nothing is checked.
                        btnok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                respo_cast = new StringBuffer();
                                respo_cast.append(",None");
                                ArrayList<CasteDivision> casteDivisionList = casteDivisions;

                                for (int i = 0; i < casteDivisionList.size(); i++) {
                                    CasteDivision singleProduct = casteDivisions.get(i);

                                    if (singleProduct.isChecked()) {
                                        respo_cast.append("," + singleProduct.getName());
                                    }
                                }
                                // st5chek is local; only the label in edCastD keeps the selection,
                                // and the submit handler strips any "None" from it.
                                String st5chek = respo_cast.substring(1);
                                if (st5chek.toString().equals("None")) {
                                    edCastD.setText(st5chek.toString());
                                }else{
                                    st5chek = st5chek.replace("None,", "");
                                    st5chek = st5chek.replace(",None", "");
                                    edCastD.setText(st5chek.toString());
                                }
                                popupWindow.dismiss();

                            }
                        });

                        // Toggles one caste's checked flag. The shared object keeps the flag until
                        // GetCast replaces the list.
                        popupWindowHtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                CasteDivision dataModel = casteDivisions.get(position);

                                dataModel.checked = !dataModel.checked;
                                adapter2.notifyDataSetChanged();

                            }
                        });

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });

            // Multi-select education popup over educations, which GetEducations loads once at
            // start.
            ed_Educations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        adapter3 = new CustomAdapterE(educations, getApplicationContext());
                        LayoutInflater inflaterht = getLayoutInflater();
                        final View popupWindowViewht = inflaterht.inflate(R.layout.activity_popup_window, null);
                        final ListView popupWindowHtList = (ListView) popupWindowViewht.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewht.findViewById(R.id.txttitle);
                        TextView txtnoterecord = (TextView) popupWindowViewht.findViewById(R.id.txtnoterecod);
                        TextView btnok = (TextView) popupWindowViewht.findViewById(R.id.btnok);
                        popupWindowHtList.setAdapter(adapter3);
                        popupWindowHtList.setSelection(0);
                        txttitle.setText("Education");
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewht, 600, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(ed_Educations, Gravity.RIGHT,
                                0, 0);

                        // Joins checked educations into ed_Educations. An empty selection shows
                        // "None", which the submit handler turns into an empty education value.
                        btnok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                respo_ed = new StringBuffer();
                                respo_ed.append(",None");
                                ArrayList<Education> educationList = educations;
                                for (int i = 0; i < educationList.size(); i++) {
                                    Education singleProduct = educations.get(i);
                                    if (singleProduct.isChecked()) {
                                        respo_ed.append("," + singleProduct.getName());
                                    }
                                }
                                String	edgetrt= respo_ed.substring(1);

                                if (edgetrt.toString().equals("None")) {
                                    ed_Educations.setText(edgetrt.toString());
                                }else{
                                    edgetrt = edgetrt.replace("None,", "");
                                    edgetrt = edgetrt.replace(",None", "");
                                    ed_Educations.setText(edgetrt.toString());
                                }
                                popupWindow.dismiss();
                            }
                        });

                        // Flips the checked flag on the shared Education object and redraws the
                        // list.
                        popupWindowHtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Education dataModel = educations.get(position);

                                dataModel.checked = !dataModel.checked;
                                adapter3.notifyDataSetChanged();

                            }
                        });

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });

            layoutOccu= (LinearLayout) findViewById(R.id.layoutOccu);
            // Multi-select occupation popup over occu, which GetOccupation1 loads once at start.
            ed_Occupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        adapter4 = new CustomAdapterOc(occu, getApplicationContext());
                        LayoutInflater inflaterht = getLayoutInflater();
                        final View popupWindowViewht = inflaterht.inflate(R.layout.activity_popup_window, null);
                        final ListView popupWindowHtList = (ListView) popupWindowViewht.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewht.findViewById(R.id.txttitle);
                        TextView txtnoterecord = (TextView) popupWindowViewht.findViewById(R.id.txtnoterecod);
                        TextView btnok = (TextView) popupWindowViewht.findViewById(R.id.btnok);
                        popupWindowHtList.setAdapter(adapter4);
                        popupWindowHtList.setSelection(0);
                        txttitle.setText("Occupation");
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewht, 600, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(ed_Occupation, Gravity.RIGHT,
                                0, 0);

                        // Same joining as the other OK controls. A label of "None" here becomes an
                        // empty occupation value at submit.
                        btnok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                respo_occ = new StringBuffer();
                                respo_occ.append(",None");
                                ArrayList<Occupation1> occupationList = occu;

                                for (int i = 0; i < occupationList.size(); i++) {
                                    Occupation1 singleProduct = occu.get(i);

                                    if (singleProduct.isChecked()) {
                                        respo_occ.append("," + singleProduct.getName());
                                    }
                                }
                                String edgk = respo_occ.substring(1);
                                if (edgk.toString().equals("None")) {
                                    ed_Occupation.setText(edgk.toString());
                                }else{
                                    edgk = edgk.replace("None,", "");
                                    edgk = edgk.replace(",None", "");
                                    ed_Occupation.setText(edgk.toString());
                                }

                                popupWindow.dismiss();
                            }
                        });

                        // Flips the checked flag of the tapped occupation.
                        popupWindowHtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Occupation1 dataModel = occu.get(position);

                                dataModel.checked = !dataModel.checked;
                                adapter4.notifyDataSetChanged();

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });

            // Searchable country popup for citizenship over Contry_Name, including the " Any "
            // entry GetConutry puts at the front.
            sCitizenshipy = (TextView) findViewById(R.id.sCitizenshipy);
            sCitizenshipy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        LayoutInflater inflaterc = getLayoutInflater();
                        // This layout provides the editTextSearch box used below for filtering.
                        final View popupWindowViewc = inflaterc.inflate(R.layout.activity_popup_window_sms21, null);
                        final ListView popupWindowOrglistc = (ListView) popupWindowViewc.findViewById(R.id.popupWindowSmsList);
                        final android.support.v7.widget.AppCompatTextView txtPopupTitlec = (android.support.v7.widget.AppCompatTextView) popupWindowViewc.findViewById(R.id.txttitle);
                        final EditText ed = (EditText) popupWindowViewc.findViewById(R.id.editTextSearch);
                        ed.setHint("Enter your Country...");
                        txtPopupTitlec.setText("Select Country");
                        final PopupWindow popupWindowc = new PopupWindow(popupWindowViewc, 600, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindowc.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindowc.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindowc.setFocusable(true);
                        popupWindowc.update();
                        popupWindowc.setOutsideTouchable(true);
                        popupWindowc.showAtLocation(sCitizenshipy, Gravity.RIGHT,
                                0, 0);
                        // Starts with the full country list; typing swaps in a filtered adapter.
                        ArrayAdapter<String> adaptorrelgion = new ArrayAdapter<String>(PartnerPreferenceActivity05.this, android.R.layout.simple_list_item_1, Contry_Name);
                        popupWindowOrglistc.setAdapter(adaptorrelgion);

                        ed.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // Each keystroke rebuilds arr_sort from scratch. A name is kept
                                // when it is at least as long as the typed text and its
                                // upper-cased, trimmed form contains the upper-cased text, so
                                // typing "ind" keeps "India".
                                textlength = ed.getText().length();
                                arr_sort.clear();
                                String text=ed.getText().toString().toUpperCase();
                                for (int i5 = 0; i5 < Contry_Name.size(); i5++) {
                                    if (textlength <= Contry_Name.get(i5).length()) {

                                        if (Contry_Name.get(i5).toUpperCase().trim().contains(text)) {
                                            arr_sort.add(Contry_Name.get(i5));
                                        }
                                    }

                                }
                                // A new adapter is made per keystroke. Clearing the box gives a
                                // textlength of 0 and an empty text, which every name contains, so
                                // the full list returns.
                                ArrayAdapter<String> adaptorreligion = new ArrayAdapter<String>(PartnerPreferenceActivity05.this, android.R.layout.simple_list_item_1, arr_sort);
                                popupWindowOrglistc.setAdapter(adaptorreligion);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        // Picking a country hides the keyboard, copies the name into the search
                        // box and into sCitizenshipy, and closes the popup.
                        popupWindowOrglistc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try{
                                    // getCurrentFocus can return null, in which case this call
                                    // throws and the empty catch lets the selection continue.
                                    InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                }catch(Exception e1){
                                }
                                // Reads the item through the list's current adapter, so a position
                                // in the filtered list maps to the filtered name rather than to
                                // Contry_Name.
                                String item = (String) popupWindowOrglistc.getItemAtPosition(position);
                                ed.setText(item);
                                sCitizenshipy.setText(item);
                                popupWindowc.dismiss();
                            }
                        });
                        // Tapping the title closes the popup and sets the citizenship to "India"
                        // without a list choice.
                        txtPopupTitlec.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindowc.dismiss();
                                sCitizenshipy.setText("India");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Country-of-residence popup with the same search behaviour as citizenship. The chosen
            // country also decides whether the residing-state list is loaded.
            sCountryLivingin = (TextView) findViewById(R.id.sCountryLivingin);
            sCountryLivingin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try{
                        LayoutInflater inflaterc = getLayoutInflater();
                        final View popupWindowViewc = inflaterc.inflate(R.layout.activity_popup_window_sms21, null);
                        final ListView popupWindowOrglistc = (ListView) popupWindowViewc.findViewById(R.id.popupWindowSmsList);
                        final android.support.v7.widget.AppCompatTextView txtPopupTitlec = (android.support.v7.widget.AppCompatTextView) popupWindowViewc.findViewById(R.id.txttitle);
                        final EditText ed = (EditText) popupWindowViewc.findViewById(R.id.editTextSearch);
                        ed.setHint("Enter your Country...");
                        txtPopupTitlec.setText("Select Country");
                        final PopupWindow popupWindowc = new PopupWindow(popupWindowViewc, 600, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindowc.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindowc.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindowc.setFocusable(true);
                        popupWindowc.update();
                        popupWindowc.setOutsideTouchable(true);
                        popupWindowc.showAtLocation(sCountryLivingin, Gravity.RIGHT,
                                0, 0);
                        ArrayAdapter<String> adaptorrelgion = new ArrayAdapter<String>(PartnerPreferenceActivity05.this, android.R.layout.simple_list_item_1, Contry_Name);
                        popupWindowOrglistc.setAdapter(adaptorrelgion);
                        // Opens scrolled to position 88 of the unfiltered list, counting the " Any
                        // " entry at index 0.
                        popupWindowOrglistc.setSelection(88);
                        ed.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                textlength = ed.getText().length();
                                arr_sort.clear();
                                String text=ed.getText().toString().toUpperCase();
                                for (int i5 = 0; i5 < Contry_Name.size(); i5++) {
                                    if (textlength <= Contry_Name.get(i5).length()) {

                                        if (Contry_Name.get(i5).toUpperCase().trim().contains(text)) {
                                            arr_sort.add(Contry_Name.get(i5));
                                        }
                                    }

                                }
                                ArrayAdapter<String> adaptorreligion = new ArrayAdapter<String>(PartnerPreferenceActivity05.this, android.R.layout.simple_list_item_1, arr_sort);
                                popupWindowOrglistc.setAdapter(adaptorreligion);

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        popupWindowOrglistc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try{
                                    InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                }catch(Exception e1){
                                }
                                String item = (String) popupWindowOrglistc.getItemAtPosition(position);
                                // Choosing "India" reloads states through GetStates. The state
                                // request uses pos_id, not the id of the picked country.
                                if (item.equals("India")){
                                    new GetStates().execute();
                                }else{
                                    // Any other country resets the state label to "Any" and
                                    // empties residingStates, so the state control then writes
                                    // "Any" without opening a popup.
                                    ed_ReState.setText("Any");
                                   residingStates.clear();
                                }


                                ed.setText(item);
                                sCountryLivingin.setText(item);
                                popupWindowc.dismiss();
                            }
                        });
                        // A title tap sets "India" but, unlike a list pick, does not start
                        // GetStates; residingStates keeps its current contents.
                        txtPopupTitlec.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindowc.dismiss();
                                sCountryLivingin.setText("India");
                            }
                        });
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                }
            });

            // Opens the multi-select state popup only when residingStates has entries. Otherwise
            // it writes "Any", which passes the residing-state check at submit.
            ed_ReState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if (residingStates != null && !residingStates.isEmpty()) {

                                adapter5 = new CustomAdapterRS(residingStates, getApplicationContext());
                                LayoutInflater inflaterht = getLayoutInflater();
                                final View popupWindowViewht = inflaterht.inflate(R.layout.activity_popup_window, null);
                                final ListView popupWindowHtList = (ListView) popupWindowViewht.findViewById(R.id.popupWindowSmsList);
                                final TextView txttitle = (TextView) popupWindowViewht.findViewById(R.id.txttitle);
                                TextView txtnoterecord = (TextView) popupWindowViewht.findViewById(R.id.txtnoterecod);
                                TextView btnok = (TextView) popupWindowViewht.findViewById(R.id.btnok);
                                popupWindowHtList.setAdapter(adapter5);
                                popupWindowHtList.setSelection(0);
                                txttitle.setText("Residing State");
                                final PopupWindow popupWindow = new PopupWindow(popupWindowViewht, 600, ActionBar.LayoutParams.MATCH_PARENT, true);
                                // Set the animation on the PopupWindow
                                popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                popupWindow.setFocusable(true);
                                popupWindow.update();
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.showAtLocation(ed_ReState, Gravity.RIGHT,
                                        0, 0);

                                btnok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Uses "Any" as the marker instead of "None". The builder
                                        // starts with ",Any", and all three forms of the marker
                                        // are removed afterwards, so no checked state gives an
                                        // empty label and "Any,A,B" gives "A,B".
                                        rstatus = new StringBuffer();
                                        rstatus.append(",Any");
                                        ArrayList<ResidingState> residingList = residingStates;

                                        for (int i = 0; i < residingList.size(); i++) {
                                            ResidingState singleProduct = residingStates.get(i);

                                            if (singleProduct.isChecked()) {
                                                rstatus.append("," + singleProduct.getName());
                                            }
                                        }

                                        String ed = rstatus.substring(1);
                                        ed = ed.replace(",Any","");
                                        ed = ed.replace("Any,","");
                                        ed = ed.replace("Any","");
                                        // Both branches set the same text, so the label is
                                        // whatever remains after the marker is removed. An empty
                                        // label then fails the residing-state check at submit.
                                        if (ed.toString()!=null){
                                            ed_ReState.setText(ed.toString());
                                        }else{
                                            ed_ReState.setText(ed.toString());
                                        }


                                        popupWindow.dismiss();

                                    }
                                });

                                // Toggles the tapped state's flag on the shared ResidingState
                                // object and redraws.
                                popupWindowHtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ResidingState dataModel = residingStates.get(position);

                                        dataModel.checked = !dataModel.checked;
                                        adapter5.notifyDataSetChanged();

                                    }
                                });
                        }else{
                            ed_ReState.setText("Any");
                        }

                    }catch (Exception e1){
                        e1.printStackTrace();
                    }

                }
            });

            // Fills min and max before the income popups can be opened. Each call replaces both
            // lists with new ones.
            minMax();
            spiIncomeMin=(TextView)findViewById(R.id.spiIncomeMin);
            spIncomeMax=(TextView)findViewById(R.id.spIncomeMax);
            minMax();

            // Single-choice popup over min; picking a row writes its label into spiIncomeMin.
            spiIncomeMin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        ComonAdpter adptmin = new ComonAdpter(PartnerPreferenceActivity05.this, min);
                        LayoutInflater inflatermin = getLayoutInflater();
                        final View popupWindowViewmin = inflatermin.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowminList = (ListView) popupWindowViewmin.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewmin.findViewById(R.id.txttitle);
                        popupWindowminList.setAdapter(adptmin);
                        txttitle.setText("Select Minimam");
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewmin, 550, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(spiIncomeMin, Gravity.RIGHT,
                                0, 0);

                        popupWindowminList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The text is sent unchanged as minincome, so choosing the first
                                // row sends the word "Min" and still passes the non-empty check.
                                spiIncomeMin.setText(min.get(position));


                                popupWindow.dismiss();

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Single-choice popup over max, writing spIncomeMax.
            spIncomeMax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ComonAdpter adptmax = new ComonAdpter(PartnerPreferenceActivity05.this, max);
                        LayoutInflater inflatermax = getLayoutInflater();
                        final View popupWindowViewmax = inflatermax.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowmaxList = (ListView) popupWindowViewmax.findViewById(R.id.popupWindowSmsList);
                        final TextView txttitle = (TextView) popupWindowViewmax.findViewById(R.id.txttitle);
                        popupWindowmaxList.setAdapter(adptmax);
                        txttitle.setText("Select Maximam");
                        final PopupWindow popupWindow = new PopupWindow(popupWindowViewmax, 550, ActionBar.LayoutParams.MATCH_PARENT, true);
                        // Set the animation on the PopupWindow
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(spIncomeMax, Gravity.RIGHT,
                                0, 0);

                        popupWindowmaxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Row 0 writes the word "Max", which is sent as is.
                                spIncomeMax.setText(max.get(position));
                                popupWindow.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Stores the checked residing-status label as Rstatus. The default "Permanent
            // resident" is sent until the group changes.
            radioResidingStatus = (RadioGroup) findViewById(R.id.radioResidingStatus);
            radioResidingStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_Permanentresident:
                            RadioButton radio_Permanentresident = (RadioButton) findViewById(R.id.radio_Permanentresident);
                            Rstatus = radio_Permanentresident.getText().toString().trim();
                            break;
                        case R.id.radio_WorkPermit:
                            RadioButton radio_WorkPermit = (RadioButton) findViewById(R.id.radio_WorkPermit);
                            Rstatus = radio_WorkPermit.getText().toString().trim();
                            break;
                        case R.id.radio_StudentVisa:
                            RadioButton radio_StudentVisa = (RadioButton) findViewById(R.id.radio_StudentVisa);
                            Rstatus = radio_StudentVisa.getText().toString().trim();
                            break;
                        case R.id.radio_TemperoryVisa:
                            RadioButton radio_TemperoryVisa = (RadioButton) findViewById(R.id.radio_TemperoryVisa);
                            Rstatus = radio_TemperoryVisa.getText().toString().trim();
                            break;
                    }
                }
            });

            // Stores the checked NRI label as nri, which starts at "No".
            radioNRIpreference = (RadioGroup) findViewById(R.id.radioNRIpreference);
            radioNRIpreference.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_NoNri:
                            RadioButton radio_NoNri = (RadioButton) findViewById(R.id.radio_NoNri);
                            nri = radio_NoNri.getText().toString().trim();
                            break;
                        case R.id.radio_YesNRI:
                            RadioButton radio_YesNRI = (RadioButton) findViewById(R.id.radio_YesNRI);
                            nri = radio_YesNRI.getText().toString().trim();
                            break;
                        case R.id.radio_AnyNRI:
                            RadioButton radio_AnyNRI = (RadioButton) findViewById(R.id.radio_AnyNRI);
                            nri = radio_AnyNRI.getText().toString().trim();
                            break;

                    }
                }
            });

            card_view20 = (CardView) findViewById(R.id.card_view20);
            // A listener with an empty body makes card_view20 clickable, so taps on it are
            // absorbed without any effect.
            card_view20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Submit handler. It reads every label back into the String fields, validates them in
            // a fixed order, and starts GetPatnerDet only when all pass.
            card_view43.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the "None" marker in every position. A label that was just "None"
                    // becomes empty and therefore fails the mother tongue check below.
                    mtongue = edmotherth.getText().toString().trim();
                    mtongue = mtongue.replace("None,", "");
                    mtongue = mtongue.replace(",None", "");
                    mtongue = mtongue.replace("None", "");

                    // Religion gets the same stripping. A religion label reading "None" becomes
                    // empty and fails its check.
                    religion = edReligion.getText().toString().trim();
                    religion = religion.replace("None,", "");
                    religion = religion.replace(",None", "");
                    religion = religion.replace("None", "");

                    // Caste is stripped the same way but is not among the checked fields, so an
                    // empty caste is sent as is.
                    caste = edCastD.getText().toString().trim();
                    caste= caste.replace("None,", "");
                    caste = caste.replace(",None", "");
                    caste = caste.replace("None", "");

                    // Ages are taken from the labels without trimming.
                    agex = StartAge.getText().toString();
                    agey = EndAge.getText().toString();

                    // Education and occupation keep a plain "None" at this point. It is emptied
                    // only after every check passes, so "None" satisfies the non-empty test.
                    education = ed_Educations.getText().toString().trim();
                    occupation = ed_Occupation.getText().toString().trim();
                    minincome = spiIncomeMin.getText().toString().trim();
                    maxincome = spIncomeMax.getText().toString().trim();
                    Citizenship = sCitizenshipy .getText().toString().trim();
                    Country = sCountryLivingin.getText().toString().trim();
                    // state1 is "Any" when no state list was available, which passes the check
                    // below.
                    state1 = ed_ReState .getText().toString().trim();
                    // heightx and heighty carry the height labels, while htx and hty already hold
                    // the matching list numbers from the height popups.
                    heightx = sSHPartner.getText().toString().trim();
                    heighty = sEHPartner.getText().toString().trim();
                   // Nested checks in this order: start age, end age, mother tongue, religion,
                   // education, occupation, minimum income, maximum income, citizenship, country,
                   // residing state. The first empty value shows the snackbar from its matching
                   // else and stops there. The else branches below appear innermost first.
                   if (agex.toString() !=null && !agex.isEmpty()){
                       if (agey.toString() !=null && !agey.isEmpty()){
                           if (mtongue.toString() !=null && !mtongue.isEmpty()){
                               if (religion.toString() !=null && !religion.isEmpty()){
                                   if (education.toString() !=null && !education.isEmpty()){
                                       if (occupation.toString() !=null && !occupation.isEmpty()){
                                           if (minincome.toString() !=null && !minincome.isEmpty()){
                                               if (maxincome.toString() !=null && !maxincome.isEmpty()){
                                                   if (Citizenship.toString() !=null && !Citizenship.isEmpty()){
                                                       if (Country.toString() !=null && !Country.isEmpty()){
                                                           if (state1.toString() !=null && !state1.isEmpty()){
                                                               // "None" from the education and occupation popups
                                                               // means no preference and is sent as an empty value.
                                                               if (education.equals("None")){
                                                                   education ="";
                                                               }
                                                                if (occupation.equals("None")){
                                                                    occupation ="";
                                                                }



                                                               // The request reads the fields assigned above, so
                                                               // they must all be set before this call.
                                                               new GetPatnerDet().execute();
                                               }else {
                                                   // Reached only when every earlier value was present
                                                   // and the residing state alone is empty.
                                                   snackbar = Snackbar.make(view, "Plese Select Residing State..!", Snackbar.LENGTH_LONG);
                                                   snackbar.show();
                                                   edReligion.requestFocus();
                                               }
                                           }else {
                                               snackbar = Snackbar.make(view, "Plese Select Country Living in..!", Snackbar.LENGTH_LONG);
                                               snackbar.show();
                                               edmotherth.requestFocus();
                                           }
                                       }else {
                                           snackbar = Snackbar.make(view, "Plese Select Citizenship..!", Snackbar.LENGTH_LONG);
                                           snackbar.show();
                                           EndAge.requestFocus();
                                       }
                                   }else {
                                       snackbar = Snackbar.make(view, "Plese Select Annual Maximam Income..!", Snackbar.LENGTH_LONG);
                                       snackbar.show();
                                       spIncomeMax.requestFocus();
                                   }
                               }else {
                                   snackbar = Snackbar.make(view, "Plese Select Annual Minimam Income..!", Snackbar.LENGTH_LONG);
                                   snackbar.show();
                                   spiIncomeMin.requestFocus();
                               }
                           }else {
                               snackbar = Snackbar.make(view, "Plese Select Occupation..!", Snackbar.LENGTH_LONG);
                               snackbar.show();
                               ed_Occupation.requestFocus();
                           }
                       }else {
                           snackbar = Snackbar.make(view, "Plese Select Education..!", Snackbar.LENGTH_LONG);
                           snackbar.show();
                           ed_Educations.requestFocus();
                       }
                   }else {
                       snackbar = Snackbar.make(view, "Plese Select Religion..!", Snackbar.LENGTH_LONG);
                       snackbar.show();
                       edReligion.requestFocus();
                   }
                       }else {
                           snackbar = Snackbar.make(view, "Plese Select Mother Tongue..!", Snackbar.LENGTH_LONG);
                           snackbar.show();
                           edmotherth.requestFocus();
                       }
                   }else {
                       snackbar = Snackbar.make(view, "Plese Select Age To..!", Snackbar.LENGTH_LONG);
                       snackbar.show();
                       EndAge.requestFocus();
                   }
                       }else {
                       // Outermost failure: nothing after the start age is checked when it is
                       // empty.
                       snackbar = Snackbar.make(view, "Plese Select Age Form..!", Snackbar.LENGTH_LONG);
                       snackbar.show();
                       StartAge.requestFocus();
                   }



                }
            });

            // Ask the logged-in user to fill in the partner preference or skip to the photo step
            if (Profile_ID != null) {
                // For a logged-in user, a dialog offers to fill the form now or skip straight to
                // the photo step.
                final Dialog dialog = new Dialog(this, R.style.PauseDialog);
                dialog.setContentView(R.layout.dialog011);
                dialog.setTitle("Partner Preference");
                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                txt.setText("fill your Partner Preference.");
                CardView submit = (CardView) dialog.findViewById(R.id.submit);
                CardView later = (CardView) dialog.findViewById(R.id.later);
                // Skipping opens AddPhotograph06 on top of this screen; no preferences are sent.
                later.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent i = new Intent(getApplicationContext(), AddPhotograph06.class);

                        startActivity(i);
                    }
                });
                // Choosing to fill in only closes the dialog and leaves the form in front.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds fresh min and max lists of 19 labels each: "Min" or "Max" at index 0, followed by the
     * same 18 income thresholds in ascending order.
     */
    public void minMax(){
        min = new ArrayList<String>();
        max = new ArrayList<String>();

        // The values stay as text and are sent exactly as shown; nothing here parses them as
        // numbers.
        min.add("Min");
        min.add("25000");
        min.add("50001");
        min.add("75001");
        min.add("100001");
        min.add("150001");
        min.add("200001");
        min.add("300001");
        min.add("400001");
        min.add("500001");
        min.add("700001");
        min.add("1000001");
        min.add("1500001");
        min.add("2000001");
        min.add("3000001");
        min.add("4000001");
        min.add("5000001");
        min.add("7500001");
        min.add("10000001");

        max.add("Max");
        max.add("25000");
        max.add("50001");
        max.add("75001");
        max.add("100001");
        max.add("150001");
        max.add("200001");
        max.add("300001");
        max.add("400001");
        max.add("500001");
        max.add("700001");
        max.add("1000001");
        max.add("1500001");
        max.add("2000001");
        max.add("3000001");
        max.add("4000001");
        max.add("5000001");
        max.add("7500001");
        max.add("10000001");


    }

    /**
     * First lookup task. It shows the shared progress dialog, loads mother tongues into mid,
     * mothertongue and dataModels, and hands over to GetStates, which closes the dialog.
     */
    private class Mother_Tongue extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the form is blocked until GetStates dismisses it.
            pDialog = new ProgressDialog(PartnerPreferenceActivity05.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Only mothertongue and mid are cleared here; dataModels is appended to.
            mothertongue.clear();
            mid.clear();
            // The reply is expected to hold a "Mother" array whose objects have mid and
            // mothertongue fields.
            String url = "https://www.app-backend.example/json/pages/mother.php?appname=" + "AppMuslim";
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + jsonStr);
            // A null response shows a toast and leaves the lists as they were.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray loc = jsonObj.getJSONArray("Mother");
                    for (int i = 0; i < loc.length(); i++) {

                        JSONObject c = loc.getJSONObject(i);

                        String mid1 = c.getString("mid");

                        String mothertongue1 = c.getString("mothertongue");
                        mid.add(mid1.toString().trim());
                        mothertongue.add(mothertongue1.toString().trim());
                        // Each row is added to three lists in the same iteration, which keeps mid,
                        // mothertongue and dataModels aligned by index. dataModels is the list the
                        // popup reads.
                        dataModels.add(new DataModel(mothertongue1.toString().trim(), false));


                    }

                } catch (final JSONException e) {
                    // A malformed reply stops the loop at the bad row; rows added before it stay
                    // in the lists.
                    Log.e(TAG, "Server. Busy : " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Server. Busy " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Server. Busy");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server. Busy  !", Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs the state load after the languages, so the progress dialog opened in
            // onPreExecute is closed by GetStates.
            new GetStates().execute();
        }

    }

    /**
     * Loads states into State_id and State_Name, and into a private list, on the background
     * thread. It then swaps that list into residingStates on the main thread and refreshes
     * adapter5 if a state popup has been opened.
     */
    private class GetStates extends AsyncTask<Void, Void, Void> {
        // filled here off the main thread, then put in residingStates on it
        ArrayList<ResidingState> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... arg0) {

            // Both lists are cleared first, so a rerun after a country pick replaces rather than
            // appends.
            State_Name.clear();
            State_id.clear();
            // pos_id is appended as the id. The reply must hold a "State" array with sid and
            // statename fields.
            String url = "https://www.app-backend.example/json/pages/state.php?id="+pos_id;
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray loc = jsonObj.getJSONArray("State");
                    for (int i = 0; i < loc.length(); i++) {

                        JSONObject c = loc.getJSONObject(i);


                        String State_id1 = c.getString("sid");

                        String State_Name1 = c.getString("statename");
                        State_id.add(State_id1.toString().trim());
                        State_Name.add(State_Name1.toString().trim());
                        // New entries start unchecked, so a reload drops earlier state choices
                        // from the popup list.
                        loaded.add(new ResidingState(State_Name1.toString().trim(), false));

                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Server. Busy : " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Server. Busy " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Server. Busy");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server. Busy  !", Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the dialog last created by Mother_Tongue or GetPatnerDet. During the initial
            // load this ends the blocking wait.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Clear followed by addAll on the main thread, so the popup's list is never seen half
            // filled. On a failed load, loaded is empty and the state control falls back to "Any".
            residingStates.clear();
            residingStates.addAll(loaded);
            if (adapter5 != null)
                adapter5.notifyDataSetChanged();

        }

    }

    /**
     * Loads education names from an "Education" array into educations, each unchecked. Nothing
     * runs after it finishes.
     */
    private class GetEducations extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String url = "https://www.app-backend.example/json/pages/educations.php";
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray loc = jsonObj.getJSONArray("Education");
                    for (int i = 0; i < loc.length(); i++) {

                        JSONObject c = loc.getJSONObject(i);

                        String Educations = c.getString("Education");
                        // Adds straight to the shared list from the background thread. An
                        // education popup opened meanwhile shows the rows present when its adapter
                        // draws.
                        educations.add(new Education(Educations.toString().trim(), false));

                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Server. Busy : " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Server. Busy " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Server. Busy");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server. Busy  !", Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Loads occupations from an "Occupation" array into occu, each unchecked.
     */
    private class GetOccupation1 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String url = "https://www.app-backend.example/json/pages/occupation.php";
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray loc = jsonObj.getJSONArray("Occupation");
                    for (int i = 0; i < loc.length(); i++) {
                        JSONObject c = loc.getJSONObject(i);

                        String occupation = c.getString("Occupation");
                        // Like GetEducations, this appends to the shared list directly rather than
                        // swapping it in on the main thread.
                        occu.add(new Occupation1(occupation.toString().trim(), false));

                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Server. Busy : " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Server. Busy " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Server. Busy");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server. Busy  !", Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Loads countries into Country_id and Contry_Name, then puts " Any " with id "0" at the front
     * of both lists.
     */
    private class GetConutry extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Both lists are cleared first, so a rerun replaces rather than appends.
            Contry_Name.clear();
            Country_id.clear();

            String url = "https://www.app-backend.example/json/pages/country.php";
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray loc = jsonObj.getJSONArray("Country");
                    for (int i = 0; i < loc.length(); i++) {

                        JSONObject c = loc.getJSONObject(i);


                        String Country_id1 = c.getString("cid");

                        String Contry_Name1 = c.getString("countryname");
                        // Ids and names are appended in the same iteration, which keeps them
                        // aligned before the front entry is inserted.
                        Country_id.add(Country_id1.toString().trim());
                        Contry_Name.add(Contry_Name1.toString().trim());
                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Server. Busy : " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Server. Busy " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Server. Busy");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server. Busy  !", Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The insert happens after loading, so after a failed load the lists hold only " Any "
            // with id "0".
            if (Country_id != null) {
                Contry_Name.add(0," Any ");
                Country_id.add(0,"0");
            } else {
                Toast.makeText(getApplicationContext(),
                        "No records found.",
                        Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Loads the castes for the religion id in CastIDs. Like GetStates, it builds its own list and
     * swaps it into casteDivisions on the main thread, so successive religion picks replace rather
     * than mix their caste lists.
     */
    private class GetCast extends AsyncTask<Void, Void, Void> {
        // filled here off the main thread, then put in casteDivisions on it
        ArrayList<CasteDivision> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... arg0) {

            // CastIDs is read here, on the background thread, when the task actually runs.
            String url1 = "https://www.app-backend.example/json/pages/caste.php?id=" + CastIDs;
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url1);

            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray loc = jsonObj.getJSONArray("Caste");

                    for (int j = 0; j < loc.length(); j++) {
                        JSONObject casteRow = loc.getJSONObject(j);
                        String caste = casteRow.getString("Caste");
                        // Each caste starts unchecked. The reply needs a "Caste" array whose
                        // objects carry a Caste field.
                        loaded.add(new CasteDivision(caste.toString().trim(),false));

                    }

                } catch (final JSONException e) {
                    // A parse error or a null reply is only logged; the main-thread runnables are
                    // empty. onPostExecute still swaps in whatever was parsed, possibly nothing,
                    // which empties the caste popup.
                    Log.e(TAG, "Json parsing error: "
                            + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                        }
                    });
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Refreshing adapter2 matters only once a caste popup has been opened, which is when
            // it becomes non-null.
            casteDivisions.clear();
            casteDivisions.addAll(loaded);
            if (adapter2 != null)
                adapter2.notifyDataSetChanged();
        }

    }

    /**
     * Loads religions: ids into id11, names into AarReligion for the single-choice popup, and
     * Religion models into religions.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String url = "https://www.app-backend.example/json/pages/religion.php?appname=" + "AppMuslim";
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray loc = jsonObj.getJSONArray("Religion");

                    for (int j = 0; j < loc.length(); j++) {
                        JSONObject religionRow = loc.getJSONObject(j);
                        String id = religionRow.getString("Rid");
                        String Religion = religionRow.getString("Religion");
                        // id11 and AarReligion are appended together, keeping the index pairing
                        // that the religion popup relies on. Neither list is cleared first.
                        id11.add(id);
                        AarReligion.add(Religion);
                        religions.add(new Religion(Religion.toString().trim(), false));

                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: "
                            + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                        }
                    });
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Sends the collected preferences as a POST form and shows the outcome: either a success
     * dialog that moves on to AddPhotograph06, or a toast with the server message.
     */
    private class GetPatnerDet extends AsyncTask<Void, Void, Void> {
        /**
         * Replaces the shared pDialog with a new non-cancelable one for the duration of the
         * request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(PartnerPreferenceActivity05.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reset so that a message from an earlier submit cannot be shown again. If anything
            // below throws, it stays null and the user sees "Please try again".
            message1 = null;
            try {
                SharedPreferences preferencemype = getSharedPreferences("LoginDetails", 0);
                SharedPreferences.Editor mypreferenceEditor = preferencemype.edit();
                // Re-reads the profile id. If it is missing, Profile_ID.toString() throws, the
                // catch logs it, and message1 stays null.
                Profile_ID = preferencemype.getString("uniq_ID", null);

                // These names are the request's form keys. htx and hty carry the height-list
                // numbers, while heightx and heighty carry labels such as "3ft.6in-107cm".
                List<NameValuePair> params2 = new ArrayList<NameValuePair>();
                params2.add(new BasicNameValuePair("uniqID", Profile_ID.toString().trim()));
                params2.add(new BasicNameValuePair("agex", agex.toString().trim()));
                params2.add(new BasicNameValuePair("agey", agey.toString().trim()));
                params2.add(new BasicNameValuePair("htx", htx.toString().trim()));
                params2.add(new BasicNameValuePair("hty", hty.toString().trim()));
                params2.add(new BasicNameValuePair("heightx", heightx.toString().trim()));
                params2.add(new BasicNameValuePair("heighty", heighty.toString().trim()));
                params2.add(new BasicNameValuePair("mstatus", mstatus.toString().trim()));
                params2.add(new BasicNameValuePair("childLiving", childLiving.toString().trim()));
                params2.add(new BasicNameValuePair("specialcase", specialcase.toString().trim()));
                params2.add(new BasicNameValuePair("mtongue", mtongue.toString().trim()));
                params2.add(new BasicNameValuePair("religion", religion.toString().trim()));
                params2.add(new BasicNameValuePair("caste", caste.toString().trim()));
                params2.add(new BasicNameValuePair("manglik", manglik.toString().trim()));
                params2.add(new BasicNameValuePair("foodPref", foodPref.toString().trim()));
                params2.add(new BasicNameValuePair("education", education.toString().trim()));
                params2.add(new BasicNameValuePair("Citizenship", Citizenship.toString().trim()));
                params2.add(new BasicNameValuePair("Country", Country.toString().trim()));
                params2.add(new BasicNameValuePair("state1", state1.toString().trim()));
                params2.add(new BasicNameValuePair("Rstatus", Rstatus.toString().trim()));
                params2.add(new BasicNameValuePair("child", child.toString().trim()));
                params2.add(new BasicNameValuePair("horo", horo.toString().trim()));
                params2.add(new BasicNameValuePair("occupation", occupation.toString().trim()));
                params2.add(new BasicNameValuePair("employedin", employedin.toString().trim()));
                params2.add(new BasicNameValuePair("minincome", minincome.toString().trim()));
                params2.add(new BasicNameValuePair("maxincome", maxincome.toString().trim()));
                params2.add(new BasicNameValuePair("nri", nri.toString().trim()));
                // sending modified data through http request
                String viewempurl = "https://www.app-backend.example/json/pages/managepartnerprefdetail.php";
                // A blocking call on the background thread. If it returns null, the next line
                // throws, which again ends with message1 null.
                JSONObject json = jsonParserc.makeHttpRequest(viewempurl,"POST", params2);

                Log.d("Create Response", json.toString());


                // A missing or JSON-null "message" becomes an empty string. That is not "Success",
                // so it produces an empty toast.
                if (json.has("message")){
                    if (!json.isNull("message")){
                        message1 = json.getString("message");
                    }else{
                        message1 = "";
                    }
                }else{
                    message1 = "";
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes the dialog from onPreExecute before reporting the result.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // onPostExecute already runs on the main thread, so runOnUiThread runs this block
            // immediately.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (message1 != null) {
                        // Only the exact text "Success" counts as success; any other text is shown
                        // to the user as is.
                        if (message1.equals("Success")) {
                            final Dialog dialog = new Dialog(PartnerPreferenceActivity05.this,R.style.PauseDialog);
                            dialog.setContentView(R.layout.dialog);
                            dialog.setTitle("Partner Preference.");
                            TextView txt = (TextView) dialog.findViewById(R.id.txt);
                            txt.setText("Partner Preference \nSubmitted successfully....!");
                            CardView btnclose = (CardView) dialog.findViewById(R.id.submit);

                            // Closing the success dialog opens AddPhotograph06 and finishes this
                            // screen, so going back from the photo step does not return here.
                            btnclose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent i = new Intent(getApplicationContext(), AddPhotograph06.class);
                                    startActivity(i);
                                    dialog.dismiss();
                                    finish();

                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(getApplicationContext(), message1, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }
    /**
     * Lets the platform finish this screen, then opens ManageProfileActivity with
     * FLAG_ACTIVITY_CLEAR_TOP. That flag removes any activities above an existing instance of it
     * in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), ManageProfileActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Handles the back key on key down: it opens ManageProfileActivity and calls finishAffinity,
     * which finishes this activity and those below it in the task that share its affinity.
     * Returning true marks the key as handled here; other keys go to the default handling.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            Intent i = new Intent(getApplicationContext(), ManageProfileActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finishAffinity();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
