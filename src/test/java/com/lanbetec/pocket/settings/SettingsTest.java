/*
 * Clicks the six setting tiles in layout order and checks what each does. Rate and more-apps open
 * store links, share wraps a text intent containing the store URL in a chooser, and clear cache
 * deletes the saved images behind a progress dialog. The last two change the notification and
 * auto-clean settings in ConfigManager.
 */
package com.lanbetec.pocket.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.daltarix.ImageSaver;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.activity.SettingActivity;
import com.lanbetec.pocket.state.ConfigManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

	@Test
	public void theSixTilesRateShareClearAndKeepTheirSettings() throws Exception {
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		List<SettingItemView> tiles = Views.all(screen.getWindow().getDecorView(), SettingItemView.class);
		assertEquals(6, tiles.size());

		tiles.get(0).performClick();
		assertEquals("market://details?id=com.animepocket.lifes", shadowOf(screen).getNextStartedActivity().getDataString());
		tiles.get(1).performClick();
		assertEquals("market://search?q=Anime", shadowOf(screen).getNextStartedActivity().getDataString());
		tiles.get(2).performClick();
		// The share tile starts a chooser, so the text intent sits inside its EXTRA_INTENT.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(ConfigManager.getInstance().storeUrl));

		// Writes a one-byte file where ImageSaver keeps the image for a URL, so clearing has
		// something to delete; the check then counts what is left in that folder.
		File cached = new File(ImageSaver.getInstance().imagePath("http://x/a.jpg"));
		Files.write(cached.toPath(), new byte[] { 1 });
		tiles.get(3).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		Views.await(() -> !progress.isShowing());
		assertEquals(0, cached.getParentFile().list().length);

		tiles.get(4).performClick();
		CompoundButton toggle = Views.first(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), CompoundButton.class);
		// Notifications start switched on.
		assertTrue(toggle.isChecked());
		toggle.setChecked(false);
		assertFalse(ConfigManager.getInstance().isNotificationEnabled());

		tiles.get(5).performClick();
		AlertDialog weeks = ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = weeks.getListView();
		assertEquals(4, choices.getAdapter().getCount());
		// Positions count weeks from 1, so the default of 3 weeks is position 2 and position 0
		// stores 1.
		assertEquals(2, choices.getCheckedItemPosition());
		shadowOf(weeks).clickOnItem(0);
		assertEquals(1, ConfigManager.getInstance().getAutoCleanWeek());
		tiles.get(5).performClick();
		// Reopening the dialog shows the new choice checked.
		assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}
}
