/*
 * Checks ConfigManager against the SharedPreferences file it uses, which the tests read here
 * directly as prefs.
 */
package com.lanbetec.pocket.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.lanbetec.pocket.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConfigManagerTest extends AppTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("database", 0);

	@Test
	public void lastReviewIsADayAgoUnlessTheStoredVisitIsOlder() {
		ConfigManager config = ConfigManager.getInstance();
		long now = System.currentTimeMillis() / 1000;
		// The first call stores now and returns a day before it. A stored time under a day old,
		// such as now - 3600, still gives now - 86400, while one 5 days old is returned as stored.
		assertEquals(now - 86400, config.getLastReviewTimestamp());
		assertEquals(now, prefs.getLong("last_review_timestamp", 0));
		prefs.edit().putLong("last_review_timestamp", now - 3600).commit();
		assertEquals(now - 86400, config.getLastReviewTimestamp());
		prefs.edit().putLong("last_review_timestamp", now - 5 * 86400).commit();
		assertEquals(now - 5 * 86400, config.getLastReviewTimestamp());
	}

	@Test
	public void autoCleanDefaultsToThreeWeeksAndAnUpgradeNeedsAnotherPackageOrVersion() throws Exception {
		prefs.edit().putInt("auto_clean_week", 0).commit();
		// A stored 0 reads back as the 3-week default, though setting 0 does store 0.
		assertEquals(3, ConfigManager.getInstance().getAutoCleanWeek());
		ConfigManager.getInstance().setAutoCleanWeek(0);
		assertEquals(0, prefs.getInt("auto_clean_week", 0));

		assertFalse(ConfigManager.getInstance().hasNewPackage());
		ConfigManager.getInstance().setNewPackage("com.animepocket.lifes", 1);
		// Version 1 of this app's own package does not count as an upgrade; version 2 does.
		assertFalse(ConfigManager.getInstance().hasNewPackage());
		ConfigManager.getInstance().setNewPackage("com.animepocket.lifes", 2);
		assertTrue(ConfigManager.getInstance().hasNewPackage());
		// An empty name keeps the earlier package name.
		ConfigManager.getInstance().setNewPackage("", 3);
		assertEquals("com.animepocket.lifes", ConfigManager.getInstance().getNewPackageName());
	}
}
