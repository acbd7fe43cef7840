/*
 * Singleton pairing an unbounded cached thread pool for background work with a Handler tied to the
 * thread that first calls getInstance, where post runs its tasks; the constructor registers itself
 * as the instance.
 */
package com.daltarix;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor
{

	private ExecutorService pool;
	private Handler mainHandler;
	private static TaskExecutor instance = null;

	private TaskExecutor()
	{
		instance = this;
		mainHandler = new Handler();
		pool = Executors.newCachedThreadPool();
	}

	public static TaskExecutor getInstance()
	{
		if (instance == null)
		{
			new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task)
	{
		pool.execute(task);
	}

	public boolean post(Runnable task)
	{
		return mainHandler.post(task);
	}
}
