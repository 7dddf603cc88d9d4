/*
 * Drives sign-up and profile editing through the app's real screens, then reads back from the
 * server what was stored and compares it field by field. signUp produces a fresh member at step 2
 * from a timestamped e-mail, so repeated runs never reuse an address. Each step is then filled in,
 * saved with its card button, confirmed in its success dialog and followed to the next activity
 * with next. pick and row operate the app's popup list pickers by visible text, assertStarted
 * consumes launched intents, and get and fetch read server pages and files directly. Several tests
 * read or overwrite uniq_ID in the "LoginDetails" preferences, which is where the app keeps the
 * current member id.
 */
package com.alrarix.MuslimCommunityRishtey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.EditPhysicalAttributesFragment;
import com.alrarix.MuslimCommunityRishtey.HelpClass.CheckItem;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ManageProfileActivity;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.AddPhotograph06;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.FamilyDetailActivity04;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.MyPersonnalDetailActivity03;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.MyPersonnalDetailActivityOcc03;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.PartnerPreferenceActivity05;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.PersonalDetailsActivity02;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.RegistrationActivity01;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Sign-up from the login screen's Register link through the six steps, and "Edit profile" from the home
 * screen's drawer, against the stand-in server.
 */
public class SignUpTest extends AppRun {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Walks all six steps, filling every field, and then checks each stored value, including the
     * uploaded photo bytes.
     */
    @Test
    public void signUpInSixStepsStoresWhatWasEntered() throws Exception {
        // System.nanoTime makes the address unique on each run, so registration never fails with
        // "already registered".
        String email = "noor" + System.nanoTime() + "@example.com";
        PersonalDetailsActivity02 personal = signUp(email);
        // The member id is read from the "LoginDetails" preferences (mode 0, private), where
        // registration left it; every later server read uses it.
        String id = personal.getSharedPreferences("LoginDetails", 0).getString("uniq_ID", null);
        assertNotNull(id);

        ((Spinner) personal.findViewById(R.id.spMaritalStatus)).setSelection(1);
        settle();
        // Index 1 of the marital status spinner is the entry stored as "Divorced", and selecting
        // it makes the children card visible.
        assertEquals(View.VISIBLE, personal.findViewById(R.id.card_view03).getVisibility());
        ((Spinner) personal.findViewById(R.id.spinnerNoChildren)).setSelection(2);
        // Spinner positions and stored values are not the same numbers: index 2 of the children
        // spinner is saved as child "1".
        click(personal, R.id.radio_LiveWithMe);
        // Rows are picked by visible text rather than by position, so the test does not depend on
        // the order of the lists.
        pick(personal.findViewById(R.id.spinnerHeight), "5ft-152cm");
        pick(personal.findViewById(R.id.spinnerCountry), "India");
        pick(personal.findViewById(R.id.spinnerSelect_State), "Kerala");
        // The settle() between state and city lets work started by the state choice finish before
        // the city popup is searched for its row.
        settle();
        pick(personal.findViewById(R.id.spinnerSelect_City), "Kochi");
        type(personal, R.id.ed_contactadd, "12 Marine Drive");
        // Every step ends the same way: click its save card, settle while the save completes,
        // confirm the success dialog, then take the activity that was started with next.
        click(personal, R.id.card_view51);
        settle();
        confirm();
        // next returns the activity launched from the previous step, so each step runs as a fresh
        // activity instance.
        MyPersonnalDetailActivity03 about = next(personal, MyPersonnalDetailActivity03.class);
        settle();

        type(about, R.id.autoWeight, "58");
        pick(about.findViewById(R.id.radioBodyType), "Slim");
        pick(about.findViewById(R.id.spinner_Compl), "Wheatish");
        pick(about.findViewById(R.id.spinnerB_Group), "AB+");
        click(about, R.id.radio_NonVegetarian);
        type(about, R.id.edsubcaste, "Mappila");
        type(about, R.id.edaboutme, "Teacher who likes hiking");
        // card_view52 is the save card on this step and also on the occupation step.
        click(about, R.id.card_view52);
        settle();
        confirm();
        MyPersonnalDetailActivityOcc03 work = next(about, MyPersonnalDetailActivityOcc03.class);
        settle();

        pick(work.findViewById(R.id.spinnerEducation), "M.A.");
        type(work, R.id.qdetail, "English literature");
        pick(work.findViewById(R.id.spinnerOccupation), "Teacher");
        type(work, R.id.edOccup1, "High school");
        ((Spinner) work.findViewById(R.id.spMaritalStatus)).setSelection(1);
        // The income is chosen as a display string, and that same string is what gets stored.
        pick(work.findViewById(R.id.spi_SIPYear), "Rs. 3,00,001 - 4,00,000");
        // This radio is stored as rstatus "Work permit".
        click(work, R.id.radio_WorkPermit);
        click(work, R.id.card_view52);
        settle();
        confirm();
        FamilyDetailActivity04 family = next(work, FamilyDetailActivity04.class);
        settle();

        // Family and partner steps open with a dialog; submit ("Fill Now") shows the form, while
        // the later button skips the step, as the optional-steps test does.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick(); // "Fill Now"
        click(family, R.id.radio_T_nal);
        click(family, R.id.radio_Joint);
        click(family, R.id.radio_Upper_MClass);
        pick(family.findViewById(R.id.f_Occupation), "Business");
        pick(family.findViewById(R.id.m_Occupation), "Housewife");
        ((Spinner) family.findViewById(R.id.spinnerS_Details)).setSelection(2);
        ((Spinner) family.findViewById(R.id.spinnerNoB_Married)).setSelection(1);
        ((Spinner) family.findViewById(R.id.spinnerN_Sisters)).setSelection(1);
        ((Spinner) family.findViewById(R.id.spinnerN_SMarried)).setSelection(0);
        // The four count spinners set by position above are stored as brother "2", bMarried "1",
        // sister "1" and sMarried "0", so on these lists the position equals the stored count.
        type(family, R.id.A_Fo, "Malabar");
        type(family, R.id.edmy_family, "A small close family");
        click(family, R.id.card_view13);
        settle();
        confirm();
        PartnerPreferenceActivity05 partner = next(family, PartnerPreferenceActivity05.class);
        settle();

        // The same "Fill Now" dialog opens the partner form.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick(); // "Fill Now"
        pick(partner.findViewById(R.id.StartAge), "26");
        pick(partner.findViewById(R.id.EndAge), "34");
        pick(partner.findViewById(R.id.sSHPartner), "5ft.6in-167cm");
        pick(partner.findViewById(R.id.sEHPartner), "6ft-182cm");
        // Several texts make a multi-select pick; pick clicks each row and then OK, and the server
        // stores the selected values comma-joined.
        pick(partner.findViewById(R.id.edmotherth), "Urdu", "Malayalam");
        pick(partner.findViewById(R.id.edReligion), "Muslim");
        // Settling after the religion choice lets dependent work finish before the caste popup is
        // opened.
        settle();
        pick(partner.findViewById(R.id.edCastD), "Sunni", "Syed");
        pick(partner.findViewById(R.id.ed_Educations), "B.A.", "M.A.");
        pick(partner.findViewById(R.id.ed_Occupation), "Teacher", "Doctor");
        click(partner, R.id.radio_Private);
        // The income bounds are picked as plain numbers, unlike the display string on the
        // occupation step.
        pick(partner.findViewById(R.id.spiIncomeMin), "300001");
        pick(partner.findViewById(R.id.spIncomeMax), "1000001");
        pick(partner.findViewById(R.id.sCitizenshipy), "India");
        pick(partner.findViewById(R.id.sCountryLivingin), "India");
        settle();
        // State of residence is chosen only after settling on the country-living-in choice.
        pick(partner.findViewById(R.id.ed_ReState), "Kerala", "Delhi");
        click(partner, R.id.card_view43);
        settle();
        confirm();
        AddPhotograph06 photo = next(partner, AddPhotograph06.class);

        // The choose card must start an ACTION_GET_CONTENT request for a result; the test captures
        // it and answers with a file URI, as the system picker would.
        click(photo, R.id.card_choose);
        ShadowActivity.IntentForResult pickImage = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pickImage.intent.getAction());
        // A temporary file holds the known PNG bytes, so the bytes served back at the end can be
        // compared exactly.
        File png = File.createTempFile("photo", ".png");
        Files.write(png.toPath(), PNG);
        shadowOf(photo).receiveResult(pickImage.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        click(photo, R.id.card_upload);
        // The upload runs asynchronously, so waitFor polls until the snackbar shows the success
        // text.
        waitFor("the upload", () -> "Photo Uploaded Successfully..!".equals(snackbar(photo)));
        click(photo, R.id.card_finish);
        // Finishing the last step lands on the home screen.
        assertStarted(photo, HomePageActivity.class);

        // The profile is read back by member id and compared with what each step entered.
        JSONObject p = call("profile.php", "userid", id).getJSONArray("Details").getJSONObject(0);
        assertEquals("Divorced", p.getString("mstatus"));
        assertEquals("1", p.getString("child"));
        assertEquals("Living with me", p.getString("childLiving"));
        assertEquals("5ft-152cm", p.getString("height"));
        assertEquals("20", p.getString("heightNo"));
        assertEquals("India", p.getString("Country"));
        assertEquals("Kerala", p.getString("state1"));
        assertEquals("Kochi", p.getString("city"));
        assertEquals("12 Marine Drive", p.getString("address"));
        assertEquals("58", p.getString("wt"));
        assertEquals("Slim", p.getString("bodytype"));
        assertEquals("Wheatish", p.getString("complexion"));
        assertEquals("AB+", p.getString("bloodgroup"));
        assertEquals("Non-Vegetarian", p.getString("foodpref"));
        assertEquals("Mappila", p.getString("subcaste"));
        assertEquals("Teacher who likes hiking", p.getString("aboutme"));
        assertEquals("M.A.", p.getString("qualification"));
        assertEquals("English literature", p.getString("qdetail"));
        assertEquals("Teacher", p.getString("occupation"));
        assertEquals("High school", p.getString("occudetail"));
        assertEquals("Private", p.getString("employedin"));
        assertEquals("Rs. 3,00,001 - 4,00,000", p.getString("income"));
        assertEquals("Work permit", p.getString("rstatus"));
        // Name, sex and date of birth come from step 1, as filled in by signUp.
        assertEquals("Noor Test", p.getString("name"));
        assertEquals("Female", p.getString("sex"));
        assertEquals("14-03-1996", p.getString("dob"));

        // Family details are fetched with a GET query string through get; the profile and partner
        // pages are read through call.
        JSONObject f = get("familydetails.php?userid=" + id).getJSONArray("FamilyDetails").getJSONObject(0);
        assertEquals("Traditional", f.getString("familyValues"));
        assertEquals("Joint", f.getString("familyType"));
        assertEquals("Upper Middle Class", f.getString("familyStatus"));
        assertEquals("Business", f.getString("fOccupation"));
        assertEquals("Housewife", f.getString("mOccupation"));
        assertEquals("2", f.getString("brother"));
        assertEquals("1", f.getString("bMarried"));
        assertEquals("1", f.getString("sister"));
        assertEquals("0", f.getString("sMarried"));
        assertEquals("Malabar", f.getString("ancestralOrigin"));
        assertEquals("A small close family", f.getString("aboutf"));

        JSONObject pp = call("partnerdetails.php", "userid", id).getJSONArray("PartnerDetails").getJSONObject(0);
        assertEquals("26", pp.getString("agex"));
        assertEquals("34", pp.getString("agey"));
        assertEquals("5ft.6in-167cm", pp.getString("heightx"));
        assertEquals("6ft-182cm", pp.getString("heighty"));
        assertEquals("Urdu,Malayalam", pp.getString("mtongue"));
        assertEquals("Muslim", pp.getString("religion"));
        assertEquals("Sunni,Syed", pp.getString("caste"));
        assertEquals("B.A.,M.A.", pp.getString("education"));
        // The stored order is not always the click order: occupation picked as Teacher then Doctor
        // comes back as "Doctor,Teacher", and the states as "Delhi,Kerala".
        assertEquals("Doctor,Teacher", pp.getString("occupation"));
        assertEquals("Private", pp.getString("employedin"));
        assertEquals("300001", pp.getString("minincome"));
        assertEquals("1000001", pp.getString("maxincome"));
        assertEquals("India", pp.getString("Citizenship"));
        assertEquals("India", pp.getString("Country"));
        assertEquals("Delhi,Kerala", pp.getString("state1"));

        // A non-empty photo path, plus byte equality with the uploaded PNG, checks the upload from
        // start to finish.
        String path = call("profile.php", "userid", id).getJSONArray("Details").getJSONObject(0).getString("photo");
        assertFalse(path.isEmpty());
        assertArrayEquals(PNG, fetch("http://www.matrimony.example/" + path));
    }

    /**
     * Fills only the first two steps, skips the rest in the ways each step offers, and checks that
     * the skipped steps stored nothing.
     */
    @Test
    public void optionalStepsSkipToTheNextStep() throws Exception {
        PersonalDetailsActivity02 personal = signUp("sami" + System.nanoTime() + "@example.com");
        String id = personal.getSharedPreferences("LoginDetails", 0).getString("uniq_ID", null);
        pick(personal.findViewById(R.id.spinnerHeight), "5ft.8in-172cm");
        // a country other than India has its own state, city and address fields
        pick(personal.findViewById(R.id.spinnerCountry), "United Kingdom");
        // Choosing a country other than India hides the India layout and shows the other-country
        // layout.
        assertEquals(View.GONE, personal.findViewById(R.id.layoutIndia).getVisibility());
        assertEquals(View.VISIBLE, personal.findViewById(R.id.otherLyout).getVisibility());
        pick(personal.findViewById(R.id.stateOther), "Any");
        pick(personal.findViewById(R.id.txtothercity), "Other");
        type(personal, R.id.txtotherNRI, "5 Baker Street, London");
        click(personal, R.id.card_view51);
        settle();
        confirm();
        MyPersonnalDetailActivity03 about = next(personal, MyPersonnalDetailActivity03.class);
        settle();
        type(about, R.id.edaboutme, "Engineer in London");
        click(about, R.id.card_view52);
        settle();
        confirm();
        MyPersonnalDetailActivityOcc03 work = next(about, MyPersonnalDetailActivityOcc03.class);
        settle();

        // The occupation step's skip card moves on without saving, so qualification comes back
        // empty.
        click(work, R.id.card_view53); // Skip
        FamilyDetailActivity04 family = next(work, FamilyDetailActivity04.class);
        settle();
        // The later button on the dialog skips the family step entirely.
        ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();
        PartnerPreferenceActivity05 partner = next(family, PartnerPreferenceActivity05.class);
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();
        AddPhotograph06 photo = next(partner, AddPhotograph06.class);
        // The photo step is skipped with txtSkip, which also leads to the home screen.
        click(photo, R.id.txtSkip);
        assertStarted(photo, HomePageActivity.class);
        settle();

        JSONObject p = call("profile.php", "userid", id).getJSONArray("Details").getJSONObject(0);
        assertEquals("United Kingdom", p.getString("Country"));
        assertEquals("Any", p.getString("state1"));
        assertEquals("Other", p.getString("city"));
        assertEquals("5 Baker Street, London", p.getString("address"));
        assertEquals("Engineer in London", p.getString("aboutme"));
        // Skipped steps leave empty profile fields, a "No Record Found" message for family details
        // and an empty partner array.
        assertEquals("", p.getString("qualification"));
        assertEquals("", p.getString("photo"));
        assertEquals("No Record Found", get("familydetails.php?userid=" + id).getString("message"));
        assertEquals(0, call("partnerdetails.php", "userid", id).getJSONArray("PartnerDetails").length());
    }

    /**
     * Checks that validation messages and a duplicate e-mail each keep the user on the current
     * step with no activity started.
     */
    @Test
    public void takenEmailOrEmptyRequiredFieldKeepsTheStep() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.txtRegister);
        RegistrationActivity01 reg = next(login, RegistrationActivity01.class);
        // Clicking register with nothing typed reports the missing name first; checks stop at the
        // first missing field.
        click(reg, R.id.card_register);
        assertEquals("Please Enter Name ..!", snackbar(reg));
        type(reg, R.id.editName, "Amina Again");
        type(reg, R.id.editEmail, "amina@example.com");
        type(reg, R.id.editPassword, "other1");
        type(reg, R.id.editMobile, "9000000000");
        click(reg, R.id.card_register);
        assertEquals("Please Select Date of Birth ..!", snackbar(reg));
        // The date dialog is accepted at its default date; any date satisfies the required-field
        // check.
        click(reg, R.id.txtDob);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date listener fill the field before the next register
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        click(reg, R.id.card_register);
        // The duplicate e-mail is rejected by the server asynchronously, so the test waits for the
        // snackbar.
        waitFor("the answer", () -> "Email Id already registered".equals(snackbar(reg)));
        // The screen must neither finish nor start the next step after a rejection.
        assertFalse(reg.isFinishing());
        assertNull(shadowOf(reg).getNextStartedActivity());

        PersonalDetailsActivity02 personal = signUp("rafi" + System.nanoTime() + "@example.com");
        // Saving an empty step 2 reports the height first; once height and country are set, the
        // missing state is reported next.
        click(personal, R.id.card_view51);
        assertEquals("Plese Select Your Height..!", snackbar(personal));
        pick(personal.findViewById(R.id.spinnerHeight), "5ft.8in-172cm");
        pick(personal.findViewById(R.id.spinnerCountry), "India");
        click(personal, R.id.card_view51);
        assertEquals("Plese Select State Name ...!", snackbar(personal));
        // Settling before the final checks makes sure no deferred work started a navigation.
        settle();
        assertFalse(personal.isFinishing());
        assertNull(shadowOf(personal).getNextStartedActivity());
    }

    /**
     * Opens edit profile from the drawer, checks where each part leads, then edits and saves the
     * physical attributes fragment.
     */
    @Test
    public void editProfileOpensEachPartAndSavesPhysicalAttributes() throws Exception {
        // member[0] is the id used for server calls, and member[1] is the value passed to login
        // and home.
        String[] member = register("Hina Edit", "Female", "01-06-1995");
        String id = member[0];
        // The physical attributes are seeded on the server, so the form has known values to load.
        call("editmemberprofile.php", "uniqID", id, "wt", "60", "bodytype", "Slim", "complexion", "Fair",
                "bloodgroup", "B+", "foodpref", "Non-Vegetarian");

        HomePageActivity home = home(member[1]);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer handler is called directly with the menu item, instead of by opening the
        // drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.menu_edirprofile));
        ManageProfileActivity manage = next(home, ManageProfileActivity.class);
        // entries and screens are parallel arrays: the card at index i must launch the class at
        // the same index.
        int[] entries = {R.id.card_personal, R.id.card_aboutme, R.id.card_education, R.id.card_family,
                R.id.card_partner, R.id.card_photos};
        Class<?>[] screens = {PersonalDetailsActivity02.class, MyPersonnalDetailActivity03.class,
                MyPersonnalDetailActivityOcc03.class, FamilyDetailActivity04.class, PartnerPreferenceActivity05.class,
                AddPhotograph06.class};
        // assertStarted consumes one started intent per call, so each iteration checks only the
        // launch from its own click.
        for (int i = 0; i < entries.length; i++) {
            click(manage, entries[i]);
            assertStarted(manage, screens[i]);
        }

        // Unlike the other cards, this card starts no activity; it puts a fragment into
        // frag_container and hides scrollManage.
        click(manage, R.id.card_physical);
        // Idling the main looper commits the fragment transaction before findFragmentById is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment physical = manage.getFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(physical instanceof EditPhysicalAttributesFragment);
        assertEquals(View.GONE, manage.findViewById(R.id.scrollManage).getVisibility());
        // Settling lets the profile load fill the form before its values are read.
        settle();
        View form = physical.getView();
        assertEquals("60", ((TextView) form.findViewById(R.id.edwt)).getText().toString());
        assertEquals("Slim", ((TextView) form.findViewById(R.id.radioBodyType)).getText().toString());
        assertEquals("Fair", ((TextView) form.findViewById(R.id.textcompl)).getText().toString());
        assertEquals("B+", ((TextView) form.findViewById(R.id.textbload)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.radio_NonVegetarian)).isChecked());

        ((TextView) form.findViewById(R.id.edwt)).setText("72");
        pick(form.findViewById(R.id.textcompl), "Wheatish");
        pick(form.findViewById(R.id.textbload), "O-");
        pick(form.findViewById(R.id.radioBodyType), "Athletic");
        form.findViewById(R.id.radio_Eggetarian).performClick();
        // After saving, the result is shown in a BottomSheetDialog rather than a new screen.
        form.findViewById(R.id.card_view52).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertEquals("Physical Attributes Updated Successfully...!",
                ((TextView) sheet.findViewById(R.id.txt_messges)).getText().toString());
        // The sheet's submit closes it, removes the fragment and shows the manage list again.
        sheet.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertNull(manage.getFragmentManager().findFragmentById(R.id.frag_container));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.scrollManage).getVisibility());

        // Changed fields must hold the new values, while untouched fields such as name and date of
        // birth must stay as registered.
        JSONObject p = call("profile.php", "userid", id).getJSONArray("Details").getJSONObject(0);
        assertEquals("72", p.getString("wt"));
        assertEquals("Wheatish", p.getString("complexion"));
        assertEquals("O-", p.getString("bloodgroup"));
        assertEquals("Athletic", p.getString("bodytype"));
        assertEquals("Eggetarian", p.getString("foodpref"));
        assertEquals("Hina Edit", p.getString("name"));
        assertEquals("01-06-1995", p.getString("dob"));
    }

    /**
     * Saves physical attributes for a member the server doesn't know, and expects an error toast
     * and no navigation.
     */
    @Test
    public void savingPhysicalAttributesThatCouldNotBeLoadedSaysSoAndStays() {
        // logged in as a member the server doesn't know: the profile load finds nothing
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", 0).edit()
                .putString("uniq_ID", "MR9999").commit();
        // Started with no intent, the manage screen takes the member id from the preferences
        // written above.
        ManageProfileActivity manage = start(ManageProfileActivity.class, null);
        click(manage, R.id.card_physical);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        // Toasts are reset so the assertion below sees only a toast raised by the save click.
        ShadowToast.reset();
        manage.getFragmentManager().findFragmentById(R.id.frag_container).getView()
                .findViewById(R.id.card_view52).performClick();
        settle();
        assertNull(shadowOf(manage).getNextStartedActivity());
        assertEquals("Server busy please try again later", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that the edit screens load stored values into their fields, so saving without
     * touching a field keeps its value.
     */
    @Test
    public void editScreensShowTheStoredValuesSoASaveKeepsThem() throws Exception {
        String[] member = register("Sara Edit", "Female", "01-02-1994");
        String id = member[0];
        // The stored values are seeded on the server before login, so each screen has them to
        // load.
        call("editmemberprofile.php", "uniqID", id, "mstatus", "Divorced", "child", "2", "wt", "61",
                "bodytype", "Slim", "complexion", "Fair", "bloodgroup", "A+", "subcaste", "Khan",
                "qualification", "M.A.", "qdetail", "History", "occupation", "Teacher", "occudetail", "School",
                "income", "Rs. 3,00,001 - 4,00,000");
        // Logs in with the password register is expected to use; member[1] is the login name.
        login(member[1], "pass123");

        // Started directly rather than through sign-up, the step loads the member's stored details
        // into its form.
        PersonalDetailsActivity02 personal = start(PersonalDetailsActivity02.class, null);
        settle();
        assertEquals("Divorced", ((Spinner) personal.findViewById(R.id.spMaritalStatus)).getSelectedItem());
        assertEquals(View.VISIBLE, personal.findViewById(R.id.card_view03).getVisibility());
        assertEquals("2", ((Spinner) personal.findViewById(R.id.spinnerNoChildren)).getSelectedItem());
        pick(personal.findViewById(R.id.spinnerHeight), "5ft-152cm");
        pick(personal.findViewById(R.id.spinnerCountry), "India");
        pick(personal.findViewById(R.id.spinnerSelect_State), "Kerala");
        settle();
        pick(personal.findViewById(R.id.spinnerSelect_City), "Kochi");
        type(personal, R.id.ed_contactadd, "3 Beach Road");
        click(personal, R.id.card_view51);
        settle();
        confirm();

        // about me: only the required text is typed
        MyPersonnalDetailActivity03 about = start(MyPersonnalDetailActivity03.class, null);
        settle();
        // The weight shown comes from the seeded "61", and it is saved unchanged below.
        assertEquals("61", text(about, R.id.autoWeight));
        type(about, R.id.edaboutme, "Writer");
        click(about, R.id.card_view52);
        settle();
        confirm();

        // education and occupation: saved as shown
        MyPersonnalDetailActivityOcc03 work = start(MyPersonnalDetailActivityOcc03.class, null);
        settle();
        assertEquals("M.A.", text(work, R.id.spinnerEducation));
        // The step is saved exactly as loaded; the checks below prove that nothing was lost.
        click(work, R.id.card_view52);
        settle();
        confirm();

        // Fields left untouched must keep their seeded values on all three steps.
        JSONObject p = call("profile.php", "userid", id).getJSONArray("Details").getJSONObject(0);
        assertEquals("3 Beach Road", p.getString("address"));
        assertEquals("Divorced", p.getString("mstatus"));
        assertEquals("2", p.getString("child"));
        assertEquals("Writer", p.getString("aboutme"));
        assertEquals("61", p.getString("wt"));
        assertEquals("Slim", p.getString("bodytype"));
        assertEquals("Fair", p.getString("complexion"));
        assertEquals("A+", p.getString("bloodgroup"));
        assertEquals("Khan", p.getString("subcaste"));
        assertEquals("M.A.", p.getString("qualification"));
        assertEquals("History", p.getString("qdetail"));
        assertEquals("Teacher", p.getString("occupation"));
        assertEquals("School", p.getString("occudetail"));
        assertEquals("Rs. 3,00,001 - 4,00,000", p.getString("income"));
    }

    /**
     * With an unknown id, both loading and saving fail with a message, and no step is left or
     * started.
     */
    @Test
    public void unknownOrMissingMemberIdIsReportedAndKeepsTheStep() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", 0).edit()
                .putString("uniq_ID", "MR9999").commit(); // an id the server doesn't know
        // This screen's profile load fails, so it shows the server-busy toast and dismisses its
        // progress dialog.
        start(MyPersonnalDetailActivityOcc03.class, null);
        settle();
        assertEquals("Server busy please try again later", ShadowToast.getTextOfLatestToast());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());

        // The partner form is filled in completely so that validation passes and the save reaches
        // the server.
        PartnerPreferenceActivity05 partner = start(PartnerPreferenceActivity05.class, null);
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick(); // "Fill Now"
        pick(partner.findViewById(R.id.StartAge), "25");
        pick(partner.findViewById(R.id.EndAge), "30");
        pick(partner.findViewById(R.id.edmotherth), "Urdu");
        pick(partner.findViewById(R.id.edReligion), "Muslim");
        pick(partner.findViewById(R.id.ed_Educations), "B.A.");
        pick(partner.findViewById(R.id.ed_Occupation), "Teacher");
        pick(partner.findViewById(R.id.spiIncomeMin), "300001");
        pick(partner.findViewById(R.id.spIncomeMax), "1000001");
        pick(partner.findViewById(R.id.sCitizenshipy), "India");
        pick(partner.findViewById(R.id.sCountryLivingin), "India");
        settle();
        pick(partner.findViewById(R.id.ed_ReState), "Kerala");
        click(partner, R.id.card_view43);
        settle();
        // For an unknown id, the server's "No Record Found" answer is shown as a toast.
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
        // After logout() the same save reports "Please try again" instead.
        logout();
        click(partner, R.id.card_view43);
        settle();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        // Neither failure finishes the screen or starts another.
        assertFalse(partner.isFinishing());
        assertNull(shadowOf(partner).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Register on the login screen, step 1 with a new e-mail; returns step 2. */
    private static PersonalDetailsActivity02 signUp(String email) {
        // Returns step 2 for a new female member, with the date of birth set to the fourteenth of
        // March 1996.
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.txtRegister);
        RegistrationActivity01 reg = next(login, RegistrationActivity01.class);
        type(reg, R.id.editName, "Noor Test");
        type(reg, R.id.editEmail, email);
        type(reg, R.id.editPassword, "secret1");
        type(reg, R.id.editMobile, "9876543210");
        click(reg, R.id.radio_Female);
        click(reg, R.id.txtDob);
        // The most recent dialog is the date picker opened by the txtDob click.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 means March and the field reads "14-03-1996".
        date.updateDate(1996, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the date listener's update before the field is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("14-03-1996", ((TextView) reg.findViewById(R.id.txtDob)).getText().toString());
        click(reg, R.id.card_register);
        // The wait ends on success (finishing) or on an error snackbar, so a failed registration
        // doesn't hang; next then fails if nothing was started.
        waitFor("registration", () -> reg.isFinishing() || snackbar(reg) != null);
        PersonalDetailsActivity02 personal = next(reg, PersonalDetailsActivity02.class);
        settle();
        return personal;
    }

    /** Clicks a picker, then the rows of its popup list that read these texts (and OK if it has one). */
    private static void pick(View picker, String... texts) {
        // Each picker opens a PopupWindow, found through the application shadow as the latest one
        // shown.
        picker.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.popupWindowSmsList);
        for (String text : texts) {
            // Each text must match a row; a missing row fails with the text in the message.
            int row = row(list.getAdapter(), text);
            assertTrue("no row " + text, row >= 0);
            shadowOf(list).performItemClick(row);
        }
        // Only multi-select popups have btnok; single-select popups must close on a row click, or
        // the final assertion fails.
        View ok = popup.getContentView().findViewById(R.id.btnok);
        if (ok != null) {
            ok.performClick();
        }
        // Idling lets click handlers that were posted to the main looper run before the popup
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    /**
     * Returns the first row whose text equals the given text, or -1 if none does, including for an
     * empty adapter.
     */
    private static int row(Adapter adapter, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // CheckItem rows are matched by getName, and any other item by its String.valueOf
            // form.
            String name = item instanceof CheckItem ? ((CheckItem) item).getName() : String.valueOf(item);
            if (name.equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Consumes the next intent started from the activity and compares class names, so two calls in
     * a row check two successive launches.
     */
    private static void assertStarted(Activity from, Class<?> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        assertEquals(type.getName(), started.getComponent().getClassName());
    }

    /** "Continue" on the step's "submitted successfully" dialog. */
    private static void confirm() {
        // The latest dialog must be showing when this is called, otherwise the step's save did not
        // succeed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.submit).performClick();
    }

    private static JSONObject get(String pageAndQuery) {
        // Sends a GET request with an empty parameter list; any parameters travel in the query
        // string.
        return new JSONParser().makeHttpRequest(PAGES + pageAndQuery, "GET", new ArrayList<NameValuePair>());
    }

    /**
     * Returns the whole response body as bytes, after asserting HTTP 200.
     */
    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}

