/*
 * Callback base whose onProgress does nothing unless sync running mode is on, where any progress
 * call is reported as illegal.
 */
package com.alibaba.wukong;

import com.alibaba.wukong.syncv2.util.SyncUtils;

import unnamed.DebugLog;
import unnamed.ResultCallback15;

public abstract class NoProgressCallback<T> implements ResultCallback15<T> {
	@Override
	public void onProgress(T object, int process) {
		if (!SyncUtils.isSyncRunningMode()){
			return;
		}
		DebugLog.fail("illegal call");
	}
}
