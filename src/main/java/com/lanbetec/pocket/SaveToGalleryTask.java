/*
 * Runs on the task executor. It inserts the bitmap into the media store, titled with the app name
 * and with an empty description. On success it broadcasts a media-scanner request for the returned
 * URI string, and in both cases it posts a result task.
 */
package com.lanbetec.pocket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.animepocket.lifes.R;
import com.daltarix.TaskExecutor;

class SaveToGalleryTask implements Runnable
{

    private final Bitmap bitmap;

    private final Context context;
    
    private final ProgressDialog progressDialog;
    

    SaveToGalleryTask(final Context context, final Bitmap bitmap, final ProgressDialog progressDialog)
    {
        this.context = context;
        this.bitmap = bitmap;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run()
    {
    	// insertImage returns the new entry's URI as a string, or null when the insert fails.
    	String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,context.getString(R.string.app_name), "");
        if (path != null)
        {
            final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.parse(path));
            context.sendBroadcast(intent);
            Log.i("VERNUS", "updated image==>" + path);
        }
    	// Posted even when path is null, so the progress dialog is closed on failure as well.
    	TaskExecutor.getInstance().post(new SaveToGalleryResultTask(this, path, progressDialog));
    }
}
