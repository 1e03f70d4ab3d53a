/*
 * Shows a product's web detail page for the "id" extra. The "productDetail" bridge lets the page
 * start an order behind a login gate. The share button fetches share data for the same product and
 * passes it to ShareSDKHelper, which lets the user pick a platform and share.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solvara.bangdaibao.base.WebviewActivity;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.share.ProductShareTransaction;
import com.solvara.bangdaibao.sharesdk.ShareSDKHelper;
import com.solvara.bangdaibao.util.PartnerUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends WebviewActivity {
	
    private String productId;

    @Override
    protected void loadData(WebView webView) {
        String urlPrefix = HttpConstants.ServerInterface.URL_PRODUCT_DETAIL.getUrl();
        webView.loadUrl(urlPrefix + productId, getDefaultHeader());
    }

    private final String JS_INTERFACE_NAME = "productDetail";

    @Override
	protected void initData(Intent intent) {
    	titleTv.setText("产品详情");
    	// It must be set before loadData below, which appends it to the URL.
    	productId = intent.getStringExtra("id");
        setLeftBtnIcon(R.drawable.title_btn_back);
        setRightBtnIcon(R.drawable.icon_share);
        webView.addJavascriptInterface(new JSInterface(), JS_INTERFACE_NAME);
        loadData(webView);
	}

    @Override
    public void rightBtnClick(View v) {
        shareInfo();
    }

    private class JSInterface {

        /**
         * 去提单
         */
        @JavascriptInterface
        public void placeOrder(String id, String positiontype) {
            
            // The order screen opens only when the login gate returns true; the id from the page
            // goes out as "productId", the extra ProductPlaceOrderActivity reads.
            if(PartnerUtil.goLoginIfNot(ProductDetailActivity.this)){
                Intent it = new Intent();
				it.putExtra("productId", id);
				it.setClass(ProductDetailActivity.this, ProductPlaceOrderActivity.class);
				startActivity(it); 
            }
            
        }
    }
    
    private void shareInfo() {
        ProductShareTransaction ist = new ProductShareTransaction(productId);
        // progressDialog is not declared in this class, so it comes from WebviewActivity; it is
        // shown and hidden around the share request.
        ist.execute(this, new JsonResponseHandler() {

        	public void onStart() {
        		if(!progressDialog.isShowing()){
        			progressDialog.show();
        		}
        	};
        	public void onFinish() {
        		if(progressDialog.isShowing()){
        			progressDialog.dismiss();
        		}
        	};
        	
            @Override
            public void onSuccess(JSONObject jsonObject) {
            	try {
                    // "data" must hold name, productImg and summary; if any key is missing a
                    // JSONException is thrown and handled below, and no share sheet opens.
                    JSONObject data = jsonObject.getJSONObject("data");
	                HashMap<String , Object> shareContent = new HashMap<String, Object>();
	                shareContent.put("title", data.getString("name"));
	                // The title link and the shared url are the same: the share-page prefix
	                // followed by productId.
	                shareContent.put("titleUrl", HttpConstants.ServerInterface.URL_SHARE_PRODUCT_DETAIL.getUrl() + productId);
	                shareContent.put("url", HttpConstants.ServerInterface.URL_SHARE_PRODUCT_DETAIL.getUrl() + productId);
	                shareContent.put("imageUrl", data.getString("productImg"));
	                shareContent.put("text", data.getString("summary"));
	                shareContent.put("shareType", 4);
	                ShareSDKHelper shareSDKHelper = new ShareSDKHelper(ProductDetailActivity.this);
	                shareSDKHelper.selectPlatformAndShare(shareContent);
				} catch (JSONException e) {
					e.printStackTrace();
					// Reusing onFailure makes a bad reply show a toast, just as a failed request
					// does.
					onFailure("服务端数据异常");
				}
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
    
}
