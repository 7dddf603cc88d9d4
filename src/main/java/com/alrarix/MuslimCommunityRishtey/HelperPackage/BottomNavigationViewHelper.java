/*
 * Makes a bottom navigation bar show every item's label at all times and turns off the horizontal
 * shifting of items when one is selected.
 */
package com.alrarix.MuslimCommunityRishtey.HelperPackage;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {

    /* Every item keeps its label and none of them shifts. */
    public static void removeShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
