/*
 * Lets an activity share content to QQ, QZone, WeChat or WeChat Moments. selectPlatformAndShare
 * shows a bottom popup whose platform buttons carry the content map as their tag. A click logs a
 * statistics event and routes through share, which shows a progress dialog and hands the map to
 * the chosen platform. Platform results arrive as listener callbacks that post message codes
 * through UIHandler, and handleMessage closes the dialog for each code, adding a toast on error. A
 * two-second timer message also closes the dialog whether or not a result arrives.
 */
package com.solvara.bangdaibao.sharesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.view.DialogProvider;

import java.util.HashMap;

public class ShareSDKHelper implements Callback, OnClickListener, PlatformActionListener {
	
	/**
	 * Message codes posted to handleMessage; they must stay distinct because its switch dispatches
	 * on them.
	 */
	private static final int SHARE_CANCEL = 1;
	private static final int SHARE_COMPLETE = 2;
	private static final int SHARE_ERROR = 3;
	private static final int PROGRESS_TIME = 4;
	private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
	
	private Activity context;
	private Dialog proDialog;
	private PopupWindow platformWin;
	
	/**
	 * Initialises the share SDK for this activity and creates the progress dialog once; every
	 * share reuses it.
	 */
	public ShareSDKHelper(Activity context) {
		this.context = context;
		ShareSDK.initSDK(context);
		proDialog = DialogProvider.progressDialog(context);
	}
	
	
	@SuppressLint("InflateParams")
	public void selectPlatformAndShare(HashMap<String, Object> shareContent) {
		// The popup is built once and kept; later calls only refresh the tags and show it again.
		if (platformWin == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.platform_popwin, null);
			contentView.findViewById(R.id.platform_qq).setOnClickListener(this);
			contentView.findViewById(R.id.platform_qzone).setOnClickListener(this);
			contentView.findViewById(R.id.platform_wechat).setOnClickListener(this);
			contentView.findViewById(R.id.platform_wechatMoments).setOnClickListener(this);
			contentView.findViewById(R.id.platform_cancel).setOnClickListener(this);
			platformWin = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			platformWin.setOutsideTouchable(true);
			platformWin.setBackgroundDrawable(new ColorDrawable());
			platformWin.setAnimationStyle(R.style.platform_popwin_anim);
		}
		// Tags are reset on every call, so a click shares the latest map rather than the one
		// present when the popup was built.
		platformWin.getContentView().findViewById(R.id.platform_qq).setTag(shareContent);
		platformWin.getContentView().findViewById(R.id.platform_qzone).setTag(shareContent);
		platformWin.getContentView().findViewById(R.id.platform_wechat).setTag(shareContent);
		platformWin.getContentView().findViewById(R.id.platform_wechatMoments).setTag(shareContent);
		platformWin.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	public void shareToQQ(HashMap<String, Object> shareContent) {
		share(QQ.NAME, shareContent);
	}
	
	public void shareToQZone(HashMap<String, Object> shareContent) {
		share(QZone.NAME, shareContent);
	}
	
	public void shareToWechat(HashMap<String, Object> shareContent) {
		share(Wechat.NAME, shareContent);
	}
	
	public void shareToWechatMoments(HashMap<String, Object> shareContent) {
		share(WechatMoments.NAME, shareContent);
	}
	
	@SuppressWarnings("unused")
	private void share(String platformName, HashMap<String, Object> shareContent) {
		proDialog.show();
		// Closes the dialog after 2000 ms even if the platform never reports back, so the dialog
		// cannot stay up indefinitely.
		UIHandler.sendEmptyMessageDelayed(PROGRESS_TIME, 2000, this);
		ShareParams shareParams = new ShareParams(shareContent);
		Platform platform = ShareSDK.getPlatform(platformName);
		platform.setPlatformActionListener(this);
		platform.share(shareParams);
	}


	/**
	 * Only share actions are forwarded; other platform actions reported to this listener are
	 * ignored.
	 */
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(SHARE_CANCEL, this);
		}
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(SHARE_COMPLETE, this);
		}
	}


	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(SHARE_ERROR, this);
		}
	}


	/**
	 * Every code cancels the dialog, so a result arriving after the timer, or the timer after a
	 * result, just cancels it again; only errors add a toast. Returning true marks the message
	 * handled.
	 */
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case SHARE_CANCEL: {
			proDialog.cancel();
		} break;
		case SHARE_COMPLETE: {
			proDialog.cancel();
		} break;
		case SHARE_ERROR: {
			proDialog.cancel();
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT)
				.show();
		} break;
		case PROGRESS_TIME: {
			proDialog.cancel();
		} break;
		}
		return true;
	}


	@SuppressWarnings("unchecked")
	public void onClick(View v) {
		platformWin.dismiss();
		// Cancel only closes the popup; it has no tag and logs no event.
		if (v.getId() == R.id.platform_cancel) return;
		HashMap<String, Object> shareContent = (HashMap<String, Object>) v.getTag();
		switch (v.getId()) {
		case R.id.platform_qq: {
			StatService.onEvent(context, "orderShareToQQ", "orderShareToQQ", 1);
			shareToQQ(shareContent);
		} break;
		case R.id.platform_qzone: {
			StatService.onEvent(context, "orderShareToQzone", "orderShareToQzone", 1);
			shareToQZone(shareContent);
		} break;
		case R.id.platform_wechat: {
			StatService.onEvent(context, "orderShareToWechat", "orderShareToWechat", 1);
			// WeChat and Moments are attempted only when the WeChat package is found; otherwise a
			// toast explains that WeChat is needed.
			if (appIsInstalled(WECHAT_PACKAGE_NAME)) {
				shareToWechat(shareContent);
			} else {
				Toast.makeText(context, "没有安装微信客户端，需要安装微信才能使用", 
						Toast.LENGTH_SHORT).show();
			}
		} break;
		case R.id.platform_wechatMoments: {
			StatService.onEvent(context, "orderShareToWechatMoments", "orderShareToWechatMoments", 1);
			if (appIsInstalled(WECHAT_PACKAGE_NAME)) {
				shareToWechatMoments(shareContent);
			} else {
				Toast.makeText(context, "没有安装微信客户端，需要安装微信才能使用", 
						Toast.LENGTH_SHORT).show();
			}
		} break;
		}
	}
	
	/**
	 * Treats a package as installed when one of its activities resolves an image ACTION_SEND
	 * intent limited to that package; a null result means no match.
	 */
	private boolean appIsInstalled(String packageName) {
		Intent test = new Intent(Intent.ACTION_SEND);
		test.setPackage(packageName);
		test.setType("image/*");
		ResolveInfo ri = context.getPackageManager().resolveActivity(test, 0);
		return ri != null;
	}
	
}
