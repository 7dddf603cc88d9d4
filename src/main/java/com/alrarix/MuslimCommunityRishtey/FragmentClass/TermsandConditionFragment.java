/*
 * Shows the terms page in a WebView when a network connection is present, and otherwise shows only
 * an alert.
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
import com.alrarix.MuslimCommunityRishtey.HomePagepackage.TermsandCondition;
import com.alrarix.MuslimCommunityRishtey.R;

/** The terms of the TermsandCondition activity, as a fragment (Message_DetailsResult's drawer). */
public class TermsandConditionFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.termsandconditionfragment, container, false);
        try {
            if (AppValidations.isNetworkConnected(getActivity())) {
                WebView webView1 = (WebView) root.findViewById(R.id.webView1);
                // The view is configured through TermsandCondition.setUpTermsView before loadUrl,
                // so that setup applies to the first load.
                TermsandCondition.setUpTermsView(webView1);
                webView1.loadUrl(TermsandCondition.ENROLLMENT_URL);
            } else {
                AlertManager.showDialog(getActivity(), getString(R.string.alert_title), "Please connect to working Internet connection..!", getString(R.string.ok));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The root is returned even when there is no network or setup throws, so the screen still
        // appears.
        return root;
    }
}
