/*
 * Screen for entering a new password. The next button runs resetsPassword, which checks the
 * trimmed input and sends it with ModifyUserPwdTransaction while a progress dialog is shown. On
 * success the partner info is refreshed and a confirmation dialog closes the screen. On failure
 * the returned message is shown and the user can retry. A checkbox switches the field between
 * masked and visible text, and the title's back button asks before leaving.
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
import com.solvara.bangdaibao.http.transcation.partner.ModifyUserPwdTransaction;
import com.solvara.bangdaibao.util.CommonUtil;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;
import com.solvara.bangdaibao.view.TitleView.OnLeftButtonClickListener;

import org.json.JSONObject;

public class ResetUserPwdActivity extends Activity{
	private EditText ed_newPwd;
	private Button btn_pwdNext;
	private TitleView mTitle;
	private CheckBox cb_showPwd;
	/**
	 * Created in onCreate after initView. It is used only from request callbacks, and those start
	 * after a button click, so the dialog exists by then.
	 */
	private Dialog  proDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		initView();
		proDialog = DialogProvider.progressDialog(this);
	}
	
	private void initView(){
		mTitle = (TitleView) findViewById(R.id.resetsUserPwdTitle);
		mTitle.setTitle(R.string.setsNewPwd);
		mTitle.setLeftButton(R.drawable.title_btn_back,
				new OnLeftButtonClickListener() {

					@Override
					public void onClick(View v) {
						cancelModifyAlert();
					}
				});
		
		ed_newPwd = (EditText) findViewById(R.id.ed_newPwd);
		btn_pwdNext = (Button) findViewById(R.id.btn_pwdNext);
		btn_pwdNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetsPassword();
			}
		});
		cb_showPwd = (CheckBox) findViewById(R.id.cb_resetUser_showPwd);
		cb_showPwd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Changing the input type can move the cursor, so both branches put it back at the
				// end of the current text.
				if (isChecked) {
					ed_newPwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ed_newPwd.setSelection(ed_newPwd.getText().length());
				} else {
					ed_newPwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ed_newPwd.setSelection(ed_newPwd.getText().length());
				}
				
			}
		});
	}
	
	private void  resetsPassword(){
		// The input is trimmed before each check and before sending, so surrounding spaces never
		// reach the server and an entry of only spaces counts as empty.
		if (TextUtils.isEmpty(ed_newPwd.getText().toString().trim())) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
		}else if(!CommonUtil.isPasswordValid(ed_newPwd.getText().toString().trim())){
			Toast.makeText(this,"密码格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
		}else {
			ModifyUserPwdTransaction mut = new ModifyUserPwdTransaction(ed_newPwd.getText().toString().trim());
			mut.execute(this, new JsonResponseHandler() {
				@Override public void onStart() {
					// The isShowing checks keep the dialog from being shown twice or dismissed
					// when it is already closed.
					if (!proDialog.isShowing()) {
						proDialog.show();
					}
				}
				@Override public void onFinish() {
					if (proDialog.isShowing()) {
						proDialog.dismiss();
					}
				}
				@Override
				public void onSuccess(JSONObject jsonObject) {
					// Partner info is refreshed before the dialog appears, and only the dialog's
					// button finishes the screen.
					PartnerUtil.refreshPartnerInfo(ResetUserPwdActivity.this);
					DialogProvider.alertDialog(ResetUserPwdActivity.this, "恭喜！密码已重置","好的", new OnClickListener() {
						@Override public void onClick(View v) {
							finish();
						}
					}, null, null).show();
				}
				@Override public void onFailure(String msg) {
					// Only the message is shown. The screen stays open with the entered text so
					// the user can try again.
					DialogProvider.alertDialog(ResetUserPwdActivity.this, msg,"确认", null, null, null).show();
				}
			});
		}
	}
	
	private void cancelModifyAlert() {
		// "继续" only closes the dialog; "离开" closes the screen.
		DialogProvider.alertDialog(this, "是否继续当前操作？","继续", null, "离开", new OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		}).show();
	}
	
}
