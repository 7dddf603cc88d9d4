/*
 * Extends InterestReciveAdpter, passing its twelve parallel lists through unchanged and overriding
 * only the binding step to hide the two action cards on each row.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Interests the user sent: the row of InterestReciveAdpter (name (proid), "age yrs /caste /
 * location", subject, date, photo; the name opens the profile), without Accept/Decline, since
 * nothing acts on a sent interest.
 */
public class InterestSentAdpter extends InterestReciveAdpter {

    public InterestSentAdpter(Context context, ArrayList<String> proid, ArrayList<String> sex,
                              ArrayList<String> name, ArrayList<String> photo, ArrayList<String> age,
                              ArrayList<String> caste, ArrayList<String> photo1, ArrayList<String> photo2,
                              ArrayList<String> SendSub, ArrayList<String> Cdate1,
                              ArrayList<String> location, ArrayList<String> IRId) {
        // Arguments go to the parent in its parameter order. Because all twelve lists share one
        // type, swapping two would compile but would show the wrong fields.
        super(context, proid, sex, name, photo, age, caste, photo1, photo2, SendSub, Cdate1, location, IRId);
    }

    @Override
    public void onBindViewHolder(InterestReciveAdpter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cards are hidden after super on every bind, so whatever visibility the parent's bind
        // gives them is overridden for each row.
        holder.cardAccept.setVisibility(View.GONE);
        holder.cardDecline.setVisibility(View.GONE);
    }
}
