package com.lanbetec.pocket.detail;

import android.graphics.Bitmap;

import com.daltarix.ImageSaver;

/**
 * Runs on the background loader. The result, null included, goes back to the UI thread through
 * post.
 */
class ImageLoadRunnable implements Runnable {

	final ImageDetailView detailView;

	private final String imagePath;

	ImageLoadRunnable(ImageDetailView detailView, String imagePath) {
		this.detailView = detailView;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = ImageSaver.getInstance().getBitmap(imagePath);
			this.detailView.post(new ImageLoadResultRunnable(this, this.imagePath, bitmap));
		} catch (Exception e) {
		}
	}

}
