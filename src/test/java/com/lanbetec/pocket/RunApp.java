package com.lanbetec.pocket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.lanbetec.favorites.ListItem;
import com.lanbetec.pocket.activity.HomePageActivity;
import com.lanbetec.pocket.activity.WelcomeActivity;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.detail.GalleryView;
import com.lanbetec.pocket.detail.ThumbnailGrid;
import com.lanbetec.pocket.personpage.MenuView;

import gallery.GalleryServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command: starts the gallery server stand-in on the sample folder at the address
 * res/raw/app_config names, launches the app's launcher under Robolectric, lets it open the home
 * screen and prints what that screen shows. Not part of the test suite (run it with -Dtest=RunApp).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		GalleryServer server = new GalleryServer(new File(System.getProperty("gallery", "stubs/gallery-sample")), 8765);
		server.start();
		AppTest.realClock();
		try {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			Views.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
			Intent next = shadowOf(welcome).getNextStartedActivity();
			System.out.println("launcher opened: " + next.getComponent().getShortClassName());
			HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
			GalleryView gallery = Views.first(home.getWindow().getDecorView(), GalleryView.class);
			Views.await(() -> thumbnailSlots(gallery) > 0 && shownThumbnails(gallery) == thumbnailSlots(gallery));
			ActionBar title = Views.first(gallery, ActionBar.class);
			System.out.println("title: " + ((TextView) title.getChildAt(1)).getText());
			ListView menu = Views.first(Views.first(home.getWindow().getDecorView(), MenuView.class), ListView.class);
			for (int i = 0; i < menu.getAdapter().getCount(); i++) {
				ListItem item = (ListItem) menu.getAdapter().getItem(i);
				System.out.println("drawer menu: " + item.title + (item.linkUrl != null ? " (" + item.linkUrl + ")" : ""));
			}
			System.out.println("gallery: " + Views.first(gallery, ViewPager.class).getAdapter().getCount() + " pages, "
					+ thumbnailSlots(gallery) + " thumbnails on the first page, " + shownThumbnails(gallery)
					+ " of them loaded from http://localhost:" + server.port());
		} finally {
			server.stop();
		}
	}

	private static int thumbnailSlots(GalleryView gallery) {
		ThumbnailGrid page = Views.first(gallery, ThumbnailGrid.class);
		int slots = 0;
		for (ImageView v : page == null ? java.util.List.<ImageView>of() : Views.all(page, ImageView.class)) {
			slots += v.getDrawable() != null ? 1 : 0;
		}
		return slots;
	}

	private static int shownThumbnails(GalleryView gallery) {
		ThumbnailGrid page = Views.first(gallery, ThumbnailGrid.class);
		int shown = 0;
		for (ImageView v : page == null ? java.util.List.<ImageView>of() : Views.all(page, ImageView.class)) {
			shown += v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() != R.drawable.preload ? 1 : 0;
		}
		return shown;
	}
}
