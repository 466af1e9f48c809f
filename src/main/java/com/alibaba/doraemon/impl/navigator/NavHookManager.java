/*
 * Keeps a static list of NavHook instances and performs each add or remove on the main looper
 * thread. A call made on that thread acts at once, while a call from any other thread is posted as
 * a Runnable to MainHandler3 and acts later. Null hooks are ignored.
 */
package com.alibaba.doraemon.impl.navigator;

import android.os.Looper;

import com.alibaba.doraemon.navigator.NavHook;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainHandler3;

public class NavHookManager {
	
	static final List<NavHook> sNavHooks;
	
	static {
		sNavHooks = new ArrayList<NavHook>(2);
	}
	
	public static void registerHook(final NavHook hook) {
		if (hook == null) {
			return;
		}
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			registerHookImpl(hook);
		} else {
			MainHandler3.getInstance().post(new Runnable() {

				@Override
				public void run() {
					registerHookImpl(hook);
				}
				
			});
		}
	}

	private static void registerHookImpl(NavHook hook) {
		// contains compares with equals, so registering an equal hook twice keeps a single entry.
		if (!sNavHooks.contains(hook)) {
			sNavHooks.add(hook);
		}
	}
	
	public static void unregisterHook(final NavHook hook) {
		if (hook == null) {
			return;
		}
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			unregisterHookImpl(hook);
		} else {
			MainHandler3.getInstance().post(new Runnable() {

				@Override
				public void run() {
					unregisterHookImpl(hook);
				}
				
			});
		}
	}
	
	private static void unregisterHookImpl(NavHook hook) {
		sNavHooks.remove(hook);
	}

}
