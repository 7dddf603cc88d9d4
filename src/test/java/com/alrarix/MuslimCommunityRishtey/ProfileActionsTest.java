/*
 * Robolectric tests for the member profile screen ViewPage_Profile. The screen is opened either
 * from the home screen's Matching Profiles list or directly by an intent carrying senderID. The
 * tests then drive its tabs, its photo fragment, the bottom navigation items and a drawer item.
 * Each test checks both what the UI shows and what reached the server, read back through list(...)
 * or StubServer.outbox(). Before an action, a test records the outbox size, so the entry that
 * action adds is read at exactly that index. Actions gated by membership are checked twice:
 * refused at first, then allowed after pay(...).
 */
package com.alrarix.MuslimCommunityRishtey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.MatchingProfileFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ViewContactFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ViewPhotoUserFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ViewedContactsFragment;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ConfirmMembership;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ExpressInterest;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ForwordProfile;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.MemberShipActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.SendMessges;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

import stubserver.StubServer;

/** Issue 8: a member's profile opened in the app, and what its bottom bar and drawer do. */
public class ProfileActionsTest extends AppRun {

    @Test
    public void profileFromMatchingListShowsAboutFamilyPartnerAndOwnHeader() {
        ViewPage_Profile profile = fromHome("imran@example.com", "MR1001");
        // Both the partner age field and the drawer header must be filled before anything is read.
        // The header carries the logged-in member's id, not the id of the profile being viewed.
        waitFor("the profile", () -> text(profile, R.id.txtP_age).length() > 0
                && hederText(profile).contains("MR1005"));

        assertEquals("Profile Id  : MR1001", text(profile, R.id.userid));
        assertEquals("Name  :  Amina Khan", text(profile, R.id.username));
        // The expected age is computed from today, so the test stays right as years pass. Period
        // counts whole years only, so the day before a birthday still gives the lower count.
        assertEquals(Period.between(LocalDate.of(1998, 3, 14), LocalDate.now()).getYears() + " Years",
                text(profile, R.id.textage));
        assertEquals("14-Mar-1998", text(profile, R.id.textDOB));
        // The about text is loaded into a WebView as HTML data rather than set as text, so the
        // shadow's last loaded data is searched.
        assertTrue(shadowOf((WebView) profile.findViewById(R.id.webView1)).getLastLoadData().data
                .contains("I work in a bank"));
        assertEquals("Muslim", text(profile, R.id.txtReligion));
        assertEquals("Sunni", text(profile, R.id.txtCaste));
        assertEquals("M.B.A.", text(profile, R.id.txtEducation));
        assertEquals("Banking Professional", text(profile, R.id.txtOccupation));

        // The family tab shows card04 and hides card01. Checking both visibilities proves the tabs
        // swap cards rather than stack them.
        click(profile, R.id.l_familtde);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.card04).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.card01).getVisibility());
        assertEquals("Moderate", text(profile, R.id.txtFamilyValues));
        assertEquals("Nuclear Family", text(profile, R.id.txtFamilyType));
        assertEquals("Upper Middle Class", text(profile, R.id.txtFamilyStatus));
        assertEquals("Unmarried", text(profile, R.id.txtMaritalStatus));
        assertEquals("Business", text(profile, R.id.txtFatherOccupation));

        // The partner tab in turn hides card04, so only one detail card is visible at a time.
        click(profile, R.id.l_patnerP);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.card05).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.card04).getVisibility());
        assertEquals("26 Yrs. To 33 Yrs.", text(profile, R.id.txtP_age));
        assertEquals("Engineer, Doctor", text(profile, R.id.txtP_occUp));

        // The drawer header names the logged-in member with the id in parentheses, never the
        // member whose profile is open.
        assertEquals("Imran Siddiqui (MR1005)", hederText(profile));
    }

    @Test
    public void tappingThePictureShowsTheMembersPhotos() {
        loggedIn("imran@example.com");
        ViewPage_Profile profile = open("MR1001");
        click(profile, R.id.img);
        // Idling the main looper runs the pending fragment transaction, so findFragmentById can
        // see the photo fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPhotoUserFragment photos = (ViewPhotoUserFragment) profile.getFragmentManager()
                .findFragmentById(R.id.frag_container);
        assertNotNull(photos);
        RecyclerView list = (RecyclerView) photos.getView().findViewById(R.id.list);
        waitFor("the photos", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out. An exact 1080
        // by 1920 pass makes getChildAt(0) return the first photo row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        WebView first = (WebView) list.getChildAt(0).findViewById(R.id.webimg);
        assertEquals("https://www.matrimony.example/photos/MR1001.png", shadowOf(first).getLastLoadedUrl());

        // the picture tapped again, then its back-stack entry popped (as back does on a device): the first
        // photos screen is made anew and lists them once
        click(profile, R.id.img);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settle();
        profile.getFragmentManager().popBackStack();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settle();
        // The same fragment instance is back in the container and still reports 2 items, not 4. So
        // reopening did not append the photos a second time.
        assertEquals(photos, profile.getFragmentManager().findFragmentById(R.id.frag_container));
        assertEquals(2, ((RecyclerView) photos.getView().findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void expressInterestSendsTheChosenOptionOnce() throws Exception {
        // From the returned array, element 0 is used as the member id (compared with proid) and
        // element 1 as the login email passed to loggedIn.
        String[] me = register("Male Member", "Male", "01-06-1996");
        String her = "MR1002"; // a seeded member: she has a device to notify
        loggedIn(me[1]);
        ViewPage_Profile profile = open(her);
        bottomBar(profile, R.id.menu_expressInt);
        ExpressInterest interest = next(profile, ExpressInterest.class);
        RadioButton option = (RadioButton) interest.findViewById(R.id.radio_viewed);
        // The clicked option's own text is compared with SendSub later, so the test does not
        // hard-code the option wording.
        option.performClick();
        click(interest, R.id.cardSendMyInterest);
        // sheetText is null while no dialog is showing, and it may be empty before the answer
        // arrives. Both cases are waited past.
        waitFor("the answer", () -> sheetText() != null && !sheetText().equals(""));
        assertEquals("Your Interest Message Has Been Sent...", sheetText());

        // This reads the receiver's pending interests; exactly one entry proves that a single send
        // was recorded.
        JSONArray received = list("recintrestpending.php?uniqID=" + her + "&page=1", "Reccontactpending");
        assertEquals(1, received.length());
        assertEquals(me[0], received.getJSONObject(0).getString("proid"));
        assertEquals(option.getText().toString(), received.getJSONObject(0).getString("SendSub"));

        // The outbox size is taken before submit, so get(notices) is the notice this tap created
        // and not an earlier one.
        int notices = StubServer.outbox().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitFor("the notice", () -> StubServer.outbox().size() > notices);
        String notice = StubServer.outbox().get(notices);
        // The notice must target the receiver's device token and name the sender's id in
        // parentheses.
        assertTrue(notice, notice.contains("regId=fcm-token-MR1002") && notice.contains("(" + me[0] + ")"));
        // Sending again to the same member is expected to be refused with an already-sent message
        // rather than recorded twice.
        click(interest, R.id.cardSendMyInterest);
        waitFor("the second answer", () -> "You have already sent interest to this profile".equals(sheetText()));
    }

    @Test
    public void sendMessageNeedsAPaidMembershipThenValidatesAndSends() throws Exception {
        String[] me = register("Male Member", "Male", "01-06-1996");
        String[] her = register("Female Member", "Female", "01-06-1996");
        loggedIn(me[1]);
        ViewPage_Profile profile = open(her[0]);
        bottomBar(profile, R.id.menu_sendmessges);
        // The first tap is expected to show a refusal sheet instead of opening SendMessges.
        waitFor("the refusal", () -> sheetText() != null);
        assertEquals("To send message please get your membership...", sheetText());
        ShadowDialog.getLatestDialog().findViewById(R.id.cardmem).performClick();
        next(profile, MemberShipActivity.class);

        Intent plan = new Intent(RuntimeEnvironment.getApplication(), ConfirmMembership.class)
                .putExtra("MName", "Silver").putExtra("PDays", "90").putExtra("Amount", "1500")
                .putExtra("Contact", "25").putExtra("MShipId", "2");
        // Pressing pay on a plan that was never paid must give the "Payment not completed"
        // snackbar and grant nothing. pay(...) with the same plan values then leads back to
        // MemberShipActivity.
        ConfirmMembership refused = start(ConfirmMembership.class, plan);
        click(refused, R.id.card_pay);
        waitFor("the refusal", () -> snackbar(refused) != null);
        assertEquals("Payment not completed", snackbar(refused));
        next(pay("2", "Silver", "90", "1500", "25"), MemberShipActivity.class);

        bottomBar(profile, R.id.menu_sendmessges);
        // After payment the tap checks membership before starting SendMessges, so the wait is on a
        // started activity rather than on a dialog.
        waitFor("the check", () -> shadowOf(profile).peekNextStartedActivity() != null);
        SendMessges send = next(profile, SendMessges.class);
        // Validation runs subject first, then message text. Each empty field gets its own
        // snackbar, and nothing is sent until both are filled.
        click(send, R.id.cardSendMes);
        assertEquals("Plese Enter Subject ...!", snackbar(send));
        // The ampersand in the subject checks that it arrives unchanged in SendSub on the server
        // side.
        type(send, R.id.editSubject, "Hello & welcome");
        click(send, R.id.cardSendMes);
        assertEquals("Plese Enter Text Message ...!", snackbar(send));
        type(send, R.id.editTExtmess, "May our families meet?");
        click(send, R.id.cardSendMes);
        waitFor("the answer", () -> "Message Sent Successfully".equals(sheetText()));

        JSONArray received = list("recmessagepending.php?uniqID=" + her[0] + "&page=1", "Recmessagepending");
        assertEquals(1, received.length());
        assertEquals(me[0], received.getJSONObject(0).getString("proid"));
        assertEquals("Hello & welcome", received.getJSONObject(0).getString("SendSub"));
        assertEquals("May our families meet?", received.getJSONObject(0).getString("SendMsg"));
    }

    @Test
    public void viewContactNeedsAPaidMembershipThenShowsItListsItAndNotifies() {
        String[] me = register("Male Member", "Male", "01-06-1996");
        loggedIn(me[1]);
        ViewPage_Profile profile = open("MR1002");
        bottomBar(profile, R.id.menu_viewcont);
        waitFor("the refusal", () -> sheetText() != null);
        assertEquals("To view the contact details please get your membership...", sheetText());
        ShadowDialog.getLatestDialog().findViewById(R.id.cardmem).performClick();
        next(profile, MemberShipActivity.class);

        next(pay("2", "Silver", "90", "1500", "25"), MemberShipActivity.class);
        // Notices are counted after payment, so the entry at this index belongs to the contact
        // view alone.
        int notices = StubServer.outbox().size();
        bottomBar(profile, R.id.menu_viewcont);
        // The contact details open as a fragment in the profile's own container, not as a new
        // activity.
        waitFor("the contact", () -> profile.getFragmentManager().findFragmentById(R.id.frag_container)
                instanceof ViewContactFragment);
        View contact = profile.getFragmentManager().findFragmentById(R.id.frag_container).getView();
        waitFor("the contact details", () -> ((TextView) contact.findViewById(R.id.txtemailid)).length() > 0);
        assertEquals("fatima@example.com", ((TextView) contact.findViewById(R.id.txtemailid)).getText().toString());
        assertEquals("9800000002", ((TextView) contact.findViewById(R.id.input_mobile)).getText().toString());
        assertEquals("4 Banjara Hills, Hyderabad", ((TextView) contact.findViewById(R.id.input_address)).getText().toString());
        waitFor("the notice", () -> StubServer.outbox().size() > notices);
        String notice = StubServer.outbox().get(notices);
        assertTrue(notice, notice.contains("regId=fcm-token-MR1002") && notice.contains("(" + me[0] + ")"));

        // A freshly started home screen must list MR1002 among viewed contacts, which shows the
        // view was recorded on the server.
        HomePageActivity home = start(HomePageActivity.class, null);
        ViewedContactsFragment viewed = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ViewedContactsFragment) {
                viewed = (ViewedContactsFragment) f;
            }
        }
        ListView current = (ListView) viewed.getView().findViewById(R.id.listviewCurrent);
        waitFor("the viewed contacts", () -> row(current, "MR1002") >= 0);
    }

    @Test
    public void forwardProfileNeedsNameAndEmailThenMails() {
        ViewPage_Profile profile = fromHome("imran@example.com", "MR1001");
        // This waits until the id line ends with the opened id, so the profile has loaded before
        // the bottom bar is used.
        waitFor("the profile", () -> text(profile, R.id.userid).endsWith("MR1001"));
        bottomBar(profile, R.id.menu_forwordProfile);
        ForwordProfile forward = next(profile, ForwordProfile.class);
        click(forward, R.id.cardForward);
        assertEquals("Plese Enter Recipient's Name..!", snackbar(forward));
        type(forward, R.id.editUsername, "Salma Begum");
        click(forward, R.id.cardForward);
        assertEquals("Plese Enter Recipient's Email Address..!", snackbar(forward));
        type(forward, R.id.editEmailaddress, "salma@example.com");
        // Mails are counted after the two refusals. The exact outbox line then checks the
        // recipient, the name, the profile and the sender taken from the login.
        int mails = StubServer.outbox().size();
        click(forward, R.id.cardForward);
        waitFor("the mail", () -> "Profiles Forward Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.outbox().size() > mails);
        assertEquals("mail to=salma@example.com name=Salma Begum profile=MR1001 from=MR1005",
                StubServer.outbox().get(mails));
    }

    @Test
    public void shareProfileAndShareAppSendTheChooserWithTextAndImage() {
        loggedIn("imran@example.com");
        ViewPage_Profile profile = open("MR1001");
        bottomBar(profile, R.id.menu_forworfofile);
        waitFor("the share", () -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent share = shared(profile);
        // The share text pairs id and name with its own spacing, which differs from the on-screen
        // labels.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Profile Id  :  MR1001\nName   :   Amina Khan"));
        MembershipDrawerTest.assertSharedImage("profile", share.getParcelableExtra(Intent.EXTRA_STREAM));

        NavigationView drawer = (NavigationView) profile.findViewById(R.id.nav_view);
        // The drawer item shares the app itself, producing a second chooser that shared() reads
        // next.
        drawer.getMenu().performIdentifierAction(R.id.menu_refforder, 0);
        Intent app = shared(profile);
        assertTrue(app.getStringExtra(Intent.EXTRA_TEXT).contains("REGISTER NOW TO FIND YOUR HUMSAFAR!"));
        MembershipDrawerTest.assertSharedImage("app", app.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMessageOrForwardThatFailsSaysSoAndNotSuccess() {
        logout(); // no member: the screens have no id of their own to send with
        int mails = StubServer.outbox().size();
        Intent to = new Intent(RuntimeEnvironment.getApplication(), SendMessges.class)
                .putExtra("senderID", "MR1001").putExtra("name", "Amina Khan");
        SendMessges send = start(SendMessges.class, to);
        settle();
        // The toast count pins exactly one toast, so the failure is shown once and no success
        // toast follows it.
        int toasts = ShadowToast.shownToastCount();
        type(send, R.id.editSubject, "Hello");
        type(send, R.id.editTExtmess, "May our families meet?");
        click(send, R.id.cardSendMes);
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Server busy please try again later", ShadowToast.getTextOfLatestToast());

        Intent profile = new Intent(RuntimeEnvironment.getApplication(), ForwordProfile.class).putExtra("senderID", "MR1001");
        ForwordProfile forward = start(ForwordProfile.class, profile);
        type(forward, R.id.editUsername, "Salma Begum");
        type(forward, R.id.editEmailaddress, "salma@example.com");
        click(forward, R.id.cardForward);
        settle();
        assertEquals("Server busy please try again later", ShadowToast.getTextOfLatestToast());
        // The outbox is unchanged, so neither failed screen put a message or a mail out.
        assertEquals(mails, StubServer.outbox().size());
    }

    // ---------------------------------------------------------------------------------------------

    /** Logs in; the home screen the login starts is left unstarted (the tests open a profile directly). */
    private static void loggedIn(String email) {
        Activity login = login(email, "pass123");
        // getNextStartedActivity removes the started home screen from the queue. Later peeks then
        // see only activities the test itself triggers.
        assertNotNull(shadowOf(login).getNextStartedActivity());
    }

    /** Logs in and opens the member {@code id} from the home screen's Matching Profiles, as a user does. */
    private static ViewPage_Profile fromHome(String email, String id) {
        HomePageActivity home = home(email);
        ListView list = matchingList(home);
        waitFor("matching profiles", () -> row(list, "(" + id + ")") >= 0);
        // The row is built through the adapter with a null convertView, and clicking its name and
        // id text opens the profile as a tap would.
        View row = list.getAdapter().getView(row(list, "(" + id + ")"), null, list);
        row.findViewById(R.id.txtNameID).performClick();
        return next(home, ViewPage_Profile.class);
    }

    private static ViewPage_Profile open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPage_Profile.class).putExtra("senderID", id);
        ViewPage_Profile profile = start(ViewPage_Profile.class, intent);
        // The header gains "(" only once the logged-in member's details are loaded, which marks
        // the screen as ready.
        waitFor("the profile", () -> hederText(profile).contains("("));
        return profile;
    }

    private static void bottomBar(ViewPage_Profile profile, int item) {
        ((BottomNavigationView) profile.findViewById(R.id.navigation)).setSelectedItemId(item);
    }

    private static Intent shared(Activity from) {
        // Sharing goes through a chooser that wraps ACTION_SEND in EXTRA_INTENT. Each call
        // consumes one started activity, so successive shares are read in order.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share;
    }

    private static JSONArray list(String call, String key) throws Exception {
        // call returns a JSON object, and key names the array inside it that holds the rows.
        return call(call).getJSONArray(key);
    }

    private static ListView matchingList(HomePageActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchingProfileFragment) {
                return (ListView) f.getView().findViewById(R.id.listviewResult);
            }
        }
        // The test fails outright if no Matching Profiles fragment is attached, rather than
        // returning null.
        throw new AssertionError("no Matching Profiles tab");
    }

    /** The position of the list's first row whose texts contain {@code what}, or -1. */
    private static int row(ListView list, String what) {
        ListAdapter adapter = list.getAdapter();
        // A null adapter counts as no rows and gives -1, so a wait on row(...) keeps polling. Each
        // row is inflated anew with a null convertView.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(what)) {
                return i;
            }
        }
        return -1;
    }

    private static String texts(View view) {
        // The view tree is walked depth first, and each TextView contributes its text plus a
        // newline. A row holding "Name" and "(ID)" yields "Name\n(ID)\n", so a search for "(ID)"
        // matches only within one line.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static String sheetText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null means no dialog or a dismissed one, which lets waits tell "not yet" apart from an
        // empty message.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView text = (TextView) dialog.findViewById(R.id.txt_messges);
        // The result is also null when the latest dialog has no txt_messges view, for example a
        // dialog of another layout.
        return text == null ? null : text.getText().toString();
    }

    private static String hederText(ViewPage_Profile profile) {
        NavigationView drawer = (NavigationView) profile.findViewById(R.id.nav_view);
        // Header view 0 of the drawer holds the member line that the tests compare.
        return ((TextView) drawer.getHeaderView(0).findViewById(R.id.textView)).getText().toString();
    }
}
