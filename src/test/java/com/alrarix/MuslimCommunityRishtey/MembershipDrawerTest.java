/*
 * Exercises the home drawer's destinations and the screens behind them. These are: buying a plan,
 * changing the password, the news and help chat lists, the terms, privacy and about texts, and a
 * check that every drawer item, on each host activity, starts the right activity or shares the
 * app. Tests reach a screen either by tapping the drawer or by starting it directly, then read
 * results from views, from dialogs matched to their activity by dialog, from shadow intents, from
 * LoginDetails and from direct server calls. Waits are done by polling with waitFor.
 */
package com.alrarix.MuslimCommunityRishtey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.PrivacyPolicyFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.TermsandConditionFragment;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.AaboutUsActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ChangePassword;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ConfirmMembership;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ManageProfileActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.MemberShipActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.Message_DetailsResult;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.PrivacyPolicy;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.Search_Profile;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.TermsandCondition;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.NewUpdates;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.OnlineHelp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Scanner;

import stubserver.StubServer;

/** The drawer's jobs: membership and payment, password, news, help chat, terms, privacy, about, navigation. */
public class MembershipDrawerTest extends AppRun {

    /**
     * Month names as the membership screen writes them; June, July and Sept are longer than three
     * letters. date indexes this array with the month value minus one.
     */
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept",
            "Oct", "Nov", "Dec"};

    /**
     * The first payment attempt is refused and must leave membertype Free on the server. After
     * StubServer.approveNextPayment, the next tap succeeds, finishes ConfirmMembership and goes
     * back to MemberShipActivity with CLEAR_TOP. That screen must then show Silver, running from
     * today to today plus 90 days, with the plan list hidden.
     */
    @Test
    public void freeMemberBuysAPlanOnlyOnceTheBillingApproves() throws Exception {
        String email = register("Test Member", "Female", "01-01-1995")[1];
        HomePageActivity home = home(email);
        drawer(home, R.id.menu_membership);
        MemberShipActivity plans = next(home, MemberShipActivity.class);
        untilLoaded(plans);
        assertEquals("Free", text(plans, R.id.txtmember));
        ListView list = (ListView) plans.findViewById(R.id.listviewshow);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Four plans are listed; row 0, the free one, hides its pay button.
        assertEquals(4, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, so rows can be read without the list
        // being laid out.
        View free = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, free.findViewById(R.id.card_viewPay).getVisibility());
        View silver = list.getAdapter().getView(1, null, list);
        assertEquals("MemberShip  -  Silver", ((TextView) silver.findViewById(R.id.txtMName)).getText().toString());
        silver.findViewById(R.id.card_viewPay).performClick();

        ConfirmMembership confirm = next(plans, ConfirmMembership.class);
        // The confirm screen shows the Silver plan's amount.
        assertEquals("1500", text(confirm, R.id.txtamont));
        click(confirm, R.id.card_pay);
        waitFor("the refusal", () -> snackbar(confirm) != null);
        assertEquals("Payment not completed", snackbar(confirm));
        assertEquals("Free", profile(email).getString("membertype"));

        StubServer.approveNextPayment();
        click(confirm, R.id.card_pay);
        waitFor("the payment", confirm::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the intent queued, so next can still take it on the
        // following line.
        assertTrue((shadowOf(confirm).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MemberShipActivity mine = next(confirm, MemberShipActivity.class);
        untilLoaded(mine);
        assertEquals("Silver", text(mine, R.id.txtmember));
        assertEquals("25", text(mine, R.id.txtallot));
        assertEquals("0", text(mine, R.id.txtallotview));
        assertEquals(date(LocalDate.now()), text(mine, R.id.txtmembershipfrom));
        // date formats both ends, so with day 5 of month 6 the label reads 05-June followed by the
        // year.
        assertEquals(date(LocalDate.now().plusDays(90)), text(mine, R.id.txtmembershipto));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.txtupgredmember01).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.listviewshow).getVisibility());
    }

    /**
     * After a successful change the old password must be refused with the server's message, and
     * the new one must log in, which loginRefused reports as null.
     */
    @Test
    public void rightOldPasswordChangesIt() throws Exception {
        String email = register("Test Member", "Female", "01-01-1995")[1];
        HomePageActivity home = home(email);
        drawer(home, R.id.menu_changepass);
        ChangePassword change = next(home, ChangePassword.class);
        type(change, R.id.editOldPass, "pass123");
        type(change, R.id.editNewPass, "new456");
        type(change, R.id.editConfirm, "new456");
        click(change, R.id.card_view52);
        // sheet waits for the BottomSheetDialog that reports the outcome.
        Dialog sheet = sheet(change);
        assertEquals("Password Changed Successfully..!",
                ((TextView) sheet.findViewById(R.id.txt_messges)).getText().toString());
        sheet.findViewById(R.id.submit).performClick();
        // Pressing the sheet's submit button closes the screen.
        assertTrue(change.isFinishing());

        assertEquals("Invalid Email Id or Password", loginRefused(email, "pass123"));
        assertNull(loginRefused(email, "new456"));
    }

    /**
     * The local checks run in this order: empty old password, empty new password, then a mismatch,
     * which also clears the confirm field. A wrong old password passes the local checks and is
     * refused by the server. pass123 must still log in at the end.
     */
    @Test
    public void emptyMismatchedOrWrongOldPasswordChangesNothing() {
        String email = register("Test Member", "Female", "01-01-1995")[1];
        home(email);
        // The screen is started directly, without the drawer, after home has logged the member in.
        ChangePassword change = start(ChangePassword.class, null);
        click(change, R.id.card_view52);
        assertEquals("Plese Enter Old Password ..!", snackbar(change));
        type(change, R.id.editOldPass, "pass123");
        click(change, R.id.card_view52);
        assertEquals("Plese Enter New Password ..!", snackbar(change));
        type(change, R.id.editNewPass, "new456");
        type(change, R.id.editConfirm, "other");
        click(change, R.id.card_view52);
        assertEquals("Error Message: Password does not match the confirm password..!", snackbar(change));
        assertEquals("", text(change, R.id.editConfirm));
        assertFalse(change.isFinishing());

        type(change, R.id.editOldPass, "wrong");
        type(change, R.id.editConfirm, "new456");
        click(change, R.id.card_view52);
        waitFor("the refusal", () -> "Old password is wrong".equals(snackbar(change)));
        assertFalse(change.isFinishing());
        assertNull(loginRefused(email, "pass123"));
    }

    /**
     * The server's three news items: each row shows its date with a "Date :  " prefix. The first
     * row shows the iconimage mipmap resource, while the second row's image only appears after
     * time passes on the app's clock.
     */
    @Test
    public void newsShowsTheServersItemsWithDateAndImage() {
        HomePageActivity home = home("fatima@example.com");
        drawer(home, R.id.menu_newupdates);
        NewUpdates news = next(home, NewUpdates.class);
        RecyclerView rv = (RecyclerView) news.findViewById(R.id.chat_recycler_view);
        waitFor("the news", () -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        // row binds a fresh holder itself, so it does not depend on the list's layout.
        View first = row(rv, 0);
        assertEquals("New: send messages to members you like with a paid membership.",
                ((TextView) first.findViewById(R.id.txtmessges)).getText().toString());
        assertEquals("Date :  2026-12-01", ((TextView) first.findViewById(R.id.txtdate)).getText().toString());
        assertEquals(R.mipmap.iconimage, shadowOf(((ImageView) first.findViewById(R.id.img)).getDrawable())
                .getCreatedFromResId());
        View second = row(rv, 1);
        assertEquals("Date :  2026-11-05", ((TextView) second.findViewById(R.id.txtdate)).getText().toString());
        ImageView image = (ImageView) second.findViewById(R.id.img);
        // Picasso hands a loaded image over after a short delay on the app's clock: that time passes while waiting
        waitFor("the news image", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            return image.getDrawable() != null;
        });
    }

    /**
     * For the seeded amina account, an answered message shows the member's id and text on the
     * right and the admin's reply and dates on the left. An unanswered one leaves the reply and
     * its date empty. adView is expected to be a TextView reading Ad.
     */
    @Test
    public void helpChatShowsTheMembersMessagesAndTheAdminsReplies() {
        HomePageActivity home = home("amina@example.com");
        drawer(home, R.id.menu_helpchat);
        OnlineHelp help = next(home, OnlineHelp.class);
        RecyclerView rv = (RecyclerView) help.findViewById(R.id.chat_recycler_view);
        waitFor("the conversation", () -> rv.getAdapter() != null);
        View answered = row(rv, 0);
        // The right-hand text is the member id, a newline, then the message.
        assertEquals("MR1001\nHow do I add more photos to my profile?", text(answered, R.id.chat_right_msg_text_view));
        assertEquals("2026-11-02", text(answered, R.id.chat_left_msg_date1));
        assertEquals("Admin :\nOpen Edit profile and choose Photos; up to three photos.",
                text(answered, R.id.chat_left_msg_text_view));
        assertEquals("2026-11-03", text(answered, R.id.chat_left_msg_date));
        View open = row(rv, 1);
        assertEquals("MR1001\nCan I hide my phone number?", text(open, R.id.chat_right_msg_text_view));
        assertEquals("", text(open, R.id.chat_left_msg_text_view));
        assertEquals("", text(open, R.id.chat_left_msg_date));
        assertEquals("Ad", ((TextView) help.findViewById(R.id.adView)).getText().toString());
    }

    /**
     * Sending an empty message opens no dialog and loads no conversation. A typed message shows
     * the success sheet and clears the input, and once the sheet is closed the conversation loads
     * with that single message, dated today. After logout, a send must show no sheet and must keep
     * the typed text.
     */
    @Test
    public void helpChatSendsATypedMessageAndNoEmptyOne() {
        String email = register("Test Member", "Female", "01-01-1995")[1];
        home(email);
        // The id is read from LoginDetails, filled in by home's login, because the row shows it.
        String me = RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", 0)
                .getString("uniq_ID", null);
        OnlineHelp help = start(OnlineHelp.class, null);
        RecyclerView rv = (RecyclerView) help.findViewById(R.id.chat_recycler_view);
        settle();
        click(help, R.id.chat_send_msg);
        // No dialog of any type belongs to this activity, not even a progress dialog.
        assertNull(dialog(help, Dialog.class));
        assertNull(rv.getAdapter());

        type(help, R.id.chat_input_msg, "Where is my match list?");
        click(help, R.id.chat_send_msg);
        Dialog sheet = sheet(help);
        assertEquals("You Details Successfully send...!",
                ((TextView) sheet.findViewById(R.id.txt_messges)).getText().toString());
        assertEquals("", text(help, R.id.chat_input_msg));
        sheet.findViewById(R.id.submit).performClick();
        waitFor("the conversation", () -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(me + "\nWhere is my match list?", text(row(rv, 0), R.id.chat_right_msg_text_view));
        // The date is compared to LocalDate.now() in ISO form, so the row shows the date the
        // message was sent.
        assertEquals(LocalDate.now().toString(), text(row(rv, 0), R.id.chat_left_msg_date1));

        // a later send that fails (logged out meanwhile) claims no success and keeps the text
        logout();
        type(help, R.id.chat_input_msg, "Are you there?");
        click(help, R.id.chat_send_msg);
        settle();
        assertNull(dialog(help, BottomSheetDialog.class));
        assertEquals("Are you there?", text(help, R.id.chat_input_msg));
    }

    /**
     * The standalone screens fill their WebViews in different ways: terms loads an asset URL,
     * while privacy and about pass HTML that loaded reads back. Inside Message_DetailsResult, the
     * terms and privacy items swap fragments into frag_container instead of starting activities.
     */
    @Test
    public void termsPrivacyAndAboutShowTheirTexts() throws Exception {
        HomePageActivity home = home("fatima@example.com");
        drawer(home, R.id.menu_tramcond);
        TermsandCondition terms = next(home, TermsandCondition.class);
        assertEquals("file:///android_asset/term.html",
                shadowOf((WebView) terms.findViewById(R.id.webView1)).getLastLoadedUrl());
        try (InputStream in = terms.getAssets().open("term.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Terms and Conditions"));
        }

        drawer(home, R.id.menu_privacy);
        PrivacyPolicy privacy = next(home, PrivacyPolicy.class);
        assertTrue(loaded(privacy.findViewById(R.id.webView1)).contains("PRIVACY POLICY STATEMENT"));
        assertTrue(loaded(privacy.findViewById(R.id.webView7)).contains("disclaims any and all responsibility"));

        drawer(home, R.id.menu_about);
        AaboutUsActivity about = next(home, AaboutUsActivity.class);
        // The about text must contain the mystring resource.
        assertTrue(loaded(about.findViewById(R.id.webView4)).contains(about.getString(R.string.mystring)));
        assertEquals("Ad", ((TextView) about.findViewById(R.id.adView)).getText().toString());

        drawer(home, R.id.menu_messges);
        Message_DetailsResult messages = next(home, Message_DetailsResult.class);
        drawer(messages, R.id.menu_tramcond);
        shadowOf(Looper.getMainLooper()).idle();
        // These are android.app fragments, so the framework's fragment manager is asked rather
        // than the support one.
        Fragment shown = messages.getFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(shown instanceof TermsandConditionFragment);
        assertEquals("file:///android_asset/term.html",
                shadowOf((WebView) shown.getView().findViewById(R.id.webView1)).getLastLoadedUrl());
        drawer(messages, R.id.menu_privacy);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment policy = messages.getFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(policy instanceof PrivacyPolicyFragment);
        assertTrue(loaded(policy.getView().findViewById(R.id.webView1)).contains("PRIVACY POLICY STATEMENT"));
        assertTrue(loaded(policy.getView().findViewById(R.id.webView7)).contains("disclaims any and all responsibility"));
    }

    /**
     * Checks the drawer on four hosts: home, search, messages, and a profile page started with a
     * senderID extra.
     */
    @Test
    public void everyDrawerItemOpensItsScreen() {
        HomePageActivity home = home("fatima@example.com");
        drawers(home);
        drawer(home, R.id.menu_search);
        drawers(next(home, Search_Profile.class));
        drawer(home, R.id.menu_messges);
        drawers(next(home, Message_DetailsResult.class));
        Intent view = new Intent(home, ViewPage_Profile.class).putExtra("senderID", "MR1005");
        drawers(start(ViewPage_Profile.class, view));
    }

    // ------------------------------------------------------------------ helpers

    /** Each drawer item of {@code host} and the screen it must open (null: none). */
    private static void drawers(Activity host) {
        // Each item id is paired with the activity it must start. On Message_DetailsResult, terms
        // and privacy start nothing, because they swap fragments in there.
        Object[][] items = {
                {R.id.menu_home, HomePageActivity.class},
                {R.id.menu_edirprofile, ManageProfileActivity.class},
                {R.id.menu_search, Search_Profile.class},
                {R.id.menu_messges, Message_DetailsResult.class},
                {R.id.menu_membership, MemberShipActivity.class},
                {R.id.menu_changepass, ChangePassword.class},
                {R.id.menu_newupdates, NewUpdates.class},
                {R.id.menu_helpchat, OnlineHelp.class},
                {R.id.menu_tramcond, host instanceof Message_DetailsResult ? null : TermsandCondition.class},
                {R.id.menu_privacy, host instanceof Message_DetailsResult ? null : PrivacyPolicy.class},
                {R.id.menu_about, AaboutUsActivity.class},
        };
        String where = host.getClass().getSimpleName();
        for (Object[] item : items) {
            // The resource entry name makes any failure message name the item.
            String name = host.getResources().getResourceEntryName((Integer) item[0]);
            drawer(host, (Integer) item[0]);
            // getNextStartedActivity removes each intent, so each item sees only what it started
            // itself.
            Intent started = shadowOf(host).getNextStartedActivity();
            if (item[1] == null) {
                assertNull(where + " " + name, started);
            } else {
                assertNotNull(where + " " + name + " opened nothing", started);
                assertEquals(where + " " + name, ((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            }
        }
        // The refer item must start a chooser wrapping an ACTION_SEND intent whose stream is the
        // shared image.
        drawer(host, R.id.menu_refforder);
        Intent share = shadowOf(host).getNextStartedActivity();
        assertNotNull(where + " menu_refforder opened nothing", share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertSharedImage(where, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A shared image is a content URI (a file URI can't leave the app) that finds the written image. */
    static void assertSharedImage(String where, Uri image) {
        // The URI must use the content scheme, and the query must find a row whose SIZE is
        // positive, which shows the image was written and is not empty.
        assertEquals(where + " " + image, "content", image.getScheme());
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(image, null, null, null, null)) {
            assertTrue(where, c.moveToFirst());
            assertTrue(where, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    /** Taps a drawer item as the NavigationView does. */
    private static void drawer(Activity host, int item) {
        NavigationView nav = (NavigationView) host.findViewById(R.id.nav_view);
        // performIdentifierAction returns false for an item the menu does not handle, so the
        // assert fails when the id is missing from this host's drawer.
        assertTrue(nav.getMenu().performIdentifierAction(item, 0));
    }

    /** Logs out, then tries the pair on the login screen: null when it logs in, else the message shown. */
    private static String loginRefused(String email, String password) {
        // Logged out first, so LoginActivity shows its form instead of going straight home, as
        // LoginTest shows.
        logout();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.editEmail, email);
        type(login, R.id.editPassword, password);
        click(login, R.id.card_login);
        // The wait ends on either outcome: finishing means logged in, and a snackbar means
        // refused.
        waitFor("login", () -> login.isFinishing() || snackbar(login) != null);
        return snackbar(login);
    }

    private static JSONObject profile(String email) throws Exception {
        // The member id comes from whoever is logged in, and the email argument only checks that
        // this is the expected member.
        String id = RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", 0)
                .getString("uniq_ID", null);
        // Details[0] is the member's profile as the server holds it.
        JSONObject p = call("profile.php", "userid", id).getJSONArray("Details").getJSONObject(0);
        assertEquals(email, p.getString("emailID"));
        return p;
    }

    /** Waits until the activity's progress dialogs are gone. */
    private static void untilLoaded(Activity a) {
        // Polls until no ProgressDialog opened by this activity is showing.
        waitFor(a.getClass().getSimpleName() + " to load", () -> dialog(a, ProgressDialog.class) == null);
    }

    /** The showing dialog of that type that the activity opened, waited for. */
    private static Dialog sheet(Activity a) {
        waitFor("the sheet", () -> dialog(a, BottomSheetDialog.class) != null);
        return dialog(a, BottomSheetDialog.class);
    }

    private static Dialog dialog(Activity a, Class<? extends Dialog> type) {
        // getShownDialogs includes dialogs that have since closed, so isShowing filters those out.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // A dialog's context may be wrapped, so it is unwrapped until the Activity and
            // compared, which ignores dialogs from other activities.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == a && type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static View row(RecyclerView rv, int position) {
        // Creates and binds a holder outside layout, so any position can be read without
        // scrolling. The view is not attached to the list.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String loaded(View webView) {
        // Only HTML passed through loadData is returned here, not a loaded URL.
        return shadowOf((WebView) webView).getLastLoadData().data;
    }

    private static String date(LocalDate d) {
        // The day is zero-padded to two digits, followed by the month name from MONTHS and the
        // four-digit year, joined with dashes.
        return String.format("%02d", d.getDayOfMonth()) + "-" + MONTHS[d.getMonthValue() - 1] + "-" + d.getYear();
    }
}
