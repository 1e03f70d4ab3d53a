/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutResId into layout, and
 * onActivityCreated runs afterwards, once the view exists. It calls initView, then initData with
 * the arguments bundle, then setListener, in that order. Clicks on views that use this fragment as
 * their listener reach viewClick.
 */
package com.solvara.bangdaibao.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected View layout;
	protected Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so that the toast helper and subclasses have the host activity as a Context.
		this.activity = activity;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		layout = inflater.inflate(getLayoutResId(), container, false);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// getArguments is null when the fragment was created without arguments, so initData must
		// handle a null bundle.
		initData(getArguments());
		setListener();
	}

	/** 获取布局文件的资源ID */
	public abstract int getLayoutResId();

	/** 初始化View */
	protected abstract void initView();

	/** 初始化数据 */
	protected abstract void initData(Bundle bundle);

	/** 设置监听事件 */
	protected abstract void setListener();

	@Override
	public void onClick(View v) {
		viewClick(v);
	}

	/** 点击事件处理  */
	protected abstract void viewClick(View v);

	protected void showToast(int msgId) {
		showToast(getString(msgId));
	}

	protected void showToast(String text) {
		// Unlike BaseActivity, the default duration here is long.
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	/** 此处无需强转,系统会自动转换 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewBy(int id) {
		// Searches only the inflated layout. It returns null for ids outside that layout and
		// throws if called before onCreateView has set layout.
		return (T) layout.findViewById(id);
	}

	
}
