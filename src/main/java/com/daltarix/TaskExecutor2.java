package com.daltarix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool of 12 threads, created on the first execute. After shutdown the next execute builds
 * a fresh pool.
 */
public class TaskExecutor2
{

	private ExecutorService pool;
	private static TaskExecutor2 instance = null;

	private TaskExecutor2()
	{
		// The constructor registers itself, so getInstance only has to call it.
		instance = this;
	}

	public static TaskExecutor2 getInstance()
	{
		if (instance == null)
		{
			new TaskExecutor2();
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
		pool = null;
	}
}
