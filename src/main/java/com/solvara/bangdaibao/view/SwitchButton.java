package com.solvara.bangdaibao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.solvara.bangdaibao.R;

/**
 * On/off switch drawn from the frame, state, mask and slider drawables of its layout attributes;
 * the slider stands at the right when checked. A tap toggles it.
 */
public class SwitchButton extends CompoundButton {

	private Drawable frame, state, mask, slider;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		frame = a.getDrawable(R.styleable.SwitchButton_frameDrawable);
		state = a.getDrawable(R.styleable.SwitchButton_stateDrawable);
		mask = a.getDrawable(R.styleable.SwitchButton_stateMaskDrawable);
		slider = a.getDrawable(R.styleable.SwitchButton_sliderDrawable);
		a.recycle();
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(frame.getIntrinsicWidth(), frame.getIntrinsicHeight());
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (state != null) {
			state.setState(getDrawableState());
			slider.setState(getDrawableState());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		mask.setBounds(0, 0, w, h);
		mask.draw(canvas);
		state.setBounds(0, 0, w, h);
		state.setAlpha(isChecked() ? 255 : 0);
		state.draw(canvas);
		frame.setBounds(0, 0, w, h);
		frame.draw(canvas);
		int sw = slider.getIntrinsicWidth();
		int left = isChecked() ? w - sw : 0;
		slider.setBounds(left, 0, left + sw, h);
		slider.draw(canvas);
	}
}
