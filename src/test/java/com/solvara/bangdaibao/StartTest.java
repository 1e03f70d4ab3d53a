/*
 * Follows the app from launch: the splash leads to the guide on first use and to the main screen
 * afterwards, the bottom tabs show and hide fragments, and the order and account tabs send a
 * logged-out user to the login screen. The order-list action intent must also open the order tab,
 * whether it starts the main screen or reaches one that is already open. Before each test,
 * Backend.server() clears the cookie stores and points the app at the local server, so login from
 * an earlier test does not leak in. The helpers consume started intents and treat hidden fragments
 * as absent.
 */
package com.solvara.bangdaibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.solvara.bangdaibao.support.Ui.idle;
import static com.solvara.bangdaibao.support.Ui.tab;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.solvara.bangdaibao.fragment.AccountFragment;
import com.solvara.bangdaibao.fragment.MoreFragment;
import com.solvara.bangdaibao.fragment.OrderFragment;
import com.solvara.bangdaibao.support.Backend;
import com.solvara.bangdaibao.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test so each one starts logged out against the same local server, which is
     * started only once.
     */
    @Before
    public void server() throws Exception {
        Backend.server();
    }

    /**
     * Runs the splash, advances the main looper three seconds so its delayed start fires, requires
     * the splash to have finished, and returns the intent it started for the test to build.
     */
    private static Intent afterSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idle(3000);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports only screens
     * started since the previous call; null means nothing was started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The main screen hides fragments instead of removing them, so a fragment found in the
     * container counts as shown only while it is not hidden.
     */
    private static Fragment shown(MainActivity main, int container) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(container);
        return fragment != null && !fragment.isHidden() ? fragment : null;
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensTheMainScreen() {
        Intent next = afterSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent so the guide sees exactly what the splash sent.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewpager_guide)).setCurrentItem(3);
        // The start button is tapped after paging to index 3, the fourth page of the guide.
        guide.findViewById(R.id.iv_start_bdb).performClick();

        assertEquals(MainActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
        // Leaving the guide must clear the first-use flag so the next launch skips the guide.
        assertFalse(SharedPreferencesUtil.isFirstUse(guide));
    }

    @Test
    public void laterStartOpensTheMainScreenWithTheStandInsHomePage() {
        // A bare activity only supplies a context for clearing the first-use flag before the
        // splash runs, so the splash goes straight to the main screen.
        SharedPreferencesUtil.setUseFlag(Robolectric.setupActivity(Activity.class), false);
        Intent next = afterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        WebView home = (WebView) shown(main, R.id.fragment_home).getView().findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:8003/mobiles/renderHomepage", shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void tabsSwitchFragmentsAndOrderAndAccountAskForLoginWhenLoggedOut() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Index 4 shows the More fragment and hides the home fragment.
        tab(main, 4);
        assertTrue(shown(main, R.id.fragment_contactus) instanceof MoreFragment);
        assertNull(shown(main, R.id.fragment_home));

        // While logged out, tabs 1 and 3 start the login screen and leave the order fragment
        // hidden.
        tab(main, 1);
        assertEquals(LoginActivity.class.getName(), started(main));
        tab(main, 3);
        assertEquals(LoginActivity.class.getName(), started(main));
        assertNull(shown(main, R.id.fragment_order));

        // Logging in through the login screen changes the shared session, which the same main
        // screen then sees when its tabs are tapped again.
        Backend.logIn("13800000011", "abc123");
        tab(main, 1);
        assertTrue(shown(main, R.id.fragment_order) instanceof OrderFragment);
        tab(main, 3);
        assertTrue(shown(main, R.id.fragment_account) instanceof AccountFragment);
        assertNull(shown(main, R.id.fragment_order));
        // The two earlier login intents were already consumed, so null shows that no tap after
        // login started another screen.
        assertNull(started(main));
    }

    @Test
    public void orderListActionShowsTheOrderTabAlsoWhenAlreadyOpen() {
        Intent orderList = new Intent("bdb.intent.action.ORDER_LIST");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, orderList).setup();
        assertTrue(shown(controller.get(), R.id.fragment_order) instanceof OrderFragment);

        // Switching to tab 0 hides the order fragment, so the check after the new intent proves
        // that the intent brought it back.
        tab(controller.get(), 0);
        assertNull(shown(controller.get(), R.id.fragment_order));
        // newIntent hands the same action to the running instance, and idle(0) runs the work it
        // posts before the fragment is checked.
        controller.newIntent(orderList);
        idle(0);
        assertTrue(shown(controller.get(), R.id.fragment_order) instanceof OrderFragment);
    }
}
