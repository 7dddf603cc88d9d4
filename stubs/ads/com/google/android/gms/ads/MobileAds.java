/*
 * Stand-in for Google Mobile Ads, which is not served: initialize does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * The real one starts the SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
