/*
 * Lets the user prove they own the current phone number before changing it. The stored number is
 * shown masked, and the send button asks the server for a code. It then locks itself in a
 * 30-second countdown driven by delayed Handler messages. The next button checks the typed code
 * and, on success, opens RegNewMobileActivity and closes this screen. Both requests share one
 * progress dialog, which is shown on start and dismissed on finish.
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

import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.CheckOriginalPhoneNumVerificationcode;
import com.solvara.bangdaibao.http.transcation.partner.SendVerificationcodeToOriginalPhoneNum;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONObject;

/**
 * 更新手机号验证码输入
 */
public class ChangeMobileVerifyActivity extends Activity {
	private TitleView mTitle;
	private TextView tv_regCodeHint;
	private Button btn_sendVerCode;
	private EditText ed_regCode;
	private Button btn_regCodeFinish;

	private Dialog proDialog;

	/**
	 * Seconds left in the resend countdown. startTimer sets it to 30 and each timer tick lowers it
	 * by one; at 0 the next tick re-enables the button.
	 */
	private int timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regverify);
		initView();
		initTextView();

		proDialog = DialogProvider.progressDialog(this);
	}

	private void initView() {
		mTitle = (TitleView) findViewById(R.id.title_regCode);
		mTitle.setTitle(R.string.getVerCode);

		tv_regCodeHint = (TextView) findViewById(R.id.tv_regCodeHint);

		btn_sendVerCode = (Button) findViewById(R.id.btn_sendRegCode);
		btn_sendVerCode.setText(getString(R.string.getVerCode));
		btn_sendVerCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The countdown starts before the request goes out, so the button stays locked for
				// the full period even if sending fails.
				startTimer();

				SendVerificationcodeToOriginalPhoneNum svct = new SendVerificationcodeToOriginalPhoneNum();
				svct.execute(ChangeMobileVerifyActivity.this, new JsonResponseHandler() {

					@Override
					public void onStart() {
						if (!proDialog.isShowing()) {
							proDialog.show();
						}
					}

					@Override
					public void onFinish() {
						if (proDialog.isShowing()) {
							proDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
						ShowToast("验证码已通过短信形式下发到您的手机");
					}

					@Override
					public void onFailure(String msg) {
						DialogProvider.alertDialog(ChangeMobileVerifyActivity.this, msg, "确定", null, null, null).show();
					}
				});

			}
		});

		ed_regCode = (EditText) findViewById(R.id.ed_regCode);

		btn_regCodeFinish = (Button) findViewById(R.id.btn_regCodeFinish);
		btn_regCodeFinish.setText(getResources().getString(R.string.next));
		btn_regCodeFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendVerCode();
			}
		});
	}

	/**
	 * The button shows 30, then 29 down to 0 one second apart, and one tick later goes back to its
	 * normal label. That is about 31 seconds locked in all.
	 */
	private void startTimer() {
		btn_sendVerCode.setEnabled(false);
		timeCount = 30;
		String text = String.format(getResources().getString(R.string.reInput), timeCount);
		btn_sendVerCode.setText(text);
		timerHandler.sendEmptyMessageDelayed(TIMER_WHAT, 1000);
	}

	private void sendVerCode() {
		// Blank or all-space input only shows a toast and sends nothing; otherwise the same
		// trimmed text is sent for checking.
		if (TextUtils.isEmpty(ed_regCode.getText().toString().trim())) {
			ShowToast("请输入验证码");
		} else {
			CheckOriginalPhoneNumVerificationcode cvc = new CheckOriginalPhoneNumVerificationcode(ed_regCode.getText()
					.toString().trim());
			cvc.execute(this, new JsonResponseHandler() {

				@Override
				public void onStart() {
					if (!proDialog.isShowing()) {
						proDialog.show();
					}
				}

				@Override
				public void onFinish() {
					if (proDialog.isShowing()) {
						proDialog.dismiss();
					}
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					Intent it = new Intent();
					it.setClass(ChangeMobileVerifyActivity.this, RegNewMobileActivity.class);
					startActivity(it);
					// Finishing here means going back from the new-number screen does not return
					// to this verification step.
					finish();
				}

				@Override
				public void onFailure(String msg) {
					DialogProvider.alertDialog(ChangeMobileVerifyActivity.this, msg, "确认", null, null, null).show();
				}
			});
		}
	}

	private void initTextView() {
		String mobileStr;
		PartnerVO partner = PartnerUtil.getPartner(this);
		if (partner != null) {
			mobileStr = partner.contacterTel;
			// Keeps the first three and last four characters, so "12345678901" becomes
			// "123****8901". With no stored partner the hint keeps its layout text.
			mobileStr = mobileStr.substring(0, 3) + "****"
					+ mobileStr.substring(mobileStr.length() - 4, mobileStr.length());
			tv_regCodeHint.setText("*验证码将发送到" + mobileStr + "手机上");
		}

	}

	private void ShowToast(String showStr) {
		Toast.makeText(this, showStr, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Message code for timer ticks; the callback reports any other code as not handled.
	 */
	private static final int TIMER_WHAT = 291;

	private Handler.Callback handleCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			boolean ret = true;
			// Each tick either counts down and schedules the next tick a second later, or, at 0,
			// unlocks the button; no further tick is scheduled after that.
			if (msg.what == TIMER_WHAT) {
				if (timeCount > 0) {
					timeCount--;
					String text = String.format(getResources().getString(R.string.reInput), timeCount);
					btn_sendVerCode.setText(text);
					timerHandler.sendEmptyMessageDelayed(TIMER_WHAT, 1000);
				} else {
					btn_sendVerCode.setEnabled(true);
					btn_sendVerCode.setText(R.string.getVerCode);
				}
			} else {
				ret = false;
			}
			return ret;
		}
	};

	/**
	 * A Handler built without a Looper uses the creating thread's looper, here the main thread, so
	 * the callback may touch views. It must be declared after handleCallback, because field
	 * initializers run in text order and would otherwise pass null.
	 */
	private Handler timerHandler = new Handler(handleCallback);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping pending ticks keeps the callback from updating the button after the activity is
		// destroyed.
		if (timerHandler.hasMessages(TIMER_WHAT)) {
			timerHandler.removeMessages(TIMER_WHAT);
		}
	}
}
