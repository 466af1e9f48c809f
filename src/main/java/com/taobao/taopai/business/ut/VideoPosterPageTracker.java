/*
 * Provides a shared tracker for the video share page, named Page_VideoShare with the public spmId
 * constant.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class VideoPosterPageTracker extends PageTracker {
    public static final String spmId = "a211fk.12544072";
    public static final VideoPosterPageTracker INSTANCE = new VideoPosterPageTracker();

    public VideoPosterPageTracker() {
        super("Page_VideoShare", spmId);
    }

}
