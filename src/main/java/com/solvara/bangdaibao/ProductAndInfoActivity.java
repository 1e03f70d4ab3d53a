/*
 * Shows a web list for one category, taken from the "typeId" extra and titled with "typeName". The
 * "productAndInformation" bridge lets the page open an info item or a product detail by id.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solvara.bangdaibao.base.WebviewActivity;
import com.solvara.bangdaibao.http.HttpConstants;

public class ProductAndInfoActivity extends WebviewActivity {

	private String typeId;
	private String typeName;
	
	@Override
	protected void loadData(WebView webView) {
		String urlPrefix = HttpConstants.ServerInterface.URL_PRO_AND_INFO.getUrl();
		// typeId is appended right after the prefix, with no separator and no check.
		webView.loadUrl(urlPrefix + typeId, getDefaultHeader());
	}
	
	private final String JS_INTERFACE_NAME = "productAndInformation";
	
	@Override
	protected void initData(Intent intent) {
		typeId = intent.getStringExtra("typeId");
		typeName = intent.getStringExtra("typeName");
		titleTv.setText(typeName);
		setLeftBtnIcon(R.drawable.title_btn_back);
		webView.addJavascriptInterface(new JSInterface(), JS_INTERFACE_NAME);
		loadData(webView);
	}

	private class JSInterface {
		@JavascriptInterface
		public void inforDetail(String id) {
			switchToDetail(id, InforDetailActivity.class);
		}
		
		@JavascriptInterface
		public void productDetail(String id) {
			switchToDetail(id, ProductDetailActivity.class);
        }
	}
	
	/**
	 * This screen is not finished, so Back returns to the list. Both detail screens get the id
	 * under "id", the key ProductDetailActivity reads.
	 */
	private void switchToDetail(String id, Class<?> dest){
		Intent intent = new Intent();
		intent.setClass(ProductAndInfoActivity.this, dest);
		intent.putExtra("id", id);
		startActivity(intent);
	}
	
}
