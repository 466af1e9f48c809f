/*
 * Gives the music page one shared tracker, bound to its page name and SPM identifier through
 * PageTracker.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class MusicPageTracker extends PageTracker {
    public static final MusicPageTracker INSTANCE = new MusicPageTracker();

    public static final String PAGE_NAME = "Page_VideoMusic";

    public MusicPageTracker()
    {
        super(PAGE_NAME, "a211fk.10471557");
    }
}
