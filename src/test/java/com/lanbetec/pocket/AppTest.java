/*
 * Every subclass test runs freshApp before and stopServer after. freshApp nulls each cached
 * singleton and static cache by reflection, then rebuilds ImageSaver, TaskExecutor, MessageHub and
 * ConfigManager on the Robolectric application, so no test sees objects left by another. A test
 * that needs network data fills gallery, for example with addImages, and calls startServer itself.
 * set and get are reflection helpers that subclasses also use.
 */
package com.lanbetec.pocket;

import com.daltarix.HashUtil;
import com.daltarix.ImageSaver;
import com.daltarix.TaskExecutor;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.favorites.GameRecord;
import com.lanbetec.pocket.api.ApiClient;
import com.lanbetec.pocket.state.ConfigManager;
import com.lanbetec.pocket.state.MessageHub;

import gallery.GalleryServer;

import android.os.SystemClock;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: a fresh app state for each test (the app keeps its state in statics,
 * which outlive one test under Robolectric), and a gallery server stand-in over a folder the test
 * fills, with the app's config pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected File gallery;
	protected GalleryServer server;
	private int port;

	@Before
	public void freshApp() throws Exception {
		realClock();
		set(FavoriteImage.class, "cache", null);
		set(FavoriteImage.class, "saveScheduled", false);
		set(FavoriteImage.class, "handler", null);
		set(GameRecord.class, "records", null);
		set(ApiClient.class, "instance", null);
		set(HashUtil.class, "toast", null);
		set(TaskExecutor.class, "instance", null);
		set(MessageHub.class, "instance", null);
		set(ConfigManager.class, "instance", null);
		set(ImageSaver.class, "instance", null);
		// The getInstance calls now create new objects, since the fields above were nulled, and
		// init gives them the Robolectric application.
		ImageSaver.getInstance().init(RuntimeEnvironment.getApplication());
		TaskExecutor.getInstance();
		MessageHub.getInstance();
		ConfigManager.getInstance().init(RuntimeEnvironment.getApplication());
		// A new folder per test; the TemporaryFolder rule deletes it afterwards.
		gallery = tmp.newFolder("gallery");
	}

	@After
	public void stopServer() {
		// server stays null in tests that never call startServer.
		if (server != null) {
			server.stop();
		}
	}

	/** Sets the host's clock, which Robolectric starts near 1970, to this machine's, as on a device. */
	public static void realClock() {
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
	}

	/** Starts the stand-in (again on the same port after stopServer) and points the app at it. */
	protected void startServer() throws Exception {
		// port is 0 at the first call in each test instance. Afterwards it holds the port the
		// server reported, so a second call asks for the same one.
		server = new GalleryServer(gallery, port);
		server.start();
		port = server.port();
		// Both server URLs get the same address, so requests to either one reach this server.
		ConfigManager.getInstance().serverUrl = "http://localhost:" + port;
		ConfigManager.getInstance().chinaServerUrl = ConfigManager.getInstance().serverUrl;
	}

	/** Adds count copies of a sample image to category "<id>-<name>", newer ones later. */
	protected File[] addImages(String category, int count) throws Exception {
		File dir = new File(gallery, category);
		dir.mkdirs();
		File[] files = new File[count];
		File sample = new File("stubs/gallery-sample/1-Blue Sky/sky1.jpg");
		// Times start one day back and add i seconds per file, so img002.jpg is 2000 ms newer than
		// img000.jpg.
		long time = System.currentTimeMillis() - 86400000L;
		for (int i = 0; i < count; i++) {
			files[i] = new File(dir, String.format("img%03d.jpg", i));
			Files.copy(sample.toPath(), files[i].toPath(), StandardCopyOption.REPLACE_EXISTING);
			files[i].setLastModified(time + i * 1000L);
		}
		return files;
	}

	/**
	 * The null receiver limits this to static fields, and getDeclaredField limits it to fields
	 * declared on type itself.
	 */
	public static void set(Class<?> type, String field, Object value) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** A field's value, looked up along the owner's class and its superclasses. */
	public static Object get(Object owner, String field) throws Exception {
		// The first class up the chain that declares the name wins, so a subclass field hides a
		// parent field of the same name.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		throw new NoSuchFieldException(field);
	}
}
