/*
 * Robolectric tests for push messages: they fake the broadcasts the JPush SDK delivers to the app,
 * then check the message store, the unread markers and the message screens. The store is read
 * through MessageSQLiteDao, the markers on the main screen's account icon and account tab, the
 * screens being the message list and detail. push builds and sends each broadcast, stored reads
 * the store, and newMessageBroadcast scans the broadcasts the app has sent for its new-message
 * action. Each test logs a partner in first, because stored messages belong to the partner who is
 * logged in.
 */
package com.solvara.bangdaibao;

import static com.solvara.bangdaibao.support.Ui.accountRow;
import static com.solvara.bangdaibao.support.Ui.idle;
import static com.solvara.bangdaibao.support.Ui.next;
import static com.solvara.bangdaibao.support.Ui.tap;
import static com.solvara.bangdaibao.support.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solvara.bangdaibao.bean.Message;
import com.solvara.bangdaibao.db.MessageSQLiteDao;
import com.solvara.bangdaibao.support.Backend;
import com.solvara.bangdaibao.support.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Application context shared by the broadcast helper and every MessageSQLiteDao opened here.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        Backend.server();
    }

    /** Sends the broadcast the push service sends to the app's receiver. */
    private void push(String action, String title, String text, String orderId) {
        // The extra payload is JSON carrying the order id, which the detail screen later uses to
        // open the order.
        Intent intent = new Intent(action).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderId\":\"" + orderId + "\"}");
        // Custom messages carry their body in EXTRA_MESSAGE and no title, while notifications
        // carry a title and alert text; the first test shows a custom message is stored under the
        // app name.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            intent.putExtra(JPushInterface.EXTRA_MESSAGE, text);
        } else {
            intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, text);
        }
        app.sendBroadcast(intent);
        // Lets the receiver's work run before the caller reads the store.
        idle(0);
    }

    private List<Message> stored() {
        // The first test's indices show the query returns the newest message first.
        return new MessageSQLiteDao(app).query();
    }

    private static boolean newMessageBroadcast() {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The action the app broadcasts when a message arrives; the scan stops at the first
            // match.
            if ("com.solvara.bangdaibao.new.message".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushedMessagesAreStoredOnceAndAnOpenedNotificationOpensItsMessage() throws Exception {
        Backend.logIn("13800000061", "abc123");
        // The same custom message is pushed twice but stored once, so the three pushes leave two
        // messages.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, "您的订单已进入初审", "7");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "订单进度", "您的订单已放款", "8");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, "您的订单已进入初审", "7");
        assertTrue(newMessageBroadcast());
        List<Message> messages = stored();
        assertEquals(2, messages.size());
        assertEquals(app.getString(R.string.app_name), messages.get(1).getTitle());
        assertEquals("订单进度", messages.get(0).getTitle());

        // Opening the notification must start the detail screen with the stored Message as a
        // parcelable extra.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "订单进度", "您的订单已放款", "8");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8", ((Message) opened.getParcelableExtra("message")).getOrderId());
    }

    @Test
    public void theUnreadDotFollowsTheStoreAndTheBroadcast() throws Exception {
        Backend.logIn("13800000062", "abc123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The fourth child of the bottom indicator holds the account tab's icon; its drawable
        // resource shows whether the unread dot is on.
        ImageView account = (ImageView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(3)).getChildAt(0);
        assertEquals(R.drawable.ic_account_normal, shadowOf(account.getDrawable()).getCreatedFromResId());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, "您的订单已进入初审", "7");
        // A new message must switch the icon to the red variant.
        assertEquals(R.drawable.account_icon_red, shadowOf(account.getDrawable()).getCreatedFromResId());

        Ui.tab(main, 3);
        idle(1100);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_account).getView();
        // On the account tab, a checked img_msg box marks unread messages.
        assertTrue(((CheckBox) tab.findViewById(R.id.img_msg)).isChecked());

        // Marks messages read directly in the store, then pauses and resumes, to show that the
        // icon and checkbox refresh from the store on resume and not only on a broadcast.
        new MessageSQLiteDao(app).resetMsgState(true);
        controller.pause().resume();
        idle(1100);
        assertEquals(R.drawable.ic_account_focused, shadowOf(account.getDrawable()).getCreatedFromResId());
        assertFalse(((CheckBox) tab.findViewById(R.id.img_msg)).isChecked());
    }

    @Test
    public void theMessageListShowsNewestFirstAndASwipedRowIsDeleted() throws Exception {
        Backend.logIn("13800000063", "abc123");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "初审通过", "您的订单已通过初审", "7");
        // Sleeps so the two messages get distinct times and the newest-first order is fixed.
        SystemClock.sleep(5);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "已放款", "您的订单已放款", "8");
        MessageActivity list = accountRow(R.id.relative_msg);
        ListView rows = (ListView) list.findViewById(R.id.myMsgListView);
        assertEquals(2, rows.getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("已放款", ((TextView) first.findViewById(R.id.msgItem_title)).getText().toString());
        // The row time must start with a year/month/day date.
        assertTrue(((TextView) first.findViewById(R.id.msgItem_time)).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d .*"));

        // Swipes the first row left by 250 px, from x 300 to x 50, as down, move and up events;
        // the row then scrolls to expose its second child, which deletes it.
        View row = rows.getChildAt(0);
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        rows.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        rows.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y, 0));
        rows.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y, 0));
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) row).getChildAt(1).performClick();
        // Deleting removes the row from both the list and the store, leaving only the older
        // message.
        assertEquals(1, rows.getCount());
        assertEquals(1, stored().size());
        assertEquals("初审通过", stored().get(0).getTitle());
    }

    @Test
    public void readingAMessageGreysItAndLinksToItsOrder() throws Exception {
        Backend.logIn("13800000064", "abc123");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "初审通过", "您的订单已通过初审", "7");
        MessageActivity list = accountRow(R.id.relative_msg);
        ListView rows = (ListView) list.findViewById(R.id.myMsgListView);
        // Clicking the row must open the detail and mark the message read in the store.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MessageDetailActivity detail = next(list);
        assertEquals("您的订单已通过初审", text(detail, R.id.msgItemDetail_content));
        assertEquals(1, stored().get(0).getRead());
        assertEquals(0, new MessageSQLiteDao(app).hasUnRead());
        // The detail link must open the order whose id came in the push payload.
        tap(detail, R.id.msgItemDetail_detail);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals("7", order.getStringExtra("orderId"));

        // onResume is called directly to make the list reload the read state.
        list.onResume();
        View row = rows.getAdapter().getView(0, null, rows);
        // A read row's title must be drawn in opaque grey 0x999999.
        assertEquals(0xff999999, ((TextView) row.findViewById(R.id.msgItem_title)).getCurrentTextColor());
    }

    @Test
    public void anotherPartnersMessagesAreNotShown() throws Exception {
        Backend.logIn("13800000065", "abc123");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "初审通过", "给第一个合伙人的消息", "7");
        Backend.server();
        Backend.logIn("13800000066", "abc123");
        // The first partner's message must not show for the second partner, nor count as unread.
        assertEquals(0, stored().size());
        assertFalse(new MessageSQLiteDao(app).hasUnRead() > 0);
        // A push after the switch is stored for the current partner.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "初审通过", "给第二个合伙人的消息", "9");
        assertEquals(1, stored().size());
    }
}
