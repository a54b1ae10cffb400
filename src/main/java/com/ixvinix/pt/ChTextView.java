package com.ixvinix.pt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for mixed Chinese text. StringFilter turns full-width brackets, colons and
 * exclamation marks into their half-width forms, so a line is not broken before them.
 */
public class ChTextView extends TextView {

	public ChTextView(Context context) {
		super(context);
	}

	public ChTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text == null ? null : StringFilter(text.toString()), type);
	}

	public static String StringFilter(String str) {
		if (str == null) {
			return null;
		}
		return str.replace('【', '[').replace('】', ']').replace('（', '(').replace('）', ')')
				.replace('：', ':').replace('！', '!').trim();
	}
}
