/*
 * Collects a new member's sign-up details on one screen and sends them to the server. onCreate
 * finds the views, fills the posted-by spinner and wires two listeners. Tapping the date-of-birth
 * text opens a date picker that writes the chosen date back into that text. Tapping the register
 * card copies every input into the String fields and checks them in order; only when all pass and
 * a network is up does it call register(). register() reads those same fields, so it depends on
 * the click handler having just filled them, and hands the request and the next screen's class to
 * LoginActivity.AccountRequest.
 */
package com.alrarix.MuslimCommunityRishtey.LoginPagepackage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Step 1 of sign-up: name, e-mail, password, mobile, gender, date of birth and who posts the
 * profile go to registration.php; the new member is then logged in (LoginDetails, as login does)
 * and the sign-up continues with PersonalDetailsActivity02.
 */
public class RegistrationActivity01 extends Activity {

    EditText editName, editEmail, editPassword, editMobile;
    RadioGroup radioGender;
    TextView txtDob;
    Spinner spinnerPostedBy;
    CardView card_register;
    /**
     * Values from the last register tap, trimmed. The click handler writes them and register()
     * reads them, so they only mean something after a tap.
     */
    String name, email, password, mobile, sex, dob, postedby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; requesting one
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registration01);
        editName = (EditText) findViewById(R.id.editName);
        editEmail = (EditText) findViewById(R.id.editEmail);
        editPassword = (EditText) findViewById(R.id.editPassword);
        editMobile = (EditText) findViewById(R.id.editMobile);
        radioGender = (RadioGroup) findViewById(R.id.radioGender);
        txtDob = (TextView) findViewById(R.id.txtDob);
        spinnerPostedBy = (Spinner) findViewById(R.id.spinnerPostedBy);
        card_register = (CardView) findViewById(R.id.card_register);

        ArrayList<String> postedByList = new ArrayList<>();
        postedByList.add("Self");
        postedByList.add("Parent");
        postedByList.add("Sibling");
        postedByList.add("Relative");
        postedByList.add("Friend");
        // The label picked here is sent to the server unchanged as postedby, so editing these
        // strings changes what is stored.
        spinnerPostedBy.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, postedByList));

        txtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The picker starts on today's day and month, in the year eighteen years before
                // the current one.
                new DatePickerDialog(RegistrationActivity01.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker counts months from 0, hence month + 1. The result is
                        // day-month-year with zero padding: day 5 of month index 0 becomes 05-01
                        // followed by the four-digit year. Locale.US keeps the digits ASCII
                        // whatever the device locale.
                        txtDob.setText(String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year));
                    }
                }, c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        card_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = editName.getText().toString().trim();
                email = editEmail.getText().toString().trim();
                password = editPassword.getText().toString().trim();
                mobile = editMobile.getText().toString().trim();
                sex = ((RadioButton) findViewById(radioGender.getCheckedRadioButtonId())).getText().toString().trim();
                dob = txtDob.getText().toString().trim();
                postedby = spinnerPostedBy.getSelectedItem().toString();
                // Fields are checked in this order and only the first empty one is reported; the
                // snackbar is anchored on the tapped card.
                if (name.isEmpty()) {
                    Snackbar.make(v, "Please Enter Name ..!", Snackbar.LENGTH_LONG).show();
                } else if (email.isEmpty()) {
                    Snackbar.make(v, "Please Enter Email Id ..!", Snackbar.LENGTH_LONG).show();
                } else if (password.isEmpty()) {
                    Snackbar.make(v, "Please Enter Password ..!", Snackbar.LENGTH_LONG).show();
                } else if (mobile.isEmpty()) {
                    Snackbar.make(v, "Please Enter Mobile No ..!", Snackbar.LENGTH_LONG).show();
                } else if (dob.isEmpty()) {
                    Snackbar.make(v, "Please Select Date of Birth ..!", Snackbar.LENGTH_LONG).show();
                } else if (!AppValidations.isNetworkConnected(RegistrationActivity01.this)) {
                    AlertManager.showDialog(RegistrationActivity01.this, getString(R.string.alert_title),
                            "Please connect to working Internet connection..!", getString(R.string.ok));
                } else {
                    register();
                }
            }
        });
    }

    /**
     * Builds the form from the fields the click handler set, including the constant appname. The
     * tests' AppRun.register posts the same keys to registration.php, so the two must change
     * together.
     */
    private void register() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("emailID", email));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("sex", sex));
        params.add(new BasicNameValuePair("dob", dob));
        params.add(new BasicNameValuePair("postedby", postedby));
        params.add(new BasicNameValuePair("appname", "AppMuslim"));
        // AccountRequest receives the register card and PersonalDetailsActivity02, the screen the
        // sign-up continues with; execute() starts it.
        new LoginActivity.AccountRequest(this, card_register, "https://www.matrimony.example/json/pages/registration.php",
                params, PersonalDetailsActivity02.class).execute();
    }
}
