/*
 * Shows one order's detail page in a web view, built by adding the order id from the launching
 * intent to the detail URL. A JavaScript bridge lets the page log analytics events and ask to
 * cancel the order. A cancel request goes through a confirmation dialog, then a cancel transaction
 * whose success closes the screen. The share button logs an event, fetches share info for the
 * order and passes a map of host-prefixed links to ShareSDKHelper to pick a platform. Both network
 * calls show the shared progressDialog while running and toast any failure message.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.solvara.bangdaibao.base.WebviewActivity;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.order.OrderCancelTransaction;
import com.solvara.bangdaibao.http.transcation.share.OrderShareInfoTransaction;
import com.solvara.bangdaibao.sharesdk.ShareSDKHelper;
import com.solvara.bangdaibao.view.DialogProvider;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends WebviewActivity {

    /**
     * Read from the "orderId" extra in initData. The page's cancel call supplies its own int id
     * and does not use this field.
     */
    private String orderId;
    /**
     * Page scripts reach the JSInterface methods through this global name, so it must match what
     * the server page calls.
     */
    private final String JS_INTERFACE_NAME = "orderDetail";
    /**
     * JavascriptInterface methods run on a WebView background thread, so any UI work they start is
     * posted through this handler.
     */
    private Handler handler = new Handler();

    @Override
    protected void loadData(WebView webView) {
        // A missing extra adds an empty string rather than the text "null", so the bare detail URL
        // is requested.
        webView.loadUrl(HttpConstants.ServerInterface.URL_ORDER_DETAIL.getUrl() + (orderId == null ? "" : orderId), getDefaultHeader());
    }

    @Override
    protected void initData(Intent intent) {
        orderId = intent.getStringExtra("orderId");
        titleTv.setText(R.string.orderDetail);
        setLeftBtnIcon(R.drawable.title_btn_back);
        setRightBtnIcon(R.drawable.icon_share);
        // An added interface takes effect on the next page load, so it must be registered before
        // loadData runs.
        webView.addJavascriptInterface(new JSInterface(), JS_INTERFACE_NAME);
        loadData(webView);
    }

    @Override
    public void rightBtnClick(View v) {
        StatService.onEvent(this, "orderShare", "orderShare", 1);
        shareOrder();
    }

    private void shareOrder() {
        OrderShareInfoTransaction st = new OrderShareInfoTransaction(orderId);
        st.execute(this, new JsonResponseHandler() {

            @Override
            public void onStart() {
                // The guard keeps a second show call off a dialog that is already visible;
                // cancelOrderById uses the same dialog.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // getJSONObject and getString throw if "data" or any of its keys is missing,
                    // which lands in the catch below.
                    JSONObject data = jsonObject.getJSONObject("data");
                    HashMap<String, Object> shareContent = new HashMap<String, Object>();
                    shareContent.put("title", data.getString("title"));
                    // The server sends relative paths, so the host is prepended; titleUrl and url
                    // are both built from the same "url" field.
                    shareContent.put("titleUrl", HttpConstants.host.getHost() + data.getString("url"));
                    shareContent.put("text", data.getString("text"));
                    shareContent.put("imageUrl", HttpConstants.host.getHost() + data.getString("image"));
                    shareContent.put("url", HttpConstants.host.getHost() + data.getString("url"));
                    shareContent.put("shareType", 4);

                    ShareSDKHelper shareSDKHelper = new ShareSDKHelper(OrderDetailActivity.this);
                    shareSDKHelper.selectPlatformAndShare(shareContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Sends the parse error through the normal failure path, so the user sees a
                    // toast instead of a silent no-op.
                    onFailure("服务端数据异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private class JSInterface {

        @JavascriptInterface
        public void cancelOrder(final int orderId) {
            // The handler was created with the activity, so the dialog is built and shown on that
            // thread's looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogProvider.alertDialog(OrderDetailActivity.this,
                            "确认取消订单", "是", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the "是" button cancels; "否" is given a null listener.
                                    cancelOrderById(orderId);
                                }
                            }, "否", null).show();
                }
            });
        }

        @JavascriptInterface
        public void baseInfo() {
            // Each of these bridge methods only records an analytics event, using the method's
            // name as event id and label with a count of 1.
            StatService.onEvent(OrderDetailActivity.this, "baseInfo", "baseInfo", 1);
        }

        @JavascriptInterface
        public void progress() {
            StatService.onEvent(OrderDetailActivity.this, "progress", "progress", 1);
        }

        @JavascriptInterface
        public void amount() {
            StatService.onEvent(OrderDetailActivity.this, "amount", "amount", 1);
        }

        @JavascriptInterface
        public void orderProcess1() {
            StatService.onEvent(OrderDetailActivity.this, "orderProcess1", "orderProcess1", 1);
        }

        @JavascriptInterface
        public void orderProcess2() {
            StatService.onEvent(OrderDetailActivity.this, "orderProcess2", "orderProcess2", 1);
        }

        @JavascriptInterface
        public void orderProcess3() {
            StatService.onEvent(OrderDetailActivity.this, "orderProcess3", "orderProcess3", 1);
        }

        @JavascriptInterface
        public void orderProcess4() {
            StatService.onEvent(OrderDetailActivity.this, "orderProcess4", "orderProcess4", 1);
        }
    }

    /**
     * Shows progress while the request runs and toasts the message on failure.
     */
    private void cancelOrderById(int orderId) {
        OrderCancelTransaction tx = new OrderCancelTransaction(orderId);
        tx.execute(this, new JsonResponseHandler() {

            @Override
            public void onStart() {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // On success the screen closes, which returns the user to the previous screen.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
}
