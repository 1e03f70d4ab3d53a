/*
 * Loads the web order form, optionally for one product taken from the "productId" extra. The
 * "orderDetail" bridge lets the page open the order detail screen and close this one.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solvara.bangdaibao.base.WebviewActivity;
import com.solvara.bangdaibao.http.HttpConstants;

public class ProductPlaceOrderActivity extends WebviewActivity {
	
	private String productId;
	
	@Override
	protected void loadData(WebView webView) {
		String urlPrefix = HttpConstants.ServerInterface.URL_PRODUCT_PALCEORDER.getUrl();
		webView.loadUrl(urlPrefix+productId, getDefaultHeader());
	}
	
	private final String JS_INTERFACE_NAME = "orderDetail";
	
	@Override
	protected void initData(Intent intent) {
		productId = intent.getStringExtra("productId");
		
		// A missing or empty id becomes "", so the URL is the bare prefix and the general title
		// shows; with an id the product-order title shows.
		if(TextUtils.isEmpty(productId)){
			productId = "";
			titleTv.setText("提    单");
		}else{
			titleTv.setText("产品提单");
		}
		
		setLeftBtnIcon(R.drawable.title_btn_back);
		webView.addJavascriptInterface(new JSInterface(), JS_INTERFACE_NAME);
		loadData(webView);
	}
	
	
	private class JSInterface {

        @JavascriptInterface
        public void newestOrderDetail() {
        	// No order id extra is put here, unlike the launch from PlaceOrderSuccessActivity.
        	Intent intent = new Intent(ProductPlaceOrderActivity.this, OrderDetailActivity.class);
    		startActivity(intent);
    		finish();
        }
    }

}
