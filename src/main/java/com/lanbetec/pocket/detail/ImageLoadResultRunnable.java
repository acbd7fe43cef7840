/*
 * Runs on the UI thread with the result of one background image read. It first clears loadingImage
 * so a new load can start. If the shown item changed meanwhile, it drops this result and loads the
 * new item's image; otherwise it reports success or failure for the path.
 */
package com.lanbetec.pocket.detail;

import android.graphics.Bitmap;

class ImageLoadResultRunnable implements Runnable {

	final ImageLoadRunnable loader;

	private final String imagePath;

	private final Bitmap bitmap;

	ImageLoadResultRunnable(ImageLoadRunnable loader, String imagePath,
			Bitmap bitmap) {
		this.loader = loader;
		this.imagePath = imagePath;
		this.bitmap = bitmap;
	}

	public void run() {
		this.loader.detailView.loadingImage = false;
		// The shown item changed meanwhile: load the image of the current one instead
		if (this.loader.detailView.currentItem != null
				&& !this.imagePath.equals(this.loader.detailView.currentItem.elementUrl)) {
			this.loader.detailView.loadInBackground(this.loader.detailView.currentItem.elementUrl);
		} else if (this.bitmap != null) {
			this.loader.detailView.onImageLoaded(this.imagePath, this.bitmap);
		} else {
			this.loader.detailView.onLoadFailed(this.imagePath);
		}
	}

}
