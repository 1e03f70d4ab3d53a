/*
 * Wraps one shared loopj AsyncHttpClient for JSON requests to the backend. The client is created
 * on first use and given fixed headers describing the OS, app, channel and device; get and post
 * then set the session header from the cookie store before each request and pass the response to a
 * JsonResponseHandler. The session id is stored by cacheSessionId and read back through
 * CookieUtils. cacheSessionId writes without a Context, so the cookie store must already exist,
 * for example from an earlier get, post or getSessionId call.
 */
package com.solvara.bangdaibao.http;

import android.content.Context;
import android.os.Build;

import com.baidu.mobstat.CooperService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.util.DeviceUtil;
import com.solvara.bangdaibao.util.IdentifierManager;
import com.solvara.bangdaibao.util.L;
import com.solvara.bangdaibao.util.VersionUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

/**
 * Http工具类<br>
 * GET方法传递URL和返回参数，POST方法传递URL、Json格式的请求参数和返回参数
 */
public class HttpUtils {
    private static final String CONTENT_TYPE_JSON = "application/json";

    public static final String SESSION_ID = "session_id";                   // SessionID在COOKIE中保存，也要在header中传递
    public static final String OS_TYPE_KEY = "os_type";
    public static final String OS_TYPE_VALUE = "android";
    public static final String OS_VERSION_KEY = "os_version";
    public static final String APP_VERSION_KEY = "app_version";
    public static final String APP_PACKAGE_KEY = "app_package";
    public static final String CHANNEL_SOURCE_KEY = "channel_source";         // 渠道来源
    public static final String MAC_KEY = "mac";
    public static final String ANDROID_ID_KEY = "android_id";                // android系统标识
    public static final String IMSI_KEY = "imsi";
    public static final String IMEI_KEY = "imei";

    /**
     * Lazily created in init without a lock and shared by all callers, so its default headers come
     * from the first Context passed in.
     */
    private static AsyncHttpClient client;

    private static boolean isDebug = true;

    public static void get(Context context, String url, JsonResponseHandler responseHandler) {
        log("GET请求：" + url);
        init(context);
        String sessionId = HttpUtils.getSessionId(context);
        // Re-read before every request, so a session id cached after login goes out on the next
        // call.
        client.addHeader(SESSION_ID, sessionId);
        client.get(context, url, responseHandler);
    }

    public static void post(Context context, String url, JSONObject params, JsonResponseHandler responseHandler) {
        log("POST请求：" + url);
        init(context);
        // A null params object is sent as the body "{}".
        if(params == null)
            params = new JSONObject();
        HttpEntity entity = null;
        try {
            // UTF-8 keeps non-ASCII characters intact in the JSON body; the exception arises only
            // for an unknown charset name, in which case entity stays null.
            entity = new StringEntity(params.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sessionId = HttpUtils.getSessionId(context);
        client.addHeader(SESSION_ID, sessionId);
        client.post(context, url, entity, CONTENT_TYPE_JSON, responseHandler);
    }

    private static void init(Context context) {
        if (client == null) {
            client = new AsyncHttpClient() {
                // 每个请求使用独立的HttpContext（以共享的为父级），并发请求不会读到对方已释放的连接
                @Override
                protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                                    String contentType, ResponseHandlerInterface responseHandler, Context context) {
                    // The wrapper context looks up attributes it lacks in the shared parent, while
                    // attributes set during this request stay in the wrapper.
                    return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
                }
            };
            // These headers are added only when the client is first built, so they are not
            // refreshed later in the process.
            client.addHeader(OS_TYPE_KEY, OS_TYPE_VALUE);
            client.addHeader(OS_VERSION_KEY, String.valueOf(Build.VERSION.RELEASE));
            client.addHeader(APP_VERSION_KEY, VersionUtil.getVersionName(context));
            client.addHeader(APP_PACKAGE_KEY, context.getPackageName());
            client.addHeader(CHANNEL_SOURCE_KEY, CooperService.getAppChannel(context));
            client.addHeader(MAC_KEY, DeviceUtil.getMac(context));
            // 无任何设备标识时，改用本地生成的标识
            String androidId = DeviceUtil.getAndID(context);
            String imei = DeviceUtil.getIMEI(context);
            String imsi = DeviceUtil.getIMSI(context);
            String localIdentifier = new IdentifierManager(context).getIdentifier();
            // The local identifier is sent only when all three system identifiers are null; if any
            // one of them exists, the three are sent as they are under their own keys.
            if (androidId == null && imei == null && imsi == null) {
                client.addHeader(ANDROID_ID_KEY, localIdentifier);
            } else {
                client.addHeader(ANDROID_ID_KEY, androidId);
                client.addHeader(IMEI_KEY, imei);
                client.addHeader(IMSI_KEY, imsi);
            }
        }
    }

    // 把Session ID保存在Cookie中
    public static void cacheSessionId(String sessionId) {
        // A null id leaves the stored cookie unchanged; a non-null one is saved with the default
        // 15-day expiry.
        if(sessionId != null)
            CookieUtils.set(SESSION_ID, sessionId);
    }

    public static String getSessionId(Context context) {
        return CookieUtils.get(SESSION_ID, context);
    }

    private static void log(String msg) {
        if (isDebug) {
            L.v(HttpUtils.class, msg);
        }
    }

    /**
     * Makes sure the shared client exists before handing it out, so callers get the same default
     * headers as get and post.
     */
    public static AsyncHttpClient getHttpClient(Context context) {
        init(context);
        return client;
    }

}
