package com.zalsaro.tourism.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.zalsaro.tourism.R;

/**
 * One-button alert. Type 0 only closes it; type 1 then shows the given fragment in t_frame_layout.
 */
public class TAlertDialogUtil {

    private Context context;
    private String message;
    private String title;
    private int type;
    private Fragment fragment;

    public TAlertDialogUtil(Context context, String message, String title, int type) {
        this(context, message, title, type, null);
    }

    public TAlertDialogUtil(Context context, String message, String title, int type, Fragment fragment) {
        this.context = context;
        this.message = message;
        this.title = title;
        this.type = type;
        this.fragment = fragment;
    }

    public void generateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (type == 1 && fragment != null) {
                    TProjectUtil.replaceFragment(context, fragment, R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
            }
        });
        TProjectUtil.dialogColorAlert(builder);
    }
}
