/*
 * A Runnable that holds a library entry, the service it belongs to and an optional callback. When
 * run, it asks DynamicDsoDownloadService to fetch the entry and wraps itself in a
 * DynamicSoDownloadCallback that reads those three fields.
 */
package com.alibaba.android.dingtalkbase.dso;

import unnamed.NativeLibEntry;

public class DynamicSoDownloadTask implements Runnable {
    public final NativeLibEntry entry;
    public final DynamicSoManager.DynamicSoCallback callback;
    public final DynamicDsoService service;

    public DynamicSoDownloadTask(DynamicDsoService service, NativeLibEntry entry, DynamicSoManager.DynamicSoCallback callback) {
        this.service = service;
        this.entry = entry;
        this.callback = callback;
    }

    @Override
    public void run() {
        DynamicSoUtils.traceLog(entry.getName(), ", start downloadDso");
        DynamicDsoDownloadService.getInstance().download(entry, new DynamicSoDownloadCallback(this));
    }
}
