/*
 * Displays the privacy policy as seven justified paragraphs, each rendered in its own WebView from
 * text held in this class. onCreate checks connectivity first. When connected, it wraps each
 * paragraph in a minimal HTML body with justified alignment and loads it; otherwise it shows an
 * alert and leaves the views empty. Any exception during setup is logged, and the screen stays as
 * far as it got.
 */
package com.alrarix.MuslimCommunityRishtey.HomePagepackage;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.R;
import com.google.android.gms.ads.AdView;

public class PrivacyPolicy extends Activity{

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView adds content, otherwise the
        // window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacypolicyfragment);
        try {
        // Connectivity gates the whole page, so the text is loaded only when a network is
        // reported. loadData itself renders the inline string without fetching anything.
        boolean result = AppValidations.isNetworkConnected(PrivacyPolicy.this);
        if (result == true) {
            // Each view holds one paragraph, in order: webView1 the ownership statement, webView2
            // member responsibilities, webView3 use of contact data, webView4 sharing, webView5
            // policy changes, webView6 errors, webView7 the disclaimer.
            WebView webView = (WebView) findViewById(R.id.webView1);
            WebView webView2 = (WebView) findViewById(R.id.webView2);
            WebView webView3 = (WebView) findViewById(R.id.webView3);
            WebView webView4 = (WebView) findViewById(R.id.webView4);
            WebView webView5 = (WebView) findViewById(R.id.webView5);
            WebView webView6 = (WebView) findViewById(R.id.webView6);
            WebView webView7 = (WebView) findViewById(R.id.webView7);
            String tableAbout = "This electronic website is being operated and owned by" +
                    "   " + "Muslim rishtey" + "" +
                    "   " + "This PRIVACY POLICY STATEMENT is made/published in the internet web site to protect the user’s privacy and it is connected to our terms and conditions.";

            // The paragraph is passed as a format argument, so any % in the text is copied
            // literally rather than parsed. The same wrapper is repeated for every view.
            String textLine = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", tableAbout);
            // The markup is handed over with MIME type text/html and the utf-8 encoding label, so
            // the WebView treats it as HTML rather than plain text.
            webView.loadData(textLine, "text/html", "utf-8");

            String savePrice = "A user/member, when he is entering our web site after accepting our full terms and conditions of " +
                    "   " + "Muslim rishtey" + "   should provide the mandatory information, he has the option of not providing the information which is not mandatory. User/Member is solely responsible for maintaining confidentiality of the User Name/Identity and User Password and all activities and transmission/transactions performed by th" +
                    "e User through his/her user identity/name and shall be solely responsible for carrying out any online or off-line transactions involving credit/debit cards or such other forms of instruments or documents for making such transactions." +
                    " As such, while doing so any negligence of your act," +
                    "  " + "Muslim rishtey" + "  " + "assumes no responsibility / liability for their improper use of information relating to such usage of credit/debit" +
                    " cards used by the subscriber online/offline.";
            String savePr = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", savePrice);
            webView2.loadData(savePr, "text/html", "utf-8");

            String carddetail = "Muslim rishtey   is connected / link to service partners, such as servers/administrators. We may use your IP address and other information provided by like Email address, Contact name, User-created password, Address , Pin code, Telephone number or other contact number etc; to help diagnose problems with our server, and to manage ou" +
                    "r Web site. Your IP address may be also used to gather broad demographic information. And the information will be used by us to contact you and to deliver information to you that, in some cases, are targeted to your interests, such as targeted banne" +
                    "r advertisements, administrative notices, product offerings, and communications relevant to your use of the web site. To receive such information, you accept for our terms and condition and privacy policy.";
            String carddet = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", carddetail);
            webView3.loadData(carddet, "text/html", "utf-8");

            String memSevice = "Unless otherwise you give your consent, it doesn’t sell, rent, share, trade or give away or share with any third party. The users who enter into site such as Builders, Agents/Brokers or any individual has provided their contact information for advertisement on our portal then users can contact them at their request through us.";
            String memSev = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", memSevice);
            webView4.loadData(memSev, "text/html", "utf-8");

            String freeProp = "Any changes in the privacy policy will be changed without any prior notice to any type of users, of our web site. We suggest you to review our privacy policy from time to time/ periodically, so as to see if any changes are made.";
            String freePropert = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", freeProp);
            webView5.loadData(freePropert, "text/html", "utf-8");

            String bizOpp = "Muslim rishtey        cannot be held liable for any errors or inconsistencies. But we take every care to give you accuracy and clarity of the information.";
            String bizO = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", bizOpp);
            webView6.loadData(bizO, "text/html", "utf-8");

            String discliamer = "Muslim rishtey disclaims any and all responsibility or liability for the accuracy, content, completeness, legality, reliability, or operability or availability of information or material displayed on this web site by the third parties......";
            String disclaim = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", discliamer);
            webView7.loadData(disclaim, "text/html", "utf-8");
        } else {
            // When offline only the alert appears and the WebViews are never filled. Because the
            // loading happens only in onCreate, the screen must be reopened to try again.
            String alertMessage = "Please connect to working Internet connection..!";
            AlertManager.showDialog(PrivacyPolicy.this, getString(R.string.alert_title),
                    alertMessage, getString(R.string.ok));
        }
        }catch(Exception e){
          // Any failure during view lookup or loading is logged and swallowed, so the activity
          // stays open with whatever was loaded so far.
          e.printStackTrace();
        }
    }



}
