/*
 * Robolectric tests of the upload screen against the local test server. A file is picked through
 * FileChooserActivity and a category through ChooseCategoryActivity. Each child activity's result
 * is passed back with receiveResult, because Robolectric does not deliver results between
 * activities. Each upload is then verified by querying the server's JSON image listing and image
 * info, and the test data, the server and the gallery folder come from AppTest.
 */
package com.lanbetec.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.animepocket.lifes.R;
import com.lanbetec.filemanager.FileChooserActivity;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.personpage.SelectorView;
import com.lanbetec.pocket.state.ConfigManager;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UploadTest extends AppTest {

	/** Starts the chooser the upload screen asked for, taps rows by their text, and hands back its result. */
	private void pickFile(UploadActivity upload, String... taps) {
		// Tapping the preview image is what launches the file chooser for a result.
		upload.findViewById(R.id.icon).performClick();
		Intent request = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(FileChooserActivity.class.getName(), request.getComponent().getClassName());
		FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, request).setup().get();
		ListView list = Views.first(chooser.getWindow().getDecorView(), ListView.class);
		for (String tap : taps) {
			// "<back" is a pseudo-tap that presses the chooser's action-bar button, leaving the
			// folder that was just entered.
			if (tap.equals("<back")) {
				Views.first(Views.first(chooser.getWindow().getDecorView(), ActionBar.class), Button.class).performClick();
				continue;
			}
			// A row is matched when its adapter item equals the tap text, so folders must be
			// written with their trailing slash, as the list shows them.
			int position = -1;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (list.getAdapter().getItem(i).equals(tap)) {
					position = i;
				}
			}
			// The view argument is null; the position is passed both as the row position and as
			// the row id.
			list.performItemClick(null, position, position);
		}
		assertTrue(chooser.isFinishing());
		// The chooser's result code and intent are handed to the upload screen as if the platform
		// had delivered them.
		shadowOf(upload).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	@Test
	public void pickAFileAndACategoryThenUploadItWithItsAuthorAndComment() throws Exception {
		addImages("1-Blue Sky", 1);
		addImages("2-Green Forest", 1);
		startServer();
		File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
		pictures.mkdirs();
		Files.copy(new File(gallery, "1-Blue Sky/img000.jpg").toPath(), new File(pictures, "mine.jpg").toPath());
		Files.writeString(new File(pictures, "notes.txt").toPath(), "not an image");

		UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
		ImageView icon = upload.findViewById(R.id.icon);
		Button uploadButton = upload.findViewById(R.id.upload);
		// Tapping upload with nothing picked shows no toast.
		uploadButton.performClick();
		assertNull(ShadowToast.getLatestToast());

		// Picking a non-image file leaves filePath unset and the default photo icon in place.
		pickFile(upload, "Pictures/", "notes.txt");
		assertNull(upload.filePath);
		assertEquals(R.drawable.photo_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Entering the folder, backing out and entering it again checks that navigation returns to
		// the same listing.
		pickFile(upload, "Pictures/", "<back", "Pictures/", "mine.jpg");
		assertEquals(new File(pictures, "mine.jpg").getPath(), upload.filePath);
		// A drawable not created from a resource id shows that the picked file was decoded into
		// the preview.
		assertTrue(shadowOf(icon.getDrawable()).getCreatedFromResId() <= 0);
		uploadButton.performClick();
		// With a file picked but no category chosen, upload still shows no toast.
		assertNull(ShadowToast.getLatestToast());

		upload.findViewById(R.id.category).performClick();
		Intent request = shadowOf(upload).getNextStartedActivityForResult().intent;
		ChooseCategoryActivity choose = Robolectric.buildActivity(ChooseCategoryActivity.class, request).setup().get();
		SelectorView selector = Views.first(choose.getWindow().getDecorView(), SelectorView.class);
		ListView list = Views.first(selector, ListView.class);
		// Categories load from the server in the background, so both categories made by addImages
		// must be listed before any row is tapped.
		Views.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Both rows are built by the adapter and clicked directly, without going through the
		// list's own layout.
		list.getAdapter().getView(0, null, list).performClick();
		list.getAdapter().getView(1, null, list).performClick();
		// The action bar's third child confirms the choice, which finishes the chooser with
		// RESULT_OK.
		Views.first(choose.getWindow().getDecorView(), ActionBar.class).getChildAt(2).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		shadowOf(upload).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		String chosen = ((Button) upload.findViewById(R.id.category)).getText().toString();
		String catId = upload.categoryId;
		// The category button shows the name the chooser returned, and categoryId keeps the id
		// that is later used to query that category.
		assertEquals(shadowOf(choose).getResultIntent().getStringExtra("category_name"), chosen);

		((EditText) upload.findViewById(R.id.photo_name)).setText("My Upload");
		((EditText) upload.findViewById(R.id.photo_author)).setText("Aiko");
		((EditText) upload.findViewById(R.id.photo_desc)).setText("a blue one");
		uploadButton.performClick();
		// A progress dialog appears at once while the upload runs in the background.
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
		Views.await(() -> "Upload succeeded".equals(ShadowToast.getTextOfLatestToast()));
		// Success clears filePath; the failure test shows that it is kept on error.
		assertNull(upload.filePath);

		String list2 = get("/quick_ws.php?format=json&method=pwg.categories.getImages&cat_id=" + catId + "&derivatives=thumb&page=0&per_page=60");
		// Extracts the id of the image whose element URL ends in the typed title plus .jpg, with
		// the space percent-encoded. If nothing matches, the whole response is left as it is and
		// the info query fails.
		String id = list2.replaceAll(".*\\{\"id\":\"(\\d+)\",\"element_url\":\"[^\"]*My%20Upload\\.jpg\".*", "$1");
		String info = get("/quick_ws.php?format=json&method=pwg.images.getInfo&derivatives=nothing&image_id=" + id);
		// The typed title becomes the server's file name, and the author and comment are stored
		// with it.
		assertTrue(info, info.contains("\"author\":\"Aiko\",\"comment\":\"a blue one\",\"file\":\"My Upload.jpg\""));
	}

	@Test
	public void nonAsciiTitleAuthorAndCommentReachTheServerIntact() throws Exception {
		addImages("1-Blue Sky", 1);
		startServer();
		File image = new File(Environment.getExternalStorageDirectory(), "a.jpg");
		Files.copy(new File(gallery, "1-Blue Sky/img000.jpg").toPath(), image.toPath());
		// The catID and catName extras preset the category, so the category chooser is skipped.
		UploadActivity upload = Robolectric.buildActivity(UploadActivity.class,
				new Intent().putExtra("catID", "1").putExtra("catName", "Blue Sky")).setup().get();
		pickFile(upload, "a.jpg");
		((EditText) upload.findViewById(R.id.photo_name)).setText("雪の朝");
		((EditText) upload.findViewById(R.id.photo_author)).setText("健二");
		((EditText) upload.findViewById(R.id.photo_desc)).setText("朝の光");
		upload.findViewById(R.id.upload).performClick();
		Views.await(() -> "Upload succeeded".equals(ShadowToast.getTextOfLatestToast()));
		String list = get("/quick_ws.php?format=json&method=pwg.categories.getImages&cat_id=1&derivatives=thumb&page=0&per_page=60");
		// The element URL holds the title percent-encoded, while getInfo returns it as plain text,
		// so the name is checked in both forms.
		String id = list.replaceAll(".*\\{\"id\":\"(\\d+)\",\"element_url\":\"[^\"]*%E9%9B%AA%E3%81%AE%E6%9C%9D\\.jpg\".*", "$1");
		String info = get("/quick_ws.php?format=json&method=pwg.images.getInfo&derivatives=nothing&image_id=" + id);
		assertTrue(info, info.contains("\"author\":\"健二\",\"comment\":\"朝の光\",\"file\":\"雪の朝.jpg\""));
	}

	private static String get(String path) throws Exception {
		// Only the first line of the response is returned, so the JSON must fit on one line for
		// the pattern matching to see all of it.
		try (Scanner s = new Scanner(new URL(ConfigManager.getInstance().serverUrl + path).openStream(), "UTF-8")) {
			return s.nextLine();
		}
	}

	@Test
	public void aPresetCategoryAndADownServerEndInTheFailureToast() throws Exception {
		addImages("1-Blue Sky", 1);
		startServer();
		// Stopping the server right after startServer leaves the configured URL with nothing
		// listening, so the upload request fails.
		server.stop();
		File image = new File(Environment.getExternalStorageDirectory(), "a.jpg");
		Files.copy(new File(gallery, "1-Blue Sky/img000.jpg").toPath(), image.toPath());
		UploadActivity upload = Robolectric.buildActivity(UploadActivity.class,
				new Intent().putExtra("catID", "1").putExtra("catName", "Blue Sky")).setup().get();
		assertEquals("Blue Sky", ((Button) upload.findViewById(R.id.category)).getText().toString());
		pickFile(upload, "a.jpg");
		upload.findViewById(R.id.upload).performClick();
		Views.await(() -> "Upload failed".equals(ShadowToast.getTextOfLatestToast()));
		// filePath survives a failed upload, unlike in the success case.
		assertEquals(image.getPath(), upload.filePath);
	}
}
