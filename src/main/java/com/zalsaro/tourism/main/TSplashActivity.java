package com.zalsaro.tourism.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.renlabex.DATBJobIntentService;
import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.services.TAllPackageService;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Resets shared data, then either shows a dialog that closes the activity when offline, or starts
 * the package download.
 */
public class TSplashActivity extends AppCompatActivity {
    public static Context ctx;
    ProgressBar lProgressBar;
    private android.app.AlertDialog.Builder alertDialog;
    Timer lObjTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DATBJobIntentService.enqueueWork(this);
        setContentView(R.layout.t_splash);
        // The dialog and its OK button use this static ctx, so it must be set before any dialog is
        // built.
        ctx = this;
        // Runs before the connection check, so the holder always starts as a single empty model,
        // online or not.
        setdataInTourismDataHolder();


        if (TProjectUtil.checkInternetConnection(this) == false) {

            alertDialogWithOneActionANdFinishApp(getResources().getString(R.string.T_INTERNET_DOWN));
        } else {
            lProgressBar = (ProgressBar) findViewById(R.id.t_progress);

            // A failure while tinting is ignored and the bar keeps its default look.
            try {

                lProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF797C80"), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {

            }
            AES lObjAES = new AES(ctx);

            if (TProjectUtil.checkInternetConnection(ctx) == false) {
                new TAlertDialogUtil(ctx, ctx.getResources().getString(R.string.INTERNET_DOWN), ctx.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();

            } else {
                // Started only when the second connection check also passes.
                TAllPackageService lObjTAllPackageService = new TAllPackageService(this, null);
                lObjTAllPackageService.execute();
            }

        }
    }

    /**
     * The title is fixed. A null or empty message falls back to T_ERROR_MESSAGE. OK cancels the
     * dialog and finishes the ctx activity. Any exception while building shows a toast with that
     * error text instead.
     */
    public void alertDialogWithOneActionANdFinishApp(String message) {
        try {
            alertDialog = new AlertDialog.Builder(ctx);
            // Setting Dialog Title
            alertDialog.setTitle("Version Check");
            // Setting Dialog Message
            if (message == null) {
                alertDialog.setMessage(R.string.T_ERROR_MESSAGE);
            } else if (message.isEmpty()) {
                alertDialog.setMessage(R.string.T_ERROR_MESSAGE);
            } else {
                alertDialog.setMessage(message);
            }
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ((AppCompatActivity) ctx).finish();
                }
            });
            TProjectUtil.dialogColorAlert(alertDialog);
        } catch (Exception e) {
            TProjectUtil.showToast(ctx.getString(R.string.T_ERROR_MESSAGE), ctx);
        }

    }

    public void setdataInTourismDataHolder() {
        TourismDataHolder.getListHolder().getList().clear();
        ArrayList<TourismDataModel> alAirData = new ArrayList<>();
        TourismDataModel alObjAirData = new TourismDataModel();
        alAirData.add(alObjAirData);
        TourismDataHolder.getListHolder().setList(alAirData);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancelled on back press; Timer.cancel may be called more than once.
        lObjTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        lObjTimer.cancel();
    }
}
