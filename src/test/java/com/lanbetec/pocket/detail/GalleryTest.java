/*
 * Robolectric tests of GalleryView on the home screen against the local server. They cover paging
 * the thumbnail pager and loading the next server page, reordering by popularity and by date, the
 * error state with its reload button, and opening and stepping through the detail view. They also
 * check that ImageLoader rejects a truncated download. The static shown and buttons helpers are
 * also used by DetailActionsTest.
 */
package com.lanbetec.pocket.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.animepocket.lifes.R;
import com.daltarix.ImageLoadListener;
import com.daltarix.ImageLoader;
import com.daltarix.ImageSaver;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.activity.HomePageActivity;
import com.lanbetec.pocket.state.ConfigManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppTest {

	private GalleryView openHome() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		return Views.first(home.getWindow().getDecorView(), GalleryView.class);
	}

	@Test
	public void firstPageShowsSixThumbnailsAndDraggingPastTheLastPageLoadsTheNextServerPage() throws Exception {
		// 61 images make one server page of 60 plus one image left over for the next page.
		addImages("1-Blue Sky", 61);
		startServer();
		GalleryView gallery = openHome();
		Views.await(() -> gallery.dataSource.size() == 60);
		// 60 items at six thumbnails per grid page give 10 pager pages.
		assertEquals(10, gallery.adapter.getCount());
		Views.await(() -> Views.thumbnails(gallery, true) == 6);

		ViewPager pager = Views.first(gallery, ViewPager.class);
		// Jumps to the last page, then feeds the pager's listener a drag and a scroll at offset 0,
		// which is what starts loading the next server page. The listener is read by reflection
		// through AppTest's get.
		pager.setCurrentItem(9);
		ViewPager.OnPageChangeListener listener = (ViewPager.OnPageChangeListener) get(pager, "mOnPageChangeListener");
		listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		listener.onPageScrolled(9, 0, 0);
		Views.await(() -> gallery.dataSource.size() == 61);
		assertEquals(1, gallery.page);
		// The one extra image adds an eleventh pager page.
		assertEquals(11, gallery.adapter.getCount());
	}

	@Test
	public void popularAndNewestReloadInTheOtherOrder() throws Exception {
		File[] files = addImages("1-Blue Sky", 5);
		startServer();
		GalleryView gallery = openHome();
		Views.await(() -> gallery.dataSource.size() == 5);
		FavoriteImage oldest = gallery.dataSource.get(4);
		// Position 4 holds the first file added, so the default order is newest first.
		assertTrue(oldest.elementUrl.endsWith(files[0].getName()));
		// Rating the oldest image 5 makes it the most popular one.
		new URL(ConfigManager.getInstance().serverUrl + "/quick_ws.php?format=json&method=pwg.images.rate&rate=5&image_id=" + oldest.id).openStream().close();

		// Child 2 of the sort menu selects popular and child 3 selects newest; each shows a toast
		// and reloads the list.
		gallery.sortBar.menuPanel.getChildAt(2).performClick();
		assertEquals("Loading the most popular images", ShadowToast.getTextOfLatestToast());
		Views.await(() -> gallery.dataSource.size() == 5 && gallery.dataSource.get(0).id.equals(oldest.id));

		gallery.sortBar.menuPanel.getChildAt(3).performClick();
		assertEquals("Loading the newest images", ShadowToast.getTextOfLatestToast());
		Views.await(() -> gallery.dataSource.size() == 5 && gallery.dataSource.get(4).id.equals(oldest.id));
	}

	@Test
	public void failedLoadShowsTheErrorAndAReloadButtonThatLoadsOnceTheServerIsBack() throws Exception {
		addImages("1-Blue Sky", 3);
		startServer();
		server.stop();
		GalleryView gallery = openHome();
		// The reload button is found by its drawable rather than by an id; see reloadButton.
		Views.await(() -> reloadButton(gallery) != null);
		assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
		assertEquals(0, gallery.dataSource.size());

		startServer();
		reloadButton(gallery).performClick();
		Views.await(() -> gallery.dataSource.size() == 3);
		// A successful load removes the reload button.
		assertNull(reloadButton(gallery));
	}

	private static View reloadButton(GalleryView gallery) {
		for (int i = 0; i < gallery.getChildCount(); i++) {
			View v = gallery.getChildAt(i);
			// Only the gallery's direct ImageView children are checked, not deeper descendants.
			if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.reload) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void tappedThumbnailOpensTheDetailViewWhichStepsThroughTheListAndClosesOnBack() throws Exception {
		addImages("1-Blue Sky", 3);
		startServer();
		GalleryView gallery = openHome();
		Views.await(() -> gallery.dataSource.size() == 3 && Views.thumbnails(gallery, true) == 3);
		ImageDetailView detail = Views.first(gallery, ImageDetailView.class);
		assertEquals(View.GONE, detail.getVisibility());

		Views.first(gallery, ThumbnailGrid.class).thumbnails[1].performClick();
		assertEquals(View.VISIBLE, detail.getVisibility());
		FavoriteImage item = gallery.dataSource.get(1);
		assertSame(item, detail.currentItem);
		// Until the full image arrives, the detail view shows the same bitmap instance as the
		// cached thumbnail.
		assertSame(ImageSaver.getInstance().getMemoryBitmap(item.thumbUrl), shown(detail));
		Views.await(() -> ImageSaver.getInstance().getMemoryBitmap(item.elementUrl) != null
				&& shown(detail) == ImageSaver.getInstance().getMemoryBitmap(item.elementUrl));

		View[] bar = buttons(detail);
		// bar[4] is next: from index 1 it reaches 2, the last of three items, and stays there when
		// pressed again. Three presses of previous stop at 0.
		bar[4].performClick();
		assertEquals(2, detail.currentIndex);
		bar[4].performClick();
		assertEquals(2, detail.currentIndex);
		bar[0].performClick();
		bar[0].performClick();
		bar[0].performClick();
		assertEquals(0, detail.currentIndex);
		assertSame(gallery.dataSource.get(0), detail.currentItem);

		// The first back closes the detail view and returns true; the second has nothing to close
		// and returns false.
		assertTrue(gallery.handleBack());
		Views.await(() -> detail.getVisibility() == View.GONE);
		assertTrue(!gallery.handleBack());
	}

	@Test
	public void anImageCutOffMidwayIsReportedAsFailedAndNotCached() throws Exception {
		// The sample JPEG is read from the stubs folder, relative to the working directory.
		byte[] jpeg = Files.readAllBytes(new File("stubs/gallery-sample/1-Blue Sky/sky1.jpg").toPath());
		ServerSocket listen = new ServerSocket(0);
		new Thread(() -> {
			try (Socket s = listen.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
				// Reads the request headers up to the blank line before answering.
				while (!request.readLine().isEmpty()) {
				}
				// Announces one chunk as long as the whole file, then sends only half of it and
				// closes the socket, so the body ends early.
				s.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(jpeg.length) + "\r\n").getBytes());
				s.getOutputStream().write(jpeg, 0, jpeg.length / 2);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}).start();
		String url = "http://localhost:" + listen.getLocalPort() + "/cut.jpg";
		String[] result = new String[1];
		ImageLoader loader = new ImageLoader(1);
		loader.setListener(new ImageLoadListener() {
			public void onImageLoaded(String u, Bitmap bitmap) {
				result[0] = "loaded";
			}

			public void onLoadFailed(String u) {
				result[0] = "failed";
			}
		});
		// loadBitmap returns null at once because the image is not cached, and the outcome arrives
		// through the listener.
		assertNull(loader.loadBitmap(url));
		Views.await(() -> result[0] != null);
		listen.close();
		assertEquals("failed", result[0]);
		// The cut-off image must not be left in the cache.
		assertNull(ImageSaver.getInstance().getBitmap(url));
	}

	static Bitmap shown(ImageDetailView detail) {
		// Returns the bitmap behind the detail image, or null when no drawable is set; the cast
		// assumes a BitmapDrawable.
		return detail.imageView.getDrawable() == null ? null : ((BitmapDrawable) detail.imageView.getDrawable()).getBitmap();
	}

	/** The detail view's control bar: previous, export, favorite, share, next. */
	static View[] buttons(ImageDetailView detail) {
		// Each IconButton wraps a Button, which is the view that gets clicked; the order follows
		// the view tree.
		List<com.lanbetec.pocket.controls.IconButton> icons = Views.all(detail, com.lanbetec.pocket.controls.IconButton.class);
		View[] out = new View[icons.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = Views.first(icons.get(i), android.widget.Button.class);
		}
		return out;
	}
}
