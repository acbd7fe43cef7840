/*
 * Reruns fitImage when the posted task runs, by which time the view may have been laid out.
 */
package com.lanbetec.pocket.detail;

class ZoomResetTask implements Runnable
{
	final ZoomImageView view;
	
	ZoomResetTask(ZoomImageView view)
	{
		this.view = view;
	}
	
	@Override
	public void run() {
		view.fitImage();
	}
}
