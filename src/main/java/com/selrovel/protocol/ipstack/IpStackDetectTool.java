/*
 * Reports the device's IP stack through a native library loaded once, when the class is first
 * used. If loading fails, detectIpStack returns STACK_UNKNOWN instead of calling native code.
 */
package com.selrovel.protocol.ipstack;

public class IpStackDetectTool {
	public static final int STACK_UNKNOWN = 0;
	public static final int STACK_IPV4 = 1;
	public static final int STACK_IPV6 = 3;
	public static final int STACK_DUAL = 4;

	/**
	 * Set by the static block. Calling detectLocalIpStack directly while this is true raises
	 * UnsatisfiedLinkError.
	 */
	public static boolean libraryLoadFailed;
	static {
		try {
			System.loadLibrary("ipstack-detect");
			libraryLoadFailed = false;
		} catch (Throwable loadEx) {
			libraryLoadFailed = true;
		}
	}
	

	public static int detectIpStack() {
		if (libraryLoadFailed) {
			return STACK_UNKNOWN;
		} else {
			return detectLocalIpStack();
		}
	}

	public native static int detectLocalIpStack();
}
