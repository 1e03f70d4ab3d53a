/*
 * Feeds a list of Message beans to a ListView, one mymessage_item row per message showing title,
 * time and summary. getView inflates a row only when no recycled view is offered. It caches the
 * row's three TextViews in a ViewHolder stored as the view's tag, and bindData then fills them
 * from the message at that position. Read messages are drawn grey and unread ones black.
 */
package com.solvara.bangdaibao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.bean.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Message> msgList;

	public MessageAdapter(Context ctx, List<Message> msgList) {
		this.mInflater = LayoutInflater.from(ctx);
		this.msgList = msgList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows rather than failing on size().
		return msgList == null ? 0 : msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList == null ? null : msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mymessage_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.msgItem_title);
			holder.time = (TextView) convertView.findViewById(R.id.msgItem_time);
			holder.summary = (TextView) convertView.findViewById(R.id.msgItem_summary);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, because a recycled row still holds the
		// previous item's text and colours.
		bindData(position, holder);
		return convertView;
	}

	public void bindData(int position, ViewHolder holder) {
		Message msg = msgList.get(position);

		// getTime is read as epoch milliseconds held in a string; for example "1000" formats as
		// one second past the epoch in the device time zone. A non-numeric string makes parseLong
		// throw NumberFormatException.
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
		String newTime = f.format(new Date(Long.parseLong(msg.getTime())));
		holder.title.setText(msg.getTitle());
		holder.time.setText(newTime);
		holder.summary.setText(msg.getMessage());
		// Both colours are set on every bind, so a recycled row never carries a read message's
		// grey over to an unread one.
		if (msg.getRead() > 0) {
			holder.title.setTextColor(Color.parseColor("#999999"));
			holder.summary.setTextColor(Color.parseColor("#999999"));
		} else {
			holder.title.setTextColor(Color.BLACK);
			holder.summary.setTextColor(Color.BLACK);
		}
	}

	public class ViewHolder {
		TextView title;
		TextView time;
		TextView summary;
	}
}
