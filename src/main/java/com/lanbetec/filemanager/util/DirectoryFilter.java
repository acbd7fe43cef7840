/*
 * A FileFilter that can be passed to File.listFiles to get only visible folders, for example
 * keeping Music but not .thumbnails.
 */
package com.lanbetec.filemanager.util;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		// Accepts only folders whose names do not start with "."; files are listed separately.
		return file.isDirectory() && !file.getName().startsWith(".");
	}

}
