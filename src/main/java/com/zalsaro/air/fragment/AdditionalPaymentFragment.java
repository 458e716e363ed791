/*
 * Shows the signed-in user's additional payment records in a list and lets the user pay a pending
 * one. When the view is created, the stored auth token's expiry decides the path: either the saved
 * profile is cleared and the login screen replaces this one, or the list is requested from the
 * server. The list adapter calls back into onMethodCallback with a row position, and a pending row
 * opens a confirmation dialog whose OK button sends the payment request. A successful payment
 * response is copied into public static fields before FragmentPaymentAdditionalPay is pushed, so
 * those values are set by the time that screen is created.
 */
package com.zalsaro.air.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.auth0.android.jwt.JWT;
import com.google.gson.Gson;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.AdapterAdditionalPaymentHistory;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.AdditionalPaymentResponseModel;
import com.zalsaro.air.model.ModelAdditionalPaymentData;
import com.zalsaro.air.model.book_ticket.PojoBookTicket;
import com.zalsaro.air.navigationdrawer.SliderMenu;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.Pref;
import com.zalsaro.air.util.ProjectUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdditionalPaymentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterAdditionalPaymentHistory.AdapterCallback {
    private Activity activity;
    private ListView lvBookingHistory;
    private LinearLayout lLayMainOuter, lLayCancelBottom, lLayBookedBottom;
    private TextView txtxErrorMsg;
    /**
     * Holds the rows from the last successful list response, and the adapter is given this same
     * list object. onMethodCallback indexes it by adapter position, so it must stay in step with
     * what the adapter shows.
     */
    ArrayList<ModelAdditionalPaymentData> arrayList;
    /**
     * Self-reference for use inside the anonymous listeners, where this would mean the listener,
     * so the fragment can be handed to the adapter as its callback.
     */
    private  AdditionalPaymentFragment additionalPaymentFragment;
    /**
     * Static, so these values belong to the process rather than to one fragment instance. Each
     * successful makeAdditionalPayment response overwrites them, and they remain after this
     * fragment is gone.
     */
    public static String orderId, txnAmount,paymentUrl,callbackUrl,custId,appCode,txnType,encData,ERROR_URL,REPLAN_URL;
    public static String transactionId;
    /**
     * Set to true on a successful payment response; nothing in this class sets it back to false.
     */
    public static boolean transactionInitiated ;

    Date dateExp, dateCurr;
    /**
     * duration is the milliseconds from now until the token's expiry. diffInMinutes truncates
     * toward zero, so 59 000 ms left gives 0 minutes and the token is treated as expired.
     */
    long duration, diffInMinutes;
    JWT jwt;
    AirDatabase airDatabase;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Cleared on every create, so an order id from an earlier payment does not carry into a
        // new instance until a new payment succeeds.
        transactionId=null;
        additionalPaymentFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.additional_payment_layout, null);
        initializeVariable(view);

        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain)activity, true, "Additional Payment");
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showDrawerToggleAndToolbar(true, true);


        airDatabase = new AirDatabase(getActivity());
        try {
            // A token that fails to decode, or one with no expiry claim (getExpiresAt then returns
            // null and getTime throws), ends up in the catch block below, which still fetches the
            // list.
            jwt = new JWT(airDatabase.getAuthToken());

            dateExp = jwt.getExpiresAt();
            dateCurr = new Date();
            duration = dateExp.getTime() - dateCurr.getTime();
            diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);

            // Token expired: clear the stored user profile and go back to login
            if (diffInMinutes <= 0) {
                // Preferences are written through the application context rather than the
                // activity.
                Context context = getActivity().getApplicationContext();

            /*--------- reset data -----------------*/

                Pref.setString(context, "address1", "");
                Pref.setString(context, "address2", "");
                Pref.setString(context, "firstName", "");
                Pref.setString(context, "lastName", "");
                Pref.setString(context, "city", "");
                Pref.setString(context, "state", "");
                Pref.setString(context, "country", "");
                Pref.setString(context, "pinCode", "");
                Pref.setString(context, "email", "");
                Pref.setString(context, "mobileNo", "");
                Pref.setBoolean(context, false);
                // SliderMenu.txtUserId is a static view; it is reset so the drawer no longer shows
                // the old user.
                SliderMenu.txtUserId.setText("Guest");
                AirDatabase airDatabase = new AirDatabase(getActivity());
                airDatabase.removeAuthToken();
                // In this branch the payment list is never requested; the login screen takes the
                // place of this fragment.
                ProjectUtil.replaceFragment(activity, new FragmentLogin(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
            } else {
                getAdditionalPaymentFromServer();
            }
        } catch (Exception e) {
            // Any failure while reading the token's expiry falls back to the normal fetch, so the
            // server's response then decides, for example through a LOGOUT status.
            getAdditionalPaymentFromServer();
        }
        return view;

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Must run before getAdditionalPaymentFromServer, because that method and its callback use
     * txtxErrorMsg and lvBookingHistory.
     */
    private void initializeVariable(View view) {
        lvBookingHistory = (ListView) view.findViewById(R.id.BOOKING_HISTORY_LISTVIEW);

        lLayMainOuter = (LinearLayout) view.findViewById(R.id.LAY_ERROR);

        txtxErrorMsg = (TextView) view.findViewById(R.id.textViewMsg);
        lvBookingHistory.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BOOKING_HISTORY_LISTVIEW:

                break;
        }
    }

    /**
     * Shows the progress indicator and hides any earlier message, then requests the list with the
     * current token. Both the success and the error callback dismiss the progress indicator first.
     */
    private void getAdditionalPaymentFromServer() {
        NetworkingUtils.showProgress(activity);
        txtxErrorMsg.setVisibility(View.GONE);

        AirDatabase airDatabase = new AirDatabase(activity.getApplicationContext());
        Networking.getAdditionalPaymentList(
                airDatabase.getAuthToken(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        NetworkingUtils.dismissProgress();
                        AppLogger.e("Response", object.toString());
                        Gson gson = new Gson();
                        // Gson maps the JSON into the response model. The status is matched to
                        // "SUCCESS" case-sensitively, while "LOGOUT" below is matched ignoring
                        // case.
                        AdditionalPaymentResponseModel responseModel = gson.fromJson(object.toString(), AdditionalPaymentResponseModel.class);
                        if (responseModel.getStatus().equals("SUCCESS")) {
                            ArrayList<ModelAdditionalPaymentData> arrayListTemp = responseModel.getData();
                            // Rows are copied into a fresh list owned by this fragment, and that
                            // list is the one the adapter and onMethodCallback share.
                            arrayList = new ArrayList<>();
                            for (int i = 0; i < arrayListTemp.size(); i++) {
                                arrayList.add(arrayListTemp.get(i));

                            }

                            // An adapter is attached only when there are rows; with zero rows the
                            // list stays as it was and the message below is shown instead.
                            if (arrayList != null && arrayList.size() > 0) {
                                AdapterAdditionalPaymentHistory adapterBookingHistory = new AdapterAdditionalPaymentHistory(activity, arrayList, additionalPaymentFragment);
                                lvBookingHistory.setAdapter(adapterBookingHistory);

                            }
                            if (arrayList.size() == 0) {
                                txtxErrorMsg.setVisibility(View.VISIBLE);
                                txtxErrorMsg.setText("Sorry, You don't have any Additional Payment ticket.");
                            }
                        }else {
                            if (responseModel.getStatus().equalsIgnoreCase("LOGOUT")) {
                                // A LOGOUT status is passed to the shared logout alert through the
                                // static ActivityMain.context.
                                ProjectUtil.showlogoutalert(ActivityMain.context);
                            } else {
                                // Any other non-success status shows the server's own message.
                                Toast.makeText(activity.getApplicationContext(), responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkingUtils.dismissProgress();
                        AppLogger.e("Error", error.toString());

                        if (error.networkResponse != null) {
                            Toast.makeText(activity.getApplicationContext(), "No Internet Access!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity.getApplicationContext(), "No Internet Access!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Requests payment for one record, identified by its id and expiry date, using the stored
     * token. On success it fills the static payment fields and moves to the payment screen.
     */
    private void makeAdditionalPayment(String additionalID, String expiryDate) {
        NetworkingUtils.showProgress(activity);
        txtxErrorMsg.setVisibility(View.GONE);

        AirDatabase airDatabase = new AirDatabase(activity.getApplicationContext());
        Networking.makeAdditionalPayment(
                airDatabase.getAuthToken(),
                additionalID,
                expiryDate,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        NetworkingUtils.dismissProgress();
                        Gson gson = new Gson();
                        PojoBookTicket responseModel = gson.fromJson(object.toString(), PojoBookTicket.class);
                        if (responseModel.getStatus().equals("SUCCESS")) {
                            // Every field is taken from the same response data, and transactionId
                            // mirrors orderId so both hold the new order's id.
                            orderId = responseModel.getData().getOrder_ID();
                            txnAmount = responseModel.getData().getTxn_AMOUNT();
                            paymentUrl = responseModel.getData().getPayment_URL();
                            callbackUrl = responseModel.getData().getCallback_URL();
                            custId = responseModel.getData().getCust_ID();
                            appCode = responseModel.getData().getApp_CODE();
                            txnType = responseModel.getData().getTxnType();
                            transactionInitiated = true;
                            transactionId = orderId;
                            encData = responseModel.getData().getEncData();
                            ERROR_URL=responseModel.getData().getError_URL();
                            REPLAN_URL = responseModel.getData().getReplan_URL();

                            // The transaction is committed only while ActivityMain.isRunning is
                            // true and this screen is still shown. Committing after the activity
                            // has saved its state throws IllegalStateException.
                            if (ActivityMain.isRunning && isAdded()) {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.replace(R.id.frame_layout, new FragmentPaymentAdditionalPay());
                                // Added to the back stack, so pressing back on the payment screen
                                // returns to this list.
                                ft.addToBackStack(null);
                                ft.commit();
                            }
                        }else {
                            if (responseModel.getStatus().equalsIgnoreCase("LOGOUT")) {
                                ProjectUtil.showlogoutalert(ActivityMain.context);
                            } else {
                                // Non-success, non-logout statuses show the server's message.
                                Toast.makeText(activity, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkingUtils.dismissProgress();
                        AppLogger.e("Error", error.toString());

                        if (error.networkResponse != null) {
                            Toast.makeText(activity.getApplicationContext(), "No Internet Access!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity.getApplicationContext(), "No Internet Access!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The dialog cannot be dismissed by tapping outside; only the two buttons close it.
     */
    public void showAdditionalPaymentDialog(final ModelAdditionalPaymentData modelAdditionalPaymentData) {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this.getActivity());
        alertDialogBuilder.setMessage("Do you want to Make Payment ?");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("  OK  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The payment request is asynchronous, so the dialog closes straight away while
                // the progress indicator stays up until the response arrives.
                makeAdditionalPayment(modelAdditionalPaymentData.getId().toString(), modelAdditionalPaymentData.getExpiryDate());
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNegativeButton("  CANCEL  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialogBuilder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including a return from the payment screen through the back
        // stack.
        AppController.getInstance().trackScreenView("Additional Payment Screen");
    }

    /**
     * Called by the adapter with a row position. Only a status equal to "pending" ignoring case
     * opens the dialog, so "PENDING" opens it while "paid" does nothing.
     */
    @Override
    public void onMethodCallback(int position) {
        if (arrayList.get(position).getStatus().equalsIgnoreCase("pending")) {
            showAdditionalPaymentDialog(arrayList.get(position));
        }
    }
}
