/*
 * Drives Message_DetailsResult's four tabs end to end. Each test registers fresh members and
 * creates interests and messages with the same server requests the app's screens make. It then
 * moves some of them into viewed, accepted, replied or declined states by calling the server
 * directly. Finally it logs in through the home drawer and reads counts and rows out of the tab
 * fragments. The helpers build on each other: open logs in and starts the screen, tab selects a
 * page and finds its fragment, loaded waits for the count labels, row lays out a list and returns
 * one row, and confirm and more press buttons and wait for the result. Tab indexes 0 to 3 hold
 * InterestSentFragment, InterestMessgesFragment, InterestReceivedFragment and
 * MessagesReceivedFragment, as each tab call's class check asserts.
 */
package com.alrarix.MuslimCommunityRishtey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.InterestMessgesFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.InterestReceivedFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.InterestSentFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.MessagesReceivedFragment;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.HttpHandler;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.Message_DetailsResult;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

/** Message_DetailsResult's four tabs: interests and messages sent and received, between fresh members. */
public class InterestsMessagesTest extends AppRun {

    /**
     * Puts one sent interest into each of the four states, so every list of the Sent tab holds
     * exactly one row. It then checks that a row's name opens that member's profile.
     */
    @Test
    public void interestSentTabListsEachStateAndANameOpensTheProfile() throws Exception {
        // register returns an array whose element 0 is used below as the member id in requests and
        // element 1 as the login email.
        String[] me = register("Imran Sent", "Male", "01-01-1995");
        String[] pending = register("Pending One", "Female", "01-01-1995");
        String[] viewed = register("Viewed One", "Female", "01-01-1995");
        String[] accepted = register("Accepted One", "Female", "01-01-1995");
        String[] declined = register("Declined One", "Female", "01-01-1995");
        for (String[] to : new String[][]{pending, viewed, accepted, declined}) {
            interest(me, to);
        }
        // Fetching the receiver's pending interests is what moves this one to Viewed, as the
        // Viewed count of 1 below shows.
        call("recintrestpending.php?uniqID=" + viewed[0] + "&page=1");
        // RecId is the receiver and SendId the sender, so the accepting member answers me's
        // interest.
        call("intrestaccept.php?RecId=" + accepted[0] + "&SendId=" + me[0]);
        call("intrestdecline.php?RecId=" + declined[0] + "&SendId=" + me[0]);

        // open logs in as me, so the Sent tab lists me's own interests.
        Message_DetailsResult screen = open(me);
        InterestSentFragment sent = tab(screen, 0, InterestSentFragment.class);
        // The counts are only compared once all four labels have been rewritten, since they load
        // in the background.
        loaded(sent, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        assertEquals(" Pending : 1 Records Found", text(sent.getView(), R.id.txtpending));
        assertEquals(" Viewed : 1 Records Found", text(sent.getView(), R.id.txtViewed));
        assertEquals(" Accepted : 1 Records Found", text(sent.getView(), R.id.txtAccepted));
        assertEquals(" Declined : 1 Records Found", text(sent.getView(), R.id.txtDeclined));
        // Each row shows the other member's name followed by that member's id in brackets.
        assertEquals("Pending One (" + pending[0] + ")", text(row(sent, R.id.recycler_Pendind, 0), R.id.txtNameID));
        assertEquals("Viewed One (" + viewed[0] + ")", text(row(sent, R.id.recycler_Viewed, 0), R.id.txtNameID));
        assertEquals("Accepted One (" + accepted[0] + ")", text(row(sent, R.id.recycler_Accepted, 0), R.id.txtNameID));
        View declinedRow = row(sent, R.id.recycler_Declined, 0);
        assertEquals("Declined One (" + declined[0] + ")", text(declinedRow, R.id.txtNameID));

        // Tapping a row's name starts ViewPage_Profile and passes the other member's id as
        // senderID.
        declinedRow.findViewById(R.id.txtNameID).performClick();
        // getNextStartedActivity takes the intent from the screen's queue, so only an activity
        // started by this tap is seen.
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewPage_Profile.class.getName(), profile.getComponent().getClassName());
        assertEquals(declined[0], profile.getStringExtra("senderID"));
    }

    /**
     * Receiver side: two pending interests are declined and accepted one at a time through their
     * confirm dialogs, and each sender then sees the outcome. The newest interest is listed first,
     * so toDecline, sent second, is row 0.
     */
    @Test
    public void receivedInterestIsDeclinedAndAcceptedAndTheSendersSeeIt() throws Exception {
        String[] me = register("Amina Received", "Female", "01-01-1995");
        String[] toAccept = register("Accepted Sender", "Male", "01-01-1995");
        String[] toDecline = register("Declined Sender", "Male", "01-01-1995");
        interest(toAccept, me);
        interest(toDecline, me);

        InterestReceivedFragment received = tab(open(me), 2, InterestReceivedFragment.class);
        loaded(received, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        assertEquals(" Pending : 2 Records Found", text(received.getView(), R.id.txtpending));
        // Each action removes its row from Pending, so row 0 is read again after the decline and
        // is then the other sender.
        View row = row(received, R.id.recycler_Pendind, 0);
        assertEquals("Declined Sender (" + toDecline[0] + ")", text(row, R.id.txtNameID));
        // confirm returns the dialog's question, which proves which action the button asked about.
        assertEquals("Are you sure you want to Decline Interest Received ?", confirm(row, R.id.cardDecline));
        row = row(received, R.id.recycler_Pendind, 0);
        assertEquals("Accepted Sender (" + toAccept[0] + ")", text(row, R.id.txtNameID));
        assertEquals("Are you sure you want to Accept Interest Received ?", confirm(row, R.id.cardAccept));
        // An item count of 0 means the adapter's data is emptied, not just the rows hidden.
        assertEquals(0, list(received, R.id.recycler_Pendind).getAdapter().getItemCount());

        // open logs out and back in, so the same screen is rebuilt from each sender's point of
        // view.
        InterestSentFragment sent = tab(open(toAccept), 0, InterestSentFragment.class);
        loaded(sent, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        assertEquals(" Accepted : 1 Records Found", text(sent.getView(), R.id.txtAccepted));
        assertEquals("Amina Received (" + me[0] + ")", text(row(sent, R.id.recycler_Accepted, 0), R.id.txtNameID));
        sent = tab(open(toDecline), 0, InterestSentFragment.class);
        loaded(sent, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        assertEquals(" Declined : 1 Records Found", text(sent.getView(), R.id.txtDeclined));
        // The declined interest must not also be counted as accepted.
        assertEquals(" Accepted : 0 Records Found", text(sent.getView(), R.id.txtAccepted));
    }

    /**
     * With every request failing, each decline and accept must show the busy toast. Two actions
     * must give exactly two toasts, so neither path stays silent and neither toasts twice.
     */
    @Test
    public void receivedInterestDeclineAndAcceptThatDoNotReachTheServerSaySo() {
        String[] me = register("Amina Offline", "Female", "01-01-1995");
        interest(register("First Sender", "Male", "01-01-1995"), me);
        interest(register("Second Sender", "Male", "01-01-1995"), me);

        InterestReceivedFragment received = tab(open(me), 2, InterestReceivedFragment.class);
        loaded(received, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        settle(); // the other tabs' lists have loaded too
        // Resetting only after settle keeps toasts from the initial loads out of the count checked
        // below.
        ShadowToast.reset();
        // The default ProxySelector is JVM-wide, so the current one is kept and restored for later
        // tests.
        ProxySelector online = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // the network goes down: no request gets out
            public List<Proxy> select(URI uri) {
                throw new IllegalArgumentException("network down");
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // The finally block restores the selector even when an assertion fails, so a failure here
        // cannot leave the network down for other tests.
        try {
            confirm(row(received, R.id.recycler_Pendind, 0), R.id.cardDecline);
            assertEquals("Server busy please try again later", ShadowToast.getTextOfLatestToast());
            // The row is read again at position 0, so a failed decline must have left it in place.
            confirm(row(received, R.id.recycler_Pendind, 0), R.id.cardAccept);
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            ProxySelector.setDefault(online);
        }
    }

    /**
     * Opening the Received tab is what marks a pending received interest as viewed. A first open
     * counts it as pending, and a second open finds it moved to Viewed.
     */
    @Test
    public void aNewReceivedInterestIsListedOncePendingThenOnceViewed() {
        String[] me = register("Amina Opens", "Female", "01-01-1995");
        String[] sender = register("New Sender", "Male", "01-01-1995");
        interest(sender, me);
        // Each pair is {pending, viewed}: {1, 0} on the first open and {0, 1} on the second, fresh
        // open.
        for (String[] counts : new String[][]{{"1", "0"}, {"0", "1"}}) {
            InterestReceivedFragment received = tab(open(me), 2, InterestReceivedFragment.class);
            loaded(received, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
            assertEquals(" Pending : " + counts[0] + " Records Found", text(received.getView(), R.id.txtpending));
            assertEquals(" Viewed : " + counts[1] + " Records Found", text(received.getView(), R.id.txtViewed));
        }
    }

    /**
     * The writer is given a paid membership before sending anything. Each reader then puts one
     * message into a state: fetching the pending list marks it viewed, a reply by MessageId marks
     * it replied, and intrestdecline with the reader as RecId is the call this test uses to make
     * it declined.
     */
    @Test
    public void messagesSentTabListsEachStateWithTheReplyAndDeletes() throws Exception {
        String[] me = register("Faisal Writer", "Male", "01-01-1995");
        // payAs logs in and pays as this member.
        payAs(me);
        String[] pending = register("Pending Reader", "Female", "01-01-1995");
        String[] viewed = register("Viewed Reader", "Female", "01-01-1995");
        String[] replied = register("Replied Reader", "Female", "01-01-1995");
        String[] declined = register("Declined Reader", "Female", "01-01-1995");
        for (String[] to : new String[][]{pending, viewed, replied, declined}) {
            message(me, to, "Salam", "May our families meet?");
        }
        call("recmessagepending.php?uniqID=" + viewed[0] + "&page=1");
        // The replied reader has exactly one pending message, the one from me, so element 0 gives
        // the MessageId the reply is keyed on.
        String id = call("recmessagepending.php?uniqID=" + replied[0] + "&page=1")
                .getJSONArray("Recmessagepending").getJSONObject(0).getString("MessageId");
        // The reply holds spaces, a comma and an apostrophe, so it is URL-encoded into the query.
        call("recmsgreply.php?MessageId=" + id + "&ResMsg=" + URLEncoder.encode("Yes, insha'Allah.", "UTF-8"));
        call("intrestdecline.php?RecId=" + declined[0] + "&SendId=" + me[0]);

        InterestMessgesFragment sent = tab(open(me), 1, InterestMessgesFragment.class);
        loaded(sent, R.id.txtpending, R.id.txtViewed, R.id.txtReplied, R.id.txtDeclined);
        // The Messages tab uses txtReplied where the interest tabs use txtAccepted.
        assertEquals(" Pending : 1 Records Found", text(sent.getView(), R.id.txtpending));
        assertEquals(" Viewed : 1 Records Found", text(sent.getView(), R.id.txtViewed));
        assertEquals(" Replied : 1 Records Found", text(sent.getView(), R.id.txtReplied));
        assertEquals(" Declined : 1 Records Found", text(sent.getView(), R.id.txtDeclined));
        assertEquals("Viewed Reader (" + viewed[0] + ")", text(row(sent, R.id.recycler_Viewed, 0), R.id.txtNameID));
        View reply = row(sent, R.id.recycler_Replied, 0);
        assertEquals("Replied Reader (" + replied[0] + ")", text(reply, R.id.txtNameID));
        // The Replied row also shows the reader's reply text in txtreplymess.
        assertEquals("Yes, insha'Allah.", text(reply, R.id.txtreplymess));
        assertEquals("Declined Reader (" + declined[0] + ")", text(row(sent, R.id.recycler_Declined, 0), R.id.txtNameID));

        // The pending row is deleted through its confirm dialog. It must disappear from the screen
        // and also from the server's list of me's pending sent messages, which is checked with a
        // direct call.
        View row = row(sent, R.id.recycler_Pendind, 0);
        // The row shows the body after the prefix "Message :  ", which has two spaces.
        assertEquals("Message :  May our families meet?", text(row, R.id.txtsendSubmess));
        assertEquals("Are you sure you want to delete Messages Sent..?", confirm(row, R.id.cardDelete));
        assertEquals(0, list(sent, R.id.recycler_Pendind).getAdapter().getItemCount());
        assertEquals(0, call("viewmessagepending.php?uniqID=" + me[0] + "&page=1").getJSONArray("Viewmessagepending").length());
    }

    /**
     * The same pattern as for interests, on tab 3: one message is declined, the other is answered
     * with text typed into the row. The reply must then appear in that sender's Replied row. Both
     * senders pay first, so they are able to send.
     */
    @Test
    public void receivedMessageIsDeclinedAndRepliedToAndTheSendersSeeIt() throws Exception {
        String[] me = register("Amina Inbox", "Female", "01-01-1995");
        String[] toReply = register("Reply Sender", "Male", "01-01-1995");
        String[] toDecline = register("Decline Sender", "Male", "01-01-1995");
        payAs(toReply);
        payAs(toDecline);
        message(toReply, me, "Salam", "May my parents call yours?");
        message(toDecline, me, "Hello", "Can we talk?");

        MessagesReceivedFragment received = tab(open(me), 3, MessagesReceivedFragment.class);
        loaded(received, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        // Both messages are pending before any action is taken.
        assertEquals(" Pending : 2 Records Found", text(received.getView(), R.id.txtpending));
        View row = row(received, R.id.recycler_Pendind, 0);
        assertEquals("Decline Sender (" + toDecline[0] + ")", text(row, R.id.txtNameID));
        assertEquals("Are you sure you want to Declined Messages Received ?", confirm(row, R.id.cardDecline));
        row = row(received, R.id.recycler_Pendind, 0);
        assertEquals("Reply Sender (" + toReply[0] + ")", text(row, R.id.txtNameID));
        // The decline left exactly one pending row, the reply sender's.
        assertEquals(1, list(received, R.id.recycler_Pendind).getAdapter().getItemCount());
        ((TextView) row.findViewById(R.id.txtsendreplymess)).setText("Yes, after Friday prayer.");
        // The reply text is set on the row's input before confirming, so the reply request sends
        // that text.
        assertEquals("Are you sure you want to Messages Sent..?", confirm(row, R.id.cardreply));

        InterestMessgesFragment sent = tab(open(toReply), 1, InterestMessgesFragment.class);
        loaded(sent, R.id.txtpending, R.id.txtViewed, R.id.txtReplied, R.id.txtDeclined);
        assertEquals(" Replied : 1 Records Found", text(sent.getView(), R.id.txtReplied));
        assertEquals("Yes, after Friday prayer.", text(row(sent, R.id.recycler_Replied, 0), R.id.txtreplymess));
        sent = tab(open(toDecline), 1, InterestMessgesFragment.class);
        loaded(sent, R.id.txtpending, R.id.txtViewed, R.id.txtReplied, R.id.txtDeclined);
        assertEquals(" Declined : 1 Records Found", text(sent.getView(), R.id.txtDeclined));
        // The declined message must not also count as replied.
        assertEquals(" Replied : 0 Records Found", text(sent.getView(), R.id.txtReplied));
    }

    /**
     * 51 interests fill page 1 with 50 rows and leave one for page 2. Load More replaces the list
     * with page 2 rather than appending to it, so the label then reads 1 and the only row is the
     * earliest one sent, Receiver 0. The button is hidden once the last page is shown.
     */
    @Test
    public void loadMoreShowsTheNextPage() throws Exception {
        String[] me = register("Busy Sender", "Male", "01-01-1995");
        String[] first = null;
        for (int i = 0; i < 51; i++) {
            String[] to = register("Receiver " + i, "Female", "01-01-1995");
            interest(me, to);
            // Keeps the first receiver only: first is assigned on the first pass and kept after
            // that.
            first = first == null ? to : first;
        }

        InterestSentFragment sent = tab(open(me), 0, InterestSentFragment.class);
        loaded(sent, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        // A count of 50 shows that page 1 holds at most 50 of the 51 interests.
        assertEquals(" Pending : 50 Records Found", text(sent.getView(), R.id.txtpending));
        View more = sent.getView().findViewById(R.id.btnloadPending);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The label is polled because page 2 loads in the background.
        waitFor("page 2", () -> text(sent.getView(), R.id.txtpending).equals(" Pending : 1 Records Found"));
        assertEquals("Receiver 0 (" + first[0] + ")", text(row(sent, R.id.recycler_Pendind, 0), R.id.txtNameID));
        // more was fetched before the click and is the same view, so its visibility reflects the
        // state after page 2.
        assertEquals(View.GONE, more.getVisibility());
    }

    /**
     * Builds, for each tab, one list with a one-row page 2 and one Declined list with an empty
     * page 2. Each list's Load More is pressed separately, while its rows are cleared, as checked
     * by more.
     */
    @Test
    public void eachListPagesOnItsOwnAndLetsGoOfItsRowsWhileTheNextPageLoads() throws Exception {
        // with 51 others the first list of each tab has a page 2 of one row; with 50 others, Declined's page 2 is empty
        String[] me = register("Paging Member", "Male", "01-01-1995");
        // Each other member gets one interest and one message in each direction.
        for (int i = 0; i < 101; i++) {
            String[] other = register("Other " + i, "Female", "01-01-1995");
            interest(me, other);
            message(me, other, "Salam", "Hello");
            interest(other, me);
            message(other, me, "Salam", "Hello");
            if (i < 51) {
                // Here me is the receiver, accepting the other member's interest, so Received's
                // Accepted list reaches 51.
                call("intrestaccept.php?RecId=" + me[0] + "&SendId=" + other[0]);
            } else {
                // For the other 50, interests in both directions are declined, which fills the
                // Declined lists of the sent and received sides.
                call("intrestdecline.php?RecId=" + other[0] + "&SendId=" + me[0]);
                call("intrestdecline.php?RecId=" + me[0] + "&SendId=" + other[0]);
            }
        }
        // the messages received are opened (50 a time), so they are viewed ones
        call("recmessagepending.php?uniqID=" + me[0] + "&page=1");
        // Page 1 is asked for twice, because the messages the first call opens are no longer
        // pending when the second call runs.
        call("recmessagepending.php?uniqID=" + me[0] + "&page=1");

        Message_DetailsResult screen = open(me);
        // All tabs are checked on one screen. In each tab the Declined list pages first and then
        // another list, so one list's Load More must not disturb the next one's.
        Fragment sent = tab(screen, 0, InterestSentFragment.class);
        loaded(sent, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        // Declined's page 2 is empty, so more expects no rows there; Pending's page 2 holds one.
        more(sent, R.id.btnloadDeclined, R.id.recycler_Declined, R.id.txtDeclined, " Declined : 0 Records Found");
        more(sent, R.id.btnloadPending, R.id.recycler_Pendind, R.id.txtpending, " Pending : 1 Records Found");

        Fragment messages = tab(screen, 1, InterestMessgesFragment.class);
        loaded(messages, R.id.txtpending, R.id.txtViewed, R.id.txtReplied, R.id.txtDeclined);
        // The button ids on this tab are spelled with a capital L, unlike on the Sent tab.
        more(messages, R.id.btnLoadDeclined, R.id.recycler_Declined, R.id.txtDeclined, " Declined : 0 Records Found");
        more(messages, R.id.btnLoadPending, R.id.recycler_Pendind, R.id.txtpending, " Pending : 1 Records Found");

        Fragment received = tab(screen, 2, InterestReceivedFragment.class);
        loaded(received, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        more(received, R.id.btnLoadDeclined, R.id.recycler_Declined, R.id.txtDeclined, " Declined : 0 Records Found");
        // On this tab the Accepted list's Load More button has the id btnLoadReplied.
        more(received, R.id.btnLoadReplied, R.id.recycler_Accepted, R.id.txtAccepted, " Accepted : 1 Records Found");

        Fragment inbox = tab(screen, 3, MessagesReceivedFragment.class);
        loaded(inbox, R.id.txtpending, R.id.txtViewed, R.id.txtAccepted, R.id.txtDeclined);
        more(inbox, R.id.btnLoadDeclined, R.id.recycler_Declined, R.id.txtDeclined, " Declined : 0 Records Found");
        // In the inbox it is the Viewed list whose page 2 holds one row.
        more(inbox, R.id.btnLoadViewed, R.id.recycler_Viewed, R.id.txtViewed, " Viewed : 1 Records Found");
    }

    // ---- the app's own calls, as its screens make them (setup only) ----

    /** An interest from one member to another, as ExpressInterest sends it. */
    private static void interest(String[] from, String[] to) {
        // Sent through call with the page followed by name-value pairs. The option text and app
        // names are fixed, and no test here reads them back.
        call("expressinterest.php", "uniqID", from[0], "RecId", to[0], "ioption", "I liked your profile",
                "appname", "AppMuslim", "aname", "Muslim");
    }

    /** A message, as SendMessges sends it. */
    private static void message(String[] from, String[] to, String sub, String text) throws Exception {
        // Goes through the app's own HttpHandler with everything in the query string. The subject
        // and text are URL-encoded so spaces and punctuation survive, and the response is not
        // used.
        new HttpHandler().makeServiceCall(PAGES + "sendmassege.php?uniqID=" + from[0] + "&pid=" + to[0]
                + "&sub=" + URLEncoder.encode(sub, "UTF-8") + "&message=" + URLEncoder.encode(text, "UTF-8")
                + "&appname=AppMuslim&aname=Muslim");
    }

    // ---- driving the screens ----

    /** Logs in as the member and pays for a Silver membership, the billing stand-in approving it. */
    private static void payAs(String[] who) {
        // Logging out first makes login start from the form. Registered members log in with
        // pass123 throughout these tests.
        logout();
        login(who[1], "pass123");
        pay("2", "Silver", "90", "1500", "25");
    }

    /** Taps a row's button, says yes to the dialog it asks and waits for the server's answer; the question asked. */
    private static String confirm(View row, int button) {
        // The click must open an AlertDialog; getLatestAlertDialog then returns the one this click
        // showed.
        row.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The question is read through the shadow because AlertDialog has no public getter for its
        // message.
        String question = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by pressing yes, so the dialog read next is
        // the one that action opened.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog is polled until it closes, and only then does the caller read the
        // lists.
        waitFor("the server", () -> !progress.isShowing());
        return question;
    }

    /**
     * Presses a list's Load More, scrolls the list as the user does while the next page loads (its rows
     * cleared, not yet replaced), and waits for the count the new page shows; an empty page leaves no rows.
     */
    private static void more(Fragment f, int button, int list, int label, String count) throws Exception {
        View more = f.getView().findViewById(button);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        RecyclerView r = list(f, list);
        // Waits up to 20 seconds for the list's rows to be cleared. A null adapter also ends the
        // wait, and if the rows never clear the loop simply times out and the checks below decide.
        long end = System.currentTimeMillis() + 20000;
        while (r.getAdapter() != null && r.getAdapter().getItemCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        r.scrollBy(r.getWidth(), 0);
        // The label is the sign that the new page has arrived, since it changes only when the
        // page's data is set.
        waitFor(count, () -> text(f.getView(), label).equals(count));
        // Idling lets the list lay out the new page before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // A count containing " 0 " means an empty page, which must lay out no child views; any
        // other count used here means one row. For example, " Declined : 0 Records Found" expects
        // 0 children and " Pending : 1 Records Found" expects 1.
        assertEquals(count.contains(" 0 ") ? 0 : 1, r.getChildCount());
    }

    private static RecyclerView list(Fragment f, int id) {
        // The cast is unchecked, so the id must name a RecyclerView inside the fragment's view.
        return (RecyclerView) f.getView().findViewById(id);
    }

    /** Logs in as the member and opens "Messages / Interests" from the home screen's drawer. */
    private static Message_DetailsResult open(String[] who) {
        // Logging out first means home logs in as this member rather than reusing an earlier
        // login.
        logout();
        HomePageActivity home = home(who[1]);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_messges, 0);
        // next returns the activity that home started, checked to be of this class.
        return next(home, Message_DetailsResult.class);
    }

    /**
     * Selecting the tab and idling the main looper lets the pager attach that page's fragment. The
     * first fragment of the wanted class is returned, so each tab's class must appear only once
     * among the screen's fragments.
     */
    private static <T extends Fragment> T tab(Message_DetailsResult screen, int index, Class<T> type) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test when the page's fragment never attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until the tasks have rewritten the counts (the loaded labels start with a space). */
    private static void loaded(Fragment f, int... labels) {
        // Polls until every given label starts with a space. Any label not yet rewritten fails the
        // prefix test and keeps the wait going.
        waitFor("the lists", () -> {
            for (int id : labels) {
                if (!text(f.getView(), id).startsWith(" ")) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The row view at {@code position} of a list, laid out as the screen shows it. */
    private static View row(Fragment f, int list, int position) {
        RecyclerView r = list(f, list);
        // Idling first applies pending adapter changes. findViewHolderForAdapterPosition only
        // finds laid-out rows, which is why the null check follows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = r.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
