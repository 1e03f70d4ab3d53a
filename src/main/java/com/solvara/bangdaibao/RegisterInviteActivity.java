/*
 * Shows the invite-friends page in the base web view. The right title button fetches share details
 * for the signed-in partner's phone and opens a platform picker to share them.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solvara.bangdaibao.base.WebviewActivity;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.share.InviteFriendTransaction;
import com.solvara.bangdaibao.sharesdk.ShareSDKHelper;
import com.solvara.bangdaibao.util.PartnerUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册邀请好友
 *
 */
public class RegisterInviteActivity extends WebviewActivity{

	@Override
	protected void loadData(WebView webView) {
		webView.loadUrl(HttpConstants.ServerInterface.URL_INVITE_PREVIEW.getUrl(), this.getDefaultHeader());
	}

	@Override
	protected void initData(Intent intent) {
		// Title and both title icons are set before the page starts loading.
		titleTv.setText("邀请好友");
		this.setLeftBtnIcon(R.drawable.title_btn_back);
		this.setRightBtnIcon(R.drawable.icon_share);
		loadData(webView);
	}
	
	@Override
	public void rightBtnClick(View v) {
		//调用接口取需要的参数然分享
		InviteFriendTransaction ift = new InviteFriendTransaction(PartnerUtil.getPartner(this).contacterTel);
		ift.execute(this, new JsonResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// A reply without a data object goes through the same toast as a server failure.
				JSONObject dataObj = jsonObject.optJSONObject("data");//data数据
				if(dataObj == null) {
					this.onFailure("获取分享信息失败");
				} else {
					shareInvite(dataObj.optString("title"), dataObj.optString("content"), dataObj.optString("titleImage"), dataObj.optString("url"));
				}
				
			}
			
			@Override
			public void onFailure(String msg) {
				showToast(msg);
			}
		});
		
	}
	
	private void shareInvite(String title, String content, String imgSrc, String link) {
		HashMap<String, Object> shareContent = new HashMap<String, Object>();
		shareContent.put("title", title);
        shareContent.put("text", content);
        // The returned link is relative, so the server host is put in front; the same address is
        // used for both titleUrl and url.
        shareContent.put("titleUrl", HttpConstants.host.getHost() + link);
        shareContent.put("url", HttpConstants.host.getHost() + link);
        shareContent.put("shareType", 4);
        shareContent.put("imageUrl", imgSrc);//分享图片路径
		ShareSDKHelper shareHelper = new ShareSDKHelper(this);
		shareHelper.selectPlatformAndShare(shareContent);
	}

}
