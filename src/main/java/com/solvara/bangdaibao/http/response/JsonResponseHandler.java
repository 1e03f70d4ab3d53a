/*
 * Turns the async HTTP library's byte-level callbacks into two app-level ones,
 * onSuccess(JSONObject) and onFailure(String), so callers never see status codes or raw bytes. An
 * HTTP success is logged, checked for a session_id header to cache, and parsed as JSON. It then
 * goes to onFailure if parsing fails or "result" is FAIL, and to onSuccess otherwise. An HTTP
 * failure maps status 0, 404 and 401 to fixed messages, with 401 also clearing cookies. Other
 * failures prefer the body's "msg" and fall back to the throwable's message. Both overridden
 * callbacks are final, so subclasses only supply the two abstract ones.
 */
package com.solvara.bangdaibao.http.response;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solvara.bangdaibao.http.CookieUtils;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.util.L;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求响应处理接口，为网络相关问题做出统一处理
 * 
 */
public abstract class JsonResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * 是否为调试模式（开启则控制台打印响应信息）
	 */
	private boolean isDebug = true;

	/**
	 * 成功响应处理
	 */
	public abstract void onSuccess(JSONObject responseBody);

	/**
	 * api错误提示
	 */
	public abstract void onFailure(String errorMsg);

	/**
	 * http请求成功时的回调
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (responseBody == null) {
			log("------http请求成功------\n响应数据：null");
		} else {
			log("------http请求成功------\n响应数据：" + new String(responseBody));
		}
		// 提取sessionId并缓存
		for (Header header : headers) {
			// The header name is compared ignoring case, and only the first match is cached.
			if (header.getName().equalsIgnoreCase("session_id")) {
				HttpUtils.cacheSessionId(header.getValue());
				break;
			}
		}
		// 数据类型转换
		JSONObject jso = byte2JSONObject(responseBody);
		if (jso == null) {
			// 返回信息有误
			onFailure("服务端返回数据异常");
		} else {
			// 判断响应类型
			try {
				// A body without a "result" or "msg" string throws here and is reported as
				// malformed. Any result other than FAIL, in any case, counts as success.
				if ("FAIL".equalsIgnoreCase(jso.getString("result"))) {
					String errorMsg = jso.getString("msg");
					// 统一处理错误响应
					onFailure(errorMsg);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 返回信息有误
				onFailure("服务端返回数据异常");
				return;
			}
			// 返回正常处理
			onSuccess(jso);
		}
	}

	/**
	 * http请求失败时的回调
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (responseBody == null) {
			log("------http请求失败------\n响应数据：null");
		} else {
			log("------http请求失败------\n响应数据：" + new String(responseBody));
		}
		// Status 0 means no HTTP status came back at all, so the body is not consulted.
		if (statusCode == 0) {
			onFailure("网络异常");
		} else if (statusCode == 404) {
			onFailure("资源不存在");
		} else if (statusCode == 401) {
			// Cookies are cleared before the callback runs, so the handler already sees a
			// logged-out state.
			CookieUtils.clear();
			onFailure("用户信息过期，请重新登录");
		} else {
			JSONObject jso = byte2JSONObject(responseBody);
			if (jso != null) {
				try {
					// 返回错误提示时，返回信息为json类型数据
					onFailure(jso.getString("msg"));
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Reached when the body is null, is not a JSON object, or has no "msg".
			onFailure(error.getMessage());
		}
	}

	/**
	 * 把请求响应的字节数组转换为JSONObject
	 * 
	 * @param responseBody
	 *            字节数组
	 * @return
	 */
	private JSONObject byte2JSONObject(byte[] responseBody) {
		JSONObject jso = null;
		if (responseBody != null) {
			try {
				// Parsing always decodes as UTF-8, while the log lines above use the platform
				// default charset.
				String json = new String(responseBody, "UTF-8");
				jso = new JSONObject(json);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jso;
	}

	/**
	 * 打印响应数据信息
	 * 
	 * @param logMsg
	 */
	private void log(String logMsg) {
		if (isDebug) {
			L.v(JsonResponseHandler.class, logMsg);
		}
	}
}
