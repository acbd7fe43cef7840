package com.lanbetec.pocket;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.daltarix.TaskExecutor;

import java.io.IOException;

/**
 * Sets the bitmap as the device wallpaper on the task executor. It records in success whether that
 * worked, then posts WallpaperResultTask to report the outcome and close the dialog.
 */
class WallpaperTask implements Runnable
{
    private final Bitmap bitmap;

    private final Context context;
    
    private final ProgressDialog progressDialog;
    
    /**
     * Read by WallpaperResultTask; stays false unless setBitmap returns normally.
     */
    boolean success;

    WallpaperTask(final Context context, final Bitmap bitmap, final ProgressDialog progressDialog)
    {
        this.context = context;
        this.bitmap = bitmap;
        this.progressDialog = progressDialog;
        this.success = false;
    }

    @Override
    public void run()
    {
    	WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
	   	try {
        	wallpaperManager.setBitmap(bitmap);
        	success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    	// Posted after success is final, whether or not setBitmap threw IOException.
    	TaskExecutor.getInstance().post(new WallpaperResultTask(this, progressDialog));
    }
}
