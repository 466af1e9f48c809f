/*
 * Stores navigator hooks in a static SparseArray keyed by priority. registerPriorHooker accepts
 * keys 1 to 3, and registerHooker always uses key 4. A later hook at the same key replaces the
 * earlier one.
 */
package com.alibaba.doraemon.impl.navigator;

import android.util.SparseArray;

import com.alibaba.doraemon.navigator.NavigatorHook;

import unnamed.ExceptionHelper3;

public class NavHookerMap {
	
	public static final SparseArray<NavigatorHook> mPriorHookers = new SparseArray<NavigatorHook>();
	
	public static void registerHooker(NavigatorHook hooker) {
		// default slot, outside the prior range 1..3
		mPriorHookers.put(4, hooker);
	}
	
	public static void registerPriorHooker(NavigatorHook hooker, int priority) {
		if (priority <= 3 && priority >= 1) {
			mPriorHookers.put(priority, hooker);
		} else {
			// An out-of-range priority such as 0 or 5 stores nothing and is reported here.
			ExceptionHelper3.fail("NavigatorHook's priority less than NAVHOOKER_HIGH_PRIORITY, larger than NAVHOOKER_LOW_PRIORITY");
		}
	}

}
