package cn.dalrinia.mobile.android.base.capabilities.analytics.ut;

import com.ut.mini.UTAnalytics;

import unnamed.NonNull3;
import unnamed.UserAccountUpdater;

/** Android UT implementation. */
public final class RealUtAnalyticsAccountSender implements UserAccountUpdater {

    @Override
    public void updateUserAccount(
        @NonNull3 String userNick,
        @NonNull3 String userId,
        @NonNull3 String userSession,
        @NonNull3 String userExtra
    ) {
        // All four values go unchanged to the process-wide UTAnalytics instance.
        UTAnalytics.getInstance().updateUserAccount(userNick, userId, userSession, userExtra);
    }
}
