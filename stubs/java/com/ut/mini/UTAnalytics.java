/*
 * Stand-in for the UT (UserTrack) analytics SDK's UTAnalytics (the maker's analytics library, whose
 * upload server this build cannot reach). Entry point: the default tracker and the signed-in account.
 */
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker mDefaultTracker = new UTTracker();
    private volatile IUTApplication mUTApplication;
    private volatile boolean mAutoPageTrack = true;
    private volatile String mUserNick;
    private volatile String mUserId;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only the answers object is kept and the application is ignored; of the answers, only
     * isUTLogEnable is ever read, by isLogEnabled when UTTracker.send decides whether to log.
     */
    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        mUTApplication = utApplication;
    }

    boolean isLogEnabled() {
        IUTApplication app = mUTApplication;
        return app != null && app.isUTLogEnable();
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }

    public void turnOffAutoPageTrack() {
        mAutoPageTrack = false;
    }

    public void updateUserAccount(String userNick, String userId, String openId) {
        mUserNick = userNick;
        mUserId = userId;
    }

    public void updateUserAccount(String userNick, String userId, String userSession, String userExtra) {
        updateUserAccount(userNick, userId, userSession);
    }

    public String getUserNick() {
        return mUserNick;
    }

    public String getUserId() {
        return mUserId;
    }
}
