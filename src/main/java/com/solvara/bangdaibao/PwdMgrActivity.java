/*
 * Password menu. The login-password row opens PwdModifyActivity with type "userpwd" at once. The
 * withdrawal row first needs an approved real-name status in the cached partner, then asks the
 * server whether a trade password exists. If one exists, it opens the modify screen with
 * "withdrawpwd"; otherwise it opens the set-password screen.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.TradepasswordIsExistTransaction;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码管理
 *
 */
public class PwdMgrActivity extends Activity {
	
	private TitleView mTitle;
	private RelativeLayout relative_modifyUserPwd, relative_modifyWithdrawal;

    private Dialog proDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pwdmgr);
		
		initView();
		
		// Created after initView, but used only by checkTradePassWord after a tap, so it is ready
		// in time.
		proDialog = DialogProvider.progressDialog(this);
	}
	
	private void initView() {
		mTitle = (TitleView)findViewById(R.id.pwdMgrTitle);
		mTitle.setTitle(R.string.pwdMgr);
		mTitle.setLeftButton(R.drawable.title_btn_back, new TitleView.OnLeftButtonClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		relative_modifyUserPwd = (RelativeLayout)findViewById(R.id.relative_modifyUserPwd);
		relative_modifyUserPwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(PwdMgrActivity.this, PwdModifyActivity.class);
				it.putExtra("type", "userpwd");
				startActivity(it);
			}
		});
		relative_modifyWithdrawal = (RelativeLayout)findViewById(R.id.relative_modifyWithdrawal);
		relative_modifyWithdrawal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The server is asked only when checkAuthStatus returns true; the other outcomes
				// show their own dialog.
				if (checkAuthStatus()) {
                    checkTradePassWord();
				}
			}
		});
	}
	
	/**
	 * 检测当前用户的实名状态，（布尔值：必须认证通过才能设置支付密码，否则返回false）
	 */
	private boolean checkAuthStatus(){
		PartnerVO partnerVO = PartnerUtil.getPartner(this);
		/* 提现密码，需要判断用户的实名认证状态，认证通过才可以设置业务密码 
		 * 没有认证通过时，是可以选择我身份前去认证的
		 */
		if(partnerVO.authorizeStatus.equalsIgnoreCase(PartnerVO.AUTHORIZE_STATUS.PENDDING_APPROVE.toString())){
			DialogProvider.alertDialog(this, "正在实名中，暂不能修改体现密码", "确定", null, null, null).show();
		} else if(partnerVO.authorizeStatus.equalsIgnoreCase(PartnerVO.AUTHORIZE_STATUS.APPROVED.toString())){
			return true;
		} else{
			Dialog dialog = DialogProvider.alertDialog(this, "您未实名，暂不能修改提现密码", "确定", null, "去实名", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					it.setClass(PwdMgrActivity.this, AuthenticationActivity.class);
					startActivity(it);
					finish();
				}
			});
			dialog.show();
		}
		// Reached by the pending and the unverified branches, so only approved lets the caller
		// continue.
		return false;
	}
	
	private void checkTradePassWord() {
        TradepasswordIsExistTransaction tpt = new TradepasswordIsExistTransaction();
        tpt.execute(this, new JsonResponseHandler(){
        	@Override
        	public void onStart() {
        		if(!proDialog.isShowing()){
        			proDialog.show();
        		}
        	}
        	
        	public void onFinish() {
        		if(proDialog.isShowing()){
        			proDialog.dismiss();
        		}
        	}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					// A missing "data" key throws JSONException, which is only printed, so nothing
					// opens.
					String data = jsonObject.getString("data");
					// "true", in any case, means a password exists; any other value, "false"
					// included, goes to the set screen.
					if(data.equalsIgnoreCase("true")) {
						Intent it = new Intent();
						it.setClass(PwdMgrActivity.this, PwdModifyActivity.class);
						it.putExtra("type", "withdrawpwd");
						// This branch keeps the menu open; the set-password branch below finishes
						// it, so Back there skips the menu.
						startActivity(it);
					} else {
						Intent it = new Intent();
						it.setClass(PwdMgrActivity.this, SetsWithdrawPwdActivity.class);
						startActivity(it);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				Dialog dialog = DialogProvider.alertDialog(PwdMgrActivity.this, msg, "确定", null, null, null);
				dialog.show();
			}
        });
	}
}
