/*
 * Gives the video watch page a shared tracker, registered with page name Page_VideoWatch and a
 * fixed spm.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class VideoEditPageTracker extends PageTracker {
    public static final VideoEditPageTracker INSTANCE = new VideoEditPageTracker();

    public VideoEditPageTracker() {
        super("Page_VideoWatch", "a2141.9076461");
    }
}
