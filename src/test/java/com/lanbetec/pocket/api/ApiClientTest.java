/*
 * Checks ApiClient's fallback when the server is down. A list already cached as a JSON file beside
 * its images is still returned after being aged seven hours, while a list that was never fetched
 * yields null.
 */
package com.lanbetec.pocket.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltarix.ImageSaver;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.pocket.AppTest;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class ApiClientTest extends AppTest {

	@Test
	public void aDownServerIsAnsweredFromTheStaleCacheOrWithNull() throws Exception {
		addImages("1-Blue Sky", 2);
		startServer();
		List fresh = ApiClient.getInstance().getImageList(null, "2small", false, 0);
		assertEquals(2, fresh.size());
		server.stop();
		// The JSON cache file is looked up in the same folder as the cached image path of the
		// first result.
		File json = new File(ImageSaver.getInstance().imagePath(((FavoriteImage) fresh.get(0)).elementUrl)).getParentFile()
				.listFiles((dir, name) -> name.endsWith(".json"))[0];
		// Backdating it seven hours makes the list that comes back an expired cache rather than a
		// fresh one.
		json.setLastModified(System.currentTimeMillis() - 7 * 3600 * 1000L);

		List stale = ApiClient.getInstance().getImageList(null, "2small", false, 0);
		assertEquals(2, stale.size());
		assertEquals(((FavoriteImage) fresh.get(1)).id, ((FavoriteImage) stale.get(1)).id);
		// Category "1" was never fetched, so nothing is cached for it and the result is null.
		assertNull(ApiClient.getInstance().getImageList("1", "2small", false, 0));
	}
}
