/*
 * Fills an ImageList with eight images and checks its bounds. get outside 0 to 7 gives null, and
 * getUrls(6, 12) is cut to the last two. A range starting at 8 gives null, and so does subList
 * with a negative end.
 */
package com.lanbetec.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ImageListTest {

	@Test
	public void outOfRangeIndexesGiveNullAndRangesAreCappedAtTheEnd() {
		ImageList list = new ImageList();
		List items = new ArrayList();
		for (int i = 0; i < 8; i++) {
			FavoriteImage image = new FavoriteImage();
			image.id = "" + i;
			image.thumbUrl = "t" + i;
			items.add(image);
		}
		list.addAll(items);
		assertNull(list.get(-1));
		assertNull(list.get(8));
		assertEquals("7", list.get(7).id);
		assertEquals(List.of("t6", "t7"), list.getUrls(6, 12));
		assertNull(list.getUrls(8, 14));
		assertNull(list.subList(0, -1));
	}
}
