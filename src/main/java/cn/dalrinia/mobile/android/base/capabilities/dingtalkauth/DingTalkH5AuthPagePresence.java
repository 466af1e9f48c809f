/*
 * Keeps a live count of activities whose class name starts with the open-auth prefix, using
 * application-wide activity lifecycle callbacks registered at construction. Creation raises the
 * count, and destruction lowers it and then runs the optional closed callback, so callers can ask
 * hasOpenActivities or react when such a page goes away. Nothing here unregisters the callbacks,
 * so they stay for the application's lifetime.
 */
package cn.dalrinia.mobile.android.base.capabilities.dingtalkauth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import unnamed.e57;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class DingTalkH5AuthPagePresence {

    @NonNull
    public static final String OPENAUTH_PREFIX = "com.android.dingtalk.openauth.";

    @NonNull
    public static final Companion companion = new Companion(null);
    /**
     * Changed only by the lifecycle callbacks and read by hasOpenActivities, with no lock;
     * activities created before construction were never counted.
     */
    public int activityCount;

    /**
     * Runs after each matching destroy, once the count is already lowered: with one page open,
     * hasOpenActivities is already false inside the callback.
     */
    @Nullable
    public Function0<Unit> closedCallback;

    // Counts the DingTalk open-auth activities alive in this process.
    public DingTalkH5AuthPagePresence(@NonNull Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (DingTalkH5AuthPagePresence.this.matchesDingTalkActivity(activity)) {
                    DingTalkH5AuthPagePresence.this.activityCount++;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (DingTalkH5AuthPagePresence.this.matchesDingTalkActivity(activity)) {
                    DingTalkH5AuthPagePresence dingTalkH5AuthPagePresence = DingTalkH5AuthPagePresence.this;
                    dingTalkH5AuthPagePresence.activityCount--;
                    Function0<Unit> function0 = dingTalkH5AuthPagePresence.closedCallback;
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
            }
        });
    }

    @e57
    @Nullable
    public final Function0<Unit> getClosedCallback() {
        return this.closedCallback;
    }

    @e57
    public final boolean hasOpenActivities() {
        return this.activityCount > 0;
    }

    @e57
    public final void setClosedCallback(@Nullable Function0<Unit> callback) {
        this.closedCallback = callback;
    }

    /**
     * Matches on the full class name, so any activity in that package or a subpackage counts;
     * creation and destruction use the same test, so each increment has a matching decrement.
     */
    public final boolean matchesDingTalkActivity(Activity activity) {
        return activity.getClass().getName().startsWith(OPENAUTH_PREFIX);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
