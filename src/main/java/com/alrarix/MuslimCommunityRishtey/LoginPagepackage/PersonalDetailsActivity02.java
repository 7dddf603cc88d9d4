/*
 * Loads a member's stored profile, lets the user edit height, marital status, children, physical
 * status, country, state, city and address, and posts the whole profile back. onCreate starts
 * Get_Viewdata. Its onPostExecute starts GetConutry, whose onPostExecute starts GetStates, so one
 * progress dialog stays up across all three loads until GetStates dismisses it. The picker popups
 * read the shared name lists these tasks fill, and GetCity refreshes the city list for the state
 * id held in pos1. The submit card checks the fields of the active country layout and runs
 * CreateCompl, which sends every profile field, loaded or edited.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ComonAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.HttpHandler;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.PrefManager;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ManageProfileActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's fields mirror one profile record. Get_Viewdata fills them from the server, the
 * widgets overwrite only the few this screen edits, and CreateCompl sends all of them back
 * trimmed. A field the screen never touches, such as name or dob, therefore goes back with the
 * value it was loaded with. All tasks and listeners share these fields, with no copies in between.
 */
public class PersonalDetailsActivity02 extends Activity {

    private String TAG = RegistrationActivity01.class.getSimpleName();
    /**
     * These profile values are shared between Get_Viewdata, which writes them on a background
     * thread, the widget listeners, and CreateCompl, which reads every one of them. A key that is
     * missing or JSON null in the loaded record becomes an empty string, or for a few keys a fixed
     * default. Each becomes one request parameter when the profile is sent.
     */
    private String userdataID;
    private String uniqID;
    private String emailID;
    private String name;
    private String age;
    private String sex;
    /**
     * This is the marital status that CreateCompl sends. The spinMaritalStatus listener sets it
     * from the selected entry. After loading, Get_Viewdata's onPostExecute copies it from that
     * task's own field of the same name.
     */
    private String mstatus;
    /**
     * This is the label of the selected spinnerNoChildren entry. The placeholder "No Of Children"
     * is rewritten to "None" just before sending, so the server never receives the placeholder.
     */
    private String child;
    /**
     * Holds the text of the checked radioLiveWithMe button, or the loaded value if the user never
     * changes the group.
     */
    private String childLiving;
    private String religion;
    private String employedin;
    /**
     * Holds the height label as shown in spinnerHeight, for example "5ft.2in-157cm". The submit
     * card re-reads it from the widget, so the loaded value is replaced by whatever the field
     * shows at submit time.
     */
    private String height;
    private String heightNo;
    private String wt;
    private String bodytype;
    /**
     * Holds the text of the checked radioPhysicalstatus button. When the loaded profile has no
     * value it is "Normal", set both while parsing and again in Get_Viewdata.onPostExecute.
     */
    private String specialcase;
    private String complexion;
    private String bloodgroup;
    private String qualification;
    private String qdetail;
    private String occupation;
    private String occudetail;
    private String income;
    private String mtongue;
    private String caste;
    private String subcaste;
    private String gotra;
    private String star;
    private String rasi;
    private String horoscope;
    private String manglik;
    private String state1;
    private String city;
    private String address;
    private String phone;
    private String mobile;
    private String aboutme;
    private String aboutf;
    private String postedby;
    private String verified;
    private String dop;
    private String membertype;
    private String photo;
    private String dob;
    private String photo1;
    private String photo2;
    private String PartnerPref;
    private String Citizenship;
    private String Country;
    private String foodpref;
    private String rstatus;
    private String incomeno;
    private String birthplace;
    private String birthtime;
    private String gan;
    private String nadi;
    /**
     * Holds the fixed string "Yes" or "No" set by the radionri group, independent of the button
     * labels. A missing loaded value becomes "No".
     */
    private String nri;
    private String mobile_verify;
    private String appname;

    /**
     * Holds the "LoginDetails" preferences, where uniq_ID identifies the member whose profile is
     * loaded and sent, and lastlogin is read after loading.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * One JSONParser serves both POST requests, the profile load in Get_Viewdata and the save in
     * CreateCompl.
     */
    JSONParser jsonParserc = new JSONParser();

    /**
     * Parallel lists built once in onCreate. arrHeight holds each label and arrHeightValue its
     * 1-based step number, so entry k of one belongs to entry k of the other, from 1 for
     * "3ft.5in-105cm" up to 43 for "6ft.11in-210cm".
     */
    ArrayList<String> arrHeight = new ArrayList<>();
    ArrayList<Integer> arrHeightValue = new ArrayList<>();
    /**
     * This container holds the picker widgets used when the country id is "90". otherLyout holds
     * the ones used for every other country, and exactly one of the two is visible after a country
     * is picked.
     */
    LinearLayout layoutIndia;
    /**
     * State ids and names, filled index for index by GetStates. A record missing either key still
     * adds an empty string to both lists, so the two always have the same length.
     */
    ArrayList<String> State_id = new ArrayList<String>();
    ArrayList<String> State_Name = new ArrayList<String>();
    /**
     * City ids and names, replaced as a whole by GetCity on the main thread. City_Name is the very
     * list object the unfiltered city popup adapter shows, so its identity must not change.
     */
    ArrayList<String> City_id = new ArrayList<String>();
    ArrayList<String> City_Name = new ArrayList<String>();
    ArrayAdapter<String> cityAdapter; // the city popup's list, told when GetCity replaces City_Name
    /**
     * Country ids and names, filled by GetConutry. The country popup uses one clicked position to
     * index both lists, so they must stay the same length and order.
     */
    ArrayList<String> Country_id = new ArrayList<String>();
    ArrayList<String> Contry_Name = new ArrayList<String>();
    Snackbar snackbar;
    private ProgressDialog pDialog;
    String url_city;
    /**
     * Holds the "message" value of the last save reply. Only the exact string "Success" opens the
     * confirmation dialog, and anything else shows an error toast.
     */
    String msg;
    /**
     * Holds the currently chosen country id. "90" makes the submit card read the layoutIndia
     * widgets, and any other id makes it read stateOther, txtothercity and txtotherNRI instead.
     */
    String pos11;

    CardView card_view51;
    LinearLayout card_view03,otherLyout;

    /**
     * These are plain TextViews used as picker fields. Each one opens a popup on click and keeps
     * the chosen label as its text, and the submit card reads that text as the value.
     */
    TextView spinnerSelect_State, spinnerSelect_City, spinnerCountry,spinnerHeight,stateOther,txtothercity,txtotherNRI;
    EditText EditAddresNri;
    Spinner  spMaritalStatus,spinnerNoChildren;
    /**
     * Each radio group writes its choice into a profile field when the checked button changes.
     * Until then the field keeps its loaded value.
     */
    RadioGroup  radioPhysicalstatus, radioLiveWithMe, radionri;
    CheckBox chk_CastePreference;
    EditText ed_contactadd;

    int textlength = 0;
    /**
     * The filtered result list is shared by the height, state and city popups. Each keystroke
     * clears it, refills it with the matches, and builds a new adapter over it, so only one
     * popup's filter results exist at a time.
     */
    private ArrayList<String> arr_sort = new ArrayList<>();
    String  Profile_ID;
    /**
     * Holds the chosen state id, used by GetCity to build its request and checked before the city
     * popup may open. It is empty until the state search matches a state.
     */
    String pos1 = "";
    /**
     * Set to "Yes" when the caste checkbox is ticked, " " when it is unticked, and the loaded
     * value otherwise. CreateCompl trims it, so an unticked box is sent as an empty string.
     */
    private String castenobar = "";
    String passw;

    /**
     * Builds the form. It starts the profile load first, then finds the views, fills the height
     * and spinner lists, and wires every picker, radio group and the submit card. The load's
     * results reach the views only in onPostExecute, which the main thread cannot run before this
     * method returns, so every view field is set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_details02);
        // An IndexOutOfBoundsException anywhere in the setup closes the screen. Any other
        // exception is only printed, so listeners wired before it keep working and those after it
        // are never attached.
        try {
            // Starts on country id "90", so the submit card reads the layoutIndia widgets until
            // the user picks another country. The state list GetStates fetches is also for id
            // "90".
            pos11="90";
            pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            editor = pref.edit();
            Profile_ID= pref.getString("uniq_ID", null);
            // execute runs onPreExecute at once on this thread, so the progress dialog is already
            // showing while the rest of the setup runs. The network work then runs in the
            // background.
            new Get_Viewdata().execute();
            ((TextView) findViewById(R.id.txtUseid)).setText("Id : "+Profile_ID);

           // Forces the form to start at its top.
           final ScrollView  mainScrollView= (ScrollView) findViewById(R.id.mainScrollView);
            mainScrollView.fullScroll(ScrollView.FOCUS_UP);
            card_view51 = (CardView) findViewById(R.id.card_view51);
            card_view03 = (LinearLayout) findViewById(R.id.card_view03);
            ed_contactadd = (EditText) findViewById(R.id.ed_contactadd);
            spinnerSelect_State = (TextView) findViewById(R.id.spinnerSelect_State);
            spinnerSelect_City = (TextView) findViewById(R.id.spinnerSelect_City);
            spinnerCountry = (TextView) findViewById(R.id.spinnerCountry);
            spinnerNoChildren=(Spinner)findViewById(R.id.spinnerNoChildren);
            radioLiveWithMe =(RadioGroup) findViewById(R.id.radioLiveWithMe);
            radionri =(RadioGroup) findViewById(R.id.radionri);
            radioPhysicalstatus=(RadioGroup)findViewById(R.id.radioPhysicalstatus) ;
            chk_CastePreference=(CheckBox)findViewById(R.id.chk_CastePreference);
            stateOther = (TextView) findViewById(R.id.stateOther);
            txtothercity= (TextView) findViewById(R.id.txtothercity);
            txtotherNRI=(TextView) findViewById(R.id.txtotherNRI);
            otherLyout=(LinearLayout)findViewById(R.id.otherLyout);
            layoutIndia=(LinearLayout)findViewById(R.id.layoutIndia);
            EditAddresNri=(EditText)findViewById(R.id.EditAddresNri);
            otherLyout.setVisibility(View.GONE);
            spMaritalStatus=(Spinner) findViewById(R.id.spMaritalStatus) ;
            otherLyout.setVisibility(View.GONE);
            card_view03.setVisibility(View.GONE);

            // Makes the field focusable on its first touch. Returning false lets the EditText
            // handle the same touch as usual, so the cursor and keyboard still appear on that tap.
            ed_contactadd
                    .setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.setFocusable(true);
                            v.setFocusableInTouchMode(true);
                            return false;
                        }
                    });

            // Same focus-on-touch handling, applied to the address field shown for other
            // countries.
            EditAddresNri
                    .setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.setFocusable(true);
                            v.setFocusableInTouchMode(true);
                            return false;
                        }
                    });
            txtotherNRI
                    .setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.setFocusable(true);
                            v.setFocusableInTouchMode(true);
                            return false;
                        }
                    });

            // height labels from 3ft.5in to 6ft.11in, 2.5 cm per step
            int ft = 3, inch = 5, i = 1;
            // Each pass writes one label, then steps by one inch and 2.5 cm. Reaching inch 12
            // rolls over to the next foot with inch 0, which gets the shorter "ft-" form. For
            // example, 3ft5in gives "3ft.5in-105cm" with value 1. 4ft0in is step 8 at 122.5 cm and
            // is shown as "4ft-122cm". The loop ends when ft reaches 7, after "6ft.11in-210cm"
            // with value 43.
            double cm = 105;
            String heightt = "";
            while (ft < 7) {
                if (inch != 0) {
                    // The two replace calls strip the fraction from the centimetre text. "107.5"
                    // becomes "107" and "105.0" becomes "105", so half centimetres are dropped,
                    // not rounded.
                    heightt = ft + "ft." + inch + "in-" + String.valueOf(cm).replace(".5", "").replace(".0", "") + "cm";
                    arrHeight.add(heightt);
                    arrHeightValue.add(i);
                } else {
                    heightt = ft + "ft-" + String.valueOf(cm).replace(".5", "").replace(".0", "") + "cm";
                    arrHeight.add(heightt);
                    arrHeightValue.add(i);
                }
                inch++;
                i++;
                cm = cm + 2.5;
                if (inch == 12) {
                    ft++;
                    inch = 0;
                }
            }

            // Setting the adapter selects entry 0, so the screen starts as "Unmarried" until
            // Get_Viewdata.onPostExecute selects the loaded status. These strings must equal the
            // server's mstatus text for that lookup to find a match.
            ArrayList<String>  hstatus = new ArrayList<>();
            hstatus.add("Unmarried");
            hstatus.add("Divorced");
            hstatus.add("Widowed");
            hstatus.add("Separated");
            ArrayAdapter hstatusAdapter = new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, hstatus);
            spMaritalStatus.setAdapter(hstatusAdapter);
            // Entry 0 is a placeholder label, not a count. CreateCompl sends it as "None", and a
            // profile without a child value is loaded as this placeholder so the spinner can still
            // show it.
            ArrayList<String> NoChildren = new ArrayList<>();
            NoChildren.add("No Of Children");
            NoChildren.add("None");
            NoChildren.add("1");
            NoChildren.add("2");
            NoChildren.add("3");
            NoChildren.add("4");
            NoChildren.add("5");
            NoChildren.add("More Than 5");
            ArrayAdapter spNoChildrenAdapter = new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, NoChildren);
            spinnerNoChildren.setAdapter(spNoChildrenAdapter);

            // specialcase takes the checked button's own text, so the labels defined in the layout
            // are exactly what the server receives. Only a change of the checked button updates
            // it.
            radioPhysicalstatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, final int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_Normal:
                            RadioButton b = (RadioButton) findViewById(R.id.radio_Normal);
                            specialcase = b.getText().toString().trim();
                            break;
                        case R.id.radio_Physicallychallenged:
                            RadioButton b1 = (RadioButton) findViewById(R.id.radio_Physicallychallenged);
                            specialcase = b1.getText().toString().trim();
                            break;
                    }
                }
            });
            spinnerHeight = (TextView) findViewById(R.id.spinnerHeight);

            // Opens a searchable list of height labels beside the field. Picking an entry copies
            // its label into spinnerHeight, which the submit card later reads as height. Tapping
            // the popup title closes it without a choice.
            spinnerHeight
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms21, null);

                                final ListView smsListView = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                                final AppCompatTextView txttitle = (AppCompatTextView) popupView.findViewById(R.id.txttitle);
                                final EditText ed = (EditText) popupView.findViewById(R.id.editTextSearch);
                                ed.setHint("Enter your Height ...");
                                txttitle.setText("Select Height");
                                final PopupWindow popupWindow = new PopupWindow(popupView, 600, RelativeLayout.LayoutParams.MATCH_PARENT, true);

                                // Set an animation style
                                popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);

                                // Empty constructors will give a transparent background
                                // Setting a drawable will give that drawable as
                                // background
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                                // Set the pop up to be focusable so that touching
                                // outside of it or pressing back hides the pop up
                                // Otherwise, none of the above has any effect
                                popupWindow.setFocusable(true);

                                // Updates the location and size of the popup based on
                                // the new setting
                                popupWindow.update();
                                // You can change where the PopUp should appear using
                                // the following
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.showAtLocation(spinnerHeight, Gravity.RIGHT, 0, 0);
                                // The first adapter shows every label. Once the user types, it is
                                // replaced by an adapter over arr_sort holding only the matches.
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PersonalDetailsActivity02.this,
                                        android.R.layout.simple_list_item_1, arrHeight);
                                smsListView.setAdapter(dataAdapter);
                                ed.addTextChangedListener(new TextWatcher() {
                                    public void afterTextChanged(Editable s) {
                                    }

                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    // Keeps the labels that are at least as long as the typed text
                                    // and contain it, ignoring case. For example, typing "5ft"
                                    // keeps the twelve labels from "5ft-152cm" to
                                    // "5ft.11in-180cm". Clearing the search text keeps every label
                                    // again.
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        textlength = ed.getText().length();
                                        arr_sort.clear();
                                        String text = ed.getText().toString().toUpperCase();
                                        for (int i = 0; i < arrHeight.size(); i++) {
                                            if (textlength <= arrHeight.get(i).length()) {
                                                if (arrHeight.get(i).toUpperCase().trim().contains(text)) {
                                                    heightNo = String.valueOf(arrHeightValue.get(i));
                                                    arr_sort.add(arrHeight.get(i));
                                                }
                                            }
                                        }
                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PersonalDetailsActivity02.this,
                                                android.R.layout.simple_list_item_1, arr_sort);
                                        smsListView.setAdapter(dataAdapter);
                                    }
                                });

                                // getItemAtPosition reads from whichever adapter is currently set.
                                // A click in a filtered list therefore returns the filtered label,
                                // not the arrHeight entry at that index.
                                smsListView
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                // Hiding the keyboard is best effort.
                                                // getCurrentFocus can return null, and the empty
                                                // catch lets the selection still be applied.
                                                try {
                                                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                                } catch (Exception es) {

                                                }
                                                String selectedFromList = (smsListView.getItemAtPosition(position).toString());
                                                ed.setText(selectedFromList);
                                                spinnerHeight.setText(selectedFromList);
                                                popupWindow.dismiss();
                                            }
                                        });


                                // Tapping the title dismisses the popup and leaves the field's
                                // text unchanged.
                                txttitle
                                        .setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                popupWindow.dismiss();

                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            // The state popup shows State_Name in whatever state GetStates has left it. Before
            // that load finishes, or after it fails, the list may be empty or hold only the states
            // parsed so far.
            spinnerSelect_State
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms21, null);
                                final ListView smsListView = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                                final AppCompatTextView txttitle = (AppCompatTextView) popupView.findViewById(R.id.txttitle);
                                final EditText ed = (EditText) popupView.findViewById(R.id.editTextSearch);
                                ed.setHint("Enter your State ...");
                                txttitle.setText("Select State");
                                final PopupWindow popupWindow = new PopupWindow(popupView, 600, RelativeLayout.LayoutParams.MATCH_PARENT, true);
                                // Set an animation style
                                popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                popupWindow.setFocusable(true);
                                popupWindow.update();
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.showAtLocation(spinnerSelect_State, Gravity.RIGHT, 0, 0);
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PersonalDetailsActivity02.this,
                                        android.R.layout.simple_list_item_1, State_Name);
                                smsListView.setAdapter(dataAdapter);
                                ed.addTextChangedListener(new TextWatcher() {
                                    public void afterTextChanged(Editable s) {
                                    }
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        textlength = ed.getText().length();
                                        arr_sort.clear();
                                        String text = ed.getText().toString().toUpperCase();
                                        for (int i = 0; i < State_Name.size(); i++) {
                                            if (textlength <= State_Name.get(i).length()) {
                                                if (State_Name.get(i).toUpperCase().trim().contains(text)) {
                                                    pos1=State_id.get(i);
                                                    if(pos1!=null && !pos1.isEmpty()) {
                                                        new GetCity().execute();
                                                    }else{
                                                        Toast.makeText(getApplicationContext(), "Please select a state",
                                                                Toast.LENGTH_LONG).show();
                                                    }
                                                    arr_sort.add(State_Name.get(i));
                                                }
                                            }
                                        }
                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PersonalDetailsActivity02.this,
                                                android.R.layout.simple_list_item_1, arr_sort);
                                        smsListView.setAdapter(dataAdapter);
                                    }
                                });

                                smsListView
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                try {
                                                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                                } catch (Exception es) {

                                                }
                                                String selectedFromList = (smsListView.getItemAtPosition(position).toString());
                                                ed.setText(selectedFromList);
                                                spinnerSelect_State.setText(selectedFromList);
                                                popupWindow.dismiss();
                                            }
                                        });


                                txttitle
                                        .setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                popupWindow.dismiss();

                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // The city popup opens only once pos1 holds a state id. Until then a toast asks for a
            // state and nothing else happens.
            spinnerSelect_City
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if(pos1!=null && !pos1.isEmpty()) {
                                    try {
                                        View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms21, null);
                                        final ListView smsListView = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                                        final AppCompatTextView txttitle = (AppCompatTextView) popupView.findViewById(R.id.txttitle);
                                        final EditText ed = (EditText) popupView.findViewById(R.id.editTextSearch);
                                        ed.setHint("Enter your City ...");
                                        txttitle.setText("Select City");

                                        final PopupWindow popupWindow = new PopupWindow(popupView, 600, RelativeLayout.LayoutParams.MATCH_PARENT, true);
                                        // Set an animation style
                                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                        popupWindow.setFocusable(true);
                                        popupWindow.update();
                                        popupWindow.setOutsideTouchable(true);
                                        popupWindow.showAtLocation(spinnerSelect_City, Gravity.RIGHT, 0, 0);
                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PersonalDetailsActivity02.this,
                                                android.R.layout.simple_list_item_1, City_Name);
                                        smsListView.setAdapter(dataAdapter);
                                        // The adapter is kept so that GetCity, if it finishes
                                        // while this popup is open, can redraw the unfiltered list
                                        // in place.
                                        cityAdapter = dataAdapter;
                                        ed.addTextChangedListener(new TextWatcher() {
                                            public void afterTextChanged(Editable s) {
                                            }

                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            // Uses the same case-insensitive filter as the height
                                            // search, applied to City_Name. It only narrows the
                                            // names and does not change pos1 or the city ids.
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                textlength = ed.getText().length();
                                                arr_sort.clear();
                                                String text = ed.getText().toString().toUpperCase();
                                                for (int i = 0; i < City_Name.size(); i++) {
                                                    if (textlength <= City_Name.get(i).length()) {
                                                        if (City_Name.get(i).toUpperCase().trim().contains(text)) {
                                                            arr_sort.add(City_Name.get(i));
                                                        }
                                                    }
                                                }
                                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PersonalDetailsActivity02.this,
                                                        android.R.layout.simple_list_item_1, arr_sort);
                                                smsListView.setAdapter(dataAdapter);
                                            }
                                        });

                                        smsListView
                                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                        try {
                                                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                                        } catch (Exception es) {

                                                        }
                                                        String selectedFromList = (smsListView.getItemAtPosition(position).toString());
                                                        ed.setText(selectedFromList);
                                                        spinnerSelect_City.setText(selectedFromList);
                                                        popupWindow.dismiss();
                                                    }
                                                });


                                        txttitle
                                                .setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        popupWindow.dismiss();

                                                    }
                                                });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    Toast.makeText(getApplicationContext(), "Please select a state",
                                            Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

            // Lists the countries with ComonAdpter. A click uses its position in both Contry_Name
            // and Country_id, shows the name in spinnerCountry, and stores the id in pos11.
            spinnerCountry
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ComonAdpter adp=new ComonAdpter(PersonalDetailsActivity02.this,Contry_Name);
                                View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms1, null);
                                final ListView smsListView = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                                final TextView txttitle = (TextView) popupView.findViewById(R.id.txttitle);
                                smsListView.setAdapter(adp);
                                txttitle.setText("Select Country");
                                smsListView.setSelection(88);
                                final PopupWindow popupWindow = new PopupWindow(popupView, 550, RelativeLayout.LayoutParams.MATCH_PARENT, true);
                                // Set an animation style
                                popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                popupWindow.setFocusable(true);
                                popupWindow.update();
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.showAtLocation(spinnerCountry, Gravity.RIGHT, 0, 0);
                                smsListView
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                spinnerCountry.setText(Contry_Name.get(position));
                                                // The chosen country id decides which widget set is
                                                // visible and which one the submit card reads. "90"
                                                // shows layoutIndia and hides otherLyout, and any
                                                // other id does the reverse.
                                                pos11=Country_id.get(position);
                                                if(pos11.equals("90")) {
                                                    layoutIndia.setVisibility(View.VISIBLE);
                                                    otherLyout.setVisibility(View.GONE);
                                                }else{
                                                    layoutIndia.setVisibility(View.GONE);
                                                    otherLyout.setVisibility(View.VISIBLE);
                                                }
                                                popupWindow.dismiss();
                                            }
                                        });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
            // For countries other than "90" the state picker offers only "Any". The chosen text
            // becomes state1 when the submit card runs.
            stateOther
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ArrayList<String> arr = new ArrayList<>();
                                arr.add("Any");
                                ComonAdpter adp=new ComonAdpter(PersonalDetailsActivity02.this,arr);
                                View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms1, null);
                                final ListView smsListView = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                                final TextView txttitle = (TextView) popupView.findViewById(R.id.txttitle);
                                smsListView.setAdapter(adp);
                                txttitle.setText("Select State");
                                final PopupWindow popupWindow = new PopupWindow(popupView, 550, RelativeLayout.LayoutParams.MATCH_PARENT, true);
                                // Set an animation style
                                popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                popupWindow.setFocusable(true);
                                popupWindow.update();
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.showAtLocation(stateOther, Gravity.RIGHT, 0, 0);
                                smsListView
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                stateOther.setText(arr.get(position));
                                                popupWindow.dismiss();
                                            }
                                        });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
            // Likewise, for countries other than "90" the city picker offers only "Other", whose
            // text becomes city on submit.
            txtothercity
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ArrayList<String> arr = new ArrayList<>();
                                arr.add("Other");
                                ComonAdpter adp=new ComonAdpter(PersonalDetailsActivity02.this,arr);
                                View popupView = getLayoutInflater().inflate(R.layout.activity_popup_window_sms1, null);
                                final ListView smsListView = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                                final TextView txttitle = (TextView) popupView.findViewById(R.id.txttitle);
                                smsListView.setAdapter(adp);
                                txttitle.setText("Select City");
                                final PopupWindow popupWindow = new PopupWindow(popupView, 550, RelativeLayout.LayoutParams.MATCH_PARENT, true);
                                // Set an animation style
                                popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                                popupWindow.setFocusable(true);
                                popupWindow.update();
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.showAtLocation(txtothercity, Gravity.RIGHT, 0, 0);
                                smsListView
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                              txtothercity.setText(arr.get(position));
                                                popupWindow.dismiss();
                                            }
                                        });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

            // Reads the initial selection, entry 0 "Unmarried", so the children card starts hidden
            // before the listener is attached.
            mstatus = spMaritalStatus.getSelectedItem().toString();
            if(mstatus.equals("Unmarried")) {
                card_view03.setVisibility(View.GONE);
            }else{
                card_view03.setVisibility(View.VISIBLE);
            }

            // Every status except "Unmarried" shows card_view03. The listener also fires when
            // Get_Viewdata.onPostExecute changes the selection, so a loaded "Divorced" reveals the
            // card without any user action.
            spMaritalStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mstatus = spMaritalStatus.getSelectedItem().toString();
                    if(mstatus.equals("Unmarried")) {
                        card_view03.setVisibility(View.GONE);
                    }else{
                        card_view03.setVisibility(View.VISIBLE);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // child follows the spinner selection, including the placeholder entry, which is
            // rewritten only at send time.
            spinnerNoChildren.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    child = spinnerNoChildren.getSelectedItem().toString();
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // childLiving takes the checked button's text. If the group is never changed, the
            // loaded value is sent unchanged.
            radioLiveWithMe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, final int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_LiveWithMe:
                            RadioButton b = (RadioButton) findViewById(R.id.radio_LiveWithMe);
                            childLiving = b.getText().toString().trim();
                            break;
                        case R.id.radio_NotLiveWithMe:
                            RadioButton b1 = (RadioButton) findViewById(R.id.radio_NotLiveWithMe);
                            childLiving = b1.getText().toString().trim();
                            break;
                    }
                }
            });


            // nri is set to fixed "Yes" or "No" strings instead of the button text. This keeps the
            // sent value the same as the "No" default applied when loading.
            radionri.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, final int checkedId) {
                    switch (checkedId) {
                        case R.id.radioyesNri:
                            RadioButton b = (RadioButton) findViewById(R.id.radioyesNri);
                            nri = "Yes";
                            break;
                        case R.id.radionorNri:
                            RadioButton b1 = (RadioButton) findViewById(R.id.radionorNri);
                            nri = "No";
                            break;
                    }
                }
            });
            // Reads the checkbox state on each click. Ticked gives "Yes" and unticked gives " ",
            // which is sent as "" after trimming.
            chk_CastePreference
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chk_CastePreference.isChecked()) {
                                castenobar="Yes";
                            } else {
                                castenobar= " ";

                            }
                        }
                    });

            // Reads the five required values from the widgets of the active country layout, then
            // checks them in the order height, country, state, city, address. The first empty one
            // shows a snackbar and nothing is sent. For example, with a country other than "90",
            // state "Any", city "Other" and a blank txtotherNRI, the address message appears. Only
            // when all five are filled does CreateCompl run.
            card_view51.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pos11.equals("90")) {
                        height = spinnerHeight.getText().toString().trim();
                        Country = spinnerCountry.getText().toString().trim();
                        state1 = spinnerSelect_State.getText().toString().trim();
                        city = spinnerSelect_City.getText().toString().trim();
                        address = ed_contactadd.getText().toString().trim();
                    }else{
                        height = spinnerHeight.getText().toString().trim();
                        Country = spinnerCountry.getText().toString().trim();
                        state1 = stateOther.getText().toString().trim();
                        city = txtothercity.getText().toString().trim();
                        address = txtotherNRI.getText().toString().trim();

                    }
                    if(height.toString()!=null && !height.isEmpty()) {
                        if(Country!=null && !Country.isEmpty()) {
                            if(state1!=null && !state1.isEmpty()) {
                                if(city!=null && !city.isEmpty()) {
                                    if(address!=null && !address.isEmpty()) {
                                        new CreateCompl().execute();
                                    }else {
                                        snackbar= Snackbar.make(v,"Plese Enter Contact Address ...!",Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                }
                                else {
                                    snackbar= Snackbar.make(v,"Plese Select City Name ...!",Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                            else {
                                snackbar= Snackbar.make(v,"Plese Select State Name ...!",Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                        else {
                            snackbar= Snackbar.make(v,"Plese Select Country..!",Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    }
                    else {
                        snackbar= Snackbar.make(v,"Plese Select Your Height..!",Snackbar.LENGTH_LONG);
                        snackbar.show();
                        spinnerHeight.requestFocus();
                    }

                }
            });

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Passes a state id to PrefManager. GetCity calls this only when its request returned at least
     * one city.
     */
    private void saveLoginDetails2(String pos2) {
        PrefManager prefManager = new PrefManager(this);
        prefManager.saveLoginDetails2(pos2);
    }

    /**
     * Leaves for ManageProfileActivity instead of whatever screen lies below.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of it forward and finishes the
     * activities above it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
            Intent registrationIntent = new Intent(getApplicationContext(), ManageProfileActivity.class);
            registrationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(registrationIntent);
            finish();

    }
    /**
     * Handles the back key here and returns true, which consumes the event so the default key
     * handling does not run. It starts ManageProfileActivity, and finishAffinity finishes this
     * activity together with those below it in the task that share its affinity. finishAffinity
     * needs API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent registrationIntent = new Intent(getApplicationContext(), ManageProfileActivity.class);
            registrationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(registrationIntent);
            finishAffinity();
             return true;}

        return super.onKeyDown(keyCode, event);


    }
    /**
     * Passes the last-login date and the loaded mobile_verify value to PrefManager together.
     */
    private void saveCurrentDate1(String currentDate,String mobile_verify) {
        PrefManager prefManager = new PrefManager(this);
        prefManager.saveCurrentDate1(currentDate,mobile_verify);
    }


    /**
     * Creates the dialog only once and reuses it on later calls. It cannot be cancelled, so the
     * user must wait until dismissProgressDialog closes it.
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


    /**
     * Does nothing when no dialog exists or when it is already hidden, so it may be called from
     * several places.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Dismisses a dialog still showing when the activity goes away, so no dialog window outlives
     * the activity.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * This is the last of the three chained loads. It fetches the state list for country id "90"
     * into State_id and State_Name, and its onPostExecute dismisses the dialog Get_Viewdata
     * showed.
     */
    private class GetStates extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // The lists are cleared first, so a repeated run never appends a second copy of the
            // states.
            State_Name.clear();
            State_id.clear();
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String url_State = "https://www.matchmaker.example/json/pages/state.php?id=90";
            String jsonStr = sh.makeServiceCall(url_State);
            Log.e(TAG, "Response from url: " + jsonStr);
            // A null response produces a toast, posted with runOnUiThread because a Toast must be
            // shown from the main thread. The lists then stay empty.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray qualif = jsonObj.getJSONArray("State");
                    // looping through all states
                    for (int i = 0; i < qualif.length(); i++) {
                        JSONObject c = qualif.getJSONObject(i);
                        // A missing or null key becomes an empty string, so every record adds
                        // exactly one entry to each list and ids stay aligned with names.
                        String id_Str = "";
                        if(c.has("sid")) {
                            if(!c.isNull("sid")){
                                id_Str = c.getString("sid");
                            }else
                            {
                                id_Str = "";
                            }
                        }
                        else
                        {
                            id_Str = "";
                        }
                        String name_Str = "";
                        if(c.has("statename")) {
                            if(!c.isNull("statename")){
                                name_Str = c.getString("statename");
                            }else
                            {
                                name_Str = "";
                            }
                        }
                        else
                        {
                            name_Str = "";
                        }
                        State_id.add(id_Str.toString().trim());
                        State_Name.add(name_Str.toString().trim());
                    }


                } catch (final JSONException e) {
                    // A parse error keeps the states read before it and shows the parser's message
                    // in a toast.
                    Log.e(TAG, "Server. Busy : " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Server. Busy "+ e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Server. Busy");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server. Busy  !",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }


        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If the activity was destroyed during the load, no view is touched, because onDestroy
            // has already dismissed the dialog. isDestroyed needs API 17, hence the annotation.
            if (PersonalDetailsActivity02.this.isDestroyed()) { // or call isFinishing() if min sdk version < 17
                return;
            }
            // Dismiss the progress dialog
            dismissProgressDialog();
            if (State_Name == null) {
                Toast.makeText(getApplicationContext(), "No records found.", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * This is the second load. It fills Country_id and Contry_Name from the country list, applying
     * the same empty-string rule for missing keys, then starts GetStates whether or not this
     * request worked.
     */
    private class GetConutry extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // The lists are cleared first, so a repeated run replaces the countries instead of
            // appending to them.
            Contry_Name.clear();
            Country_id.clear();
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String url_Country = "https://www.matchmaker.example/json/pages/country.php";
            String jsonStr = sh.makeServiceCall(url_Country);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray qualif = jsonObj.getJSONArray("Country");
                    // looping through all countries
                    for (int i = 0; i < qualif.length(); i++) {
                        JSONObject c = qualif.getJSONObject(i);
                        String id_Str = "";
                        if(c.has("cid")) {
                            if(!c.isNull("cid")){
                                id_Str = c.getString("cid");
                            }else
                            {
                                id_Str = "";
                            }
                        }
                        else
                        {
                            id_Str = "";
                        }
                        String name_Str = "";
                        if(c.has("countryname")) {
                            if(!c.isNull("countryname")){
                                name_Str = c.getString("countryname");
                            }else
                            {
                                name_Str = "";
                            }
                        }
                        else
                        {
                            name_Str = "";
                        }
                        Country_id.add(id_Str.toString().trim());
                        Contry_Name.add(name_Str.toString().trim());
                    }


                } catch (final JSONException e) {
                    Log.e(TAG, "Server. Busy : " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Server. Busy "+ e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Server. Busy");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Server. Busy  !",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute already runs on the main thread, so runOnUiThread runs the Runnable at
            // once. An AsyncTask must be executed from the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new GetStates().execute();
                }
            });

        }
    }

    /**
     * This is the first load. It posts the stored uniq_ID as userid, copies every key of each
     * record in Details into the activity's fields, and then in onPostExecute starts GetConutry.
     * It also fills defaults for blank fields and selects the loaded status and children in the
     * two spinners.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {
        // the loaded status and children, kept here so that the spinners' first selection, made
        // meanwhile on the main thread, does not overwrite them; onPostExecute shows them
        private String mstatus, child;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared dialog, which stays up until GetStates, two tasks later, dismisses
            // it.
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                editor = pref.edit();
                // token is the same uniq_ID shown in onCreate. If it is null, the toString call
                // throws, the catch below absorbs it, and userdataID stays unset, so onPostExecute
                // shows the busy toast.
                String token = pref.getString("uniq_ID", null);

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("userid", token.toString().trim()));

                // getting JSON string from URL
                JSONObject json = jsonParserc.makeHttpRequest("https://www.matchmaker.example/json/pages/profile.php", "POST", params);
                Log.d("Create Response", json.toString());

                // getJSONArray throws when "Details" is absent, which ends in the same catch. Each
                // record overwrites the same fields, so with several records the last one wins,
                // and with none the fields keep their previous values.
                JSONArray details = json.getJSONArray("Details");

                for(int i = 0; i < details.length(); i++){
                    JSONObject c = details.getJSONObject(i);

                    // Every key follows one pattern: the string value if the key is present and
                    // not JSON null, otherwise a default, which is the empty string unless stated.
                    if(c.has("userdataID")) {
                        if(!c.isNull("userdataID") ){
                            userdataID = c.getString("userdataID");
                        }else{
                            userdataID = "";
                        }
                    }else
                    {
                        userdataID = "";
                    }

                    if(c.has("uniqID")) {
                        if(!c.isNull("uniqID") ){
                            uniqID = c.getString("uniqID");
                        }else{
                            uniqID = "";
                        }
                    }else
                    {
                        uniqID = "";
                    }
                    if(c.has("emailID")) {
                        if(!c.isNull("emailID") ){
                            emailID = c.getString("emailID");
                        }else{
                            emailID = "";
                        }
                    }else
                    {
                        emailID = "";
                    }

                    if(c.has("name")) {
                        if(!c.isNull("name") ){
                            name = c.getString("name");
                        }else{
                            name = "";
                        }
                    }else
                    {
                        name = "";
                    }

                    if(c.has("age")) {
                        if(!c.isNull("age") ){
                            age = c.getString("age");
                        }else{
                            age = "";
                        }
                    }else
                    {
                        age = "";
                    }



                    if(c.has("sex")) {
                        if(!c.isNull("sex") ){
                            sex = c.getString("sex");
                        }else{
                            sex = "";
                        }
                    }else
                    {
                        sex = "";
                    }

                    // The defaults "Unmarried" and "No Of Children" are entries of the two
                    // spinners, so the getPosition lookup in onPostExecute always finds them.
                    if(c.has("mstatus")) {
                        if(!c.isNull("mstatus") ){
                            mstatus = c.getString("mstatus");
                        }else{
                            mstatus = "Unmarried";
                        }
                    }else
                    {
                        mstatus = "Unmarried";
                    }

                    if(c.has("child")) {
                        if(!c.isNull("child") ){
                            child = c.getString("child");
                        }else{
                            child = "No Of Children";
                        }
                    }else
                    {
                        child = "No Of Children";
                    }

                    if(c.has("childLiving")) {
                        if(!c.isNull("childLiving") ){
                            childLiving = c.getString("childLiving");
                        }else{
                            childLiving = "";
                        }
                    }else
                    {
                        childLiving = "";
                    }

                    if(c.has("religion")) {
                        if(!c.isNull("religion") ){
                            religion = c.getString("religion");
                        }else{
                            religion = "";
                        }
                    }else
                    {
                        religion = "";
                    }

                    if(c.has("employedin")) {
                        if(!c.isNull("employedin") ){
                            employedin = c.getString("employedin");
                        }else{
                            employedin = "";
                        }
                    }else
                    {
                        employedin = "";
                    }

                    if(c.has("height")) {
                        if(!c.isNull("height") ){
                            height = c.getString("height");
                        }else{
                            height = "";
                        }
                    }else
                    {
                        height = "";
                    }

                    if(c.has("heightNo")) {
                        if(!c.isNull("heightNo") ){
                            heightNo = c.getString("heightNo");
                        }else{
                            heightNo = "";
                        }
                    }else
                    {
                        heightNo = "";
                    }

                    if(c.has("wt")) {
                        if(!c.isNull("wt") ){
                            wt = c.getString("wt");
                        }else{
                            wt = "";
                        }
                    }else
                    {
                        wt = "";
                    }



                    if(c.has("bodytype")) {
                        if(!c.isNull("bodytype") ){
                            bodytype = c.getString("bodytype");
                        }else{
                            bodytype = "";
                        }
                    }else
                    {
                        bodytype = "";
                    }

                    if(c.has("complexion")) {
                        if(!c.isNull("complexion") ){
                            complexion = c.getString("complexion");
                        }else{
                            complexion = "";
                        }
                    }else
                    {
                        complexion = "";
                    }

                    // Used when the record has no physical status. onPostExecute applies the same
                    // "Normal" default again for an empty string.
                    if(c.has("specialcase")) {
                        if(!c.isNull("specialcase") ){
                            specialcase = c.getString("specialcase");
                        }else{
                            specialcase = "Normal";
                        }
                    }else
                    {
                        specialcase = "Normal";
                    }

                    if(c.has("bloodgroup")) {
                        if(!c.isNull("bloodgroup") ){
                            bloodgroup = c.getString("bloodgroup");
                        }else{
                            bloodgroup = "";
                        }
                    }else
                    {
                        bloodgroup = "";
                    }


                    if(c.has("qualification")) {
                        if(!c.isNull("qualification") ){
                            qualification = c.getString("qualification");
                        }else{
                            qualification = "";
                        }
                    }else
                    {
                        qualification = "";
                    }

                    if(c.has("qdetail")) {
                        if(!c.isNull("qdetail") ){
                            qdetail = c.getString("qdetail");
                        }else{
                            qdetail = "";
                        }
                    }else
                    {
                        qdetail = "";
                    }

                    if(c.has("occupation")) {
                        if(!c.isNull("occupation") ){
                            occupation = c.getString("occupation");
                        }else{
                            occupation = "";
                        }
                    }else
                    {
                        occupation = "";
                    }

                    if(c.has("occudetail")) {
                        if(!c.isNull("occudetail") ){
                            occudetail = c.getString("occudetail");
                        }else{
                            occudetail = "";
                        }
                    }else
                    {
                        occudetail = "";
                    }

                    if(c.has("income")) {
                        if(!c.isNull("income") ){
                            income = c.getString("income");
                        }else{
                            income = "";
                        }
                    }else
                    {
                        income = "";
                    }

                    if(c.has("mtongue")) {
                        if(!c.isNull("mtongue") ){
                            mtongue = c.getString("mtongue");
                        }else{
                            mtongue = "";
                        }
                    }else
                    {
                        mtongue = "";
                    }

                    if(c.has("caste")) {
                        if(!c.isNull("caste") ){
                            caste = c.getString("caste");
                        }else{
                            caste = "";
                        }
                    }else
                    {
                        caste = "";
                    }

                    if(c.has("subcaste")) {
                        if(!c.isNull("subcaste") ){
                            subcaste = c.getString("subcaste");
                        }else{
                            subcaste = "";
                        }
                    }else
                    {
                        subcaste = "";
                    }

                    // Loading castenobar here means that an untouched checkbox sends back the
                    // stored value instead of an empty one.
                    if(c.has("castenobar")) {
                        if(!c.isNull("castenobar") ){
                            castenobar = c.getString("castenobar");
                        }else{
                            castenobar = "";
                        }
                    }else
                    {
                        castenobar = "";
                    }

                    if(c.has("gotra")) {
                        if(!c.isNull("gotra") ){
                            gotra = c.getString("gotra");
                        }else{
                            gotra = "";
                        }
                    }else
                    {
                        gotra = "";
                    }

                    if(c.has("star")) {
                        if(!c.isNull("star") ){
                            star = c.getString("star");
                        }else{
                            star = "";
                        }
                    }else
                    {
                        star = "";
                    }

                    if(c.has("rasi")) {
                        if(!c.isNull("rasi") ){
                            rasi = c.getString("rasi");
                        }else{
                            rasi = "";
                        }
                    }else
                    {
                        rasi = "";
                    }

                    if(c.has("horoscope")) {
                        if(!c.isNull("horoscope") ){
                            horoscope = c.getString("horoscope");
                        }else{
                            horoscope = "";
                        }
                    }else
                    {
                        horoscope = "";
                    }

                    if(c.has("manglik")) {
                        if(!c.isNull("manglik") ){
                            manglik = c.getString("manglik");
                        }else{
                            manglik = "";
                        }
                    }else
                    {
                        manglik = "";
                    }

                    if(c.has("state1")) {
                        if(!c.isNull("state1") ){
                            state1 = c.getString("state1");
                        }else{
                            state1 = "";
                        }
                    }else
                    {
                        state1 = "";
                    }

                    if(c.has("city")) {
                        if(!c.isNull("city") ){
                            city = c.getString("city");
                        }else{
                            city = "";
                        }
                    }else
                    {
                        city = "";
                    }

                    if(c.has("address")) {
                        if(!c.isNull("address") ){
                            address = c.getString("address");
                        }else{
                            address = "";
                        }
                    }else
                    {
                        address = "";
                    }

                    if(c.has("phone")) {
                        if(!c.isNull("phone") ){
                            phone = c.getString("phone");
                        }else{
                            phone = "";
                        }
                    }else
                    {
                        phone = "";
                    }

                    if(c.has("mobile")) {
                        if(!c.isNull("mobile") ){
                            mobile = c.getString("mobile");
                        }else{
                            mobile = "";
                        }
                    }else
                    {
                        mobile = "";
                    }

                    if(c.has("aboutme")) {
                        if(!c.isNull("aboutme") ){
                            aboutme = c.getString("aboutme");
                        }else{
                            aboutme = "";
                        }
                    }else
                    {
                        aboutme = "";
                    }
                    if(c.has("aboutf")) {
                        if(!c.isNull("aboutf") ){
                            aboutf = c.getString("aboutf");
                        }else{
                            aboutf = "";
                        }
                    }else
                    {
                        aboutf = "";
                    }
                    if(c.has("postedby")) {
                        if(!c.isNull("postedby") ){
                            postedby = c.getString("postedby");
                        }else{
                            postedby = "";
                        }
                    }else
                    {
                        postedby = "";
                    }
                    if(c.has("dop")) {
                        if(!c.isNull("dop") ){
                            dop = c.getString("dop");
                        }else{
                            dop = "";
                        }
                    }else
                    {
                        dop = "";
                    }

                    if(c.has("verified")) {
                        if(!c.isNull("verified") ){
                            verified = c.getString("verified");
                        }else{
                            verified = "";
                        }
                    }else
                    {
                        verified = "";
                    }

                    if(c.has("membertype")) {
                        if(!c.isNull("membertype") ){
                            membertype = c.getString("membertype");
                        }else{
                            membertype = "";
                        }
                    }else
                    {
                        membertype = "";
                    }
                    if(c.has("photo")) {
                        if(!c.isNull("photo") ){
                            photo = c.getString("photo");
                        }else{
                            photo = "";
                        }
                    }else
                    {
                        photo = "";
                    }
                    if(c.has("dob")) {
                        if(!c.isNull("dob") ){
                            dob = c.getString("dob");
                        }else{
                            dob = "";
                        }
                    }else
                    {
                        dob = "";
                    }
                    if(c.has("photo1")) {
                        if(!c.isNull("photo1") ){
                            photo1 = c.getString("photo1");
                        }else{
                            photo1 = "";
                        }
                    }else
                    {
                        photo1 = "";
                    }
                    if(c.has("photo2")) {
                        if(!c.isNull("photo2") ){
                            photo2 = c.getString("photo2");
                        }else{
                            photo2 = "";
                        }
                    }else
                    {
                        photo2 = "";
                    }
                    if(c.has("PartnerPref")) {
                        if(!c.isNull("PartnerPref") ){
                            PartnerPref = c.getString("PartnerPref");
                        }else{
                            PartnerPref = "";
                        }
                    }else
                    {
                        PartnerPref = "";
                    }

                    // A missing or null citizenship becomes "India", the same default
                    // onPostExecute applies to an empty string.
                    if(c.has("Citizenship")) {
                        if(!c.isNull("Citizenship") ){
                            Citizenship = c.getString("Citizenship");
                        }else{
                            Citizenship = "India";
                        }
                    }else
                    {
                        Citizenship = "India";
                    }
                    if(c.has("Country")) {
                        if(!c.isNull("Country") ){
                            Country = c.getString("Country");
                        }else{
                            Country = "";
                        }
                    }else
                    {
                        Country = "";
                    }


                    if(c.has("foodpref")) {
                        if(!c.isNull("foodpref") ){
                            foodpref = c.getString("foodpref");
                        }else{
                            foodpref = "";
                        }
                    }else
                    {
                        foodpref = "";
                    }

                    // A missing or null residency status becomes "Permanent resident", which
                    // onPostExecute also uses for an empty string.
                    if(c.has("rstatus")) {
                        if(!c.isNull("rstatus") ){
                            rstatus = c.getString("rstatus");
                        }else{
                            rstatus = "Permanent resident";
                        }
                    }else
                    { rstatus = "Permanent resident";
                    }
                    if(c.has("incomeno")) {
                        if(!c.isNull("incomeno") ){
                            incomeno = c.getString("incomeno");
                        }else{
                            incomeno = "";
                        }
                    }else
                    {
                        incomeno = "";
                    }

                    if(c.has("birthplace")) {
                        if(!c.isNull("birthplace") ){
                            birthplace = c.getString("birthplace");
                        }else{
                            birthplace = "";
                        }
                    }else
                    {
                        birthplace = "";
                    }
                    if(c.has("birthtime")) {
                        if(!c.isNull("birthtime") ){
                            birthtime = c.getString("birthtime");
                        }else{
                            birthtime = "";
                        }
                    }else
                    {
                        birthtime = "";
                    }
                    if(c.has("gan")) {
                        if(!c.isNull("gan") ){
                            gan = c.getString("gan");
                        }else{
                            gan = "";
                        }
                    }else
                    {
                        gan = "";
                    }
                    if(c.has("nadi")) {
                        if(!c.isNull("nadi") ){
                            nadi = c.getString("nadi");
                        }else{
                            nadi = "";
                        }
                    }else
                    {
                        nadi = "";
                    }

                    // A missing or null value becomes "No", the same string radionri writes for
                    // its second button.
                    if(c.has("nri")) {
                        if(!c.isNull("nri") ){
                            nri = c.getString("nri");
                        }else{
                            nri = "No";
                        }
                    }else
                    {
                        nri = "No";
                    }

                    // This value is not sent by CreateCompl. onPostExecute stores it with the
                    // last-login date through saveCurrentDate1.
                    if(c.has("mobile_verify")) {
                        if(!c.isNull("mobile_verify") ){
                            mobile_verify = c.getString("mobile_verify");
                        }else{
                            mobile_verify = "";
                        }
                    }else
                    {
                        mobile_verify = "";
                    }


                }
            } catch (Exception e) {
                // Any failure, in the network or in the JSON, is only printed. onPostExecute tells
                // success from failure by whether userdataID was filled.
                e.printStackTrace();
            }
            return null;

        }
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The country and state loads start whether or not the profile loaded, so the pickers
            // are filled either way.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new GetConutry().execute();
                }
            });


            // A non-empty userdataID is the only sign that a profile record was read.
            if (userdataID != null && !userdataID.isEmpty()) {
                SharedPreferences pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Stores the lastlogin date already in preferences together with the loaded
                // mobile_verify. A missing date is passed on as null.
                String currentDate = pref.getString("lastlogin", null);
                saveCurrentDate1(currentDate, mobile_verify);
                // Blank values, including the empty strings doInBackground wrote for missing keys,
                // get fixed defaults here, so CreateCompl never sends these fields empty. For
                // example, a record without foodpref goes back as "Vegetarian", and one without
                // religion goes back as "Muslim".
                if ((rstatus == null) || (rstatus.isEmpty())) {
                    rstatus = "Permanent resident";
                }
                if ((foodpref == null) || (foodpref.isEmpty())) {
                    foodpref = "Vegetarian";
                }
                if ((Citizenship == null) || (Citizenship.isEmpty())) {
                    Citizenship = "India";
                }
                if ((manglik == null) || (manglik.isEmpty())) {
                    manglik="No";
                }
                if ((horoscope == null) || (horoscope.isEmpty())) {
                    horoscope="Does not Matter";
                }
                if ((mtongue == null) || (mtongue.isEmpty())) {
                    mtongue = "Hindi";
                }

                if ((specialcase == null) || (specialcase.isEmpty())) {
                    specialcase = "Normal";
                }

                if ((bodytype == null) || (bodytype.isEmpty())) {
                   bodytype = "Average";
                }
                if ((employedin == null) || (employedin.isEmpty())) {
                    employedin = "Not working";
                }
                if ((religion == null) || (religion.isEmpty())) {
                    religion = "Muslim";
                }
                if ((child == null) || (child.isEmpty())) {
                    child = "No Of Children";
                }
                if ((mstatus == null) || (mstatus.isEmpty())) {
                    mstatus = "Unmarried";
                }
                // show the loaded status and children; the spinners' listeners then keep them
                PersonalDetailsActivity02.this.mstatus = mstatus;
                PersonalDetailsActivity02.this.child = child;
                // getPosition returns -1 for a string that is not in the adapter, for example a
                // status spelled differently from the spinner entries. In that case the spinner
                // keeps its current entry.
                int pos = ((ArrayAdapter) spMaritalStatus.getAdapter()).getPosition(mstatus);
                if (pos >= 0) spMaritalStatus.setSelection(pos);
                pos = ((ArrayAdapter) spinnerNoChildren.getAdapter()).getPosition(child);
                if (pos >= 0) spinnerNoChildren.setSelection(pos);

            } else {
                Toast.makeText(getApplicationContext(),
                        "Server busy please try again later",
                        Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Posts every profile field, plus appname, to the edit endpoint and reads the "message" of the
     * reply. onPostExecute shows a confirmation dialog only for "Success" and an error toast
     * otherwise.
     */
    class CreateCompl extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog replaces any pDialog from showProgressDialog, so onDestroy dismisses
            // whichever one is current.
            pDialog = new ProgressDialog(PersonalDetailsActivity02.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            try {
                SharedPreferences pref = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = pref.edit();
                // Reads the member id again from preferences, so the save always targets the
                // stored uniq_ID, not the id from the loaded record.
                Profile_ID = pref.getString("uniq_ID", null);
                // The placeholder entry of spinnerNoChildren is sent as "None". This runs on the
                // background thread and writes the shared field, so the spinner still shows the
                // placeholder afterwards.
                if(child.equals("No Of Children")){
                    child = "None";
                }
                if ((mstatus == null) || (mstatus.isEmpty())) {
                    mstatus = "Unmarried";
                }

                appname="AppMuslim";
                List<NameValuePair> pass = new ArrayList<NameValuePair>();
                // Each value is trimmed before it is sent. A field that is still null throws here,
                // the catch below prints it, and no request goes out.
                pass.add(new BasicNameValuePair("uniqID", Profile_ID.toString().trim()));
                pass.add(new BasicNameValuePair("emailID", emailID.toString().trim()));
                pass.add(new BasicNameValuePair("name", name.toString().trim()));
                pass.add(new BasicNameValuePair("age", age.toString().trim()));
                pass.add(new BasicNameValuePair("sex", sex.toString().trim()));
                pass.add(new BasicNameValuePair("mstatus", mstatus.toString().trim()));
                pass.add(new BasicNameValuePair("child", child.toString().trim()));
                pass.add(new BasicNameValuePair("childLiving", childLiving.toString().trim()));
                pass.add(new BasicNameValuePair("religion", religion.toString().trim()));
                pass.add(new BasicNameValuePair("employedin", employedin.toString().trim()));
                pass.add(new BasicNameValuePair("height", height.toString().trim()));
                pass.add(new BasicNameValuePair("heightNo", heightNo.toString().trim()));
                pass.add(new BasicNameValuePair("wt", wt.toString().trim()));
                pass.add(new BasicNameValuePair("bodytype", bodytype.toString().trim()));
                pass.add(new BasicNameValuePair("complexion", complexion.toString().trim()));
                pass.add(new BasicNameValuePair("specialcase", specialcase.toString().trim()));
                pass.add(new BasicNameValuePair("bloodgroup", bloodgroup.toString().trim()));
                pass.add(new BasicNameValuePair("qualification", qualification.toString().trim()));
                pass.add(new BasicNameValuePair("qdetail", qdetail.toString().trim()));
                pass.add(new BasicNameValuePair("occupation", occupation.toString().trim()));
                pass.add(new BasicNameValuePair("occudetail", occudetail.toString().trim()));
                pass.add(new BasicNameValuePair("income", income.toString().trim()));
                pass.add(new BasicNameValuePair("mtongue", mtongue.toString().trim()));
                pass.add(new BasicNameValuePair("caste", caste.toString().trim()));
                pass.add(new BasicNameValuePair("castenobar", castenobar.toString().trim()));
                pass.add(new BasicNameValuePair("subcaste", subcaste.toString().trim()));
                pass.add(new BasicNameValuePair("gotra", gotra.toString().trim()));
                pass.add(new BasicNameValuePair("star", star.toString().trim()));
                pass.add(new BasicNameValuePair("rasi", rasi.toString().trim()));
                pass.add(new BasicNameValuePair("horoscope", horoscope.toString().trim()));
                pass.add(new BasicNameValuePair("manglik", manglik.toString().trim()));
                pass.add(new BasicNameValuePair("state1", state1.toString().trim()));
                pass.add(new BasicNameValuePair("city", city.toString().trim()));
                pass.add(new BasicNameValuePair("address", address.toString().trim()));
                pass.add(new BasicNameValuePair("phone", phone.toString().trim()));
                pass.add(new BasicNameValuePair("mobile", mobile.toString().trim()));
                pass.add(new BasicNameValuePair("aboutme", aboutme.toString().trim()));
                pass.add(new BasicNameValuePair("aboutf", aboutf.toString().trim()));
                pass.add(new BasicNameValuePair("postedby", postedby.toString().trim()));
                pass.add(new BasicNameValuePair("verified", verified.toString().trim()));
                pass.add(new BasicNameValuePair("dob", dob.toString().trim()));
                pass.add(new BasicNameValuePair("PartnerPref", PartnerPref.toString().trim()));
                pass.add(new BasicNameValuePair("Citizenship", Citizenship.toString().trim()));
                pass.add(new BasicNameValuePair("Country", Country.toString().trim()));
                pass.add(new BasicNameValuePair("foodpref", foodpref.toString().trim()));
                pass.add(new BasicNameValuePair("rstatus", rstatus.toString().trim()));
                pass.add(new BasicNameValuePair("incomeno", incomeno.toString().trim()));
                pass.add(new BasicNameValuePair("birthplace", birthplace.toString().trim()));
                pass.add(new BasicNameValuePair("birthtime", birthtime.toString().trim()));
                pass.add(new BasicNameValuePair("gan", gan.toString().trim()));
                pass.add(new BasicNameValuePair("nadi", nadi.toString().trim()));
                pass.add(new BasicNameValuePair("nri", nri.toString().trim()));
                pass.add(new BasicNameValuePair("appname",appname.toString().trim()));

                // Only the "message" key of the reply is used. A missing or JSON null message
                // becomes an empty string, which onPostExecute treats as failure.
                JSONObject jsonemail = jsonParserc.makeHttpRequest("https://www.matchmaker.example/json/pages/editmemberprofile.php", "POST", pass);
                Log.d("Create Response", jsonemail.toString());
                if(jsonemail.has("message")) {
                    if(!jsonemail.isNull("message") ){
                        msg = jsonemail.getString("message");
                    }else{
                        msg = "";
                    }
                }else
                {
                    msg = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            if (pDialog.isShowing()){
                pDialog.dismiss();
            }
            // Writing the constant first lets a null msg compare as false instead of throwing, so
            // it counts as failure.
            if ("Success".equals(msg)) {
                final Dialog dialog = new Dialog(PersonalDetailsActivity02.this, R.style.PauseDialog);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Personal Details.");
                final TextView msgTextView = (TextView) dialog.findViewById(R.id.txt);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.btntxt);
                msgTextView.setText("Personal Details \n" + "Submitted successfully....!");

                // The dialog's button opens MyPersonnalDetailActivity03 and finishes this screen,
                // so back does not return to the edited form.
                CardView submit = (CardView) dialog.findViewById(R.id.submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent registrationIntent = new Intent(getApplicationContext(), MyPersonnalDetailActivity03.class);
                        startActivity(registrationIntent);
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(getApplicationContext(), "Error code.. !", Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Fetches the cities of state pos1 into local lists off the main thread, then moves them into
     * City_id and City_Name on it. This way the lists the city popup adapter shows change only on
     * the main thread.
     */
    private class GetCity extends AsyncTask<Void, Void, Void> {
        // filled here off the main thread, then put in City_id / City_Name on it
        ArrayList<String> ids = new ArrayList<String>(), names = new ArrayList<String>();

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // An empty pos1 skips the request and leaves both local lists empty, which
            // onPostExecute turns into the placeholder entry.
            if(pos1!=null && !pos1.isEmpty()) {
                // Making a request to url and getting response
                url_city = "https://www.matchmaker.example/json/pages/city.php?id=" + pos1.toString().trim();
                String jsonStr = sh.makeServiceCall(url_city);
                Log.e(TAG, "Response from url: " + jsonStr);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray qualif = jsonObj.getJSONArray("City");
                        // looping through all cities
                        for (int i = 0; i < qualif.length(); i++) {
                            JSONObject d = qualif.getJSONObject(i);
                            String sid_Str = "";
                            if(d.has("id")) {
                                if(!d.isNull("id")){
                                    sid_Str = d.getString("id");
                                }else
                                {
                                    sid_Str = "";
                                }
                            }
                            else
                            {
                                sid_Str = "";
                            }
                            String name_Str = "";
                            if(d.has("cityname")) {
                                if(!d.isNull("cityname")){
                                    name_Str = d.getString("cityname");
                                }else
                                {
                                    name_Str = "";
                                }
                            }
                            else
                            {
                                name_Str = "";
                            }
                            // A missing or null key adds an empty string, so the two local lists
                            // stay the same length.
                            ids.add(sid_Str.toString().trim());
                            names.add(name_Str.toString().trim());
                        }


                    } catch (final JSONException e) {
                        // A parse error or a null response only writes a log line. The city list
                        // then holds the cities parsed so far, or the placeholder if there were
                        // none.
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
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
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing and then calling addAll keeps the same list objects, which the
                    // popup's adapter holds, instead of swapping in new ones it would never see.
                    City_id.clear();
                    City_Name.clear();
                    City_id.addAll(ids);
                    City_Name.addAll(names);
                    // No cities leaves a single placeholder pair, id "00" and name "Select State",
                    // so the popup never opens on an empty list. Only a non-empty result stores
                    // pos1 through saveLoginDetails2.
                    if (City_Name == null || City_id== null ||City_Name.isEmpty() || City_id.isEmpty()) {
                        City_id.add("00");
                        City_Name.add("Select State"); }else{
                        saveLoginDetails2(pos1);
                    }
                    // cityAdapter is set only after the city popup has been opened once. Notifying
                    // it redraws the unfiltered list with the new cities.
                    if (cityAdapter != null) {
                        cityAdapter.notifyDataSetChanged();
                    }

                }
            });

        }
    }
}
