/*
 * Lists the parts of a profile as cards. Each card opens a separate screen for that part, except
 * the physical-attributes card, which places a fragment into frag_container. A back-stack listener
 * hides the card list whenever that fragment is on the back stack and shows it again when the
 * stack empties. onBackPressed pops the stack before it leaves the activity.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ScrollView;

import com.alrarix.MuslimCommunityRishtey.FragmentClass.EditPhysicalAttributesFragment;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.AddPhotograph06;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.FamilyDetailActivity04;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.MyPersonnalDetailActivity03;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.MyPersonnalDetailActivityOcc03;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.PartnerPreferenceActivity05;
import com.alrarix.MuslimCommunityRishtey.LoginPagepackage.PersonalDetailsActivity02;
import com.alrarix.MuslimCommunityRishtey.R;

/**
 * "Edit profile": one entry per part of the profile. Each opens the sign-up step that edits it
 * (those steps load the saved profile themselves and take no extras); physical attributes open
 * EditPhysicalAttributesFragment over this screen.
 */
public class ManageProfileActivity extends AppCompatActivity {

    ScrollView scrollManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_profile);
        setTitle("Edit profile");
        scrollManage = (ScrollView) findViewById(R.id.scrollManage);

        // The list is hidden while the physical attributes fragment is on the back stack.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Checks the count rather than the kind of change, so any pop, whether from back
                // or from code, restores the list once the stack is empty.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    scrollManage.setVisibility(View.GONE);
                } else {
                    scrollManage.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each card starts its screen with a plain intent and no extras, so this activity stays
        // below it and reappears on return.
        openOnClick(R.id.card_personal, PersonalDetailsActivity02.class);
        openOnClick(R.id.card_aboutme, MyPersonnalDetailActivity03.class);
        openOnClick(R.id.card_education, MyPersonnalDetailActivityOcc03.class);
        openOnClick(R.id.card_family, FamilyDetailActivity04.class);
        openOnClick(R.id.card_partner, PartnerPreferenceActivity05.class);
        openOnClick(R.id.card_photos, AddPhotograph06.class);

        CardView card_physical = (CardView) findViewById(R.id.card_physical);
        card_physical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the framework FragmentManager, so the fragment must be an
                // android.app.Fragment. addToBackStack is what makes the listener hide the list
                // and lets back remove the fragment. While the fragment is open the list is gone,
                // so this card cannot be tapped twice.
                getFragmentManager().beginTransaction().replace(R.id.frag_container, new EditPhysicalAttributesFragment()).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // back closes the physical attributes fragment first
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // Popping fires the back-stack listener, which makes the list visible again.
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wires one card to start the given activity class; screen is final so the anonymous listener
     * can capture it.
     */
    private void openOnClick(int cardId, final Class<?> screen) {
        CardView card = (CardView) findViewById(cardId);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ManageProfileActivity.this, screen));
            }
        });
    }
}
