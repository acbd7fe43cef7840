/*
 * Test helpers for walking a view tree depth-first to find views by class, and for driving
 * Robolectric's paused main looper so that asynchronous work can land. all and first share the
 * recursive collect, which fills one list in pre-order, so first returns the shallowest, leftmost
 * match. await pairs a 50 ms main-looper idle with drawFrames, because posted callbacks advance
 * only while the looper runs and drawing-driven animations advance only while frames are drawn.
 * Between polls of the condition it sleeps for real time, so pool threads get wall-clock time to
 * finish and post back.
 */
package com.lanbetec.pocket;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import com.animepocket.lifes.R;
import com.lanbetec.pocket.detail.ThumbnailGrid;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: finding views by type, and running the main looper until background work is in. */
public final class Views {
	private Views() {
	}

	public static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(root, type, found);
		return found;
	}

	/**
	 * Returns null instead of throwing when nothing matches, so callers can also poll for a view's
	 * absence.
	 */
	public static <T extends View> T first(View root, Class<T> type) {
		List<T> found = all(root, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Counts the thumbnails on the first page of a gallery that show a picture: any, or only those
	 * loaded (not the preload placeholder).
	 */
	public static int thumbnails(View gallery, boolean loadedOnly) {
		ThumbnailGrid page = first(gallery, ThumbnailGrid.class);
		int n = 0;
		// A gallery that has no grid yet counts as zero instead of failing.
		for (ImageView v : page == null ? List.<ImageView>of() : all(page, ImageView.class)) {
			Drawable d = v.getDrawable();
			// An ImageView counts when it has any drawable; with loadedOnly it must also not come
			// from R.drawable.preload. For example, two loaded images and one placeholder give 3
			// with false and 2 with true.
			n += d != null && !(loadedOnly && shadowOf(d).getCreatedFromResId() == R.drawable.preload) ? 1 : 0;
		}
		return n;
	}

	/** Draws each window into a bitmap; drawing runs scrollers and animations forward. */
	public static void drawFrames() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View root = windows.getRootView(name);
			// Windows that are not yet laid out have zero size, and Bitmap.createBitmap rejects
			// zero dimensions, so they are skipped.
			if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
				root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		}
	}

	/**
	 * The node is tested before its children, so a matching ViewGroup comes before its matching
	 * descendants in the list.
	 */
	private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), type, found);
			}
		}
	}

	/**
	 * Runs the main looper and draws a frame of every window, as a device does, letting pool
	 * threads post back, until the condition holds.
	 */
	public static void await(BooleanSupplier condition) {
		// The deadline is in milliseconds, 15 seconds ahead, and is taken from nanoTime so that
		// changes to the wall clock don't affect it.
		long end = System.nanoTime() / 1000000 + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawFrames();
			// The condition is checked only after the idle and the draw, so even an already-true
			// condition runs one looper step; back() relies on this by passing () -> true.
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.nanoTime() / 1000000 > end) {
				throw new AssertionError("timed out waiting");
			}
			// The real sleep lets background threads finish work that the next pass will then pick
			// up from the main looper.
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
