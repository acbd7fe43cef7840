/*
 * Runs on the loader's handler thread: reports the bitmap, or a failure when null, to the
 * listener, then frees the slot and dispatches the next URL.
 */
package com.daltarix;

import android.graphics.Bitmap;

class LoadResultTask implements Runnable
{

	final BitmapLoadTask task;
	private final Bitmap bitmap;
	private final String url;

	LoadResultTask(BitmapLoadTask loadTask, Bitmap bitmap, String url)
	{
		task = loadTask;
		this.bitmap = bitmap;
		this.url = url;
	}

	@Override
	public void run()
	{
		if (null != bitmap)
		{
			task.loader.listener.onImageLoaded(url, bitmap);
		} else
		{
			task.loader.listener.onLoadFailed(url);
		}
		task.loader.activeCount--;
		task.loader.dispatchNext();
	}
}
