/*
 * Drives the app's account screens under Robolectric against the test backend, which is started
 * before each test, and checks both what the UI shows and what is stored afterwards. Helpers open
 * the personal-info screen from the main activity, walk the region picker and reach the password
 * manager. The tests chain them to cover registering with automatic login, logging out, resetting
 * a forgotten password, sending real-name details, changing passwords and the bound mobile,
 * editing profile fields and refusing bad form input. Verification codes are read from the server
 * object, and each test uses its own mobile number.
 */
package com.solvara.bangdaibao;

import static com.solvara.bangdaibao.support.Ui.accountRow;
import static com.solvara.bangdaibao.support.Ui.dialog;
import static com.solvara.bangdaibao.support.Ui.idle;
import static com.solvara.bangdaibao.support.Ui.next;
import static com.solvara.bangdaibao.support.Ui.nextName;
import static com.solvara.bangdaibao.support.Ui.tab;
import static com.solvara.bangdaibao.support.Ui.tap;
import static com.solvara.bangdaibao.support.Ui.text;
import static com.solvara.bangdaibao.support.Ui.toast;
import static com.solvara.bangdaibao.support.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import backend.BackendServer;

import com.solvara.bangdaibao.support.Backend;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private BackendServer server;

    @Before
    public void server() throws Exception {
        // Kept in a field because tests read the last code sent to a number and approve real-name
        // requests through it.
        server = Backend.server();
    }

    /** The personal-info screen as the home tab's left title button opens it. */
    private static PersonalInfoActivity personalInfo() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, R.id.leftBtn);
        PersonalInfoActivity info = next(main);
        // Waits for the mobile field to fill, which shows the profile has loaded before callers
        // read other fields.
        Backend.waitFor(() -> text(info, R.id.tv_perMobile).length() > 0);
        return info;
    }

    /** Picks a region level by level in the picker the screen started and hands the result back. */
    private static void pickRegion(Activity from, int request, String... names) throws Exception {
        RegionSelectActivity picker = next(from);
        ListView list = (ListView) picker.findViewById(R.id.region_listview);
        // Names are matched in order against whatever the same ListView holds after the previous
        // click. A name that is not found is passed over, and the finishing assertion then fails.
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i).toString())) {
                    list.performItemClick(null, i, list.getItemIdAtPosition(i));
                    break;
                }
            }
        }
        // The picker must finish after the last level. Its result intent is then handed to the
        // calling screen explicitly, since Robolectric does not pass results between activities on
        // its own.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(new Intent(from, RegionSelectActivity.class), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
    }


    @Test
    public void registerFromTheOrderTabThenLogsInAutomatically() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tab(main, 1);
        LoginActivity login = next(main);
        // Switches the login screen into register mode, which has the code field and the terms
        // box.
        tap(login, R.id.bt_featureSwitch);
        idle(1000);
        type(login, R.id.et_loginPhone, "13800000021");
        tap(login, R.id.bt_sendRegCode);
        // The code is taken from the server once it has sent one, so it never has to be guessed.
        Backend.waitFor(() -> server.lastCode("13800000021") != null);
        type(login, R.id.et_loginPwd, "abc123");
        type(login, R.id.et_regCode, server.lastCode("13800000021"));
        tap(login, R.id.cb_allowterms);
        tap(login, R.id.bt_loginOrRegister);
        // The login screen finishing marks that registration and the automatic login are done.
        Backend.waitFor(login::isFinishing);

        assertTrue(PartnerUtil.isLogin(login));
        assertEquals("13800000021", PartnerUtil.getPartner(login).contacterTel);
    }

    @Test
    public void logOutFromPersonalInfoAndLogInAgain() throws Exception {
        Backend.logIn("13800000022", "abc123");
        PersonalInfoActivity info = personalInfo();
        // Only the first three and last four digits are shown.
        assertEquals("138****0022", text(info, R.id.tv_perMobile));
        tap(info, R.id.btn_Logout);
        // The left button of the confirmation dialog confirms the logout.
        dialog(R.id.leftBtn);
        Backend.waitFor(info::isFinishing);
        assertFalse(PartnerUtil.isLogin(info));

        // Logging out clears the stored order number, and logging in again sets it back to the
        // partner's sn.
        assertEquals("", PreferencesUtil.getOrderSn(info));

        Backend.logInAgain("13800000022", "abc123");
        assertTrue(PartnerUtil.isLogin(info));
        assertEquals(PartnerUtil.getPartner(info).sn, PreferencesUtil.getOrderSn(info));
    }

    @Test
    public void findAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        Backend.register("13800000023", "abc123");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tap(login, R.id.bt_forgotPwd);
        FindPasswordActivity find = next(login);
        type(find, R.id.ed_phoneNum, "13800000023");
        tap(find, R.id.btn_getVerCode);
        // The test waits for the success toast, since the code field is filled right after it.
        Backend.waitFor(() -> "短信下发成功，请输入手机上的验证码".equals(toast()));
        type(find, R.id.ed_verifyCode, server.lastCode("13800000023"));
        tap(find, R.id.btn_findPwd);
        Backend.waitFor(find::isFinishing);
        // The find screen starts the reset screen as it finishes.
        ResetUserPwdActivity reset = next(find);
        tap(reset, R.id.left_btn);
        // Leaving asks for confirmation, and the dialog's left button keeps the user on the reset
        // screen.
        assertEquals("是否继续当前操作？", dialog(R.id.leftBtn));
        assertFalse(reset.isFinishing());
        type(reset, R.id.ed_newPwd, "xyz789");
        tap(reset, R.id.btn_pwdNext);
        Backend.waitFor(() -> "恭喜！密码已重置".equals(dialog(0)));
        // Closing the success dialog is what finishes the reset screen.
        dialog(R.id.aloneBtn);
        assertTrue(reset.isFinishing());
        // The reset screen's partner refresh (a 401 before login, which clears the cookies) ends first.
        Backend.settle();
        Backend.logInAgain("13800000023", "xyz789");
        assertTrue(PartnerUtil.isLogin(reset));
    }

    /** Sends the real-name form from the personal-info screen; the stand-in keeps it pending. */
    private static void authenticate() throws Exception {
        PersonalInfoActivity info = personalInfo();
        assertEquals("未实名", text(info, R.id.tv_perRealName));
        tap(info, R.id.linear_perAuthStatus);
        AuthenticationActivity auth = next(info);
        type(auth, R.id.et_authName, "张三");
        type(auth, R.id.et_authID, "11010519491231002X");
        tap(auth, R.id.linear_authRegion);
        // Four levels are picked in turn, from province down to area.
        pickRegion(auth, 3000, "北京市", "北京市", "朝阳区", "望京");
        tap(auth, R.id.linear_authProfession);
        // Picks the first profession in the list dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(auth, R.id.et_authCompany, "某某公司");
        type(auth, R.id.et_authShops, "望京店");
        tap(auth, R.id.Btn_authentication);
        Backend.waitFor(() -> "实名信息提交成功".equals(dialog(0)));
        dialog(R.id.aloneBtn);
        Backend.waitFor(auth::isFinishing);
        // A successful submission finishes the form and opens the withdraw-password screen next.
        assertEquals("SetsWithdrawPwdActivity", nextName(auth));
    }

    @Test
    public void realNameAuthenticationIsSentAndShownPending() throws Exception {
        Backend.logIn("13800000024", "abc123");
        authenticate();
        PersonalInfoActivity info = personalInfo();
        assertEquals("实名中", text(info, R.id.tv_perRealName));
        // The region is shown as the level names joined with no separator.
        assertEquals("北京市朝阳区望京", text(info, R.id.tv_perRegion));
    }

    @Test
    public void passwordsChangeTheLoginOneThenSetAndChangeTheWithdrawOne() throws Exception {
        Backend.logIn("13800000025", "abc123");
        PwdModifyActivity modify = next(pwdMgrRow(R.id.relative_modifyUserPwd));
        type(modify, R.id.ed_oldPwd, "abc123");
        type(modify, R.id.ed_newPwd, "def456");
        tap(modify, R.id.btn_pwdNext);
        Backend.waitFor(() -> "登录密码修改成功".equals(dialog(0)));

        // The withdraw password is set only after the real-name request is sent and approved on
        // the server.
        authenticate();
        server.approve("13800000025");
        // The screen is opened again so the app loads the approved profile; the returned activity
        // is not needed.
        personalInfo();
        // With no withdraw password set, this row opens the set screen; once one is set, the same
        // row opens the modify screen.
        SetsWithdrawPwdActivity set = next(pwdMgrRow(R.id.relative_modifyWithdrawal));
        type(set, R.id.ed_setWithDrawPwd, "123456");
        tap(set, R.id.btn_saveWithdrawPwd);
        Backend.waitFor(set::isFinishing);
        assertEquals("提现密码设置成功", toast());

        PwdModifyActivity withdraw = next(pwdMgrRow(R.id.relative_modifyWithdrawal));
        type(withdraw, R.id.ed_oldPwd, "123456");
        type(withdraw, R.id.ed_newPwd, "654321");
        tap(withdraw, R.id.btn_pwdNext);
        Backend.waitFor(() -> "提现密码修改成功".equals(dialog(0)));
        // Logging in again with def456 proves the earlier login-password change was kept.
        Backend.logInAgain("13800000025", "def456");
    }

    private static PwdMgrActivity pwdMgrRow(int row) throws Exception {
        // accountRow opens the password manager from its account row. Tapping a row there starts
        // the next screen, which callers take with next.
        PwdMgrActivity mgr = accountRow(R.id.relative_pwdMgr);
        tap(mgr, row);
        return mgr;
    }

    @Test
    public void personalInfoEditsCompanyAndPicksRegionAndProfession() throws Exception {
        Backend.logIn("13800000026", "abc123");
        PersonalInfoActivity info = personalInfo();
        tap(info, R.id.linear_perCompany);
        PersonalInfoEditActivity edit = next(info);
        type(edit, R.id.et_perInfoEdit, "新公司");
        tap(edit, R.id.right_btn);
        Backend.waitFor(edit::isFinishing);
        // The edit is saved in the stored partner, not only shown on screen.
        assertEquals("新公司", PartnerUtil.getPartner(edit).companyName);
        tap(info, R.id.linear_perEmail);
        EditText email = (EditText) next(info).findViewById(R.id.et_perInfoEdit);
        // The email row opens the same edit screen, but with the email input type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.getInputType());

        tap(info, R.id.linear_perRegion);
        pickRegion(info, 100, "广东省", "深圳市", "南山区", "科技园");
        tap(info, R.id.linear_perProfession);
        // Picks the second profession, and the wait lasts until the label shows it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Backend.waitFor(() -> "二手车".equals(text(info, R.id.tv_perProfession)));

        // A freshly opened screen shows the region and profession, so they were kept and not just
        // displayed.
        PersonalInfoActivity again = personalInfo();
        assertEquals("广东省深圳市南山区科技园", text(again, R.id.tv_perRegion));
        assertEquals("二手车", text(again, R.id.tv_perProfession));
    }

    @Test
    public void changeTheBoundMobileWithCodesToTheOldAndTheNewNumber() throws Exception {
        Backend.logIn("13800000027", "abc123");
        PersonalInfoActivity info = personalInfo();
        tap(info, R.id.linear_perMobile);
        ChangeMobileVerifyActivity verify = next(info);
        // The code sent at registration is remembered so the wait below can tell when a new code
        // arrives for the same number.
        String registerCode = server.lastCode("13800000027");
        tap(verify, R.id.btn_sendRegCode);
        Backend.waitFor(() -> !registerCode.equals(server.lastCode("13800000027")));
        type(verify, R.id.ed_regCode, server.lastCode("13800000027"));
        tap(verify, R.id.btn_regCodeFinish);
        Backend.waitFor(verify::isFinishing);
        RegNewMobileActivity bind = next(verify);
        type(bind, R.id.ed_newMobile, "13900000027");
        tap(bind, R.id.btn_getMobileVerCode);
        Backend.waitFor(() -> server.lastCode("13900000027") != null);
        type(bind, R.id.ed_verifyCode, server.lastCode("13900000027"));
        tap(bind, R.id.btn_regMobile);
        Backend.waitFor(() -> "绑定成功".equals(dialog(0)));
        // The bind screen stays open until the success dialog is closed.
        assertFalse(bind.isFinishing());
        dialog(R.id.aloneBtn);
        assertTrue(bind.isFinishing());
        // The old password works with the new number.
        Backend.logInAgain("13900000027", "abc123");
        assertEquals("13900000027", PartnerUtil.getPartner(bind).contacterTel);
    }

    @Test
    public void cityAndIndustryPickersReturnTheChosenNames() throws Exception {
        CitySelectActivity city = Robolectric.setupActivity(CitySelectActivity.class);
        ExpandableListView cities = (ExpandableListView) city.findViewById(R.id.eList_select);
        // Flat positions count the groups and the children of expanded groups. With only group 2
        // open, positions 0 to 2 are the groups, 3 is its first child and 4 its second.
        cities.expandGroup(2);
        cities.performItemClick(null, 4, 0);
        assertEquals("广东省", shadowOf(city).getResultIntent().getStringExtra("PROVINCE"));
        assertEquals("深圳市", shadowOf(city).getResultIntent().getStringExtra("CITY"));

        IndustrySelectActivity industry = Robolectric.setupActivity(IndustrySelectActivity.class);
        ExpandableListView industries = (ExpandableListView) industry.findViewById(R.id.eList_select);
        industries.expandGroup(0);
        // With group 0 open, position 1 is its first child.
        industries.performItemClick(null, 1, 0);
        assertTrue(shadowOf(industry).getResultIntent().getStringExtra("INDUSTRY").length() > 0);
    }

    @Test
    public void formChecksRefuseEmptyFieldsBadPasswordsTakenNumbersAndWrongCodes() throws Exception {
        Backend.register("13800000028", "abc123");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // An empty phone is refused with a toast.
        tap(login, R.id.bt_loginOrRegister);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_loginPhone, "13800000028");
        type(login, R.id.et_loginPwd, "abc");
        tap(login, R.id.bt_loginOrRegister);
        // A three-character password is refused by the format check.
        assertEquals("密码格式不正确，请重新输入", toast());

        tap(login, R.id.bt_featureSwitch);
        idle(1000);
        tap(login, R.id.bt_sendRegCode);
        // Asking for a code for a number that is already registered yields the already-registered
        // dialog.
        Backend.waitFor(() -> "该手机号已注册".equals(dialog(R.id.aloneBtn)));
        type(login, R.id.et_loginPhone, "13800000029");
        type(login, R.id.et_loginPwd, "abc123");
        type(login, R.id.et_regCode, "000000");
        tap(login, R.id.bt_loginOrRegister);
        // The terms box must be checked before registering.
        assertEquals("继续注册之前，您必须选中阅读并同意《服务条款》！", dialog(R.id.aloneBtn));
        tap(login, R.id.cb_allowterms);
        tap(login, R.id.bt_sendRegCode);
        Backend.waitFor(() -> server.lastCode("13800000029") != null);
        // The field still holds 000000, typed before the code was sent, and the test expects it
        // refused with the user left logged out.
        tap(login, R.id.bt_loginOrRegister);
        Backend.waitFor(() -> "验证码错误".equals(dialog(0)));
        assertFalse(PartnerUtil.isLogin(login));
    }
}
