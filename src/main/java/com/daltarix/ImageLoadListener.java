package com.daltarix;

import android.graphics.Bitmap;

/**
 * Both callbacks run on the loader's mainHandler thread. onLoadFailed covers non-200 responses,
 * network errors and undecodable data.
 */
public interface ImageLoadListener
{
	void onImageLoaded(String url, Bitmap bitmap);

	void onLoadFailed(String url);
}
