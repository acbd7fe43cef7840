/*
 * Handles the fetched top list. It always hides the loading view first. A non-empty list is
 * appended to imageList and the item at the current index is loaded; a null or empty list only
 * shows a network error toast.
 */
package com.lanbetec.pocket.gameview;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

import java.util.List;

class ShowHistoryTask implements Runnable {
	private final List history;
	final LoadHistoryTask owner;
	
	ShowHistoryTask(LoadHistoryTask owner, List history){
		this.owner = owner;
		this.history = history;
	}
	public void run() {
		owner.owner.hideLoading();
		if(history != null && history.size() > 0){
			owner.owner.imageList.addAll(history);
			owner.owner.loadItem(owner.owner.index);
		}else{
			HashUtil.showToast(R.string.network_error, R.drawable.error);
		}
	}
}
