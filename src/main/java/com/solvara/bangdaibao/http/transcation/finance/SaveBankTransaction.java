/*
 * Posts the user's bank card details to the save-bank-card endpoint. The three strings are copied
 * into "partner."-prefixed keys. An account type key is added that is always the private-account
 * constant.
 */
package com.solvara.bangdaibao.http.transcation.finance;

import android.content.Context;

import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/*
 * 功能描述：保存银行卡信息接口
 */
public class SaveBankTransaction extends BaseTransaction {

    private String depositBank;
    private String bankAccountNo;
    private String bankAccountName;

    /**
     * All three parameters are Strings in the order bank, account number, account name. Swapping
     * arguments compiles but sends the wrong fields.
     */
    public SaveBankTransaction(String depositBank, String bankAccountNo, String bankAccountName) {
        this.depositBank = depositBank;
        this.bankAccountName = bankAccountName;
        this.bankAccountNo = bankAccountNo;
        prepare();
    }

    @Override
    public void execute(Context context, JsonResponseHandler handler) {
        HttpUtils.post(context, HttpConstants.ServerInterface.URL_SAVE_BANK_CARD.getUrl(), params, handler);
    }

    /**
     * @see BaseTransaction#prepare()
     */
    @Override
    public void prepare() {
        params = new JSONObject();
        try {
            params.put("partner.depositBank", depositBank);
            params.put("partner.bankAccountNo", bankAccountNo);
            params.put("partner.bankAccountName", bankAccountName);
            // The account type is not a constructor argument. It is always the PRIVATE_ACCOUNT
            // constant, converted to text with toString().
            params.put("partner.bankAccountType", PartnerVO.BANK_TYPE.PRIVATE_ACCOUNT.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
