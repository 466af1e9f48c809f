/*
 * Holds the shared tracker for the video share page and fixes its page name and SPM identifier.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class PublishPageTracker extends PageTracker {
    public static final PublishPageTracker INSTANCE = new PublishPageTracker();

    public PublishPageTracker() {
        super("Page_VideoShare", "a211fk.10471558");
    }
}
