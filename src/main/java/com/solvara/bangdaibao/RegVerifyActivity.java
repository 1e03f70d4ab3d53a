/*
 * Second step of registration: it takes the sign-up details passed in the launching Intent, runs a
 * resend cooldown on the verification-code button, and on submit sends the details with the typed
 * code. It then logs in with the same phone and password. The cooldown is a self-rescheduling
 * Handler message that lowers timeCount once a second. The three network calls share one progress
 * dialog, shown in onStart and hidden in onFinish. After a successful login the returned partner
 * JSON is cached, the login flag is set and push is initialised with an alias.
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

import cn.jpush.android.api.JPushInterface;

import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.LoginTransaction;
import com.solvara.bangdaibao.http.transcation.partner.RegisterTransaction;
import com.solvara.bangdaibao.http.transcation.partner.VerifyCodeTransaction;
import com.solvara.bangdaibao.util.JPushUtil;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class RegVerifyActivity extends Activity{
	private Button btn_finish;
	private Button btn_sendRegCode;
	private TextView tv_regCodeHint;
	private TitleView mTitle;		//标题栏
	private Dialog proDialog;			//进度对话框,在onCreate里初始化
	/**
	 * Seconds left before a new code may be requested; startTimer sets it to 30, and each
	 * TIME_WHAT tick lowers it by one.
	 */
	private int timeCount;			//倒计时  单位：秒
	private EditText ed_regCode;
	private static final int TIME_WHAT = 0x100;		//倒计时消息
	
	/**
	 * Registration payload, filled once from Intent extras in initData and reused for both the
	 * register and the login request.
	 */
	private PartnerVO partner;
	private Handler.Callback handCallback = new Handler.Callback() {

		// Each TIME_WHAT tick lowers the count, shows it and schedules the next tick one second
		// later. Once the count is already 0 it stops rescheduling and re-enables the button.
		// Starting from 30, the button shows 30, 29 ... 0, so it unlocks about 31 seconds after
		// startTimer. Other message codes return false, so the Handler handles them itself.
		public boolean handleMessage(Message msg) {
			boolean ret = true;
			if (msg.what == TIME_WHAT) {
				if(timeCount>0){
					timeCount --;
					String text = String.format(getResources().getString(R.string.reInput), timeCount);
					btn_sendRegCode.setText(text);
					countDown.sendEmptyMessageDelayed(TIME_WHAT,1000);
				}else{
					btn_sendRegCode.setEnabled(true);
					btn_sendRegCode.setText(R.string.getVerCode);
				}
			}else{
				ret = false;
			}
			return ret;
		}
	};
	private Handler countDown = new Handler(handCallback);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regverify);
		initView();
		initData();
		initTextView();
		// The countdown runs at once, as if a code was just sent. proDialog is created after this
		// line; only the transaction callbacks read it, and those run after a button tap.
		startTimer();
		proDialog = DialogProvider.progressDialog(this);
	}
	
	private void initView(){
		mTitle = (TitleView) findViewById(R.id.title_regCode);
		mTitle.setTitle(R.string.register);
		
		ed_regCode = (EditText) findViewById(R.id.ed_regCode);
		
		btn_finish = (Button) findViewById(R.id.btn_regCodeFinish);
		btn_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendUserInfo();		//发送用户注册信息
				
			}
		});
		
		tv_regCodeHint = (TextView) findViewById(R.id.tv_regCodeHint);
		
		btn_sendRegCode = (Button) findViewById(R.id.btn_sendRegCode);
		btn_sendRegCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The send button stays disabled while a countdown runs, so a new tick chain can
				// only start after the previous one has ended.
				getVerifyCode();
				startTimer();
			}
		});
	}
	private void initData(){
		partner = new PartnerVO();
		Intent it = getIntent();
		partner.contacterTel = it.getStringExtra("phoneNumber");
		partner.password = it.getStringExtra("passWord");
		partner.contacterName = it.getStringExtra("contacterName");
		partner.businessArea = it.getStringExtra("businessArea");
		partner.district = it.getStringExtra("district");
		partner.city = it.getStringExtra("city");
		partner.province = it.getStringExtra("province");
		partner.referrer = new PartnerVO();
		// The referrer is carried as a nested PartnerVO that holds only its phone number.
		partner.referrer.contacterTel = it.getStringExtra("referrer");
		partner.profession = it.getStringExtra("profession");
	}
	
	private void initTextView(){
		if(!TextUtils.isEmpty(partner.contacterTel)){
			String mobileStr = partner.contacterTel;
			// Keeps the first three and last four digits, e.g. 13812345678 becomes 138****5678.
			mobileStr = mobileStr.substring(0, 3) + "****" 
					+ mobileStr.substring(mobileStr.length() - 4, mobileStr.length());
			tv_regCodeHint.setText("*验证码将发送到"+ mobileStr +"手机上");
		}
	}
	
	private void startTimer(){
		btn_sendRegCode.setEnabled(false);
		timeCount = 30;
		String text = String.format(getResources().getString(R.string.reInput),timeCount);
		btn_sendRegCode.setText(text);
		countDown.sendEmptyMessageDelayed(TIME_WHAT, 1000);
	}
	
	private void sendUserInfo(){
		String verifyCode = ed_regCode.getText().toString().trim();
		// Only an empty code is rejected here; the server decides whether the code matches.
		if(TextUtils.isEmpty(verifyCode)){
			Toast.makeText(this, "请输入正确验证码", Toast.LENGTH_SHORT).show();
			return;
		}else{
			RegisterTransaction rt = new RegisterTransaction(partner, verifyCode);
			rt.execute(this, new JsonResponseHandler(){

				@Override
				public void onStart() {
					if(!proDialog.isShowing()){
						proDialog.show();
					}
				}

				@Override
				public void onFinish() {
					if(proDialog.isShowing()){
						proDialog.dismiss();
					}
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					// Registration succeeded, so the new account is signed in at once with the
					// phone and password from the Intent.
					login();
				}

				@Override
				public void onFailure(String msg) {
					DialogProvider.alertDialog(RegVerifyActivity.this, msg, "知道了", null, null, null).show();
				}
				
			});
		}
	}
	
	private void login() {
		LoginTransaction lt = new LoginTransaction(partner.contacterTel, partner.password);
		lt.execute(this, new JsonResponseHandler(){

			@Override
			public void onStart() {
				if(!proDialog.isShowing()){
					proDialog.show();
				}
			}

			@Override
			public void onFinish() {
				if(proDialog.isShowing()){
					proDialog.dismiss();
				}
				// The completion dialog is raised from onFinish, and its button closes this
				// screen.
				DialogProvider.alertDialog(RegVerifyActivity.this, "恭喜！您已成功注册！", "好的", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null).show();
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					// The whole data object is cached as a JSON string. A missing data key throws
					// JSONException, which is only printed, so the partner is not cached and the
					// login flag is not set.
					String partnerJson = jsonObject.get("data").toString();
					PartnerUtil.cachePartner(partnerJson, RegVerifyActivity.this);
					PartnerUtil.setLoginFlag(PartnerUtil.LoginFlag.TRUE, RegVerifyActivity.this);
					//初始化 JPush
		            JPushInterface.init(getApplicationContext());
		            //设置推送
		            JPushUtil.setAlias(RegVerifyActivity.this);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				Toast.makeText(RegVerifyActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending countdown tick so the callback does not touch the button after the
		// activity is destroyed.
		if(countDown.hasMessages(TIME_WHAT) ) {
			countDown.removeMessages(TIME_WHAT);
		}
	}
	
	private void getVerifyCode() {
		// Asks the server to send a code to the phone taken from the Intent; the caller starts the
		// cooldown itself.
		VerifyCodeTransaction vc = new VerifyCodeTransaction(partner.contacterTel);
		vc.execute(this, new JsonResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
			}
			
			@Override
			public void onStart() {
				if(!proDialog.isShowing()){proDialog.show();}
			}
			
			@Override
			public void onFinish() {
				if(proDialog.isShowing()){proDialog.dismiss();}
			}
			
			@Override
			public void onFailure(String msg) {
				DialogProvider.alertDialog(RegVerifyActivity.this, msg,"确认", null, null, null).show();
			}
		});
		
	}
}
