/*
 * Robolectric tests for placing and handling loan orders, through the native PlaceOrderActivity
 * form and through the web order form, order list and order detail pages. orderForm, fill,
 * pickCity and income drive the native form step by step. webOrder posts an order to the web
 * form's backend page and then makes the bridge call that the returned page names. Most assertions
 * read the backend's rendered pages, so an order counts as placed only when the server shows it.
 */
package com.solvara.bangdaibao;

import static com.solvara.bangdaibao.support.Ui.bridge;
import static com.solvara.bangdaibao.support.Ui.dialog;
import static com.solvara.bangdaibao.support.Ui.idle;
import static com.solvara.bangdaibao.support.Ui.next;
import static com.solvara.bangdaibao.support.Ui.tap;
import static com.solvara.bangdaibao.support.Ui.text;
import static com.solvara.bangdaibao.support.Ui.toast;
import static com.solvara.bangdaibao.support.Ui.type;
import static com.solvara.bangdaibao.support.Ui.url;
import static com.solvara.bangdaibao.support.Ui.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solvara.bangdaibao.fragment.OrderFragment;
import com.solvara.bangdaibao.support.Backend;
import com.solvara.bangdaibao.support.Ui;
import com.solvara.bangdaibao.util.PartnerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Base of the URLs the app loads; tests strip it to get backend paths for Backend.page.
     */
    private static final String HOST = "http://127.0.0.1:8003";

    @Before
    public void server() throws Exception {
        Backend.server();
    }

    /** The native order form, as the main screen's centre button opens it. */
    private static PlaceOrderActivity orderForm() throws Exception {
        // Each call sets up a new main screen, so each call returns a new form.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, R.id.Btn_placeOrder);
        return next(main);
    }

    private static void fill(PlaceOrderActivity form, String phone, String id, String amount) {
        type(form, R.id.et_borrowerName, "张三");
        type(form, R.id.et_borrowerPhone, phone);
        type(form, R.id.et_borrowerID, id);
        type(form, R.id.et_borrowingAmount, amount);
    }

    private static void pickCity(PlaceOrderActivity form) throws Exception {
        tap(form, R.id.et_borrowerRegion);
        CitySelectActivity city = next(form);
        ExpandableListView cities = (ExpandableListView) city.findViewById(R.id.eList_select);
        cities.expandGroup(0);
        // performItemClick takes a flat position: with group 0 expanded, position 0 is its header
        // and 1 is its first child.
        cities.performItemClick(null, 1, 0);
        // Robolectric does not deliver activity results by itself, so the selector's result intent
        // is handed to the form with request code 30.
        shadowOf(form).receiveResult(new Intent(form, CitySelectActivity.class), 30, shadowOf(city).getResultIntent());
    }

    /** Waits out the form's 2 s pause after an edit until the stand-in's prediction shows and stays. */
    private static void income(PlaceOrderActivity form, String expected) throws Exception {
        // 2100 ms passes the form's 2 s pause; the text is checked, then checked again after a
        // settle, so a late response that overwrote it would fail the test.
        idle(2100);
        Backend.waitFor(() -> expected.equals(text(form, R.id.tv_incomeHint) + text(form, R.id.tv_incomeNum)));
        Backend.settle();
        Backend.waitFor(() -> expected.equals(text(form, R.id.tv_incomeHint) + text(form, R.id.tv_incomeNum)));
    }

    @Test
    public void nativeFormPredictsTheRebateAndSubmitsToTheOrdersDetail() throws Exception {
        Backend.logIn("13800000041", "abc123");
        PlaceOrderActivity form = orderForm();
        assertTrue(text(form, R.id.placeOrderCount).contains("5次"));
        fill(form, "13800000002", "11010519491231002X", "20");
        pickCity(form);
        assertEquals("北京市", text(form, R.id.et_borrowerRegion));
        // Amount 20 with the Beijing region must predict 1200.0; after the handling charge is
        // switched on and 300 typed, the figure becomes 1500.0, 300 more.
        income(form, "预计区域佣金：1200.0");
        tap(form, R.id.sb_handlingCharge);
        type(form, R.id.et_handlingCharge, "300");
        income(form, "预计佣金：1500.0");

        // fillMore takes the clicked view, so any Button serves; it must reveal the moreInfo
        // section.
        form.fillMore(new Button(form));
        assertEquals(View.VISIBLE, form.findViewById(R.id.moreInfo).getVisibility());
        tap(form, R.id.et_purpose);
        // Picking the first item of the purpose list dialog must fill the field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(text(form, R.id.et_purpose).length() > 0);
        form.submitOrder(null);
        Backend.waitFor(form::isFinishing);
        PlaceOrderSuccessActivity success = next(form);
        success.checkOrderDetail(null);
        OrderDetailActivity detail = next(success);
        assertTrue(url(detail).startsWith(HOST + "/mobiles/renderOrderDetail/"));
        String page = Backend.page(url(detail).substring(HOST.length()));
        // The detail page must echo the name, the 1500.00 figure, the ID number, the chosen
        // purpose and the region picked earlier.
        assertTrue(page, page.contains("张三") && page.contains("1500.00") && page.contains("身份证：11010519491231002X")
                && page.contains("资金用途：" + text(form, R.id.et_purpose)) && page.contains("地区：北京市 北京市"));
    }

    /** Places an order through the web order form the orders tab's + button opens. */
    private static OrderDetailActivity webOrder(MainActivity main) throws Exception {
        Ui.tab(main, 1);
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_order);
        // The orders tab's right button opens the web form.
        orders.getView().findViewById(R.id.rightBtn).performClick();
        ProductPlaceOrderActivity form = next(main);
        assertEquals(HOST + "/mobiles/placeOrder/", url(form));
        // The page returned after posting names orderDetail.newestOrderDetail(), and the next line
        // makes that same call through the bridge helper.
        assertTrue(Backend.page("/mobiles/placeOrder/", "name=李四&mobile=13800000003&money=10")
                .contains("orderDetail.newestOrderDetail()"));
        bridge(webView(form), "orderDetail", "newestOrderDetail");
        // The bridge call must close the form and open the order detail.
        assertTrue(form.isFinishing());
        return next(form);
    }

    @Test
    public void webOrderFormOpensTheNewestOrderInTheOrderTabsDetail() throws Exception {
        Backend.logIn("13800000042", "abc123");
        OrderDetailActivity detail = webOrder(Robolectric.setupActivity(MainActivity.class));
        assertEquals(HOST + "/mobiles/renderOrderDetail/", url(detail));
        assertTrue(Backend.page("/mobiles/renderOrderDetail/").contains("李四"));
    }

    @Test
    public void orderListOpensTheDetailWhichCancelsTheOrderAndShares() throws Exception {
        Backend.logIn("13800000043", "abc123");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        webOrder(main);
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_order);
        WebView list = (WebView) orders.getView().findViewById(R.id.webView);
        assertEquals(HOST + "/mobiles/renderOrderList", shadowOf(list).getLastLoadedUrl());
        String page = Backend.page("/mobiles/renderOrderList");
        // Extracts the number passed to checkOrderDetail in the list page: (?s) lets .* span
        // lines, and the greedy prefix picks the last occurrence, here the single order just
        // placed.
        String id = page.replaceAll("(?s).*checkOrderDetail\\((\\d+)\\).*", "$1");
        bridge(list, "orderList", "checkOrderDetail", Integer.parseInt(id));
        OrderDetailActivity detail = next(main);
        assertEquals(HOST + "/mobiles/renderOrderDetail/" + id, url(detail));

        tap(detail, R.id.rightBtn);
        Backend.waitFor(() -> Ui.popup(R.id.platform_qq) != null);
        // The share text must start with the borrower and the amount; money=10 from the form shows
        // as 10.0.
        assertTrue(((Map<?, ?>) Ui.popup(R.id.platform_qq).getTag()).get("text").toString().startsWith("李四申请借款10.0万元"));
        Ui.popup(R.id.platform_qq).performClick();
        // After the platform is chosen, 100 ms lets the picker close.
        idle(100);
        assertEquals(null, Ui.popup(R.id.platform_qq));

        // cancelOrder is called from a separate thread, as WebView calls JavaScript interface
        // methods off the main thread; the confirm dialog it posts shows only after idle(0) runs
        // the main looper.
        Thread bridgeThread = new Thread(() -> {
            try {
                bridge(webView(detail), "orderDetail", "cancelOrder", Integer.parseInt(id));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        idle(0);
        // The left button confirms; the detail then finishes and the list must show the order as
        // cancelled.
        assertEquals("确认取消订单", dialog(R.id.leftBtn));
        Backend.waitFor(detail::isFinishing);
        assertTrue(Backend.page("/mobiles/renderOrderList").contains("李四 10.0万 取消"));
    }

    @Test
    public void placeOrderGuidePagesLeadToTheOrderFormAndTheOrderTab() throws Exception {
        Backend.logIn("13800000044", "abc123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        WebView home = Ui.home(main);
        // placeOrderGuide takes the step number, and step 3 loads cx3.html.
        bridge(home, "homePage", "placeOrderGuide", 3);
        PlaceOrderGuideActivity guide = next(main);
        assertEquals(HOST + "/public/cx3.html", url(guide));
        bridge(webView(guide), "placeOrderGuide", "createOrder");
        assertEquals("ProductPlaceOrderActivity", Ui.nextName(guide));

        bridge(home, "homePage", "placeOrderGuide", 1);
        guide = next(main);
        bridge(webView(guide), "placeOrderGuide", "orderList");
        // orderList starts an ORDER_LIST intent rather than switching tabs itself; feeding it to
        // newIntent must bring the order fragment into view.
        Intent orderTab = shadowOf(guide).getNextStartedActivity();
        assertEquals("bdb.intent.action.ORDER_LIST", orderTab.getAction());
        controller.newIntent(orderTab);
        idle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_order).isVisible());
    }

    @Test
    public void orderChecksRefuseBadFieldsAndANoSubmissionsLeftPartner() throws Exception {
        Backend.logIn("13800000045", "abc123");
        PlaceOrderActivity form = orderForm();
        // Validation order: the empty amount is reported before the bad phone 12345, so each field
        // is fixed in turn.
        fill(form, "12345", "11010519491231002X", "");
        form.submitOrder(null);
        assertEquals("借款金额不能为空", toast());
        type(form, R.id.et_borrowingAmount, "2000");
        form.submitOrder(null);
        // 2000 is over the cap and '.' is not a positive amount; both are reported in dialogs,
        // while the other checks use toasts.
        assertEquals("没单借款金额最高1000万，现已超过最高金额，请重新输入", dialog(R.id.aloneBtn));
        type(form, R.id.et_borrowingAmount, ".");
        form.submitOrder(null);
        assertEquals("借款金额必须大于0，请重新输入", dialog(R.id.aloneBtn));
        type(form, R.id.et_borrowingAmount, "20");
        form.submitOrder(null);
        assertEquals("手机号无效，请重新输入", toast());
        // This ID differs from the accepted one only in its last, check character.
        fill(form, "13800000002", "110105194912310021", "20");
        form.submitOrder(null);
        assertEquals("身份证号无效，请重新输入", toast());

        // Five web orders, then a refresh, must bring the partner's submission count to 0.
        for (int i = 0; i < 5; i++) {
            Backend.page("/mobiles/placeOrder/", "name=李四&mobile=13800000003&money=10");
        }
        PartnerUtil.refreshPartnerInfo(form);
        Backend.waitFor(() -> PartnerUtil.getPartner(form).orderSubmitNum == 0);
        // A new form for a partner with no submissions left must open with the refusal dialog.
        orderForm();
        assertEquals("您当前的提单次数为0，不能提单，如有疑问请联系帮贷宝客服", dialog(0));
    }

    @Test
    public void theAreaSalesManagersNumberIsOfferedToDial() throws Exception {
        Backend.logInApproved("13800000046");
        PlaceOrderActivity form = orderForm();
        // This form's contact button is right_btn, not rightBtn; it asks for the area sales
        // manager's number.
        tap(form, R.id.right_btn);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_contactSales) != null);
        Dialog call = ShadowDialog.getLatestDialog();
        // The dialog must name the manager, and its button must start ACTION_DIAL, which only
        // fills the dialer.
        assertTrue(((TextView) call.findViewById(R.id.tv_contactSales)).getText().toString().contains("王经理"));
        call.findViewById(R.id.contactSales).performClick();
        Intent dial = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }
}
