package com.zalsaro.tourism.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;

/**
 * Web page screen of the drawer (FAQ, Terms, Contact Us): argument "TITLE" is the header,
 * "URL" the plain address loaded, with a progress bar while a page loads.
 */
public class GenricWebviewFragment extends Fragment {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.genric_webview_fragment, null);
        TourismHeader.showHeaderText(getActivity(), true, getArguments().getString("TITLE"));
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        initView(view);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.GENRIC_WEB_VIEW);
        progressBar = (ProgressBar) view.findViewById(R.id.GENRIC_PROGRESS_BAR);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(getArguments().getString("URL"));
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 30;
    }
}
