/*
 * Opens the payment page in a web view for the fare confirmed earlier. When the view is created,
 * it reads the pre-confirmed fare from the first shared data model entry. It appends the reference
 * number, transaction id, total fare, service charge and origin as query parameters to a base URL
 * decrypted from a string resource, then loads the result. A TourismWebClient built with the
 * transaction id is set as the web view's client.
 */
package com.zalsaro.tourism.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.PreConfirmFareBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.payment.TourismWebClient;
import com.zalsaro.tourism.util.AES;

public class TourismPaymentWebviewFragment extends Fragment {
    private TMainActivity mainActivity;
    private TextView tvVersion;
    private String lStrTransactionId;

    /**
     * Runs before onCreateView, which needs mainActivity for the header and the resource lookup.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tourism_payment, null);

        initView(view);
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showHeaderText(mainActivity, true, "Payment");
        TourismHeader.showDrawerToggleAndToolbar(false, true);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(View v) {
        TourismHeader.createHeader(mainActivity, "Payment");
        WebView lObjWebview = (WebView) v.findViewById(R.id.t_webView);
        WebSettings webSettings = lObjWebview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        lObjWebview.setWebChromeClient(new WebChromeClient());
        PreConfirmFareBean bean = ((TourismDataModel) TourismDataHolder.getListHolder().getList()
                .get(0)).getUserSelected().getPreConfirmFare();
        // Set before loadUrl, so this client handles the first page load as well.
        lObjWebview.setWebViewClient(new TourismWebClient(getActivity(),bean.getTransactionId()));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.payment_details));
        // Parameters are joined in a fixed order straight after the base URL. For example, a
        // reference number R1 makes the string begin "APPReferenceNum=R1&", followed by the
        // transaction id, the fares and the origin.
        String req = "APPReferenceNum=" + bean.getAppRefNum() + "&IRCTCTcktNum=" + bean.getTransactionId() +
                "&ActualTcktFare=" + bean.getTotalFare() + "&ActualServiceCharge=" + bean.getServiceCharge() +
                "&origin=" + bean.getReqOrigin();
        String url = AES.decrypt(mainActivity.getResources().getString(R.string.PAYMENT_WEB_VIEW_URL)) + req;
        // History and cache are cleared before loading, so earlier pages are neither reused from
        // cache nor reachable by going back.
        lObjWebview.clearHistory();
        lObjWebview.clearCache(true);
        lObjWebview.loadUrl(url);
    }

    private void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records 15 in the activity's tourActiveFragment on each resume.
        mainActivity.tourActiveFragment = 15;
    }
}
