/*
 * Shows the bound bank card as its bank name plus the last four digits of the account number, read
 * from the cached partner record. Tapping the change row opens InputcardActivity and closes this
 * screen.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.TitleView;
import com.solvara.bangdaibao.view.TitleView.OnLeftButtonClickListener;

public class BankcardManagerActivity extends Activity {
	
	private TitleView mTitle;
	private RelativeLayout relative_changeBankcard;
	private TextView tv_bankCardInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changebankcard);
		initView();
	}

	private void initView() {
		
		mTitle = (TitleView)findViewById(R.id.changebankcardTitle);
		mTitle.setTitle(R.string.bankcard);
		mTitle.setLeftButton(R.drawable.title_btn_back, new OnLeftButtonClickListener() {
			@Override
			public void onClick(View v) {
				BankcardManagerActivity.this.finish();			
			}
		});
		tv_bankCardInfo = (TextView)findViewById(R.id.tv_bankCardInfo);
		relative_changeBankcard = (RelativeLayout)findViewById(R.id.relative_changeBankcard);
		relative_changeBankcard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
	            Intent it = new Intent();
		        it.setClass(BankcardManagerActivity.this, InputcardActivity.class);
		        startActivity(it);
		        // Closes this screen so going back from InputcardActivity does not return to it.
		        BankcardManagerActivity.this.finish();
			}
		});
		loadBankCardInfo();
	}
	
	private void loadBankCardInfo() {
		PartnerVO partner = PartnerUtil.getPartner(this);
		// With no partner, bank name or account number, the label keeps its layout text.
		if (partner == null)
			return;
		
		String bankName = partner.depositBank;
		String bankNo = partner.bankAccountNo;

		
		if (TextUtils.isEmpty(bankName)) {
			return;
		}
		
		if (TextUtils.isEmpty(bankNo)) {
			return;
		}
		
		// Takes the last four characters: for example, account number 6222001234567890 gives 7890,
		// shown after the bank name inside the brackets.
		String bankLast4 = bankNo.substring(bankNo.length() - 4,
				bankNo.length());
		
		tv_bankCardInfo.setText(bankName + "【尾号" + bankLast4 + "】");
	}

}
