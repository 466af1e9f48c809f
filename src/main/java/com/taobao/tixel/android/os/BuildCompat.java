/*
 * Checks the running SDK level: at least Android 7.1 (N_MR1), or strictly above Android 9 (P).
 */
package com.taobao.tixel.android.os;

import android.os.Build;

public class BuildCompat {

	public static boolean isNougatMr1OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
	}

	public static boolean isAndroidQOrLater() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
	}
}
