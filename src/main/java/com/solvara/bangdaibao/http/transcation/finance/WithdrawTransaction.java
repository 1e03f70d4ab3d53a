package com.solvara.bangdaibao.http.transcation.finance;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 
 * 功能描述：提现请求
 */
public class WithdrawTransaction extends BaseTransaction {

    private Double amount; // 提现金额
    private String tradePassword;// 交易密码

    public WithdrawTransaction(Double amount, String tradePassword) {
        this.amount = amount;
        this.tradePassword = tradePassword;
        prepare();
    }

    @Override
    public void execute(Context context, JsonResponseHandler handler) {
        HttpUtils.post(context, HttpConstants.ServerInterface.URL_WITH_DRAW.getUrl(), params, handler);
    }

    /**
     * @see BaseTransaction#prepare()
     */
    @Override
    public void prepare() {
        try {
            params = new JSONObject();
            // The amount is sent as text, so 12.5 becomes "12.5" and a null amount becomes the
            // string "null" rather than a missing key.
            params.put("amount", String.valueOf(amount));
            params.put("tradePassword", tradePassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
