/*
 * Shows the replies of a discussion as rows of author, content and relative time. Rows are
 * recycled through a ViewHolder kept in each view's tag. The author name uses the same fallback as
 * the topic list: the partner's name, else the partner's masked phone, else the masked phone of
 * the current partner from PartnerUtil.
 */
package com.solvara.bangdaibao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.bean.DiscussReply;
import com.solvara.bangdaibao.util.DateUtil;
import com.solvara.bangdaibao.util.PartnerUtil;

import java.util.List;

public class TopicReplyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound right now.
	 */
	private ViewHolder holder = null;
	private List<DiscussReply> replies;

	public TopicReplyAdapter(Context context, List<DiscussReply> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.replies = data;
	}

	@Override
	public int getCount() {
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies == null ? null : replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated only when the ListView offers none to recycle. Otherwise the
		// cached TextViews come from the tag, which skips the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_discuss_reply,
					parent, false);
			holder.userTv = (TextView) convertView
					.findViewById(R.id.reply_item_user);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.reply_item_content_tv);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.reply_item_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DiscussReply reply = replies.get(position);
		// Masking keeps indexes 0 to 2 and everything from index 7 on, so an 11-digit phone reads
		// as three digits, ****, then four digits. The phone needs at least 7 characters for
		// substring to succeed.
		String user = "";
		if (!TextUtils.isEmpty(reply.partner.contacterName)) {
			user = reply.partner.contacterName;
		} else if (!TextUtils.isEmpty(reply.partner.contacterTel)) {
			user = reply.partner.contacterTel.subSequence(0, 3) + "****"
					+ reply.partner.contacterTel.substring(7);
		} else {
			user = PartnerUtil.getPartner(context).contacterTel.subSequence(0,
					3)
					+ "****"
					+ PartnerUtil.getPartner(context).contacterTel.substring(7);
		}
		// The trailing colon separates the name from the reply content in the next view.
		holder.userTv.setText(user + ":");
		holder.contentTv.setText(reply.content);
		holder.timeTv.setText(DateUtil.when(reply.createTime));

		return convertView;
	}

	private class ViewHolder {
		private TextView userTv;
		private TextView contentTv;
		private TextView timeTv;
	}
}
