/*
 * Shows one step of a place-order guide as a web page, named by the "guideStep" extra. A
 * JavaScript bridge, "placeOrderGuide", lets the page jump to placing an order or to the order
 * list, and both jumps pass a login gate first.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solvara.bangdaibao.base.WebviewActivity;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.util.PartnerUtil;

public class PlaceOrderGuideActivity extends WebviewActivity{
	
	private String guideStep;//提单引导步骤

	@Override
	protected void loadData(WebView webView) {
		String urlPrefix= HttpConstants.ServerInterface.URL_NEWS_DETAIL.getUrl();
		// The URL is prefix + step + ".html"; with no extra it becomes prefix + ".html".
		webView.loadUrl(urlPrefix + (guideStep == null ? "" : guideStep) +".html" , getDefaultHeader());
	}

	private final String JS_INTERFACE_NAME = "placeOrderGuide";
	
	@Override
	protected void initData(Intent intent) {

		guideStep = intent.getStringExtra("guideStep");
		
		titleTv.setText(R.string.main_title);
		setLeftBtnIcon(R.drawable.title_btn_back);
		// The bridge is added before loadData, so the page can call it from its first load.
		webView.addJavascriptInterface(new JSInterface(), JS_INTERFACE_NAME);
		loadData(webView);
	}
	

	private class JSInterface {

		/**
		 * go to place order page, or login page
		 */
		@JavascriptInterface
		public void createOrder() {
			switchOrLogin(ProductPlaceOrderActivity.class, null);
		}

		/**
		 * go to order page, or login page
		 */
		@JavascriptInterface
		public void orderList() {
			switchOrLogin(MainActivity.class, "bdb.intent.action.ORDER_LIST");
		}
	}

	/**
	 * go to destination page or login page
	 */
	private void switchOrLogin(Class<?> dest, String action) {
		// A screen is started only when goLoginIfNot returns true; otherwise nothing is started
		// here and this screen stays open.
		if (PartnerUtil.goLoginIfNot(PlaceOrderGuideActivity.this)) {
			Intent intent = new Intent();
			intent.setClass(PlaceOrderGuideActivity.this, dest);
			if (action != null) {
				intent.setAction(action);
			}
			startActivity(intent);
			finish();
		}
	}
	
}
