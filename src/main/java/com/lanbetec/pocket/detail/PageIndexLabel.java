/*
 * A bottom-aligned text label on a drawable background that shows the page text. Clicks are set on
 * the inner label, so only the label's own area responds, not the whole frame.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

class PageIndexLabel extends FrameLayout
{
	private TextView label;
	final BottomMenuPanel owner;
	
	public PageIndexLabel(BottomMenuPanel owner, Context context, int bgRes) 
	{
		super(context);
		this.owner = owner;
		LayoutParams LABEL_PARAMS = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LABEL_PARAMS.gravity = Gravity.BOTTOM;
		
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setLayoutParams(LABEL_PARAMS);
		label.setBackgroundResource(bgRes);
		this.addView(label);
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		label.setOnClickListener(listener);
	}
	
	public void setPageText(String text)
	{
		this.label.setText(text);
	}
}
