/*
 * Shows one message passed in the "message" extra: its time, formatted as year/month/day with
 * 24-hour time, and its text. Showing it also marks it read in the database. The button opens
 * OrderDetailActivity with the message's order id, and leaving the screen clears the app's push
 * notifications.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solvara.bangdaibao.base.TitleActivity;
import com.solvara.bangdaibao.bean.Message;
import com.solvara.bangdaibao.db.MessageSQLiteDao;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.ScreenUtil;
import com.solvara.bangdaibao.view.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageDetailActivity extends TitleActivity {
	private Message message;

	private TextView timeTV;

	private CustomTextView contentTV;

	private Button detailBtn;

	@Override
	public int getContentResId() {
		// A false result from the login check finishes the activity, though the layout id is still
		// returned.
		if(!PartnerUtil.goLoginIfNot(this)) {
			finish();
		}
		return R.layout.mymessage_itemdetail;
	}

	@Override
	protected void initView() {
		super.initView();
		timeTV = (TextView) findViewById(R.id.msgItemDetail_time);
		contentTV = (CustomTextView) findViewById(R.id.msgItemDetail_content);
		detailBtn = (Button) findViewById(R.id.msgItemDetail_detail);
	}

	@Override
	protected void initData(Intent intent) {
		titleTv.setText(getString(R.string.message_order_progress));
		setLeftBtnIcon(R.drawable.title_btn_back);
		message = getIntent().getParcelableExtra("message");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
		// The stored time is a string of epoch milliseconds; Long.parseLong throws
		// NumberFormatException for anything that is not a whole number, including null.
		String newTime = dateFormat.format(new Date(Long.parseLong(message.getTime())));
		timeTV.setText(newTime);
		contentTV.setText(message.getMessage());
		contentTV.setMYTextSize(ScreenUtil.sp2px(this, 15f));
		contentTV.setMYLineSpacing(1.5f);
		contentTV.setSpacing(1.5f);
		MessageSQLiteDao dao = new MessageSQLiteDao(this);
		// Marking read happens in initData, so simply opening the detail screen marks the message
		// read.
		dao.setMsgRead(message, true);
		
	}

	@Override
	protected void setListener() {
		detailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MessageDetailActivity.this, OrderDetailActivity.class).putExtra("orderId", message.getOrderId()));
			}
		});
	}

	@Override
	protected void viewClick(View v) {
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		 JPushInterface.clearAllNotifications(getApplicationContext());
	}
}
