/*
 * Shared groundwork for the Robolectric tests. Each test class first starts StubServer, and each
 * test clears FileProvider's static folder cache. Tests then open screens with start or next, act
 * on them with type and click, and read them with text and snackbar. Because the app does its
 * network work in AsyncTasks, waitFor and settle repeatedly idle the main looper and poll a
 * condition until the background result has been delivered. login, home, register, call and pay
 * combine these into whole user steps; register and call post straight to the pages under PAGES.
 */
package com.alrarix.MuslimCommunityRishtey;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.JSONParser;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ConfirmMembership;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.LoginActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the tests: the app under Robolectric against stubs/server, driven as a user drives it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves both ends: the server's https runs in this JVM
public abstract class AppRun {

    /**
     * Base that call() appends a page name to: call("registration.php", ...) posts to PAGES
     * followed by registration.php.
     */
    public static final String PAGES = "http://www.matrimony.example/json/pages/";

    /**
     * JUnit runs this once before the tests of each subclass, not once per test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * FileProvider keeps the folders it first saw in a static cache, but each test's app gets folders
     * of its own: forget them, as a new process of the app would.
     */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // Reads the private static sCache by reflection. If the field is renamed, getDeclaredField
        // throws and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        // Clears while holding the map's own monitor, so code that synchronizes on the same map
        // does not run during the clear.
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** The host starting an activity, as Android does for the launcher or for an intent. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent becomes an explicit one naming the class, as a launcher tap would produce.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        // setup() takes the activity through create, start and resume, and makes it visible,
        // before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that {@code from} started last, started as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second next() on the same
        // activity gets a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        // Compares class names because the intent names its target only as a component string.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return start(type, intent);
    }

    /** Lets background work (AsyncTask) run and the main looper deliver its results until {@code done}. */
    public static void waitFor(String what, BooleanSupplier done) {
        // Gives up after 20 seconds. Each round runs what is queued on the main looper before
        // testing done, then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets every AsyncTask finish, and those their results start, and the main looper deliver what they posted. */
    public static void settle() {
        // Counts as idle only when no task is running or queued both before and after one more
        // pass of the main looper. Delivering results in that pass can start new tasks; the second
        // busy() catches them and the loop goes round again.
        waitFor("the app's background work", () -> {
            if (busy()) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return !busy();
        });
    }

    /** An AsyncTask running or queued: on the serial executor that execute() uses, or on the thread pool. */
    private static boolean busy() {
        // Tasks handed to the thread pool show up here as active threads or queued work.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
            return true;
        }
        try {
            // The serial executor keeps its current task in mActive and waiting ones in mTasks.
            // Both are private and read by reflection, so a renamed field surfaces as an
            // IllegalStateException.
            Object serial = AsyncTask.SERIAL_EXECUTOR;
            Field active = serial.getClass().getDeclaredField("mActive");
            Field tasks = serial.getClass().getDeclaredField("mTasks");
            active.setAccessible(true);
            tasks.setAccessible(true);
            // Both fields are read while holding the executor's monitor, so the pair is seen
            // together.
            synchronized (serial) {
                return active.get(serial) != null || !((Collection<?>) tasks.get(serial)).isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fails with the view's resource name when the screen has no such view; performClick runs the
     * listener at once on this thread.
     */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    /** The text of the Snackbar shown last on the activity's window, or null. */
    public static String snackbar(Activity a) {
        // Idles first so that a snackbar posted but not yet shown is in the window before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks up the Support Library's snackbar text id anywhere under the decor view; no match
        // gives null.
        View text = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** Logs in through the login screen and returns the screen it leads to. */
    public static Activity login(String email, String password) {
        // A fresh LoginActivity each time, so nothing typed in an earlier login carries over.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.editEmail, email);
        type(login, R.id.editPassword, password);
        click(login, R.id.card_login);
        // Login ends one of two ways: the activity finishes after opening the next screen, or a
        // snackbar reports an error. In the second case the assertNull below fails and shows the
        // snackbar's text.
        waitFor("login", () -> login.isFinishing() || snackbar(login) != null);
        assertNull(snackbar(login));
        // Returns the finished login screen rather than its successor, so callers choose the
        // expected next screen with next().
        return login;
    }

    /** Logs in as a member with password "pass123" and returns the home screen it opens. */
    public static HomePageActivity home(String email) {
        // pass123 is the password register() gives every member it creates.
        return next(login(email, "pass123"), HomePageActivity.class);
    }

    /** Forgets the logged-in member, as the app's logout does. */
    public static void logout() {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the next screen started sees
        // the preferences already empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", 0).edit().clear().commit();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A POST to one of the server's pages as the app's JSONParser sends it, with these name/value pairs. */
    public static JSONObject call(String page, String... pairs) {
        // Arguments alternate name and value: call(p, "a", "1", "b", "2") sends a=1 and b=2. An
        // odd count reads past the array and throws.
        List<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return new JSONParser().makeHttpRequest(PAGES + page, "POST", params);
    }

    /** A fresh member through registration.php as the sign-up screen sends it, password "pass123": {uniqID, e-mail}. */
    public static String[] register(String name, String sex, String dob) {
        // nanoTime gives each call a different address, so members made by separate calls or runs
        // do not share an e-mail.
        String email = "m" + System.nanoTime() + "@example.com";
        JSONObject json = call("registration.php", "name", name, "emailID", email, "password", "pass123",
                "mobile", "9800000000", "sex", sex, "dob", dob, "postedby", "Self", "appname", "AppMuslim");
        try {
            // A reply without uniqID, or no reply at all, throws here and is rethrown as an
            // AssertionError, so the test fails with the cause attached.
            return new String[]{json.getString("uniqID"), email};
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The logged-in member pays a plan through ConfirmMembership, started with the extras MembershipAdpter
     * passes, the billing stand-in approving it; returns the finished screen.
     */
    public static ConfirmMembership pay(String mShipId, String mName, String pDays, String amount, String contact) {
        // Requested before the screen starts, so the payment that the card tap begins is the one
        // approved.
        StubServer.approveNextPayment();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmMembership.class)
                .putExtra("MName", mName).putExtra("PDays", pDays).putExtra("Amount", amount)
                .putExtra("Contact", contact).putExtra("MShipId", mShipId);
        ConfirmMembership confirm = start(ConfirmMembership.class, intent);
        click(confirm, R.id.card_pay);
        // Returns only once ConfirmMembership has finished itself; a payment that never completes
        // times out after 20 seconds.
        waitFor("the payment", confirm::isFinishing);
        return confirm;
    }
}
