/*
 * Drives one screen that both logs in and registers a partner account by phone number and
 * password, with isLoginMode choosing which. featureSwitch slides the form between the two modes
 * and flips the flag only when the slide ends. Registering runs in order: checkPhone, then
 * getVerifyCode with a 30-second countdown kept by the countDown handler, then sendRegInfo, whose
 * success calls login. Every network call shares one progress dialog, shown in onStart and hidden
 * in onFinish. A successful login caches the returned partner, sets the login flag, rebinds push
 * and broadcasts before the screen finishes.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.CheckPhoneTransaction;
import com.solvara.bangdaibao.http.transcation.partner.LoginTransaction;
import com.solvara.bangdaibao.http.transcation.partner.RegisterTransaction;
import com.solvara.bangdaibao.http.transcation.partner.VerifyCodeTransaction;
import com.solvara.bangdaibao.util.CommonUtil;
import com.solvara.bangdaibao.util.JPushUtil;
import com.solvara.bangdaibao.util.L;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.ClearableEditText;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	/**
	 * Message code for each countdown tick; onDestroy removes pending messages with this code.
	 */
	private static final int TIME_WHAT = 0x100;
	/**
	 * Starts in login mode; featureSwitch toggles it and loginOrRegister reads it to choose
	 * between login and registration.
	 */
	private boolean isLoginMode = true;
	// 各种控件
	private Button featureSwitchBtn, loginOrRegisterBt;
	private LinearLayout loginOrRegisterLl, registerHideFormLl, loginPwdLl;

	// 手机号、密码、验证码
	private ClearableEditText phoneEt, pwdEt, codeEt;
	/**
	 * Set by register and checkPhone; login reads the edit texts again itself instead of using
	 * these.
	 */
	private String phoneNum, password, code;

	// 发送验证码按钮
	private Button sendCodeBtn, forgotPwdBt;
	/**
	 * Seconds left before the send-code button is enabled again.
	 */
	private int timeCount;

	// 服务条款
	private CheckBox cbAllowTerms;

	// 等待对话框
	private Dialog proDialog;

	// 倒计时handler
	private Handler.Callback handCallback = new Handler.Callback() {
		// Each tick lowers timeCount by one, shows the new value and posts the next tick a second
		// later; the tick that finds zero enables the button again. Starting from startTimer's 30,
		// the button shows 30, 29 … 0 and is re-enabled on the 31st tick, about 31 seconds after
		// the tap. Returning false for other codes leaves them to the Handler's own handling.
		public boolean handleMessage(Message msg) {
			if (msg.what == TIME_WHAT) {
				if (timeCount > 0) {
					timeCount--;
					String text = String.format(getResources().getString(
							R.string.reInput), timeCount);
					sendCodeBtn.setText(text);
					countDown.sendEmptyMessageDelayed(TIME_WHAT, 1000);
				} else {
					sendCodeBtn.setEnabled(true);
					sendCodeBtn.setText(R.string.getVerCode);
				}
				return true;
			}
			return false;
		}
	};
	/**
	 * Built with no looper argument, so it uses the looper of the thread that constructs the
	 * activity, the main thread, which lets the callback update the button.
	 */
	private Handler countDown = new Handler(handCallback);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}

	/**
	 * Looks up every view once; later methods use these fields and rely on onCreate having called
	 * this right after setContentView.
	 */
	private void initView() {
		TitleView titleView = (TitleView) findViewById(R.id.login_register_title);
		titleView.setTitle(R.string.app_name);
		titleView.setTitleColor(getResources().getColor(R.color.orange));
		titleView.setLeftButton(R.drawable.title_btn_back,
				new TitleView.OnLeftButtonClickListener() {
					@Override
					public void onClick(View button) {
						finish();
					}
				});

		// 手机号
		phoneEt = (ClearableEditText) findViewById(R.id.et_loginPhone);
		// 密码
		pwdEt = (ClearableEditText) findViewById(R.id.et_loginPwd);
		// 验证码
		codeEt = (ClearableEditText) findViewById(R.id.et_regCode);
		// 登录或注册页面根布局
		loginOrRegisterLl = (LinearLayout) findViewById(R.id.ll_loginOrRegister);
		// 注册隐藏表单
		registerHideFormLl = (LinearLayout) findViewById(R.id.registerHideForm);
		// 登录密码布局
		loginPwdLl = (LinearLayout) findViewById(R.id.ll_loginPwd);
		// 忘记密码
		forgotPwdBt = (Button) findViewById(R.id.bt_forgotPwd);
		// 登录注册按钮
		loginOrRegisterBt = (Button) findViewById(R.id.bt_loginOrRegister);
		// 注册功能切换
		featureSwitchBtn = (Button) findViewById(R.id.bt_featureSwitch);
		// 发送验证码
		sendCodeBtn = (Button) findViewById(R.id.bt_sendRegCode);
		// 服务条款
		cbAllowTerms = (CheckBox) findViewById(R.id.cb_allowterms);
		// 进度对话框
		proDialog = DialogProvider.progressDialog(this);
	}

	/**
	 * 阅读服务条款
	 * 
	 * @param v
	 */
	public void readTerms(View v) {
		Intent it = new Intent();
		it.setClass(LoginActivity.this, RegisterTermsActivity.class);
		startActivity(it);
	}

	/**
	 * 登录或注册
	 * 
	 * @param v
	 */
	public void loginOrRegister(View v) {
		// In registration mode the terms box must be checked before anything is sent, otherwise
		// only an alert appears. Both branches log a statistics event first, even when validation
		// later fails.
		if (isLoginMode) {
			StatService.onEvent(this, "login", "login", 1);
			login();
		} else {
			StatService.onEvent(this, "register", "register", 1);
			if (cbAllowTerms.isChecked()) {
				register();
			} else {
				Dialog dialog = DialogProvider.alertDialog(
						LoginActivity.this,
						"继续注册之前，您必须选中阅读并同意《服务条款》！", "确定", null,
						null, null);
				dialog.show();
			}
		}
	}

	/**
	 * 忘记密码
	 * 
	 * @param v
	 */
	public void forgetPassword(View v) {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, FindPasswordActivity.class);
		startActivity(intent);
	}

	/**
	 * 切换登录与注册界面
	 * 
	 * @param view
	 */
	public void featureSwitch(View view) {
		// The slide distance is the registration form's current height, so the form must already
		// be laid out; a height of 0 gives no movement.
		int offset = registerHideFormLl.getHeight();
		ObjectAnimator animator = new ObjectAnimator();
		animator.setTarget(loginOrRegisterLl);
		animator.setPropertyName("translationY");
		animator.setDuration(300);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Entering registration, the extra fields appear as the slide begins; leaving it,
				// they are hidden only at the end, so they stay visible while the form slides
				// back.
				if (isLoginMode) {
					registerHideFormLl.setVisibility(View.VISIBLE);
					loginPwdLl
							.setBackgroundResource(R.drawable.list_mid_nor);
					forgotPwdBt.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (isLoginMode) {
					loginOrRegisterBt.setText(R.string.register);
					featureSwitchBtn.setText(R.string.orLogin);
				} else {
					loginPwdLl
							.setBackgroundResource(R.drawable.list_below_nor);
					forgotPwdBt.setVisibility(View.VISIBLE);
					loginOrRegisterBt.setText(R.string.login);
					featureSwitchBtn.setText(R.string.orRegister);
					registerHideFormLl.setVisibility(View.INVISIBLE);
				}
				// The mode flips only here, so a tap on the main button during the 300 ms slide
				// still acts in the old mode.
				isLoginMode = !isLoginMode;
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		// Entering registration moves the root from 0 down to offset; returning moves it from
		// offset back to 0.
		if (isLoginMode) {
			animator.setFloatValues(0, offset);
		} else {
			animator.setFloatValues(offset, 0);
		}
		animator.start();
	}

	/**
	 * 登录动作
	 */
	private void login() {
		// Reads and trims its own copies of phone and password, so it works both from the button
		// and after sendRegInfo succeeds. Nothing is sent when validation fails.
		String phoneNum = phoneEt.getText().toString().trim();
		String password = pwdEt.getText().toString().trim();
		if (!verifyLoginForm(phoneNum, password)) {
			return;
		}
		LoginTransaction lt = new LoginTransaction(phoneNum, password);
		lt.execute(LoginActivity.this, new JsonResponseHandler() {
			public void onStart() {
				if (!proDialog.isShowing()) {
					proDialog.show();
				}
			}

			public void onFinish() {
				if (proDialog.isShowing()) {
					proDialog.dismiss();
				}
			}
			
			@Override  
            public void onSuccess(JSONObject jsonObject)   
            {  
				try {
					// get throws JSONException when "data" is absent, which leads to onFailure
					// below.
					String partnerJson = jsonObject.get("data").toString();
					L.v(partnerJson);
					PartnerUtil.cachePartner(partnerJson, LoginActivity.this);
					// 记录登录标志
					PartnerUtil.setLoginFlag(PartnerUtil.LoginFlag.TRUE, LoginActivity.this);
					// 重新连接极光推送
					JPushInterface.init(getApplicationContext());
					JPushUtil.setAlias(LoginActivity.this);
					// Other components can listen for this action to learn that a login happened;
					// the screen then closes.
					Intent intent = new Intent("bdb.intent.action.LOGIN_SUCCESS");
					sendBroadcast(intent);
					finish();
				} catch (JSONException e) {
					// Reusing onFailure shows the alert and also stores FALSE as the login flag.
					onFailure("数据异常，登录失败");
					e.printStackTrace();
				}
            }
			
			public void onFailure(String msg) {
				Dialog dialog = DialogProvider.alertDialog(LoginActivity.this,
						msg, "确认", null, null, null);
				dialog.show();
				PartnerUtil.setLoginFlag(PartnerUtil.LoginFlag.FALSE, LoginActivity.this);
			}
		});
	}

	/**
	 * 开始倒计时
	 */
	private void startTimer() {
		// The button is disabled first so no second code request can start while the countdown
		// runs; the handler re-enables it at zero.
		sendCodeBtn.setEnabled(false);
		timeCount = 30;
		String text = String.format(getResources()
				.getString(R.string.reInput), timeCount);
		sendCodeBtn.setText(text);
		countDown.sendEmptyMessageDelayed(TIME_WHAT, 1000);
	}

	/**
	 * 注册
	 */
	private void register() {
		// Stores the inputs in the fields, then submits only when phone, password and code all
		// pass validation.
		phoneNum = phoneEt.getText().toString().trim();
		password = pwdEt.getText().toString().trim();
		code = codeEt.getText().toString().trim();
		Log.d("TAG", "register()::phoneNum::code::" + phoneNum
				+ "::" + code);
		if (verifyRegisterForm(phoneNum, password, code)) {
			sendRegInfo(phoneNum, password, code);
		}
	}

	/**
	 * 提交注册信息
	 * 
	 * @param phoneNum
	 * @param password
	 * @param code
	 */
	private void sendRegInfo(String phoneNum, String password, String code) {
		// Only the phone, as contacterTel, and the password go into the partner object; the code
		// is passed to the transaction separately.
		PartnerVO partner = new PartnerVO();
		partner.contacterTel = phoneNum;
		partner.password = password;
		RegisterTransaction rt = new RegisterTransaction(partner, code);
		rt.execute(LoginActivity.this, new JsonResponseHandler() {
			public void onStart() {
				if (!proDialog.isShowing()) {
					proDialog.show();
				}
			}

			public void onFinish() {
				if (proDialog.isShowing()) {
					proDialog.dismiss();
				}
			}
			
			@Override  
            public void onSuccess(JSONObject jsonObject)   
            {  
            	// Registration success leads straight into login, which reads the inputs from the
            	// edit texts again.
            	login();
            }
			
			public void onFailure(String msg) {
				Dialog dialog = DialogProvider.alertDialog(LoginActivity.this,
						msg, "知道了", null, null, null);
				dialog.show();
			}
		});
	}

	/**
	 * 检测号码是否已注册
	 */
	private void checkPhone() {
		// The phone is validated locally first, so no request is made for an empty or malformed
		// number.
		phoneNum = phoneEt.getText().toString().trim();
		if (!checkPhoneNum(phoneNum)) {
			return;
		}
		CheckPhoneTransaction cpt = new CheckPhoneTransaction(phoneNum);
		cpt.execute(LoginActivity.this, new JsonResponseHandler() {
			public void onStart() {
				if (!proDialog.isShowing()) {
					proDialog.show();
				}
			}

			public void onFinish() {
				if (proDialog.isShowing()) {
					proDialog.dismiss();
				}
			}
			
			@Override  
            public void onSuccess(JSONObject jsonObject)   
            {  
				try {
					String data = jsonObject.getString("data");
					// "false" means the number is free, so a code is requested; "true" shows an
					// error; any other value does nothing. Case is ignored.
					if(data.equalsIgnoreCase("false")) {
						getVerifyCode(phoneNum);
					} else if (data.equalsIgnoreCase("true")) {
						onFailure("该手机号已注册");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					onFailure("服务端数据异常");
				}
            }
			
			@Override
			public void onFailure(String msg) {
				Dialog dialog = DialogProvider.alertDialog(LoginActivity.this,
						msg, "确认", null, null, null);
				dialog.show();
			}
		});
	}

	/**
	 * 发送验证码
	 * 
	 * @param v
	 */
	public void sendRegCode(View v) {
		// A code is requested only after checkPhone finds the number unregistered.
		checkPhone();
	}

	/**
	 * 获取验证码
	 * 
	 * @param phoneNum
	 */
	private void getVerifyCode(String phoneNum) {
		// The countdown starts before the request is sent, so the button stays disabled for the
		// full period whatever the response.
		startTimer();
		VerifyCodeTransaction vct = new VerifyCodeTransaction(phoneNum);
		vct.execute(LoginActivity.this, new JsonResponseHandler() {
			public void onStart() {
				if (!proDialog.isShowing()) {
					proDialog.show();
				}
			}

			public void onFinish() {
				if (proDialog.isShowing()) {
					proDialog.dismiss();
				}
			}
			
			// Success needs no handling here; register later reads the code from codeEt.
			@Override
			public void onSuccess(JSONObject jsonObject) {
				
			};  
            
			public void onFailure(String msg) {
				Dialog dialog = DialogProvider.alertDialog(LoginActivity.this,
						msg, "确认", null, null, null);
				dialog.show();
			}
		});
	}

	/**
	 * 注册信息验证
	 * 
	 * @param phoneNum
	 * @param password
	 * @param code
	 * @return
	 */
	private boolean verifyRegisterForm(String phoneNum, String password,
			String code) {
		// Reuses the login checks, then requires a non-empty code; nothing else about the code is
		// checked locally.
		if (!verifyLoginForm(phoneNum, password)) {
			return false;
		}
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * 登录信息验证
	 * 
	 * @param phoneNum
	 * @param password
	 * @return
	 */
	private boolean verifyLoginForm(String phoneNum, String password) {
		// Short-circuits, so only the first failing check shows its toast; the password is not
		// checked when the phone fails.
		if (!checkPhoneNum(phoneNum) || !checkPwd(password)) {
			return false;
		}
		return true;
	}

	/**
	 * 检查号码格式
	 * 
	 * @param phoneNum
	 * @return
	 */
	private boolean checkPhoneNum(String phoneNum) {
		// Empty and malformed numbers get different toasts; the format rule is
		// CommonUtil.isPhoneNumberValid's.
		if (TextUtils.isEmpty(phoneNum)) {
			Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (!CommonUtil.isPhoneNumberValid(phoneNum)) {
			Toast.makeText(LoginActivity.this, "手机号码格式不正确，请重新输入",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 检查密码格式
	 * 
	 * @param password
	 * @return
	 */
	private boolean checkPwd(String password) {
		// Same two-step check as for the phone, with CommonUtil.isPasswordValid deciding the
		// format.
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (!CommonUtil.isPasswordValid(password)) {
			Toast.makeText(LoginActivity.this, "密码格式不正确，请重新输入",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending ticks keeps the callback from touching the button after the activity is
		// destroyed.
		if (countDown.hasMessages(TIME_WHAT)) {
			countDown.removeMessages(TIME_WHAT);
		}
	}

}
