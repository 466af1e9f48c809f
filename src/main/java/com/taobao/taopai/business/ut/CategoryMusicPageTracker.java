/*
 * Gives the category music page one shared tracker, bound to its page name and SPM identifier
 * through the PageTracker constructor.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class CategoryMusicPageTracker extends PageTracker {
    public static final CategoryMusicPageTracker INSTANCE = new CategoryMusicPageTracker();

    public static final String PAGE_NAME = "Page_VideoClassMusic";
    public static final String SPM_ID = "a211fk.12543974";

    public CategoryMusicPageTracker() {
        super(PAGE_NAME, SPM_ID);
    }
}
