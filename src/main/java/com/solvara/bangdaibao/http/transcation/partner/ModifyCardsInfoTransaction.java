/*
 * Updates the partner's bank card details by posting the bank, branch, account number and holder
 * name to the modify-bankcard endpoint. The constructor maps its arguments onto fields and calls
 * prepare, which builds the partner.* JSON body. Execute posts that body unchanged.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 修改卡信息
 */
public class ModifyCardsInfoTransaction extends BaseTransaction {

	private String depositBank;		/* 开户行 */
	private String depositBankAdr;	/* 开户支行 */
	private String bankAccountNo;	/* 账号 */
	private String bankAccountName;	/* 开户人姓名 */
	
	/**
	 * @param depositBank 开户行
	 * @param bankAccountNo 账号
	 * @param bankAccountName 姓名
	 * @param bankAccountAddress 开户支行
	 */
	public ModifyCardsInfoTransaction(String depositBank,
			String bankAccountNo,String bankAccountName, String bankAccountAddress) {
		// The arguments are not in field order. The fourth argument, the branch, is stored in
		// depositBankAdr and sent as partner.bankAccountAddress.
		this.depositBank = depositBank;
		this.depositBankAdr = bankAccountAddress;
		this.bankAccountNo = bankAccountNo;
		this.bankAccountName = bankAccountName;
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_MODIFY_BANKCARD.getUrl(), params,
				responseHandler);
	}

	/*
	 * (non-Javadoc)
	 * @see com.solvara.bangdaibao.http.transcation.BaseTransaction#prepare()
	 */
	@Override
	protected void prepare() {
		params=new JSONObject();
		try {
			params.put("partner.depositBank", depositBank);
			params.put("partner.bankAccountNo", bankAccountNo);
			params.put("partner.bankAccountName", bankAccountName);
			// The caller does not choose the account type; every request sends
			// PartnerVO.BANK_TYPE.PRIVATE_ACCOUNT.
			params.put("partner.bankAccountType", PartnerVO.BANK_TYPE.PRIVATE_ACCOUNT);
			params.put("partner.bankAccountAddress", depositBankAdr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
