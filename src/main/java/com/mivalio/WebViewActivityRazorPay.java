/*
 * Shows a payment page in a WebView and turns the URLs it visits into an activity result for the
 * caller. onCreate reads the page URL and heading from the launching intent, sets up the WebView
 * through setWebViewProperties and loads the page. Every navigation then passes through
 * onOverrideUrlLoading, which either finishes with a success result carrying the payment id, shows
 * an error dialog that finishes with a cancel result, or just keeps loading. Popup windows opened
 * by the page become child WebViews inside the main one, with the same settings and client. Back
 * navigation walks the WebView history before it finishes the activity.
 */
package com.mivalio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import app.dialog.AlertDialogHelper;
import app.dialog.LoadingDialog;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class WebViewActivityRazorPay extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * Replaced by the intent extra in onCreate, which may be null, so the load below checks for
     * both null and empty.
     */
    private String pageUrl = "";
    private String headerText = "";

    @Override
    public void onClick(View v) {
        // Ignores clicks that Utils rejects, so a fast double tap cannot trigger back twice.
        if (!Utils.isClickAllowed()) return;
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_web_view);
        // Set before the WebView is set up, because popup creation and the dialogs use mActivity
        // as their context.
        mActivity = this;
        if (getIntent() != null) {
            this.pageUrl = getIntent().getStringExtra("url_webview");
            this.headerText = getIntent().getStringExtra("header_webview");
        }
        Logger.logDebug("URL", "" + pageUrl);
        Utils.setOnClickListener(this, findViewById(ViewIds.rlBack));
        ((TextView) findViewById(ViewIds.tvHeading)).setText(headerText != null ? headerText : "");
        webView = (WebView) findViewById(ViewIds.wvWebsite);
        setWebViewProperties(webView);
        if (pageUrl != null && !pageUrl.isEmpty()) {
            webView.loadUrl(pageUrl);
        }
    }

    /**
     * Also called on every popup WebView, so child windows get the same client, settings and popup
     * handling as the main view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewProperties(WebView webView) {
        webView.setWebViewClient(new RazorPayWebViewClient());
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                Logger.logDebug("onCloseWindow", "" + window);
                // Undoes the addView in onCreateWindow, so a closed popup no longer covers the
                // main page.
                webView.removeView(window);
                super.onCloseWindow(window);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                    Message result) {
                // The new view fills the main WebView and is stacked on top of it as a child.
                WebView newWebView = new WebView(mActivity);
                setWebViewProperties(newWebView);
                newWebView.setLayoutParams(
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                webView.addView(newWebView);
                // The page gets its new window only after the transport is given the view and the
                // message is sent; returning true reports that a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) result.obj;
                transport.setWebView(newWebView);
                result.sendToTarget();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Logger.logDebug("URL onJsAlert", "" + url);
                return super.onJsAlert(view, url, message, result);
            }

        });
    }

    /**
     * Both overloads pass to onOverrideUrlLoading, so older and newer platform callbacks share one
     * URL handler.
     */
    private class RazorPayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return onOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            return onOverrideUrlLoading(view, urlString);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Pairs with the show in onPageStarted, so each page load shows the loading dialog
            // only while it is in progress.
            LoadingDialog.dismiss();
            Logger.logDebug("URL onPageFinished", "" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.logDebug("URL onPageStarted", "" + url);
            LoadingDialog.show(mActivity);
            super.onPageStarted(view, url, favicon);
        }
    }

    // The payment redirect carries the payment id as a query parameter
    private boolean onOverrideUrlLoading(WebView view, String urlString) {
        Logger.logDebug("URL onOverrideUrlLoading", "" + urlString);
        // The payment id is read from the query string before the URL is checked, for example
        // "pay_1" from "...?rzp_payment_id=pay_1".
        String rzpPaymentId = new UrlQuerySanitizer(urlString).getValue("rzp_payment_id");
        // The handler loads the URL into the same view itself and always returns true, so the
        // WebView never runs its own default load.
        view.loadUrl(urlString);
        // A URL such as ".../Success?rzp_payment_id=pay_1" matches, because the check ignores
        // case, and returns RESULT_OK. A "success" URL with no id falls through to the error
        // check.
        if (urlString.toLowerCase().contains("success") && rzpPaymentId != null && !rzpPaymentId.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("hitFetchMerchantCard", true);
            if(!rzpPaymentId.isEmpty()) {
                bundle.putString("rzpPaymentId", rzpPaymentId);
            }
            final Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (urlString.toLowerCase().contains("error")) {
            // A post-payment config value of 1 picks the transaction-failed text; any other value
            // picks the pre-transaction text.
            int errorMsgId = AppDataStore.getAppConfiguration().getPostPaymentEnable() == 1 ? StringRes.transaction_failed : StringRes.pre_transaction_failed;
            showErrorAndFinish(getStrings(errorMsgId));
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, and only leaves the activity once there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Leaving by back still reports RESULT_OK, but with hitFetchMerchantCard false, so the
            // caller can tell it apart from a payment.
            Bundle bundle = new Bundle();
            bundle.putBoolean("hitFetchMerchantCard", false);
            final Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void showErrorAndFinish(String errorMsg){
        new AlertDialogHelper.AlertBuilder(mActivity)
                .setMessage(errorMsg)
                .setCallback(new AlertDialogHelper.ResultCallback() {

                    @Override
                    public void onAction(int index , Bundle bundle) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("hitFetchMerchantCard", false);
                        final Intent intent = new Intent();
                        intent.putExtras(bundle1);
                        setResult(Activity.RESULT_CANCELED, intent);
                        finish();
                    }
                })
                .build()
                .show();
    }

}
