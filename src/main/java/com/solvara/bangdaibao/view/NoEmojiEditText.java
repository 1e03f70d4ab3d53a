package com.solvara.bangdaibao.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that refuses emoji: typed or pasted emoji are dropped and the listener is told.
 */
public class NoEmojiEditText extends EditText {

	public interface OnEmojiListener {
		void onEmoji();
	}

	private OnEmojiListener listener;

	public NoEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				boolean emoji = false;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					int type = Character.getType(c);
					if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
						emoji = true;
					} else {
						kept.append(c);
					}
				}
				if (!emoji) {
					return null;
				}
				if (listener != null) {
					listener.onEmoji();
				}
				return kept;
			}
		} });
	}

	public void setOnEmojiListener(OnEmojiListener listener) {
		this.listener = listener;
	}
}
