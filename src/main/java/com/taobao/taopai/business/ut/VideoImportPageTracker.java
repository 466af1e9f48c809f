/*
 * Provides a shared tracker for the video import page, built from its pageName constant and a
 * fixed spm value.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class VideoImportPageTracker extends PageTracker {
    public static final String pageName = "Page_Import_Video";
    public static final VideoImportPageTracker INSTANCE = new VideoImportPageTracker();

    public VideoImportPageTracker() {
        super(pageName, "a211fk.12544057");
    }

}
