/*
 * Walks a directory tree depth-first, recording files and directory summaries with sizes into a
 * FileCollector and reporting progress to an optional observer. doScan resets the collector and
 * the cancel flag, then scanFile recurses and returns the byte total of each subtree, so a
 * directory's size is the sum of its children. cancel sets a volatile flag that is checked before
 * each item, so the walk stops early once it is set. Callbacks run on whichever thread executes
 * doScan, which is a background thread when startScan is used.
 */
package com.alibaba.android.dingtalkbase.filescan;

import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.io.File;

import unnamed.DirectoryInfo;
import unnamed.FileCollector;
import unnamed.FileEntry;
import android.annotation.NonNull;

public class FileScanTask {
	public static final String TAG = "FileScanTask";
	/**
	 * Depth counts from the root, which is level 0; MAX_LEVEL records entries at every depth.
	 */
	public static final int START_LEVEL = 0;
	public static final int DEFAULT_LEVEL = 2;
	public static final int MAX_LEVEL = Integer.MAX_VALUE;

	@NonNull
	public final FileCollector root;
    /**
     * Volatile, so isScanning() and cancel() on other threads see the values written by the
     * scanning thread.
     */
    public volatile boolean isScanning = false;
    public volatile boolean cancelled = false;
	public BaseFileScanObserver observer = null;

	public FileScanTask(@NonNull FileCollector root) {
		this.root = root;
	}

	public static void runInBackground(Runnable runnable) {
		if (runnable == null) return;
		AndTools.obtainThread(TAG, 1).start(runnable);
	}

	/**
	 * 取消扫描任务
	 */
	public void cancel() {
		TraceUtils.trace(TAG, null, "FileScanTask cancel");
		this.cancelled = true;
	}

	@NonNull
	public FileCollector getRoot() {
		return this.root;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}

	public boolean isScanning() {
        return this.isScanning;
    }

	/**
	 * Returns -1 for a null or missing item or a null collector, and 0 for an item that is
	 * skipped, cancelled, empty or unreadable. Otherwise it returns the item's size in bytes.
	 * Items whose startLevel is below maxLevel are added to the collector, but recursion goes on
	 * past maxLevel so deeper sizes still count. With maxLevel 2, the root (level 0) and its
	 * children (level 1) are recorded, while grandchildren (level 2) only add to their parents'
	 * totals.
	 */
	public final long scanFile(FileCollector collector, File parent, File child, int startLevel, int maxLevel) {
		if (child == null || !child.exists() || collector == null) {
			return -1;
		}
		if (parent == null) {
			parent = child.getParentFile();
		}
		if (this.cancelled) return 0;
		// The observer is read into a local each time because setObserver may replace it during a
		// scan.
		BaseFileScanObserver observer = this.observer;
		if (observer != null && !observer.shouldScan(this, parent, child)) return 0;

		try {
			if (child.isFile()) {
				long fileSize = child.length();
				FileEntry item = new FileEntry(child.getPath(), fileSize);
				if (startLevel < maxLevel) {
					collector.addFile(item);
				}
				BaseFileScanObserver fileObserver = this.observer;
				if (fileObserver != null) {
					fileObserver.onFileScanned(this, parent, child);
				}
				return fileSize;
			}
			if (child.isDirectory()) {
				File[] files = null;
				try {
					// listFiles returns null on an I/O error. Both that case and an empty
					// directory give size 0, with no directory entry and no callback.
					files = child.listFiles();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (files == null || files.length <= 0) {
					return 0;
				}
				long sumSize = 0;
				int fileCount = 0;
				for (File innerChild : files) {
					if (this.cancelled) break;
					// Math.max turns the -1 of a vanished child into 0. fileCount counts every
					// child visited, including skipped ones, until cancellation.
					sumSize += Math.max(0, scanFile(collector, child, innerChild, startLevel + 1, maxLevel));
					fileCount++;
				}
				// The directory is added after its children, so its count and size are already
				// complete.
				if (startLevel < maxLevel) {
					collector.addDirectory(new DirectoryInfo(child.getPath(), fileCount, sumSize));
				}
				BaseFileScanObserver directoryObserver = this.observer;
				if (directoryObserver != null) {
					directoryObserver.onDirectoryScanned(this, parent, child);
				}
				return sumSize;
			}
			TraceUtils.trace(TAG, null, StringUtils.concat2("unknown file:", child.getPath()));
		} catch (Exception e) {
			TraceUtils.trace(TAG, null, StringUtils.concat2("unknown error:path=", child.getPath(), ",e=", e.getMessage(), ",stack=", Log.getStackTraceString(e)));
		}
		return 0;
	}

	public void setObserver(BaseFileScanObserver observer) {
		this.observer = observer;
	}

	/**
	 * 扫描任务监听器，回调函数在线程中执行
	 */
	public void setListener(ScanListener listener) {
	    // A null listener leaves the current observer in place.
	    if (listener == null) return;
	    this.observer = new BaseFileScanObserver(listener);
    }

	public void startScan(int maxLevel) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                doScan(maxLevel);
            }
        });
    }

    public void doScan(int maxLevel) {
        // Concurrent callers wait on this lock and then rescan. The isScanning check turns away
        // nested doScan calls made from observer callbacks while the scan is running.
        synchronized (FileScanTask.this) {
            if (this.isScanning) {
                TraceUtils.trace(TAG, null, String.format("FileScanTask is scanning:%s", this.root.getRoot()));
                return;
            }
            BaseFileScanObserver startObserver = this.observer;
            if (startObserver != null) {
                startObserver.onScanStart(this);
            }
            this.isScanning = true;
            // Clearing the flag here means a cancel() issued before the scan starts has no effect.
            this.cancelled = false;
            TraceUtils.trace(TAG, null, "FileScanTask start scan");
            this.root.reset();
            scanFile(root, null, this.root.getRoot(), START_LEVEL, maxLevel);
            this.isScanning = false;
            TraceUtils.trace(TAG, null, "FileScanTask finish scan");
            BaseFileScanObserver endObserver = this.observer;
            if (endObserver != null) {
                endObserver.onScanEnd(this);
            }
        }
    }

    public interface ScanListener {
	    void onScanStart(FileScanTask task);

	    boolean shouldScan(FileScanTask task, File child);

	    void onFileScanned(FileScanTask task, File file);

	    void onDirectoryScanned(FileScanTask task, File directory);

	    void onScanEnd(FileScanTask task);
    }
}
