/*
 * Sends push broadcasts into the Robolectric application and checks their effects. An
 * UpdateCategories message marks the saved favorites it names in the home screen's drawer and
 * posts one notification. SoftwareUpgrade and UpdateAdmobID store what they carry, and with
 * notifications off the data is still stored but nothing is posted. Categories are saved before
 * HomePageActivity is built, and the drawer rows of saved ones begin at position 5, in saved
 * order.
 */
package com.lanbetec.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.animepocket.lifes.R;
import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.activity.HomePageActivity;
import com.lanbetec.pocket.personpage.MenuView;
import com.lanbetec.pocket.state.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.jpush.android.b.f;

public class PushTest extends AppTest {

	/** Stands in for the push server: sends the broadcast that carries a push message. */
	private static void push(String message, String extras) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(f.f).putExtra(f.u, message).putExtra(f.x, extras));
		Views.await(() -> true);
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * The thumbnail points at a local port where the test starts no server.
	 */
	private static FavoriteCategory saved(String id) {
		FavoriteCategory c = new FavoriteCategory();
		c.id = id;
		c.title = "Category " + id;
		c.totalImages = "1";
		c.thumbUrl = "http://localhost:1/none.jpg";
		c.isSaved = true;
		return c;
	}

	@Test
	public void updateCategoriesMarksTheSavedOnesItNamesRebuildsTheMenuAndNotifies() {
		List cats = new ArrayList();
		cats.add(saved("1"));
		cats.add(saved("2"));
		FavoriteCategory.saveCategories(cats);
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		ListView menu = Views.first(Views.first(home.getWindow().getDecorView(), MenuView.class), ListView.class);

		// None of these three may change anything: ids 7 and 8 are not saved, the second extras
		// are not JSON, and the third message type is checked to have no such effect.
		push("UpdateCategories", "{\"cats\":\"7,8\"}");
		push("UpdateCategories", "not json");
		push("SomethingElse", "{\"cats\":\"2\"}");
		assertEquals(0, notifications().size());
		// With categories 1 and 2 saved, row 5 is category 1 and row 6 is category 2.
		assertEquals(View.GONE, menu.getAdapter().getView(6, null, menu).findViewById(R.id.status).getVisibility());

		// Of 2 and 7 only 2 is saved, so only row 6 shows its status and one notification is
		// posted under 10001.
		push("UpdateCategories", "{\"cats\":\"2,7\"}");
		assertEquals(View.VISIBLE, menu.getAdapter().getView(6, null, menu).findViewById(R.id.status).getVisibility());
		assertEquals(View.GONE, menu.getAdapter().getView(5, null, menu).findViewById(R.id.status).getVisibility());
		assertEquals(1, notifications().size());
		assertEquals("Your favorite anime have new images", shadowOf(notifications().getNotification(10001)).getContentText());
	}

	@Test
	public void leavingASecondHomeScreenKeepsTheFirstOnesDrawerRebuildingOnPush() {
		List cats = new ArrayList();
		cats.add(saved("2"));
		FavoriteCategory.saveCategories(cats);
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		ListView menu = Views.first(Views.first(home.getWindow().getDecorView(), MenuView.class), ListView.class);
		// The second screen is built and destroyed while the first stays alive. The push after
		// that must still reach the first screen's drawer, where category 2 is row 5.
		Robolectric.buildActivity(HomePageActivity.class).setup().pause().stop().destroy();

		push("UpdateCategories", "{\"cats\":\"2\"}");
		assertEquals(View.VISIBLE, menu.getAdapter().getView(5, null, menu).findViewById(R.id.status).getVisibility());
	}

	@Test
	public void upgradeAndAdIdMessagesAreStoredAndNotificationsCanBeTurnedOff() {
		push("SoftwareUpgrade", "{\"packagename\":\"com.example.newer\",\"code\":5}");
		assertEquals("com.example.newer", ConfigManager.getInstance().getNewPackageName());
		assertTrue(ConfigManager.getInstance().hasNewPackage());
		assertEquals("A new version is available", shadowOf(notifications().getNotification(10002)).getContentText());

		// Both ids arrive, but only the value stored after the second, the longer one, is checked.
		push("UpdateAdmobID", "{\"id\":\"short\"}");
		push("UpdateAdmobID", "{\"id\":\"ca-app-pub-12345678\"}");
		assertEquals("ca-app-pub-12345678", RuntimeEnvironment.getApplication().getSharedPreferences("database", 0).getString("admob_id", ""));

		// Notifications are switched off and earlier ones cleared. A count of 0 after the next
		// push then shows that none was posted, though the package name still changes.
		ConfigManager.getInstance().setNotificationEnabled(false);
		((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		push("SoftwareUpgrade", "{\"packagename\":\"com.example.other\",\"code\":6}");
		assertEquals("com.example.other", ConfigManager.getInstance().getNewPackageName());
		assertEquals(0, notifications().size());
		// Without a code field, the message does not replace the stored name.
		push("SoftwareUpgrade", "{\"packagename\":\"com.example.third\"}");
		assertFalse(ConfigManager.getInstance().getNewPackageName().equals("com.example.third"));
	}
}
