/*
 * Holds the shared tracker for the video preview page and fixes its page name and SPM identifier.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class PreviewPageTracker extends PageTracker {
    public static final PreviewPageTracker INSTANCE = new PreviewPageTracker();

    public PreviewPageTracker() {
        super("Page_VideoPreview", "a211fk.12474877");
    }
}
