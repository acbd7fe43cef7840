/*
 * Double tap zooms 2.5× around the tap point until the scale exceeds 5, then resets to the fitted
 * matrix: from scale 1 that goes 2.5, 6.25, then back.
 */
package com.lanbetec.pocket.detail;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	final ZoomImageView view;
	
	DoubleTapListener(ZoomImageView view)
	{
		this.view = view;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		float[] values = new float[9];
		view.matrix.getValues(values);
		if (values[Matrix.MSCALE_X] > 5.0f) {
			view.matrix.set(view.initialMatrix);
		} else {
			view.matrix.postScale(2.5f, 2.5f, e.getX(), e.getY());
		}
		// Syncs the snapshot so the next drag starts from this matrix.
		view.savedMatrix.set(view.matrix);
		view.setImageMatrix(view.matrix);
		return false;
	}
}
