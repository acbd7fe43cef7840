/*
 * When the hide slide ends, sets the menu GONE, because an animation moves only the drawing and
 * the view would otherwise reappear in place.
 */
package com.lanbetec.pocket.detail;

import android.view.View;
import android.view.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener
{
	final BottomMenuPanel menu;
	
	MenuAnimationListener(BottomMenuPanel menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) 
	{
		menu.menuPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}
	
}
