/*
 * Shows a bitmap with ScaleType.MATRIX and supports one-finger panning, two-finger pinching and
 * double-tap zoom. matrix is what is shown, savedMatrix is the snapshot a gesture works from, and
 * initialMatrix is the fitted state a double tap returns to. setImageBitmap records the size and
 * calls fitImage, which retries through ZoomResetTask until the view has a size. Every touch event
 * updates matrix, passes it through clampScale and applies it, and then feeds the gesture
 * detector.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView
{
	private static final int MODE_NOTHING = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;

	Matrix matrix;
	Matrix savedMatrix;
	Matrix initialMatrix;
	private GestureDetector gestureDetector;
	private int touchMode = MODE_NOTHING;
	private float imageWidth, imageHeight;

	private PointF lastTouch = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Overwritten on each second-finger down, and zoom mode starts only when that spacing exceeds
	 * 10 px.
	 */
	private float startSpacing = 1.0f;
	/**
	 * Width ratio of view to image, used as the lower scale bound while pinching.
	 */
	private float fitScale;

	
	public ZoomImageView(Context context) {
		super(context);

		this.setBackgroundColor(Color.WHITE);

		gestureDetector = new GestureDetector(getContext(),
				new DoubleTapListener(this));

		savedMatrix = new Matrix();
		matrix = new Matrix();
		initialMatrix = new Matrix();

		this.setScaleType(ScaleType.MATRIX);
	}
	
	final void fitImage() {
		int h = this.getHeight();
		int w = this.getWidth();

		if (h != 0 && w != 0) {
			float imageScaleY = (float) this.getHeight() / (float) imageHeight;
			float imageScaleX = (float) this.getWidth() / (float) imageWidth;

			if (matrix != null)
				matrix.reset();

			// New matrix objects replace the old ones, and DoubleTapListener reads the fields on
			// each tap, so it sees these.
			savedMatrix = new Matrix();
			matrix = new Matrix();
			initialMatrix = new Matrix();

			fitScale = imageScaleX;

			// Uses the larger ratio so the image covers the view: view 400×800 and image 800×800
			// give ratioY 1.0 and ratioX 0.5, so the scale is 1.0.
			if (imageScaleY < imageScaleX) {
				matrix.postScale(imageScaleX, imageScaleX);
			} else {
				matrix.postScale(imageScaleY, imageScaleY);
			}

			// Must come before centerImage, which reads the applied matrix back through
			// getImageMatrix.
			setImageMatrix(matrix);
			centerImage();

			// The snapshots are taken after centring, so a double-tap reset returns to the centred
			// fit.
			savedMatrix.set(matrix);
			initialMatrix.set(matrix);
		} else {
			Log.i("VERNUS", "need read rect again");
			post(new ZoomResetTask(this));
		}
	}
	
	private void setMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private void dragImage(MotionEvent event) {
		// savedMatrix holds the previous step's result, since it is updated below, and lastTouch
		// moves each time, so each move applies only its increment.
		matrix.set(savedMatrix);
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rectF = new RectF(0, 0, imageWidth, imageHeight);
		m.mapRect(rectF);

		int boundHeight = this.getHeight();
		int boundWidth = this.getWidth();
		float xDiff = event.getX() - lastTouch.x;
		float yDiff = event.getY() - lastTouch.y;

		// A direction is blocked once that edge is already at or inside the view border, judged by
		// the position before this step.
		if ((rectF.top >= 0) && yDiff > 0) {
			yDiff = 0;
		}
		if ((rectF.bottom <= boundHeight) && yDiff < 0) {
			yDiff = 0;
		}

		if ((rectF.left >= 0) && xDiff > 0) {
			xDiff = 0;
		}
		if ((rectF.right) <= boundWidth && xDiff < 0) {
			xDiff = 0;
		}

		matrix.postTranslate(xDiff, yDiff);

		savedMatrix.set(matrix);
		lastTouch.set(event.getX(), event.getY());
	}

	/**
	 * Distance between the first two pointers: (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Splits any overflow equally by shifting back half of it. Example: 800 wide in a 400-wide
	 * view shifts left 200. Both axes use the x scale.
	 */
	private void centerImage() {
		float[] values = new float[9];

		Rect rect = this.getDrawable().getBounds();
		this.getImageMatrix().getValues(values);

		float leftSide = values[Matrix.MTRANS_X];
		float topSide = values[Matrix.MTRANS_Y];
		float rightSide = leftSide + (rect.width() * values[Matrix.MSCALE_X]);
		float bottomSide = topSide + (rect.height() * values[Matrix.MSCALE_X]);
		float xDiff = 0;
		float yDiff = 0;
		if (rightSide - leftSide > this.getWidth()) {
			xDiff = (rightSide - leftSide - this.getWidth()) / 2f;
		}
		if (bottomSide - topSide > this.getHeight()) {

			yDiff = (bottomSide - topSide - this.getHeight()) / 2f;
		}
		// must AFTER all the computing
		matrix.postTranslate(-xDiff, -yDiff);
		setImageMatrix(matrix);
	}

	private void clampScale() {
		if (touchMode == MODE_ZOOM) {
			float[] values = new float[9];
			matrix.getValues(values);
			// setScale replaces the whole matrix, translation included, and keepInBounds below
			// realigns it.
			if (values[Matrix.MSCALE_X] < fitScale) {
				matrix.setScale(fitScale, fitScale);
			}
			// The values were read before the branch above, and beyond 5× the pinch reverts to the
			// matrix from the gesture's start.
			if (values[Matrix.MSCALE_X] > 5f) {
				matrix.set(savedMatrix);
			}
			keepInBounds(true, true);
		}
	}
	
	protected void keepInBounds(boolean horizontal, boolean vertical) 
	{
		Matrix matrix1 = new Matrix();
		matrix1.set(matrix);
		RectF rectF = new RectF(0, 0, imageWidth, imageHeight);
		matrix1.mapRect(rectF);

		float height = rectF.height();
		float width = rectF.width();

		float deltaX = 0, deltaY = 0;

		if (vertical) {
			int viewHeight = getHeight();
			// An image smaller than the view is centred: height 600 in 800 with top 50 gives 100 -
			// 50 = 50, so the top moves to 100. Otherwise any gap at the top or bottom edge is
			// closed.
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rectF.top;
			} else if (rectF.top > 0) {
				deltaY = -rectF.top;
			} else if (rectF.bottom < viewHeight) {
				deltaY = getHeight() - rectF.bottom;
			}
		}

		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rectF.left;
			} else if (rectF.left > 0) {
				deltaX = -rectF.left;
			} else if (rectF.right < viewWidth) {
				deltaX = viewWidth - rectF.right;
			}
		}
		this.matrix.postTranslate(deltaX, deltaY);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			lastTouch.set(event.getX(), event.getY());
			touchMode = MODE_DRAG;

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startSpacing = spacing(event);

			// If the fingers are closer than 10 px, the mode stays as the drag set on ACTION_DOWN.
			if (spacing(event) > 10f) {
				savedMatrix.set(matrix);
				setMidPoint(midPoint, event);
				touchMode = MODE_ZOOM;
				Log.i("VERNUS", "=enter=zoom mode==>" + startSpacing);
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture, and a pinch does not fall back to dragging until
		// the next ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = MODE_NOTHING;

			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == MODE_DRAG) {
				dragImage(event);
			} else if (touchMode == MODE_ZOOM) {
				float spacing = spacing(event);
				if (spacing > 10f) {
					matrix.set(savedMatrix);
					// The scale is relative to the gesture's start: spacing 100 at the start and
					// 150 now scales savedMatrix by 1.5 around the starting midpoint.
					float scale = spacing / startSpacing;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				} else {
					Log.i("VERNUS", "=nothing doing===>" + event.getX());
				}
			}

			break;
		default:
			break;
		}
		// clamp the scale if required, before the matrix is shown
		clampScale();
		this.setImageMatrix(matrix);

		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		// A null bitmap keeps the previous size and matrices.
		if (bm != null) {
			imageWidth = bm.getWidth();
			imageHeight = bm.getHeight();
			Log.i("VERNUS", "setImageBitmap==width=>" + imageWidth
					+ "==height=>" + imageHeight);
			fitImage();
		} else {
			Log.i("VERNUS", "set Empty bitmap");
		}
	}

}
