/*
 * Lays out the bottom menu as a background image with a down arrow near the top centre that hides
 * the menu, a popular icon at bottom left and a newest icon at bottom right. Each icon's click
 * listener reads the matching field here at click time, so setPopularListener and
 * setNewestListener work whether called before or after the menu is shown. Children are added in
 * order, so the arrow and icons draw over the background.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

class PopupMenuView extends FrameLayout
{
	final BottomMenuPanel owner;
	/**
	 * Both start null, and the click listeners skip the call while a field is still null.
	 */
	OnClickListener popularListener = null, newestListener = null;
		
	public PopupMenuView(BottomMenuPanel owner, Context context) {
		super(context);
		this.owner = owner;
		final LayoutParams MENUPANEL_PARAMS = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		MENUPANEL_PARAMS.gravity = Gravity.BOTTOM;
		
		 LayoutParams LABEL_PARAMS, TOGGLE_PARAMS, ICON_PARAMS;
		 
		 ImageView bgPanel = new ImageView(context);
		 // Taps that land between the icons stop at this background image.
		 bgPanel.setOnClickListener(new PopupMenuClickListener(this));
		 bgPanel.setLayoutParams(MENUPANEL_PARAMS);
		 bgPanel.setBackgroundResource(R.drawable.bottom_menu);
		 this.addView(bgPanel);
		 
		 ImageView hide = new ImageView(context);
		 TOGGLE_PARAMS = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 // Each child gets its own params object, so margins set for one never move another.
		 TOGGLE_PARAMS.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		 TOGGLE_PARAMS.topMargin = HashUtil.dpToPx(5.5F);
		 hide.setBackgroundResource(R.drawable.arrow_south);
		 hide.setLayoutParams(TOGGLE_PARAMS);
		 hide.setOnClickListener(new ArrowClickListener(this));
		 this.addView(hide);	
		 
		 ImageView popular = new ImageView(context);
		 LABEL_PARAMS = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 LABEL_PARAMS.gravity = Gravity.BOTTOM|Gravity.LEFT;
		 LABEL_PARAMS.bottomMargin = HashUtil.dpToPx(3.5F);
		 LABEL_PARAMS.leftMargin = HashUtil.dpToPx(12.5F);
		 popular.setBackgroundResource(R.drawable.popular);
		 popular.setLayoutParams(LABEL_PARAMS);
		 popular.setOnClickListener(new PopularClickListener(this));
		 this.addView(popular);	
		 
		 ImageView latest = new ImageView(context);
		 ICON_PARAMS = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 ICON_PARAMS.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		 ICON_PARAMS.bottomMargin = HashUtil.dpToPx(3.5F);
		 ICON_PARAMS.rightMargin = HashUtil.dpToPx(8.5F);
		 latest.setBackgroundResource(R.drawable.newest);
		 latest.setLayoutParams(ICON_PARAMS);
		 latest.setOnClickListener(new NewestClickListener(this));
		 this.addView(latest);	
	}
	
	public void setPopularListener(OnClickListener popularListener) 
	{
		this.popularListener = popularListener;
	}
	
	public void setNewestListener(OnClickListener newestListener) 
	{
		this.newestListener = newestListener;
	}
}
