/*
 * Writes single sign-up values into the same "LoginDetails" preferences file that the login code
 * fills, so other screens read them by the same keys. Each method opens the file, writes its keys
 * and commits synchronously, so the values are on disk when the call returns.
 */
package com.alrarix.MuslimCommunityRishtey.HelperPackage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes sign-up values to the "LoginDetails" preferences.
 */
public class PrefManager {

    private Context context;

    public PrefManager(Context context) {
        this.context = context;
    }

    public void saveLoginDetails2(String stateId) {
        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("state_ID", stateId);
        editor.commit();
    }

    public void saveCurrentDate1(String lastlogin, String mobileVerify) {
        SharedPreferences pref = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Overwrites the lastlogin value stored at login.
        editor.putString("lastlogin", lastlogin);
        editor.putString("mobile_verify", mobileVerify);
        editor.commit();
    }
}
