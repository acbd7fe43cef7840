/*
 * Singleton cache for downloaded images and JSON text, kept on disk and, for bitmaps, in memory.
 * Files are named by the hash code of their URL, so every path depends on init having set cacheDir
 * first. getBitmap checks memory, then disk, and promotes disk hits into memory; start prunes old
 * files when the cache comes into use.
 */
package com.daltarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import com.lanbetec.pocket.state.ConfigManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImageSaver
{
	private static ImageSaver instance = null;
	private File cacheDir;
	private File pictureDir = null;
	private boolean ready;
	private final String imageExt = ".jpg";
	private final String jsonExt = ".json";
	private final String logTag = "FileCache";
	/**
	 * Values are soft references so the garbage collector can reclaim bitmaps under memory
	 * pressure; cleared entries are dropped on lookup.
	 */
	private Map memoryCache = new HashMap();

	private ImageSaver()
	{
	}

	public static ImageSaver getInstance()
	{
		if (null == instance)
		{
			instance = new ImageSaver();
		}
		return instance;
	}

	private boolean saveBitmap(String path, Bitmap bm)
	{
		File targetFile = new File(path);
		try (FileOutputStream out = new FileOutputStream(targetFile))
		{
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return true;
		} catch (IOException e)
		{
			return false;
		}
	}

	public void init(Context appContext)
	{
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			// When external storage is mounted the cache is a hidden folder at its root, otherwise
			// the app's internal cache directory.
			cacheDir = new File(Environment.getExternalStorageDirectory(), ".oohapp_cache");
		} else
		{
			cacheDir = appContext.getCacheDir();
		}
		if (!cacheDir.exists())
		{
			cacheDir.mkdirs();
		}
	}

	private String jsonPath(String url)
	{
		// URLs with equal hash codes share one file; a negative hash simply gives a name starting
		// with a minus sign.
		return null == url ? "" : cacheDir + "/" + String.valueOf(url.hashCode()) + jsonExt;
	}

	public void saveJson(String url, String json)
	{
		File targetFile = new File(jsonPath(url));
		try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(targetFile)))
		{
			out.write(json.getBytes());
			out.flush();

		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public String getJson(String url)
	{
		// A ttl of -1 turns the age check off, so any existing file is returned.
		return getJson(url, -1);
	}

	public String getRecentJson(String url)
	{
		// Six hours is 21,600,000 ms.
		return getJson(url, 6 * 60 * 60 * 1000);
	}

	public String getJson(String url, long ttl)
	{
		String json = null;
		if (url != null)
		{
			File  cacheFile = new File(jsonPath(url));
			if (cacheFile.exists())
			{
				long lastModified = cacheFile.lastModified();
				long now = System.currentTimeMillis();
				long diff = now - lastModified;
				// A file is stale when it is at least ttl old, or more than ttl in the future
				// after a clock change; with ttl 21,600,000 a diff of exactly 21,600,000 is
				// already stale.
				if (ttl >= 0 && (diff >= ttl || diff <= -ttl))
				{
					Log.i(logTag, "need reload =>" + lastModified + "-" + now);
				} else
				{
					StringBuffer buf = new StringBuffer();
					try (BufferedReader reader = new BufferedReader(new FileReader(cacheFile)))
					{
						String line;
						while ((line = reader.readLine()) != null)
						{
							// readLine drops line breaks, so multi-line JSON is returned joined on
							// one line.
							buf.append(line);
						}
						// An empty file yields "" rather than null. After a read error nothing
						// is returned, as when the file is missing.
						json = buf.toString();

					} catch (IOException e)
					{
						e.getStackTrace();
					}
				}
			}
		}
		return json;
	}

	public void clearDiskCache()
	{
		// Only the directory's direct entries are deleted; a non-empty subdirectory stays because
		// File.delete fails on it.
		File[] files = cacheDir.listFiles();
		if (files != null)
		{
			for (File f : files)
			{
				f.delete();
			}
		}
	}

	public synchronized void putMemoryBitmap(String url, Bitmap bm)
	{
		if (null != bm)
		{
			// A null bitmap is never stored, so a failed load leaves no entry behind.
			memoryCache.put(url, new SoftReference(bm));
		}
	}

	public String imagePath(String url)
	{
		return url == null ? "" : cacheDir + "/" + String.valueOf(url.hashCode()) + imageExt;
	}

	public void reset()
	{
		ready = false;
	}

	/**
	 * Marks the cache ready and deletes cached files older than the auto-clean setting, in weeks.
	 */
	public void start()
	{
		ready = true;
		// The 7L makes the product a long, so large week counts do not overflow int: 2 weeks gives
		// 1,209,600,000 ms; a setting of 0 deletes every file modified before now.
		long maxAge = ConfigManager.getInstance().getAutoCleanWeek() * 7L * 24 * 60 * 60 * 1000;
		long now = System.currentTimeMillis();
		File[] files = cacheDir.listFiles();
		if (files != null)
		{
			for (File f : files)
			{
				if (now - f.lastModified() > maxAge)
				{
					f.delete();
				}
			}
		}
	}

	public void saveImage(String url, Bitmap bm)
	{
		if (bm != null)
		{
			String path = imagePath(url);
			saveBitmap(path, bm);
		}
	}

	public synchronized Bitmap getMemoryBitmap(String url)
	{
		if (memoryCache.containsKey(url))
		{
			SoftReference softRef = (SoftReference) memoryCache.get(url);
			if (null != softRef.get())
			{
				return (Bitmap) softRef.get();
			} else
			{
				memoryCache.remove(url);
			}
		}
		return null;
	}

	public Bitmap getBitmap(String url)
	{
		// Only the memory and disk caches are consulted here; nothing is downloaded.
		Bitmap bm = getMemoryBitmap(url);
		if (null == bm)
		{
			String imageFile = imagePath(url);
			bm = BitmapFactory.decodeFile(imageFile);
			if (bm != null)
			{
				putMemoryBitmap(url, bm);
			}
		}
		return bm;
	}

	public String saveToPictures(String prefix, Bitmap bm)
	{
		// The folder is created once, lazily, and mkdir makes only this single level.
		if (null == this.pictureDir)
		{
			pictureDir = new File(Environment.getExternalStorageDirectory(), "oohapp");
			if (!pictureDir.exists())
			{
				pictureDir.mkdir();
			}
		}
		// The file name is the current local time to the second, on a 24-hour clock.
		CharSequence timeSuffix = DateFormat.format("yyyy-MM-dd HH-mm-ss", (new Date()).getTime());
		String path = pictureDir + "/" + timeSuffix + imageExt;
		// Returns the written path, or null when writing fails; two saves within the same second
		// get the same name, so the later overwrites the earlier.
		return saveBitmap(path, bm) ? path : null;
	}
}
