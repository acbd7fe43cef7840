/*
 * Applies a page fetch result on the posted side. A non-empty list is appended, the adapter
 * refreshed and the sort menu hidden. An empty list changes nothing. Null shows a network error
 * toast, plus the reload view when nothing is loaded yet. Loading is hidden in every case.
 */
package com.lanbetec.pocket.detail;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

import java.util.List;

class PageLoadResultTask implements Runnable
{
	final PageLoadTask task;
	private final List results;
	
	PageLoadResultTask(PageLoadTask task, List results)
	{
		this.task = task;
		this.results = results;
	}
	
	@Override
	public void run() {
		if (results != null) {
			if (results.size() > 0) {
				task.owner.dataSource.addAll(results);
				task.owner.adapter.notifyDataSetChanged();
				task.owner.sortBar.hideMenu();
			}
		} else {
			if (task.owner.dataSource.size() == 0) {
				task.owner.showReload();
			}
			
			HashUtil.showToast(R.string.network_error, R.drawable.error);
		}
		
		task.owner.hideLoading();
	}
}
