package com.solvara.bangdaibao.support;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalrinia.uranus.models.vo.partner.PartnerAuthRecordVO;
import com.solvara.bangdaibao.LoginActivity;
import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.http.CookieUtils;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.AuthenticationTransaction;
import com.solvara.bangdaibao.util.PartnerUtil;

import org.apache.http.impl.client.DefaultHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The backend stand-in, started once in the test process, with the app pointed at it. */
public final class Backend {

    private static BackendServer server;

    /** Also forgets the session and login of an earlier test, which the app's static cookie stores keep. */
    public static BackendServer server() throws IOException {
        CookieUtils.clear();
        ((DefaultHttpClient) HttpUtils.getHttpClient(RuntimeEnvironment.getApplication()).getHttpClient())
                .getCookieStore().clear();
        if (server == null) {
            server = new BackendServer().start(BackendServer.PORT);
        }
        HttpConstants.host = HttpConstants.ServerHost.LOCAL;
        return server;
    }

    /** A stand-in that has just started, with nothing posted to it yet. */
    public static BackendServer fresh() throws IOException {
        if (server != null) {
            server.stop();
            server = null;
        }
        return server();
    }

    /** Registers a partner the way the app does: a code to the phone, then the register call. */
    public static void register(String phone, String password) throws IOException {
        String[] session = new String[1];
        post("/partners/sendVerificationcode", "{\"phoneNum\":\"" + phone + "\"}", null, session);
        post("/partners/register", "{\"phoneNum\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"verificationcode\":\"" + server.lastCode(phone) + "\"}", session[0], null);
    }

    /** Registers a partner and logs in through the app's login screen. */
    public static void logIn(String phone, String password) throws Exception {
        register(phone, password);
        logInAgain(phone, password);
    }

    /** Logs a registered partner in through the app's login screen. */
    public static void logInAgain(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_loginPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_loginPwd)).setText(password);
        login.findViewById(R.id.bt_loginOrRegister).performClick();
        waitFor(login::isFinishing);
    }

    /** A logged-in partner who sent a real-name record that the stand-in's staff approved. */
    public static void logInApproved(String phone) throws Exception {
        logInPending(phone);
        server.approve(phone);
        PartnerUtil.refreshPartnerInfo(RuntimeEnvironment.getApplication());
        waitFor(() -> "APPROVED".equals(PartnerUtil.getPartner(RuntimeEnvironment.getApplication()).authorizeStatus));
    }

    /** A logged-in partner whose real-name record waits for the stand-in's staff. */
    public static void logInPending(String phone) throws Exception {
        logIn(phone, "abc123");
        PartnerAuthRecordVO record = new PartnerAuthRecordVO();
        record.contacterName = "张三";
        record.contacterTel = phone;
        record.contacterIdCard = "11010519491231002X";
        record.province = "1";
        record.city = "101";
        record.district = "10101";
        record.businessArea = "1010101";
        boolean[] sent = new boolean[1];
        new AuthenticationTransaction(record).execute(RuntimeEnvironment.getApplication(), new JsonResponseHandler() {
            @Override
            public void onSuccess(org.json.JSONObject answer) {
                sent[0] = true;
            }

            @Override
            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> sent[0]);
    }

    /** A page of the stand-in as the app's web views load it, with the app's session; a form is posted. */
    public static String page(String path, String... form) throws IOException {
        return exchange(path, HttpUtils.getSessionId(RuntimeEnvironment.getApplication()),
                form.length > 0 ? form[0] : null, null);
    }

    /** A page of the stand-in as another phone's browser loads it, in that browser's own session. */
    public static String browse(String path, String form, String[] session) throws IOException {
        return exchange(path, session[0], form, session);
    }

    /** A JSON call to the stand-in in the app's session, as the app's transactions make it. */
    public static JSONObject call(String path, String body) throws IOException {
        return post(path, body, HttpUtils.getSessionId(RuntimeEnvironment.getApplication()), null);
    }

    private static JSONObject post(String path, String body, String session, String[] sessionOut) throws IOException {
        JSONObject answer = JSON.parseObject(exchange(path, session, body, sessionOut));
        assertTrue(answer.toString(), "SUCCESS".equals(answer.getString("result")));
        return answer;
    }

    /** One request to the stand-in: a GET, or a POST of the body; the answer's session id goes to sessionOut. */
    private static String exchange(String path, String session, String body, String[] sessionOut) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT + path)
                .openConnection();
        if (session != null) {
            c.setRequestProperty("session_id", session);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            if (sessionOut != null) {
                sessionOut[0] = c.getHeaderField("session_id");
            }
            return s.useDelimiter("\\A").next();
        }
    }

    /** Lets the HTTP calls still running finish and their answers reach the screens. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the main looper until the condition holds, while the HTTP calls finish in the background. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
