package com.lanbetec.filemanager.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.animepocket.lifes.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Static helpers for thumbnails, MIME lookup and sorted directory listings.
 */
public class FileUtils {
	
	/**
	 * Returns null for a null file or a type without "image/". maxWidth and maxHigh must be
	 * positive, since both divide the source size.
	 */
	public static Bitmap createThumbnail(Context context,File file,int maxWidth,int maxHigh){
		if(file == null){
			return null;
		}
		String type = getMimeType(context, file);
		Log.i("FileUtils", type);
		if(!type.contains("image/")){
			return null;
		}
		
		BitmapFactory.Options opts = new BitmapFactory.Options(); 
		// Decodes only the header so that outWidth and outHeight are known before any pixels are
		// allocated.
		opts.inJustDecodeBounds = true; 
		BitmapFactory.decodeFile(file.getPath(), opts); 
		// 计算图片缩放比例 
		int s1 = opts.outWidth / maxWidth;
		int s2 = opts.outHeight / maxHigh;
		// Keeps the smaller ratio so both decoded sides stay at least the target. For example,
		// 4000x3000 with a 200x200 target gives 20 and 15, and 15 decodes about 266x200.
		if(s1 >= s2){
			s1 = s2;
		}
		// A ratio of 0 means the image is already smaller than the target, so it is decoded at
		// full size.
		opts.inSampleSize = s1 > 0 ? s1:1;
		opts.inJustDecodeBounds = false; 

		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
		// Center-crops to exactly maxWidth x maxHigh and recycles the intermediate decoded bitmap.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, maxWidth, maxHigh,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT); 
		return bitmap;
	}
	
	/**
	 * Built once on first use and then shared by every caller.
	 */
	private static MimeTypeRegistry mimeRegistry = null;
	
	/**
	 * If parsing throws, the registry stays null and a later call tries again.
	 */
	private static MimeTypeRegistry loadMimeRegistry(Context context) {
		if(mimeRegistry == null) {
			MimeTypeXmlParser parser = new MimeTypeXmlParser();
			XmlResourceParser resourceparser = context.getResources().getXml(R.xml.mimetypes);
			try {
				mimeRegistry = parser.parse(resourceparser);
			} catch(Exception mimeTypesParseException) {
			}
			resourceparser.close();
		}
		return mimeRegistry;
	}
	
    public static String getMimeType(Context context, File file) {
    	MimeTypeRegistry registry = loadMimeRegistry(context);
    	return file != null ? registry.getMimeType(file.getName()) : null;
    }
	
	/**Gets the extension of a file name, like ".png" or ".jpg".
	 *@param uri The file uri.
	 *@return a string, Like ".png" or ".jpg", an empty string if there is no dot, or null.
	 */
	public static String getExtension(String uri){
		if(uri == null){
			return null;
		}
	    // Takes the last dot, so "a.tar.gz" gives ".gz".
	    int index = uri.lastIndexOf(".");
        return (index >= 0) ? uri.substring(index) : "";
	}
	
    /**
     * Returns a list of files contained in the specified directory. The list
     * includes directories first and then files, each group sorted with
     * {@link #fileComparator}.
     * 
     * @param path The path of directory to list.
     * @return A sorted list of the files.
     */
    public static List listFilesSorted(String path) {
        List dirNodes = new ArrayList();

        // listFiles returns null when the path is not a readable directory. That case adds
        // nothing, so the result is empty rather than null.
        File[] dirs = (new File(path)).listFiles(directoryFilter);
        if (dirs != null) {
            Arrays.sort(dirs, fileComparator);
            for (File f : dirs) {
                dirNodes.add(f);
            }
        }

        // Directories come first because they were added above, and visible files are appended
        // after them.
        File[] files = (new File(path)).listFiles(visibleFileFilter);
        if (files != null) {
            Arrays.sort(files, fileComparator);
            for (File f : files) {
                dirNodes.add(f);
            }
        }
        return dirNodes;
    }

    /**
     * The comparator used to sort listed files.
     */
    private static Comparator fileComparator = new FileComparator();

    /**
     * A file filter implementation that filters files that are not visible.
     */
    private static FileFilter visibleFileFilter = new VisibleFileFilter();

    private static FileFilter directoryFilter = new DirectoryFilter();
    

}
