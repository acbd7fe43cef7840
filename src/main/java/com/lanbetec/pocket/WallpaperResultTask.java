package com.lanbetec.pocket;

import android.app.ProgressDialog;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

/**
 * Posted by WallpaperTask after it has tried to set the wallpaper. It reads that task's success
 * flag to choose the toast, then closes the dialog.
 */
class WallpaperResultTask implements Runnable
{
    final WallpaperTask wallpaperTask;
    private final ProgressDialog progressDialog;

    WallpaperResultTask(final WallpaperTask wallpaperTask, final ProgressDialog progressDialog)
    {
        this.wallpaperTask = wallpaperTask;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run()
    {
    	// success was written by WallpaperTask.run before this task was posted.
    	if(wallpaperTask.success){
    		HashUtil.showToast(R.string.save_as_paper_ok, -1);
        }
        else
        {
        	HashUtil.showToast(R.string.save_as_paper_failed, -1);
        }
    	if(progressDialog.isShowing()){
    		progressDialog.cancel();
    	}
    }
}
