package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.threadpool.Thread;

/**
 * The thread groups requests run in: each getter hands out a Thread artifact with the given
 * priority in its group, whose concurrency limits how many such tasks run at once. Once memory
 * ran short (vMShortage), the big-image groups decode one image at a time.
 * GUESS: the group names and limits.
 */
public final class RequestThreadFactory {
    private static volatile boolean sMemoryShortage = false;

    private RequestThreadFactory() {
    }

    public static Thread getRequestThread(String url, Priority priority) {
        return thread("request_group", 8, priority);
    }

    public static Thread getResumeRequestThread(Priority priority) {
        return thread("request_resume_group", 2, priority);
    }

    public static Thread getHttpRequestThread(Priority priority) {
        return thread("request_http_group", 6, priority);
    }

    public static Thread getHugeDownloadThread(Priority priority) {
        return thread("request_huge_download_group", 2, priority);
    }

    public static Thread getHugeHttpDownloadThread(Priority priority) {
        return thread("request_huge_http_download_group", 2, priority);
    }

    public static Thread getDeliverThread(Priority priority) {
        return thread("request_deliver_group", 4, priority);
    }

    public static Thread getImgThread(Priority priority) {
        return thread("request_img_group", 4, priority);
    }

    public static Thread getBigImgThread(Priority priority) {
        return thread("request_big_img_group", sMemoryShortage ? 1 : 2, priority);
    }

    public static Thread getSuperImgThread(Priority priority) {
        return thread("request_super_img_group", 1, priority);
    }

    /**
     * Marks (or clears) a memory shortage: a decode of a big image came back empty.
     */
    public static void vMShortage(boolean shortage) {
        sMemoryShortage = shortage;
    }

    private static Thread thread(String group, int concurrents, Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        if (thread == null) {
            return null;
        }
        thread.setPriority(priority);
        thread.addThread2Group(group);
        thread.setGroupConcurrents(concurrents);
        return thread;
    }
}
