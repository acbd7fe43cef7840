/*
 * Fetches one page of the image list for the gallery's query and sort choice. It records the page
 * when results come back, or sets busy when the page is empty. It then clears loadingPage and
 * posts the result unless cancelled.
 */
package com.lanbetec.pocket.detail;

import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.api.ApiClient;

import java.util.List;

class PageLoadTask implements Runnable
{
	final GalleryView owner;
	
	private boolean cancelled;
	private int page;
	
	public PageLoadTask(GalleryView owner, int page)
	{
		this.owner = owner;
		this.cancelled = false;
		this.page = page;
	}
	
	/**
	 * Only stops the result from being posted, while the fetch and the gallery field updates still
	 * happen.
	 */
	public void cancel()
	{
		cancelled = true;
	}
	
	@Override
	public void run() {
		List result = ApiClient.getInstance().getImageList(owner.query, "2small", owner.popularSelected, page);
		if (result != null) {
			if (result.size() > 0) {
				owner.page = page;
			} else {
				owner.busy = true;
			}
		}
		
		owner.loadingPage = false;
		if (!cancelled) {
			TaskExecutor.getInstance().post(new PageLoadResultTask(this, result));
		}
	}
}
