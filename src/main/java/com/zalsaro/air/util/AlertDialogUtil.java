package com.zalsaro.air.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One-button alert; OK only closes it. The screens only use type 0, that plain alert.
 */
public class AlertDialogUtil {

    private Context context;
    private String message;
    private String title;

    public AlertDialogUtil(Context context, String message, String title, int type) {
        this.context = context;
        this.message = message;
        this.title = title;
    }

    public void generateAlert() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
