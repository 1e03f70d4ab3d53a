package com.solvara.bangdaibao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView for long message text with its own size in pixels, line spacing and letter spacing.
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMYTextSize(float px) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}

	public void setMYLineSpacing(float multiplier) {
		setLineSpacing(0, multiplier);
	}

	/** Extra space between letters, in pixels. */
	public void setSpacing(float px) {
		setLetterSpacing(px / getTextSize());
	}
}
