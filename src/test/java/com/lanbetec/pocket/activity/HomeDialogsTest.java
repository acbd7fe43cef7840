/*
 * Robolectric tests of the home screen's dialogs and startup housekeeping. The back key closes an
 * open left drawer before it shows the exit dialog, whose three buttons keep the app running, open
 * the store page, or finish the activity. An announced package newer than the app gets an upgrade
 * offer that is not repeated on resume. Cached images older than the chosen number of weeks are
 * deleted during setup. Every test builds a fresh HomePageActivity and reads dialogs through
 * ShadowAlertDialog's record of the latest one.
 */
package com.lanbetec.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import com.daltarix.ImageSaver;
import com.lanbetec.pocket.AppTest;
import com.lanbetec.pocket.Views;
import com.lanbetec.pocket.state.ConfigManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeDialogsTest extends AppTest {

	/**
	 * Only ACTION_DOWN is sent; one looper pass and frame then processes the drawer animation or
	 * the dialog that the key handling posted.
	 */
	private static void back(HomePageActivity home) {
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Views.await(() -> true);
	}

	@Test
	public void backClosesTheDrawerFirstThenAsksNoReviewOrYes() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		DrawerLayout drawer = Views.first(home.getWindow().getDecorView(), DrawerLayout.class);
		drawer.openDrawer(Gravity.LEFT);
		Views.await(() -> drawer.isDrawerOpen(Gravity.LEFT));
		back(home);
		Views.await(() -> !drawer.isDrawerOpen(Gravity.LEFT));
		// No dialog at this point proves that the first back only closed the drawer.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		back(home);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button dismisses the dialog and leaves the activity running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Views.await(() -> !exit.isShowing());
		assertFalse(home.isFinishing());
		back(home);
		// The neutral button starts an activity whose data string is the store page for the app's
		// own package.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Views.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals("market://details?id=com.animepocket.lifes", shadowOf(home).getNextStartedActivity().getDataString());
		back(home);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Views.await(home::isFinishing);
	}

	@Test
	public void anAnnouncedPackageIsOfferedOnceAndItsStorePageOpened() {
		// An announcement naming the app's own package at version 1 brings up no dialog; the
		// second case changes only the package and the version.
		ConfigManager.getInstance().setNewPackage("com.animepocket.lifes", 1);
		Robolectric.buildActivity(HomePageActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ConfigManager.getInstance().setNewPackage("com.example.newer", 5);
		ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(upgrade.isShowing());
		upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Views.await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
		assertEquals("market://details?id=com.example.newer", shadowOf(controller.get()).getNextStartedActivity().getDataString());
		// Clearing the shadow's record means any dialog seen after pause and resume would have to
		// be a new one, which proves the offer is not shown again.
		ShadowAlertDialog.reset();
		controller.pause().resume();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void openingTheHomeScreenDeletesCachedFilesOlderThanTheChosenWeeks() throws Exception {
		// Two weeks make a 14-day cutoff: the file backdated 15 days is past it and must be
		// deleted, and the one backdated 13 days must stay.
		ConfigManager.getInstance().setAutoCleanWeek(2);
		File old = new File(ImageSaver.getInstance().imagePath("http://x/old.jpg"));
		File recent = new File(ImageSaver.getInstance().imagePath("http://x/new.jpg"));
		// The files must exist before lastModified can be set; 86400000 ms is one day.
		Files.write(old.toPath(), new byte[] { 1 });
		Files.write(recent.toPath(), new byte[] { 1 });
		long now = System.currentTimeMillis();
		old.setLastModified(now - 15 * 86400000L);
		recent.setLastModified(now - 13 * 86400000L);
		// The cleanup has to finish within setup, because the assertions follow without any await.
		Robolectric.buildActivity(HomePageActivity.class).setup();
		assertFalse(old.exists());
		assertTrue(recent.exists());
	}
}
