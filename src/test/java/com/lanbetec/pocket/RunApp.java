/*
 * Runs as one JUnit method in this order: the server starts, the clock is set, and the launcher
 * starts. The home screen is then built from the launcher's Intent and awaited until its gallery's
 * first page is fully loaded. Finally the title, each drawer entry and a summary are printed, and
 * the server is stopped in finally even if a step throws.
 */
package com.lanbetec.pocket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbetec.favorites.ListItem;
import com.lanbetec.pocket.activity.HomePageActivity;
import com.lanbetec.pocket.activity.WelcomeActivity;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.detail.GalleryView;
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
		// The gallery system property can replace the sample folder.
		GalleryServer server = new GalleryServer(new File(System.getProperty("gallery", "stubs/gallery-sample")), 8765);
		server.start();
		AppTest.realClock();
		try {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			// Waits for the launcher's delayed start; peek leaves the Intent queued for
			// getNextStartedActivity below.
			Views.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
			Intent next = shadowOf(welcome).getNextStartedActivity();
			System.out.println("launcher opened: " + next.getComponent().getShortClassName());
			// Robolectric does not launch the next activity itself, so the captured Intent is used
			// to build the home screen here.
			HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
			GalleryView gallery = Views.first(home.getWindow().getDecorView(), GalleryView.class);
			// Waits until the first page has thumbnails and all of them report loaded.
			Views.await(() -> Views.thumbnails(gallery, false) > 0 && Views.thumbnails(gallery, true) == Views.thumbnails(gallery, false));
			ActionBar title = Views.first(gallery, ActionBar.class);
			// Child 1 of the ActionBar is read as its title TextView.
			System.out.println("title: " + ((TextView) title.getChildAt(1)).getText());
			ListView menu = Views.first(Views.first(home.getWindow().getDecorView(), MenuView.class), ListView.class);
			for (int i = 0; i < menu.getAdapter().getCount(); i++) {
				ListItem item = (ListItem) menu.getAdapter().getItem(i);
				System.out.println("drawer menu: " + item.title + (item.linkUrl != null ? " (" + item.linkUrl + ")" : ""));
			}
			System.out.println("gallery: " + Views.first(gallery, ViewPager.class).getAdapter().getCount() + " pages, "
					+ Views.thumbnails(gallery, false) + " thumbnails on the first page, " + Views.thumbnails(gallery, true)
					+ " of them loaded from http://localhost:" + server.port());
		} finally {
			server.stop();
		}
	}
}
