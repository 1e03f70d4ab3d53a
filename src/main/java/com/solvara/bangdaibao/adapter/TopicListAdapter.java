/*
 * Shows discussion topics as rows with author, content, relative time, reply count and a praise
 * check box. getView reuses recycled rows through a ViewHolder tag and picks a display name for
 * the topic's partner. It keeps each topic's praise state in PraiseUtil, keyed by the topic id, so
 * the state survives rebuilding the list. Toggling praise changes the topic object in the
 * adapter's list as well as the stored flag, so the count stays correct when the row is bound
 * again.
 */
package com.solvara.bangdaibao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.bean.Discuss;
import com.solvara.bangdaibao.util.DateUtil;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.PraiseUtil;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row being bound. getView reassigns it on every call, so it only has
	 * meaning within a single call.
	 */
	private ViewHolder holder = null;
	private List<Discuss> topics;

	public TopicListAdapter(Context context, List<Discuss> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.topics = data;
	}

	/**
	 * Only forwards to BaseAdapter. The adapter reads the list object it was given, so callers
	 * change that list and then call this.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topics == null ? 0 : topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics == null ? null : topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_discuss_topic,
					parent, false);
			holder.userTv = (TextView) convertView
					.findViewById(R.id.topic_item_user_tv);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.topic_item_content_tv);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.topic_item_time_tv);
			holder.praiseCb = (CheckBox) convertView
					.findViewById(R.id.topic_item_praise_cb);
			holder.followBt = (Button) convertView
					.findViewById(R.id.topic_item_follow_bt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Discuss topic = topics.get(position);
		// The shown name falls back from the partner's name, to the partner's masked phone, to the
		// masked phone of the current partner from PartnerUtil. Masking keeps indexes 0 to 2 and
		// everything from index 7 on, so an 11-digit number shows three digits, ****, then its
		// last four. A phone shorter than 7 characters makes substring throw.
		String user = "";
		if (!TextUtils.isEmpty(topic.partner.contacterName)) {
			user = topic.partner.contacterName;
		} else if (!TextUtils.isEmpty(topic.partner.contacterTel)) {
			user = topic.partner.contacterTel.subSequence(0, 3) + "****"
					+ topic.partner.contacterTel.substring(7);
		} else {
			user = PartnerUtil.getPartner(context).contacterTel.subSequence(0,
					3)
					+ "****"
					+ PartnerUtil.getPartner(context).contacterTel.substring(7);
		}

		holder.userTv.setText(user + ":");
		holder.contentTv.setText(topic.content);
		holder.timeTv.setText(DateUtil.when(topic.createTime));

		// Counts are turned into strings by concatenation, because setText(int) would treat the
		// number as a resource id.
		holder.followBt.setText(topic.replyTimes + "");

		holder.praiseCb.setText(topic.upvoteTimes + "");

		// The stored praise is shown with no listener attached, so neither a recycled row's old
		// listener nor this row's own one counts it again.
		holder.praiseCb.setOnCheckedChangeListener(null);
		// The flag is reloaded from storage on every bind and overwrites whatever isSelected held
		// in the bean.
		topic.isSelected = PraiseUtil.get(context, topic.id + "");
		holder.praiseCb.setChecked(topic.isSelected);
		// Each check or uncheck stores the state under the topic id and moves the topic's count,
		// and so the shown one, up or down by one.
		holder.praiseCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						topic.isSelected = isChecked;
						PraiseUtil.put(context, topic.id + "", topic.isSelected);
						// Example: a count of 5 becomes 6 on check and returns to 5 on uncheck.
						topic.upvoteTimes += isChecked ? 1 : -1;
						buttonView.setText(topic.upvoteTimes + "");
					}
				});
		return convertView;
	}

	private class ViewHolder {
		private TextView userTv;
		private TextView contentTv;
		private TextView timeTv;
		private CheckBox praiseCb;
		private Button followBt;
	}
}
