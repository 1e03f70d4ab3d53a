/*
 * Shows one discussion topic passed in through intent extras, loads its replies with
 * TopicReplyTransaction into repliesList behind TopicReplyAdapter, and posts new replies with
 * TopicReplyPostTransaction. The text of the follow button holds the reply count: it starts from
 * the "replies" extra and goes up by one for each reply posted here. On back, that count is
 * written into the launching intent as a String extra and returned with result code 201. When
 * there is no network, the empty view shows a load-error text, and tapping it retries the load.
 */
package com.solvara.bangdaibao;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalrinia.uranus.models.vo.discuss.DiscussVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.adapter.TopicReplyAdapter;
import com.solvara.bangdaibao.base.TitleActivity;
import com.solvara.bangdaibao.bean.DiscussReply;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.discuss.TopicReplyPostTransaction;
import com.solvara.bangdaibao.http.transcation.discuss.TopicReplyTransaction;
import com.solvara.bangdaibao.util.CommonUtil;
import com.solvara.bangdaibao.util.DateUtil;
import com.solvara.bangdaibao.util.DeviceUtil;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交流论坛/话题内容和回复列表/添加回复
 */
public class DiscussTopicDetailActivity extends TitleActivity {
	
	public final static int ACTIVITY_CODE_RESULT_DISSCUSS_DETAIL = 201;
	
	private TopicReplyAdapter adapter;
	
	private List<DiscussReply> repliesList;
	
	private ListViewForScrollView replyLv;
	
	private TextView userTv;
	
	private TextView contTv;
	
	private TextView noReplyTv;
			
	private TextView timeTv;
	
	private Button followBt;
	
	private TextView replyTv;
	
	private Button replyBtn;
	
	private long topicId;
	
	/**
	 * Reply count read from the intent. After display, the live count is kept only in followBt's
	 * text.
	 */
	private long replies;
	
	/**
	 * Launching intent, kept so that notifyReply can return the updated count in it.
	 */
	private Intent intent;
	
	/**
	 * 加载帖子回复dialog
	 */
	private Dialog proDialog;

	@Override
	public int getContentResId() {
		return R.layout.activity_discuss_detail;
	}

	@Override
	@SuppressLint("InflateParams")
	protected void initView() {
		super.initView();
		titleTv.setText("交流论坛");
		setLeftBtnIcon(R.drawable.title_btn_back);
		
		replyLv = (ListViewForScrollView) findViewById(R.id.lv_topicReply);
		replyLv.setEmptyView(findViewById(R.id.noTopicReply));
		userTv = (TextView) findViewById(R.id.topic_user_tv);
		contTv = (TextView) findViewById(R.id.topic_content_tv);
		timeTv = (TextView) findViewById(R.id.topic_time_tv);
		followBt = (Button) findViewById(R.id.topic_follow_bt);
		replyTv = (TextView) findViewById(R.id.replyTv);
		replyBtn = (Button) findViewById(R.id.replyBtn);
		noReplyTv = (TextView) findViewById(R.id.noTopicReply);
		
		proDialog = DialogProvider.progressDialog(this);
	}

	@Override
	protected void initData(Intent intent) {
		this.intent = intent;
		userTv.setText(intent.getStringExtra("user") + ":");
		contTv.setText(intent.getStringExtra("content"));
		// The "time" extra is cast to Date, so the caller must pass a Date as a Serializable.
		timeTv.setText(DateUtil.format((Date) intent.getSerializableExtra("time")));
		replies = intent.getLongExtra("replies", 0L);
		followBt.setText(replies + "");
		
		repliesList = new ArrayList<DiscussReply>();
		adapter = new TopicReplyAdapter(this, repliesList);
		replyLv.setAdapter(adapter);
		
		// Defaults to 0 when the caller gives no "discussId".
		topicId = intent.getLongExtra("discussId", 0L);
		
		if(!CommonUtil.networkAvailable(this)){
			// viewClick compares the empty view's text with this loadError string to decide
			// whether a tap should retry.
			noReplyTv.setText(R.string.loadError);
		}
		else {
			noReplyTv.setCompoundDrawables(null, null, null, null);
			queryTopicReply();
		}
	}

	/**
	 * 加载话题回复列表
	 */
	private void queryTopicReply() {
		TopicReplyTransaction tt = new TopicReplyTransaction(topicId);
		tt.execute(this, new JsonResponseHandler() {
			
			@Override
			public void onStart() {
				noReplyTv.setText(R.string.loadingReply);
				if(!proDialog.isShowing()){
					proDialog.show();
				}
			}
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
				JSONArray dataArr = jsonObject.optJSONArray("data");
				// Parsed with fastjson and appended to the existing list rather than replacing it.
				repliesList.addAll(JSON.parseArray(dataArr.toString(), DiscussReply.class));
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(String msg) {
				// This text differs from loadError, so tapping the empty view after a failed load
				// does not retry.
				noReplyTv.setText(R.string.noTopicReply);
				noReplyTv.setCompoundDrawables(null, null, null, null);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(proDialog.isShowing()){
					proDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void setListener() {
		replyBtn.setOnClickListener(this);
		noReplyTv.setOnClickListener(this);
	}

	@Override
	protected void viewClick(View v) {
		switch (v.getId()) {
		case R.id.replyBtn:
			// The reply is posted only when goLoginIfNot returns true.
			boolean hasLogin = PartnerUtil.goLoginIfNot(this);
			if(hasLogin){
				DeviceUtil.toggleSoftInput(getApplicationContext());
				final String replyCont = replyTv.getText().toString().trim();
				postReply(replyCont);
			}
			break;
		case R.id.noTopicReply:
			// A retry happens only while the empty view shows the loadError text (compared
			// ignoring case).
			if(getString(R.string.loadError).equalsIgnoreCase(noReplyTv.getText().toString().trim())){
				queryTopicReply();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发布回复
	 */
	private void postReply(String replyCont) {
		if (TextUtils.isEmpty(replyCont)) {
			showToast("评论内容不能为空");
		} else if (replyCont.trim().length() > 200) {
			showToast("评论内容最多为200字");
		} else {
			final DiscussReply reply = new DiscussReply();
			reply.discuss = new DiscussVO();
			reply.discuss.id = topicId;
			reply.content = replyCont.trim();
			TopicReplyPostTransaction trpt = new TopicReplyPostTransaction(reply);
			trpt.execute(this, new JsonResponseHandler() {
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
					// The response body is not read. The reply is completed locally with the
					// current partner's name and the device time, so it appears without reloading
					// the list.
					reply.partner = new PartnerVO();
					reply.partner.contacterName = PartnerUtil.getPartner(DiscussTopicDetailActivity.this).contacterName;
					reply.createTime = new Date(System.currentTimeMillis());
					repliesList.add(reply);
					// The count is parsed from the button text and incremented, for example "3"
					// becomes "4". This depends on the text holding only digits.
					followBt.setText(Long.parseLong(followBt.getText().toString()) + 1 +"");
					adapter.notifyDataSetChanged();
					// Scrolls to the last row so the new reply is visible.
					replyLv.setSelection(replyLv.getCount() - 1);
					replyTv.setText("");
					
					showToast(R.string.replySucc);
				}
				
				@Override
				public void onFailure(String msg) {
					showToast(msg);
				}
			});
		}
	}
	
	@Override
	public void onBackPressed() {
		notifyReply();
	}

	/**
	 * 更新回复数量
	 */
	private void notifyReply() {
		// The count is sent back as a String taken from the button text, not as a long.
		intent.putExtra("replies", followBt.getText().toString());
		setResult(ACTIVITY_CODE_RESULT_DISSCUSS_DETAIL, intent);
		finish();
	}
	
}
