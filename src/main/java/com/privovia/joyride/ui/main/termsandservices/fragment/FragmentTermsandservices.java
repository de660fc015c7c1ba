/*
 * Shows a web page in a WebView inside a fragment, with the page address and toolbar title passed
 * in through the argument bundle by newInstance. initControl reads both values back out, and
 * setListener configures the WebView and starts the load. The inner client shows the progress
 * indicator when a page starts and dismisses it when the page finishes. When the options menu is
 * prepared, the search action is hidden and the toolbar shows the passed title.
 */
package com.privovia.joyride.ui.main.termsandservices.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;

public class FragmentTermsandservices extends BaseFragment {
    @BindView(R.id.WebView)
    WebView webView;
    /**
     * Bundle keys shared by newInstance and initControl; both sides must use the same constant, or
     * the values read back will be missing.
     */
    static final String URL = "URL";
    static final String TITLE = "TITLE";
    String uri;
    String title;

    /**
     * Stores the address and title in the argument bundle rather than in constructor parameters,
     * so the system can recreate the fragment with the same values.
     */
    public static FragmentTermsandservices newInstance(String uri, String title) {
        Bundle args = new Bundle();
        args.putString(URL, uri);
        args.putString(TITLE, title);
        FragmentTermsandservices fragment = new FragmentTermsandservices();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentLayout() {
        // Requesting an options menu here is what makes onPrepareOptionsMenu run for this
        // fragment, so the search hiding and the title both depend on it.
        setHasOptionsMenu(true);
        return R.layout.fragment_terms_and_services;
    }

    @Override
    protected void viewCreatedView(View rootView) {

    }

    @Override
    protected void initControl() {
        // getArguments() is only set when the fragment was built through newInstance; a fragment
        // made with the plain constructor would throw here.
        uri = getArguments().getString(URL);
        title = getArguments().getString(TITLE);
    }

    @Override
    protected void setListener() {
        // Must run after initControl, which fills uri. The wide viewport together with overview
        // mode lets a desktop-width page be zoomed out to fit the screen.
        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(uri);
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Paired with dismissProgress in onPageFinished; each link followed through
            // shouldOverrideUrlLoading starts a new page and shows the indicator again.
            showProgress();
            super.onPageStarted(view, url, favicon);
        }

        // Keep navigation inside this WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
            // Returning true tells the WebView that the URL was handled here, and the explicit
            // loadUrl then loads it in the same view.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgress();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler,
                                       SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the search action only when the menu exists, is not empty and actually contains
        // that item.
        if (menu != null && menu.size() > 0) {
            if (menu.findItem(R.id.action_search) != null) {
                menu.findItem(R.id.action_search).setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setToolbarTitle(title);
    }
}
