/*
 * Main-thread half of StreamUnpublishTask's lazy-load path: it re-enables the ended stream in the
 * subscription controller and tells the lazy component manager that the stream changed.
 */
package com.alibaba.android.mozisdk.mozi.client;

public class StreamUnpublishPostTask implements Runnable {
    public final StreamUnpublishTask task;

    public StreamUnpublishPostTask(StreamUnpublishTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.client.getSubscriptionController().setStreamEnabled(this.task.stream, true);
        StreamUnpublishTask unpublishTask = this.task;
        unpublishTask.client.lazyComponentManager.onItemChanged(unpublishTask.stream);
    }
}
