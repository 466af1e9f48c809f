/*
 * Identifies two devices by exact, case-sensitive match on Build.BOARD and Build.MODEL; any other
 * value returns false.
 */
package com.taobao.tixel.android.quirk;

import android.os.Build;

public class QuirkPolicy {

	public static boolean isAilabsS1Board() {
		switch (Build.BOARD) {
		case "ailabs_s1":
			return true;
		default:
			return false;
		}
	}

	public static boolean isHmNote1SModel() {
		switch (Build.MODEL) {
		case "HM NOTE 1S":
			return true;
		default:
			return false;
		}
	}
}
