/*
 * Shows the friends page from the server in the inherited web view, sending the default headers.
 * The title bar gets a back icon and an "邀请" button. The button opens the invite registration
 * screen only when PartnerUtil.goLoginIfNot returns true.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solvara.bangdaibao.base.WebviewActivity;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.util.PartnerUtil;

/**
 * 我的好友
 */
public class MyFriendsActivity extends WebviewActivity {

    @Override
    protected void loadData(WebView webView) {
        webView.loadUrl(HttpConstants.ServerInterface.URL_MY_FRIENDS.getUrl(), getDefaultHeader());
    }

    @Override
    protected void initData(Intent intent) {
        titleTv.setText("我的好友");
        setLeftBtnIcon(R.drawable.title_btn_back);
        setRightBtnText("邀请");
        // The size is set on rightBtn after setRightBtnText has given it its label.
        rightBtn.setTextSize(15);
        loadData(webView);
    }

    @Override
    public void rightBtnClick(View v) {
        if (PartnerUtil.goLoginIfNot(this)) {
            Intent intent = new Intent();
            intent.setClass(this, RegisterInviteActivity.class);
            startActivity(intent);
        }
    }
}
