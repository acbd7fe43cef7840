/*
 * Only the last path segment counts, so a/Zed sorts after b/apple; the rest of each path plays no
 * part.
 */
package com.lanbetec.filemanager.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, ignoring case.
 */
class FileComparator implements Comparator<File> {

	@Override
	public int compare(File left, File right) {
		return left.getName().compareToIgnoreCase(right.getName());
	}

}
