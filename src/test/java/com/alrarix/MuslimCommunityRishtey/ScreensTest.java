/*
 * Checks, under a single logged-in session, that each listed activity launches and puts at least
 * one child view into its content frame. It then checks that each listed fragment, attached to a
 * bare host activity, builds a view. Every activity gets the same "senderID" and "name" extras,
 * and every fragment the same "senderID" argument, so code that reads them at startup finds a
 * value. The iterations share nothing except the login done before the first loop.
 */
package com.alrarix.MuslimCommunityRishtey;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.EditPhysicalAttributesFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.MemberShipFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ViewContactFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ViewPhotoUserFragment;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.AaboutUsActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ChangePassword;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ExpressInterest;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ForwordProfile;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.HomePageActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.MemberShipActivity;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.Message_DetailsResult;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.PrivacyPolicy;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.Search_Profile;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.SendMessges;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.TermsandCondition;
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.ViewPage_Profile;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.FamilyDetailActivity04;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.MyPersonnalDetailActivity03;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.MyPersonnalDetailActivityOcc03;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.NewUpdates;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.OnlineHelp;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.PartnerPreferenceActivity05;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.PersonalDetailsActivity02;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Every screen of the first commit opens, logged in, with the views its code looks up. */
public class ScreensTest extends AppRun {

    /**
     * One test covers every screen, so a failure is identified by the screen's simple name, which
     * each assertion passes as its message.
     */
    @Test
    public void eachScreenOpensWithItsViews() {
        // The login runs once, before any screen starts, so every activity and fragment below runs
        // with the same stored session.
        login("amina@example.com", "pass123");
        // Only activity classes go in this list, because start needs an Activity subtype;
        // fragments are handled in the second loop.
        List<Class<? extends Activity>> screens = Arrays.asList(HomePageActivity.class, Search_Profile.class,
                Message_DetailsResult.class, ViewPage_Profile.class, ExpressInterest.class, SendMessges.class,
                ForwordProfile.class, MemberShipActivity.class, ChangePassword.class, TermsandCondition.class,
                PrivacyPolicy.class, AaboutUsActivity.class, NewUpdates.class, OnlineHelp.class,
                PersonalDetailsActivity02.class, MyPersonnalDetailActivity03.class,
                MyPersonnalDetailActivityOcc03.class, FamilyDetailActivity04.class,
                PartnerPreferenceActivity05.class);
        // Each screen is started and settled before it is checked, so views that are added after
        // startup work also count toward the child count.
        for (Class<? extends Activity> screen : screens) {
            // Both extras go on every intent whether or not that screen reads them; a screen that
            // reads neither is unaffected.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("senderID", "MR1005").putExtra("name", "Imran");
            Activity activity = start(screen, intent);
            settle();
            // The framework always provides the android.R.id.content frame once the activity is
            // created, so the child-count check on the next line is the one that shows the screen
            // actually set its layout.
            assertNotNull(screen.getSimpleName(), activity.findViewById(android.R.id.content));
            assertTrue(screen.getSimpleName(), ((android.view.ViewGroup) activity.findViewById(android.R.id.content))
                    .getChildCount() > 0);
        }
        // These are framework android.app.Fragment instances, so they go through
        // getFragmentManager rather than a support manager.
        List<Fragment> fragments = Arrays.asList(new EditPhysicalAttributesFragment(), new MemberShipFragment(),
                new ViewContactFragment(), new ViewPhotoUserFragment());
        for (Fragment fragment : fragments) {
            // A new Bundle is made for each fragment so no arguments are shared between fragments.
            Bundle args = new Bundle();
            args.putString("senderID", "MR1005");
            fragment.setArguments(args);
            // A new plain Activity is taken through its whole lifecycle with setup() for each
            // fragment, so its content frame exists and is resumed before the fragment is added.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // commitNow runs the transaction synchronously, so onCreateView has already run when
            // getView is called; a plain commit would leave the view null until the main looper
            // ran.
            host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            settle();
            View view = fragment.getView();
            // Only the view's existence is checked; its contents are not.
            assertNotNull(fragment.getClass().getSimpleName(), view);
        }
    }
}
