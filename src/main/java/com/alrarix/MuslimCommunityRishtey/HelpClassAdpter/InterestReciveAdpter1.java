/*
 * Subclasses InterestReciveAdpter without overriding anything, so its rows bind exactly as the
 * parent's rows do.
 */
package com.alrarix.MuslimCommunityRishtey.HelpClassAdpter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Accepted and declined received interests: the same rows and Accept/Decline actions as
 * InterestReciveAdpter, which it reuses as it is.
 */
public class InterestReciveAdpter1 extends InterestReciveAdpter {

    public InterestReciveAdpter1(Context context, ArrayList<String> proid01, ArrayList<String> sex01,
                                 ArrayList<String> name01, ArrayList<String> photo01, ArrayList<String> age01,
                                 ArrayList<String> caste01, ArrayList<String> photo101, ArrayList<String> photo201,
                                 ArrayList<String> sendSub01, ArrayList<String> cdate101,
                                 ArrayList<String> location01, ArrayList<String> iRIdUser01) {
        // The twelve lists go to the parent unchanged and in its parameter order. Because they all
        // share one type, swapping two would still compile but would show the wrong fields in
        // every row.
        super(context, proid01, sex01, name01, photo01, age01, caste01, photo101, photo201,
                sendSub01, cdate101, location01, iRIdUser01);
    }
}
