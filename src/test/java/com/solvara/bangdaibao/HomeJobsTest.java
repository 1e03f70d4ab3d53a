/*
 * Robolectric tests that drive the home page, product and article screens, sharing, invites, the
 * QR code, the contact-us tab, update checks and web error handling against a backend server
 * obtained before each test. Each test usually logs a partner in through Backend, builds an
 * activity, then triggers bridge calls or taps through the Ui helpers. It then asserts on the next
 * started activity, a loaded URL, a popup's tag, a toast, a dialog or the backend's rendered
 * pages. The picked helper is shared by the sharing tests: it waits for the platform picker and
 * returns the share data kept as its tag.
 */
package com.solvara.bangdaibao;

import static com.solvara.bangdaibao.support.Ui.bridge;
import static com.solvara.bangdaibao.support.Ui.dialog;
import static com.solvara.bangdaibao.support.Ui.idle;
import static com.solvara.bangdaibao.support.Ui.next;
import static com.solvara.bangdaibao.support.Ui.nextName;
import static com.solvara.bangdaibao.support.Ui.popup;
import static com.solvara.bangdaibao.support.Ui.home;
import static com.solvara.bangdaibao.support.Ui.tab;
import static com.solvara.bangdaibao.support.Ui.tap;
import static com.solvara.bangdaibao.support.Ui.text;
import static com.solvara.bangdaibao.support.Ui.toast;
import static com.solvara.bangdaibao.support.Ui.url;
import static com.solvara.bangdaibao.support.Ui.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import backend.BackendServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solvara.bangdaibao.service.AppManagerService;
import com.solvara.bangdaibao.support.Backend;
import com.solvara.bangdaibao.support.Ui;
import com.solvara.bangdaibao.util.PartnerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Every URL assertion is built from this base, and the substring(HOST.length()) calls turn the
     * app's absolute URLs back into backend paths, so it has to equal the address the app loads
     * from.
     */
    private static final String HOST = "http://127.0.0.1:8003";

    /**
     * Kept so a test can read server-side state directly, such as the last verification code the
     * server issued to a phone number.
     */
    private BackendServer server;

    @Before
    public void server() throws Exception {
        // Runs before every test, so each test has a server from Backend.server(); the update test
        // calls Backend.server() again to publish versions on it.
        server = Backend.server();
    }

    /** The share text the platform picker was opened with. */
    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> picked() {
        // The picker appears only after work triggered by the share tap, so this polls until the
        // platform_qq view exists; reading it at once could give null and fail on getTag.
        Backend.waitFor(() -> popup(R.id.platform_qq) != null);
        // The tag is a map of the share data; the tests read its title, url and text keys.
        return (HashMap<String, Object>) popup(R.id.platform_qq).getTag();
    }

    @Test
    public void homeBridgesOpenTheirScreensBehindLoginWhereAsked() throws Exception {
        // Before any login, the balance entry must route to LoginActivity, while
        // experienceExchange opens its own screen with no login check.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        bridge(home(main), "homePage", "balance");
        assertEquals("LoginActivity", nextName(main));
        bridge(home(main), "homePage", "experienceExchange");
        assertEquals("DiscussTopicActivity", nextName(main));

        Backend.logIn("13800000071", "abc123");
        // Pairs of bridge method name and the simple class name of the activity it must start once
        // logged in; the first element is also the assertion message, so a failure names the
        // bridge that went wrong.
        String[][] bridges = { { "balance", "IncomeActivity" }, { "withdraw", "WithdrawActivity" },
                { "myFriends", "MyFriendsActivity" }, { "newestOrder", "OrderDetailActivity" },
                { "scanQRCode", "QRCodeActivity" } };
        for (String[] b : bridges) {
            bridge(home(main), "homePage", b[0]);
            assertEquals(b[0], b[1], nextName(main));
        }
        // dkcsProduct takes a product id argument, here 11, and must open the product detail
        // screen.
        bridge(home(main), "homePage", "dkcsProduct", "11");
        assertEquals("ProductDetailActivity", nextName(main));
        // The main screen's title bar: the left button must lead to personal info, the right one
        // to the invite screen.
        tap(main, R.id.leftBtn);
        assertEquals("PersonalInfoActivity", nextName(main));
        tap(main, R.id.rightBtn);
        assertEquals("RegisterInviteActivity", nextName(main));
    }

    @Test
    public void afterLoginAPartnerWithOrdersGetsTheLeadHidden() throws Exception {
        // This partner places an order through the backend form before the activity exists, which
        // makes them the partner with orders.
        Backend.logIn("13800000072", "abc123");
        Backend.page("/mobiles/placeOrder/", "name=李四&mobile=13800000003&money=10");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Logging in a partner without orders must not leave hideLead() as the home web view's
        // last load.
        Backend.logIn("13800000073", "abc123");
        assertFalse("javascript:hideLead()".equals(shadowOf(home(main)).getLastLoadedUrl()));
        // Switching back to the partner who has an order must run the hideLead() script in the
        // home web view.
        Backend.logInAgain("13800000072", "abc123");
        assertEquals("javascript:hideLead()", shadowOf(home(main)).getLastLoadedUrl());
    }

    @Test
    public void productsAndArticlesOpenTheirDetailsAndShareTheStandInsText() throws Exception {
        Backend.logIn("13800000074", "abc123");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Opens the list for category 1; the extra argument becomes the screen title.
        bridge(home(main), "homePage", "productAndInformation", "1", "房产抵押贷");
        ProductAndInfoActivity list = next(main);
        assertEquals(HOST + "/mobiles/productAndInformationList/1", url(list));
        assertEquals("房产抵押贷", text(list, R.id.titleTv));

        // The list screen stays open behind the product screens, so its web view is reused later
        // to open an article.
        bridge(webView(list), "productAndInformation", "productDetail", "11");
        ProductDetailActivity product = next(list);
        assertEquals(HOST + "/mobiles/productDetail/11", url(product));
        tap(product, R.id.rightBtn);
        // The shared title must appear on the list page, which ties the share text to what the
        // backend serves rather than to a fixed string.
        assertTrue(Backend.page("/mobiles/productAndInformationList/1").contains((String) picked().get("title")));
        // Closes this picker before later steps open another one.
        popup(R.id.platform_cancel).performClick();
        bridge(webView(product), "productDetail", "placeOrder", "11", "1");
        ProductPlaceOrderActivity form = next(product);
        assertEquals(HOST + "/mobiles/placeOrder/11", url(form));
        // Posts the order fields straight to the backend page the form loaded, then checks that
        // the newest order detail names the product.
        Backend.page("/mobiles/placeOrder/11", "name=李四&mobile=13800000003&money=10");
        assertTrue(Backend.page("/mobiles/renderOrderDetail/").contains("产品：房产抵押经营贷"));

        // Article 21 is opened from the same list screen, and its share title must also come from
        // the list page.
        bridge(webView(list), "productAndInformation", "inforDetail", "21");
        InforDetailActivity article = next(list);
        tap(article, R.id.rightBtn);
        assertTrue(Backend.page("/mobiles/productAndInformationList/1").contains((String) picked().get("title")));
    }

    @Test
    public void sharingToQqCompletesAndWechatNeedsItsApp() throws Exception {
        Backend.logIn("13800000075", "abc123");
        // Built directly rather than from the main screen; it must load the invite preview page.
        RegisterInviteActivity invite = Robolectric.setupActivity(RegisterInviteActivity.class);
        assertEquals(HOST + "/partners/previewInviteRegister", url(invite));
        tap(invite, R.id.rightBtn);
        // The shared link must start with the invite path for this partner's login number.
        assertTrue(((String) picked().get("url")).startsWith(HOST + "/partners/inviteRegister/13800000075"));
        // The platform_wechat entry shows a toast instead of sharing, since the app it needs is
        // not installed under Robolectric.
        popup(R.id.platform_wechat).performClick();
        assertEquals("没有安装微信客户端，需要安装微信才能使用", toast());

        tap(invite, R.id.rightBtn);
        // Called only to wait until the new picker exists.
        picked();
        popup(R.id.platform_qq).performClick();
        idle(0);
        // Choosing the platform_qq entry must close the picker dialog and remove its view.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(popup(R.id.platform_qq));
    }

    @Test
    public void aFriendWhoSignsUpThroughTheSharedInviteLinkIsListedInMyFriends() throws Exception {
        Backend.logIn("13800000076", "abc123");
        MyFriendsActivity friends = Robolectric.setupActivity(MyFriendsActivity.class);
        assertTrue(url(friends).startsWith(HOST + "/partners/friendList"));
        tap(friends, R.id.rightBtn);
        RegisterInviteActivity invite = next(friends);
        tap(invite, R.id.rightBtn);
        // Keeps only the path of the shared link so Backend.browse can request it.
        String link = ((String) picked().get("url")).substring(HOST.length());
        // The same one-element holder is passed to all three browse calls, so the three requests
        // act as one browser.
        String[] browser = new String[1];
        // Walks the invite page's sign-up: request a code, try a wrong code, then register with
        // the code the server recorded for that number.
        assertTrue(Backend.browse(link, "action=code&phoneNum=13800000176", browser).contains("验证码已发送"));
        assertTrue(Backend.browse(link, "action=register&phoneNum=13800000176&verificationcode=x&password=abc123",
                browser).contains("验证码错误"));
        assertTrue(Backend.browse(link, "action=register&phoneNum=13800000176&password=abc123&verificationcode="
                + server.lastCode("13800000176"), browser).contains("注册成功"));
        // The friend list must show the new friend's number masked to its first three and last
        // four digits.
        assertTrue(Backend.page(url(friends).substring(HOST.length())).contains("138****0176"));
    }

    @Test
    public void theQrCodeDecodesToThePartnersWebOrderLink() throws Exception {
        Backend.logIn("13800000077", "abc123");
        QRCodeActivity qr = Robolectric.setupActivity(QRCodeActivity.class);
        assertEquals(PartnerUtil.getPartner(qr).loginID, text(qr, R.id.tv_inviter));
        // Reads the rendered QR bitmap back into ARGB pixels and decodes it with ZXing, so the
        // test checks what a scanner would read, not only what the app passed to the encoder.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The decoded link must be the fill-order page for this partner's id.
        assertEquals(HOST + "/mobiles/fillOrder/" + PartnerUtil.getPartner(qr).id, decoded);
        tap(qr, R.id.rightBtn);
        // Sharing from this screen must send exactly the link the image encodes.
        assertEquals(decoded, picked().get("url"));
    }

    @Test
    public void contactUsOffersTheAreaManagerAndAboutShowsVersionAndNumber() throws Exception {
        Backend.logInApproved("13800000078");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Tab index 4 holds the contact-us fragment.
        tab(main, 4);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_contactus).getView();
        tab.findViewById(R.id.relative_callme).performClick();
        // The call dialog is filled only after a lookup finishes, so the test waits until its
        // sales text view exists before clicking.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_contactSales) != null);
        View call = ShadowDialog.getLatestDialog().findViewById(R.id.contactSales);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        // The call button must start an activity whose data is the manager's tel: URI.
        assertEquals("tel:13900000001", shadowOf(main).getNextStartedActivity().getDataString());

        tab.findViewById(R.id.relative_aboutus).performClick();
        AboutActivity about = next(main);
        WebView page = (WebView) about.findViewById(R.id.wv_aboutUs);
        // About first loads a local file page; only after onPageFinished is invoked by hand does
        // it inject setVersionAndTel with the version string.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("file:"));
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:setVersionAndTel('v 1.0', '"));
    }

    @Test
    public void updateChecksSayUpToDateOrOfferTheNewVersionWhichIsRefusedAtTheSignatureCheck() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Setting up the main screen checks for updates; after the settle no dialog must be
        // showing.
        Backend.settle();
        assertNull(dialog(0));
        tab(main, 4);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_contactus).getView();
        tab.findViewById(R.id.relative_update).performClick();
        // A manual check from the update row must report up to date in a single-button dialog.
        Backend.waitFor(() -> "已是最新版本，不需要更新".equals(dialog(R.id.aloneBtn)));

        // Version 2 published with false gives the optional prompt, whose left button starts the
        // download service.
        Backend.server().publishVersion(2, false);
        Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(() -> "检查到新版，是否需要更新？".equals(dialog(0)));
        dialog(R.id.leftBtn);
        // Robolectric only records the start request, so the test builds AppManagerService from
        // that intent and runs startCommand itself.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppManagerService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(AppManagerService.class, start).create().startCommand(0, 1);
        NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The download must end in exactly one notification, carrying the failure text.
        Backend.waitFor(() -> shadowOf(notes).getAllNotifications().size() == 1 && "下载更新文件失败".equals(
                shadowOf(shadowOf(notes).getAllNotifications().get(0)).getContentText()));

        // Version 3 published with true gives a different prompt with a single button.
        Backend.server().publishVersion(3, true);
        Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(() -> dialog(0) != null && dialog(0).startsWith("本次更新内容较多"));
        dialog(R.id.aloneBtn);
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Confirming that prompt closes the dialog without starting any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Backend.server().publishVersion(1, false);
    }

    @Test
    public void aWebScreenThatFailsToLoadShowsTheErrorViewAndReloadsOnATap() throws Exception {
        // guideStep 2 selects the second guide page, which is later asserted as cx2.html.
        Activity screen = Robolectric.buildActivity(PlaceOrderGuideActivity.class,
                new Intent().putExtra("guideStep", "2")).setup().get();
        WebView page = webView(screen);
        // Simulates a failed load with error code -2 followed by the finish callback; the error
        // view must still be showing after onPageFinished.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR", url(screen));
        shadowOf(page).getWebViewClient().onPageFinished(page, url(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorView).getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        // Loads a different URL first, so the final assertion proves that tapping the error view
        // reloaded the guide page.
        page.loadUrl("about:blank");
        tap(screen, R.id.errorView);
        assertEquals(View.GONE, screen.findViewById(R.id.errorView).getVisibility());
        assertEquals(HOST + "/public/cx2.html", url(screen));
    }

    @Test
    public void theAccountTabsWithdrawRowAsksForRealNameFirst() throws Exception {
        Backend.logIn("13800000079", "abc123");
        // A partner logged in with logIn who opens the withdraw row must land on
        // AuthenticationActivity instead of the withdraw screen.
        assertTrue(Ui.accountRow(R.id.relative_withDraw) instanceof AuthenticationActivity);
    }
}
