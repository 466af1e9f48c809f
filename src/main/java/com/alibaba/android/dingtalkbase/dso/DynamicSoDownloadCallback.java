/*
 * Passes download results from DynamicDsoDownloadService to the task's optional callback. On
 * success it first adds the entry's key to the service's checkedSos, so later isSoReady and
 * checkDsoIsDownloaded calls accept the library without hashing it again.
 */
package com.alibaba.android.dingtalkbase.dso;

import unnamed.ResultCallback;

public class DynamicSoDownloadCallback implements ResultCallback<Void> {
    public final DynamicSoDownloadTask task;
    public DynamicSoDownloadCallback(DynamicSoDownloadTask task){
        this.task = task;
    }
    @Override
    public void onProgress(Void object, int progress) {
        if(task.callback != null){
            task.callback.onProgress(object, progress);
        }
    }

    @Override
    public void onSuccess(Void result) {
        DynamicSoUtils.traceLog(task.entry.getName(), ", download dso success and fill checkTime key:", task.entry.getKey());
        task.service.checkedSos.add(task.entry.getKey());
        if(task.callback != null){
            task.callback.onSuccess(result);
        }
    }

    @Override
    public void onException(String key, String msg) {
        if(task.callback != null){
            task.callback.onException(key, msg);
        }
    }
}
