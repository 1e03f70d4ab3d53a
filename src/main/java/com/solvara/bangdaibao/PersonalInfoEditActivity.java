/*
 * Lets the user edit one profile field (company, shop or email), chosen by the "type" extra, with
 * the box pre-filled from the "value" extra. The title's right button runs modifyInfo, which
 * checks the trimmed text and sends an update with only that field set. For email, a server check
 * runs first, and modifyEmail is reached only when it answers "false". On success each path
 * reloads the cached partner, overwrites that one field with the box text, re-caches it as JSON
 * and closes the screen. Every request shows and hides the one shared proDialog around its call.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.CheckPhoneTransaction;
import com.solvara.bangdaibao.http.transcation.partner.UpdatePartnerTransaction;
import com.solvara.bangdaibao.util.CommonUtil;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoEditActivity extends Activity{

	private EditText et_perInfoEdit;
	private TitleView mTitle;
	/**
	 * type picks which field is edited and value is the initial text; initData and modifyInfo call
	 * equalsIgnoreCase on type, so the launching intent must supply it.
	 */
	private String type, value;

	/**
	 * Shared by all three request paths; each onStart shows it only if hidden and each onFinish
	 * hides it only if shown.
	 */
	private Dialog proDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_perinfoedit);
		
		initView();
		initData();
		// Created after the views, but it is first used only by requests started from a button
		// tap, so it exists by then.
		proDialog = DialogProvider.progressDialog(this);
	}
	
	private void initView() {
		mTitle = (TitleView)findViewById(R.id.perInfoEditTitle);
		mTitle.setLeftButton(R.drawable.title_btn_back, new TitleView.OnLeftButtonClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitle.setRightButton("完成", new TitleView.OnRightButtonClickListener() {
			
			@Override
			public void onClick(View button) {
				modifyInfo();
			}
		});
		et_perInfoEdit = (EditText)findViewById(R.id.et_perInfoEdit);
	}
	
	private void initData() {
		Intent it = getIntent();
		type = it.getStringExtra("type");
		value = it.getStringExtra("value");
		
		// Matching ignores case, so "email" and "Email" behave alike; any other type keeps the
		// default title and input type, and modifyInfo then does nothing.
		if(type.equalsIgnoreCase("Company")) {
			mTitle.setTitle("所属公司");
		} else if(type.equalsIgnoreCase("Email")) {
			mTitle.setTitle("邮箱");
			// Only the email case switches the keyboard to an email layout; company and shop keep
			// the layout's own input type.
			et_perInfoEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if(type.equalsIgnoreCase("Shop")) {
			mTitle.setTitle("所属门店");
		}
		
		et_perInfoEdit.setText(value);
	}
	
	private void modifyInfo() {
		if(type.equalsIgnoreCase("Company")) {
			String company = et_perInfoEdit.getText().toString().trim();
			if(TextUtils.isEmpty(company)) {
				Toast.makeText(this, "所属公司不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Only the first argument is filled; the shop path fills the second slot and the
				// email path the third, so the argument position selects the field updated.
				UpdatePartnerTransaction tx = new UpdatePartnerTransaction(company,null, null, null,null);
				tx.execute(this, new JsonResponseHandler() {
					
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
							PartnerVO p = PartnerUtil.getPartner(PersonalInfoEditActivity.this);
							// The box is read again when the reply arrives, trimmed the same way
							// as the value that was sent.
							p.companyName = et_perInfoEdit.getText().toString().trim();
							PartnerUtil.cachePartner(JSON.toJSONString(p), PersonalInfoEditActivity.this);
									finish();
					}
					
					@Override
					public void onFailure(String msg) {
						Toast.makeText(PersonalInfoEditActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		} else if(type.equalsIgnoreCase("Email")) {
			// The format is checked locally first; bad input shows a long toast and sends no
			// request.
			if(!CommonUtil.isEmailVaild(et_perInfoEdit.getText().toString().trim())) {
				Toast.makeText(this, "邮箱格式不正确，请重新输入", Toast.LENGTH_LONG).show();
			} else {
				checkEmail();
			}
		} else if(type.equalsIgnoreCase("Shop")) {
			String shop = et_perInfoEdit.getText().toString().trim();
			if(TextUtils.isEmpty(shop)) {
				Toast.makeText(this, "所属门店不能为空", Toast.LENGTH_SHORT).show();
			} else {
				UpdatePartnerTransaction tx = new UpdatePartnerTransaction(null, shop, null, null, null);
				tx.execute(this, new JsonResponseHandler() {
					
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
									PartnerVO p = PartnerUtil.getPartner(PersonalInfoEditActivity.this);
									p.store = et_perInfoEdit.getText().toString().trim();
									PartnerUtil.cachePartner(JSON.toJSONString(p), PersonalInfoEditActivity.this);
									finish();
					}
					
					@Override
					public void onFailure(String msg) {
						Toast.makeText(PersonalInfoEditActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		
	}
	

	private void checkEmail() {
		// The email text is what this check transaction receives.
		CheckPhoneTransaction cpt = new CheckPhoneTransaction(et_perInfoEdit.getText().toString().trim());
		cpt.execute(this, new JsonResponseHandler() {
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
			
			public void onSuccess(JSONObject jsonObject) {
				try {
					// getString throws JSONException when "data" is absent, and that is only
					// printed. An empty value returns quietly and leaves the screen open. "false",
					// in any case, means the address is free and leads to modifyEmail; any other
					// value shows the in-use dialog.
					String data = jsonObject.getString("data");
					if(TextUtils.isEmpty(data)) {
						return;
					} else {
						if(data.equalsIgnoreCase("false")) {
							modifyEmail();
						} else {
							Dialog dialog = DialogProvider.alertDialog(PersonalInfoEditActivity.this, "该邮箱已被使用，请重新输入", "确认", null, null, null);
							dialog.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			};
			@Override
			public void onFailure(String msg) {
				Dialog dialog = DialogProvider.alertDialog(PersonalInfoEditActivity.this, msg, "确认", null, null, null);
				dialog.show();
			}
		});
	}

	private void modifyEmail() {
		UpdatePartnerTransaction tx = new UpdatePartnerTransaction(null, null, et_perInfoEdit.getText().toString().trim(), null, null);
		tx.execute(this, new JsonResponseHandler() {
			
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
				PartnerVO p = PartnerUtil.getPartner(PersonalInfoEditActivity.this);
				// The new email is stored as contacterEmail in the cached partner.
				p.contacterEmail = et_perInfoEdit.getText().toString().trim();
				PartnerUtil.cachePartner(JSON.toJSONString(p), PersonalInfoEditActivity.this);
				finish();
			}
			
			@Override
			public void onFailure(String msg) {
				Toast.makeText(PersonalInfoEditActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
