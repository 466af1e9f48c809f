/*
 * Holds the shared tracker for the problem page and passes its page name and SPM identifier to
 * PageTracker.
 */
package com.taobao.taopai.business.ut;

import unnamed.PageTracker;

public class QuestionPageTracker extends PageTracker {
    public static final QuestionPageTracker INSTANCE = new QuestionPageTracker();

    public static final String PAGE_NAME = "Page_Problem";

    public QuestionPageTracker() {
        super(PAGE_NAME, "a211fk.10471546");
    }
}
