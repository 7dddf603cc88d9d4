/*
 * Shows the terms page bundled in the app's assets in a WebView, fitted to the screen and
 * zoomable. The page loads only when a network connection is reported; otherwise only an alert is
 * shown.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.R;

public class TermsandCondition extends Activity {
    WebView webView1;
    /**
     * Points into the app's own assets, so the page is read from the package rather than fetched.
     */
    public static final String ENROLLMENT_URL = "file:///android_asset/term.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.termsandconditionfragment);
        try {
            if (AppValidations.isNetworkConnected(TermsandCondition.this)) {
                webView1 = (WebView) findViewById(R.id.webView1);
                // Settings are applied before the load so that the first render already uses them.
                setUpTermsView(webView1);
                refreshWebView(webView1);
            } else {
                AlertManager.showDialog(TermsandCondition.this, getString(R.string.alert_title), "Please connect to working Internet connection..!", getString(R.string.ok));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always loads the asset into webView1, replacing whatever it currently shows.
     */
    public void refreshWebView(View v) {
        webView1.loadUrl(ENROLLMENT_URL);
    }

    /** Fits the terms page to the screen and makes it zoomable; the drawer's fragment shows the terms the same way. */
    public static void setUpTermsView(WebView webView1) {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView1.setWebViewClient(new WebViewClient());
        webView1.getSettings().setUseWideViewPort(true);
        webView1.getSettings().setLoadWithOverviewMode(true);
        webView1.getSettings().setSupportZoom(true);
        webView1.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView1.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
