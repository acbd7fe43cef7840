/*
 * Builds a horizontal bar with a 36 dp left icon button, a single-line centred title and a
 * right-hand control. The title's weight of 1 lets it take the width the two ends leave. The two
 * constructors differ only in that right control, which is an IconButton from a drawable or a text
 * label. The setters reach the title, the left button and whichever right control was built
 * through the fields kept here.
 */
package com.lanbetec.pocket.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

public class ActionBar extends LinearLayout 
{
	private TextView centerText;
	/**
	 * Holds an IconButton or a TextView depending on the constructor, so only View methods are
	 * called on it.
	 */
	private View rightButton;
	private IconButton iconButton;
	
	public ActionBar(Context context, String centerText, int leftIconResId, int rightIconResId)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.drawable.control_bg);
		
		// Both icon buttons share this one params object, so a later change to it affects the left
		// and right buttons alike.
		final LinearLayout.LayoutParams ICON_PARAMS = new LinearLayout.LayoutParams(HashUtil.dpToPx(36.0F), HashUtil.dpToPx(36.0F));
		ICON_PARAMS.gravity = Gravity.CENTER;
		
		iconButton = new IconButton(context, leftIconResId);
		iconButton.setLayoutParams(ICON_PARAMS);
		this.addView(iconButton);
		
		final LinearLayout.LayoutParams ACTIONBAR_PARAMS = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ACTIONBAR_PARAMS.gravity = Gravity.CENTER;
		ACTIONBAR_PARAMS.weight = 1;
		
		this.centerText = new TextView(context);
		this.centerText.setTextSize(16);
		this.centerText.setTextColor(Color.DKGRAY);
		this.centerText.setGravity(Gravity.CENTER);
		this.centerText.setSingleLine();
		this.centerText.setLayoutParams(ACTIONBAR_PARAMS);
		this.centerText.setText(centerText);
		
		this.addView(this.centerText);

		IconButton right = new IconButton(context, rightIconResId);
		right.setLayoutParams(ICON_PARAMS);
		this.addView(right);
		this.rightButton = right;
	}
	
	public ActionBar(Context context, String centerText, int leftIconResId, String rightText)
	{
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setBackgroundResource(R.drawable.control_bg);
		
		final LinearLayout.LayoutParams ICON_PARAMS = new LinearLayout.LayoutParams(HashUtil.dpToPx(36.0F), HashUtil.dpToPx(36.0F));
		ICON_PARAMS.gravity = Gravity.CENTER;
		
		iconButton = new IconButton(context, leftIconResId);
		iconButton.setLayoutParams(ICON_PARAMS);
		this.addView(iconButton);
		
		final LinearLayout.LayoutParams ACTIONBAR_PARAMS = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ACTIONBAR_PARAMS.gravity = Gravity.CENTER;
		ACTIONBAR_PARAMS.weight = 1;
		
		this.centerText = new TextView(context);
		this.centerText.setTextSize(16);
		this.centerText.setTextColor(Color.DKGRAY);
		this.centerText.setGravity(Gravity.CENTER);
		this.centerText.setSingleLine();
		this.centerText.setLayoutParams(ACTIONBAR_PARAMS);
		this.centerText.setText(centerText);
		
		this.addView(this.centerText);

		TextView rightBtn = new TextView(context);
		// Only the height is fixed at 36 dp, so the label widens with its text, and the 8 dp
		// margin keeps it off the bar's right edge.
		LinearLayout.LayoutParams TEXT_PARAMS = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, HashUtil.dpToPx(36.0F));
		TEXT_PARAMS.gravity = Gravity.CENTER;
		TEXT_PARAMS.rightMargin = HashUtil.dpToPx(8.0F);
		rightBtn.setLayoutParams(TEXT_PARAMS);
		rightBtn.setTextSize(16);
		rightBtn.setSingleLine();
		rightBtn.setGravity(Gravity.CENTER);
		rightBtn.setTextColor(0xFFFC9840);
		rightBtn.setText(rightText);
		this.rightButton = rightBtn;
		this.addView(this.rightButton);
	}
	
	/**
	 * Returning true for every event stops touches on the bar from reaching views beneath it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) 
	{
		super.onTouchEvent(evt);
		return true;
	}
	
	public void setCenterText(int resId)
	{
		this.centerText.setText(resId);
	}
	
	public void setCenterText(String text)
	{
		this.centerText.setText(text);
	}
	
	public void setLeftBtnBackgroundRes(int resId)
	{
		// IconButton overrides setBackgroundResource to change its icon image, so this swaps the
		// left icon rather than the frame's background.
		iconButton.setBackgroundResource(resId);
	}
	
	public void setLeftBtnClickListener(OnClickListener listener)
	{
		iconButton.setOnClickListener(listener);
	}
	
	public void setRightBtnClickListener(OnClickListener listener)
	{
		// For an IconButton the listener lands on its inner overlay button, and for the text label
		// it is set on the label itself.
		rightButton.setOnClickListener(listener);
	}
}
