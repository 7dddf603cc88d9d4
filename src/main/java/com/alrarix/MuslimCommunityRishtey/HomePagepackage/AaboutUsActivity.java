/*
 * Shows an untitled about screen that, only when a network connection is found, loads a banner ad
 * and renders the R.string.mystring text as justified HTML in a WebView; with no connection it
 * shows an alert and leaves both views unloaded. The ad view's lifecycle is forwarded in onPause,
 * onResume and onDestroy, which check for null because mAdView is assigned only on the connected
 * path.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AaboutUsActivity extends Activity {

    /**
     * Stays null when the screen was created offline or when setup threw before the assignment.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              // Must run before setContentView, because Android rejects window feature requests
              // once content has been set.
              requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aboutusfragment);

          try
        {

            Boolean netwrk = AppValidations.isNetworkConnected(AaboutUsActivity.this);
            if(netwrk == true)
            {
                mAdView = (AdView) findViewById(R.id.adView);
                MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                WebView webView = (WebView) findViewById(R.id.webView4);
                // The string resource is inserted into the body as is, so any HTML markup it holds
                // is rendered rather than shown as text.
                webView.loadData(String.format("<html><body style=\"text-align:justify\"> %s </body></Html>",getResources().getString(R.string.mystring)), "text/html", "utf-8");

            }
            else
            {
                AlertManager.showDialog(AaboutUsActivity.this,getString(R.string.alert_title),"Please connect to working Internet connection..!",getString(R.string.ok));
            }
        }
                catch(Exception e)
        {
            // Any failure in ad or WebView setup is only logged, so the screen stays open with
            // whatever had loaded by then.
            e.printStackTrace();
        }

    }


    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    }
