/*
 * Loads a member's profile record, lets the member edit weight, subcaste, body type, complexion,
 * blood group, food preference and an about-me text, and posts the whole record back. On creation,
 * Get_Viewdata posts the stored user id and copies every value of the returned record into this
 * activity's string fields, filling empty ones with defaults. It then writes five of them into the
 * widgets. The save card checks the about-me text, reads the widgets back into the same fields and
 * starts CreateCompl, which sends every field, edited or not, so the load has to have filled them
 * first. A "Success" reply opens a dialog that leads to MyPersonnalDetailActivityOcc03.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ComonAdpter;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ManageProfileActivity;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyPersonnalDetailActivity03 extends Activity {
    /**
     * TextViews used as pickers: a click opens a popup list, and the picked entry becomes their
     * text, which the save reads as the complexion and blood group.
     */
    TextView spinnerB_Group, spinner_Compl;
    /**
     * Reread from the "uniq_ID" preference in onCreate and again in each save task, so every
     * request uses the id stored at that moment.
     */
    String Profile_ID;
    /**
     * Weight input; the load writes the stored weight into it and the save reads it back into wt.
     */
    EditText actv;

    /**
     * Its check listener copies the checked button's label into foodpref; the load checks no
     * button, so foodpref keeps the loaded value until the member picks one.
     */
    RadioGroup radioEatinghabits;
    /**
     * Body type picker; both the popup pick and the save copy its text into bodytype.
     */
    TextView radioBodyType;

    /**
     * One field per record column. Get_Viewdata sets each to the server value or to "" or a
     * default, and CreateCompl sends most of them back unchanged. Since they are only assigned by
     * the load, any still null at save time makes the save throw before it sends anything.
     */
    private String userdataID, uniqID, emailID, name, age, sex, mstatus, child, childLiving,
            religion, employedin, postedby, photo, incomeno,
            height, heightNo, dop, manglik, horoscope
            , photo1, photo2, Citizenship, Country, foodpref, rstatus,
            caste, gotra, star, rasi,
            wt, bodytype, complexion, specialcase, bloodgroup, qualification,
            qdetail, occupation, occudetail, income, mtongue, subcaste,
            phone, mobile, state1, city, address, aboutme, aboutf, PartnerPref,
            birthplace, birthtime, gan, nadi, nri, dob, verified, membertype;

    /**
     * Acts as the save button; its click listener validates and starts CreateCompl.
     */
    CardView card_view52;

    Snackbar snackbar;

    /**
     * One parser shared by the load task and both save tasks; each call sends a POST and returns
     * the parsed JSON reply.
     */
    JSONParser jsonParserc = new JSONParser();
    /**
     * castenobar starts as "" and is overwritten by the load; appname is assigned a fixed value
     * inside CreateCompl just before it is sent.
     */
    private String appname, castenobar = "";
    /**
     * Result message of the last save. The post-execute handlers compare it to "Success". The
     * full-record save clears it first, so a failed attempt does not keep an earlier success.
     */
    String msg;
    String passw;
    /**
     * Shared by every task: the load creates it lazily through showProgressDialog, while each save
     * task replaces it with a new dialog, and onDestroy dismisses whichever one is current.
     */
    private ProgressDialog pDialog;

    /**
     * Subcaste and about-me inputs; the load fills subcaste, and the save requires a non-empty
     * about-me text.
     */
    EditText edsubcaste, edaboutme;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_personnal_detail03);

        actv = (EditText) findViewById(R.id.autoWeight);
        edsubcaste = (EditText) findViewById(R.id.edsubcaste);
        edaboutme = (EditText) findViewById(R.id.edaboutme);

        spinner_Compl = (TextView) findViewById(R.id.spinner_Compl);
        spinnerB_Group = (TextView) findViewById(R.id.spinnerB_Group);

        radioBodyType = (TextView) findViewById(R.id.radioBodyType);
        radioEatinghabits = (RadioGroup) findViewById(R.id.radioEatinghabits);

        try {

            // Started before the listeners are attached; this is safe because the task only
            // touches views in onPostExecute, which runs after onCreate returns.
            new Get_Viewdata().execute();

            SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // When the key is missing, getString returns the null default, and string
            // concatenation then shows "Id : null" in the label below.
            Profile_ID = (sharedPreferences.getString("uniq_ID", null));

            TextView txtProfileId = (TextView) findViewById(R.id.txtUseid);
            txtProfileId.setText("Id : " + Profile_ID);


            // Complexion picker. Each click builds a new list and popup, and the chosen entry is
            // written only to the TextView; the complexion field is set from it when saving.
            spinner_Compl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The order of this list is the order of the adapter rows, so a row
                        // position indexes straight into it.
                        final ArrayList<String> list = new ArrayList<String>();
                        list.add("Very Fair");
                        list.add("Fair");
                        list.add("Wheatish");
                        list.add("Dark");

                        ComonAdpter dataAdapter = new ComonAdpter(MyPersonnalDetailActivity03.this, list);
                        LayoutInflater layoutInflater = getLayoutInflater();
                        final View popupView = layoutInflater.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowSmsList = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                        final TextView title = (TextView) popupView.findViewById(R.id.txttitle);
                        popupWindowSmsList.setAdapter(dataAdapter);
                        title.setText("Select Complexion");
                        // Popup 600 pixels wide and as tall as its parent; the true argument makes
                        // it focusable so it takes touches and the back key while open.
                        final PopupWindow popupWindow = new PopupWindow(popupView, 600, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        // Shown in the window of the picker view, pinned to the right edge with no
                        // offset rather than placed under the picker.
                        popupWindow.showAtLocation(spinner_Compl, Gravity.RIGHT, 0, 0);

                        popupWindowSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Row position maps to the list entry, for example position 2
                                // gives "Wheatish".
                                String name = list.get(position); //Setting current selected text from popup
                                spinner_Compl.setText(name);
                                popupWindow.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Blood group picker; works the same way as the complexion picker, with eight entries.
            spinnerB_Group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Entries in adapter order, so position 5 picks "AB+" and position 7 picks
                        // "AB-".
                        final ArrayList<String> list = new ArrayList<String>();
                        list.add("O+");
                        list.add("A+");
                        list.add("B+");
                        list.add("O-");
                        list.add("A-");
                        list.add("AB+");
                        list.add("B-");
                        list.add("AB-");

                        ComonAdpter dataAdapter = new ComonAdpter(MyPersonnalDetailActivity03.this, list);
                        LayoutInflater layoutInflater = getLayoutInflater();
                        final View popupView = layoutInflater.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowSmsList = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                        final TextView title = (TextView) popupView.findViewById(R.id.txttitle);
                        popupWindowSmsList.setAdapter(dataAdapter);
                        title.setText("Select Blood Group");
                        final PopupWindow popupWindow = new PopupWindow(popupView, 600, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(spinnerB_Group, Gravity.RIGHT, 0, 0);

                        popupWindowSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String name = list.get(position); //Setting current selected text from popup
                                // Only the text changes; the bloodgroup field is updated from it
                                // when saving.
                                spinnerB_Group.setText(name);
                                popupWindow.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Body type picker; unlike the other two, it also updates its field as soon as an
            // entry is picked.
            radioBodyType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final ArrayList<String> profilec = new ArrayList<String>();
                        profilec.add("Average");
                        profilec.add("Athletic");
                        profilec.add("Slim");
                        profilec.add("Heavy");

                        ComonAdpter dataAdapter = new ComonAdpter(MyPersonnalDetailActivity03.this, profilec);
                        LayoutInflater layoutInflater = getLayoutInflater();
                        final View popupView = layoutInflater.inflate(R.layout.activity_popup_window_sms1, null);
                        final ListView popupWindowSmsList = (ListView) popupView.findViewById(R.id.popupWindowSmsList);
                        final TextView title = (TextView) popupView.findViewById(R.id.txttitle);
                        popupWindowSmsList.setAdapter(dataAdapter);
                        title.setText("Body Type");
                        final PopupWindow popupWindow = new PopupWindow(popupView, 600, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_sms);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAtLocation(radioBodyType, Gravity.RIGHT, 0, 0);

                        popupWindowSmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String name = profilec.get(position); //Setting current selected text from popup
                                radioBodyType.setText(name);
                                // The save reads the TextView again before sending, so this early
                                // copy matters only if something reads bodytype before then.
                                bodytype = radioBodyType.getText().toString().trim();
                                popupWindow.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Copies the label of whichever of the three known buttons is checked into foodpref;
            // any other id is ignored and leaves the earlier value.
            radioEatinghabits.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_Eggetarian:
                            // Looks the button up again by id and stores its label text, so the
                            // value sent is exactly what the layout displays.
                            RadioButton radio_btn_Eggetarian = (RadioButton) findViewById(R.id.radio_Eggetarian);
                            foodpref = radio_btn_Eggetarian.getText().toString().trim();
                            break;
                        case R.id.radio_NonVegetarian:
                            RadioButton radio_btn_NonVegetarian = (RadioButton) findViewById(R.id.radio_NonVegetarian);
                            foodpref = radio_btn_NonVegetarian.getText().toString().trim();
                            break;
                        case R.id.radio_Vegetarian:
                            RadioButton radio_btn_Vegetarian = (RadioButton) findViewById(R.id.radio_Vegetarian);
                            foodpref = radio_btn_Vegetarian.getText().toString().trim();
                            break;
                    }
                }
            });

            card_view52 = (CardView) findViewById(R.id.card_view52);
            // Save action: reads the about-me, complexion and blood group widgets, then either
            // starts the full-record save or asks for the about-me text.
            card_view52.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These three are read before validation, so they are updated even when the
                    // save is refused.
                    aboutme = edaboutme.getText().toString().trim();
                    complexion = spinner_Compl.getText().toString().trim();
                    bloodgroup = spinnerB_Group.getText().toString().trim();


                    // trim() never returns null, so only empty or whitespace-only about-me text
                    // blocks the save.
                    if (aboutme != null && !aboutme.isEmpty()) {
                        // Weight, subcaste and body type are read only when the save goes ahead;
                        // CreateCompl takes every value from these fields.
                        bodytype = radioBodyType.getText().toString().trim();
                        wt = actv.getText().toString().trim();
                        subcaste = edsubcaste.getText().toString().trim();

                        // CreateCompl sends the loaded fields together with these edits; fields
                        // the load never set make it fail and show the error toast.
                        new CreateCompl().execute();
                    } else {
                        // Anchored to the clicked card so the snackbar finds the screen's root
                        // view.
                        snackbar = Snackbar
                                .make(v, "Plese  Enter This is the most important part of your profile everyone will be interested in.!", Snackbar.LENGTH_LONG);
                        snackbar.show();
                        // Moves the cursor to the required field so the member can type right
                        // away.
                        edaboutme.requestFocus();

                    }


                }
            });
        } catch (IndexOutOfBoundsException i) {
            // An index error during setup closes the screen; any other exception below is only
            // logged and leaves it open.
            i.printStackTrace();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ManageProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * finishAffinity needs API 16, which the annotation records for this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key here so it returns to profile management and finishes this
        // activity and the ones below it in the task that share its affinity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), ManageProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
            return true;
        }
        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Posts a smaller set of personal fields (weight, body type, complexion, special case, blood
     * group, food preference, birth data, subcaste, horoscope values and about-me) and shows the
     * same success dialog as CreateCompl.
     */
    class GetmyPersonnalDet extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog, so later calls to showProgressDialog reuse this one with
            // its "Please wait..." text.
            pDialog = new ProgressDialog(MyPersonnalDetailActivity03.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... args) {
            try {
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Profile_ID = (sharedPreferences.getString("uniq_ID", null));

                // Weight and subcaste are read from their inputs here; every other value comes
                // from the fields filled by the load and the save click.
                wt = actv.getText().toString().trim();
                subcaste = edsubcaste.getText().toString().trim();


                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Every value below must be non-null; a null makes toString or trim throw, the
                // catch logs it, and nothing is posted.
                params.add(new BasicNameValuePair("uniqID", Profile_ID.toString().trim()));
                params.add(new BasicNameValuePair("wt", wt.toString().trim()));
                params.add(new BasicNameValuePair("bodytype", bodytype.trim()));
                params.add(new BasicNameValuePair("complexion", complexion.trim()));
                params.add(new BasicNameValuePair("specialcase", specialcase.trim()));
                params.add(new BasicNameValuePair("bloodgroup", bloodgroup.trim()));
                params.add(new BasicNameValuePair("foodpref", foodpref.trim()));
                params.add(new BasicNameValuePair("birthtime", birthtime.toString().trim()));
                params.add(new BasicNameValuePair("birthplace", birthplace.toString().trim()));
                params.add(new BasicNameValuePair("subcaste", subcaste.toString().trim()));
                params.add(new BasicNameValuePair("rasi", rasi.trim()));
                params.add(new BasicNameValuePair("horoscope", horoscope.trim()));
                params.add(new BasicNameValuePair("manglik", manglik.trim()));
                params.add(new BasicNameValuePair("aboutme", aboutme.trim()));

                //Posting User Data to Script
                JSONObject json = jsonParserc.makeHttpRequest("https://www.profile-api.example/json/pages/personaldetailnew.php", "POST", params);

                Log.d("Create Response", json.toString());

                // getString throws when the reply has no "message" key; the catch then leaves msg
                // at whatever it held before.
                msg = json.getString("message");


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Dismisses the dialog created in this task's onPreExecute.
            if (pDialog.isShowing())
                pDialog.dismiss();

            // The literal is on the left, so a null msg simply counts as failure.
            if ("Success".equals(msg)) {

                final Dialog dialog = new Dialog(MyPersonnalDetailActivity03.this, R.style.PauseDialog);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Personal Details.");

                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                TextView btntxt = (TextView) dialog.findViewById(R.id.btntxt);
                txt.setText("Personal Details \n Submitted successfully....!");

                CardView submit = (CardView) dialog.findViewById(R.id.submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves on to MyPersonnalDetailActivityOcc03, finishing this screen, and
                        // only then dismisses the dialog.
                        Intent intent = new Intent(getApplicationContext(), MyPersonnalDetailActivityOcc03.class);
                        startActivity(intent);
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
     * Full-record save: sends every loaded field with the edits, then shows a success dialog or an
     * error toast based on the reply's message.
     */
    class CreateCompl extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MyPersonnalDetailActivity03.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... args) {
            msg = null;
            try {
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Profile_ID = (sharedPreferences.getString("uniq_ID", null));

                // A fixed value for the appname parameter, set on each run before it is added.
                appname = "AppMuslim";

                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Parameters are all taken from fields and must be non-null. Any exception while
                // building, sending or reading the request leaves msg null, so the post-execute
                // shows the error toast.
                params.add(new BasicNameValuePair("uniqID", Profile_ID.toString().trim()));
                params.add(new BasicNameValuePair("emailID", emailID.toString().trim()));
                params.add(new BasicNameValuePair("name", name.toString().trim()));
                params.add(new BasicNameValuePair("age", age.toString().trim()));
                params.add(new BasicNameValuePair("sex", sex.toString().trim()));
                params.add(new BasicNameValuePair("mstatus", mstatus.toString().trim()));
                params.add(new BasicNameValuePair("child", child.toString().trim()));
                params.add(new BasicNameValuePair("childLiving", childLiving.toString().trim()));
                params.add(new BasicNameValuePair("religion", religion.toString().trim()));
                params.add(new BasicNameValuePair("employedin", employedin.toString().trim()));

                params.add(new BasicNameValuePair("height", height.toString().trim()));
                params.add(new BasicNameValuePair("heightNo", heightNo.toString().trim()));
                // wt, bodytype, complexion, bloodgroup, subcaste and aboutme hold the values the
                // save click just read; the rest are sent as they were loaded.
                params.add(new BasicNameValuePair("wt", wt.toString().trim()));
                params.add(new BasicNameValuePair("bodytype", bodytype.toString().trim()));
                params.add(new BasicNameValuePair("complexion", complexion.toString().trim()));
                params.add(new BasicNameValuePair("specialcase", specialcase.toString().trim()));
                params.add(new BasicNameValuePair("bloodgroup", bloodgroup.toString().trim()));
                params.add(new BasicNameValuePair("qualification", qualification.toString().trim()));
                params.add(new BasicNameValuePair("qdetail", qdetail.toString().trim()));
                params.add(new BasicNameValuePair("occupation", occupation.toString().trim()));
                params.add(new BasicNameValuePair("occudetail", occudetail.toString().trim()));
                params.add(new BasicNameValuePair("income", income.toString().trim()));
                params.add(new BasicNameValuePair("mtongue", mtongue.toString().trim()));
                params.add(new BasicNameValuePair("caste", caste.toString().trim()));
                // castenobar is set to "" at declaration and by the load when missing, so it is
                // never null here.
                params.add(new BasicNameValuePair("castenobar", castenobar.toString().trim()));
                params.add(new BasicNameValuePair("subcaste", subcaste.toString().trim()));
                params.add(new BasicNameValuePair("gotra", gotra.toString().trim()));
                params.add(new BasicNameValuePair("star", star.toString().trim()));
                params.add(new BasicNameValuePair("rasi", rasi.toString().trim()));
                params.add(new BasicNameValuePair("horoscope", horoscope.toString().trim()));
                params.add(new BasicNameValuePair("manglik", manglik.toString().trim()));
                params.add(new BasicNameValuePair("state1", state1.toString().trim()));
                params.add(new BasicNameValuePair("city", city.toString().trim()));
                params.add(new BasicNameValuePair("address", address.toString().trim()));
                params.add(new BasicNameValuePair("phone", phone.toString().trim()));
                params.add(new BasicNameValuePair("mobile", mobile.toString().trim()));
                params.add(new BasicNameValuePair("aboutme", aboutme.toString().trim()));
                params.add(new BasicNameValuePair("aboutf", aboutf.toString().trim()));
                params.add(new BasicNameValuePair("postedby", postedby.toString().trim()));
                params.add(new BasicNameValuePair("verified", verified.toString().trim()));
                params.add(new BasicNameValuePair("dob", dob.toString().trim()));
                params.add(new BasicNameValuePair("PartnerPref", PartnerPref.toString().trim()));
                params.add(new BasicNameValuePair("Citizenship", Citizenship.toString().trim()));
                params.add(new BasicNameValuePair("Country", Country.toString().trim()));
                // foodpref holds the checked radio label if the member picked one, or the loaded
                // value or its "Vegetarian" default.
                params.add(new BasicNameValuePair("foodpref", foodpref.toString().trim()));
                params.add(new BasicNameValuePair("rstatus", rstatus.toString().trim()));
                params.add(new BasicNameValuePair("incomeno", incomeno.toString().trim()));
                params.add(new BasicNameValuePair("birthplace", birthplace.toString().trim()));
                params.add(new BasicNameValuePair("birthtime", birthtime.toString().trim()));
                params.add(new BasicNameValuePair("gan", gan.toString().trim()));
                params.add(new BasicNameValuePair("nadi", nadi.toString().trim()));
                params.add(new BasicNameValuePair("nri", nri.toString().trim()));
                params.add(new BasicNameValuePair("appname", appname.toString().trim()));

                //Posting User Data to Script
                JSONObject json = jsonParserc.makeHttpRequest("https://www.profile-api.example/json/pages/editmemberprofile.php", "POST", params);

                Log.d("Create Response", json.toString());

                // A missing or JSON-null message becomes "", which the post-execute treats as
                // failure, the same as any reply other than "Success".
                if (json.has("message")) {
                    if (!json.isNull("message")) {
                        msg = json.getString("message");
                    } else
                        msg = "";
                } else
                    msg = "";


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Closes the dialog this task opened before building the popup.
            if (pDialog.isShowing())
                pDialog.dismiss();

            // The success dialog offers one way on, to the next details screen; any other message
            // shows the toast and keeps the member here with the edits still in place.
            if ("Success".equals(msg)) {

                final Dialog dialog = new Dialog(MyPersonnalDetailActivity03.this, R.style.PauseDialog);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Personal Details.");

                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                TextView btntxt = (TextView) dialog.findViewById(R.id.btntxt);
                txt.setText("Personal Details \n Submitted successfully....!");

                CardView submit = (CardView) dialog.findViewById(R.id.submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens MyPersonnalDetailActivityOcc03 and finishes this screen, so back
                        // does not return to the saved form.
                        Intent intent = new Intent(getApplicationContext(), MyPersonnalDetailActivityOcc03.class);
                        startActivity(intent);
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

    private void showProgressDialog() {
        // Creates the dialog only once; if a save task has already replaced pDialog, that dialog
        // is shown again with its own message.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Guards against a dialog that was never created or has already been closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a dialog still showing is not left attached to the
        // closing window.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Loads the profile record into the fields, and shows weight, subcaste, body type, complexion
     * and blood group in their widgets.
     */
    private class Get_Viewdata extends AsyncTask<Void, Void, Void> {
        /**
         * Shows the shared progress dialog while the profile loads; onPostExecute closes it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // With no stored id this is null, toString throws, the catch logs it, userdataID
                // stays null and the post-execute shows the "Server busy" toast.
                final String Profile_id = (sharedPreferences.getString("uniq_ID", null));

                final List<NameValuePair> params = new ArrayList<>();
                // The load sends the id under "userid", while the save tasks send it under
                // "uniqID".
                params.add(new BasicNameValuePair("userid", Profile_id.toString().trim()));

                JSONObject json = jsonParserc.makeHttpRequest("https://www.profile-api.example/json/pages/profile.php", "POST", params);
                Log.d("Create Response", json.toString());

                // A reply without a "Details" array throws here and is caught, leaving every field
                // as it was.
                JSONArray jsonArray = json.getJSONArray("Details");
                // Each element overwrites every field, so with several records the last one wins;
                // an empty array sets nothing and leads to the "Server busy" toast.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Each block has the same shape: a present, non-null value is copied; a
                    // missing key and a JSON null both fall back to the same value, "" here.
                    if (jsonObject.has("userdataID")) {
                        if (!jsonObject.isNull("userdataID")) {
                            userdataID = jsonObject.getString("userdataID");
                        } else
                            userdataID = "";
                    } else
                        userdataID = "";

                    if (jsonObject.has("uniqID")) {
                        if (!jsonObject.isNull("uniqID")) {
                            uniqID = jsonObject.getString("uniqID");
                        } else
                            uniqID = "";
                    } else
                        uniqID = "";

                    if (jsonObject.has("emailID")) {
                        if (!jsonObject.isNull("emailID")) {
                            emailID = jsonObject.getString("emailID");
                        } else
                            emailID = "";
                    } else
                        emailID = "";

                    if (jsonObject.has("name")) {
                        if (!jsonObject.isNull("name")) {
                            name = jsonObject.getString("name");
                        } else
                            name = "";
                    } else
                        name = "";

                    if (jsonObject.has("age")) {
                        if (!jsonObject.isNull("age")) {
                            age = jsonObject.getString("age");
                        } else
                            age = "";
                    } else
                        age = "";

                    if (jsonObject.has("sex")) {
                        if (!jsonObject.isNull("sex")) {
                            sex = jsonObject.getString("sex");
                        } else
                            sex = "";
                    } else
                        sex = "";

                    // A missing or null marital status falls back to "Unmarried" rather than "".
                    if (jsonObject.has("mstatus")) {
                        if (!jsonObject.isNull("mstatus")) {
                            mstatus = jsonObject.getString("mstatus");
                        } else
                            mstatus = "Unmarried";
                    } else
                        mstatus = "Unmarried";

                    // A missing or null child count falls back to "No Of Children", the same text
                    // the post-execute uses for an empty value.
                    if (jsonObject.has("child")) {
                        if (!jsonObject.isNull("child")) {
                            child = jsonObject.getString("child");
                        } else
                            child = "No Of Children";
                    } else
                        child = "No Of Children";

                    if (jsonObject.has("childLiving")) {
                        if (!jsonObject.isNull("childLiving")) {
                            childLiving = jsonObject.getString("childLiving");
                        } else
                            childLiving = "";
                    } else
                        childLiving = "";


                    if (jsonObject.has("religion")) {
                        if (!jsonObject.isNull("religion")) {
                            religion = jsonObject.getString("religion");
                        } else
                            religion = "";
                    } else
                        religion = "";

                    if (jsonObject.has("employedin")) {
                        if (!jsonObject.isNull("employedin")) {
                            employedin = jsonObject.getString("employedin");
                        } else
                            employedin = "";
                    } else
                        employedin = "";


                    if (jsonObject.has("height")) {
                        if (!jsonObject.isNull("height")) {
                            height = jsonObject.getString("height");
                        } else
                            height = "";
                    } else
                        height = "";

                    if (jsonObject.has("heightNo")) {
                        if (!jsonObject.isNull("heightNo")) {
                            heightNo = jsonObject.getString("heightNo");
                        } else
                            heightNo = "";
                    } else
                        heightNo = "";

                    // The loaded weight is later written into the weight input, which the save
                    // reads back.
                    if (jsonObject.has("wt")) {
                        if (!jsonObject.isNull("wt")) {
                            wt = jsonObject.getString("wt");
                        } else
                            wt = "";
                    } else
                        wt = "";


                    // Body type falls back to "Average", so the picker shows a value even for a
                    // record without one.
                    if (jsonObject.has("bodytype")) {
                        if (!jsonObject.isNull("bodytype")) {
                            bodytype = jsonObject.getString("bodytype");
                        } else
                            bodytype = "Average";
                    } else
                        bodytype = "Average";


                    if (jsonObject.has("complexion")) {
                        if (!jsonObject.isNull("complexion")) {
                            complexion = jsonObject.getString("complexion");
                        } else
                            complexion = "";
                    } else
                        complexion = "";

                    // Special case falls back to "Normal"; the save posts it unchanged because
                    // this screen has no input for it.
                    if (jsonObject.has("specialcase")) {
                        if (!jsonObject.isNull("specialcase")) {
                            specialcase = jsonObject.getString("specialcase");
                        } else
                            specialcase = "Normal";
                    } else
                        specialcase = "Normal";

                    if (jsonObject.has("bloodgroup")) {
                        if (!jsonObject.isNull("bloodgroup")) {
                            bloodgroup = jsonObject.getString("bloodgroup");
                        } else
                            bloodgroup = "";
                    } else
                        bloodgroup = "";


                    if (jsonObject.has("qualification")) {
                        if (!jsonObject.isNull("qualification")) {
                            qualification = jsonObject.getString("qualification");
                        } else
                            qualification = "";
                    } else
                        qualification = "";


                    if (jsonObject.has("qdetail")) {
                        if (!jsonObject.isNull("qdetail")) {
                            qdetail = jsonObject.getString("qdetail");
                        } else
                            qdetail = "";
                    } else
                        qdetail = "";

                    if (jsonObject.has("occupation")) {
                        if (!jsonObject.isNull("occupation")) {
                            occupation = jsonObject.getString("occupation");
                        } else
                            occupation = "";
                    } else
                        occupation = "";

                    if (jsonObject.has("occudetail")) {
                        if (!jsonObject.isNull("occudetail")) {
                            occudetail = jsonObject.getString("occudetail");
                        } else
                            occudetail = "";
                    } else
                        occudetail = "";

                    if (jsonObject.has("income")) {
                        if (!jsonObject.isNull("income")) {
                            income = jsonObject.getString("income");
                        } else
                            income = "";
                    } else
                        income = "";

                    // Falls back to "" here; the post-execute then turns that empty value into
                    // "Hindi".
                    if (jsonObject.has("mtongue")) {
                        if (!jsonObject.isNull("mtongue")) {
                            mtongue = jsonObject.getString("mtongue");
                        } else
                            mtongue = "";
                    } else
                        mtongue = "";

                    if (jsonObject.has("caste")) {
                        if (!jsonObject.isNull("caste")) {
                            caste = jsonObject.getString("caste");
                        } else
                            caste = "";
                    } else
                        caste = "";

                    if (jsonObject.has("subcaste")) {
                        if (!jsonObject.isNull("subcaste")) {
                            subcaste = jsonObject.getString("subcaste");
                        } else
                            subcaste = "";
                    } else
                        subcaste = "";

                    if (jsonObject.has("castenobar")) {
                        if (!jsonObject.isNull("castenobar")) {
                            castenobar = jsonObject.getString("castenobar");
                        } else
                            castenobar = "";
                    } else
                        castenobar = "";

                    if (jsonObject.has("gotra")) {
                        if (!jsonObject.isNull("gotra")) {
                            gotra = jsonObject.getString("gotra");
                        } else
                            gotra = "";
                    } else
                        gotra = "";

                    if (jsonObject.has("star")) {
                        if (!jsonObject.isNull("star")) {
                            star = jsonObject.getString("star");
                        } else
                            star = "";
                    } else
                        star = "";

                    if (jsonObject.has("rasi")) {
                        if (!jsonObject.isNull("rasi")) {
                            rasi = jsonObject.getString("rasi");
                        } else
                            rasi = "";
                    } else
                        rasi = "";

                    // Horoscope and manglik fall back to "Does not Matter" and "No".
                    if (jsonObject.has("horoscope")) {
                        if (!jsonObject.isNull("horoscope")) {
                            horoscope = jsonObject.getString("horoscope");
                        } else
                            horoscope = "Does not Matter";
                    } else
                        horoscope = "Does not Matter";

                    if (jsonObject.has("manglik")) {
                        if (!jsonObject.isNull("manglik")) {
                            manglik = jsonObject.getString("manglik");
                        } else
                            manglik = "No";
                    } else
                        manglik = "No";

                    if (jsonObject.has("state1")) {
                        if (!jsonObject.isNull("state1")) {
                            state1 = jsonObject.getString("state1");
                        } else
                            state1 = "";
                    } else
                        state1 = "";

                    if (jsonObject.has("city")) {
                        if (!jsonObject.isNull("city")) {
                            city = jsonObject.getString("city");
                        } else
                            city = "";
                    } else
                        city = "";

                    if (jsonObject.has("address")) {
                        if (!jsonObject.isNull("address")) {
                            address = jsonObject.getString("address");
                        } else
                            address = "";
                    } else
                        address = "";

                    if (jsonObject.has("phone")) {
                        if (!jsonObject.isNull("phone")) {
                            phone = jsonObject.getString("phone");
                        } else
                            phone = "";
                    } else
                        phone = "";

                    if (jsonObject.has("mobile")) {
                        if (!jsonObject.isNull("mobile")) {
                            mobile = jsonObject.getString("mobile");
                        } else
                            mobile = "";
                    } else
                        mobile = "";

                    if (jsonObject.has("aboutme")) {
                        if (!jsonObject.isNull("aboutme")) {
                            aboutme = jsonObject.getString("aboutme");
                        } else
                            aboutme = "";
                    } else
                        aboutme = "";

                    if (jsonObject.has("aboutf")) {
                        if (!jsonObject.isNull("aboutf")) {
                            aboutf = jsonObject.getString("aboutf");
                        } else
                            aboutf = "";
                    } else
                        aboutf = "";

                    if (jsonObject.has("postedby")) {
                        if (!jsonObject.isNull("postedby")) {
                            postedby = jsonObject.getString("postedby");
                        } else
                            postedby = "";
                    } else
                        postedby = "";


                    if (jsonObject.has("dop")) {
                        if (!jsonObject.isNull("dop")) {
                            dop = jsonObject.getString("dop");
                        } else
                            dop = "";
                    } else
                        dop = "";

                    if (jsonObject.has("verified")) {
                        if (!jsonObject.isNull("verified")) {
                            verified = jsonObject.getString("verified");
                        } else
                            verified = "";
                    } else
                        verified = "";

                    if (jsonObject.has("membertype")) {
                        if (!jsonObject.isNull("membertype")) {
                            membertype = jsonObject.getString("membertype");
                        } else
                            membertype = "";
                    } else
                        membertype = "";


                    if (jsonObject.has("photo")) {
                        if (!jsonObject.isNull("photo")) {
                            photo = jsonObject.getString("photo");
                        } else
                            photo = "";
                    } else
                        photo = "";


                    if (jsonObject.has("dob")) {
                        if (!jsonObject.isNull("dob")) {
                            dob = jsonObject.getString("dob");
                        } else
                            dob = "";
                    } else
                        dob = "";


                    if (jsonObject.has("photo1")) {
                        if (!jsonObject.isNull("photo1")) {
                            photo1 = jsonObject.getString("photo1");
                        } else
                            photo1 = "";
                    } else
                        photo1 = "";


                    if (jsonObject.has("photo2")) {
                        if (!jsonObject.isNull("photo2")) {
                            photo2 = jsonObject.getString("photo2");
                        } else
                            photo2 = "";
                    } else
                        photo2 = "";

                    if (jsonObject.has("PartnerPref")) {
                        if (!jsonObject.isNull("PartnerPref")) {
                            PartnerPref = jsonObject.getString("PartnerPref");
                        } else
                            PartnerPref = "";
                    } else
                        PartnerPref = "";


                    // Citizenship falls back to "India" when missing or null.
                    if (jsonObject.has("Citizenship")) {
                        if (!jsonObject.isNull("Citizenship")) {
                            Citizenship = jsonObject.getString("Citizenship");
                        } else
                            Citizenship = "India";
                    } else
                        Citizenship = "India";


                    if (jsonObject.has("Country")) {
                        if (!jsonObject.isNull("Country")) {
                            Country = jsonObject.getString("Country");
                        } else
                            Country = "";
                    } else
                        Country = "";

                    // The loaded food preference is sent unchanged unless the member checks one of
                    // the radio buttons.
                    if (jsonObject.has("foodpref")) {
                        if (!jsonObject.isNull("foodpref")) {
                            foodpref = jsonObject.getString("foodpref");
                        } else
                            foodpref = "Vegetarian";
                    } else
                        foodpref = "Vegetarian";

                    // Residence status falls back to "Permanent resident".
                    if (jsonObject.has("rstatus")) {
                        if (!jsonObject.isNull("rstatus")) {
                            rstatus = jsonObject.getString("rstatus");
                        } else
                            rstatus = "Permanent resident";
                    } else
                        rstatus = "Permanent resident";

                    if (jsonObject.has("incomeno")) {
                        if (!jsonObject.isNull("incomeno")) {
                            incomeno = jsonObject.getString("incomeno");
                        } else
                            incomeno = "";
                    } else
                        incomeno = "";

                    if (jsonObject.has("birthplace")) {
                        if (!jsonObject.isNull("birthplace")) {
                            birthplace = jsonObject.getString("birthplace");
                        } else
                            birthplace = "";
                    } else
                        birthplace = "";

                    if (jsonObject.has("birthtime")) {
                        if (!jsonObject.isNull("birthtime")) {
                            birthtime = jsonObject.getString("birthtime");
                        } else
                            birthtime = "";
                    } else
                        birthtime = "";

                    if (jsonObject.has("gan")) {
                        if (!jsonObject.isNull("gan")) {
                            gan = jsonObject.getString("gan");
                        } else
                            gan = "";
                    } else
                        gan = "";

                    if (jsonObject.has("nadi")) {
                        if (!jsonObject.isNull("nadi")) {
                            nadi = jsonObject.getString("nadi");
                        } else
                            nadi = "";
                    } else
                        nadi = "";

                    // nri falls back to "No".
                    if (jsonObject.has("nri")) {
                        if (!jsonObject.isNull("nri")) {
                            nri = jsonObject.getString("nri");
                        } else
                            nri = "No";
                    } else
                        nri = "No";

                }
            } catch (Exception e) {
                // An exception part way through leaves the fields already set and the later ones
                // at their previous values, which may be null.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * isDestroyed needs API 17; the annotation silences the lint check for it.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A destroyed activity gets no view updates; onDestroy has already dismissed the
            // progress dialog.
            if (isDestroyed()) {
                return;
            }

            dismissProgressDialog();

            // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A non-empty userdataID means at least one record was parsed; otherwise only
                    // the toast is shown and the fields keep what they hold.
                    if (userdataID != null && !userdataID.isEmpty()) {

                        // This second pass catches values the server sent as empty strings, which
                        // the load copied as they were, for example a foodpref of "" becomes
                        // "Vegetarian".
                        if (rstatus == null || rstatus.isEmpty())
                            rstatus = "Permanent resident";

                        if (foodpref == null || foodpref.isEmpty())
                            foodpref = "Vegetarian";

                        if (Citizenship == null || Citizenship.isEmpty())
                            Citizenship = "India";

                        if (manglik == null || manglik.isEmpty())
                            manglik = "No";

                        if (horoscope == null || horoscope.isEmpty())
                            horoscope = "Does not Matter";

                        // mtongue gets its "Hindi" default only here, since the load falls back to
                        // "".
                        if (mtongue == null || mtongue.isEmpty())
                            mtongue = "Hindi";

                        if (specialcase == null || specialcase.isEmpty())
                            specialcase = "Normal";

                        if (bodytype == null || bodytype.isEmpty())
                            bodytype = "Average";

                        // employedin and religion also get defaults only here: "Not working" and
                        // "Muslim".
                        if (employedin == null || employedin.isEmpty())
                            employedin = "Not working";

                        if (religion == null || religion.isEmpty())
                            religion = "Muslim";

                        if (child == null || child.isEmpty())
                            child = "No Of Children";

                        if (mstatus == null || mstatus.isEmpty())
                            mstatus = "Unmarried";

                        // Shows the loaded values in the widgets that the save reads back.
                        actv.setText(wt);
                        edsubcaste.setText(subcaste);
                        // bodytype is shown after its default is applied, so an empty value
                        // appears as "Average".
                        radioBodyType.setText(bodytype);
                        // Complexion and blood group have no default, so empty values leave the
                        // pickers blank and the save then sends "" for them.
                        spinner_Compl.setText(complexion);
                        spinnerB_Group.setText(bloodgroup);

                    } else {
                        // Shown when no record was loaded, including when the request or the
                        // parsing failed.
                        Toast.makeText(getApplicationContext(), "Server busy please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
