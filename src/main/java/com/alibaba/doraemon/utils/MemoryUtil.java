/*
 * Reads memory and process statistics for the device and the current process from /proc files, the
 * Java runtime, Debug and ActivityManager, and returns them as arrays or formatted strings.
 * getMemInfo() reads /proc/meminfo through a reflective call to Process.readProcLines and converts
 * kB to MB. getFreeMem, getFreeAndTotalMem and getTotalMem format that result, counting free plus
 * buffers plus cached as free memory. readProcessStatus combines the open-descriptor count with
 * values parsed from /proc/<pid>/status. Several methods log or print failures and return zeros or
 * null instead of throwing.
 */
package com.alibaba.doraemon.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

public class MemoryUtil {

	public static final String TAG = "MemoryUtil";

	/**
	 * Taken once at class load, so the per-process /proc readers and getMemInfo(Context) always
	 * describe the process that loaded this class.
	 */
	private static final int PID = android.os.Process.myPid();

	/**
	 * Filled by readProcessStatus: sizes are MB (the kB values from /proc shifted right by 10),
	 * fdSize and threadCount are plain counts, and any field stays 0 when its line is absent or
	 * reading fails.
	 */
	public static class ProcessStatus {
		public long vmSize;
		public long vmPeakSize;
		public long vmRSS;
		public int  fdSize;
		public int  threadCount;
	}

	/**
	 * Accepts null and catches any Throwable from close, logging only its message, so it can run
	 * in a finally block without replacing the original exception.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Throwable e) {

			Log.e(TAG, "closeQuietly: " + e.getMessage());
		}
	}

	/**
	 * Each entry of /proc/<pid>/fd is one open descriptor; an unlistable directory (listFiles
	 * null) and an exception both give 0.
	 */
	public static int getFdOpenSize() {
		try {
			File fdPath = new File("/proc/" + PID + "/fd");

			final File[] listFiles = fdPath.listFiles();
			return listFiles == null ? 0 : listFiles.length;
		} catch (Throwable e) {
		}

		// Reached only after an exception, because the try block returns on every other path.
		Log.e(TAG, "[getFdOpenSize] exception");
		return 0;
	}

	/**
	 * Works in MB; for example {3800, 200, 50, 1000} gives "1250M/3800M", and a failed read gives
	 * "0M/0M".
	 */
	public static String getFreeAndTotalMem() {
		long[] meminfo = getMemInfo();
		//[0]:总量
		//[1]:空闲
		//[2]:缓冲
		//[3]:缓存
		String total = Long.toString(meminfo[1] + meminfo[2] + meminfo[3]) + "M/" + Long.toString(meminfo[0]) + "M";
		return total;

	}

	public static String getFreeMem() {
		long[] meminfo = getMemInfo();
		//[0]:总量
		//[1]:空闲
		//[2]:缓冲
		//[3]:缓存
		String total = Long.toString(meminfo[1] + meminfo[2] + meminfo[3]) + "M";
		return total;

	}

	/**
	 * Returns {total, used} Java heap in KB, where >> 10 divides bytes by 1024; for example
	 * 8388608 bytes becomes 8192.
	 */
	public static long[] getHeapDalvik() {
		return new long[] { (Runtime.getRuntime().totalMemory()) >> 10, (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >> 10 };
	}

	public static long[] getHeapNative() {
		return new long[] { (Debug.getNativeHeapSize()) >> 10, (Debug.getNativeHeapAllocatedSize()) >> 10 };
	}

	/**
	 * readProcLines is called on the class with a null receiver; each label in fields maps to the
	 * same index in outs, which receives its kB value. Integer division truncates, so 1023 kB
	 * becomes 0 MB.
	 */
	public static long[] getMemInfo() {
		final String pfs = "/proc/meminfo";

		try {
			Class procClz = Class.forName("android.os.Process");
			Method method = procClz.getMethod("readProcLines", String.class, String[].class, long[].class);

			String[] fields = {"MemTotal:", "MemFree:", "Buffers:", "Cached:"};
			long[] outs = {30, -30, 0, 0};

			if (method != null) {
				method.invoke(null, pfs, fields, outs);

				long[] results = new long[4];
				// kB 转换为 MB
				for (int i = 0; i < 4; i++) {
					results[i] = outs[i] / 1024;
				}

				//[0]:总量
				//[1]:空闲
				//[2]:缓冲
				//[3]:缓存
				return results;
			}
			return new long[4];
		} catch (Exception e) {
			e.printStackTrace();

			// Any reflection failure yields four zeros, which the string helpers format as "0M".
			return new long[4];
		}

	}

	/**
	 * A negative pid skips the query and returns three zeros. The values are PSS figures in kB,
	 * ordered native, dalvik, total.
	 */
	public static long[] getPSS(Context context, int pid) {
		long[] results = new long[3];

		if (pid >= 0) {
			int []pids = new int[1];
			pids[0] = pid;

			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);

			if (memoryInfos[0] != null) {

				results[0] = memoryInfos[0].nativePss;
				results[1] = memoryInfos[0].dalvikPss;
				results[2] = memoryInfos[0].getTotalPss();

				return results;
			}
		}

		results[0] = 0;
		results[1] = 0;
		results[2] = 0;

		return results;
	}

	/**
	 * Same layout as getPSS, but private dirty pages.
	 */
	public static long[] getPrivDirty(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Debug.MemoryInfo[] outs = am.getProcessMemoryInfo(new int[] {pid});

		return new long[] {outs[0].nativePrivateDirty, outs[0].dalvikPrivateDirty, outs[0].getTotalPrivateDirty()};
	}

	/**
	 * Returns {totalMem, availMem, threshold} in bytes, or null when context or the service is
	 * missing, so callers must check for null.
	 */
	public static long[] getSysMemInfo(Context context) {

		if (context != null) {
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

			if (am != null) {
				am.getMemoryInfo(info);
				return new long[] {info.totalMem, info.availMem, info.threshold};
			}
		}

		return null;

	}

	public static String getTotalMem() {
		long[] meminfo = getMemInfo();
		//[0]:总量
		//[1]:空闲
		//[2]:缓冲
		//[3]:缓存
		String total = Long.toString(meminfo[0]) + "M";
		return total;

	}

	/**
	 * The order differs from getHeapDalvik: used Java heap first, then total, native allocated,
	 * native size and global alloc size, all in KB.
	 */
	public static long[] getVM() {
		return new long[] { (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >> 10,
				(Runtime.getRuntime().totalMemory()) >> 10, (Debug.getNativeHeapAllocatedSize()) >> 10, (Debug.getNativeHeapSize()) >> 10,
						(Debug.getGlobalAllocSize()) >> 10 };
	}

	/**
	 * A line like "VmRSS:  123456 kB" splits into ["VmRSS:", "123456", "kB"], and 123456 >> 10
	 * gives 120 MB. A parse failure ends the loop, keeping earlier fields and leaving later ones
	 * at 0.
	 */
	public static ProcessStatus readProcessStatus() {

		ProcessStatus processStatus = new ProcessStatus();

		processStatus.fdSize = getFdOpenSize();

		BufferedReader is = null;
		try {
			final File procStatus = new File("/proc/" + PID + "/status");

			is = new BufferedReader(new FileReader(procStatus));

			String line = null;
			while ((line = is.readLine()) != null) {

				if (TextUtils.isEmpty(line)) {
					continue;
				}

				// VmSize and VmRSS need the "kB" unit on the line; Threads and VmPeak are matched
				// by prefix alone.
				if (line.startsWith("VmSize") && line.contains("kB")) {
					final String[] segs = line.split("\\s+");
					if (segs.length > 1) {
						processStatus.vmSize = Long.parseLong(segs[1]) >> 10;
					}
				} else if (line.startsWith("VmRSS") && line.contains("kB")) {
					final String[] segs = line.split("\\s+");
					if (segs.length > 1) {
						processStatus.vmRSS = Long.parseLong(segs[1]) >> 10;
					}
				} else if (line.startsWith("Threads")) {
					final String[] segs = line.split("\\s+");
					if (segs.length > 1) {
						processStatus.threadCount = Integer.parseInt(segs[1]);
					}
				} else if (line.startsWith("VmPeak")) {
					final String[] segs = line.split("\\s+");
					if (segs.length > 1) {
						processStatus.vmPeakSize = Long.parseLong(segs[1]) >> 10;
					}
				}

			}

		} catch (Throwable e) {

			Log.e(TAG, "readProcessStatus: " + e.getMessage());
		} finally {

			// Handles null when opening the FileReader itself failed.
			closeQuietly(is);
		}

		return processStatus;
	}
	/**
	 * getFreeAndTotalMem 转换用
	 */
	public static String trans2FreeAndTotalMem(long[] total) {

		// Formats an array already fetched with getMemInfo(); it needs at least four elements.
		return Long.toString(total[1] + total[2] + total[3]) + "M/" + Long.toString(total[0]) + "M";
	}

	public static long[] getPrivDirty(Application application,int pid) {
		// The cast selects the Context overload; without it, overload resolution would pick this
		// method again and recurse.
		return getPrivDirty((Context) application, pid);
	}

	/**
	 * Covers the current process through getMemInfo(Context) and returns zeros when that yields
	 * null.
	 */
	public static long[] getPSS(Context context) {
		Debug.MemoryInfo info = getMemInfo(context);
		long[] results = new long[3];
		if (info != null) {
			results[0]  = info.nativePss;
			results[1]  = info.dalvikPss;
			results[2]  = info.getTotalPss();
		}
		return results;
	}

	public static long[] getPSS(Application application,int pid) {
		return getPSS((Context) application, pid);
	}

	/**
	 * Above Android P it reads this process directly with Debug.getMemoryInfo and ignores context.
	 * Older versions ask ActivityManager for PID. Returns null for a null context, a missing
	 * service or an error.
	 */
	public static Debug.MemoryInfo getMemInfo(Context context) {
		Debug.MemoryInfo memInfo = null;
		try {
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
				memInfo = new Debug.MemoryInfo();
				Debug.getMemoryInfo(memInfo);
				return memInfo;
			}
			if (context == null) {
				return null;
			}
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null) {
				Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[]{PID});
				if (memInfos != null && memInfos.length > 0) {
					return memInfos[0];
				}
			}
		} catch (Throwable e) {
			Log.e(TAG, "getMemInfo: " + e.getMessage());
		}
		return memInfo;
	}
}
