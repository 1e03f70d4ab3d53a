/*
 * Changes the login password by posting the old and new passwords to the change-password endpoint.
 * With only a new password, the old one stays null; with both, the server gets both. Prepare runs
 * from the constructor and drops each value that is null or empty, so params never holds an empty
 * password key.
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
 * 修改登录密码，空的密码不提交
 */
public class ModifyUserPwdTransaction extends BaseTransaction {
    private String oldPassword;
    private String newPassword;

    /**
     * This leaves oldPassword null, so the body carries only newPassword.
     */
    public ModifyUserPwdTransaction(String newPwd) {
        newPassword = newPwd;
        prepare();
    }

    public ModifyUserPwdTransaction(String oldPwd, String newPwd) {
        oldPassword = oldPwd;
        newPassword = newPwd;
        prepare();
    }

    @Override
    public void execute(Context context, JsonResponseHandler responseHandler) {
        HttpUtils.post(context, HttpConstants.ServerInterface.URL_CHANGE_PASSWORD.getUrl(),
                params, responseHandler);
    }

    /*
     * (non-Javadoc)
     * @see com.solvara.bangdaibao.http.transcation.BaseTransaction#prepare()
     */
    @Override
    protected void prepare() {
        params = new JSONObject();
        try {
            // For example, ("", "abc123") sends only newPassword, and two empty strings send an
            // empty JSON object.
            if (!TextUtils.isEmpty(oldPassword))
                params.put("oldPassword", oldPassword);
            if (!TextUtils.isEmpty(newPassword))
                params.put("newPassword", newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
