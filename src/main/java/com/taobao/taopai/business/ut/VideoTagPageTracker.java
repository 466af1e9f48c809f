/*
 * Provides a shared tracker for the tag selection page, built from its public pageName and spmId
 * constants.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class VideoTagPageTracker extends PageTracker {
    public static final String pageName = "Page_SelectTag";
    public static final String spmId = "a211fk.13112623";
    public static final VideoTagPageTracker INSTANCE = new VideoTagPageTracker();

    public VideoTagPageTracker() {
        super(pageName, spmId);
    }

}
