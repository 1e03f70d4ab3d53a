/*
 * Tracks the partner's session through CookieUtils: a login flag stored as a LoginFlag name, and
 * the partner profile stored as JSON under partner_info. Screens call isLogin or goLoginIfNot to
 * gate access and refreshPartnerInfo to fetch the profile from the server, cache it and register
 * the push alias. getPartner and checkUserAuth read the cached profile back. getPartner parses the
 * JSON on each call, so callers always see whatever cachePartner stored last.
 */
package com.solvara.bangdaibao.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO.AUTHORIZE_STATUS;
import com.solvara.bangdaibao.AuthenticationActivity;
import com.solvara.bangdaibao.LoginActivity;
import com.solvara.bangdaibao.http.CookieUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.PartnerDetailTransaction;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * {合伙人辅助类}<br>
 */
public class PartnerUtil {

    /**
     * 合伙人的用户信息
     */
    private static final String PARTNER_INFO = "partner_info";

    /**
     * 缓存的登录标志位
     */
    private static final String LOGIN_FLAG = "login_flag";

    /**
     * 登录标志位枚举
     */
    public static enum LoginFlag {
        /**
         * The constant names "TRUE" and "FALSE" are the values written to the cookie store.
         */
        TRUE, FALSE;
    }

    /**
     * 判断是否已经登录
     *
     * @return
     */
    public static boolean isLogin(Context context) {
        String flag = CookieUtils.get(LOGIN_FLAG, context);
        // The comparison ignores case, so a stored "true" also counts; a missing or empty value
        // means logged out.
        return !TextUtils.isEmpty(flag) && flag.equalsIgnoreCase(LoginFlag.TRUE.name());
    }

    /**
     * 判断是否已经登录，如果未登录，则跳转至 LoginActivity
     *
     * @return
     */
    public static boolean goLoginIfNot(Context context) {
        boolean loginStatus = isLogin(context);

        if (!loginStatus) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            // Opens the login screen but still returns false, so the caller must stop its own
            // action.
            context.startActivity(intent);
        }

        return loginStatus;
    }

    /**
     * 设置登录标志
     *
     * @param loginFlag
     */
    public static void setLoginFlag(LoginFlag loginFlag, Context context) {
        CookieUtils.set(LOGIN_FLAG, loginFlag.name(), context);
    }

    /**
     * {从cookie中获取合伙人信息}<br>
     *
     * @param context
     * @return
     */
    public static PartnerVO getPartner(Context context) {
        String partnerJSONString = CookieUtils.get(PARTNER_INFO, context);
        // A null or an empty stored value both give null without attempting a parse.
        return partnerJSONString == null ? null : getPartner(partnerJSONString);
    }

    /**
     * {解析合伙人信息json字符串}<br>
     *
     * @param partnerJSONString
     * @return
     */
    public static PartnerVO getPartner(String partnerJSONString) {
        return TextUtils.isEmpty(partnerJSONString) ? null : JSON.parseObject(partnerJSONString, PartnerVO.class);
    }

    /**
     * {缓存partner信息中的数据}<br>
     *
     * @param partnerJSONString
     * @param context
     */
    public static void cachePartner(String partnerJSONString, Context context) {
        // A null string leaves the previously cached profile in place.
        if (partnerJSONString != null) {
            CookieUtils.set(PARTNER_INFO, partnerJSONString, context);
        }
    }

    /**
     * {从服务器端刷新合伙人信息数据}<br>
     *
     * @param context
     */
    public static void refreshPartnerInfo(Context context) {
        refreshPartnerInfo(context, null);
    }

    /**
     * {从服务器端刷新合伙人信息数据}<br>
     *
     * @param context  当前上下文
     * @param callable 执行成功后的回调Callable接口，如果没有“请使用null”
     */
    public static void refreshPartnerInfo(final Context context, final Callable<?> callable) {
        // Passes null for failure, so only the success path is called back.
        refreshPartnerInfo(context, callable, null);
    }

    /**
     * {从服务器端刷新合伙人信息数据}<br>
     *
     * @param context  当前上下文
     * @param success 执行成功后的回调Callable接口，如果没有“请使用null”
     * @param failure 执行失败后的回调Callable接口，为null则不进行回调
     */
    public static void refreshPartnerInfo(final Context context, final Callable<?> success, final Callable<?> failure) {
        PartnerDetailTransaction t = new PartnerDetailTransaction();
        t.execute(context, new JsonResponseHandler() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // The profile is the "data" field of the response, and its string form is
                    // cached as JSON.
                    String data = jsonObject.get("data").toString();

                    // Caching must come before setAlias, because setAlias reads the partner back
                    // through getPartner to get its sn.
                    cachePartner(data, context);

                    // 设置极光推送别名
                    JPushUtil.setAlias(context.getApplicationContext());

                    if (success != null) {
                        // An exception from parsing, caching, alias setup or this callback is
                        // printed and swallowed, so success is not run if an earlier step throws.
                        success.call();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                L.d(PartnerUtil.class, "从服务器端更新合伙人信息出错！");
                if (failure != null) {
                    try {
                        // An exception thrown by the failure callback is printed and not passed
                        // on.
                        failure.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * {检查当前登录用户是否有授权}<br>
     *
     * @param ctx
     * @return
     */
    public static AUTHORIZE_STATUS checkUserAuth(Context ctx) {
        AUTHORIZE_STATUS status;
        PartnerVO partner = PartnerUtil.getPartner(ctx);
        // With no cached partner the result is NOT_AUTHORIZED, and AuthenticationActivity is not
        // opened.
        if (partner != null) {
            // Statuses are compared, ignoring case, with each constant's toString. Only
            // NOT_AUTHORIZED opens AuthenticationActivity, and any unrecognised value falls
            // through to APPROVED.
            if (partner.authorizeStatus.equalsIgnoreCase(AUTHORIZE_STATUS.NOT_AUTHORIZED.toString())) {
                Intent it = new Intent();
                it.setClass(ctx, AuthenticationActivity.class);
                ctx.startActivity(it);
                status = AUTHORIZE_STATUS.NOT_AUTHORIZED;
            } else if (partner.authorizeStatus.equalsIgnoreCase(AUTHORIZE_STATUS.PENDDING_APPROVE.toString())) {
                status = AUTHORIZE_STATUS.PENDDING_APPROVE;
            } else if (partner.authorizeStatus.equalsIgnoreCase(AUTHORIZE_STATUS.REFUSED.toString())) {
                status = AUTHORIZE_STATUS.REFUSED;
            } else {
                status = AUTHORIZE_STATUS.APPROVED;
            }
        } else {
            status = AUTHORIZE_STATUS.NOT_AUTHORIZED;
        }
        return status;
    }

}
