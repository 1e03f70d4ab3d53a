/*
 * Base activity that fixes the setup order. The layout from getLayoutResId is set first, then
 * initView finds views, initData reads the launching Intent, and setListener wires events last. It
 * implements OnClickListener itself, so subclasses can pass this to their views and handle every
 * click in viewClick. It also adds toast and generic view-lookup helpers.
 */
package com.solvara.bangdaibao.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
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
		showToast(getString(msgId));
	}

	protected void showToast(String text) {
		showToast(text, 0);
	}

	protected void showToast(int msgId, int type) {
		showToast(getString(msgId), type);
	}

	/**
	 * A type of zero or less falls back to LENGTH_SHORT. Any other value is passed to Toast as the
	 * duration, for example Toast.LENGTH_LONG, which is 1.
	 */
	protected void showToast(String text, int type) {
		if (type <= 0) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, text, type).show();
		}
	}

	/** 此处无需强转,系统会自动转换 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewBy(int id) {
		// The cast is unchecked, so a wrong target type fails with ClassCastException where the
		// result is assigned.
		return (T) findViewById(id);
	}

}
