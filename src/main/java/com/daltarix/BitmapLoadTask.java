/*
 * Downloads one URL on a worker thread, caches the bitmap in memory, then posts a LoadResultTask
 * to the loader's handler, even when the download gave null.
 */
package com.daltarix;

import android.graphics.Bitmap;

class BitmapLoadTask implements Runnable
{

	final ImageLoader loader;
	private final String url;

	BitmapLoadTask(ImageLoader loader, String url)
	{
		this.loader = loader;
		this.url = url;
	}

	@Override
	public void run()
	{
		try
		{
			Bitmap bitmap = loader.downloadBitmap(url);
			ImageSaver.getInstance().putMemoryBitmap(url, bitmap);
			loader.mainHandler.post(new LoadResultTask(this, bitmap, url));
		} catch (Exception e)
		{
		}
	}

}
