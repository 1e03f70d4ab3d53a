/*
 * Uses the same setup order as BaseActivity on a support FragmentActivity, and also stores the
 * support FragmentManager in fm. Clicks on views that use this activity as their listener go to
 * viewClick. Toasts shown here always use the long duration.
 */
package com.solvara.bangdaibao.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	protected FragmentManager fm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		// fm is assigned before initView, so subclasses can add or find fragments during view and
		// data setup.
		fm = getSupportFragmentManager();
		initView();
		initData(getIntent());
		setListener();
	}

	/** 获取布局文件的资源ID */
	public abstract int getLayoutResId();

	/** 初始化View */
	protected abstract void initView();

	/** 初始化数据 */
	protected abstract void initData(Intent intent);

	/** 设置监听事件 */
	protected abstract void setListener();

	@Override
	public void onClick(View v) {
		viewClick(v);
	}

	/** 点击事件统一处理 */
	protected abstract void viewClick(View v);

	protected void showToast(int msgId) {
		this.showToast(getString(msgId));
	}

	protected void showToast(String text) {
		// Always uses LENGTH_LONG, since this class has no duration parameter.
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/** 此处无需强转,系统会自动转换 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewBy(int id) {
		// Unchecked cast: a wrong target type fails with ClassCastException at the assignment.
		return (T) findViewById(id);
	}

}
