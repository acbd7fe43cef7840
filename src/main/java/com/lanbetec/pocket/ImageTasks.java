/*
 * Each public action shows a progress dialog that the user cannot cancel, then runs a task on
 * TaskExecutor that holds the dialog. That task later posts a result task, which shows a toast and
 * closes the dialog. The context must be able to show a dialog.
 */
package com.lanbetec.pocket;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.animepocket.lifes.R;
import com.daltarix.TaskExecutor;

public class ImageTasks {
	public static ProgressDialog showProgress(Context context) {
		return ProgressDialog
				.show(context, "",
						context.getString(R.string.please_waiting),
						false, false);
	}

	public static void setAsWallpaper(Context context,Bitmap bitmap) {
		ProgressDialog progress = showProgress(context);
		TaskExecutor.getInstance().execute(new WallpaperTask(context, bitmap, progress));
	}

	public static void saveToSdcard(Context context,Bitmap bitmap, String path) {
		ProgressDialog progress = showProgress(context);
		TaskExecutor.getInstance().execute(new SaveToSdcardTask(path, bitmap, context, progress));
	}

	public static void saveToGallery(Context context, Bitmap bitmap) {
		ProgressDialog progress = showProgress(context);
		TaskExecutor.getInstance().execute(new SaveToGalleryTask(context, bitmap, progress));
	}
}
