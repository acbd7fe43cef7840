/*
 * Moves the cache file's modified time to test ImageSaver's JSON expiry: a file 1 s old passes a
 * 5000 ms limit, while one 5 s old or 6 s ahead fails it.
 */
package com.daltarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbetec.pocket.AppTest;

import java.io.File;

import org.junit.Test;

public class ImageSaverTest extends AppTest {

	@Test
	public void cachedJsonIsFreshUntilItIsTtlOldOrTtlAhead() {
		ImageSaver saver = ImageSaver.getInstance();
		saver.saveJson("http://x/list", "{\"a\":1}");
		// The cached JSON sits at the image path for the same URL, with .json in place of .jpg.
		File file = new File(saver.imagePath("http://x/list").replace(".jpg", ".json"));
		long now = System.currentTimeMillis();

		file.setLastModified(now - 1000);
		assertEquals("{\"a\":1}", saver.getJson("http://x/list", 5000));
		file.setLastModified(now - 5000);
		assertNull(saver.getJson("http://x/list", 5000));
		assertEquals("{\"a\":1}", saver.getJson("http://x/list"));
		file.setLastModified(now + 6000);
		assertNull(saver.getJson("http://x/list", 5000));
		assertNull(saver.getRecentJson("http://x/other"));
	}
}
