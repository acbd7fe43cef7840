/*
 * Robolectric tests of the detail view's actions on a home screen showing three images from the
 * local test server. They cover toggling a favorite and its persistence, the info screen,
 * exporting to the wallpaper, the gallery and the SD card, and sharing. openDetail stores the
 * activity, the gallery and the detail view in fields that each test then uses. It returns only
 * once the full image, not the thumbnail, is shown, so every action runs on a loaded image.
 */
package com.lanbetec.pocket.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.ImageSaver;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.activity.HomePageActivity;
import com.lanbetec.pocket.activity.LoadMoreInfoActivity;
import com.lanbetec.pocket.personpage.MenuView;
import com.lanbetec.pocket.state.ConfigManager;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailActionsTest extends AppTest {
	private HomePageActivity home;
	private GalleryView gallery;
	private ImageDetailView detail;

	/** Opens the home screen on three images and the detail view on the second. */
	private void openDetail() throws Exception {
		addImages("1-Blue Sky", 3);
		startServer();
		home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		gallery = Views.first(home.getWindow().getDecorView(), GalleryView.class);
		detail = Views.first(gallery, ImageDetailView.class);
		// Three items and three loaded thumbnails must be present before the tap, or the detail
		// view could open on a placeholder.
		Views.await(() -> gallery.dataSource.size() == 3 && Views.thumbnails(gallery, true) == 3);
		Views.first(gallery, ThumbnailGrid.class).thumbnails[1].performClick();
		FavoriteImage item = detail.currentItem;
		// The detail view first shows the thumbnail bitmap; once it shows the same instance as the
		// cached full bitmap, the full image has arrived.
		Views.await(() -> GalleryTest.shown(detail) == ImageSaver.getInstance().getMemoryBitmap(item.elementUrl));
	}

	@Test
	public void starAddsAndRemovesAFavoriteWhichMyFavoriteShowsAndWhichOutlivesARestart() throws Exception {
		openDetail();
		FavoriteImage item = detail.currentItem;
		// Index 2 of the control bar is the favorite star.
		View star = GalleryTest.buttons(detail)[2];
		star.performClick();
		assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
		assertTrue(FavoriteImage.isFavorite(item));
		// The favorite is also reported to the server, whose week-top list then starts with this
		// image's id.
		Views.await(() -> weekTop().startsWith("{\"result\":{\"images\":{\"_content\":[{\"id\":\"" + item.id + "\""));

		ListView menu = Views.first(Views.first(home.getWindow().getDecorView(), MenuView.class), ListView.class);
		// The detail view is closed first; tapping menu row 0, "My favorite", then switches the
		// gallery to the favorites list.
		gallery.handleBack();
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		Views.await(() -> gallery.dataSource.size() == 1);
		assertEquals(item.id, gallery.dataSource.get(0).id);

		// Advancing the clock 61 seconds lets delayed work run. Clearing FavoriteImage's cache
		// field then makes getFavorites read from storage, as it would after a restart.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		set(FavoriteImage.class, "cache", null);
		List favorites = FavoriteImage.getFavorites();
		assertEquals(1, favorites.size());
		assertEquals(item.elementUrl, ((FavoriteImage) favorites.get(0)).elementUrl);

		// Opening the only favorite from the favorites grid and tapping the star again removes it.
		Views.first(gallery, ThumbnailGrid.class).thumbnails[0].performClick();
		star.performClick();
		assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
		assertFalse(FavoriteImage.isFavorite(item));
		// handleBack returns true when it closes the detail view, and the favorites list then
		// reloads empty.
		assertTrue(gallery.handleBack());
		Views.await(() -> gallery.dataSource.size() == 0);
	}

	private String weekTop() {
		// Only the first line is read, and failures become assertion errors so that the method can
		// be called inside an await lambda.
		try (Scanner s = new Scanner(new URL(ConfigManager.getInstance().serverUrl + "/weektop.json").openStream())) {
			return s.nextLine();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void infoButtonShowsTheFileNameAndUploadTimeFromTheServer() throws Exception {
		openDetail();
		// The second child of the detail view is the info button.
		View info = detail.getChildAt(1);
		info.performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(LoadMoreInfoActivity.class.getName(), intent.getComponent().getClassName());
		LoadMoreInfoActivity screen = Robolectric.buildActivity(LoadMoreInfoActivity.class, intent).setup().get();
		ProgressBar bar = screen.findViewById(R.id.loading_bar);
		Views.await(() -> bar.getVisibility() == View.GONE);
		// The expected name is the last path segment of the image URL.
		String name = new File(new URL(detail.currentItem.elementUrl).getPath()).getName();
		assertEquals("File name: " + name, ((TextView) screen.findViewById(R.id.image_name)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.upload_time)).getText().toString().matches("Upload time: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// For an id with no image on the server, both labels keep only their prefixes once loading
		// ends.
		LoadMoreInfoActivity unknown = Robolectric.buildActivity(LoadMoreInfoActivity.class, new Intent().putExtra("ID", "123")).setup().get();
		ProgressBar bar2 = unknown.findViewById(R.id.loading_bar);
		Views.await(() -> bar2.getVisibility() == View.GONE);
		assertEquals("File name:", ((TextView) unknown.findViewById(R.id.image_name)).getText().toString());
		assertEquals("Upload time:", ((TextView) unknown.findViewById(R.id.upload_time)).getText().toString());
	}

	@Test
	public void exportSetsTheWallpaperAndSavesToTheGalleryAndTheSdCard() throws Exception {
		openDetail();
		com.lanbetec.pocket.HostWallpaperShadow.wallpaper = null;
		// An afternoon here, so that the SD copy's name shows a 24-hour clock.
		TimeZone zone = TimeZone.getDefault();
		// Shifts the default zone so that local time is about 15:00: the offset is 15 minus the
		// current UTC hour, so at 09 UTC it becomes +6.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - LocalTime.now(ZoneOffset.UTC).getHour())));
		String[] toasts = { "Wallpaper set", "Image saved", "Image saved" };
		for (int which = 0; which < 3; which++) {
			// Resetting the toasts lets each await see only this round's toast, which matters
			// because the second and third rounds both say "Image saved".
			ShadowToast.reset();
			GalleryTest.buttons(detail)[1].performClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			// Items 0, 1 and 2 of the export dialog are the wallpaper, the gallery and the SD
			// card, in the same order as the toasts array.
			shadowOf(dialog).clickOnItem(which);
			String expected = toasts[which];
			Views.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		}
		// The zone is restored once all three exports have finished.
		TimeZone.setDefault(zone);
		File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "oohapp").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
		// The SD copy's name ends in a 24-hour time, and 15 or 16 allows for the hour turning over
		// during the test.
		assertTrue(saved[0].getName(), saved[0].getName().matches(".* 1[56]-\\d\\d-\\d\\d\\.jpg"));
		assertNotNull(com.lanbetec.pocket.HostWallpaperShadow.wallpaper);
	}

	@Test
	public void exportToAnUnwritableSdFolderShowsTheFailureToast() throws Exception {
		openDetail();
		// A plain file with the export folder's name prevents that folder from being created, so
		// saving to the SD card fails.
		new File(android.os.Environment.getExternalStorageDirectory(), "oohapp").createNewFile();
		GalleryTest.buttons(detail)[1].performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		Views.await(() -> "Saving failed".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareStartsTheChooserWithTheStoreUrlAndTheCachedImage() throws Exception {
		openDetail();
		// Index 3 of the control bar is share.
		GalleryTest.buttons(detail)[3].performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(ConfigManager.getInstance().storeUrl));
		Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attached stream is a file URI for the image's cached path on disk, and that file
		// must not be empty.
		assertEquals(Uri.parse("file://" + ImageSaver.getInstance().imagePath(detail.currentItem.elementUrl)), attached);
		assertTrue(new File(attached.getPath()).length() > 0);
	}
}
