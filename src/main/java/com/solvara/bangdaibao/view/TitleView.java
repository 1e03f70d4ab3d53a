package com.solvara.bangdaibao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvara.bangdaibao.R;

/**
 * Title bar declared in layouts: a title and left and right buttons, hidden until set.
 */
public class TitleView extends RelativeLayout {

	public interface OnLeftButtonClickListener {
		void onClick(View button);
	}

	public interface OnRightButtonClickListener {
		void onClick(View button);
	}

	private Button leftBtn, rightBtn;
	private TextView titleText;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title_view, this);
		leftBtn = (Button) findViewById(R.id.left_btn);
		rightBtn = (Button) findViewById(R.id.right_btn);
		titleText = (TextView) findViewById(R.id.title_text);
	}

	public void setTitle(int resId) {
		titleText.setText(resId);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setTitleColor(int color) {
		titleText.setTextColor(color);
	}

	public void setLeftButton(int drawableId, final OnLeftButtonClickListener listener) {
		setIcon(leftBtn, drawableId);
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
	}

	public void setRightButton(int drawableId, final OnRightButtonClickListener listener) {
		setIcon(rightBtn, drawableId);
		setRightListener(listener);
	}

	public void setRightButton(String text, final OnRightButtonClickListener listener) {
		rightBtn.setText(text);
		rightBtn.setVisibility(View.VISIBLE);
		setRightListener(listener);
	}

	private void setRightListener(final OnRightButtonClickListener listener) {
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
	}

	private void setIcon(Button button, int drawableId) {
		Drawable drawable = getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		button.setCompoundDrawables(drawable, null, null, null);
		button.setVisibility(View.VISIBLE);
	}
}
