/*
 * Shows the privacy policy screen: it inflates a layout holding seven WebViews and fills each with
 * one paragraph of policy text, wrapped in a small HTML page that justifies the text. This happens
 * only when AppValidations reports a network connection. Without a connection the views stay empty
 * and an alert dialog is shown instead. Any exception during setup is printed and swallowed, so
 * the inflated layout is still returned and the screen opens.
 */
package com.alrarix.MuslimCommunityRishtey.FragmentClass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alrarix.MuslimCommunityRishtey.HelperPackage.AlertManager;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.AppValidations;
import com.alrarix.MuslimCommunityRishtey.HelperPackage.BaseFragment;
import com.alrarix.MuslimCommunityRishtey.R;

/**
 * Only onCreateView is overridden, so the title, the network check and all page content are set up
 * again each time the fragment's view is created.
 */
public class PrivacyPolicyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would try to give the view a second parent.
        View root = inflater.inflate(R.layout.privacypolicyfragment, container, false);
        try {
            // The title is set before the network check, so it appears whether or not the policy
            // text is loaded.
            getActivity().setTitle(R.string.title_privacy);

            // The check runs only while the view is being created, so the text is not loaded later
            // if a connection appears after the screen opens.
            Boolean isInternetPresent = AppValidations.isNetworkConnected(getActivity());

            if (isInternetPresent) {

                // Each WebView id takes one paragraph, in order. A missing id yields null, and the
                // loadData call on it throws, which stops filling at that paragraph and jumps to
                // the catch.
                WebView webview1 = (WebView) root.findViewById(R.id.webView1);
                WebView webview2 = (WebView) root.findViewById(R.id.webView2);
                WebView webview3 = (WebView) root.findViewById(R.id.webView3);
                WebView webview4 = (WebView) root.findViewById(R.id.webView4);
                WebView webview5 = (WebView) root.findViewById(R.id.webView5);
                WebView webview6 = (WebView) root.findViewById(R.id.webView6);
                WebView webview7 = (WebView) root.findViewById(R.id.webView7);

                String text = "This electronic website is being operated and owned by   Muslim Rishtey App   This PRIVACY POLICY STATEMENT is made/published in the internet web site to protect the user’s privacy and it is connected to our terms and conditions.";
                String mimeType = "text/html";
                String encoding = "utf-8";
                // The paragraph goes into the %s slot as a format argument, so a % sign inside the
                // policy text is not read as a format directive; the body style justifies every
                // line to the WebView width.
                String htmlText = "<html><body style=\"text-align:justify\"> %s </body></Html>";

                // For text "Hi" this produces "<html><body style=\"text-align:justify\"> Hi
                // </body></Html>", which loadData renders with the MIME type and charset name
                // given beside it.
                String myData = String.format(htmlText, text);
                webview1.loadData(myData, mimeType, encoding);

                text = "A user/member, when he is entering our web site after accepting our full terms and conditions of    Muslim Rishtey App   should provide the mandatory information, he has the option of not providing the information which is not mandatory. User/Member is solely responsible for maintaining confidentiality of the User Name/Identity and User Password and all activities and transmission/transactions performed by the User through his/her user identity/name and shall be solely responsible for carrying out any online or off-line transactions involving credit/debit cards or such other forms of instruments or documents for making such transactions. As such, while doing so any negligence of your act,  Muslim Rishtey App  assumes no responsibility / liability for their improper use of information relating to such usage of credit/debit cards used by the subscriber online/offline.";
                // The MIME type, encoding and template are set to the same values before every
                // paragraph; only text differs between the seven blocks.
                mimeType = "text/html";
                encoding = "utf-8";
                htmlText = "<html><body style=\"text-align:justify\"> %s </body></Html>";

                myData = String.format(htmlText, text);
                webview2.loadData(myData, mimeType, encoding);

                text = "Muslim Rishtey App   is connected / link to service partners, such as servers/administrators. We may use your IP address and other information provided by like Email address, Contact name, User-created password, Address , Pin code, Telephone number or other contact number etc; to help diagnose problems with our server, and to manage our Web site. Your IP address may be also used to gather broad demographic information. And the information will be used by us to contact you and to deliver information to you that, in some cases, are targeted to your interests, such as targeted banner advertisements, administrative notices, product offerings, and communications relevant to your use of the web site. To receive such information, you accept for our terms and condition and privacy policy.";
                mimeType = "text/html";
                encoding = "utf-8";
                htmlText = "<html><body style=\"text-align:justify\"> %s </body></Html>";

                myData = String.format(htmlText, text);
                webview3.loadData(myData, mimeType, encoding);

                text = "Unless otherwise you give your consent, it doesn’t sell, rent, share, trade or give away or share with any third party. The users who enter into site such as Builders, Agents/Brokers or any individual has provided their contact information for advertisement on our portal then users can contact them at their request through us.";
                mimeType = "text/html";
                encoding = "utf-8";
                htmlText = "<html><body style=\"text-align:justify\"> %s </body></Html>";

                myData = String.format(htmlText, text);
                webview4.loadData(myData, mimeType, encoding);

                // Dealing with webview5
                text = "Any changes in the privacy policy will be changed without any prior notice to any type of users, of our web site. We suggest you to review our privacy policy from time to time/ periodically, so as to see if any changes are made.";
                mimeType = "text/html";
                encoding = "utf-8";
                htmlText = "<html><body style=\"text-align:justify\"> %s </body></Html>";

                myData = String.format(htmlText, text);
                webview5.loadData(myData, mimeType, encoding);

                // Dealing with webview6
                text = "Muslim Rishtey App        cannot be held liable for any errors or inconsistencies. But we take every care to give you accuracy and clarity of the information.";
                mimeType = "text/html";
                encoding = "utf-8";
                htmlText = "<html><body style=\"text-align:justify\"> %s </body></Html>";

                myData = String.format(htmlText, text);
                webview6.loadData(myData, mimeType, encoding);

                // Dealing with webview7
                text = "Muslim Rishtey App disclaims any and all responsibility or liability for the accuracy, content, completeness, legality, reliability, or operability or availability of information or material displayed on this web site by the third parties......";
                mimeType = "text/html";
                encoding = "utf-8";
                htmlText = "<html><body style=\"text-align:justify\"> %s </body></Html>";

                myData = String.format(htmlText, text);
                webview7.loadData(myData, mimeType, encoding);





            } else {


                // Only the message is written in code here; the dialog title and button label come
                // from string resources.
                AlertManager.showDialog(getActivity(), getString(R.string.alert_title), "Please connect to working Internet connection..!", getString(R.string.ok));


            }
        }
        catch (Exception e)
        {
            // The exception is only logged; any WebViews already loaded keep their content, and
            // control falls through to return the layout.
            e.printStackTrace();

        }
        return root;
    }

}
