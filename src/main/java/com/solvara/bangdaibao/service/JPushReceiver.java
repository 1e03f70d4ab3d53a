/*
 * Turns JPush broadcasts into stored messages. onReceive takes the text and extras from the bundle
 * according to the action, marking custom messages as type 0 and notifications as type 1, and an
 * opened notification also launches the detail screen. Any non-empty text is saved in the message
 * database, with the title falling back to the app name, and a new-message broadcast follows.
 */
package com.solvara.bangdaibao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.solvara.bangdaibao.MessageDetailActivity;
import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.bean.Message;
import com.solvara.bangdaibao.db.MessageSQLiteDao;
import com.solvara.bangdaibao.util.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		MessageSQLiteDao msgDao = new MessageSQLiteDao(context);
		String orderId = "", title = "",  message = "",
				extra = "", time = "" + System.currentTimeMillis();
		int type = 0, read = 0;
		String orderSn = PreferencesUtil.getString(context, "orderSn", "");
		// Custom messages carry no title, so they always get the app name below.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			type = 0;
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			message = bundle.getString(JPushInterface.EXTRA_ALERT);
			extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			type = 1;
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			message = bundle.getString(JPushInterface.EXTRA_ALERT);
			extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			type = 1;
			// The message handed to the detail screen keeps the title as received, since the
			// app-name fallback is applied only later. FLAG_ACTIVITY_NEW_TASK is needed to start
			// an activity from a receiver context.
			Intent i = new Intent(context, MessageDetailActivity.class);					
			orderId = "{}".equals(extra) ? "" : getOrderId(extra);
			i.putExtra("noteId", bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
			i.putExtra("message", new Message(orderId, title, message, extra, time, type, read, orderSn));	
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
				
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
		}
		if (!TextUtils.isEmpty(message)) {
			if (TextUtils.isEmpty(title))
				title = context.getString(R.string.app_name);
			orderId = "{}".equals(extra) ? "" : getOrderId(extra);
			Message msg = new Message(orderId, title, message, extra, time, type, read, orderSn);
			if (!msgDao.hasMessage(msg))
				msgDao.insert(msg);
		}
		if (!TextUtils.isEmpty(message)) {
			// Sent after the insert, and only when there was text, so receivers of this action
			// hear about it once the message has been stored.
			Intent newInt = new Intent("com.solvara.bangdaibao.new.message");
			context.sendBroadcast(newInt);
		}
	}
	
	/**
	 * Returns the orderId field of the extra JSON; for example, {"orderId":"123"} gives 123. A
	 * missing field or unparsable text gives an empty string.
	 */
	private String getOrderId(String extra) {
		String orderId = "";
		try {
			orderId = new JSONObject(extra).optString("orderId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderId;
	}
}
