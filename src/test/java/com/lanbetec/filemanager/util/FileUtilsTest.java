package com.lanbetec.filemanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbetec.pocket.AppTest;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FileUtilsTest extends AppTest {

	@Test
	public void extensionIsTheLastDottedPartAndPicksTheMimeTypeInAnyCase() {
		assertEquals(".gz", FileUtils.getExtension("a.tar.gz"));
		assertEquals("", FileUtils.getExtension("README"));
		assertNull(FileUtils.getExtension(null));
		assertEquals("image/png", FileUtils.getMimeType(RuntimeEnvironment.getApplication(), new File("/x/Photo.PNG")));
		assertEquals("image/jpeg", FileUtils.getMimeType(RuntimeEnvironment.getApplication(), new File("b.jpeg")));
		assertEquals("*/*", FileUtils.getMimeType(RuntimeEnvironment.getApplication(), new File("c.qqq")));
	}
}
