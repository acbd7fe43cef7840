/*
 * Keeps a popup menu and a page-number label at the bottom centre and switches between them with
 * 500 ms slides. The hidden flag turns repeated hide or show calls into no-ops. Hiding reveals the
 * label and slides the menu down, and MenuAnimationListener sets the menu GONE when the slide
 * ends. Clicking the label calls showMenu.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.animepocket.lifes.R;

public class BottomMenuPanel extends FrameLayout
{	
	PopupMenuView menuPanel;
	private PageIndexLabel hideButton;
	private boolean hidden;
	
	public void hideMenu()
	{
		if (!hidden) {
			hidden = true;
			hideButton.setVisibility(View.VISIBLE);
			// Moves the menu down by its current height, so it slides fully out below its own
			// position.
			Animation animation = new TranslateAnimation(0, 0, 0, menuPanel.getHeight());
			animation.setDuration(500);
			animation.setAnimationListener(new MenuAnimationListener(this));
			menuPanel.clearAnimation();
			menuPanel.startAnimation(animation);
		}
	}
	
	public void showMenu()
	{
		if(hidden)
		{
			hidden = false;
			// The menu must be visible before animating, since the end of a hide left it GONE.
			menuPanel.setVisibility(View.VISIBLE);
			Animation animation = new TranslateAnimation(0, 0, menuPanel.getHeight(), 0);
			animation.setDuration(500);
			menuPanel.clearAnimation();
			menuPanel.startAnimation(animation);
		}
	}
	
	public BottomMenuPanel(Context context) 
	{
		super(context);
		LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		menuParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		
		hideButton = new PageIndexLabel(this, context, R.drawable.bottom_hidemenu);
		hideButton.setLayoutParams(menuParams);
		hideButton.setVisibility(View.GONE);
		hideButton.setOnClickListener(new MenuToggleListener(this));
		this.addView(hideButton);
		
		menuPanel = new PopupMenuView(this, context);
		menuPanel.setLayoutParams(menuParams);
		this.addView(menuPanel);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
	
	public void setNewestClickListener(OnClickListener listener)
	{
		this.menuPanel.setNewestListener(listener);
	}
	
	public void setPageIndex(int index)
	{
		// Turns the zero-based index into one-based text, so index 0 shows "1".
		this.hideButton.setPageText(index+1+"");
	}
	
	public void setPopularClickListener(OnClickListener listener)
	{
		this.menuPanel.setPopularListener(listener);
	}
}
