/*
 * Binds a new mobile number to the partner account in two steps. Pressing the code button first
 * asks the server whether the number is already registered. Only a "data" value of "false" leads
 * on to getVerCode, which starts a 30-second countdown on that button and requests a verification
 * code for the number. The bind button then sends the number with the entered code. On success it
 * shows a dialog that closes the screen and refreshes the partner info. All four requests share
 * one progress dialog. The countdown is a Handler posting delayed messages to itself, and
 * onDestroy cancels it.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.CheckPhoneTransaction;
import com.solvara.bangdaibao.http.transcation.partner.ModifyPhoneNumTransaction;
import com.solvara.bangdaibao.http.transcation.partner.VerifyCodeTransaction;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class RegNewMobileActivity extends Activity {

	private TitleView regMobileTitle;
	private EditText ed_newMobile, ed_verifyCode;

	private Button btn_getMobileVerCode, btn_regMobile;

	private Dialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_regmobile);

		initView();
		proDialog = DialogProvider.progressDialog(this);
	}

	private void initView() {
		regMobileTitle = (TitleView) findViewById(R.id.regMobileTitle);
		regMobileTitle.setTitle(R.string.regNewMobile);

		ed_newMobile = (EditText) findViewById(R.id.ed_newMobile);
		ed_verifyCode = (EditText) findViewById(R.id.ed_verifyCode);

		btn_getMobileVerCode = (Button) findViewById(R.id.btn_getMobileVerCode);
		// The empty-number check lives in getVerCode, so this press sends the registration check
		// first with whatever the field holds.
		btn_getMobileVerCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 检测手机号是否已注册
				checkPhone();
			}
		});

		btn_regMobile = (Button) findViewById(R.id.btn_regMobile);
		btn_regMobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				regNewMobile();
			}
		});
	}

	/**
	 * Message code that marks countdown ticks; the callback reports any other code as unhandled.
	 */
	private static final int TIMER_WHAT = 291;
	/**
	 * Seconds left before the code button is enabled again; set by startTimer and decremented only
	 * by the tick callback.
	 */
	private int timeCount;
	private Handler.Callback handleCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			boolean result = true;

			switch (msg.what) {

			case TIMER_WHAT:
				// Each tick shows the decremented count and schedules the next one. Starting from
				// 30, the button reads 30, 29, and so on down to 0. The tick after 0 re-enables
				// it, about 31 seconds after startTimer.
				if (timeCount > 0) {

					timeCount--;

					String text = String.format(RegNewMobileActivity.this
							.getResources().getString(R.string.reInput),
							timeCount);
					btn_getMobileVerCode.setText(text);

					timerHandler.sendEmptyMessageDelayed(TIMER_WHAT, 1000);
				} else {

					btn_getMobileVerCode.setEnabled(true);
					btn_getMobileVerCode.setText(R.string.getVerCode);
				}

				break;

			default:
				// Returning false lets the Handler fall back to its own handling for messages this
				// callback does not know.
				result = false;
				break;
			}

			return result;
		}
	};
	/**
	 * Built while the activity is constructed, so it runs its ticks on that thread's looper, the
	 * same thread that owns the button.
	 */
	private Handler timerHandler = new Handler(handleCallback);

	// 开始计时
	private void startTimer() {

		// Disabling the button first keeps a second press from starting a parallel countdown while
		// one is running.
		btn_getMobileVerCode.setEnabled(false);

		timeCount = 30;

		String text = String.format(this.getResources().getString(
				R.string.reInput), timeCount);
		btn_getMobileVerCode.setText(text);

		timerHandler.sendEmptyMessageDelayed(TIMER_WHAT, 1000);
	}

	private void getVerCode() {
		if (TextUtils.isEmpty(ed_newMobile.getText().toString().trim())) {
			ShowToast("请输入新手机号");
		} else {

			// The countdown starts before the request is sent and keeps running whether the
			// request succeeds or fails.
			startTimer();

			VerifyCodeTransaction vc = new VerifyCodeTransaction(ed_newMobile
					.getText().toString().trim());
			vc.execute(RegNewMobileActivity.this, new JsonResponseHandler() {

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

				}

				@Override
				public void onFailure(String msg) {
					DialogProvider.alertDialog(RegNewMobileActivity.this, msg,
							"确认", null, null, null).show();
				}
			});
		}
	}

	private void regNewMobile() {
		// Both values are checked only for presence; neither gets a format check here.
		if (TextUtils.isEmpty(ed_newMobile.getText().toString().trim())) {
			ShowToast("请输入新手机号");
		} else if (TextUtils.isEmpty(ed_verifyCode.getText().toString().trim())) {
			ShowToast("请输入我们发送给您的手机验证码");
		} else {

			ModifyPhoneNumTransaction mpt = new ModifyPhoneNumTransaction(
					ed_newMobile.getText().toString().trim(), ed_verifyCode
							.getText().toString().trim());
			mpt.execute(RegNewMobileActivity.this, new JsonResponseHandler() {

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

					// The activity finishes when the dialog is confirmed.
					DialogProvider.alertDialog(RegNewMobileActivity.this,
							"绑定成功", "好的", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									RegNewMobileActivity.this.finish();
								}
							}, null, null).show();

					// 刷新
					PartnerUtil.refreshPartnerInfo(RegNewMobileActivity.this);
				}

				@Override
				public void onFailure(String msg) {

					DialogProvider.alertDialog(RegNewMobileActivity.this, msg,
							"确认", null, null, null).show();
				}
			});

		}
	}

	private void ShowToast(String showStr) {
		Toast toast = Toast.makeText(this, showStr, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removing the pending tick stops the callback from touching the button after the activity
		// is gone.
		if (timerHandler.hasMessages(TIMER_WHAT))
			timerHandler.removeMessages(TIMER_WHAT);

	}

	private void checkPhone() {
		CheckPhoneTransaction cpt = new CheckPhoneTransaction(ed_newMobile
				.getText().toString().trim());
		cpt.execute(RegNewMobileActivity.this, new JsonResponseHandler() {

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
				try {
					// Only "false", in any letter case, counts as free to use; any other value
					// shows the already-registered alert. A missing "data" key throws
					// JSONException, which is only printed, so nothing is shown to the user.
					if (jsonObject.getString("data").equalsIgnoreCase("false")) {
						// 可以发送验证码

						getVerCode();
					} else {

						DialogProvider.alertDialog(RegNewMobileActivity.this,
								"该手机号已注册", "确认", null, null, null).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				DialogProvider.alertDialog(RegNewMobileActivity.this, msg,
						"确认", null, null, null).show();
			}
		});
	}

}
