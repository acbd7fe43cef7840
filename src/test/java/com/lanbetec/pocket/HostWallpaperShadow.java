/*
 * Takes the place of WallpaperManager.setBitmap wherever this shadow is registered, putting the
 * bitmap into the static wallpaper field where a test can read it.
 */
package com.lanbetec.pocket;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up, not app code: Robolectric 4.18.1's own wallpaper shadow names an SDK 36 class and
 * can't load on SDK 35, so this one stands in for the device's wallpaper service and keeps the
 * wallpaper it is given.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperShadow {
	/**
	 * Null until setBitmap first runs.
	 */
	public static Bitmap wallpaper;

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
	}
}
