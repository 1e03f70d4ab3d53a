/*
 * Lists trade records as rows of type, signed amount, date and status. getView recycles rows
 * through a ViewHolder tag and fills them from the TradeRecordVO at each position. getData hands
 * back the same list the adapter reads, so changes made through it appear after
 * notifyDataSetChanged. A record whose type equals "取现", ignoring case, is shown as a debit; every
 * other type is shown as a credit.
 */
package com.solvara.bangdaibao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrinia.uranus.models.vo.finance.TradeRecordVO;
import com.solvara.bangdaibao.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**交易记录列表的Adapter
 */
public class TradeRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<TradeRecordVO> dataList;
	private LayoutInflater mInflater;

	public TradeRecordAdapter(Context context, List<TradeRecordVO> dataList) {
		this.mContext = context;
		this.dataList = dataList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the live list rather than a copy, so callers can add records to it and then notify
	 * the adapter.
	 */
	public List<TradeRecordVO> getData() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the row's own layout_* attributes are not resolved against the
			// ListView; the InflateParams warning is suppressed for this.
			convertView = mInflater.inflate(R.layout.listview_layout, null);
			holder.tv_tradingType = (TextView) convertView.findViewById(R.id.tv_tradeType);
			holder.tv_transAmount = (TextView) convertView.findViewById(R.id.tv_transAmount);
			holder.tv_transDate = (TextView) convertView.findViewById(R.id.tv_transDate);
			holder.tv_transStatus = (TextView) convertView.findViewById(R.id.tv_transStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (dataList != null) {
			TradeRecordVO trading = dataList.get(position);
			holder.tv_tradingType.setText(trading.type);
			// The type string chooses both the sign and the colour: the matching type gets "- "
			// and list_subtract, any other type gets "+ " and red2. Both are set on every bind, so
			// a recycled row never keeps its old colour.
			if ("取现".equalsIgnoreCase(trading.type)) {
				holder.tv_transAmount.setTextColor(mContext.getResources().getColor(R.color.list_subtract));
				holder.tv_transAmount.setText("- " + trading.volumn.toString());
			} else {
				holder.tv_transAmount.setTextColor(mContext.getResources().getColor(R.color.red2));
				holder.tv_transAmount.setText("+ " + trading.volumn.toString());
			}
			// Formats with the default locale and time zone, which is what the SimpleDateFormat
			// lint suppression allows. createTime goes straight to format, so it must be a Date or
			// a Number of epoch milliseconds.
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
			holder.tv_transDate.setText(time.format(trading.createTime));
			holder.tv_transStatus.setText(trading.status);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_tradingType;
		public TextView tv_transAmount;
		public TextView tv_transDate;
		public TextView tv_transStatus;
	}
}
