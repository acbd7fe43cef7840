/*
 * Moves to the next item unless the loading view is showing, in which case it shows a wait toast
 * instead. There is no upper bound check here; loadItem leaves everything as it was when imageList
 * has no item at index + 1.
 */
package com.lanbetec.pocket.gameview;

import android.view.View;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

class NextClickListener implements View.OnClickListener {
	final ControlBar owner;
	
	NextClickListener(ControlBar owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if(owner.owner.loadingView != null && owner.owner.loadingView.getVisibility() == View.VISIBLE){
			HashUtil.showToast(R.string.please_waiting, -1);
		}else{
			owner.owner.loadItem(owner.owner.index + 1);
		}
	}
	
}
