/*
 * Lets the user change either the login password or the withdrawal password, chosen by the "type"
 * intent extra ("userpwd" or "withdrawpwd", compared ignoring case). The extra sets the title in
 * initView and, on submit, picks which transaction carries the trimmed old and new passwords to
 * the server. Both request handlers share one progress dialog, shown on start and dismissed on
 * finish. On success the partner info is refreshed and a dialog closes the screen when confirmed.
 * On failure the server message is shown and the screen stays open for another try.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.ModifyUserPwdTransaction;
import com.solvara.bangdaibao.http.transcation.partner.ModifyWithdrawPwdTransaction;
import com.solvara.bangdaibao.util.CommonUtil;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONObject;

public class PwdModifyActivity extends Activity {

	private TitleView mTitle;
	/**
	 * Both fields are always read trimmed, so leading or trailing spaces never reach the
	 * validation or the request.
	 */
	private EditText ed_oldPwd, ed_newPwd;
	private Button btn_pwdNext;
	/**
	 * Read once in initView. A value other than the two known types leaves the layout's default
	 * title, and a submit that passes validation then sends nothing.
	 */
	private String type;

	private CheckBox cb_showPwd;
	/**
	 * Created right after initView and used only inside request callbacks, so it already exists
	 * before any request can start.
	 */
	private Dialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pwdmodify);

		initView();
		proDialog = DialogProvider.progressDialog(this);
	}

	private void initView() {
		mTitle = (TitleView) findViewById(R.id.pwdModifyTitle);
		ed_oldPwd = (EditText) findViewById(R.id.ed_oldPwd);
		ed_newPwd = (EditText) findViewById(R.id.ed_newPwd);

		mTitle.setLeftButton(R.drawable.title_btn_back,
				new TitleView.OnLeftButtonClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		btn_pwdNext = (Button) findViewById(R.id.btn_pwdNext);
		btn_pwdNext.setOnClickListener(btnClickListener);

		this.type = this.getIntent().getStringExtra("type");
		// Ignoring case means "UserPwd" and "userpwd" pick the same title here and the same
		// transaction on submit.
		if (type.equalsIgnoreCase("userpwd")) {
			mTitle.setTitle(R.string.modifyUserPwd);
		} else if (type.equalsIgnoreCase("withdrawpwd")) {
			mTitle.setTitle(R.string.modifyWithdrawal);
		}

		// 显示密码
		cb_showPwd = (CheckBox) findViewById(R.id.cb_pwdModify_showPwd);
		// Switches both fields together between a visible-text input type and a masked password
		// input type.
		cb_showPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					ed_oldPwd
							.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					// Puts the caret back at the end of the existing text after the input type
					// changes.
					ed_oldPwd.setSelection(ed_oldPwd.getText().length());

					ed_newPwd
							.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ed_newPwd.setSelection(ed_newPwd.getText().length());
				} else {
					ed_oldPwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ed_oldPwd.setSelection(ed_oldPwd.getText().length());

					ed_newPwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ed_newPwd.setSelection(ed_newPwd.getText().length());
				}
			}
		});
	}

	/**
	 * The checks run in order and stop at the first one that fails: empty old password, empty new
	 * password, then CommonUtil.isPasswordValid on the new one. The old password is checked only
	 * for presence, not format. Only after every check passes does type choose the request.
	 */
	private View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Trimming first means a field holding only spaces counts as empty.
			if (TextUtils.isEmpty(ed_oldPwd.getText().toString().trim())) {
				Toast.makeText(PwdModifyActivity.this, "请输入当前密码",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(ed_newPwd.getText().toString().trim())) {
				Toast.makeText(PwdModifyActivity.this, "请输入新密码",
						Toast.LENGTH_SHORT).show();
			} else if (!CommonUtil.isPasswordValid(ed_newPwd.getText()
					.toString().trim())) {
				Toast.makeText(PwdModifyActivity.this, "密码格式不正确",
						Toast.LENGTH_SHORT).show();
			} else if (type.equalsIgnoreCase("userpwd")) {

				ModifyUserPwdTransaction mut = new ModifyUserPwdTransaction(
						ed_oldPwd.getText().toString().trim(), ed_newPwd
								.getText().toString().trim());
				// onStart and onFinish bracket the request with the shared progress dialog, and
				// the isShowing guards keep it from being shown twice or dismissed while hidden.
				mut.execute(PwdModifyActivity.this, new JsonResponseHandler() {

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

						// 刷新partner
						PartnerUtil.refreshPartnerInfo(PwdModifyActivity.this);

						// The partner refresh runs before the dialog appears, and the screen
						// closes only when its confirm button is pressed.
						DialogProvider.alertDialog(PwdModifyActivity.this,
								"登录密码修改成功", "好的",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										finish();
									}
								}, null, null).show();
					}

					@Override
					public void onFailure(String msg) {

						// No click action is passed for the confirm button, so dismissing it
						// leaves both fields filled for a retry.
						DialogProvider.alertDialog(PwdModifyActivity.this,
								msg, "确认", null, null, null).show();
					}
				});

			} else if (type.equalsIgnoreCase("withdrawpwd")) {
				// Same flow as the login-password branch, differing only in the transaction class
				// and the success text.
				ModifyWithdrawPwdTransaction mwt = new ModifyWithdrawPwdTransaction(
						ed_oldPwd.getText().toString().trim(), ed_newPwd
								.getText().toString().trim());
				mwt.execute(PwdModifyActivity.this, new JsonResponseHandler() {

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
						// 刷新partner
						PartnerUtil.refreshPartnerInfo(PwdModifyActivity.this);

						DialogProvider.alertDialog(PwdModifyActivity.this,
								"提现密码修改成功", "好的",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										finish();
									}
								}, null, null).show();
					}

					@Override
					public void onFailure(String msg) {
						DialogProvider.alertDialog(PwdModifyActivity.this,
								msg, "确认", null, null, null).show();
					}
				});
			}

		}
	};

}
