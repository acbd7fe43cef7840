package com.daltarix;

import android.graphics.Bitmap;

/**
 * Both callbacks run on the loader's mainHandler thread. onFailed covers non-200 responses,
 * network errors and undecodable data.
 */
public interface ImageLoadListener
{
	void onLoaded(String url, Bitmap bitmap);

	void onFailed(String url);
}
