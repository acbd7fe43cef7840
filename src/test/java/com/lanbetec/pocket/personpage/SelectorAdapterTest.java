/*
 * Checks SelectorAdapter's ticking rules on plain FavoriteCategory objects; setChecked writes the
 * ticked state into each item's isSaved.
 */
package com.lanbetec.pocket.personpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.pocket.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SelectorAdapterTest extends AppTest {

	private static List<FavoriteCategory> categories() {
		List<FavoriteCategory> list = new ArrayList<>();
		for (String title : new String[] { "Blue Sky", "Green Forest", "Red Sunset" }) {
			FavoriteCategory c = new FavoriteCategory();
			c.id = "" + list.size();
			c.title = title;
			list.add(c);
		}
		return list;
	}

	@Test
	public void checkingOneUnchecksTheOthersOnlyInOneChoiceMode() {
		List<FavoriteCategory> one = categories();
		// Built with false and true, the adapter keeps one tick: checking 2 clears 0, and
		// unchecking 2 leaves none.
		SelectorAdapter single = new SelectorAdapter(RuntimeEnvironment.getApplication(), one, false, true);
		single.setChecked(0, true);
		single.setChecked(2, true);
		assertFalse(one.get(0).isSaved);
		assertTrue(one.get(2).isSaved);
		single.setChecked(2, false);
		assertFalse(one.get(2).isSaved);

		List<FavoriteCategory> many = categories();
		// Built with true and false, ticks accumulate, and three items still make two rows of two.
		SelectorAdapter multiple = new SelectorAdapter(RuntimeEnvironment.getApplication(), many, true, false);
		multiple.setChecked(0, true);
		multiple.setChecked(2, true);
		assertTrue(many.get(0).isSaved && many.get(2).isSaved);
		assertFalse(many.get(1).isSaved);
		assertEquals(2, multiple.getCount());
	}
}
