/*
 * Shows the cancellation screen for one booked trip and turns the user's selections into a
 * cancellation request. The booking comes from the first model in TourismDataHolder, at index
 * TMainActivity.bookedPosition. setDataInVariables, the validators and makeRequestParameter each
 * repeat that lookup, so the index must not change while the screen is open. Passenger and room
 * beans carry the selection flags and cancel counts that the validators read, and
 * TMainActivity.canceledCheckedAdult holds an adult count that must agree with the room totals. A
 * tap on the submit layout validates, checks connectivity, asks for confirmation, then builds the
 * JSON and starts CancelTicketService with it.
 */
package com.zalsaro.tourism.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.CancellationPassDetailAdapter;
import com.zalsaro.tourism.adapter.CancellationRoomDetailAdapter;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.BookHistoryDetailBean;
import com.zalsaro.tourism.model.OccupancyRoomDetails;
import com.zalsaro.tourism.model.PassengerDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.services.CancelTicketService;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the submit layout is registered with this listener, so onClick handles that one id and lets
 * every other id fall to the empty default.
 */
public class CancelationFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recPassDetails, recRoomDetails;

    private CancellationPassDetailAdapter passDetailAdapter;
    private CancellationRoomDetailAdapter roomDetailAdapter;

    /**
     * layOtpContain is shown only for guest users and layRoomContain only when the booking has
     * room rows; setDataInVariables sets both once, when the view is created.
     */
    private LinearLayout laySubmit, layOtpContain,layRoomContain;
    /**
     * Holds the OTP a guest types. The validators only check that it is not empty, and
     * makeRequestParameter sends its text as GUEST_OTP.
     */
    private AutoCompleteTextView edtOtpNo;

    /**
     * Host activity, cast in initializeVariable. It supplies context, resources and the shared
     * canceledCheckedAdult count, so the fragment must sit in a TMainActivity or the cast throws
     * ClassCastException.
     */
    private TMainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root ignores the container's layout params for the root view; the
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.cancelation_fragment, null);
        // Must run before the header calls, because it sets mainActivity, which showHeaderText
        // receives.
        initializeVariable(view);

        //set the header
        TourismHeader.showHeaderText(mainActivity,true,"My Bookings");
        // These two header calls take no activity; only showHeaderText above is given one.
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);

        // Runs after initializeVariable, because it fills the views that call found and attaches
        // adapters to them.
        setDataInVariables();
        return view;
    }

    /**
     * Binds the views and caches the host activity. Only the submit layout gets a click listener,
     * so nothing else on this screen reaches onClick.
     */
    private void initializeVariable(View view) {
        mainActivity = (TMainActivity) getActivity();
        recPassDetails = (RecyclerView) view.findViewById(R.id.REC_PASS_DETAILS);

        layOtpContain = (LinearLayout) view.findViewById(R.id.LAY_OTP);
        edtOtpNo = (AutoCompleteTextView) view.findViewById(R.id.EDT_OTP_NO);


        layRoomContain = (LinearLayout) view.findViewById(R.id.LAY_ROOMS);
        recRoomDetails = (RecyclerView) view.findViewById(R.id.REC_ROOM_DETAILS);
        laySubmit = (LinearLayout) view.findViewById(R.id.LAY_CANCEL_SUBMIT);
        laySubmit.setOnClickListener(this);
    }

    private void setDataInVariables() {
        // Picks the booking the user opened: first model in the holder, then its booked history at
        // TMainActivity.bookedPosition. isValidToContinue and makeRequestParameter repeat the same
        // chain, so all three work on the booking at that index at the moment they run.
        BookHistoryDetailBean bookBean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition);
        passDetailAdapter = new CancellationPassDetailAdapter(mainActivity, bookBean.getTicketDetails().getPassDetails());
        recPassDetails.setAdapter(passDetailAdapter);
        // Turning off nested scrolling lets the enclosing scrolling parent move this list along
        // with the rest of the page.
        recPassDetails.setNestedScrollingEnabled(false);

        //guest users have to enter an OTP to cancel
        SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mainActivity);
        // Guest status comes from stored preferences. The OTP box shown here is the one whose text
        // the validators require and makeRequestParameter sends.
        if (pref.getIsGuestUser()) {
            layOtpContain.setVisibility(View.VISIBLE);
        } else {
            layOtpContain.setVisibility(View.GONE);
        }

        // Room rows exist only for bookings with occupancy details. With none, the room list is
        // hidden, no room adapter is created and roomDetailAdapter stays null.
        if (bookBean.getTicketDetails().getOccupRoomDetails().size() > 0) {
            layRoomContain.setVisibility(View.VISIBLE);
            roomDetailAdapter = new CancellationRoomDetailAdapter(mainActivity, bookBean.getTicketDetails().getOccupRoomDetails());
            recRoomDetails.setAdapter(roomDetailAdapter);
            recRoomDetails.setNestedScrollingEnabled(false);
        } else {
            layRoomContain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Validation runs before the connectivity check, so an invalid selection shows its own
        // message even while offline.
        switch (v.getId()) {
            case R.id.LAY_CANCEL_SUBMIT:
                //ask for confirmation after validation
                if (isAllValidate()) {
                    if (TProjectUtil.checkInternetConnection(mainActivity)) {
                        showAlertDialogToCanceleTicket();
                    } else {
                        // With no connection the user gets this alert, and neither the confirm
                        // dialog nor the request goes ahead.
                        new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN), mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Asks the user to confirm. Only the Yes button builds the request and starts the service, so
     * dismissing the dialog sends nothing.
     */
    private void showAlertDialogToCanceleTicket() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainActivity);
        // Setting Dialog Title
        alertDialog.setTitle(R.string.CANCEL_TITLE);

        // Setting Dialog Message
        alertDialog.setMessage(R.string.CANCEL_TICKET_MSG);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The request is built when Yes is tapped, so it reflects the selections and OTP
                // text at that moment.
                JSONObject cancelJson = makeRequestParameter();
                TAppLogger.e("TICKET Cancel reqURL === ", mainActivity.getResources().getString(R.string.TICKET_CANCEL));
                // A new CancelTicketService is created for each confirmation and started with
                // execute; it receives the built JSON and the activity.
                new CancelTicketService(mainActivity, cancelJson).execute();
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog and leaves every selection as it was, so the user can change
                // them and submit again.
                dialog.cancel();
            }
        });
        // The builder is never shown directly here; the dialog appears through
        // TProjectUtil.dialogColorAlert.
        TProjectUtil.dialogColorAlert(alertDialog);
    }

    /**
     * Wraps isValidToContinue. The exact text SUCCESS, compared ignoring case, means valid; any
     * other text becomes the alert body under the cancel title and the result is false. For
     * example, a guest with an empty OTP box sees "please enter the correct OTP" and the request
     * is not built.
     */
    private boolean isAllValidate() {
        String lStrValidationRes = isValidToContinue();
        boolean isValid = false;
        if (lStrValidationRes.equalsIgnoreCase("SUCCESS")) {
            isValid = true;
        } else {
            new TAlertDialogUtil(mainActivity, lStrValidationRes, mainActivity.getString(R.string.CANCEL_TITLE),0).generateAlert();
        }
        return isValid;
    }


    /**
     * The product type string "0" selects validateVatPkg, and every other value selects
     * validateLandPkg. Calling equalsIgnoreCase on a null product type would throw
     * NullPointerException.
     */
    private String isValidToContinue() {
        String resultMsg;
        BookHistoryDetailBean bookBean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition);
        if (bookBean.getTicketDetails().getProductType().equalsIgnoreCase("0")) {
            //validate the vat package
            resultMsg = validateVatPkg(bookBean);
        } else {
            //validate the land package
            resultMsg = validateLandPkg(bookBean);
        }
        return resultMsg;
    }

    /**
     * Returns SUCCESS or the message to show. Without room rows it needs one selected passenger
     * and, for guests, a non-empty OTP. With room rows it checks each room's adult and child-bed
     * cancels in order, breaks at the first failing room, and compares totals only on the last
     * room.
     */
    private String validateVatPkg(BookHistoryDetailBean bookBean) {
        // With an empty passenger list the loop never runs, so this default text is returned.
        String resultMsg="Invalid Details";
        int i;
        if (bookBean.getTicketDetails().getOccupRoomDetails().size() == 0) {
            ArrayList<PassengerDetailBean> lAlPassDetails = bookBean.getTicketDetails().getPassDetails();
            // Stops at the first selected passenger. An unselected one only sets a provisional
            // message, which a later selected one overwrites. With passengers [unselected,
            // selected] and a signed-in user, the result goes from the select-one message to
            // SUCCESS.
            for (i = 0; i < lAlPassDetails.size(); i++) {
              PassengerDetailBean bean = lAlPassDetails.get(i);
                if (bean.isSelected()) {
                    //its validate now check for the guest user
                    if (new SharedPrefrenceTourism(mainActivity).getIsGuestUser()) {
                        // Only emptiness is tested, so any non-empty text, even a single space,
                        // passes this check.
                        if (edtOtpNo.getText().toString().equalsIgnoreCase("")) {
                            resultMsg = "please enter the correct OTP";
                        }else{
                            resultMsg = "SUCCESS";
                        }
                    }else{
                        resultMsg = "SUCCESS";
                    }
                    break;
                }else{
                    resultMsg="Please select atleast one passenger to be cancelled.";
                }
            }
        } else {
            //count the selected passengers
            int passCounter = 0;
            ArrayList<PassengerDetailBean> lAlPassDetails = bookBean.getTicketDetails().getPassDetails();
            // Counts every selected passenger. The result is compared later with the sum of
            // cancels recorded across the rooms.
            for (i = 0; i < lAlPassDetails.size(); i++) {
                PassengerDetailBean bean = lAlPassDetails.get(i);
                if (bean.isSelected()) {
                    passCounter++;
                }
            }

            // With no passenger selected, the room checks are skipped and the select-one message
            // is returned.
            if(passCounter!=0){
                //validate for the room wise selection
                int totalCancelPassInAllRoom = 0;
                int totalAdultCancledinAllRooms = 0;
                ArrayList<OccupancyRoomDetails> lAlRooms = bookBean.getTicketDetails().getOccupRoomDetails();
                for ( i = 0; i < lAlRooms.size(); i++) {
                    OccupancyRoomDetails bean = lAlRooms.get(i);
                    // Both running totals take this room's cancels before its checks run, so a
                    // room that breaks the loop still adds to totals that are then never compared.
                    totalAdultCancledinAllRooms = totalAdultCancledinAllRooms + bean.getCanceledAdult();
                    // Sums adult, child, Child25 and infant cancels. It can equal passCounter only
                    // when each selected passenger is counted in exactly one room.
                    totalCancelPassInAllRoom = totalCancelPassInAllRoom + bean.getCanceledAdult() + bean.getCanceledChild() + bean.getCanceledChild25() + bean.getCanceledInfant();
                    int totalCancelledPersonRoom = bean.getCanceledAdult() + bean.getCanceledChild();
                    // A room passes this gate when at least one adult remains, or when its
                    // children are all cancelled too. Example: 2 adults with 2 cancelled and 1
                    // child with 0 cancelled gives 0 remaining and 1 != 0, so the room fails with
                    // the one-adult message.
                    if (((bean.getNoOfAdults() - bean.getCanceledAdult()) != 0) || bean.getNoOfChild() == bean.getCanceledChild()) {

                        // Bed flags are checked only for the plain child count; Child25 and infant
                        // cancels are summed above but not checked in this method.
                        if (bean.getCanceledChild() != 0) {
                            // When both of two children are cancelled, the two bed flags must
                            // match. Extra without shared fails, and shared without extra fails;
                            // both set, or neither set, gives SUCCESS.
                            if (bean.getNoOfChild() == 2 && bean.getCanceledChild() == 2) {
                                //check for the shared and extra bed selection of child
                                if (bean.isCanceledExtraBedChild()) {
                                    if (!bean.isCanceledShareBedChild()) {
                                        resultMsg = "In Room " + bean.getRoomNum() + ". Please select shared bed  of child.";
                                        break;
                                    }else{
                                        resultMsg = "SUCCESS";
                                    }
                                } else {
                                    if (bean.isCanceledShareBedChild()) {
                                        if (!bean.isCanceledExtraBedChild()) {
                                            resultMsg = "In Room " + bean.getRoomNum() + ". Please select extra bed  of child.";
                                            break;
                                        }else {
                                            resultMsg = "SUCCESS";
                                        }
                                    }else {
                                        resultMsg = "SUCCESS";
                                    }
                                }
                            } else if (bean.getNoOfChild() == 2 && bean.getCanceledChild() == 1) {
                                // With one of two children cancelled, both flags set fails and one
                                // flag gives SUCCESS. With neither set, resultMsg keeps its
                                // earlier value, and the last-room check decides.
                                if (bean.getCanceledChild() == 1) {
                                    //cancellation happend only for 1 child
                                    if (bean.isCanceledExtraBedChild() && bean.isCanceledShareBedChild()) {
                                        resultMsg = "In Room " + bean.getRoomNum() + ". Please select either extra or shared bed  of child.";
                                        break;
                                    } else if (bean.isCanceledExtraBedChild()) {
                                        resultMsg = "SUCCESS";
                                    } else if (bean.isCanceledShareBedChild()) {
                                        resultMsg = "SUCCESS";
                                    }
                                }
                            }else if(bean.getNoOfChild()==1 && bean.getCanceledChild()==1){
                                if(bean.isCanceledExtraBedChild()){
                                    resultMsg = "SUCCESS";
                                }else if(bean.isCanceledShareBedChild()){
                                    resultMsg = "SUCCESS";
                                } else {
                                    resultMsg = "In Room " + bean.getRoomNum() + ". Please select " + bean.getExtraBedChild() + " of child.";
                                    break;
                                }
                            }
                        } else {
                            // A bed flag set while no child is cancelled fails the room.
                            if (bean.isCanceledExtraBedChild() || bean.isCanceledShareBedChild()) {
                                resultMsg = "In Room " + bean.getRoomNum() + ". Please select child.";
                                break;
                            }
                        }
                        //here check for the last iteration
                        if (i == lAlRooms.size() - 1) {
                            if (passCounter != totalCancelPassInAllRoom) {
                                resultMsg = "Please select right combination of passengers.";
                            } else if (mainActivity.canceledCheckedAdult != totalAdultCancledinAllRooms) {
                                resultMsg = "Please select right combination of passengers.";
                            } else {
                                //check for the guest user
                                if (new SharedPrefrenceTourism(mainActivity).getIsGuestUser()) {
                                    if (edtOtpNo.getText().toString().equalsIgnoreCase("")) {
                                        resultMsg = "please enter the correct OTP.";
                                    }else{
                                        resultMsg = "SUCCESS";
                                    }
                                }else{
                                    resultMsg = "SUCCESS";
                                }
                            }
                        }
                    }else{
                        // The loop stops here, so later rooms are not checked and the totals are
                        // never compared.
                        resultMsg = "Room " + bean.getRoomNum() + " should have atleast on adult.";
                        break;
                    }
                }
            }else{
                resultMsg="Please select atleast one passenger to be cancelled.";
            }
        }

        return resultMsg;
    }

    /**
     * Follows validateVatPkg, but with a stricter adult rule that also counts Child25 and infants,
     * and with bed checks for those two groups after the child checks. Each room runs its checks
     * in order, and the first failure breaks the loop.
     */
    private String validateLandPkg(BookHistoryDetailBean bookBean) {
        String resultMsg="Invalid Details";
        int i;
        if (bookBean.getTicketDetails().getOccupRoomDetails().size() == 0) {
            ArrayList<PassengerDetailBean> lAlPassDetails = bookBean.getTicketDetails().getPassDetails();
            for (i = 0; i < lAlPassDetails.size(); i++) {
                PassengerDetailBean bean = lAlPassDetails.get(i);
                if (bean.isSelected()) {
                    // Set before the guest check, which overwrites it either way.
                    resultMsg = "SUCCESS";

                    //its validate now check for the guest user
                    if (new SharedPrefrenceTourism(mainActivity).getIsGuestUser()) {
                        if (edtOtpNo.getText().toString().equalsIgnoreCase("")) {
                            resultMsg = "please enter the correct OTP";
                        }else{
                            resultMsg = "SUCCESS";
                        }
                    }else{
                        resultMsg = "SUCCESS";
                    }
                    break;
                }else{
                    resultMsg="Please select atleast one passenger to be cancelled.";
                }
            }
        } else {
            //count the selected passengers
            int passCounter = 0;
            ArrayList<PassengerDetailBean> lAlPassDetails = bookBean.getTicketDetails().getPassDetails();
            for (i = 0; i < lAlPassDetails.size(); i++) {
                PassengerDetailBean bean = lAlPassDetails.get(i);
                if (bean.isSelected()) {
                    passCounter++;
                }
            }

            if(passCounter!=0){
                //validate for the room wise selection
                int totalCancelPassInAllRoom = 0;
                int totalAdultCancledinAllRooms = 0;
                ArrayList<OccupancyRoomDetails> lAlRooms = bookBean.getTicketDetails().getOccupRoomDetails();
                for (i = 0; i < lAlRooms.size(); i++) {
                    OccupancyRoomDetails bean = lAlRooms.get(i);
                    totalAdultCancledinAllRooms = totalAdultCancledinAllRooms + bean.getCanceledAdult();
                    int totalCancelledPersonRoom = bean.getCanceledAdult() + bean.getCanceledChild() + bean.getCanceledChild25() + bean.getCanceledInfant();
                    totalCancelPassInAllRoom = totalCancelPassInAllRoom + bean.getCanceledAdult() + bean.getCanceledChild() + bean.getCanceledChild25() + bean.getCanceledInfant();

                    // A room fails when all its adults are cancelled while any child group still
                    // keeps someone. Example: 1 adult with 1 cancelled and 2 infants with 1
                    // cancelled gives 0 remaining and 2 != 1, so the room fails.
                    if (((bean.getNoOfAdults() - bean.getCanceledAdult()) == 0) && (bean.getNoOfChild() != bean.getCanceledChild() || bean.getNoOfChild2To5() != bean.getCanceledChild25() || bean.getNoOfChildInfant() != bean.getCanceledInfant())) {
                        resultMsg = "Room " + bean.getRoomNum() + " should have atleast on adult.";
                        break;
                    }

                    // The child bed rules match those in validateVatPkg, case for case.
                    if (bean.getCanceledChild() != 0) {
                        if (bean.getNoOfChild() == 2 && bean.getCanceledChild() == 2) {
                            //check for the shared and extra bed selection of child
                            if (bean.isCanceledExtraBedChild()) {
                                if (!bean.isCanceledShareBedChild()) {
                                    resultMsg = "In Room " + bean.getRoomNum() + ". Please select shared bed  of child.";
                                    break;
                                }else{
                                    resultMsg = "SUCCESS";
                                }
                            } else {
                                if (bean.isCanceledShareBedChild()) {
                                    if (!bean.isCanceledExtraBedChild()) {
                                        resultMsg = "In Room " + bean.getRoomNum() + ". Please select extra bed  of child.";
                                        break;
                                    }else{
                                        resultMsg = "SUCCESS";
                                    }
                                }else{
                                    resultMsg = "SUCCESS";
                                }
                            }
                        } else if (bean.getNoOfChild() == 2 && bean.getCanceledChild() == 1) {
                            if (bean.getCanceledChild() == 1) {
                                //cancellation happend only for 1 child
                                if (bean.isCanceledExtraBedChild() && bean.isCanceledShareBedChild()) {
                                    resultMsg = "In Room " + bean.getRoomNum() + ". Please select either extra or shared bed  of child.";
                                    break;
                                } else if (bean.isCanceledExtraBedChild()) {
                                    resultMsg = "SUCCESS";
                                } else if (bean.isCanceledShareBedChild()) {
                                    resultMsg = "SUCCESS";
                                }
                            }
                        }else if(bean.getNoOfChild()==1 && bean.getCanceledChild()==1){
                            if(bean.isCanceledExtraBedChild()){
                                resultMsg = "SUCCESS";
                            }else if(bean.isCanceledShareBedChild()){
                                resultMsg = "SUCCESS";
                            }else{
                                resultMsg = "In Room " + bean.getRoomNum() + ". Please select "+ bean.getExtraBedChild()+ " of child.";
                                break;
                            }
                        }
                    } else {
                        if (bean.isCanceledExtraBedChild() || bean.isCanceledShareBedChild()) {
                            resultMsg = "In Room " + bean.getRoomNum() + ". Please select child.";
                            break;
                        }
                    }

                    // Only a single Child25 cancel is checked. Without its bed flag, a room whose
                    // Child25 label is "Shared Bed(2-5)yrs", ignoring case, fails; a count above
                    // one passes this step unchanged.
                    if (bean.getCanceledChild25() != 0) {
                        if (bean.getCanceledChild25() == 1) {
                            if (!bean.isBedChild25()) {
                                if (bean.getExtraBedChild2To5().equalsIgnoreCase("Shared Bed(2-5)yrs")) {
                                    resultMsg = "In Room " + bean.getRoomNum() + ". Please select shared bed of child.";
                                    break;
                                }
                            }else{
                                resultMsg = "SUCCESS";
                            }
                        }
                    }

                    // Infants follow the same rule, using isBedInfant and the label "Shared
                    // Bed(Infant)".
                    if (bean.getCanceledInfant() != 0) {
                        if (bean.getCanceledInfant() == 1) {
                            if (!bean.isBedInfant()) {
                                if (bean.getExtraBedChildInfant().equalsIgnoreCase("Shared Bed(Infant)")) {
                                    resultMsg = "In Room " + bean.getRoomNum() + ". Please select  shared bed of child.";
                                    break;
                                }
                            }else{
                                resultMsg = "SUCCESS";
                            }
                        }
                    }

                    //here check for the last iteration
                    if (i == lAlRooms.size() - 1) {
                        if (passCounter != totalCancelPassInAllRoom) {
                            resultMsg = "Please select right combination of passengers.";
                        } else if (mainActivity.canceledCheckedAdult != totalAdultCancledinAllRooms) {
                            resultMsg = "Please select right combination of passengers.";
                        } else {
                            //check for the guest user
                            if (new SharedPrefrenceTourism(mainActivity).getIsGuestUser()) {
                                if (edtOtpNo.getText().toString().equalsIgnoreCase("")) {
                                    resultMsg = "please enter the correct OTP.";
                                }else{
                                    resultMsg = "SUCCESS";
                                }
                            }else{
                                resultMsg = "SUCCESS";
                            }
                        }
                    }
                }
            }else{
                resultMsg="Please select atleast one passenger to be cancelled.";
            }
        }
        return resultMsg;
    }

    /**
     * Reads the same booking but applies a looser rule. A room with all adults cancelled must have
     * all its plain children cancelled, and the selected passengers must equal the summed cancels.
     * Bed flags and canceledCheckedAdult are not checked.
     */
    private String isValidToContinue1() {
        String resultMsg="Invalid details.";
        BookHistoryDetailBean bookBean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition);
        int i;
        if (bookBean.getTicketDetails().getOccupRoomDetails().size() == 0) {
            ArrayList<PassengerDetailBean> lAlPassDetails = bookBean.getTicketDetails().getPassDetails();
            for (i = 0; i < lAlPassDetails.size(); i++) {
                PassengerDetailBean bean = lAlPassDetails.get(i);
                if (bean.isSelected()) {
                    resultMsg = "SUCCESS";

                    //its validate now check for the guest user
                    if (new SharedPrefrenceTourism(mainActivity).getIsGuestUser()) {
                        if (edtOtpNo.getText().toString().equalsIgnoreCase("")) {
                            resultMsg = "please enter the correct OTP";
                        }else{
                            resultMsg = "SUCCESS";
                        }
                    }else{
                        resultMsg = "SUCCESS";
                    }
                    break;
                }else{
                    resultMsg="Please select atleast one passenger to be cancelled.";
                }
            }
        } else {
            //count the selected passengers
            int passCounter = 0;
            ArrayList<PassengerDetailBean> lAlPassDetails = bookBean.getTicketDetails().getPassDetails();
            for (i = 0; i < lAlPassDetails.size(); i++) {
                PassengerDetailBean bean = lAlPassDetails.get(i);
                if (bean.isSelected()) {
                    passCounter++;
                }
            }

            if(passCounter!=0){
                //validate for the room wise selection
                int inRoomCancelPass = 0;
                ArrayList<OccupancyRoomDetails> lAlRooms = bookBean.getTicketDetails().getOccupRoomDetails();
                for ( i = 0; i < lAlRooms.size(); i++) {
                    OccupancyRoomDetails bean = lAlRooms.get(i);
                    // Unlike the other validators, this loop ends at the last room with its own
                    // break, whatever the outcome there.
                    inRoomCancelPass = inRoomCancelPass + bean.getCanceledAdult() + bean.getCanceledChild() + bean.getCanceledChild25() + bean.getCanceledInfant();
                    // Example: 2 adults both cancelled and 1 child not cancelled gives 0 remaining
                    // and 1 != 0, so the room fails; if the child were cancelled as well, the room
                    // would pass.
                    if (((bean.getNoOfAdults() - bean.getCanceledAdult()) == 0) && bean.getNoOfChild() != bean.getCanceledChild()) {
                        resultMsg = "Room " + bean.getRoomNum() + " should have atleast one adult.";
                        break;
                    } else {
                        if (i == lAlRooms.size() - 1) {
                            if (passCounter == inRoomCancelPass) {
                                //check for the guest user
                                if (new SharedPrefrenceTourism(mainActivity).getIsGuestUser()) {
                                    if (edtOtpNo.getText().toString().equalsIgnoreCase("")) {
                                        resultMsg = "please enter the correct OTP";
                                    }else{
                                        resultMsg = "SUCCESS";
                                    }
                                } else {
                                    resultMsg = "SUCCESS";
                                }
                                break;
                            } else {
                                resultMsg = "Please select right combination of passengers.";
                                break;
                            }
                        }
                    }
                }
            }else{
                resultMsg="Please select atleast one passenger to be cancelled.";
            }
        }
        return resultMsg;
    }

    /**
     * Builds {PackageCancel: {...}} with the transaction id, credentials, product type, one entry
     * per room and one per passenger. Rooms not flagged isCancelFromRoom send their booked counts;
     * flagged rooms send counts minus cancels, with bed codes adjusted for cancelled beds. If a
     * JSONException occurs, it is printed and the object is returned as built so far.
     */
    private JSONObject makeRequestParameter() {
        BookHistoryDetailBean bookBean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition);
        //create the main object here
        JSONObject jsonPkgBooking = new JSONObject();
        JSONObject jsonUserPrefernce = new JSONObject();
        try {
            JSONObject objRoom;
            JSONArray arrayRoom = new JSONArray();
            JSONObject objPass;
            JSONArray arrayPassDetails = new JSONArray();
            // The transaction id is sent for every user type; the block below fills the credential
            // keys.
            jsonUserPrefernce.put("TRANSACTION_ID",bookBean.getTranscId());


            //put the request parameter for the request booking
            SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mainActivity);
            // Guests send the stored mobile and email plus the typed OTP; signed-in users send the
            // stored alias and password. All five credential keys are put in both cases, with
            // empty strings for the other user type, so the request always has the same keys.
            if (pref.getIsGuestUser()) {
                // The stored values pass through AES.decrypt before they go into the request.
                jsonUserPrefernce.put("MOBILE_NUMBER",AES.decrypt(pref.getGuestUserMobile()));
                jsonUserPrefernce.put("EMAIL_ID", AES.decrypt(pref.getGuestUserEmail()));
                jsonUserPrefernce.put("USER_ALIAS", "");
                jsonUserPrefernce.put("PASSWORD", "");
                jsonUserPrefernce.put("GUEST_OTP", edtOtpNo.getText().toString());
            } else {
                jsonUserPrefernce.put("GUEST_OTP", "");
                jsonUserPrefernce.put("MOBILE_NUMBER", "");
                jsonUserPrefernce.put("EMAIL_ID", "");
                jsonUserPrefernce.put("USER_ALIAS", AES.decrypt(pref.getUserLogInId()));
                jsonUserPrefernce.put("PASSWORD", AES.decrypt(pref.getUserLogInPwd()));
            }
            // This is the same product type string that chose the validator. "0" also selects the
            // room layout built below.
            jsonUserPrefernce.put("PRODUCT_TYPE",bookBean.getTicketDetails().getProductType());

            //add the room wise details
            int i;
            // The rooms are read once and used by whichever product branch runs. With no rows,
            // Room_Details is sent as an empty array.
            ArrayList<OccupancyRoomDetails> lAlRooms = bookBean.getTicketDetails().getOccupRoomDetails();
            if (bookBean.getTicketDetails().getProductType().equalsIgnoreCase("0")) {
                //request parameters for the vat packages.
                for ( i = 0; i < lAlRooms.size(); i++) {
                    OccupancyRoomDetails bean = lAlRooms.get(i);
                    objRoom = new JSONObject();
                    // Rooms not marked isCancelFromRoom are sent as booked, with no counts
                    // subtracted.
                    if (!bean.isCancelFromRoom()) {
                        objRoom.put("Room_no", String.valueOf(bean.getRoomNum()));
                        objRoom.put("No_Of_Adults", String.valueOf(bean.getNoOfAdults()));
                        objRoom.put("No_Of_Childs", String.valueOf(bean.getNoOfChild()));

                        if (bean.getNoOfChild() != 0) {
                            // An empty child bed label sends "0", and a label containing "^" sends
                            // "3". The label "Extra Bed" sends "2", and any other label sends "1",
                            // the codes of the room options (1 without, 2 with an extra bed).
                            if (bean.getExtraBedChild().equalsIgnoreCase("")) {
                                objRoom.put("Child_Occupancy_Type", "0");
                            } else if (bean.getExtraBedChild().contains("^")) {
                                objRoom.put("Child_Occupancy_Type", "3");
                            } else if (bean.getExtraBedChild().equalsIgnoreCase("Extra Bed")) {
                                objRoom.put("Child_Occupancy_Type", "2");
                            } else {
                                objRoom.put("Child_Occupancy_Type", "1");
                            }
                        }else  {
                            objRoom.put("Child_Occupancy_Type", "0");
                        }
                        // This product branch always sends "0" for the Child25 and infant counts
                        // and codes, whatever the bean holds.
                        objRoom.put("No_Of_Childs_TwotoFive", "0");
                        objRoom.put("Child_Occupancy_Type_TwotoFive", "0");
                        objRoom.put("No_Of_Childs_Infant", "0");
                        objRoom.put("Child_Occupancy_Type_Infant", "0");
                    } else {
                        // A flagged room sends what remains after cancels. Example: 3 adults with
                        // 1 cancelled sends No_Of_Adults "2".
                        objRoom.put("Room_no", String.valueOf(bean.getRoomNum()));
                        objRoom.put("No_Of_Adults", String.valueOf(bean.getNoOfAdults() - bean.getCanceledAdult()));
                        objRoom.put("No_Of_Childs", String.valueOf(bean.getNoOfChild() - bean.getCanceledChild()));
                        objRoom.put("No_Of_Childs_TwotoFive", "0");
                        objRoom.put("No_Of_Childs_Infant", "0");
                        if (bean.getNoOfChild() != 0) {
                            // For a "^" label: both bed flags cancelled sends "0", neither sends
                            // "3", only the extra bed cancelled sends "1", and only the shared bed
                            // cancelled sends "2".
                            if (bean.getExtraBedChild().contains("^")) {
                                if (bean.isCanceledExtraBedChild() && bean.isCanceledShareBedChild()) {
                                    objRoom.put("Child_Occupancy_Type", "0");
                                } else if (!bean.isCanceledExtraBedChild() && !bean.isCanceledShareBedChild()) {
                                    objRoom.put("Child_Occupancy_Type", "3");
                                } else if (bean.isCanceledExtraBedChild()) {
                                    objRoom.put("Child_Occupancy_Type", "1");
                                } else {
                                    objRoom.put("Child_Occupancy_Type", "2");
                                }
                            } else if(bean.getExtraBedChild().equalsIgnoreCase("Extra Bed")){
                                if(bean.isCanceledExtraBedChild()){
                                    objRoom.put("Child_Occupancy_Type", "0");
                                }else{
                                    objRoom.put("Child_Occupancy_Type", "2");
                                }
                            }else {
                                // Any other label falls here: a cancelled shared bed sends "0";
                                // otherwise "1" is sent.
                                if (bean.isCanceledShareBedChild()) {
                                    objRoom.put("Child_Occupancy_Type", "0");
                                } else {
                                    objRoom.put("Child_Occupancy_Type", "1");
                                }
                            }
                        }else{
                            objRoom.put("Child_Occupancy_Type", "0");
                        }
                        objRoom.put("Child_Occupancy_Type_TwotoFive", "0");
                        objRoom.put("Child_Occupancy_Type_Infant", "0");
                    }
                    // Every room is appended, flagged or not, so Room_Details has one entry per
                    // room row.
                    arrayRoom.put(objRoom);
                }
            }else{
                //request parameters for the land packages.
                for ( i = 0; i < lAlRooms.size(); i++) {
                    OccupancyRoomDetails bean = lAlRooms.get(i);
                    objRoom = new JSONObject();
                    if (!bean.isCancelFromRoom()) {
                        objRoom.put("Room_no", String.valueOf(bean.getRoomNum()));
                        objRoom.put("No_Of_Adults", String.valueOf(bean.getNoOfAdults()));
                        objRoom.put("No_Of_Childs", String.valueOf(bean.getNoOfChild()));
                        objRoom.put("No_Of_Childs_TwotoFive", String.valueOf(bean.getNoOfChild2To5()));
                        objRoom.put("No_Of_Childs_Infant", String.valueOf(bean.getNoOfChildInfant()));
                        if (bean.getNoOfChild() != 0) {
                            if (bean.getExtraBedChild().equalsIgnoreCase("")) {
                                objRoom.put("Child_Occupancy_Type", "0");
                            } else if (bean.getExtraBedChild().contains("^")) {
                                objRoom.put("Child_Occupancy_Type", "3");
                            } else if (bean.getExtraBedChild().equalsIgnoreCase("Extra Bed")) {
                                objRoom.put("Child_Occupancy_Type", "2");
                            } else {
                                objRoom.put("Child_Occupancy_Type", "1");
                            }
                        }else{
                            objRoom.put("Child_Occupancy_Type", "0");
                        }
                        // If Child25 children exist but the label is neither empty nor "Shared
                        // Bed(2-5)yrs", no Child_Occupancy_Type_TwotoFive key is put for this
                        // room.
                        if (bean.getNoOfChild2To5() != 0) {
                            if (bean.getExtraBedChild2To5().equalsIgnoreCase("")) {
                                objRoom.put("Child_Occupancy_Type_TwotoFive", "0");
                            } else if (bean.getExtraBedChild2To5().equalsIgnoreCase("Shared Bed(2-5)yrs")) {
                                objRoom.put("Child_Occupancy_Type_TwotoFive", "1");
                            }
                        }else{
                            objRoom.put("Child_Occupancy_Type_TwotoFive", "0");
                        }

                        // Infants follow the same pattern with the label "Shared Bed(Infant)"; any
                        // other non-empty label leaves Child_Occupancy_Type_Infant out for this
                        // room.
                        if (bean.getNoOfChildInfant() != 0) {
                            if (bean.getExtraBedChildInfant().equalsIgnoreCase("")) {
                                objRoom.put("Child_Occupancy_Type_Infant", "0");
                            } else if (bean.getExtraBedChildInfant().equalsIgnoreCase("Shared Bed(Infant)")) {
                                objRoom.put("Child_Occupancy_Type_Infant", "1");
                            }
                        }else{
                            objRoom.put("Child_Occupancy_Type_Infant", "0");
                        }
                    } else {
                        objRoom.put("Room_no", String.valueOf(bean.getRoomNum()));
                        // Counts are what remains. Example: 2 adults with 1 cancelled and 1 infant
                        // with 1 cancelled sends "1" and "0".
                        objRoom.put("No_Of_Adults", String.valueOf(bean.getNoOfAdults() - bean.getCanceledAdult()));
                        objRoom.put("No_Of_Childs", String.valueOf(bean.getNoOfChild() - bean.getCanceledChild()));
                        objRoom.put("No_Of_Childs_TwotoFive", String.valueOf(bean.getNoOfChild2To5() - bean.getCanceledChild25()));
                        objRoom.put("No_Of_Childs_Infant", String.valueOf(bean.getNoOfChildInfant() - bean.getCanceledInfant()));
                        if (bean.getNoOfChild() != 0) {
                            if (bean.getExtraBedChild().contains("^")) {
                                if (bean.isCanceledExtraBedChild() && bean.isCanceledShareBedChild()) {
                                    objRoom.put("Child_Occupancy_Type", "0");
                                } else if (!bean.isCanceledExtraBedChild() && !bean.isCanceledShareBedChild()) {
                                    objRoom.put("Child_Occupancy_Type", "3");
                                } else if (bean.isCanceledExtraBedChild()) {
                                    objRoom.put("Child_Occupancy_Type", "1");
                                } else {
                                    objRoom.put("Child_Occupancy_Type", "2");
                                }
                            } else if(bean.getExtraBedChild().equalsIgnoreCase("Extra Bed")){
                                if(bean.isCanceledExtraBedChild()){
                                    objRoom.put("Child_Occupancy_Type", "0");
                                }else{
                                    objRoom.put("Child_Occupancy_Type", "2");
                                }
                            }else{
                                if (bean.isCanceledShareBedChild()) {
                                    objRoom.put("Child_Occupancy_Type", "0");
                                } else {
                                    objRoom.put("Child_Occupancy_Type", "1");
                                }
                            }
                        }else{
                            objRoom.put("Child_Occupancy_Type", "0");
                        }
                        // For a flagged room, the Child25 code comes from isBedChild25: set sends
                        // "0" and clear sends "1". Infants use isBedInfant in the same way below.
                        if (bean.getNoOfChild2To5() != 0) {
                            if (bean.isBedChild25()) {
                                objRoom.put("Child_Occupancy_Type_TwotoFive", "0");
                            } else {
                                objRoom.put("Child_Occupancy_Type_TwotoFive", "1");
                            }
                        }else{
                            objRoom.put("Child_Occupancy_Type_TwotoFive", "0");
                        }

                        if (bean.getNoOfChildInfant() != 0) {
                            if (bean.isBedInfant()) {
                                objRoom.put("Child_Occupancy_Type_Infant", "0");
                            } else {
                                objRoom.put("Child_Occupancy_Type_Infant", "1");
                            }
                        }else{
                            objRoom.put("Child_Occupancy_Type_Infant", "0");
                        }
                    }
                    arrayRoom.put(objRoom);
                }
            }

            jsonUserPrefernce.put("Room_Details", arrayRoom);

            //add passnger details object
            int counter=0;
            ArrayList<PassengerDetailBean> lAlPassDetails = bookBean.getTicketDetails().getPassDetails();
            // Every passenger is sent. Selected ones get isCancel "YES", and counter counts them
            // the same way passCounter does in the validators.
            for ( i = 0; i < lAlPassDetails.size(); i++) {
              PassengerDetailBean bean = lAlPassDetails.get(i);
                objPass = new JSONObject();
                objPass.put("Slno", String.valueOf(bean.getPassNo()));
                objPass.put("name", bean.getPassName());
                objPass.put("age", bean.getPassAge());
                objPass.put("gender", bean.getPassSex());
                if (bean.isSelected()) {
                    objPass.put("isCancel", "YES");
                    counter++;
                } else {
                    objPass.put("isCancel", "NO");
                }
                arrayPassDetails.put(objPass);
            }
            // NO_OF_PERSONS is the number of YES entries, sent as a string. Example: 4 passengers
            // with 2 selected sends "2".
            jsonUserPrefernce.put("NO_OF_PERSONS",String.valueOf(counter));
            jsonUserPrefernce.put("Passenger_Details", arrayPassDetails);
            jsonPkgBooking.put("PackageCancel", jsonUserPrefernce);
        } catch (JSONException e) {
            // The exception is only printed; execution goes on to the return with the partly built
            // object.
            e.printStackTrace();
        }

        return jsonPkgBooking;
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment=29;
    }
}
