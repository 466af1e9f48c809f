/*
 * Reads and writes a server time and its source time in an Android Bundle tagged with the
 * "type-ipc-msg" marker "type-time". The builder and both readers share that marker and the two
 * key constants, so a Bundle from buildTimeBundle can be read back by getTime and getTimeFrom.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;

import unnamed.IpcMessage;

public class ServerTime implements IpcMessage{
	public static final String KEY_TIME = "time";
	public static final String KEY_TIME_FROM = "time_from";

	/**
	 * Returns 0 for a null Bundle or one whose marker is not "type-time", and 0 if the key is
	 * absent, since Bundle.getLong defaults to 0.
	 */
	public static long getTimeFrom(Bundle data){
		if(data != null && "type-time".equals(data.getString("type-ipc-msg"))) {
			return data.getLong(KEY_TIME_FROM);
		}
		return 0;
	}

	public static long getTime(Bundle data) {
		if(data != null && "type-time".equals(data.getString("type-ipc-msg"))) {
			return data.getLong(KEY_TIME);
		}
		return 0;
	}

	/**
	 * Returns null only when both values are zero or negative, so readers then get 0. A single
	 * positive value is enough: (0, 5) still builds a Bundle.
	 */
	public static Bundle buildTimeBundle(long time, long timeFrom) {
		if(time <= 0 && timeFrom <= 0) {
			return null;
		}
		Bundle data = new Bundle();
		data.putString("type-ipc-msg", "type-time");
		data.putLong(KEY_TIME, time);
		data.putLong(KEY_TIME_FROM, timeFrom);
		return data;
	}
}
