package com.zalsaro.tourism.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.navigationdrawer.TSliderMenu;

/**
 * Helpers shared by the tourism screens and services.
 */
public class TProjectUtil {

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Replaces whatever the container shows with the fragment; no back stack is kept, Back is
     * routed by TBackStackManagement.
     */
    public static void replaceFragment(Context context, Fragment fragment, int containerId, TEnumAnimation animation) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment).commit();
    }

    /**
     * Same as replaceFragment, for Back presses that may come after the state was saved.
     */
    public static void replaceFragment1(Context context, Fragment fragment, int containerId, TEnumAnimation animation) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Tints the title and message of a progress dialog that is already showing.
     */
    public static void dialogColor(ProgressDialog progressDialog) {
        int titleId = progressDialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
        View title = progressDialog.findViewById(titleId);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(progressDialog.getContext().getResources().getColor(R.color.t_colorPrimaryDark));
        }
    }

    /**
     * Creates and shows the dialog, with its buttons in the app's colour.
     */
    public static void dialogColorAlert(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        int color = dialog.getContext().getResources().getColor(R.color.t_colorPrimaryDark);
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows who is logged in at the top of the drawer.
     */
    public static void setUserLogin(Context context) {
        if (TSliderMenu.txtUserId == null) {
            return;
        }
        SharedPrefrenceTourism pref = new SharedPrefrenceTourism(context);
        if (!pref.getIsLoggedIn()) {
            TSliderMenu.txtUserId.setText("Welcome Guest");
        } else if (pref.getIsGuestUser()) {
            TSliderMenu.txtUserId.setText("Welcome " + AES.decrypt(pref.getGuestUserEmail()));
        } else {
            TSliderMenu.txtUserId.setText("Welcome " + AES.decrypt(pref.getUserName()));
        }
    }

    /**
     * Days of a duration such as "3 Nights/4 Days"; "One Day" and "1/2 Day" count as one.
     */
    public static int getTotalDurationNew(String duration) {
        if (duration.equalsIgnoreCase("One Day") || duration.equalsIgnoreCase("1/2 Day")) {
            return 1;
        }
        String[] parts = duration.split("/");
        String days = parts[parts.length - 1];
        for (String part : parts) {
            if (part.toLowerCase().contains("day")) {
                days = part;
            }
        }
        return Integer.parseInt(getNumericString(days.trim()));
    }

    public static String getNumericString(String value) {
        return value.replaceAll("[^0-9]", "");
    }

    public static String capitalizeFirstLetter(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }
}
