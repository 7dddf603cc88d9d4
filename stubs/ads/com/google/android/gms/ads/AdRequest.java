/*
 * Stand-in for Google Mobile Ads, which is not served: an empty request, built and passed to
 * AdView.loadAd, which ignores it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * The real Builder also takes keywords.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
