/*
 * Sends a user account update to the shared UT analytics instance. The nickname, id, session and
 * extra values are passed through unchanged and in the same order.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.ut;

import com.ut.mini.UTAnalytics;

import android.annotation.NonNull;
import unnamed.UserAccountUpdater;

/** Android UT implementation. */
public final class RealUtAnalyticsAccountSender implements UserAccountUpdater {

    @Override
    public void updateUserAccount(
        @NonNull String userNick,
        @NonNull String userId,
        @NonNull String userSession,
        @NonNull String userExtra
    ) {
        UTAnalytics.getInstance().updateUserAccount(userNick, userId, userSession, userExtra);
    }
}
