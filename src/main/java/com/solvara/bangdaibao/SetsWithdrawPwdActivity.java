/*
 * Screen for setting a withdrawal password. The save button checks that the trimmed input is not
 * empty and sends it with ModifyWithdrawPwdTransaction, keeping a progress dialog up while the
 * request runs. Success shows a short toast and closes the screen at once. Failure shows the
 * returned message in a dialog and leaves the input for another try. A checkbox switches the field
 * between masked and visible text.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;

import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.ModifyWithdrawPwdTransaction;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONObject;

public class SetsWithdrawPwdActivity extends Activity{
	private TitleView mTitle;
	private EditText ed_setWithDrawPwd;
	private Button btn_saveWithdrawPwd;
	/**
	 * Built in onCreate after initView. It is used only by request callbacks, which start from a
	 * button click.
	 */
	private Dialog proDialog;
	private CheckBox cb_showWithPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setwithdrawpwd);
		initView();
		proDialog  = DialogProvider.progressDialog(this);
	}
	
	private void initView(){
		mTitle = (TitleView) findViewById(R.id.setsWithdrawPwdTitle);
		mTitle.setTitle(R.string.setsWithdrawPwd);
		ed_setWithDrawPwd = (EditText) findViewById(R.id.ed_setWithDrawPwd);
		btn_saveWithdrawPwd = (Button) findViewById(R.id.btn_saveWithdrawPwd);
		
		btn_saveWithdrawPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setsWithdrawPwd();
			}
		});
		cb_showWithPwd = (CheckBox) findViewById(R.id.cb_showWithPwd);
		cb_showWithPwd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text in both states.
				if (isChecked) {  
					ed_setWithDrawPwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ed_setWithDrawPwd.setSelection(ed_setWithDrawPwd.getText().length()); 
				} else {
					ed_setWithDrawPwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ed_setWithDrawPwd.setSelection(ed_setWithDrawPwd.getText().length()); 
				}
				
			}
		});
	}
	
	/**
	 * Returns early once checkInput has shown its prompt. No format check is made here, unlike the
	 * isPasswordValid check in ResetUserPwdActivity.
	 */
	private void setsWithdrawPwd(){
		if (!checkInput()) {
			return;
		}
		// The same trimmed text that checkInput tested is the one sent.
		String pwd = ed_setWithDrawPwd.getText().toString().trim();
		ModifyWithdrawPwdTransaction mwt = new ModifyWithdrawPwdTransaction(pwd);
		mwt.execute(this,new JsonResponseHandler() {
			
			@Override
			public void onStart(){
				if (!proDialog.isShowing()) {
					proDialog.show();
				}
			}
			@Override
			public void onFinish(){
				if (proDialog.isShowing()) {
					proDialog.dismiss();
				}
			}
			@Override
			public void onSuccess(JSONObject jsonObject) {
				Toast.makeText(SetsWithdrawPwdActivity.this, "提现密码设置成功", Toast.LENGTH_SHORT).show();
				// The toast is shown by the system and outlives the finished activity, so the
				// screen can close immediately.
				finish();
			}
			
			@Override
			public void onFailure(String msg) {
				DialogProvider.alertDialog(SetsWithdrawPwdActivity.this,msg,"确认",null,null,null).show();
				
			}
		});
	}
	
	// Returns false and prompts the user when no password has been entered.
	private boolean checkInput(){
		if (TextUtils.isEmpty(ed_setWithDrawPwd.getText().toString().trim())) {
			Toast.makeText(this, "请设置提现密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
