package com.solvara.bangdaibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solvara.bangdaibao.support.Backend;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInAgainstTheBackendAndCachesThePartner() throws Exception {
        Backend.server();
        Backend.register("13800000001", "abc123");
        final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        ((EditText) activity.findViewById(R.id.et_loginPhone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_loginPwd)).setText("abc123");
        activity.findViewById(R.id.bt_loginOrRegister).performClick();
        Backend.waitFor(activity::isFinishing);

        assertTrue(PartnerUtil.isLogin(activity));
        assertEquals("13800000001", PartnerUtil.getPartner(activity).contacterTel);
        assertEquals(PartnerUtil.getPartner(activity).sn, PreferencesUtil.getOrderSn(activity));
    }
}
