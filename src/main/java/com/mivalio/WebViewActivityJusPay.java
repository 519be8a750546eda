/*
 * Shows a payment page in a WebView that the user cannot leave by going back. It finishes only
 * after the page reaches a success URL or an error dialog is answered. onCreate loads the URL from
 * the launching intent under a fixed processing heading. Each navigation runs through
 * onOverrideUrlLoading. A URL containing "success" returns RESULT_OK with MODE_PAYMENT "JusPay"
 * after three seconds. A URL containing "error" shows a failure dialog that returns
 * RESULT_CANCELED. Pop-up windows get child WebViews with the same client, so their URLs are
 * checked as well.
 */
package com.mivalio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

/**
 * Handles WebView Page
 */

public class WebViewActivityJusPay extends BaseActivity implements View.OnClickListener {

    private String url = "",header="";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_web_view);
        mActivity = WebViewActivityJusPay.this;

        if (getIntent() != null) {
            // No header extra is read; the heading is always the processing_payment string.
            url = getIntent().getStringExtra("url_webview");
        }

        Logger.logDebug("URL", "" + url);

        //Setting Toolbar
        Utils.setOnClickListener(WebViewActivityJusPay.this, findViewById(ViewIds.rlBack));
        // The back area keeps its click listener but is hidden, and since onBackPressed does
        // nothing, pressing it would not leave anyway.
        findViewById(ViewIds.rlBack).setVisibility(View.INVISIBLE);
        TextView tvHeading = (TextView) findViewById(ViewIds.tvHeading);
        tvHeading.setText(getStrings(StringRes.processing_payment));

        webView = (WebView) findViewById(ViewIds.wvWebsite);
        setWebViewProperties(webView);
        // A null or empty URL leaves a blank page with no way out, because back is disabled.
        if(url!=null && !url.isEmpty()){
            webView.loadUrl(url);
        }
    }

    /**
     * With no super call, the system back key neither walks WebView history nor finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        //DO NOT HANDLE HERE.
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isClickAllowed())
            return;

        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }


    /**
     * Both override overloads reach onOverrideUrlLoading, so the same check runs whichever one the
     * platform calls; the loading dialog spans each page load.
     */
    private class JusPayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return onOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return onOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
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


    /**
     * Returning true makes the explicit loadUrl the only navigation. Matching is a
     * case-insensitive substring test on the whole URL, with "success" checked before "error".
     * Example: ".../status?RESULT=SUCCESS" lowercases to contain "success" and yields MODE_PAYMENT
     * "JusPay".
     */
    private boolean onOverrideUrlLoading(WebView view, String url) {
        Logger.logDebug("URL onOverrideUrlLoading", "" + url);
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);

        view.loadUrl(url);
        // Unlike the error path, this result carries neither hitFetchMerchantCard nor a
        // transaction id.
        if(url.toLowerCase().contains("success")){
            Bundle bundle = new Bundle();
            bundle.putString("MODE_PAYMENT","JusPay");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            // Finishing waits 3000 ms while the result is already set, leaving the success page on
            // screen briefly.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 3000);
        }else if(url.toLowerCase().contains("error")){
            // A configuration value of 1 from getPostPaymentEnable() picks transaction_failed; any
            // other value picks pre_transaction_failed.
            showErrorDialog(getStrings(AppDataStore.getAppConfiguration().getPostPaymentEnable()==1?StringRes.transaction_failed:StringRes.pre_transaction_failed));
        }
        return true;
    }

    /**
     * Applied again to each pop-up child, so every window gets this client and the same
     * JavaScript, storage and mixed-content settings.
     */
    private void setWebViewProperties(final WebView pWebView) {
        pWebView.setWebViewClient(new JusPayWebViewClient());

        pWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        pWebView.getSettings().setLoadsImagesAutomatically(true);
        pWebView.getSettings().setJavaScriptEnabled(true);
        pWebView.getSettings().setDomStorageEnabled(true);

        pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        pWebView.getSettings().setSupportMultipleWindows(true);

        pWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        pWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                Logger.logDebug("onCloseWindow", "" + window);
                pWebView.removeView(window);
                super.onCloseWindow(window);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The child fills its parent and is returned through WebViewTransport; sending
                // resultMsg is what gives the page its new window.
                WebView childWebView = new WebView(mActivity);
                setWebViewProperties(childWebView);
                childWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                pWebView.addView(childWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childWebView);
                resultMsg.sendToTarget();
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
     * The builder is set not cancelable, and its callback is the error path's exit, ending with
     * RESULT_CANCELED and hitFetchMerchantCard false.
     */
    private void showErrorDialog(String message) {
        new AlertDialogHelper.AlertBuilder(mActivity)
                .setMessage(message)
                .setCancelable(false)
                .setCallback(new AlertDialogHelper.ResultCallback() {
                    @Override
                    public void onAction(int actionId, Bundle bundle) {
                        Bundle bundleFail = new Bundle();
                        bundleFail.putBoolean("hitFetchMerchantCard", false);
                        Intent intent = new Intent();
                        intent.putExtras(bundleFail);
                        setResult(Activity.RESULT_CANCELED, intent);
                        finish();
                    }
                }).build().show();
    }
}
