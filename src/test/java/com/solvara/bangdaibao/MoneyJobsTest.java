/*
 * Robolectric tests of the withdrawal flow: setting a withdraw password, binding a bank card
 * looked up from its number, withdrawing, paging the income list, and the checks that refuse a
 * withdrawal. The helpers are meant to run in order: setWithdrawPassword must succeed before
 * withdrawScreen can pass its password check. bindCard is handed a withdraw screen that is already
 * open. The server field lets tests credit balances and approve partners on the backend directly.
 */
package com.solvara.bangdaibao;

import static com.solvara.bangdaibao.support.Ui.accountRow;
import static com.solvara.bangdaibao.support.Ui.dialog;
import static com.solvara.bangdaibao.support.Ui.next;
import static com.solvara.bangdaibao.support.Ui.tap;
import static com.solvara.bangdaibao.support.Ui.text;
import static com.solvara.bangdaibao.support.Ui.toast;
import static com.solvara.bangdaibao.support.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.solvara.bangdaibao.support.Backend;
import com.solvara.bangdaibao.util.PartnerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    private BackendServer server;

    @Before
    public void server() throws Exception {
        server = Backend.server();
    }


    private static void setWithdrawPassword() throws Exception {
        // Saving finishes the activity once the backend accepts, so the helper waits for that
        // before returning.
        SetsWithdrawPwdActivity set = Robolectric.setupActivity(SetsWithdrawPwdActivity.class);
        type(set, R.id.ed_setWithDrawPwd, "123456");
        tap(set, R.id.btn_saveWithdrawPwd);
        Backend.waitFor(set::isFinishing);
    }

    /** The withdraw screen from the account tab, once its password check has passed. */
    private static WithdrawActivity withdrawScreen() throws Exception {
        WithdrawActivity withdraw = accountRow(R.id.relative_withDraw);
        // settle lets the screen's password check complete; a screen that is still not finishing
        // afterwards has passed it.
        Backend.settle();
        assertFalse(withdraw.isFinishing());
        return withdraw;
    }

    private static void bindCard(WithdrawActivity withdraw) throws Exception {
        tap(withdraw, R.id.relative_bankCard);
        InputcardActivity input = next(withdraw);
        // The card number is typed with spaces, and the next screen must derive the bank from it.
        type(input, R.id.ed_cardID, "6222 0212 3456 7890 123");
        tap(input, R.id.btn_next);
        Backend.waitFor(input::isFinishing);
        BankcardInfoActivity info = next(input);
        assertTrue(text(info, R.id.tv_bankCardType).startsWith("中国工商银行"));
        type(info, R.id.et_cardRegAdr, "北京市朝阳区支行");
        tap(info, R.id.btn_bankCardSave);
        // The success dialog can appear before the stored partner carries the account number, so
        // both are awaited before the dialog is closed.
        Backend.waitFor(() -> "成功绑定银行卡".equals(dialog(0)));
        Backend.waitFor(() -> PartnerUtil.getPartner(info).bankAccountNo != null);
        dialog(R.id.aloneBtn);
        assertTrue(info.isFinishing());
    }

    @Test
    public void bindACardLookedUpFromItsNumber() throws Exception {
        Backend.logInApproved("13800000031");
        setWithdrawPassword();
        WithdrawActivity withdraw = withdrawScreen();
        bindCard(withdraw);
        // Reopened so the screen reads the new card; its info must include 0123, the last four
        // digits of the typed number.
        withdraw = withdrawScreen();
        assertTrue(text(withdraw, R.id.tv_bankcardInfo), text(withdraw, R.id.tv_bankcardInfo).contains("0123"));

        tap(withdraw, R.id.relative_bankCard);
        BankcardManagerActivity manager = next(withdraw);
        assertTrue(text(manager, R.id.tv_bankCardInfo).contains("0123"));
    }

    @Test
    public void withdrawLowersTheBalanceAndShowsInTheIncomeList() throws Exception {
        Backend.logInApproved("13800000032");
        // Credits 500 so that withdrawing 200 must leave 300.
        server.credit("13800000032", new BigDecimal("500"));
        setWithdrawPassword();
        bindCard(withdrawScreen());
        WithdrawActivity withdraw = withdrawScreen();
        type(withdraw, R.id.et_withDrawsAmount, "200");
        type(withdraw, R.id.et_withDrawPwd, "123456");
        tap(withdraw, R.id.Btn_confirmTransfer);
        Backend.waitFor(() -> "你的提现申请已受理".equals(dialog(0)));
        // The accepted dialog's left button leads on to the income screen.
        dialog(R.id.leftBtn);
        IncomeActivity income = next(withdraw);
        Backend.waitFor(() -> text(income, R.id.tv_accountBalance).length() > 0);
        // compareTo ignores scale, so a balance shown as 300 or as 300.00 both pass.
        assertEquals(0, new BigDecimal(text(income, R.id.tv_accountBalance)).compareTo(new BigDecimal("300")));
        ListView records = (ListView) income.findViewById(R.id.lv_orderHistory);
        Backend.waitFor(() -> records.getCount() == 4);
        // Row 1 must be the withdrawal, shown with a minus sign before 200.
        View row = records.getAdapter().getView(1, null, records);
        assertEquals("取现", ((TextView) row.findViewById(R.id.tv_tradeType)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_transAmount)).getText().toString().startsWith("- 200"));
    }

    @Test
    public void incomeLoadsTradeRecordsInPagesOfTen() throws Exception {
        Backend.logIn("13800000033", "abc123");
        for (int i = 0; i < 12; i++) {
            // Twelve credits of 10 up to 21.
            server.credit("13800000033", new BigDecimal(10 + i));
        }
        IncomeActivity income = accountRow(R.id.relative_myIncome);
        ListView records = (ListView) income.findViewById(R.id.lv_orderHistory);
        Backend.waitFor(() -> records.getCount() == 12);
        View footer = income.findViewById(R.id.xlistview_footer_content);
        // The first load must leave the load-more footer visible; tapping it must grow the list to
        // 14 rows and hide the footer.
        assertEquals(View.VISIBLE, footer.getVisibility());
        View row = records.getAdapter().getView(1, null, records);
        // Credits are shown with a plus sign.
        assertTrue(((TextView) row.findViewById(R.id.tv_transAmount)).getText().toString().startsWith("+ "));

        footer.performClick();
        Backend.waitFor(() -> records.getCount() == 14);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void aPartnerApprovedWhileTheAppWasClosedIsPastTheRealNameCheckAfterANewStart() throws Exception {
        // The partner logs in pending and is approved only on the server, so the new main screen
        // must refresh the stored partner to APPROVED.
        Backend.logInPending("13800000035");
        server.approve("13800000035");
        Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(() -> "APPROVED".equals(PartnerUtil.getPartner(RuntimeEnvironment.getApplication()).authorizeStatus));
        accountRow(R.id.relative_withDraw);
        // Reaching the withdraw-password prompt shows that the real-name check was passed.
        Backend.waitFor(() -> "提现之前请先设置提现密码".equals(dialog(0)));
    }

    @Test
    public void withdrawChecksCardPasswordAmountAndWrongPassword() throws Exception {
        Backend.logInApproved("13800000034");
        server.credit("13800000034", new BigDecimal("500"));
        WithdrawActivity noPassword = accountRow(R.id.relative_withDraw);
        Backend.waitFor(() -> "提现之前请先设置提现密码".equals(dialog(0)));
        // With no password set, the prompt's right button must close the withdraw screen.
        dialog(R.id.rightBtn);
        assertTrue(noPassword.isFinishing());

        setWithdrawPassword();
        WithdrawActivity withdraw = withdrawScreen();
        type(withdraw, R.id.et_withDrawsAmount, "200");
        type(withdraw, R.id.et_withDrawPwd, "123456");
        tap(withdraw, R.id.Btn_confirmTransfer);
        // Password set but no card bound: the tap is refused with a toast.
        assertEquals("请绑定银行卡", toast());

        bindCard(withdraw);
        withdraw = withdrawScreen();
        type(withdraw, R.id.et_withDrawsAmount, "50");
        type(withdraw, R.id.et_withDrawPwd, "123456");
        tap(withdraw, R.id.Btn_confirmTransfer);
        // Both 50 and an unparseable '.' must get the same minimum-amount toast.
        assertEquals("提现金额必须大于100", toast());
        type(withdraw, R.id.et_withDrawsAmount, ".");
        tap(withdraw, R.id.Btn_confirmTransfer);
        assertEquals("提现金额必须大于100", toast());
        type(withdraw, R.id.et_withDrawsAmount, "200");
        type(withdraw, R.id.et_withDrawPwd, "999999");
        tap(withdraw, R.id.Btn_confirmTransfer);
        // A wrong password is refused in a dialog and the screen stays open.
        Backend.waitFor(() -> "提现密码错误".equals(dialog(0)));
        assertFalse(withdraw.isFinishing());
        // A restarted server has forgotten the session, and the app, as after a 401, its partner.
        Backend.fresh();
        // With the partner forgotten, the same tap again finds no bound card.
        tap(withdraw, R.id.Btn_confirmTransfer);
        assertEquals("请绑定银行卡", toast());
    }
}
