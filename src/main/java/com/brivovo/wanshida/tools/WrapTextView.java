package com.brivovo.wanshida.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that breaks lines at any character, so long unbroken text (links, Chinese mixed
 * with Latin) fills each line instead of wrapping at word boundaries.
 */
public class WrapTextView extends TextView {

	public WrapTextView(Context context) {
		super(context);
	}

	public WrapTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text == null) {
			super.setText(text, type);
			return;
		}
		// A zero-width space between characters lets a line break anywhere.
		StringBuilder sb = new StringBuilder(text.length() * 2);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			sb.append(c);
			if (c != '\n' && c != '\u200b' && i + 1 < text.length() && text.charAt(i + 1) != '\u200b') {
				sb.append('\u200b');
			}
		}
		super.setText(sb, type);
	}
}
