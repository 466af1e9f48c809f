/*
 * Adapts a FileScanTask.ScanListener to the observer callbacks that FileScanTask invokes. Each
 * callback is forwarded to the listener with the parent directory argument dropped, because the
 * listener interface does not take it.
 */
package com.alibaba.android.dingtalkbase.filescan;

import java.io.File;

public class BaseFileScanObserver {
	public final FileScanTask.ScanListener listener;

	public BaseFileScanObserver(FileScanTask.ScanListener listener) {
		this.listener = listener;
	}

	public void onDirectoryScanned(FileScanTask task, File parent, File directory) {
		FileScanTask.ScanListener listener = this.listener;
		if (listener != null) {
			listener.onDirectoryScanned(task, directory);
		}
	}

	public void onFileScanned(FileScanTask task, File parent, File file) {
		FileScanTask.ScanListener listener = this.listener;
		if (listener != null) {
			listener.onFileScanned(task, file);
		}
	}

	public void onScanEnd(FileScanTask task) {
		FileScanTask.ScanListener listener = this.listener;
		if (listener != null) {
			listener.onScanEnd(task);
		}
	}

	public void onScanStart(FileScanTask task) {
		FileScanTask.ScanListener listener = this.listener;
		if (listener != null) {
			listener.onScanStart(task);
		}
	}

	/**
	 * With no listener every item is scanned; otherwise the listener's answer decides whether
	 * FileScanTask records the item or descends into it.
	 */
	public boolean shouldScan(FileScanTask task, File parent, File item) {
		FileScanTask.ScanListener listener = this.listener;
		if (listener != null) {
			return listener.shouldScan(task, item);
		}
		return true;
	}

	/**
	 * Without a listener every notification callback does nothing.
	 */
	public BaseFileScanObserver() {
		this(null);
	}
}
