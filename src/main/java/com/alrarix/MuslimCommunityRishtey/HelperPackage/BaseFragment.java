/*
 * Framework fragment base that stores its attach context for subclasses; the field is null before
 * onAttach, and nothing here clears it on detach.
 */
package com.alrarix.MuslimCommunityRishtey.HelperPackage;

import android.app.Fragment;
import android.content.Context;

/**
 * Framework fragment that keeps the context it is attached to.
 */
public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
