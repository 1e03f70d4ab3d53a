/*
 * Final step of binding a bank card. The bank name, card type, holder name and card number arrive
 * as Intent extras, read in initData, and the user adds the opening-branch address. regBankcard
 * checks all five values and sends ModifyCardsInfoTransaction. On success the cached partner info
 * is refreshed and the screen closes when the user confirms.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.ModifyCardsInfoTransaction;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;
import com.solvara.bangdaibao.view.TitleView.OnLeftButtonClickListener;

import org.json.JSONObject;

public class BankcardInfoActivity extends Activity {
	
	private TitleView mTitle;
	private TextView tv_bankCardType;
	private TextView tv_cardName;
	private EditText  et_cardRegAdr;
	private Button btn_bankCardSave;
	/**
	 * Progress dialog shown in onStart and dismissed in onFinish of the save request.
	 */
	private Dialog proDialog;
	private String bankName;
	private String bankCardType;
	private String userName;
	private String bankRegAdr;
	private String bankID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard);
		initView();
        proDialog = DialogProvider.progressDialog(this);
	}

	private void initView() {
		mTitle = (TitleView)findViewById(R.id.bankcardTitle);
		mTitle.setTitle(R.string.bankcardInfo);
		mTitle.setLeftButton(R.drawable.title_btn_back, new OnLeftButtonClickListener() {
			@Override
			public void onClick(View v) {
				BankcardInfoActivity.this.finish();
			}
		});
		tv_bankCardType = (TextView)findViewById(R.id.tv_bankCardType);
		tv_cardName = (TextView)findViewById(R.id.tv_cardName);
		et_cardRegAdr = (EditText)findViewById(R.id.et_cardRegAdr);
		// Must run after the two TextViews are found, since it writes to them.
		initData();
		btn_bankCardSave = (Button)findViewById(R.id.btn_bankCardSave);
		btn_bankCardSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				regBankcard();
			}
		});
	}
	
	/**
	 * 初始化界面上的数据
	 */
	private void initData(){
		Intent it = getIntent();
		bankName = it.getStringExtra("bankName");
		bankCardType = it.getStringExtra("bankCardType");
		userName = it.getStringExtra("userName");
		bankID = it.getStringExtra("bankcardNo");
		
		// A missing extra appears here as the text "null", but regBankcard still rejects it
		// because it tests the field itself.
		tv_bankCardType.setText(bankName + " " + bankCardType);
		tv_cardName.setText(userName);
	}

	private void regBankcard(){
		// The address is read when the button is tapped, so later edits are picked up.
		bankRegAdr = et_cardRegAdr.getText().toString().trim();
		// Checks stop at the first empty value; only the address comes from the user, and the rest
		// mean an extra was missing.
		if(TextUtils.isEmpty(bankName)){
			Toast.makeText(BankcardInfoActivity.this, "银行名称读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(bankCardType)){
			Toast.makeText(BankcardInfoActivity.this, "银行卡类型读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(userName)){
			Toast.makeText(BankcardInfoActivity.this, "银行卡账户名读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(bankRegAdr)){
			Toast.makeText(BankcardInfoActivity.this, "需要填写开户行地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(bankID)) {
			Toast.makeText(BankcardInfoActivity.this, "银行卡卡号读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The card type is checked but not sent with the request.
		ModifyCardsInfoTransaction mct = new ModifyCardsInfoTransaction(bankName, bankID, userName, bankRegAdr);
		mct.execute(this, new JsonResponseHandler() {
			
			@Override
			public void onStart() {
		         if(!proDialog.isShowing())
		        	 proDialog.show();				
			}
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Refreshes the partner cache so other screens see the new card.
				PartnerUtil.refreshPartnerInfo(BankcardInfoActivity.this);
				DialogProvider.alertDialog(BankcardInfoActivity.this, "成功绑定银行卡", "好的", new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								BankcardInfoActivity.this.finish();
							}
						}, null, null).show();
			}
			@Override
			public void onFinish() {
		    	  if(proDialog.isShowing())
		        	 proDialog.dismiss();				
			}
			@Override
			public void onFailure(String msg) {
				// On failure the server message is shown and the screen stays open for retry.
				DialogProvider.alertDialog(BankcardInfoActivity.this, msg, "确定", null,  null,null).show();
			}
		});
	}
}
