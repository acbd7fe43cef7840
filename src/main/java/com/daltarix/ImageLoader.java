/*
 * Loads remote images with a cap on concurrent downloads. loadBitmap answers from the ImageSaver
 * cache when it can, otherwise queues the URL; dispatchNext starts a BitmapLoadTask whenever a
 * slot is free, and each LoadResultTask reports to the listener, frees its slot and dispatches
 * again. The mainHandler binds to the thread constructing the loader, which then receives every
 * callback. setListener must be called before the first result arrives, because results are
 * delivered through the listener unchecked.
 */
package com.daltarix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageLoader
{
	ImageLoadListener listener;
	private int maxHeight = 1280;
	private int maxWidth = 1280;
	private int maxThreads;
	int activeCount = 0;

	/**
	 * URLs waiting for a slot, in arrival order; once dispatched a URL leaves this list, so
	 * cancelLoad only affects loads not yet started.
	 */
	private List pendingUrls = new ArrayList();

	final Handler mainHandler = new Handler();

	public ImageLoader(int maxThreads)
	{
		this.maxThreads = maxThreads;
	}

	/**
	 * A first pass reads only the bounds, then the sample size grows by powers of two: 5000x3000
	 * with the 1280 limit tries 1 and 2, stopping at 4 (1250x750). The decoded bitmap is also
	 * written to the disk cache.
	 */
	private Bitmap decodeSampled(String url, InputStream input)
	{
		int scaleSize = 1;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		byte[] stream = readBytes(input);
		if (null == stream)
		{
			return null;
		}

		BitmapFactory.decodeByteArray(stream, 0, stream.length, options);
		int thisWidth = options.outWidth;
		int thisHeight = options.outHeight;
		// Double the sample size until the image fits within maxWidth x maxHeight
		while (thisWidth / scaleSize > maxWidth || thisHeight / scaleSize > maxHeight)
		{
			scaleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = scaleSize;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeByteArray(stream, 0, stream.length, options);
		
		if (null != bitmap)
		{
			ImageSaver.getInstance().saveImage(url, bitmap);
		}
		return bitmap;
	}

	final void dispatchNext()
	{
		// Starts at most one load per call; it runs after each enqueue and each finished load, so
		// slots refill one at a time.
		if (activeCount < maxThreads && !pendingUrls.isEmpty())
		{
			activeCount++;
			String url = (String) pendingUrls.remove(0);
			BackgroundLoader.getInstance().execute(new BitmapLoadTask(this, url));
		}
	}

	final Bitmap downloadBitmap(String urlStr)
	{
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try
		{
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			conn.connect();
			// Any other status leaves the bitmap null, which the listener sees as onLoadFailed.
			if (conn.getResponseCode() == 200)
			{
				InputStream inputStream = conn.getInputStream();
				bitmap = decodeSampled(urlStr, inputStream);
				ImageSaver.getInstance().saveImage(urlStr, bitmap);
				inputStream.close();
			}
		} catch (Exception e)
		{
		} finally
		{
			if (null != conn)
			{
				conn.disconnect();
			}
		}

		return bitmap;
	}

	public void setListener(ImageLoadListener listener)
	{
		this.listener = listener;
	}

	public void cancelLoad(String url)
	{
		pendingUrls.remove(url);
	}

	public void cancelLoads(List urls)
	{
		for (Iterator iter = urls.iterator(); iter.hasNext();)
		{
			String url = (String) iter.next();
			pendingUrls.remove(url);
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks and closes it.
	 */
	public byte[] readBytes(InputStream inputBuffer)
	{
		ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
		int data;
		byte[] buffer = new byte[1024];
		try
		{
			data = inputBuffer.read(buffer);
			while (data != -1)
			{
				outputBuffer.write(buffer, 0, data);
				data = inputBuffer.read(buffer);
			}
			outputBuffer.close();
			inputBuffer.close();
		} catch (IOException e)
		{
			// A read error gives null, so a cut-off download is not decoded as an image.
			return null;
		}
		return outputBuffer.toByteArray();
	}

	public void enqueue(String url)
	{
		// A URL already pending is ignored, but one already downloading has left the list and can
		// be queued again.
		if (!pendingUrls.contains(url))
		{
			pendingUrls.add(url);
			dispatchNext();
		}
	}

	/**
	 * Returns the cached bitmap at once; on a miss it returns null and the result arrives later
	 * through the listener.
	 */
	public Bitmap loadBitmap(String url)
	{
		Bitmap bmp = ImageSaver.getInstance().getBitmap(url);
		if (null == bmp)
		{
			enqueue(url);
		}
		return bmp;
	}
}
