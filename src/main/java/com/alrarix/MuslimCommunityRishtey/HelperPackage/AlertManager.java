/*
 * Shows a titled message dialog whose only button dismisses it. The dialog is built and shown in
 * one chain and no handle is returned, so the caller can neither close it nor react to the tap.
 */
package com.alrarix.MuslimCommunityRishtey.HelperPackage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertManager {

    /* A dialog with one button that closes it. */
    public static void showDialog(Context context, String title, String message, String button) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
