/*
 * Sets the withdrawal password, or changes it when an old one is given, by posting to the
 * set-withdraw-password endpoint. Prepare runs from each constructor and puts only the passwords
 * that are not null or empty, so the body holds zero, one or two keys.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;
import android.text.TextUtils;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 设置或修改提现密码，空的密码不提交
 */
public class ModifyWithdrawPwdTransaction extends BaseTransaction {
    private String oldPassword;
    private String newPassword;

    /**
     * With no old password, prepare puts only newPassword into params.
     */
    public ModifyWithdrawPwdTransaction(String newPwd) {
        newPassword = newPwd;
        prepare();
    }

    public ModifyWithdrawPwdTransaction(String oldPwd, String newPwd) {
        oldPassword = oldPwd;
        newPassword = newPwd;
        prepare();
    }

    @Override
    public void execute(Context context, JsonResponseHandler responseHandler) {
        HttpUtils.post(context, HttpConstants.ServerInterface.URL_SET_WDPWD.getUrl(), params,
                responseHandler);
    }

    /*
     * (non-Javadoc)
     * @see com.solvara.bangdaibao.http.transcation.BaseTransaction#prepare()
     */
    @Override
    protected void prepare() {
        params = new JSONObject();
        try {
            // Each key is added only for a non-empty value. For example, ("123456", "") sends only
            // oldPassword.
            if (!TextUtils.isEmpty(oldPassword))
                params.put("oldPassword", oldPassword);
            if (!TextUtils.isEmpty(newPassword))
                params.put("newPassword", newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
