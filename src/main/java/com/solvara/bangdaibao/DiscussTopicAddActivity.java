/*
 * Lets a logged-in partner write a new discussion topic, checks its trimmed length (10 to 500
 * characters), and posts it with TopicAddTransaction. On success the new topic's id, author,
 * phone, content, time and a zero view count are put into the launching intent, which is returned
 * with result code 201 before the screen closes. The back key and the left title button both go
 * through alertPost: it closes at once on empty text, and otherwise asks whether to abandon the
 * topic or publish it.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalrinia.uranus.models.vo.discuss.DiscussVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.base.TitleActivity;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.discuss.TopicAddTransaction;
import com.solvara.bangdaibao.util.DeviceUtil;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.NoEmojiEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布帖子
 */
public class DiscussTopicAddActivity extends TitleActivity{
	
	/**
	 * Result code given to setResult after a successful post, so the caller can tell that a topic
	 * was added.
	 */
	public final static int ACTIVITY_CODE_RESULT_DISCUSS_TOPIC_ADD = 201;
	
	private NoEmojiEditText topicAddTv;
	
	/**
	 * Intent received in initData. It is reused as the result intent, so the extras added on
	 * success travel back with any extras it already had.
	 */
	private Intent intent;
	
	/**
	 * NoEmojiEditText calls this when emoji input is detected; it only shows a toast.
	 */
	NoEmojiEditText.OnEmojiListener emojiListener = new NoEmojiEditText.OnEmojiListener() {
		
		@Override
		public void onEmoji() {
			showToast("主题内容暂不支持emoji表情符号");
		}
	};

	@Override
	public int getContentResId() {
		return R.layout.activity_discuss_topic_add;
	}

	@Override
	protected void initView() {
		super.initView();
		titleTv.setText("添加主题");
		setLeftBtnIcon(R.drawable.title_btn_back);
		setRightBtnText("发布");
		
		topicAddTv = (NoEmojiEditText) findViewById(R.id.topic_add_tv);
	}

	@Override
	protected void initData(Intent intent) {
		this.intent = intent;
	}

	@Override
	protected void setListener() {
		topicAddTv.setOnEmojiListener(emojiListener);
	}

	@Override
	protected void viewClick(View v) {
		
	}

	@Override
	public void leftBtnClick(View v) {
		alertPost(topicAddTv.getText().toString().trim());
	}

	@Override
	public void rightBtnClick(View v) {
		boolean verifyed = verifyForm(topicAddTv.getText().toString().trim());
		if(!verifyed){
			// verifyForm has already shown the reason in a toast, so only the soft keyboard is
			// toggled here.
			DeviceUtil.toggleSoftInput(getApplicationContext());
		}
		else {
			postTopic(topicAddTv.getText().toString().trim());
		}
	}
	
	/**
	 * 发布帖子
	 */
	private void postTopic(final String content) {
		// Validation runs again here because the "继续发布" dialog button calls postTopic directly,
		// without going through rightBtnClick.
		boolean verifyed = verifyForm(content);
		if(verifyed){
			final PartnerVO partner = PartnerUtil.getPartner(this);
			// With no stored partner, the method returns without posting and shows nothing.
			if(partner != null){
				DiscussVO discuss = new DiscussVO();
				discuss.content = content.trim();
				discuss.partner = partner;
				discuss.partner.id = partner.id;
				TopicAddTransaction tpt = new TopicAddTransaction(discuss);
				tpt.execute(this, new JsonResponseHandler() {
					
					@Override
					public void onSuccess(JSONObject jsonObject) {
						try {
							// "data" is read as the new topic's id. If it is missing, the
							// JSONException skips the remaining extras, but setResult and finish
							// still run below.
							intent.putExtra("discussId", jsonObject.getLong("data"));
							intent.putExtra("user", partner.contacterName);
							intent.putExtra("tel", PartnerUtil.getPartner(DiscussTopicAddActivity.this).contacterTel);
							intent.putExtra("content", content);
							// The time is the device clock in milliseconds, not a server
							// timestamp, and a new topic starts with 0 views.
							intent.putExtra("time", System.currentTimeMillis());
							intent.putExtra("views", 0L);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						setResult(ACTIVITY_CODE_RESULT_DISCUSS_TOPIC_ADD, intent);
						finish();
						showToast("您的主题发布成功");
					}
					
					@Override
					public void onFailure(String msg) {
						showToast(msg);
					}
				});
			}
		}
	}

	@Override
	public void onBackPressed() {
		alertPost(topicAddTv.getText().toString().trim());
	}
	
	/**
	 * 弹出对话框，提示是否取消发布
	 */
	private void alertPost(final String content) {
		// Empty text after trimming closes the screen without asking.
		if(TextUtils.isEmpty(content)){
			this.finish();
		}
		else {
			DialogProvider.alertDialog(this, "您的主题尚未发布，确认要取消发布吗？", "取消发布",
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							finish();
						}
					}, "继续发布", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							postTopic(content);
						}
					}).show();
		}
	}

	/**
	 * 校验表单
	 * @return true 表单校验通过，否则false
	 */
	private boolean verifyForm(final String content) {
		boolean verifyForm = false;
		if(TextUtils.isEmpty(content)){
			showToast("请输入您要发布的主题内容");
		}
		else {
			// verifyContent shows its own toast, so a false result is returned here without
			// another message.
			boolean verifyCont = verifyContent(content);
			if(!verifyCont){
				return false;
			}
			else {
				verifyForm = true;
			}
		}
		return verifyForm;
	}
	
	/**
	 * 检测主题内容字符数量
	 */
	private boolean verifyContent(String content){
		boolean verifyed = false;
		// Lengths count trimmed UTF-16 characters: a 5-character text is too short, 10 or 500
		// pass, and 501 is too long.
		if(content.trim().length() > 0 && content.trim().length() < 10){
			showToast("您发布的内容太少，请输入10字以上");
		}
		else if(content.trim().length() > 500){
			showToast("您发布的内容太多，请输入500字以下");
		}
		else {
			verifyed = true;
		}
		return verifyed;
	}

}
