/*
 * Tests the category picker. open starts it and waits until either its adapter exists or, after a
 * failed load, its reload button does. The adapter shows two categories per row, so cell maps a
 * category index to a row and a side, while shown lists the titles that the current search lets
 * through. Saving writes the ticked categories, and the home drawer menu picks them up.
 */
package com.lanbetec.pocket.personpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.activity.HomePageActivity;
import com.lanbetec.pocket.activity.SelectFavCategoryActivity;
import com.lanbetec.pocket.controls.ActionBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectCategoriesTest extends AppTest {

	private SelectorView open() {
		SelectFavCategoryActivity screen = Robolectric.buildActivity(SelectFavCategoryActivity.class).setup().get();
		SelectorView selector = Views.first(screen.getWindow().getDecorView(), SelectorView.class);
		Views.await(() -> selector.adapter != null || selector.reloadButton != null);
		return selector;
	}

	private static SelectorCell cell(SelectorView selector, int index) {
		// Index 3, for example, is row 1, right-hand cell.
		SelectorRow row = (SelectorRow) selector.adapter.getView(index / 2, null, selector.list);
		return row.getCell(index % 2);
	}

	private static List<String> shown(SelectorView selector) {
		List<String> titles = new ArrayList<>();
		for (Object c : selector.adapter.items) {
			titles.add(((FavoriteCategory) c).title);
		}
		return titles;
	}

	private static void type(SelectorView selector, String text, int expected) {
		selector.searchBox.setText(text);
		// Filtering is checked by waiting for the item count to match, not for a fixed delay.
		Views.await(() -> selector.adapter.items.size() == expected);
	}

	private static View button(SelectorView selector, int side) {
		ActionBar bar = Views.first(selector.getRootView(), ActionBar.class);
		// Side 0 is the action bar's first button, which leaves; any other side is its third
		// child, which saves.
		return side == 0 ? Views.first(bar, android.widget.Button.class) : bar.getChildAt(2);
	}

	@Test
	public void searchTickAndSaveRebuildTheDrawerMenuAndBackLeavesWithoutSaving() throws Exception {
		addImages("1-Blue Sky", 1);
		addImages("2-Green Forest", 1);
		addImages("3-Red Sunset", 1);
		startServer();
		List saved = new ArrayList();
		saved.add(DrawerMenuTest.saved("2", "Green Forest", 0));
		FavoriteCategory.saveCategories(saved);
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		ListView menu = Views.first(Views.first(home.getWindow().getDecorView(), MenuView.class), ListView.class);
		// Five fixed entries plus the one saved category.
		assertEquals(6, menu.getAdapter().getCount());

		SelectorView selector = open();
		// Three categories fit in two rows of two.
		assertEquals(2, selector.adapter.getCount());
		assertTrue(shown(selector).containsAll(List.of("Blue Sky", "Green Forest", "Red Sunset")));
		int green = shown(selector).indexOf("Green Forest");
		// A category that is already saved comes up ticked.
		assertTrue(cell(selector, green).checkBox.isChecked());

		// Search ignores case.
		type(selector, "FORE", 1);
		assertEquals(List.of("Green Forest"), shown(selector));
		// This term does not appear in the English title, so search matches more than the titles
		// shown. An empty term brings all three categories back.
		type(selector, "夕焼け", 1);
		assertEquals(List.of("Red Sunset"), shown(selector));
		type(selector, "", 3);

		int blue = shown(selector).indexOf("Blue Sky");
		cell(selector, blue).getChildAt(0).performClick();
		button(selector, 1).performClick();
		// Saving rebuilds the open drawer menu with a row for the new category.
		Views.await(() -> menu.getAdapter().getCount() == 7);
		List<String> ids = new ArrayList<>();
		for (Object c : FavoriteCategory.loadCategories()) {
			ids.add(((FavoriteCategory) c).id);
		}
		assertTrue(ids.containsAll(List.of("1", "2")) && ids.size() == 2);

		SelectorView again = open();
		assertTrue(cell(again, shown(again).indexOf("Blue Sky")).checkBox.isChecked());
		cell(again, shown(again).indexOf("Blue Sky")).getChildAt(0).performClick();
		assertFalse(cell(again, shown(again).indexOf("Blue Sky")).checkBox.isChecked());
		// Leaving with the back button drops the unticking, so both categories stay stored.
		button(again, 0).performClick();
		assertEquals(2, FavoriteCategory.loadCategories().size());
	}

	@Test
	public void aDownServerShowsTheErrorAndAReloadButtonThatLoadsOnceItIsBack() throws Exception {
		addImages("1-Blue Sky", 1);
		startServer();
		server.stop();
		SelectorView selector = open();
		assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
		startServer();
		// The same selector view loads once the server is back.
		selector.reloadButton.performClick();
		Views.await(() -> selector.adapter != null);
		assertEquals(List.of("Blue Sky"), shown(selector));
	}
}
