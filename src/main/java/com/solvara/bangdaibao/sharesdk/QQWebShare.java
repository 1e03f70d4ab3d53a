/*
 * A QQ web share page whose onCreate, after the SDK builds the page, hides the title bar's right
 * button and centres the title text.
 */
package com.solvara.bangdaibao.sharesdk;

import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.tencent.qq.QQWebShareAdapter;

public class QQWebShare extends QQWebShareAdapter {

    @Override
    public void onCreate() {
        super.onCreate();
        TitleLayout titleLayout = getTitleLayout();
        titleLayout.getBtnRight().setVisibility(View.INVISIBLE);
        titleLayout.getTvTitle().setGravity(Gravity.CENTER);
    }
    
}
