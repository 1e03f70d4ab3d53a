/*
 * Provides a base screen that shows a web page inside the title layout, with a progress bar during
 * loading and an error view the user can tap to retry. Subclasses load content by implementing
 * loadData. While a page loads, the WebViewClient records any error in receivedError, and when
 * loading finishes it shows either the WebView or the error view depending on that flag. Tapping
 * the error view clears the flag and calls loadData again. getDefaultHeader builds a map of
 * session, app and device values for subclasses to use.
 */
package com.solvara.bangdaibao.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.CooperService;
import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.util.DeviceUtil;
import com.solvara.bangdaibao.util.IdentifierManager;
import com.solvara.bangdaibao.util.VersionUtil;
import com.solvara.bangdaibao.view.DialogProvider;

import java.util.HashMap;
import java.util.Map;

public abstract class WebviewActivity extends TitleActivity {

    protected WebView webView;
    protected RelativeLayout errorView;
    protected TextView errorHint;
    protected ProgressBar progressBar;
    protected Dialog progressDialog;

    /**
     * Set by onReceivedError and read in onPageFinished; only the error-view click resets it. Once
     * an error is recorded, every later page finish keeps showing the error view until the user
     * retries.
     */
    private boolean receivedError;

    private WebViewClient webViewClient = new WebViewClient() {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Hides the progress bar. It then uses the error flag gathered during loading to choose
        // between the error view and the page.
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            if (receivedError) {
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }
        }

        // Uses the callback form that takes an error code and a failing URL. Any error reported
        // during a load marks the whole load as failed.
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            receivedError = true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is passed straight to the bar.
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    public int getContentResId() {
        return R.layout.page_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // The superclass setup runs first. The lookups below read views from page_webview, which
        // is the layout this class returns from getContentResId.
        super.initView();
        webView = findViewBy(R.id.webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true); // 支持JS语法
        errorView = findViewBy(R.id.errorView);
        errorHint = findViewBy(R.id.errorHint);
        progressBar = findViewBy(R.id.progressBar);
        // The dialog is created here but not shown; subclasses decide when to show it.
        progressDialog = DialogProvider.progressDialog(this);
    }

    @Override
    protected void setListener() {
        errorView.setOnClickListener(this);
    }

    @Override
    protected void viewClick(View v) {
        if (v.getId() == R.id.errorView) {
            // The flag is cleared before reloading, so the next page finish shows the page unless
            // a new error arrives during that load.
            receivedError = false;
            errorView.setVisibility(View.GONE);
            loadData(webView);
        }
    }

    protected abstract void loadData(WebView webView);

    protected Map<String, String> getDefaultHeader() {
        Map<String, String> header = new HashMap<String, String>();

        header.put("session_id", HttpUtils.getSessionId(this));
        header.put("os_type", "android");
        header.put("os_version", Build.VERSION.RELEASE);
        header.put("app_version", VersionUtil.getVersionName(this));
        header.put("app_package", getPackageName());
        header.put("channel_source", CooperService.getAppChannel(this));
        header.put("mac", DeviceUtil.getMac(this));

        // These three identifiers decide which device id fields go into the header.
        String androidId = DeviceUtil.getAndID(this);
        String imei = DeviceUtil.getIMEI(this);
        String imsi = DeviceUtil.getIMSI(this);

        String localIdentifier = new IdentifierManager(this).getIdentifier();
        // The local identifier is used only when all three values are null. If any one is present,
        // all three are put as they are, nulls included. For example, androidId "a1" with imei and
        // imsi null gives android_id=a1, imei=null and imsi=null.
        if (androidId == null && imei == null && imsi == null) {
            header.put("android_id", localIdentifier);
        } else {
            header.put("android_id", androidId);
            header.put("imei", imei);
            header.put("imsi", imsi);
        }
        return header;
    }

    @Override
    protected void onDestroy() {
        // The null check guards against a view that was never set or was already released.
        // Clearing the field after destroy keeps the destroyed view from being used again.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
