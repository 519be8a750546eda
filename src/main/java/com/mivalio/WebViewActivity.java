/*
 * Shows either a web address or an HTML string, taken from the extras, in a WebView under a
 * heading, and lets back walk through the page history before the screen closes.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.ViewIds;

/**
 * Shows a web page under a heading: extra url_webview is the address, or the HTML itself when
 * isHTML is true; header_webview is the heading.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_web_view);
        mActivity = this;

        String url = getIntent().getStringExtra("url_webview");
        String header = getIntent().getStringExtra("header_webview");
        // Without isHTML the extra url_webview is treated as an address.
        boolean isHtml = getIntent().getBooleanExtra("isHTML", false);

        Utils.setOnClickListener(this, findViewById(ViewIds.rlBack));
        ((TextView) findViewById(ViewIds.tvHeading)).setText(header != null ? header : "");

        webView = findViewById(ViewIds.wvWebsite);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty url_webview leaves the page blank.
        if (url != null && !url.isEmpty()) {
            if (isHtml) {
                webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back, from the system or the back control, first steps through pages visited inside the
        // WebView; the screen closes only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
