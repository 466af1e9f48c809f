/*
 * Delivers ResultCallback15 success, progress and exception results either on the Android main
 * thread or directly on the calling thread. Each notify method returns quietly on a null callback.
 * The non-Sync variants always go through runOnMainThread, while the Sync variants call the
 * callback inline when sync is true. runOnMainThread runs the task at once when already on the
 * main looper's thread and otherwise posts it to the shared mainHandler. Callbacks posted from
 * worker threads therefore run after messages already queued, in the order they were posted.
 */
package com.alibaba.wukong;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.doraemon.androidutils.HandlerUtils;

import unnamed.ResultCallback15;

public class CallbackUtils {
	/**
	 * Bound to the main looper when the class loads, so tasks posted from any thread run on the UI
	 * thread.
	 */
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 回调接口 执行Exception,使不同线程结果都在主线程回调
	 * 
	 * @param callback
	 * @param code
	 * @param reason
	 */
	public static void notifyException(final ResultCallback15<?> callback, final String code, final String reason) {
		if (callback == null) {
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				callback.onException(code, reason);
			}
		});
	}

	/**
	 * 回调接口 执行Exception,使不同线程结果回调在主线程或执行线程
	 * 
	 * @param callback
	 * @param code
	 * @param reason
	 * @param sync 为true时在当前线程直接回调，否则在主线程回调
	 */
	public static void notifyExceptionSync(final ResultCallback15<?> callback, final String code, final String reason, boolean sync) {
		if (callback == null) {
			return;
		}
		if (!sync) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					callback.onException(code, reason);
				}
			});
		} else {
			callback.onException(code, reason);
		}
	}
	
	/**
	 * 回调接口 执行进度变化,使不同线程结果回调在主线程或执行线程
	 * 
	 * @param callback
	 * @param data
	 * @param progress
	 * @param sync 为true时在当前线程直接回调，否则在主线程回调
	 */
	public static <T> void notifyProgress(final ResultCallback15<T> callback, final T data, final int progress, boolean sync) {
		if (callback == null) {
			return;
		}
		if (!sync) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					callback.onProgress(data, progress);
				}
			});
		} else {
			callback.onProgress(data, progress);
		}
	}
	
	/**
	 * 回调接口 执行成功结果,使不同线程结果都在主线程回调
	 * 
	 * @param callback
	 * @param data
	 */
	public static <T> void notifySuccess(final ResultCallback15<T> callback, final T data) {
		if (callback == null) {
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(data);
			}
		});
	}

	/**
	 * 回调接口 执行成功结果,使不同线程结果都在主线程或者原线程回调
	 * 
	 * @param callback
	 * @param data
	 * @param sync 为true时在当前线程直接回调，否则在主线程回调
	 */
	public static <T> void notifySuccessSync(final ResultCallback15<T> callback, final T data, boolean sync) {
		if (callback == null) {
			return;
		}
		if (!sync) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(data);
				}
			});
		} else {
			callback.onSuccess(data);
		}
	}

	/**
	 * 在主线程执行
	 * 
	 * @param runnable
	 */
	public static void runOnMainThread(Runnable runnable) {
		// Running inline on the main thread keeps the callback synchronous there instead of
		// deferring it behind already queued messages.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}
	
	/**
	 * Unlike runOnMainThread, ignores a null task and, off the main thread, uses
	 * postAtFrontOfQueue so the task runs before messages already waiting.
	 */
	public static void runOnMainThreadFirst(Runnable runnable){
		if(runnable == null) return;
		
		if(HandlerUtils.isMainThread()){
			runnable.run();
		} else {
			mainHandler.postAtFrontOfQueue(runnable);
		}
	}

}
