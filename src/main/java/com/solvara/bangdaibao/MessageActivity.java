/*
 * Lists the messages stored through MessageSQLiteDao in a swipe-to-delete list and opens
 * MessageDetailActivity for a tapped row. The list reloads in onResume and whenever the receiver
 * gets the "com.solvara.bangdaibao.new.message" broadcast, and each reload restores the scroll
 * position recorded by scrollListener. The receiver is registered in getContentResId and
 * unregistered in onDestroy. Taps and swipes index msgList by row position, so msgList, msgAdapter
 * and the list rows must stay in step.
 */
package com.solvara.bangdaibao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.solvara.bangdaibao.adapter.MessageAdapter;
import com.solvara.bangdaibao.base.TitleActivity;
import com.solvara.bangdaibao.bean.Message;
import com.solvara.bangdaibao.db.MessageSQLiteDao;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.ScreenUtil;
import com.solvara.bangdaibao.view.swipe.SwipeMenu;
import com.solvara.bangdaibao.view.swipe.SwipeMenuCreator;
import com.solvara.bangdaibao.view.swipe.SwipeMenuItem;
import com.solvara.bangdaibao.view.swipe.SwipeMenuListView;

import java.util.List;

public class MessageActivity extends TitleActivity {

	private SwipeMenuListView mListView;

	private List<Message> msgList;
	
	private MessageAdapter msgAdapter;

	/**
	 * Index of the first visible row, recorded when scrolling stops; together with scrollTop it
	 * restores the position after a reload.
	 */
	private int topIndex;

	/**
	 * Top edge of the first child view in pixels, or 0 when the list has no children.
	 */
	private int scrollTop;

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The message travels as a Parcelable extra under "message", the key
			// MessageDetailActivity reads.
			Message message = msgList.get(position);
			Intent intent = new Intent(MessageActivity.this,
					MessageDetailActivity.class);
			intent.putExtra("message", message);
			startActivity(intent);
		};
	};
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// topIndex changes only when scrolling goes idle, while scrollTop changes on every
			// state change, so both describe the resting position once scrolling ends.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				topIndex = mListView.getFirstVisiblePosition();
			}
			View v = mListView.getChildAt(0);
			scrollTop = (v == null) ? 0 : v.getTop();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	SwipeMenuListView.OnMenuItemClickListener swipeListener = new SwipeMenuListView.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			switch (index) {
			// Index 0 is the only item initMenuItem adds, the delete button.
			case 0:
				MessageSQLiteDao msgDao = new MessageSQLiteDao(
						MessageActivity.this);
				// Deletes the row from the database first, then from the in-memory list, so the
				// adapter's redraw matches the stored data.
				msgDao.delete(msgList.get(position));
				msgList.remove(position);
				msgAdapter.notifyDataSetChanged();
				if (msgList.size() == 0) {
					// Once the last message is gone, all of the app's push notifications are
					// cleared as well.
					JPushInterface.clearAllNotifications(getApplicationContext());
				}
				break;
			}
			return false;
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			flushData();
		}
	};

	@Override
	public int getContentResId() {
		// A false result from the login check finishes the activity; the receiver is registered
		// either way, so onDestroy has a registration to remove.
		if(!PartnerUtil.goLoginIfNot(this)) {
			finish();
		}
		regReceiver();
		return R.layout.activity_mymessage;
	}

	@Override
	protected void initView() {
		super.initView();
		mListView = (SwipeMenuListView) findViewById(R.id.myMsgListView);
		mListView.setEmptyView(findViewById(R.id.tv_noMsg));
	}

	@Override
	protected void initData(Intent intent) {
		titleTv.setText("消息中心");
		setLeftBtnIcon(R.drawable.title_btn_back);
	}

	/**
	 * 初始化菜单
	 */
	private void initMenuItem() {
		// Every row gets one delete item, 90 dp wide, with the ic_delete icon on a red background.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem
						.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				deleteItem.setWidth(ScreenUtil.dp2px(
						MessageActivity.this, 90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		mListView.setMenuCreator(creator);
	}

	@Override
	protected void setListener() {
		leftBtn.setOnClickListener(this);
		mListView.setOnMenuItemClickListener(swipeListener);
		mListView.setOnItemClickListener(itemListener);
		mListView.setOnScrollListener(scrollListener);
	}

	@Override
	protected void viewClick(View v) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		flushData();
	}
	
	/**
	 * 数据刷新
	 */
	private void flushData() {
		MessageSQLiteDao msgDao = new MessageSQLiteDao(
				this);
		// Each reload queries all messages again and builds a fresh adapter and menu creator,
		// replacing the list object that the listeners read.
		msgList = msgDao.query();
		msgAdapter = new MessageAdapter(this, msgList);
		mListView.setAdapter(msgAdapter);
		initMenuItem();
		// Restores the position saved by scrollListener after the new adapter is set.
		mListView.setSelectionFromTop(topIndex, scrollTop);
		msgAdapter.notifyDataSetChanged();
	}

	private void regReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvara.bangdaibao.new.message");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
