/*
 * TextView that always uses the font/textfont.ttf asset. Every constructor loads it, so the font
 * applies whether the view is built in code or from layout XML.
 */
package com.cyrero.nxlauncher;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IdcTextView extends TextView {
	private Typeface tfs;
	private Context c;

	public IdcTextView(Context c) {
		super(c);
		this.c = c;
		tfs = Typeface.createFromAsset(c.getAssets(), "font/textfont.ttf");
		setTypeface(tfs);
	}

	public IdcTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		c = context;
		tfs = Typeface.createFromAsset(c.getAssets(), "font/textfont.ttf");
		setTypeface(tfs);
	}

	public IdcTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		c = context;
		tfs = Typeface.createFromAsset(c.getAssets(), "font/textfont.ttf");
		setTypeface(tfs);
	}

	/**
	 * Bold reuses the same typeface with the BOLD style, and false returns to its plain style.
	 */
	void setBold(boolean b) {
		if (b) {
			setTypeface(tfs, Typeface.BOLD);
		} else {
			setTypeface(tfs);
		}

	}
}
