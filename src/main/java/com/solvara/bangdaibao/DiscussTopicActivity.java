/*
 * Forum topic list with pull-to-refresh and load-more. Pages of DEFAULT_PAGE_SIZE topics are
 * fetched through TopicListTransaction into the shared topics list that backs the adapter; page 1
 * replaces the list and later pages append. Tapping a topic opens the detail screen with its
 * fields as extras and remembers the index, so the reply count returned later can be written back.
 * A topic created on the add screen comes back through the result and is put at the top. Leaving
 * with back sends the data held by PraiseUtil to the server.
 */
package com.solvara.bangdaibao;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalrinia.uranus.models.vo.discuss.DiscussVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.adapter.TopicListAdapter;
import com.solvara.bangdaibao.base.TitleActivity;
import com.solvara.bangdaibao.bean.Discuss;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.discuss.TopicListTransaction;
import com.solvara.bangdaibao.http.transcation.discuss.TopicPraiseTransaction;
import com.solvara.bangdaibao.util.CommonUtil;
import com.solvara.bangdaibao.util.DateUtil;
import com.solvara.bangdaibao.util.L;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.PraiseUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交流论坛主页面
 */
public class DiscussTopicActivity extends TitleActivity {
	
	/**
	 * Request codes that tell the two returning screens apart in onActivityResult.
	 */
	public static final int ACTIVITY_CODE_REQUEST_DISSCUSS_TOPIC_ADD = 101;
	public static final int ACTIVITY_CODE_REQUEST_DISSCUSS_DETAIL = 102;
	/**
	 * A page shorter than this marks the end, which turns load-more off.
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;
	/**
	 * These extra keys carry topic fields to the detail screen and are read back from the add and
	 * detail results.
	 */
	public static final String KEY_EXTRA_DISCUSS_TOPIC_ID = "discussId";
	public static final String KEY_EXTRA_DISCUSS_TOPIC_USER = "user";
	public static final String KEY_EXTRA_DISCUSS_TOPIC_TEL = "tel";
	public static final String KEY_EXTRA_DISCUSS_TOPIC_CONTENT = "content";
	public static final String KEY_EXTRA_DISCUSS_TOPIC_TIME = "time";
	public static final String KEY_EXTRA_DISCUSS_TOPIC_VIEWS = "views";
	public static final String KEY_EXTRA_DISCUSS_TOPIC_VOTES = "votes";
	public static final String KEY_EXTRA_DISCUSS_TOPIC_REPLIES = "replies";

	/**
	 * 交流话题内容
	 */
	private XListView topicLv;
	private TextView noTopicTv;
	private TopicListAdapter adapter;

	/**
	 * 交流话题对象
	 */
	private List<Discuss> topics;

	/**
	 * 当前页码
	 */
	private int pageNum;

	/**
	 * 点击数据位置
	 */
	private int position;

	/**
	 * 一个对话框
	 */
	private Dialog proDialog;

	@Override
	public int getContentResId() {
		return R.layout.activity_discuss_topic;
	}

	@Override
	protected void initView() {
		super.initView();
		titleTv.setText("交流论坛");
		setLeftBtnIcon(R.drawable.title_btn_back);
		setRightBtnIcon(R.drawable.title_btn_add);
		topicLv = (XListView) findViewById(R.id.xlv_topic);
		// The noTopic view is the empty view, the status text and the retry tap target all at
		// once.
		topicLv.setEmptyView(findViewById(R.id.noTopic));
		topicLv.setPullRefreshEnable(true);
		topicLv.setPullLoadEnable(true);
		noTopicTv = (TextView) findViewById(R.id.noTopic);
		proDialog = DialogProvider.progressDialog(this);
	}

	@Override
	protected void initData(Intent intent) {
		topics = new ArrayList<Discuss>();
		adapter = new TopicListAdapter(this, topics);
		topicLv.setAdapter(adapter);

		// Offline, only the error text is set; tapping it later retries. Online, pageNum goes from
		// 0 to 1, so the first page is loaded.
		if (!CommonUtil.networkAvailable(this)) {
			noTopicTv.setText(R.string.loadError);
		} else {
			noTopicTv.setCompoundDrawables(null, null, null, null);
			queryTopics(++pageNum);
		}
	}

	@Override
	public void rightBtnClick(View v) {
		if (PartnerUtil.goLoginIfNot(this)) {
			Intent intent = new Intent(this, DiscussTopicAddActivity.class);
			startActivityForResult(intent, ACTIVITY_CODE_REQUEST_DISSCUSS_TOPIC_ADD);
		}
	}

	private void queryTopics(final int page) {
		TopicListTransaction tt = new TopicListTransaction(page, DEFAULT_PAGE_SIZE);
		tt.execute(this, new JsonResponseHandler() {
			@Override
			public void onStart() {
				noTopicTv.setText(R.string.loadingTopic);
				if (!proDialog.isShowing()) {
					proDialog.show();
				}
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Without a "data" array the list and pageNum are left unchanged.
				JSONArray dataArr = jsonObject.optJSONArray("data");
				if (dataArr != null) {
					// Page 1 comes from the first load, a refresh or a retry. It resets pageNum
					// and clears the list, so a refresh replaces topics instead of appending them.
					if (page == 1) {
						pageNum = 1;
						topics.clear();
					}
					topics.addAll(JSON.parseArray(dataArr.toString(), Discuss.class));
					adapter.notifyDataSetChanged();
					// For example, 7 items turns load-more off. Exactly 10 leaves it on, and a
					// later empty page turns it off.
					if (dataArr.length() < DEFAULT_PAGE_SIZE) {
						topicLv.setPullLoadEnable(false);
					} else {
						topicLv.setPullLoadEnable(true);
					}
					topicLv.setRefreshTime(DateUtil.format(System.currentTimeMillis()));
				}
			}

			@Override
			public void onFailure(String msg) {
				noTopicTv.setText(R.string.noTopic);
				noTopicTv.setCompoundDrawables(null, null, null, null);
				topicLv.setPullLoadEnable(false);
			}

			// Both loading indicators are stopped whatever triggered the load, because one method
			// serves refresh and load-more.
			public void onFinish() {
				super.onFinish();
				if (proDialog.isShowing()) {
					proDialog.dismiss();
				}
				topicLv.stopLoadMore();
				topicLv.stopRefresh();
			}
		});
	}

	@Override
	protected void setListener() {
		topicLv.setXListViewListener(xListener);
		topicLv.setOnItemClickListener(itemListener);
		noTopicTv.setOnClickListener(this);
	}

	@Override
	protected void viewClick(View v) {
		switch (v.getId()) {
		case R.id.noTopic:
			// Only the load-error text retries on tap; the loading and no-topic texts ignore taps.
			if (getString(R.string.loadError).equalsIgnoreCase(noTopicTv.getText().toString().trim())) {
				queryTopics(1);
			}
			break;
		}
	}

	XListView.IXListViewListener xListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			queryTopics(1);
		}
		
		@Override
		public void onLoadMore() {
			// pageNum is raised before the request, so the request asks for the next page.
			queryTopics(++pageNum);
		}
	};

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions are one ahead of topics indexes, so 1 is subtracted. The adjusted
			// index is kept for onActivityResult.
			DiscussTopicActivity.this.position = position - 1;
			Intent intent = new Intent(DiscussTopicActivity.this, DiscussTopicDetailActivity.class);
			DiscussVO topic = topics.get(position - 1);
			intent.putExtra(KEY_EXTRA_DISCUSS_TOPIC_ID, topic.id);
			if (!TextUtils.isEmpty(topic.partner.contacterName)) {
				intent.putExtra(KEY_EXTRA_DISCUSS_TOPIC_USER, topic.partner.contacterName);
			} else {
				// With no contact name the phone number is masked: "12345678901" becomes
				// "123****8901", with everything from index 7 kept.
				intent.putExtra(
						KEY_EXTRA_DISCUSS_TOPIC_USER,
						topic.partner.contacterTel.subSequence(0, 3) + "****"
								+ topic.partner.contacterTel.substring(7));
			}
			intent.putExtra(KEY_EXTRA_DISCUSS_TOPIC_CONTENT, topic.content);
			intent.putExtra(KEY_EXTRA_DISCUSS_TOPIC_TIME, topic.createTime);
			intent.putExtra(KEY_EXTRA_DISCUSS_TOPIC_VIEWS, topic.viewTimes);
			intent.putExtra(KEY_EXTRA_DISCUSS_TOPIC_VOTES, topic.upvoteTimes);
			intent.putExtra(KEY_EXTRA_DISCUSS_TOPIC_REPLIES, topic.replyTimes);
			startActivityForResult(intent, ACTIVITY_CODE_REQUEST_DISSCUSS_DETAIL);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new topic comes back with the add screen's result code. It is rebuilt from the extras
		// and put at the top of the list. Missing numeric extras become 0, and a missing time
		// becomes the epoch.
		if (requestCode == ACTIVITY_CODE_REQUEST_DISSCUSS_TOPIC_ADD && resultCode == DiscussTopicAddActivity.ACTIVITY_CODE_RESULT_DISCUSS_TOPIC_ADD && data != null) {
			Discuss discuss = new Discuss();
			discuss.id = data.getLongExtra(KEY_EXTRA_DISCUSS_TOPIC_ID, 0L);
			discuss.partner = new PartnerVO();
			discuss.partner.contacterName = data.getStringExtra(KEY_EXTRA_DISCUSS_TOPIC_USER);
			discuss.partner.contacterTel = data.getStringExtra(KEY_EXTRA_DISCUSS_TOPIC_TEL);
			discuss.content = data.getStringExtra(KEY_EXTRA_DISCUSS_TOPIC_CONTENT);
			discuss.createTime = new Date(data.getLongExtra(KEY_EXTRA_DISCUSS_TOPIC_TIME, 0L));
			discuss.viewTimes = data.getLongExtra(KEY_EXTRA_DISCUSS_TOPIC_VIEWS, 0L);
			discuss.upvoteTimes = data.getLongExtra(KEY_EXTRA_DISCUSS_TOPIC_VOTES, 0L);
			discuss.replyTimes = data.getLongExtra(KEY_EXTRA_DISCUSS_TOPIC_REPLIES, 0L);
			// The new topic goes in at index 0, so it shows first without a reload.
			topics.add(0, discuss);
			adapter.notifyDataSetChanged();
		}
		
		if (requestCode == ACTIVITY_CODE_REQUEST_DISSCUSS_DETAIL && resultCode == DiscussTopicDetailActivity.ACTIVITY_CODE_RESULT_DISSCUSS_DETAIL && data != null) {
			// The detail screen sends the reply count as a string, parsed here. It goes to the
			// topic at the index saved on the last tap.
			topics.get(position).replyTimes = Long.parseLong(data.getStringExtra(KEY_EXTRA_DISCUSS_TOPIC_REPLIES));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// super.onBackPressed runs first, so the screen is already finishing while the praise
		// request is sent; success is only logged and failure is ignored.
		TopicPraiseTransaction tpt = new TopicPraiseTransaction(PraiseUtil.get(this));
		tpt.execute(this, new JsonResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				L.d("TAG", "TopicPraiseTransaction::onSuccess");
			}

			@Override
			public void onFailure(String msg) {
			}
		});
	}
}
