/*
 * Builds the home screen on top of Search_Profile. After the parent's onCreate has set up the
 * layout and drawer, it fills a tab adapter with three fragments and binds that adapter to the
 * pager and the tab strip.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.IgnorProfileFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.MatchingProfileFragment;
import com.alrarix.MuslimCommunityRishtey.FragmentClass.ViewedContactsFragment;
import com.alrarix.MuslimCommunityRishtey.HelpClassAdpter.ViewPagerAdapter;
import com.alrarix.MuslimCommunityRishtey.R;

/**
 * The home screen: Search_Profile's drawer (the same menu, header with the member's own name, id and
 * photo, item handler and logged-out check) over three tabs: Matching Profiles, Viewed Contacts and
 * Ignored Profiles.
 */
public class HomePageActivity extends Search_Profile {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: this class never sets a content view, so the viewPager and tabLayout
        // lookups below depend on the layout the parent sets.
        super.onCreate(savedInstanceState);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new MatchingProfileFragment(), "Matching Profiles");
        adapter.addFrag(new ViewedContactsFragment(), "Viewed Contacts");
        adapter.addFrag(new IgnorProfileFragment(), "Ignored Profiles");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // setupWithViewPager creates one tab per page and labels it from getPageTitle, so the tab
        // order follows the addFrag order.
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
