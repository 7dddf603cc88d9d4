/*
 * Drives the home screen's tabs and the search screen's tabs as a user does, starting from login.
 * Tests that need particular members create them with register and describe, giving them values
 * that keep them apart from other data on the server. They open a tab with fragment, wait for its
 * list, and read rows through the adapter with rows, text and id. Tapping a row is checked with
 * opensProfile, which takes the next started activity and waits for the profile id to load. The
 * remaining tests rely on members already on the server, such as MR1006 and MR1008.
 */
package com.alrarix.MuslimCommunityRishtey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.AdvancedSearchFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.IgnorProfileFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.MatchingProfileFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ProfileIdSearchFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ViewedContactsFragment;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ConfirmMembership;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.Search_Profile;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/** The home tabs (matching, viewed contacts, ignored) and the two search tabs, from the login screen on. */
public class HomeSearchTest extends AppRun {

    @Test
    public void matchingListsOtherSexOfOwnReligionAndLoadsMore() throws Exception {
        // a caste of its own keeps these members apart from everyone else's on the shared server
        String caste = "Caste" + System.nanoTime();
        // Birth year 30 years back, written day-month-year as the sign-up screen writes it, so all
        // these members are the same age.
        String dob = "01-01-" + (Calendar.getInstance().get(Calendar.YEAR) - 30);
        String[] me = register("Asker", "Female", dob);
        describe(me[0], "Muslim", caste, "Urdu");
        Set<String> men = new HashSet<>();
        // 21 members: one more than the 20 rows the first page holds, so the second page shows
        // exactly one.
        for (int i = 0; i < 21; i++) {
            String id = register("Match " + i, "Male", dob)[0];
            describe(id, "Muslim", caste, "Urdu");
            men.add(id);
        }
        // Two members that must not appear: one of the asker's own sex, and one of another
        // religion.
        describe(register("Same Sex", "Female", dob)[0], "Muslim", caste, "Urdu");
        describe(register("Other Faith", "Male", dob)[0], "Hindu", caste, "Urdu");

        HomePageActivity home = home(me[1]);
        ListView list = fragment(home, "Matching Profiles", MatchingProfileFragment.class).getView()
                .findViewById(R.id.listviewResult);
        waitFor("the first page", () -> rows(list) == 20);
        // The adapter's count includes the footer, so position getCount() - 1 is the footer row
        // that fetches the next page.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick(); // Load More
        waitFor("the next page", () -> rows(list) == 21);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 21; i++) {
            shown.add(id(list, i));
        }
        // Set equality shows that every man appeared across the two pages and neither outsider
        // did.
        assertEquals(men, shown);

        String first = id(list, 0);
        // Tapping the name text of a row is what opens that member's profile.
        list.getAdapter().getView(0, null, list).findViewById(R.id.txtNameID).performClick();
        opensProfile(home, first);
    }

    @Test
    public void matchingOfAMemberWithoutReligionSaysNoRecordAndClosesItsProgress() {
        // This member was never passed to describe, so no religion is stored for it.
        HomePageActivity home = home(register("No Religion", "Female", "01-01-1995")[1]);
        fragment(home, "Matching Profiles", MatchingProfileFragment.class);
        waitFor("the answer", () -> "No Record...".equals(ShadowToast.getTextOfLatestToast()));
        // settle lets any remaining tasks finish, so a progress dialog that closes late still
        // counts.
        settle();
        // Every dialog shown during the run must be closed, the progress dialog included.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void viewedContactsOfThisAndEarlierMembershipOpenTheirProfiles() throws Exception {
        // The views happen under two memberships in turn: MR1001 after Silver, MR1002 after Gold.
        // Gold is therefore current, and MR1001 falls under the previous membership.
        String[] me = register("Viewer", "Male", "01-01-1990");
        home(me[1]);
        ConfirmMembership silver = pay("2", "Silver", "90", "1500", "25");
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Drops the intent the confirmed payment started, so it is not taken for a later start.
        shadowOf(silver).getNextStartedActivity(); // MemberShipActivity
        viewContact("MR1001");
        ConfirmMembership gold = pay("3", "Gold", "180", "2500", "60");
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        shadowOf(gold).getNextStartedActivity(); // MemberShipActivity
        viewContact("MR1002");

        // The member is still logged in, so a new login screen goes straight on to the home
        // screen, which next() checks.
        HomePageActivity home = next(start(LoginActivity.class, null), HomePageActivity.class);
        Fragment tab = fragment(home, "Viewed Contacts", ViewedContactsFragment.class);
        TextView current = tab.getView().findViewById(R.id.txtsize);
        TextView previous = tab.getView().findViewById(R.id.txtsize1);
        ListView currentList = tab.getView().findViewById(R.id.listviewCurrent);
        ListView previousList = tab.getView().findViewById(R.id.listviewCurrent1);
        // The list gets its adapter only once the server's answer has been shown.
        waitFor("this membership's views", () -> currentList.getAdapter() != null);
        assertEquals("Current membership Contacts : 1 Contacts Found", current.getText().toString());
        assertEquals("Fatima Shaikh (MR1002)", text(currentList, 0, R.id.txtNameID));

        // Tapping this card requests the previous membership's contacts into the second list.
        tab.getView().findViewById(R.id.cardview007).performClick();
        waitFor("earlier views", () -> previousList.getAdapter() != null);
        assertEquals("Previous membership Contacts : 1 Contacts Found", previous.getText().toString());
        assertEquals(View.VISIBLE, previousList.getVisibility());
        assertEquals("Amina Khan (MR1001)", text(previousList, 0, R.id.txtNameID));
        previousList.performItemClick(null, 0, 0);
        opensProfile(home, "MR1001");
    }

    @Test
    public void ignoredProfilesListTheSeededOneAndOpenIt() {
        // A member that already exists on the server with one ignored profile.
        HomePageActivity home = home("amina@example.com");
        Fragment tab = fragment(home, "Ignored Profiles", IgnorProfileFragment.class);
        ListView list = tab.getView().findViewById(R.id.listView);
        waitFor("the ignored list", () -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, rows(list));
        assertEquals("Yusuf Rizvi (MR1008)", text(list, 0, R.id.txtId));
        // one row: no further page to load
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).getVisibility());
        // The row's view button, not the row itself, opens the profile.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnview).performClick();
        opensProfile(home, "MR1008");
    }

    @Test
    public void ignoredListsWaitDialogClosesWhenTheHomeScreenGoesWhileItLoads() {
        // Takes the intent that login started, so the home screen can be built with a controller
        // that is later destroyed.
        Intent intent = shadowOf(login("amina@example.com", "pass123")).getNextStartedActivity();
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        // Lets the home screen's own startup work finish, so only the tab's request remains.
        settle();
        // a slow network: the list's request waits behind this until the screen has gone
        CountDownLatch network = new CountDownLatch(1);
        // The serial executor runs one task at a time, so this blocking task holds back every
        // execute() made after it, the tab's request included.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                network.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            fragment(home.get(), "Ignored Profiles", IgnorProfileFragment.class);
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            // Pauses, stops and destroys the home screen while its request is still queued; the
            // wait dialog must close with it.
            home.pause().stop().destroy();
            assertFalse(wait.isShowing());
        } finally {
            // Released in finally so the blocking task ends even when an assertion fails. settle
            // then drains the queued request before the next test.
            network.countDown();
        }
        settle();
    }

    @Test
    public void searchByProfileId() {
        Search_Profile search = search("amina@example.com");
        Fragment tab = fragment(search, "Profile By ID", ProfileIdSearchFragment.class);
        View card = tab.getView().findViewById(R.id.card_view43);
        TextView field = tab.getView().findViewById(R.id.EditTxtProfile);

        // An empty field is answered at once by a snackbar, with no request.
        card.performClick();
        assertEquals("Plese Enter Profile Id ...!", snackbar(search));

        field.setText("MR9999");
        card.performClick();
        // An unknown id is answered with a toast, and the field is emptied.
        waitFor("the answer", () -> "No Recorad Found .....".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", field.getText().toString());

        field.setText("MR1006");
        card.performClick();
        // peekNextStartedActivity leaves the intent queued, so opensProfile's next() still finds
        // it.
        waitFor("the profile", () -> shadowOf(search).peekNextStartedActivity() != null);
        opensProfile(search, "MR1006");
    }

    @Test
    public void advancedSearchGivesTheMembersOfTheChosenValues() throws Exception {
        // Birth year 40 years back, so these members match the age 40 picked below.
        String dob = "01-01-" + (Calendar.getInstance().get(Calendar.YEAR) - 40);
        String a = register("Memon One", "Male", dob)[0];
        describe(a, "Muslim", "Memon", "Kashmiri");
        String b = register("Memon Two", "Male", dob)[0];
        describe(b, "Muslim", "Memon", "Kashmiri");
        String otherTongue = register("Memon Urdu", "Male", dob)[0];
        describe(otherTongue, "Muslim", "Memon", "Urdu");
        String woman = register("Memon Woman", "Female", dob)[0];
        // Of these four only the first two should match: one differs in mother tongue, one in sex.
        describe(woman, "Muslim", "Memon", "Kashmiri");

        Search_Profile search = search("amina@example.com");
        Fragment tab = fragment(search, "Advance Search", AdvancedSearchFragment.class);
        View v = tab.getView();
        // Searching with nothing chosen stops at the religion check.
        v.findViewById(R.id.card_search).performClick();
        assertEquals("Plese Select Religion ...!", snackbar(search));
        pick(v, R.id.txtAge, "40");
        pick(v, R.id.txtReligion, "Muslim");
        pick(v, R.id.txtCaste, "Memon");
        pick(v, R.id.txtMother, "Kashmiri");
        v.findViewById(R.id.card_search).performClick();
        ListView list = v.findViewById(R.id.listviewResult);
        // Results come in the background. Waiting for any row avoids fixing a count, since other
        // members with these values may match as well.
        waitFor("the results", () -> rows(list) > 0);

        Set<String> shown = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            shown.add(id(list, i));
            // Each row shows religion, caste and mother tongue joined by " / ".
            assertEquals("Muslim / Memon / Kashmiri", text(list, i, R.id.txtReligion));
        }
        // Uses contains rather than equality because other members with the same values may also
        // be listed.
        assertTrue(shown.contains(a) && shown.contains(b));
        assertFalse(shown.contains(otherTongue) || shown.contains(woman));

        String first = id(list, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.User_img).performClick();
        opensProfile(search, first);
    }

    @Test
    public void loggedOutScreensSendToLogin() {
        // No login happens in this test, and Robolectric gives each test fresh preferences, so
        // both screens start with no member stored.
        for (Class<? extends Activity> screen : new Class[]{HomePageActivity.class, Search_Profile.class}) {
            Activity a = start(screen, null);
            // Each screen must finish itself, and every start it makes must target LoginActivity;
            // there must be at least one.
            assertTrue(a.isFinishing());
            Intent next;
            int starts = 0;
            // getNextStartedActivity consumes intents, so the loop sees each start once.
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
                starts++;
            }
            assertTrue(starts > 0);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Religion, caste and mother tongue of a member, stored as the profile screens store them. */
    private static void describe(String id, String religion, String caste, String mtongue) throws Exception {
        // Posts to editmemberprofile.php and requires the reply's message to be Success.
        JSONObject j = call("editmemberprofile.php", "uniqID", id, "religion", religion, "caste", caste,
                "mtongue", mtongue);
        assertEquals("Success", j.getString("message"));
    }

    private static Search_Profile search(String email) {
        HomePageActivity home = home(email);
        // Runs the drawer's search item as a tap would, without opening the drawer.
        home.<NavigationView>findViewById(R.id.nav_view).getMenu()
                .performIdentifierAction(R.id.menu_search, 0);
        return next(home, Search_Profile.class);
    }

    /** The fragment shown under the tab of that title, the tab selected as a user selects it. */
    private static <T extends Fragment> T fragment(AppCompatActivity a, String title, Class<T> type) {
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                ViewPager pager = a.findViewById(R.id.viewPager);
                assertEquals(i, pager.getCurrentItem());
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        return type.cast(f);
                    }
                }
            }
        }
        throw new AssertionError("no tab " + title + " showing " + type.getSimpleName());
    }

    /** Rows of a list, its footer not counted. */
    private static int rows(ListView list) {
        Adapter adapter = list.getAdapter();
        // Subtracting footers keeps the Load More row out of the count; a list with no adapter yet
        // counts as 0.
        return adapter == null ? 0 : adapter.getCount() - list.getFooterViewsCount();
    }

    private static String text(ListView list, int row, int id) {
        // getView with no view to reuse builds the row fresh on each call, so reads never see a
        // recycled row.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The profile id a result row shows in "name (id)". */
    private static String id(ListView list, int row) {
        // The greedy .* runs to the last "(", so only the text inside the final parentheses is
        // kept: "Match 3 (MR1234)" gives MR1234. Text without parentheses comes back unchanged.
        return text(list, row, R.id.txtNameID).replaceAll(".*\\((.*)\\)", "$1");
    }

    /** Chooses a value in the picker popup that the field opens (once the picker's values have come). */
    private static void pick(View root, int field, String value) {
        // The picker's values arrive from the server in the background. Each round taps the field
        // and looks through the latest popup; it picks the value if present, or else dismisses the
        // popup and tries again until waitFor's limit.
        waitFor(value + " in the picker", () -> {
            root.findViewById(field).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView list = popup.getContentView().findViewById(R.id.popupWindowSmsList);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (value.equals(list.getAdapter().getItem(i))) {
                    list.performItemClick(null, i, i);
                    return true;
                }
            }
            popup.dismiss();
            return false;
        });
        // The field must then show the chosen value.
        assertEquals(value, ((TextView) root.findViewById(field)).getText().toString());
    }

    /** The profile screen the app opened from {@code from}, showing member {@code id}. */
    private static void opensProfile(Activity from, String id) {
        // next() consumes the start and builds the profile screen. The id line must match exactly,
        // including the two spaces before the colon.
        ViewPage_Profile profile = next(from, ViewPage_Profile.class);
        TextView shown = profile.findViewById(R.id.userid);
        waitFor("the profile of " + id, () -> ("Profile Id  : " + id).equals(shown.getText().toString()));
    }

    /** Views a member's contact through the profile screen's "View Contact". */
    private static void viewContact(String id) {
        // Opens the profile directly, with the member's id under senderID.
        ViewPage_Profile profile = start(ViewPage_Profile.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewPage_Profile.class).putExtra("senderID", id));
        TextView shown = profile.findViewById(R.id.userid);
        waitFor("the profile", () -> ("Profile Id  : " + id).equals(shown.getText().toString()));
        BottomNavigationView nav = profile.findViewById(R.id.navigation);
        // Selecting the bottom item runs its listener as a tap would.
        nav.setSelectedItemId(R.id.menu_viewcont);
        // Done once a fragment sits in frag_container, looked up through the framework
        // FragmentManager rather than the support one.
        waitFor("the contact", () -> profile.getFragmentManager().findFragmentById(R.id.frag_container) != null);
    }
}
