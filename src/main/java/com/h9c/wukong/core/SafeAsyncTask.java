/*
 * Runs onPreExecute on the caller's thread, then call() on a shared pool thread, then posts
 * onSuccess or onException, followed by onFinally, back to the main looper.
 */
package com.h9c.wukong.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * call() runs on a background thread; onPreExecute, onSuccess, onException and onFinally run on the
 * main thread. execute() must be called from the main thread.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {
	/**
	 * Shared by every task in the process: at most 25 call() bodies run at once, and the rest wait
	 * in the pool's queue.
	 */
	private static final Executor	EXECUTOR	= Executors.newFixedThreadPool(25);

	public void execute() {
		final Handler handler = new Handler(Looper.getMainLooper());
		try {
			onPreExecute();
		} catch (Exception e) {
			// A failing onPreExecute skips call() entirely, and onFinally still runs, so anything
			// shown before the failure can be undone there.
			try {
				onException(e);
			} finally {
				onFinally();
			}
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				ResultT result = null;
				Exception error = null;
				try {
					result = call();
				} catch (Exception e) {
					error = e;
				}
				final ResultT finalResult = result;
				final Exception finalError = error;
				// The handler was built on the main looper, so the callbacks run there whichever
				// pool thread finished; the final copies carry the result across threads.
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (finalError != null) {
								onException(finalError);
							} else {
								onSuccess(finalResult);
							}
						} catch (Exception e) {
							// If onSuccess throws, onException gets that exception; if onException
							// itself throws here, it is called again with the new one.
							onException(e);
						} finally {
							onFinally();
						}
					}
				});
			}
		});
	}

	protected void onPreExecute() throws Exception {
	}

	protected void onSuccess(ResultT t) throws Exception {
	}

	protected void onException(Exception e) throws RuntimeException {
		e.printStackTrace();
	}

	protected void onFinally() throws RuntimeException {
	}
}
