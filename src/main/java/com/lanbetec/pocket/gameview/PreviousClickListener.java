/*
 * Moves to the previous item, or shows a wait toast while loading is visible. At index 0 the tap
 * does nothing, so the index never goes below zero.
 */
package com.lanbetec.pocket.gameview;

import android.view.View;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

class PreviousClickListener implements View.OnClickListener {
	final ControlBar owner;
	
	PreviousClickListener(ControlBar owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if(owner.owner.loadingView != null && owner.owner.loadingView.getVisibility() == View.VISIBLE){
			HashUtil.showToast(R.string.please_waiting, -1);
		}else if(owner.owner.index > 0){
			owner.owner.loadItem(owner.owner.index - 1);
		}
	}
	
}
