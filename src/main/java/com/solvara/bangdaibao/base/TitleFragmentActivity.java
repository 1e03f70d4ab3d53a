/*
 * Provides a base screen whose title bar comes from one fixed layout and whose body is supplied by
 * each subclass through getContentResId. initView first looks up the title-bar widgets and then
 * inflates the subclass's content layout into the container. Clicks on the left or right button
 * are routed to leftBtnClick or rightBtnClick, and clicks on any other view go to the superclass
 * handler. Each button is made visible and given this screen as its click listener by the icon and
 * text setters.
 */
package com.solvara.bangdaibao.base;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvara.bangdaibao.R;

public abstract class TitleFragmentActivity extends BaseFragmentActivity {

    protected LinearLayout container;
    protected RelativeLayout titleBar;
    protected Button leftBtn;
    protected Button rightBtn;
    protected TextView titleTv;
    protected View splitLine;
    protected View content;

    /**
     * Declared final so that every subclass keeps the shared title frame and changes only the body
     * it returns from getContentResId.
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

        LayoutInflater inflater = getLayoutInflater();
        // Passing the container as parent with attachToRoot false applies the container's layout
        // params to the content view without attaching it. The addView call that follows does the
        // attaching; without it the content would never appear on screen.
        content = inflater.inflate(getContentResId(), container, false);
        container.addView(content);
    }

    public abstract int getContentResId();

    @Override
    public void onClick(View v) {
        // Routing is by view id, so only the two title buttons are handled here and every other
        // clicked view reaches super.onClick.
        if (R.id.leftBtn == v.getId()) {
            leftBtnClick(v);
        } else if (R.id.rightBtn == v.getId()) {
            rightBtnClick(v);
        } else {
            super.onClick(v);
        }
    }

    /**
     * By default the left button closes the screen; subclasses override this to do something else.
     */
    public void leftBtnClick(View v) {
        finish();
    }

    public void rightBtnClick(View v) {
    }

    public void setLeftBtnIcon(int resId) {
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its
        // minimum size first; without them the icon would draw with empty bounds.
        Drawable icon = getResources().getDrawable(resId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        leftBtn.setCompoundDrawables(icon, null, null, null);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
    }

    public void setRightBtnIcon(int resId) {
        Drawable icon = getResources().getDrawable(resId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        // The icon is placed in the start slot of the button, the same slot the left button uses.
        rightBtn.setCompoundDrawables(icon, null, null, null);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
    }

    public void setLeftBtnText(int resId) {
        setLeftBtnText(getString(resId));
    }

    /**
     * Setting text also shows the button and registers the click listener, so one call is enough
     * to make a button usable.
     */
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
