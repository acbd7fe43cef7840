/*
 * The first test feeds five categories dated in epoch seconds. It expects the recent ones first in
 * server order and the rest by translated title, under an English and then a Japanese default. The
 * second test saves one category and checks that touchCategories stamps it only when its id is
 * named.
 */
package com.lanbetec.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbetec.pocket.AppTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

public class FavoriteCategoryTest extends AppTest {

	/**
	 * date is a number in epoch seconds, while total_nb_images is a quoted string.
	 */
	private static String category(String id, String name, long date) {
		return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"total_nb_images\":\"3\",\"tn_url\":\"u" + id + "\",\"date\":" + date + "}";
	}

	private static List<String> titles(List list) {
		List<String> out = new ArrayList<>();
		for (Object c : list) {
			out.add(((FavoriteCategory) c).title);
		}
		return out;
	}

	@Test
	public void newCategoriesComeFirstInServerOrderAndTheRestByLocalizedTitle() throws Exception {
		// 86400 is one day, so the five dates are 90, 80 and 70 days back, one hour back, and now.
		long now = System.currentTimeMillis() / 1000;
		JSONObject json = new JSONObject("{\"result\":{\"categories\":[" + category("3", "x", now - 90 * 86400) + ","
				+ category("9", "Zeta", now) + "," + category("1", "y", now - 80 * 86400) + "," + category("2", "z", now - 3600)
				+ "," + category("8", "Alpha", now - 70 * 86400) + "]}}");
		List list = FavoriteCategory.parseCategories(json);
		assertEquals(List.of("Zeta", "Green Forest", "Alpha", "Blue Sky", "Red Sunset"), titles(list));
		assertTrue(((FavoriteCategory) list.get(1)).isNew);
		assertFalse(((FavoriteCategory) list.get(2)).isNew);
		// The key begins with the id 2 and ends with the server name z, with the translated names
		// between.
		assertEquals("2green forest緑の森绿色森林z", ((FavoriteCategory) list.get(1)).searchKey);

		Locale previous = Locale.getDefault();
		Locale.setDefault(Locale.JAPANESE);
		try {
			List<String> japanese = titles(FavoriteCategory.parseCategories(json));
			assertEquals(List.of("Zeta", "緑の森", "Alpha"), japanese.subList(0, 3));
			assertTrue(japanese.containsAll(List.of("赤い夕焼け", "青い空")));
		} finally {
			// Restored in finally so later tests do not inherit the Japanese default.
			Locale.setDefault(previous);
		}
	}

	@Test
	public void touchCategoriesStampsOnlySavedOnesItNames() {
		List cats = new ArrayList();
		FavoriteCategory c = new FavoriteCategory();
		c.id = "5";
		c.title = "Five";
		c.totalImages = "1";
		c.thumbUrl = "u";
		c.isSaved = true;
		cats.add(c);
		FavoriteCategory.saveCategories(cats);
		// No saved category has id 6, so nothing is stamped, the result is false and the date
		// stays 0.
		assertFalse(FavoriteCategory.touchCategories(new ArrayList(List.of("6"))));
		assertEquals(0, ((FavoriteCategory) FavoriteCategory.loadCategories().get(0)).date);
		assertTrue(FavoriteCategory.touchCategories(new ArrayList(List.of("6", "5"))));
		assertEquals(System.currentTimeMillis() / 1000, ((FavoriteCategory) FavoriteCategory.loadCategories().get(0)).date);
	}
}
