/*
 * Recovers a lost password in two steps. First the user enters a bound phone number, which is
 * checked and sent to VerifyCodeForLostPasswdTransaction to request an SMS code, while a 30-second
 * countdown disables the request button. Next the entered code is checked with
 * CheckVerifyCodeForLostPasswd, and on success ResetUserPwdActivity is opened and this screen
 * closes. The countdown is driven by delayed TIMER_WHAT messages on timerHandler that reschedule
 * themselves. Those messages are removed when an SMS failure is confirmed or the activity is
 * destroyed.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrinia.uranus.utils.CustomerServiceUtil;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.CheckVerifyCodeForLostPasswd;
import com.solvara.bangdaibao.http.transcation.partner.VerifyCodeForLostPasswdTransaction;
import com.solvara.bangdaibao.util.CommonUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONObject;

public class FindPasswordActivity extends Activity {

	private TitleView mTitle;

	private Button btn_getVerCode;
	private Button btn_findPwd;
	private EditText ed_phoneNum;
	private EditText ed_verifyCode;
	private Dialog proDialog;
	/**
	 * Message id for one countdown tick.
	 */
	private static final int TIMER_WHAT = 291;
	/**
	 * Each tick lowers timeCount by one, shows it, and posts the next tick one second later. From
	 * 30, the thirtieth tick shows 0 and the thirty-first re-enables the button, so re-enabling
	 * takes about 31 seconds. Returning false for other message ids lets the Handler handle them
	 * itself.
	 */
	private Handler.Callback handleCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			boolean retValue = true;
			switch (msg.what) {
			case TIMER_WHAT:
				if (timeCount > 0) {
					timeCount--;
					String verCodeStr = String.format(getResources().getString(R.string.reInput), timeCount);
					btn_getVerCode.setText(verCodeStr);
					timerHandler.sendEmptyMessageDelayed(TIMER_WHAT, 1000);
				} else {
					btn_getVerCode.setEnabled(true);
					btn_getVerCode.setText(R.string.getVerCode);
				}
				break;
			default:
				retValue = false;
				break;
			}
			return retValue;
		}
	};
	/**
	 * Created while the activity is constructed, so it uses that thread's Looper, and the callback
	 * can update buttons directly.
	 */
	private Handler timerHandler = new Handler(handleCallback);
	/**
	 * Seconds left in the countdown, set by startTimer and decremented by handleCallback.
	 */
	private int timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd);
		initView();
		// Created after initView; both network requests show and dismiss this dialog.
		proDialog = DialogProvider.progressDialog(this);
	}

	private void initView() {
		// 头部栏
		mTitle = (TitleView) findViewById(R.id.findPwdTitle);
		mTitle.setTitle(R.string.getVerCode);
		mTitle.setLeftButton(R.drawable.title_btn_back, new TitleView.OnLeftButtonClickListener() {

			@Override
			public void onClick(View v) {
				finish(); // 关闭界面
			}
		});

		// “获取验证码”按钮
		btn_getVerCode = (Button) findViewById(R.id.btn_getVerCode);
		btn_getVerCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendVerCode();
			}
		});

		// “找回密码”按钮
		btn_findPwd = (Button) findViewById(R.id.btn_findPwd);
		btn_findPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goSetsPassword();
			}
		});

		ed_phoneNum = (EditText) findViewById(R.id.ed_phoneNum);
		ed_verifyCode = (EditText) findViewById(R.id.ed_verifyCode);

		String findPswHind = getResources().getString(R.string.findPswHint);
		// The customer service phone number from CustomerServiceUtil is filled into the hint's
		// format string.
		findPswHind = String.format(findPswHind, CustomerServiceUtil.getServiceTel());
		((TextView) findViewById(R.id.findPswHint)).setText(findPswHind);
	}

	/**
	 * 进行倒计时
	 */
	private void startTimer() {
		// Disabling the button prevents repeat requests until the countdown ends.
		btn_getVerCode.setEnabled(false);
		timeCount = 30;
		String verCodeStr = String.format(getResources().getString(R.string.reInput), timeCount);
		btn_getVerCode.setText(verCodeStr);
		timerHandler.sendEmptyMessageDelayed(TIMER_WHAT, 1000);
	}

	/**
	 * 触发“获取验证码”按钮后的动作
	 */

	private void sendVerCode() {
		if (TextUtils.isEmpty(ed_phoneNum.getText().toString().trim())) {
			ShowToast("请填写绑定的手机号");
		} else if (!CommonUtil.isPhoneNumberValid(ed_phoneNum.getText().toString().trim())) { // 检测手机号是否正确
			ShowToast("请输入正确的手机号");
		} else {
			// The countdown starts before the request is sent, so it runs while the request is
			// pending; the failure dialog's confirm button cancels it.
			startTimer(); // 开始30秒倒计时
			VerifyCodeForLostPasswdTransaction vlpt = new VerifyCodeForLostPasswdTransaction(ed_phoneNum.getText()
					.toString().trim());
			vlpt.execute(this, new JsonResponseHandler() {

				@Override
				public void onStart() {
					if (!proDialog.isShowing()) { // 加载时添加提示框
						proDialog.show();
					}
				}

				@Override
				public void onFinish() {
					if (proDialog.isShowing()) { // 加载完隐藏提示框
						proDialog.dismiss();
					}
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					ShowToast("短信下发成功，请输入手机上的验证码");

				}

				@Override
				public void onFailure(final String msg) {
					DialogProvider.alertDialog(FindPasswordActivity.this, msg, "确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 发送短信失败，停止倒计时
							if (timerHandler.hasMessages(TIMER_WHAT)) {
								timerHandler.removeMessages(TIMER_WHAT);
								btn_getVerCode.setEnabled(true);
								btn_getVerCode.setText(R.string.getVerCode);
							}
						}
					}, null, null).show();
				}
			});
		}
	}

	/**
	 * 触发“找回密码”按钮后的动作
	 */

	private void goSetsPassword() {

		// 验证输入的验证码是否正确
		if (TextUtils.isEmpty(ed_verifyCode.getText().toString().trim())) {
			ShowToast("请输入发送到您手机上的验证码");
		} else {
			// Only the trimmed code is sent; the phone number is not included in this request.
			CheckVerifyCodeForLostPasswd clpw = new CheckVerifyCodeForLostPasswd(ed_verifyCode.getText().toString()
					.trim());
			clpw.execute(this, new JsonResponseHandler() {

				@Override
				public void onStart() {
					if (!proDialog.isShowing()) { // 加载时添加提示框
						proDialog.show();
					}
				}

				@Override
				public void onFinish() {
					if (proDialog.isShowing()) { // 加载完隐藏提示框
						proDialog.dismiss();
					}
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					// 验证码正确，跳转到设置密码界面
					Intent it = new Intent();
					// No extras are passed to ResetUserPwdActivity, and finish removes this screen
					// from the back stack.
					it.setClass(FindPasswordActivity.this, ResetUserPwdActivity.class);
					startActivity(it);
					finish();
				}

				@Override
				public void onFailure(String msg) {
					DialogProvider.alertDialog(FindPasswordActivity.this, msg, "知道了", null, null, null).show();
				}
			});
		}

	}

	private void ShowToast(String showStr) {
		Toast.makeText(this, showStr, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending tick so that the callback does not touch the button after the
		// activity is destroyed.
		if (timerHandler.hasMessages(TIMER_WHAT)) {
			timerHandler.removeMessages(TIMER_WHAT);
		}
	}
}
