/*
 * Checks the launch flow: WelcomeActivity starts HomePageActivity and finishes itself, and a home
 * screen built from that same intent shows the drawer menu with five entries in a fixed order.
 */
package com.lanbetec.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lanbetec.favorites.ListItem;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.personpage.MenuView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends AppTest {

	@Test
	public void welcomeOpensHomeWithDrawerMenu() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The welcome screen starts the home screen from posted or background work, so the test
		// polls instead of checking right after setup.
		Views.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
		MenuView menu = Views.first(home.getWindow().getDecorView(), MenuView.class);
		ListView list = Views.first(menu, ListView.class);
		List<String> titles = new ArrayList<>();
		// The titles come from the adapter's ListItem data rather than from row views, so no
		// layout or scrolling is needed.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((ListItem) list.getAdapter().getItem(i)).title);
		}
		assertEquals(List.of("My favorite", "Puzzle game", "Recent updates", "Upload images", "Add your anime"), titles);
	}
}
