/*
 * Loads the logged-in member's whole profile from a remote service and shows the physical
 * attributes for editing: weight, body type, complexion, blood group, physical status and eating
 * habit. It then posts the whole profile back with those values changed. onCreateView checks the
 * network and the stored member id, wires the views and starts Get_Viewdata. Get_Viewdata's
 * background step copies each key of the reply into a string field, and its main-thread step fills
 * in defaults and updates the views. Pick lists, radio groups and the weight box change the views
 * or the fields, and the save card copies the views into the fields and starts GetUpdate.
 * GetUpdate posts every field and branches on the reply's "message", so the save sends back
 * whatever the load wrote, and both tasks share the profile fields, the JSON helper and the
 * progress dialog.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ComonAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.BaseFragment;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ManageProfileActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the form's views plus a flat set of string fields, one per profile key, that the load task
 * writes and the save task reads back.
 */
public class EditPhysicalAttributesFragment extends BaseFragment {
    View view;
    View hView;


    /**
     * Card that acts as the save button; its click reads the four text-based views into fields and
     * starts GetUpdate.
     */
    CardView card_view52;
    /**
     * Progress dialog shared by both tasks: each onPreExecute replaces it with a new
     * non-cancelable dialog, and each onPostExecute dismisses whichever dialog the field holds at
     * that moment.
     */
    ProgressDialog pDialog;
    /**
     * Weight entry box, limited to three characters in onCreateView.
     */
    EditText edwt;
    /**
     * These are plain TextViews used as pick-list buttons: tapping one opens a popup, the chosen
     * entry becomes its text, and the save click reads that text back.
     */
    TextView textcompl,textbload,radioBodyType;
    /**
     * Groups whose check-change listeners write specialcase and foodpref directly, so these two
     * values come from the buttons and are not read from any view at save time.
     */
    RadioGroup radioPhysicalstatus,radioEatinghabits;
    RadioButton sp1,sp2;
    RadioButton fd1,fd2,fd3;

    /**
     * One JSON helper instance used by both the load and the save task.
     */
    JSONParser jsonParserc = new JSONParser();
    JSONObject json;
    /**
     * Each name here is a profile key that the save sends. Only castenobar, the last in the list,
     * has an initializer, so every other field here stays null until Get_Viewdata assigns it.
     */
    private String wt,bodytype,specialcase,complexion,foodpref, bloodgroup,
            qualification,qdetail,occupation,occudetail,income,mtongue,caste,subcaste,
            gotra,star,rasi,horoscope,manglik,state1,city,address,phone,mobile,aboutme,aboutf,
            dop,postedby,verified,dob,PartnerPref,Citizenship,rstatus,photo1,photo2,uniqID,Country,castenobar = "";

    /**
     * Pieces of us_dop after splitting on "-", used only by userDataProfile.
     */
    String [] separated;

    /**
     * S1, S2 and S3 hold the first, second and third "-" pieces of us_dop, and memDate holds the
     * rebuilt text. message1 is the save reply's "message", which stays null until a reply has
     * been parsed.
     */
    String S1, S2, S3, memDate, message1,us_dop,usID;
   /**
    * Filled by the load. Apart from membertype and photo, which the save does not send, each is
    * posted back unchanged; appname is instead set inside the save task itself.
    */
   private String name,appname,mstatus,religion,height,heightNo,child,childLiving,employedin,membertype,emailID,sex,age,photo;
    /**
     * Handle on the "LoginDetails" preferences, which hold the member id under the key "uniq_ID".
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String uniq_ID1,uniq_ID,lastLogin, us_membertype, us_name, userdata_ID;
    String photo_1 = "", photo_2 = "", photo_3 = "";
    /**
     * birthplace, birthtime, gan, nadi, incomeno and nri are read by the load and sent by the save
     * without ever being shown. userdataID is not sent and only serves as the load's success
     * check.
     */
    private String userdataID,birthplace,birthtime,gan,nadi,incomeno,nri;

    /**
     * Inflates the layout and returns it in every case, even when the body throws, since the catch
     * only logs. Without a connection it shows an alert and sets no listeners, so the pickers and
     * the save card then do nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.physicalattributesfragment, container, false);
        try {
            // Everything below, including all listener wiring, runs only when the helper reports a
            // connection.
            if( AppValidations.isNetworkConnected(getActivity()) == true){

                // Mode 0 opens the preferences file privately; the same file is read again by both
                // tasks.
                pref = getActivity().getSharedPreferences("LoginDetails", 0);
                editor = pref.edit();
                uniq_ID1 = pref.getString("uniq_ID", null);
                // Both reads use the same key; usID is the copy that decides whether to load here
                // and whether to save later.
                usID = pref.getString("uniq_ID", null);


                edwt = rootView.findViewById(R.id.edwt);

                textcompl =  rootView.findViewById(R.id.textcompl);
                textbload = rootView.findViewById(R.id.textbload);
                sp1 = rootView.findViewById(R.id.radio_Normal);
                sp2 = rootView.findViewById(R.id.radio_Physicallychallenged);
                fd1 = rootView.findViewById(R.id.radio_Vegetarian);
                fd2 = rootView.findViewById(R.id.radio_NonVegetarian);
                fd3 = rootView.findViewById(R.id.radio_Eggetarian);
                radioBodyType = rootView.findViewById(R.id.radioBodyType);
                radioPhysicalstatus = rootView.findViewById(R.id.radioPhysicalstatus);
                radioEatinghabits = rootView.findViewById(R.id.radioEatinghabits);

                card_view52 = (CardView) rootView.findViewById(R.id.card_view52);
                // Caps the weight box at three characters, so "75" and "120" fit but a fourth
                // keystroke is dropped. The filter also applies to text set from code, so the
                // loaded weight passes through it too.
                edwt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

                // A stored, non-empty id starts the profile load. With null or "" the load is
                // skipped, so the profile fields stay null and the views keep their layout text.
                if (usID != null && !usID.isEmpty()) {
                    new Get_Viewdata().execute();
                }else {
                    // With no usable id, the login entries are removed, and clear() then empties
                    // the whole "LoginDetails" file. commit() writes the change synchronously
                    // before the method continues.
                    editor.remove("uniq_ID");
                    editor.remove("email_ID");
                    editor.remove("gender");
                    editor.remove("IDs");
                    editor.clear();
                    editor.commit();
                }

                // Opens the complexion pick list. The list, adapter and popup are rebuilt on each
                // tap, and because the popup is focusable and outside-touchable, a tap elsewhere
                // closes it without changing the text.
                textcompl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The list is final because the item listener below looks up the
                            // tapped row in it by position; for example, position 2 gives "Fair".
                            final List<String> wordsList = new ArrayList<String>();
                            wordsList.add("Select");
                            wordsList.add("Very Fair");
                            wordsList.add("Fair");
                            wordsList.add("Wheatish");
                            wordsList.add("Dark");
                            // Adapter built over the word list; row positions match list indexes,
                            // which the click handler relies on.
                            ComonAdpter citiesAdapter = new ComonAdpter(getActivity(), wordsList);
                            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            View popupView = layoutInflater.inflate(R.layout.activity_popup_window_sms1, null);
                            // Width of 500 pixels and full parent height; the last argument makes
                            // the window focusable from the start.
                            final PopupWindow popupWindow = new PopupWindow(popupView, 500,
                                    LinearLayout.LayoutParams.MATCH_PARENT, true);
                            ListView listViewSort = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                            TextView textView = (TextView) popupView.findViewById(R.id.txttitle);
                            listViewSort.setAdapter(citiesAdapter);
                            // Title shown above the list inside the popup layout.
                            textView.setText("Select Complexion");

                            // Set animation
                            popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);

                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                            popupWindow.setFocusable(true);
                            popupWindow.update();
                            popupWindow.setOutsideTouchable(true);
                            // showAtLocation uses the anchor only to find its window.
                            // Gravity.RIGHT with zero offsets places the popup at the right edge
                            // of that window, not next to the field.
                            popupWindow.showAtLocation(textcompl, Gravity.RIGHT, 0, 0);

                            listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                                    // Copies the tapped entry into the field and closes the popup.
                                    // The value only reaches the complexion field when the save
                                    // card reads this text.
                                    String item = wordsList.get(position);
                                    textcompl.setText(item);
                                    popupWindow.dismiss();

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Same popup pattern for blood group: eight groups follow "Select", so positions
                // run from 0 to 8, and position 5 gives "O+".
                textbload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            final List<String> wordsList = new ArrayList<String>();
                            wordsList.add("Select");
                            wordsList.add("A+");
                            wordsList.add("A-");
                            wordsList.add("B+");
                            wordsList.add("B-");
                            wordsList.add("O+");
                            wordsList.add("O-");
                            wordsList.add("AB+");
                            wordsList.add("AB-");
                            ComonAdpter citiesAdapter = new ComonAdpter(getActivity(), wordsList);
                            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            View popupView = layoutInflater.inflate(R.layout.activity_popup_window_sms1, null);
                            final PopupWindow popupWindow = new PopupWindow(popupView, 500,
                                    LinearLayout.LayoutParams.MATCH_PARENT, true);
                            ListView listViewSort = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                            TextView textView = (TextView) popupView.findViewById(R.id.txttitle);
                            listViewSort.setAdapter(citiesAdapter);
                            textView.setText("Select Blood Group");

                            // Set animation
                            popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);

                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                            popupWindow.setFocusable(true);
                            popupWindow.update();
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.showAtLocation(textbload, Gravity.RIGHT, 0, 0);

                            listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                                    String item = wordsList.get(position);
                                    // The text set here is what the save click later copies into
                                    // bloodgroup.
                                    textbload.setText(item);
                                    popupWindow.dismiss();

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Body type list, 600 pixels wide with no "Select" entry. Position 0 is therefore
                // "Average", which is also the default the load applies to an empty body type.
                radioBodyType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            final List<String> wordsList = new ArrayList<String>();
                            wordsList.add("Average");
                            wordsList.add("Athletic");
                            wordsList.add("Slim");
                            wordsList.add("Heavy");

                            ComonAdpter citiesAdapter = new ComonAdpter(getActivity(), wordsList);
                            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            View popupView = layoutInflater.inflate(R.layout.activity_popup_window_sms1, null);
                            final PopupWindow popupWindow = new PopupWindow(popupView, 600,
                                    LinearLayout.LayoutParams.MATCH_PARENT, true);
                            ListView listViewSort = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                            TextView textView = (TextView) popupView.findViewById(R.id.txttitle);
                            listViewSort.setAdapter(citiesAdapter);
                            textView.setText("Body Type");

                            // Set animation
                            popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);

                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                            popupWindow.setFocusable(true);
                            popupWindow.update();
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.showAtLocation(radioBodyType, Gravity.RIGHT, 0, 0);

                            listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                                    String item = wordsList.get(position);
                                    // Chosen body type replaces the text; the save reads it into
                                    // bodytype.
                                    radioBodyType.setText(item);
                                    popupWindow.dismiss();

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                // Writes the checked button's trimmed label into specialcase. It also fires when
                // the load's onPostExecute changes which button is checked, so specialcase then
                // holds the layout label rather than the server text.
                radioPhysicalstatus
                        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Any other id leaves specialcase as it was.
                                switch (checkedId) {
                                    case R.id.radio_Normal:
                                        RadioButton Inspacial1 = (RadioButton) rootView
                                                .findViewById(R.id.radio_Normal);
                                        specialcase = Inspacial1.getText().toString().trim();
                                        break;

                                    case R.id.radio_Physicallychallenged:
                                        RadioButton Inspacial2 = (RadioButton) rootView
                                                .findViewById(R.id.radio_Physicallychallenged);
                                        specialcase = Inspacial2.getText().toString().trim();

                                        break;
                                    default:
                                        break;

                                }

                            }});


                // Same pattern for foodpref across three buttons. The group keeps one button
                // checked, so foodpref holds the label of the last button checked, whether by the
                // user or by the load.
                radioEatinghabits
                        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.radio_Vegetarian:
                                        RadioButton ingr1 = (RadioButton) rootView
                                                .findViewById(R.id.radio_Vegetarian);
                                        foodpref = ingr1.getText()
                                                .toString().trim();
                                        break;
                                    case R.id.radio_NonVegetarian:
                                        RadioButton ingr2 = (RadioButton) rootView
                                                .findViewById(R.id.radio_NonVegetarian);
                                        foodpref = ingr2.getText()
                                                .toString().trim();
                                        break;

                                    case R.id.radio_Eggetarian:
                                        RadioButton ingr3 = (RadioButton) rootView
                                                .findViewById(R.id.radio_Eggetarian);
                                        foodpref = ingr3.getText()
                                                .toString().trim();
                                        break;
                                    default:
                                        break;

                                }

                            }});



                // Weight, complexion, blood group and body type are read from the views here.
                // specialcase and foodpref already hold what the radio listeners or the load set.
                card_view52.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // These fields are written on the main thread before the task starts, so
                        // doInBackground sees these values and not edits made while it runs.
                        wt = edwt.getText().toString().trim();
                        complexion = textcompl.getText().toString().trim();
                        bloodgroup = textbload.getText().toString().trim();
                        bodytype = radioBodyType.getText().toString().trim();

                        // The task starts only when usID is non-null; otherwise only a toast
                        // appears and nothing is sent.
                        if (usID != null) {
                            new GetUpdate().execute();
                        } else {
                            Toast.makeText(getActivity(), "Server Busy ...", Toast.LENGTH_LONG).show();
                        }
                    }
                });


            }else {
                // Without a connection only this alert runs; no views are looked up and no
                // listener is set.
                AlertManager.showDialog(getActivity(), getString(R.string.alert_title),
                        "Please connect to working Internet connection..!", getString(R.string.ok));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Posts the full profile with the edited physical values and reports the outcome. It is
     * started only from the save card, and each click runs a new instance.
     */
    private class GetUpdate extends  AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Replaces the shared dialog. Because it is non-cancelable, the user cannot dismiss it
        // with back until onPostExecute closes it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }
    @Override
    protected Void doInBackground(Void... params) {

        try {
            // Reset first, so that a reply from an earlier save is never taken for this one.
            message1 = null;
            SharedPreferences pref = getActivity().getSharedPreferences("LoginDetails", 0);
            pref.edit();
            // The id is read again from the preferences here instead of using usID.
            String uniq_ID = pref.getString("uniq_ID", null);
            // appname is fixed here for every save and is sent as the last parameter.
            appname = "AppMuslim";
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            // Every value below is dereferenced, so every field must be non-null before this task
            // runs. They are filled by Get_Viewdata and the defaults in its onPostExecute. If that
            // load did not complete, the first null field throws here and the catch below swallows
            // it. No request is then sent, and message1 stays null, which onPostExecute reports
            // as a failed save.
            params1.add(new BasicNameValuePair("uniqID", uniq_ID.toString().trim()));
            params1.add(new BasicNameValuePair("emailID", emailID.toString().trim()));
            params1.add(new BasicNameValuePair("name", name.toString().trim()));
            params1.add(new BasicNameValuePair("age", age.toString().trim()));
            params1.add(new BasicNameValuePair("sex", sex.toString().trim()));
            params1.add(new BasicNameValuePair("mstatus", mstatus.toString().trim()));
            params1.add(new BasicNameValuePair("child", child.toString().trim()));
            params1.add(new BasicNameValuePair("childLiving", childLiving.toString().trim()));
            params1.add(new BasicNameValuePair("religion", religion.toString().trim()));
            params1.add(new BasicNameValuePair("employedin", employedin.toString().trim()));
            params1.add(new BasicNameValuePair("height", height.toString().trim()));
            params1.add(new BasicNameValuePair("heightNo", heightNo.toString().trim()));
            // wt, bodytype and complexion come from the save click's view reads, while specialcase
            // here comes from the radio listener or the load's default.
            params1.add(new BasicNameValuePair("wt", wt.toString().trim()));
            params1.add(new BasicNameValuePair("bodytype", bodytype.toString().trim()));
            params1.add(new BasicNameValuePair("complexion", complexion.toString().trim()));
            params1.add(new BasicNameValuePair("specialcase", specialcase.toString().trim()));
            params1.add(new BasicNameValuePair("bloodgroup", bloodgroup.toString().trim()));
            params1.add(new BasicNameValuePair("qualification", qualification.toString().trim()));
            params1.add(new BasicNameValuePair("qdetail", qdetail.toString().trim()));
            params1.add(new BasicNameValuePair("occupation", occupation.toString().trim()));
            params1.add(new BasicNameValuePair("occudetail", occudetail.toString().trim()));
            params1.add(new BasicNameValuePair("income", income.toString().trim()));
            params1.add(new BasicNameValuePair("mtongue", mtongue.toString().trim()));
            params1.add(new BasicNameValuePair("caste", caste.toString().trim()));
            params1.add(new BasicNameValuePair("castenobar", castenobar.toString().trim()));
            params1.add(new BasicNameValuePair("subcaste", subcaste.toString().trim()));
            params1.add(new BasicNameValuePair("gotra", gotra.toString().trim()));
            params1.add(new BasicNameValuePair("star", star.toString().trim()));
            params1.add(new BasicNameValuePair("rasi", rasi.toString().trim()));
            params1.add(new BasicNameValuePair("horoscope", horoscope.toString().trim()));
            params1.add(new BasicNameValuePair("manglik", manglik.toString().trim()));
            params1.add(new BasicNameValuePair("state1", state1.toString().trim()));
            params1.add(new BasicNameValuePair("city", city.toString().trim()));
            params1.add(new BasicNameValuePair("address", address.toString().trim()));
            params1.add(new BasicNameValuePair("phone", phone.toString().trim()));
            params1.add(new BasicNameValuePair("mobile", mobile.toString().trim()));
            params1.add(new BasicNameValuePair("aboutme", aboutme.toString().trim()));
            params1.add(new BasicNameValuePair("aboutf", aboutf.toString().trim()));
            params1.add(new BasicNameValuePair("postedby", postedby.toString().trim()));
            params1.add(new BasicNameValuePair("verified", verified.toString().trim()));
            params1.add(new BasicNameValuePair("dob", dob.toString().trim()));
            params1.add(new BasicNameValuePair("PartnerPref", PartnerPref.toString().trim()));
            params1.add(new BasicNameValuePair("Citizenship", Citizenship.toString().trim()));
            params1.add(new BasicNameValuePair("Country", Country.toString().trim()));
            // foodpref is the eating-habit label set by the radio listener, or the load's value
            // when no button changed.
            params1.add(new BasicNameValuePair("foodpref", foodpref.toString().trim()));
            params1.add(new BasicNameValuePair("rstatus", rstatus.toString().trim()));
            params1.add(new BasicNameValuePair("incomeno", incomeno.toString().trim()));
            params1.add(new BasicNameValuePair("birthplace", birthplace.toString().trim()));
            params1.add(new BasicNameValuePair("birthtime", birthtime.toString().trim()));
            params1.add(new BasicNameValuePair("gan", gan.toString().trim()));
            params1.add(new BasicNameValuePair("nadi", nadi.toString().trim()));
            params1.add(new BasicNameValuePair("nri", nri.toString().trim()));
            params1.add(new BasicNameValuePair("appname", appname.toString().trim()));

            JSONObject json = jsonParserc.makeHttpRequest(
                    "https://www.profiles-service.example/json/pages/editmemberprofile.php", "POST", params1);
            // Only this log line and the "message" key below use the reply; no other key is read.
            Log.d("Create Response", json.toString());
            // A missing key and a JSON null both give "". That value is non-null, so such a reply
            // is not reported as a failed save.
            if (json.has("message")) {
                if (!json.isNull("message")) {
                    message1 = json.getString("message");
                } else {
                    message1 = "";
                }
            } else {
                message1 = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void file_url) {
        super.onPostExecute(file_url);
        // The dismissal sits outside the try, so the dialog closes even if the branch below
        // throws.
        if (pDialog.isShowing())
            pDialog.dismiss(); try {
            // message1 is null only when this save got no response. A response
            // without "message", or with a JSON null there, sets "" and so falls into the
            // ManageProfileActivity branch.
            if (message1 != null) {
                // This is an exact, case-sensitive match. "Success" shows the bottom sheet, while
                // "success", "Failed" or "" start ManageProfileActivity instead.
                if (message1.equals("Success")) {

                    // Bottom sheet with the confirmation text; only its submit card leaves this
                    // screen.
                    final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
                    dialog.setContentView(R.layout.bottomdialog);
                    // Cancelable, so back or an outside touch closes the sheet without popping the
                    // back stack.
                    dialog.setCancelable(true);
                    TextView tmsg =  dialog.findViewById(R.id.txt_messges);
                    tmsg.setText("Physical Attributes Updated Successfully...!");
                    CardView imageView =  dialog.findViewById(R.id.submit);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Pops the top entry of the activity's fragment back stack and then
                            // closes the sheet.
                            getActivity().getFragmentManager().popBackStack();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    // Any other non-null message opens ManageProfileActivity; this fragment is not
                    // popped on this path.
                    Intent i = new Intent(getActivity(), ManageProfileActivity.class);
                    startActivity(i);
                }
            } else {
                // Reached only when message1 is still null after the task.
                Toast.makeText(getActivity(), "Server busy please try again later", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}


// Turns the "year-month-day" value of us_dop into "day-Mon-year" in memDate.
public  void userDataProfile(){
    try {
        // Expects three "-"-separated parts. With fewer parts, an index access below throws, and a
        // null us_dop throws here; in both cases memDate is left unchanged, since the catch only
        // logs.
        separated = us_dop.split("-");
        S1 = separated[0];
        S2 = separated[1];
        S3 = separated[2];
        // Strips an all-zero time from the day part: "07 00:00:00" loses both "00:" to become "07
        // 00", then loses "00" to become "07 ", then loses the space to become "07".
        S3 = S3.replace("00:", "");
        S3 = S3.replace("00", "");
        S3 = S3.replace(" ", "");

        // Day first, then the month name, then the first piece: day "07" and month "03" give
        // "07-Mar-" followed by that first piece.
        memDate = S3 + "-" + monthShow(S2) + "-" + S1;
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    /**
     * Maps the two-digit strings "01" to "12" to month names; "June", "July" and "Sept" are longer
     * than the three-letter others. Anything else, such as "3" or "13", comes back unchanged, and
     * a null argument throws on the first equals.
     */
    public String monthShow(String month) {
        if (month.equals("01")) {
            month = "Jan";
        } else if (month.equals("02")) {
            month = "Feb";
        } else if (month.equals("03")) {
            month = "Mar";
        } else if (month.equals("04")) {
            month = "Apr";
        } else if (month.equals("05")) {
            month = "May";
        } else if (month.equals("06")) {
            month = "June";
        } else if (month.equals("07")) {
            month = "July";
        } else if (month.equals("08")) {
            month = "Aug";
        } else if (month.equals("09")) {
            month = "Sept";
        } else if (month.equals("10")) {
            month = "Oct";
        } else if (month.equals("11")) {
            month = "Nov";
        } else if (month.equals("12")) {
            month = "Dec";
        }
        return month;
    }

    /**
     * Loads the stored member's profile. doInBackground only writes fields; onPostExecute, which
     * AsyncTask runs on the main thread after it finishes, applies defaults and updates the views.
     * It is started only from onCreateView, when usID is non-empty.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Uses the same shared dialog field as the save task; this dialog is dismissed
                // when the load ends.
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            }
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    pref = getActivity().getSharedPreferences("LoginDetails", 0);
                    editor = pref.edit();
                    // A null id throws on toString below. The catch then leaves every field as it
                    // was, and onPostExecute sees no userdataID and shows the busy toast.
                    String uniq_ID = pref.getString("uniq_ID", null);

                    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                    // The load sends only the id, under the key "userid".
                    params1.add(new BasicNameValuePair("userid", uniq_ID.toString().trim()));
                    JSONObject json = jsonParserc.makeHttpRequest(
                            "https://www.profiles-service.example/json/pages/profile.php", "POST", params1);
                    Log.d("Create Response", json.toString());
                    // The reply must carry a "Details" array; getJSONArray throws if it is missing
                    // or not an array, and then no field is touched.
                    JSONArray details = json.getJSONArray("Details");
                        // Each element overwrites the same fields, so with several entries the
                        // last one wins. An empty array leaves every field as it was.
                        for (int i = 0; i < details.length(); i++) {
                        JSONObject c = details.getJSONObject(i);

                        // Every key follows the same rule: a present, non-null value is copied as
                        // text, and a missing key or JSON null gives "". userdataID is what
                        // onPostExecute checks to judge whether the load worked.
                        if (c.has("userdataID")) {
                            if (!c.isNull("userdataID")) {
                                userdataID = c.getString("userdataID");
                            } else {
                                userdataID = "";
                            }
                        } else {
                            userdataID = "";
                        }

                        if (c.has("uniqID")) {
                            if (!c.isNull("uniqID")) {
                                uniqID = c.getString("uniqID");
                            } else {
                                uniqID = "";
                            }
                        } else {
                            uniqID = "";
                        }
                        if (c.has("emailID")) {
                            if (!c.isNull("emailID")) {
                                emailID = c.getString("emailID");
                            } else {
                                emailID = "";
                            }
                        } else {
                            emailID = "";
                        }
                        if (c.has("name")) {
                            if (!c.isNull("name")) {
                                name = c.getString("name");
                            } else {
                                name = "";
                            }
                        } else {
                            name = "";
                        }
                        if (c.has("age")) {
                            if (!c.isNull("age")) {
                                age = c.getString("age");
                            } else {
                                age = "";
                            }
                        } else {
                            age = "";
                        }

                        if (c.has("sex")) {
                            if (!c.isNull("sex")) {
                                sex = c.getString("sex");
                            } else {
                                sex = "";
                            }
                        } else {
                            sex = "";
                        }
                        // Unlike most keys, a missing or null marital status falls back to
                        // "Unmarried" rather than "".
                        if (c.has("mstatus")) {
                            if (!c.isNull("mstatus")) {
                                mstatus = c.getString("mstatus");
                            } else {
                                mstatus = "Unmarried";
                            }
                        } else {
                            mstatus = "Unmarried";
                        }
                        // A missing or null child count falls back to the placeholder "No Of
                        // Children", the same text onPostExecute uses for an empty value.
                        if (c.has("child")) {
                            if (!c.isNull("child")) {
                                child = c.getString("child");
                            } else {
                                child = "No Of Children";
                            }
                        } else {
                            child = "No Of Children";
                        }
                        if (c.has("childLiving")) {
                            if (!c.isNull("childLiving")) {
                                childLiving = c.getString("childLiving");
                            } else {
                                childLiving = "";
                            }
                        } else {
                            childLiving = "";
                        }

                        if (c.has("religion")) {
                            if (!c.isNull("religion")) {
                                religion = c.getString("religion");
                            } else {
                                religion = "";
                            }
                        } else {
                            religion = "";
                        }
                        if (c.has("employedin")) {
                            if (!c.isNull("employedin")) {
                                employedin = c.getString("employedin");
                            } else {
                                employedin = "";
                            }
                        } else {
                            employedin = "";
                        }
                        if (c.has("height")) {
                            if (!c.isNull("height")) {
                                height = c.getString("height");
                            } else {
                                height = "";
                            }
                        } else {
                            height = "";
                        }
                        if (c.has("heightNo")) {
                            if (!c.isNull("heightNo")) {
                                heightNo = c.getString("heightNo");
                            } else {
                                heightNo = "";
                            }
                        } else {
                            heightNo = "";
                        }
                        // wt, bodytype, complexion, specialcase, bloodgroup and foodpref are the
                        // values this screen shows; the other keys are held only so the save can
                        // send them back.
                        if (c.has("wt")) {
                            if (!c.isNull("wt")) {
                                wt = c.getString("wt");
                            } else {
                                wt = "";
                            }
                        } else {
                            wt = "";
                        }

                        if (c.has("bodytype")) {
                            if (!c.isNull("bodytype")) {
                                bodytype = c.getString("bodytype");
                            } else {
                                bodytype = "";
                            }
                        } else {
                            bodytype = "";
                        }
                        if (c.has("complexion")) {
                            if (!c.isNull("complexion")) {
                                complexion = c.getString("complexion");
                            } else {
                                complexion = "";
                            }
                        } else {
                            complexion = "";
                        }

                        // A missing or null specialcase becomes "Normal", which later makes
                        // onPostExecute check sp1.
                        if (c.has("specialcase")) {
                            if (!c.isNull("specialcase")) {
                                specialcase = c.getString("specialcase");
                            } else {
                                specialcase = "Normal";
                            }
                        } else {
                            specialcase = "Normal";
                        }
                        if (c.has("bloodgroup")) {
                            if (!c.isNull("bloodgroup")) {
                                bloodgroup = c.getString("bloodgroup");
                            } else {
                                bloodgroup = "";
                            }
                        } else {
                            bloodgroup = "";
                        }

                        if (c.has("qualification")) {
                            if (!c.isNull("qualification")) {
                                qualification = c.getString("qualification");
                            } else {
                                qualification = "";
                            }
                        } else {
                            qualification =  "";
                        }

                        if (c.has("qdetail")) {
                            if (!c.isNull("qdetail")) {
                                qdetail = c.getString("qdetail");
                            } else {
                                qdetail = "";
                            }
                        } else {
                            qdetail =  "";
                        }

                        if (c.has("occupation")) {
                            if (!c.isNull("occupation")) {
                                occupation = c.getString("occupation");
                            } else {
                                occupation = "";
                            }
                        } else {
                            occupation =  "";
                        }

                        if (c.has("occudetail")) {
                            if (!c.isNull("occudetail")) {
                                occudetail = c.getString("occudetail");
                            } else {
                                occudetail = "";
                            }
                        } else {
                            occudetail =  "";
                        }
                        if (c.has("income")) {
                            if (!c.isNull("income")) {
                                income = c.getString("income");
                            } else {
                                income = "";
                            }
                        } else {
                            income =  "";
                        }

                        if (c.has("mtongue")) {
                            if (!c.isNull("mtongue")) {
                                mtongue = c.getString("mtongue");
                            } else {
                                mtongue = "";
                            }
                        } else {
                            mtongue =  "";
                        }
                        if (c.has("caste")) {
                            if (!c.isNull("caste")) {
                                caste = c.getString("caste");
                            } else {
                                caste = "";
                            }
                        } else {
                            caste =  "";
                        }

                        if (c.has("subcaste")) {
                            if (!c.isNull("subcaste")) {
                                subcaste = c.getString("subcaste");
                            } else {
                                subcaste = "";
                            }
                        } else {
                            subcaste =  "";
                        }

                        if (c.has("castenobar")) {
                            if (!c.isNull("castenobar")) {
                                castenobar = c.getString("castenobar");
                            } else {
                                castenobar = "";
                            }
                        } else {
                            castenobar =  "";
                        }

                        if (c.has("gotra")) {
                            if (!c.isNull("gotra")) {
                                gotra = c.getString("gotra");
                            } else {
                                gotra = "";
                            }
                        } else {
                            gotra =  "";
                        }

                        if (c.has("star")) {
                            if (!c.isNull("star")) {
                                star = c.getString("star");
                            } else {
                                star = "";
                            }
                        } else {
                            star =  "";
                        }

                        if (c.has("rasi")) {
                            if (!c.isNull("rasi")) {
                                rasi = c.getString("rasi");
                            } else {
                                rasi = "";
                            }
                        } else {
                            rasi =  "";
                        }

                        if (c.has("horoscope")) {
                            if (!c.isNull("horoscope")) {
                                horoscope = c.getString("horoscope");
                            } else {
                                horoscope = "";
                            }
                        } else {
                            horoscope =  "";
                        }

                        if (c.has("manglik")) {
                            if (!c.isNull("manglik")) {
                                manglik = c.getString("manglik");
                            } else {
                                manglik = "";
                            }
                        } else {
                            manglik =  "";
                        }

                        if (c.has("state1")) {
                            if (!c.isNull("state1")) {
                                state1 = c.getString("state1");
                            } else {
                                state1 = "";
                            }
                        } else {
                            state1 =  "";
                        }

                        if (c.has("city")) {
                            if (!c.isNull("city")) {
                                city = c.getString("city");
                            } else {
                                city = "";
                            }
                        } else {
                            city =  "";
                        }

                        if (c.has("address")) {
                            if (!c.isNull("address")) {
                                address = c.getString("address");
                            } else {
                                address = "";
                            }
                        } else {
                            address =  "";
                        }

                        if (c.has("phone")) {
                            if (!c.isNull("phone")) {
                                phone = c.getString("phone");
                            } else {
                                phone = "";
                            }
                        } else {
                            phone =  "";
                        }

                        if (c.has("mobile")) {
                            if (!c.isNull("mobile")) {
                                mobile = c.getString("mobile");
                            } else {
                                mobile = "";
                            }
                        } else {
                            mobile =  "";
                        }

                        if (c.has("aboutme")) {
                            if (!c.isNull("aboutme")) {
                                aboutme = c.getString("aboutme");
                            } else {
                                aboutme = "";
                            }
                        } else {
                            aboutme =  "";
                        }

                        if (c.has("aboutf")) {
                            if (!c.isNull("aboutf")) {
                                aboutf = c.getString("aboutf");
                            } else {
                                aboutf = "";
                            }
                        } else {
                            aboutf =  "";
                        }

                        if (c.has("postedby")) {
                            if (!c.isNull("postedby")) {
                                postedby = c.getString("postedby");
                            } else {
                                postedby = "";
                            }
                        } else {
                            postedby =  "";
                        }
                        if (c.has("dop")) {
                            if (!c.isNull("dop")) {
                                dop = c.getString("dop");
                            } else {
                                dop = "";
                            }
                        } else {
                            dop =  "";
                        }

                        if (c.has("verified")) {
                            if (!c.isNull("verified")) {
                                verified = c.getString("verified");
                            } else {
                                verified = "";
                            }
                        } else {
                            verified =  "";
                        }

                        if (c.has("membertype")) {
                            if (!c.isNull("membertype")) {
                                membertype = c.getString("membertype");
                            } else {
                                membertype = "";
                            }
                        } else {
                            membertype =  "";
                        }

                        if (c.has("photo")) {
                            if (!c.isNull("photo")) {
                                photo = c.getString("photo");
                            } else {
                                photo = "";
                            }
                        } else {
                            photo =  "";
                        } if (c.has("dob")) {
                            if (!c.isNull("dob")) {
                                dob = c.getString("dob");
                            } else {
                                dob = "";
                            }
                        } else {
                            dob =  "";
                        }
                        if (c.has("photo1")) {
                            if (!c.isNull("photo1")) {
                                photo1 = c.getString("photo1");
                            } else {
                                photo1 = "";
                            }
                        } else {
                            photo1 =  "";
                        }
                        if (c.has("photo2")) {
                            if (!c.isNull("photo2")) {
                                photo2 = c.getString("photo2");
                            } else {
                                photo2 = "";
                            }
                        } else {
                            photo2 =  "";
                        }
                        if (c.has("PartnerPref")) {
                            if (!c.isNull("PartnerPref")) {
                                PartnerPref = c.getString("PartnerPref");
                            } else {
                                PartnerPref = "";
                            }
                        } else {
                            PartnerPref =  "";
                        }

                        // A missing or null citizenship falls back to "India" here, and an empty
                        // string gets the same value in onPostExecute.
                        if (c.has("Citizenship")) {
                            if (!c.isNull("Citizenship")) {
                                Citizenship = c.getString("Citizenship");
                            } else {
                                Citizenship = "India";
                            }
                        } else {
                            Citizenship =  "India";
                        }
                        if (c.has("Country")) {
                            if (!c.isNull("Country")) {
                                Country = c.getString("Country");
                            } else {
                                Country = "";
                            }
                        } else {
                            Country =  "";
                        }
                        // foodpref decides which eating-habit button onPostExecute checks; a ""
                        // set here becomes "Vegetarian" there.
                        if (c.has("foodpref")) {
                            if (!c.isNull("foodpref")) {
                                foodpref = c.getString("foodpref");
                            } else {
                                foodpref = "";
                            }
                        } else {
                            foodpref =  "";
                        }
                        if (c.has("rstatus")) {
                            if (!c.isNull("rstatus")) {
                                rstatus = c.getString("rstatus");
                            } else {
                                rstatus = "";
                            }
                        } else {
                            rstatus =  "";
                        }
                        if (c.has("incomeno")) {
                            if (!c.isNull("incomeno")) {
                                incomeno = c.getString("incomeno");
                            } else {
                                incomeno = "";
                            }
                        } else {
                            incomeno =  "";
                        }
                        if (c.has("birthplace")) {
                            if (!c.isNull("birthplace")) {
                                birthplace = c.getString("birthplace");
                            } else {
                                birthplace = "";
                            }
                        } else {
                            birthplace =  "";
                        }
                        if (c.has("birthtime")) {
                            if (!c.isNull("birthtime")) {
                                birthtime = c.getString("birthtime");
                            } else {
                                birthtime = "";
                            }
                        } else {
                            birthtime =  "";
                        }

                        if (c.has("gan")) {
                            if (!c.isNull("gan")) {
                                gan = c.getString("gan");
                            } else {
                                gan = "";
                            }
                        } else {
                            gan =  "";
                        }
                        if (c.has("nadi")) {
                            if (!c.isNull("nadi")) {
                                nadi = c.getString("nadi");
                            } else {
                                nadi = "";
                            }
                        } else {
                            nadi =  "";
                        }
                        // A missing or null nri becomes "No". Unlike several other keys, it gets
                        // no second default in onPostExecute, so an empty string from the server
                        // is kept.
                        if (c.has("nri")) {
                            if (!c.isNull("nri")) {
                                nri = c.getString("nri");
                            } else {
                                nri = "No";
                            }
                        } else {
                            nri =  "No";
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void file_url) {
                super.onPostExecute(file_url);
                // Dismisses whichever dialog pDialog holds at this point.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // Fallbacks for null or empty values run before the success check, so they
                    // apply even after a failed load, and a later save sends these texts. For
                    // example, "manglik": null becomes "" in doInBackground and "No" here, and a
                    // missing "mtongue" becomes "Hindi".
                    if (rstatus == null || rstatus.isEmpty()) {
                        rstatus = "Permanent resident";
                    }
                    if (foodpref == null || foodpref.isEmpty()) {
                        foodpref = "Vegetarian";
                    }
                    if (Citizenship == null || Citizenship.isEmpty()) {
                        Citizenship = "India";
                    }
                    if (manglik == null || manglik.isEmpty()) {
                        manglik = "No";
                    }
                    if (horoscope == null || horoscope.isEmpty()) {
                        horoscope = "Does not Matter";
                    }
                    if (mtongue == null || mtongue.isEmpty()) {
                        mtongue = "Hindi";
                    }
                    if (specialcase == null || specialcase.isEmpty()) {
                        specialcase = "Normal";
                    }
                    if (bodytype == null || bodytype.isEmpty()) {
                        bodytype = "Average";
                    }
                    if (employedin == null || employedin.isEmpty()) {
                        employedin = "Not working";
                    }
                    if (religion == null || religion.isEmpty()) {
                        religion = "Muslim";
                    }
                    if (child == null || child.isEmpty()) {
                        child = "No Of Children";
                    }
                    if (mstatus == null || mstatus.isEmpty()) {
                        mstatus = "Unmarried";
                    }
                    // userdataID decides success: null (nothing parsed) or "" (key absent or null)
                    // shows the busy toast and leaves the views with their layout text.
                    if (userdataID==null || userdataID.isEmpty()) {
                        Toast.makeText(getActivity(), "Server busy please try again later", Toast.LENGTH_LONG).show();
                    }else {
                        // Shows the loaded values; the weight passes through the three-character
                        // filter set in onCreateView.
                        edwt.setText(wt);
                        radioBodyType.setText(bodytype);
                        textcompl.setText(complexion);
                        // Only the exact text "Normal" checks sp1, and any other value, for
                        // example "Physically challenged", checks sp2. A change of checked button
                        // fires the group listener, which rewrites specialcase with that button's
                        // label.
                        if (specialcase.equals("Normal")) {
                            sp1.setChecked(true);
                            sp2.setChecked(false);
                        } else {
                            sp1.setChecked(false);
                            sp2.setChecked(true);
                        }
                        textbload.setText(bloodgroup);
                        // Exact matches check fd1 for "Vegetarian" and fd2 for "Non-Vegetarian".
                        // Every other text, such as "Eggetarian" or "Vegan", checks fd3, so
                        // foodpref then takes fd3's label through the listener.
                        if (foodpref.equals("Vegetarian")) {
                            fd1.setChecked(true);
                            fd2.setChecked(false);
                            fd3.setChecked(false);
                        } else if (foodpref.equals("Non-Vegetarian")) {
                            fd1.setChecked(false);
                            fd2.setChecked(true);
                            fd3.setChecked(false);
                        } else {
                            fd1.setChecked(false);
                            fd2.setChecked(false);
                            fd3.setChecked(true);
                        }
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
