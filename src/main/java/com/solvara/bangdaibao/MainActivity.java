package com.solvara.bangdaibao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solvara.bangdaibao.base.BaseFragmentActivity;
import com.solvara.bangdaibao.db.MessageSQLiteDao;
import com.solvara.bangdaibao.fragment.AccountFragment;
import com.solvara.bangdaibao.fragment.FragmentIndicator;
import com.solvara.bangdaibao.fragment.HomeFragment;
import com.solvara.bangdaibao.fragment.MoreFragment;
import com.solvara.bangdaibao.fragment.OrderFragment;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.PreferencesUtil;
import com.solvara.bangdaibao.util.VersionUtil;

/**
 * Main screen: home, order, account and contact tabs switched by the bottom indicator, and the
 * centre button that opens the order form.
 */
public class MainActivity extends BaseFragmentActivity implements FragmentIndicator.OnIndicateListener {

	private static final int[] CONTAINERS = { R.id.fragment_home, R.id.fragment_order,
			R.id.fragment_account, R.id.fragment_contactus };
	private Fragment[] fragments = new Fragment[CONTAINERS.length];
	private FragmentIndicator indicator;

	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showUnRead(true);
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initView() {
		indicator = findViewBy(R.id.indicator);
		showFragment(0);
	}

	@Override
	protected void initData(Intent intent) {
		showOrderList(intent);
		registerReceiver(msgReceiver, new IntentFilter("com.solvara.bangdaibao.new.message"));
		VersionUtil.checkUpdate(true, this);
		if (PartnerUtil.isLogin(this)) {
			PartnerUtil.refreshPartnerInfo(this);
		}
	}

	@Override
	protected void setListener() {
		indicator.setOnIndicateListener(this);
		findViewById(R.id.Btn_placeOrder).setOnClickListener(this);
	}

	@Override
	protected void viewClick(View v) {
		if (v.getId() == R.id.Btn_placeOrder && PartnerUtil.goLoginIfNot(this)) {
			startActivity(new Intent(this, PlaceOrderActivity.class));
		}
	}

	@Override
	public void onIndicate(View view, int index) {
		showFragment(index);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showOrderList(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showUnRead(new MessageSQLiteDao(this).hasUnRead(PreferencesUtil.getOrderSn(this)) > 0);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	private void showOrderList(Intent intent) {
		if ("bdb.intent.action.ORDER_LIST".equals(intent.getAction())) {
			showFragment(1);
			FragmentIndicator.setIndicator(1);
		}
	}

	private void showUnRead(boolean unRead) {
		indicator.setHasUnRead(unRead);
		FragmentIndicator.changeMsgIndicator(unRead);
	}

	private void showFragment(int index) {
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				ft.hide(fragment);
			}
		}
		if (fragments[index] == null) {
			fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new OrderFragment()
					: index == 2 ? new AccountFragment() : new MoreFragment();
			ft.add(CONTAINERS[index], fragments[index]);
		} else {
			ft.show(fragments[index]);
		}
		ft.commit();
	}
}
