/*
 * Adjusts the QZone web share page once the SDK has created it: the right title-bar button is
 * hidden and the title text is centred.
 */
package com.solvara.bangdaibao.sharesdk;

import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.tencent.qzone.QZoneWebShareAdapter;

/**
 * QZone Web分享
 *
 */
public class QZoneWebShare extends QZoneWebShareAdapter {
	
    @Override
    public void onCreate() {
        super.onCreate();
        TitleLayout titleLayout = getTitleLayout();
        titleLayout.getBtnRight().setVisibility(View.INVISIBLE);
        titleLayout.getTvTitle().setGravity(Gravity.CENTER);
    }
    
}
