/*
 * Provides a fragment base that shows a web page inside the title layout, with a progress bar and
 * a tap-to-retry error view. It works the same way as the activity version but takes every Context
 * it needs from the inherited activity field. During loading, the WebViewClient records errors in
 * receivedError, and onPageFinished uses that flag to show either the page or the error view.
 * Tapping the error view resets the flag and calls the subclass's loadData again. getDefaultHeader
 * assembles session, app and device values for subclasses to send.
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

public abstract class WebviewFragment extends TitleFragment {
    protected WebView webView;
    protected RelativeLayout errorView;
    protected TextView errorHint;
    protected ProgressBar progressBar;
    protected Dialog progressDialog;

    /**
     * Written by onReceivedError during a load and read when the page finishes. It is cleared only
     * by the retry click, so one error keeps the error view up until the user taps it.
     */
    private boolean receivedError;

    private WebViewClient webViewClient = new WebViewClient() {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The progress bar is hidden whatever the outcome. The page is shown only if no error was
        // recorded during this load.
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            if (receivedError) {
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            receivedError = true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Receives values from 0 to 100 and passes them unchanged to the progress bar.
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
        // The inherited view setup runs before the page_webview views named by getContentResId are
        // looked up.
        super.initView();
        webView = findViewBy(R.id.webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true); // 支持JS语法
        errorView = findViewBy(R.id.errorView);
        errorHint = findViewBy(R.id.errorHint);
        progressBar = findViewBy(R.id.progressBar);
        // The dialog needs an Activity context, so the fragment's activity field is passed rather
        // than the fragment itself.
        progressDialog = DialogProvider.progressDialog(activity);
    }

    @Override
    protected void setListener() {
        errorView.setOnClickListener(this);
    }

    @Override
    protected void viewClick(View v) {
        if (v.getId() == R.id.errorView) {
            // Clearing the flag before loadData lets a successful reload show the page again; a
            // fresh error sets it once more.
            receivedError = false;
            errorView.setVisibility(View.GONE);
            loadData(webView);
        }
    }

    protected abstract void loadData(WebView webView);

    protected Map<String, String> getDefaultHeader() {
        Map<String, String> header = new HashMap<String, String>();

        // Each value is taken from the hosting activity, so this method expects the fragment to be
        // attached when it is called.
        header.put("session_id", HttpUtils.getSessionId(activity));
        header.put("os_type", "android");
        header.put("os_version", Build.VERSION.RELEASE);
        header.put("app_version", VersionUtil.getVersionName(activity));
        header.put("app_package", activity.getPackageName());
        header.put("channel_source", CooperService.getAppChannel(activity));
        header.put("mac", DeviceUtil.getMac(activity));

        String androidId = DeviceUtil.getAndID(activity);
        String imei = DeviceUtil.getIMEI(activity);
        String imsi = DeviceUtil.getIMSI(activity);

        String localIdentifier = new IdentifierManager(activity).getIdentifier();
        // The locally stored identifier fills android_id only when Android id, IMEI and IMSI are
        // all null. Otherwise all three keys are written, and a missing value is stored as null.
        // For example, an imei of "8615" with the others null gives android_id=null, imei=8615 and
        // imsi=null.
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
    public void onDestroy() {
        if (webView != null) {
            // Child views are removed from the WebView before it is destroyed. The field is then
            // cleared so that no later code touches the released view.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
