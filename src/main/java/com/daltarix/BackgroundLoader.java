/*
 * Runs background tasks on one thread pool that execute creates on demand and shutdown discards,
 * reached through the single instance getInstance returns.
 */
package com.daltarix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool of 12 threads, created on the first execute. After shutdown the next execute builds
 * a fresh pool.
 */
public class BackgroundLoader
{

	private ExecutorService pool;
	private static BackgroundLoader instance = null;

	private BackgroundLoader()
	{
		// The constructor registers itself, so getInstance only has to call it.
		instance = this;
	}

	public static BackgroundLoader getInstance()
	{
		if (instance == null)
		{
			new BackgroundLoader();
		}
		return instance;
	}

	public void execute(Runnable task)
	{
		if (null == pool)
		{
			pool = Executors.newFixedThreadPool(12);
		}
		pool.execute(task);
	}

	public void shutdown()
	{
		if (null != pool)
		{
			pool.shutdown();
		}
		// Cleared so the next execute builds a new pool; tasks already queued on the old pool
		// still run.
		pool = null;
	}
}
