/*
 * Background job that reads one path's bitmap through ImageSaver and posts the result to the
 * detail view's UI thread through ImageLoadResultRunnable. Any exception leaves the bitmap null,
 * which is reported as a failure.
 */
package com.lanbetec.pocket.detail;

import android.graphics.Bitmap;

import com.daltarix.ImageSaver;

class ImageLoadRunnable implements Runnable {

	final ImageDetailView detailView;

	private final String imagePath;

	ImageLoadRunnable(ImageDetailView detailView, String imagePath) {
		this.detailView = detailView;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			bitmap = ImageSaver.getInstance().getBitmap(imagePath);
		} catch (Exception e) {
		}
		this.detailView.post(new ImageLoadResultRunnable(this, this.imagePath, bitmap));
	}

}
