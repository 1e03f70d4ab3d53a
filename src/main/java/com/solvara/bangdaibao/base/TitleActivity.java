/*
 * Gives activities a shared page_title layout with a title bar and a container that holds each
 * subclass's own layout. initView finds the bar's buttons, title and split line before adding the
 * content, so subclasses that override initView must call super first. Clicks on the two bar
 * buttons go to leftBtnClick and rightBtnClick, and every other click goes to viewClick. Each
 * setter makes its button visible and registers this activity as its listener.
 */
package com.solvara.bangdaibao.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvara.bangdaibao.R;

/** 带标题栏的Activity
 */
public abstract class TitleActivity extends BaseActivity {

	protected LinearLayout container;

	protected RelativeLayout titleBar;
	protected Button leftBtn, rightBtn;
	protected TextView titleTv;
	protected View content;
	protected View splitLine;

	/**
	 * Final so that every subclass uses the title layout; a subclass supplies its own layout
	 * through getContentResId instead.
	 */
	@Override
	public final int getLayoutResId() {
		return R.layout.page_title;
	}

	@Override
	protected void initView() {
		container = findViewBy(R.id.container);
		titleBar = findViewBy(R.id.titleBar);
		leftBtn = findViewBy(R.id.leftBtn);
		rightBtn = findViewBy(R.id.rightBtn);
		titleTv = findViewBy(R.id.titleTv);
		splitLine = findViewBy(R.id.splitLine);

		// Inflating against container with attachToRoot false gives content the container's layout
		// params. addView then attaches it after the views already in the container.
		content = getLayoutInflater().inflate(getContentResId(), container, false);
		container.addView(content);
	}

	/** content的布局layout */
	public abstract int getContentResId();

	@Override
	public void onClick(View v) {
		// 此处只需判断自定义的控件的点击事件ID，其它的统一放到父类中
		if (R.id.leftBtn == v.getId()) {
			leftBtnClick(v);
		} else if (R.id.rightBtn == v.getId()) {
			rightBtnClick(v);
		} else {
			super.onClick(v);
		}
	}

	public void leftBtnClick(View v) {
		// 默认左关闭当前页面
		finish();
	}

	/** 默认右按钮什么都不做 */
	public void rightBtnClick(View v) {
	}

	public void setLeftBtnIcon(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first. Without this step the drawable would keep empty bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		leftBtn.setCompoundDrawables(drawable, null, null, null);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
	}

	public void setRightBtnIcon(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The icon goes into the left drawable slot on the right button as well.
		rightBtn.setCompoundDrawables(drawable, null, null, null);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
	}

	public void setLeftBtnText(int resId) {
		setLeftBtnText(getString(resId));
	}

	public void setLeftBtnText(String text) {
		leftBtn.setText(text);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
	}

	public void setRightBtnText(int resId) {
		setRightBtnText(getString(resId));
	}

	public void setRightBtnText(String text) {
		rightBtn.setText(text);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
	}
}
