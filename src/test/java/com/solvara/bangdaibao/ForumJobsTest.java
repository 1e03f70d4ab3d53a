/*
 * Drives the forum screens under Robolectric against the test backend: the topic list opened
 * through the home page bridge, adding topics, replying, praising and the input checks. Topics are
 * created directly through the backend API, and the list is then opened and read through its
 * adapter, whose positions are shifted by one for the XListView header and whose count includes
 * header and footer. Results from started activities are delivered by hand with receiveResult and
 * code 201. Pull-to-refresh is driven by synthetic touch events sent straight to the list.
 */
package com.solvara.bangdaibao;

import static com.solvara.bangdaibao.support.Ui.bridge;
import static com.solvara.bangdaibao.support.Ui.next;
import static com.solvara.bangdaibao.support.Ui.tap;
import static com.solvara.bangdaibao.support.Ui.text;
import static com.solvara.bangdaibao.support.Ui.toast;
import static com.solvara.bangdaibao.support.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solvara.bangdaibao.support.Backend;
import com.solvara.bangdaibao.support.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    @Before
    public void server() throws Exception {
        Backend.server();
    }

    /** The topic list, as the home page's experienceExchange bridge opens it. */
    private static DiscussTopicActivity topicList() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        bridge(Ui.home(main), "homePage", "experienceExchange");
        DiscussTopicActivity list = next(main);
        // The count includes the header and footer, so more than 2 means at least one topic row
        // has arrived.
        Backend.waitFor(() -> rows(list).getCount() > 2);
        return list;
    }

    private static ListView rows(DiscussTopicActivity list) {
        return (ListView) list.findViewById(R.id.xlv_topic);
    }

    private static View row(DiscussTopicActivity list, int index) {
        // index + 1 skips the header, and passing null builds a new row view on each call.
        return rows(list).getAdapter().getView(index + 1, null, rows(list));
    }

    private static String rowText(DiscussTopicActivity list, int index, int id) {
        return ((TextView) row(list, index).findViewById(id)).getText().toString();
    }

    private static void addTopic(String content) throws Exception {
        Backend.call("/discusses/createDiscuss", "{\"discuss.content\":\"" + content + "\"}");
    }

    @Test
    public void topicListPagesByTenAndRefreshesWhenPulledDown() throws Exception {
        Backend.logIn("13800000051", "abc123");
        for (int i = 1; i <= 11; i++) {
            addTopic("第" + i + "个主题，分享提单经验");
        }
        DiscussTopicActivity list = topicList();
        // Eleven topics but a first page of ten: ten rows plus header and footer, newest first.
        assertEquals(12, rows(list).getCount());
        assertEquals("第11个主题，分享提单经验", rowText(list, 0, R.id.topic_item_content_tv));
        assertTrue(rowText(list, 0, R.id.topic_item_user_tv).startsWith("138****0051"));
        assertEquals("0", rowText(list, 0, R.id.topic_item_follow_bt));

        View footer = list.findViewById(R.id.xlistview_footer_content);
        // Each footer click loads one more page, and the loop ends when the list hides the footer.
        // The wait stops a second click before the previous page arrives.
        while (footer.getVisibility() == View.VISIBLE) {
            int shown = rows(list).getCount();
            footer.performClick();
            Backend.waitFor(() -> rows(list).getCount() > shown);
        }
        // The server's count of all topics, fetched as one large page, so all + 2 rows means every
        // page was loaded.
        int all = Backend.call("/discusses/query", "{\"page\":1,\"pageSize\":1000}").getJSONArray("data").size();
        assertEquals(all + 2, rows(list).getCount());

        addTopic("下拉刷新后出现的新主题");
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to 400 moves 390 px, which grows the header by 216 px (390 / 1.8). That
        // reaches the 60 dp threshold at densities up to 3.6, so the up event starts a refresh.
        rows(list).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        rows(list).onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        rows(list).onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        Backend.waitFor(() -> rowText(list, 0, R.id.topic_item_content_tv).equals("下拉刷新后出现的新主题"));
        // A refresh reloads only the first page, so the count drops back to 12.
        assertEquals(12, rows(list).getCount());
    }

    @Test
    public void aPraiseStaysWhenShownAgainAndReachesTheStandInWhenTheListIsLeft() throws Exception {
        Backend.logIn("13800000052", "abc123");
        addTopic("值得点赞的主题，欢迎交流");
        DiscussTopicActivity list = topicList();
        View first = row(list, 0);
        ((CheckBox) first.findViewById(R.id.topic_item_praise_cb)).performClick();
        assertEquals("1", ((TextView) first.findViewById(R.id.topic_item_praise_cb)).getText().toString());
        // Rebinding into the same view still shows the praise, so the adapter keeps that state
        // itself.
        CheckBox again = (CheckBox) rows(list).getAdapter().getView(1, first, rows(list)).findViewById(R.id.topic_item_praise_cb);
        assertTrue(again.isChecked());
        assertEquals("1", again.getText().toString());

        list.onBackPressed();
        // The praise reaches the server only after leaving the list, so the wait polls the newest
        // topic's count.
        Backend.waitFor(() -> upvotes() == 1);
        DiscussTopicActivity reopened = topicList();
        assertEquals("1", rowText(reopened, 0, R.id.topic_item_praise_cb));
        assertTrue(((CheckBox) row(reopened, 0).findViewById(R.id.topic_item_praise_cb)).isChecked());
    }

    /** The stand-in's praise count of the newest topic. */
    private static long upvotes() {
        try {
            // A page size of 1 returns only the newest topic.
            return Backend.call("/discusses/query", "{\"page\":1,\"pageSize\":1}").getJSONArray("data")
                    .getJSONObject(0).getLongValue("upvoteTimes");
        } catch (java.io.IOException e) {
            // Rethrown unchecked so that callers, including the waitFor lambda, need not handle
            // it.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTopicIsAddedToTheTopOfTheList() throws Exception {
        Backend.logIn("13800000053", "abc123");
        addTopic("早先发布的一个主题内容");
        DiscussTopicActivity list = topicList();
        // rightBtn opens the add screen from the list; on the add screen the same id sends the
        // topic.
        tap(list, R.id.rightBtn);
        DiscussTopicAddActivity add = next(list);
        type(add, R.id.topic_add_tv, "新主题：房产抵押贷的提单经验");
        tap(add, R.id.rightBtn);
        Backend.waitFor(add::isFinishing);
        assertEquals("您的主题发布成功", toast());
        // Result code 201 with the add screen's intent puts the new topic first without a reload.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 201,
                shadowOf(add).getResultIntent());
        assertEquals("新主题：房产抵押贷的提单经验", rowText(list, 0, R.id.topic_item_content_tv));
        assertEquals("早先发布的一个主题内容", rowText(list, 1, R.id.topic_item_content_tv));
    }

    @Test
    public void aReplyIsPostedShownAndCountedInTheList() throws Exception {
        Backend.logIn("13800000054", "abc123");
        addTopic("求教：信用贷需要哪些材料？");
        DiscussTopicActivity list = topicList();
        // Position 1 is the first topic, because 0 is the header.
        rows(list).performItemClick(null, 1, 0);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        // The detail screen is built from the intent the list started.
        DiscussTopicDetailActivity detail = Robolectric.buildActivity(DiscussTopicDetailActivity.class, open).setup().get();
        assertEquals("求教：信用贷需要哪些材料？", text(detail, R.id.topic_content_tv));
        type(detail, R.id.replyTv, "身份证、收入证明和银行流水");
        tap(detail, R.id.replyBtn);
        // The detail's follow count becomes 1 once the reply is saved.
        Backend.waitFor(() -> "1".equals(text(detail, R.id.topic_follow_bt)));
        assertEquals(getString(R.string.replySucc), toast());
        ListView replies = (ListView) detail.findViewById(R.id.lv_topicReply);
        assertEquals(1, replies.getCount());

        detail.onBackPressed();
        // Delivering the detail's result updates the reply count in the list row.
        shadowOf(list).receiveResult(open, 201, shadowOf(detail).getResultIntent());
        assertEquals("1", rowText(list, 0, R.id.topic_item_follow_bt));
        DiscussTopicDetailActivity again = Robolectric.buildActivity(DiscussTopicDetailActivity.class, open).setup().get();
        // A new detail screen loads the reply from the server.
        Backend.waitFor(() -> ((ListView) again.findViewById(R.id.lv_topicReply)).getCount() == 1);
    }

    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void anEmptyForumSaysItHasNoTopic() throws Exception {
        // Starts from an empty backend so the list has no topic.
        Backend.fresh();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        bridge(Ui.home(main), "homePage", "experienceExchange");
        DiscussTopicActivity list = next(main);
        Backend.waitFor(() -> getString(R.string.noTopic).equals(text(list, R.id.noTopic)));
    }

    @Test
    public void forumChecksRefuseShortLongOrEmojiTopicsAndEmptyReplies() throws Exception {
        Backend.logIn("13800000055", "abc123");
        DiscussTopicAddActivity add = Robolectric.setupActivity(DiscussTopicAddActivity.class);
        type(add, R.id.topic_add_tv, "太短了");
        tap(add, R.id.rightBtn);
        assertEquals("您发布的内容太少，请输入10字以上", toast());
        // 501 copies of one character, one over the limit.
        type(add, R.id.topic_add_tv, new String(new char[501]).replace('\0', '长'));
        tap(add, R.id.rightBtn);
        assertEquals("您发布的内容太多，请输入500字以下", toast());
        // The emoji is a surrogate pair. Typing it alone raises the toast and removes it from the
        // field, with no tap needed.
        type(add, R.id.topic_add_tv, "表情\uD83D\uDE00不可以");
        assertEquals("主题内容暂不支持emoji表情符号", toast());
        assertEquals("表情不可以", text(add, R.id.topic_add_tv));

        addTopic("一个没有回复的主题内容");
        DiscussTopicActivity list = topicList();
        rows(list).performItemClick(null, 1, 0);
        DiscussTopicDetailActivity detail = next(list);
        Backend.waitFor(() -> getString(R.string.noTopicReply).equals(text(detail, R.id.noTopicReply)));
        // Tapping send with an empty reply is refused and the detail screen stays open.
        tap(detail, R.id.replyBtn);
        assertEquals("评论内容不能为空", toast());
        assertFalse(detail.isFinishing());
    }
}
