/*
 * Provides a shared tracker for the video management page; pageName and spmId are public constants
 * next to INSTANCE.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class VideoManagerPageTracker extends PageTracker {
    public static final String pageName = "Page_VideoManage";
    public static final String spmId = "a211fk.10471491";
    public static final VideoManagerPageTracker INSTANCE = new VideoManagerPageTracker();

    public VideoManagerPageTracker() {
        super(pageName, spmId);
    }

}
