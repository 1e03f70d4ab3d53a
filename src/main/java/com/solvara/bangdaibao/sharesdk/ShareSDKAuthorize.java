/*
 * Customises the authorization page after the SDK creates it by hiding the SDK logo, hiding the
 * right title-bar button and centring the title.
 */
package com.solvara.bangdaibao.sharesdk;

import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class ShareSDKAuthorize extends AuthorizeAdapter {
	@Override
	public void onCreate() {
	    super.onCreate();
	    // 隐藏logo
	    hideShareSDKLogo();
	    
	    TitleLayout titleLayout = getTitleLayout();
	    titleLayout.getBtnRight().setVisibility(View.INVISIBLE);
	    titleLayout.getTvTitle().setGravity(Gravity.CENTER);
	   
	}
}
