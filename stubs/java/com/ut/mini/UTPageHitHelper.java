/*
 * Stand-in for the UT (UserTrack) analytics SDK's UTPageHitHelper (the maker's analytics library, whose
 * upload server this build cannot reach). Keeps the name of the page now shown.
 */
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();
    private volatile String mCurrentPageName;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return mCurrentPageName;
    }

    void setCurrentPageName(String pageName) {
        mCurrentPageName = pageName;
    }
}
