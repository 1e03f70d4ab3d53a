/*
 * Shows the home page in the WebView inherited from WebviewFragment and lets that page drive
 * native navigation. initData titles the screen, exposes JSInterface to the page under the name
 * homePage, loads the home URL with the default headers, and starts listening for the
 * login-success broadcast. Most page callbacks and both title buttons go through switchOrLogin,
 * which opens the target screen only when PartnerUtil.goLoginIfNot returns true; many callbacks
 * also log a StatService event. After login, the page's lead section is hidden if the partner
 * already has an order.
 */
package com.solvara.bangdaibao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.DiscussTopicActivity;
import com.solvara.bangdaibao.IncomeActivity;
import com.solvara.bangdaibao.MyFriendsActivity;
import com.solvara.bangdaibao.OrderDetailActivity;
import com.solvara.bangdaibao.PersonalInfoActivity;
import com.solvara.bangdaibao.PlaceOrderGuideActivity;
import com.solvara.bangdaibao.ProductAndInfoActivity;
import com.solvara.bangdaibao.ProductDetailActivity;
import com.solvara.bangdaibao.QRCodeActivity;
import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.RegisterInviteActivity;
import com.solvara.bangdaibao.WithdrawActivity;
import com.solvara.bangdaibao.base.WebviewFragment;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.util.PartnerUtil;

public class HomeFragment extends WebviewFragment {
    /**
     * Page script reaches JSInterface through this name, for example homePage.balance().
     */
    private final String JS_INTERFACE_NAME = "homePage";
    private JSInterface mJSInterface;

    @Override
    protected void loadData(WebView webView) {
        webView.loadUrl(HttpConstants.ServerInterface.URL_HOME.getUrl(), getDefaultHeader());
    }

    @Override
    protected void initData(Bundle arguments) {
        titleTv.setText(R.string.main_title);
        titleTv.setTextColor(getResources().getColor(R.color.orange));
        setLeftBtnIcon(R.drawable.title_btn_personal);
        setRightBtnText("邀请好友", 15);
        mJSInterface = new JSInterface();
        // Added before loadUrl, because a WebView makes a new JavaScript interface visible to
        // pages only from the next page load.
        webView.addJavascriptInterface(mJSInterface, JS_INTERFACE_NAME);
        loadData(webView);
        IntentFilter filter = new IntentFilter("bdb.intent.action.LOGIN_SUCCESS");
        // Registered on the host activity and unregistered in onDestroy, so the receiver spans the
        // fragment's whole life rather than only its view's.
        activity.registerReceiver(loginBr, filter);
    }

    BroadcastReceiver loginBr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already admits only this action; the action is compared again here,
            // ignoring case.
            if (intent.getAction().equalsIgnoreCase("bdb.intent.action.LOGIN_SUCCESS")) {
                hideGuide();
            }
        }
    };

    @Override
    public void leftBtnClick(View v) {
        switchOrLogin(PersonalInfoActivity.class);
    }

    @Override
    public void rightBtnClick(View v) {
        switchOrLogin(RegisterInviteActivity.class);
    }

    /**
     * Calls the page's hideLead() function only when a partner is stored and its hasOrder is true;
     * otherwise the lead section stays visible.
     */
    private void hideGuide() {
        PartnerVO partner = PartnerUtil.getPartner(activity);
        if (partner != null && partner.hasOrder) {
            webView.loadUrl("javascript:hideLead()");
        }
    }

    private class JSInterface {
        @JavascriptInterface
        public void experienceExchange() {
            startActivity(new Intent(activity, DiscussTopicActivity.class));
        }

        @JavascriptInterface
        public void myFriends() {
            switchOrLogin(MyFriendsActivity.class);
        }

        @JavascriptInterface
        public void newestOrder() {
            StatService.onEvent(activity, "orderProgress", "orderProgress", 1);
            switchOrLogin(OrderDetailActivity.class);
        }

        @JavascriptInterface
        public void balance() {
            StatService.onEvent(activity, "balance", "balance", 1);
            switchOrLogin(IncomeActivity.class);
        }

        @JavascriptInterface
        public void withdraw() {
            StatService.onEvent(activity, "withdraw", "withdraw", 1);
            switchOrLogin(WithdrawActivity.class);
        }

        @JavascriptInterface
        public void scanQRCode() {
            StatService.onEvent(activity, "scanQRCode", "scanQRCode", 1);
            switchOrLogin(QRCodeActivity.class);
        }

        @JavascriptInterface
        public void placeOrderGuide(int guideStep) {
            switch (guideStep) {
                case 1:
                    StatService.onEvent(activity, "guide_loan", "guide_loan", 1);
                    break;
                case 2:
                    StatService.onEvent(activity, "guide_audit", "guide_audit", 1);
                    break;
                case 3:
                    StatService.onEvent(activity, "guide_brokerage", "guide_brokerage", 1);
                    break;
                case 4:
                    StatService.onEvent(activity, "guide_withdraw", "guide_withdraw", 1);
                    break;
            }
            Intent intent = new Intent();
            intent.setClass(activity, PlaceOrderGuideActivity.class);
            intent.putExtra("guideStep", String.valueOf(guideStep));
            startActivity(intent);
        }

        @JavascriptInterface
        public void productAndInformation(String typeId, String typeName) {
            StatService.onEvent(activity, "productAndInfor", "productAndInfor", 1);
            Intent intent = new Intent(activity, ProductAndInfoActivity.class);
            intent.putExtra("typeId", typeId);
            intent.putExtra("typeName", typeName);
            startActivity(intent);
        }

        @JavascriptInterface
        public void dkcsProduct(String productId) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ProductDetailActivity.class);
            intent.putExtra("id", productId);
            startActivity(intent);
        }
    }

    /**
     * 已登录则跳转，否则先去登录
     *
     * @param dest 目标Activity
     */
    private void switchOrLogin(Class<?> dest) {
        // Each call site passes an Activity class, which is started from this fragment with a
        // plain explicit Intent carrying no extras.
        if (PartnerUtil.goLoginIfNot(activity)) {
            Intent intent = new Intent();
            intent.setClass(activity, dest);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the single registration in initData.
        activity.unregisterReceiver(loginBr);
        super.onDestroy();

    }
}
