/*
 * Shows an information article in the base class's WebView and lets the user share it. initData
 * reads the "id" extra, sets up the title bar and loads the detail page for that id. The share
 * button requests share content for the same id and passes it to ShareSDKHelper, which lets the
 * user choose a platform.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.solvara.bangdaibao.base.WebviewActivity;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.share.InformationShareTransaction;
import com.solvara.bangdaibao.sharesdk.ShareSDKHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InforDetailActivity extends WebviewActivity{
	private String infoId;

	@Override
	protected void loadData(WebView webView) {
		// The URL is the detail endpoint with the raw id appended, sent with the base class's
		// default headers.
		webView.loadUrl(HttpConstants.ServerInterface.URL_INFORMATION_DETAIL.getUrl()+infoId,getDefaultHeader());
	}

	@Override
	protected void initData(Intent intent) {
		// infoId must be set before loadData runs, because the URL is built from it.
		infoId = intent.getStringExtra("id");
		titleTv.setText("资讯详情");
        setLeftBtnIcon(R.drawable.title_btn_back);
        setRightBtnIcon(R.drawable.icon_share);
		loadData(webView);
	}
	@Override
	public void rightBtnClick(View v) {
		shareInfo();
	}

	/**
	 * 获取资讯分享内容并选择平台分享
	 */
	private void shareInfo(){
		InformationShareTransaction ist = new InformationShareTransaction(infoId);
		ist.execute(this,new JsonResponseHandler() {
			@Override
			public void onStart() {
				if(!progressDialog.isShowing()){
					progressDialog.show();
				}
			}
			@Override
			public void onFinish() {
				
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					JSONObject data = jsonObject.getJSONObject("data");
					HashMap<String, Object> shareContent = new HashMap<String, Object>();
					shareContent.put("title", data.getString("title"));
					// The server's url is relative and is prefixed with the host; titleUrl and url
					// get the same full address.
					shareContent.put("titleUrl", HttpConstants.host.getHost()+data.getString("url"));
					shareContent.put("text", data.getString("summary"));
					shareContent.put("imageUrl", data.getString("titleImage"));
					shareContent.put("url", HttpConstants.host.getHost()+data.getString("url"));
					shareContent.put("shareType", 4);
					ShareSDKHelper shareSDKHelper = new ShareSDKHelper(InforDetailActivity.this);
					shareSDKHelper.selectPlatformAndShare(shareContent);
				} catch (JSONException e) {
					e.printStackTrace();
					// A response missing any expected field is reported through the same toast as
					// a request failure.
					onFailure("服务端数据异常");
				}
			}
			@Override
			public void onFailure(String msg) {
				// Any failure message, including the malformed-data one, is shown as a short
				// toast.
				Toast.makeText(InforDetailActivity.this, msg,Toast.LENGTH_SHORT).show();
			}
		});
	}
}
