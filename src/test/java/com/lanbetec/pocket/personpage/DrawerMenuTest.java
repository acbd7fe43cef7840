/*
 * Tests the home screen's drawer menu, which lists fixed entries at positions 0 to 4 and one row
 * per saved category after them. saved builds a category already marked as saved, and the tests
 * store it with FavoriteCategory.saveCategories before the activity starts. row and click drive
 * the menu's adapter directly, and each click is checked by the activity it starts or by what the
 * gallery then shows.
 */
package com.lanbetec.pocket.personpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.favorites.ListItem;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.activity.HomePageActivity;
import com.lanbetec.pocket.activity.JigsawListActivity;
import com.lanbetec.pocket.activity.SelectFavCategoryActivity;
import com.lanbetec.pocket.activity.UploadActivity;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.detail.GalleryView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DrawerMenuTest extends AppTest {
	private HomePageActivity home;
	private ListView menu;

	/**
	 * date is in seconds, like the now value the first test passes. totalImages is fixed at 2, and
	 * the menu row shows that number whatever the server holds.
	 */
	static FavoriteCategory saved(String id, String title, long date) {
		FavoriteCategory c = new FavoriteCategory();
		c.id = id;
		c.title = title;
		c.totalImages = "2";
		c.thumbUrl = "http://localhost:1/none.jpg";
		c.date = date;
		c.isSaved = true;
		return c;
	}

	private View row(int position) {
		return menu.getAdapter().getView(position, null, menu);
	}

	/**
	 * Uses the position as the item id too.
	 */
	private void click(int position) {
		menu.performItemClick(row(position), position, position);
		Views.await(() -> true);
	}

	@Test
	public void entriesOpenTheirScreensAndCategoryRowsShowTheirImages() throws Exception {
		addImages("1-Blue Sky", 2);
		addImages("2-Green Forest", 3);
		startServer();
		long now = System.currentTimeMillis() / 1000;
		List cats = new ArrayList();
		cats.add(saved("2", "Green Forest", now));
		// Blue Sky is dated 30 days back, so its row can be checked without the status mark that
		// the fresh category gets.
		cats.add(saved("1", "Blue Sky", now - 30 * 86400));
		FavoriteCategory.saveCategories(cats);
		home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		GalleryView gallery = Views.first(home.getWindow().getDecorView(), GalleryView.class);
		DrawerLayout drawer = Views.first(home.getWindow().getDecorView(), DrawerLayout.class);
		menu = Views.first(Views.first(drawer, MenuView.class), ListView.class);

		Views.first(Views.first(gallery, ActionBar.class), android.widget.Button.class).performClick();
		Views.await(() -> drawer.isDrawerOpen(Gravity.LEFT));
		// Five fixed entries plus the two categories.
		assertEquals(7, menu.getAdapter().getCount());
		// The newer category, Green Forest, takes the first category row, 5.
		View green = row(5);
		assertEquals("Green Forest", ((TextView) green.findViewById(R.id.title)).getText().toString());
		assertEquals("2 photos", ((TextView) green.findViewById(R.id.info)).getText().toString());
		assertEquals(View.VISIBLE, green.findViewById(R.id.status).getVisibility());
		assertEquals(View.GONE, row(6).findViewById(R.id.status).getVisibility());

		// Entries 1, 3 and 4 start the jigsaw list, the upload screen and the category picker.
		click(1);
		assertEquals(JigsawListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(3);
		assertEquals(UploadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(4);
		assertEquals(SelectFavCategoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		Views.await(() -> gallery.getChildCount() > 0 && Views.all(gallery, com.lanbetec.pocket.detail.ThumbnailGrid.class).size() > 0);
		// Picking a category closes the drawer and shows that category alone, with the 3
		// thumbnails the server holds for it rather than the stored total of 2.
		click(5);
		Views.await(() -> !drawer.isDrawerOpen(Gravity.LEFT) && pages(gallery) == 1 && title(gallery).equals("Green Forest")
				&& Views.thumbnails(gallery, false) == 3);
		// Entry 2 shows all the images, 2 plus 3.
		click(2);
		Views.await(() -> title(gallery).equals("Recent updates") && Views.thumbnails(gallery, false) == 5);
	}

	private static int pages(GalleryView gallery) {
		return Views.first(gallery, android.support.v4.view.ViewPager.class).getAdapter().getCount();
	}

	private static String title(GalleryView gallery) {
		// The action bar's second child is the title text.
		return ((TextView) Views.first(gallery, ActionBar.class).getChildAt(1)).getText().toString();
	}

	@Test
	public void longPressOnACategoryOffersUploadIntoItAndDelete() throws Exception {
		List cats = new ArrayList();
		cats.add(saved("1", "Blue Sky", 0));
		cats.add(saved("2", "Green Forest", 0));
		FavoriteCategory.saveCategories(cats);
		home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		menu = Views.first(Views.first(home.getWindow().getDecorView(), MenuView.class), ListView.class);

		// A long press on a fixed entry is not handled; on a category row it opens a two-item
		// dialog.
		assertFalse(menu.getOnItemLongClickListener().onItemLongClick(menu, row(0), 0, 0));
		assertTrue(menu.getOnItemLongClickListener().onItemLongClick(menu, row(6), 6, 6));
		// Item 0 starts an upload into that category, passing its id and title as catID and
		// catName.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Views.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent upload = shadowOf(home).getNextStartedActivity();
		assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals("2", upload.getStringExtra("catID"));
		assertEquals("Green Forest", upload.getStringExtra("catName"));

		menu.getOnItemLongClickListener().onItemLongClick(menu, row(5), 5, 5);
		// Item 1 deletes Blue Sky from the menu and from storage without starting any screen, and
		// Green Forest moves up to row 5.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(6, menu.getAdapter().getCount());
		assertEquals("Green Forest", ((ListItem) menu.getAdapter().getItem(5)).title);
		List left = FavoriteCategory.loadCategories();
		assertEquals(1, left.size());
		assertEquals("2", ((FavoriteCategory) left.get(0)).id);
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
