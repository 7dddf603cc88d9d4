/*
 * Finds the app's single launcher activity through the package manager and starts it with the same
 * main intent. It then lets the main looper run and prints the title, followed by every visible
 * text, field and clickable item in the screen's view tree.
 */
package com.alrarix.MuslimCommunityRishtey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the program as the host does (README): the manifest's launcher activity under Robolectric,
 * against stubs/server, then prints what the screen shows. Run with {@code mvn test -Dtest=AppStart}.
 */
public class AppStart extends AppRun {

    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // No launcher, or more than one, fails here before anything starts.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        // setClassName turns the query intent into an explicit one for that activity.
        Activity screen = start(launcher, main.setClassName(RuntimeEnvironment.getApplication(), launcher.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + launcher.getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView(), "");
    }

    /**
     * Walks the view tree depth first, and a hidden view drops its whole subtree. A clickable view
     * passes the [button] tag down, so text inside a clickable card prints as a button.
     */
    private static void print(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String kind = view.isClickable() ? "[button] " : label;
        // EditText is tested before TextView because an EditText is also a TextView. Fields print
        // their hint and current text even when empty, while empty plain texts are skipped.
        if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getHint() + ": " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + kind + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), kind);
            }
        }
    }
}
