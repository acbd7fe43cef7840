package com.lanbetec.pocket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.daltarix.ImageSaver;
import com.daltarix.TaskExecutor;

import java.io.File;

/**
 * Runs on the task executor. It saves the bitmap through ImageSaver under the given path, asks the
 * media scanner to index the saved file, and always posts SaveToSdcardResultTask with the saved
 * path or null.
 */
class SaveToSdcardTask implements Runnable
{
    private final String path;

    private final Bitmap bitmap;

    private final Context context;
    
    private final ProgressDialog progressDialog;

    SaveToSdcardTask(final String path, final Bitmap bitmap, final Context context, final ProgressDialog progressDialog)
    {
        this.path = path;
        this.bitmap = bitmap;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run()
    {
        // The returned path may differ from the path passed in; null means the save failed.
        final String savedPath = ImageSaver.getInstance().saveToPictures(path, bitmap);
        if (savedPath != null)
        {
            final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            // savedPath is a file-system path, so it is wrapped with Uri.fromFile rather than
            // parsed like the gallery URI string.
            intent.setData(Uri.fromFile(new File(savedPath)));
            context.sendBroadcast(intent);
            Log.i("VERNUS", "save file to sdcard==>" + savedPath);
        }
    	// Posted whether or not the save worked, so the dialog is always closed.
    	TaskExecutor.getInstance().post(new SaveToSdcardResultTask(this, savedPath, progressDialog));
    }
}
