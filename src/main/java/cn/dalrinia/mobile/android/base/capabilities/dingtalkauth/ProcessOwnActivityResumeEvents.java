/*
 * Tells whether any of the app's own activities is currently resumed, and notifies one subscriber
 * on each such resume. A lifecycle callback registered on the application at construction keeps
 * resumedCount: resumes of activities outside the open-auth package raise it and invoke the
 * callback, and their pauses lower it. subscribe holds a single callback slot, and closing its
 * handle empties that slot.
 */
package cn.dalrinia.mobile.android.base.capabilities.dingtalkauth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import unnamed.ActivityResumeEvents;
import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import unnamed.e57;
import kotlin.Unit;
import android.annotation.Nullable;

public final class ProcessOwnActivityResumeEvents implements ActivityResumeEvents {

    /**
     * One slot only: a second subscribe replaces the first callback, and closing any returned
     * handle, even an older one, sets the slot to null.
     */
    @Nullable
    public Function0<Unit> resumeCallback;
    /**
     * Raised on each counted resume and lowered on each counted pause, never below zero.
     */
    public int resumedCount;

    // Counts resumed activities of the app itself; DingTalk open-auth pages are ignored.
    @NonNull
    public final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (ProcessOwnActivityResumeEvents.this.matchesDingTalkActivity(activity)) {
                return;
            }
            // Raised before the callback runs, so isActivityResumed is already true inside it.
            ProcessOwnActivityResumeEvents.this.resumedCount++;
            Function0<Unit> function0 = ProcessOwnActivityResumeEvents.this.resumeCallback;
            if (function0 != null) {
                function0.invoke();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // An activity resumed before registration can pause while the count is 0; this guard
            // returns instead of taking the count to -1.
            if (ProcessOwnActivityResumeEvents.this.matchesDingTalkActivity(activity) || ProcessOwnActivityResumeEvents.this.resumedCount <= 0) {
                return;
            }
            ProcessOwnActivityResumeEvents.this.resumedCount--;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @NonNull
    public final Application application;

    /**
     * Registration happens here and is never undone, so the callbacks last as long as the
     * application.
     */
    public ProcessOwnActivityResumeEvents(@NonNull Context context) {
        Application application = (Application) context.getApplicationContext();
        this.application = application;
        application.registerActivityLifecycleCallbacks(this.callbacks);
    }

    @Override
    @e57
    public boolean isActivityResumed() {
        return this.resumedCount > 0;
    }

    public final boolean matchesDingTalkActivity(Activity activity) {
        // Uses the same prefix as DingTalkH5AuthPagePresence.OPENAUTH_PREFIX, written inline.
        return activity.getClass().getName().startsWith("com.android.dingtalk.openauth.");
    }

    @Override
    @NonNull
    @e57
    public AutoCloseable subscribe(@NonNull Function0<Unit> callback) {
        this.resumeCallback = callback;
        return new AutoCloseable() {
            @Override
            public final void close() {
                ProcessOwnActivityResumeEvents.this.resumeCallback = null;
            }
        };
    }
}
