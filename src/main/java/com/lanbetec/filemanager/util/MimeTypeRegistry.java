package com.lanbetec.filemanager.util;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeRegistry {
	
	/**
	 * Keys are extensions with their leading dot, as produced by FileUtils.getExtension; values
	 * are lowercased MIME types.
	 */
	private Map extensionMap = new HashMap();
	
	public String getMimeType(String fileName) {
		String extension = FileUtils.getExtension(fileName);
		String mimeType = null;
		if(extension.length() > 0) {
			mimeType = MimeTypeMap.getSingleton()
			.getMimeTypeFromExtension(extension.substring(1));
			if(mimeType != null) {
				return mimeType;
			}
		}
		
		extension = extension.toLowerCase();
		mimeType = (String)extensionMap.get(extension);
		if(mimeType == null) mimeType = "*/*";
		return mimeType;
	}
	
	public void addMapping(String extension, String mimetype) {
		mimetype = mimetype.toLowerCase();
		extensionMap.put(extension, mimetype);
	}

}
