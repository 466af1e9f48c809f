/*
 * No-op implementation of each TaskEventListener callback, so a subclass overrides only the events
 * it handles; used as is, it ignores task events.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import unnamed.TaskEventListener;

public class TaskListenerImpl implements TaskEventListener {
    @Override
    public void onStart(ShareVideoInfo model) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(ShareVideoInfo model, Throwable error) {

    }

    @Override
    public void onComplete(ShareVideoInfo model) {

    }

    @Override
    public void onProgressChanged(ShareVideoInfo model, int progress) {

    }
}
