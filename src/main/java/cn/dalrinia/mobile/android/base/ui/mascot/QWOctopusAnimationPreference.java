/*
 * Reports whether system animator animations are enabled and pushes each change to a single
 * callback. startObserving creates one SettingsObserver, registers it on the content resolver for
 * the global animator_duration_scale setting, then reads the current value at once. Later changes
 * arrive through onChange on the main-looper handler and go through refreshEnabled, which calls
 * the callback only when the reading differs from the one stored on the observer. stopObserving
 * detaches the callback and unregisters. Failures while registering, reading or unregistering are
 * logged at most once per instance and are treated as "disabled".
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import unnamed.EqualityChecks;
import unnamed.ExperimentalApi2;
import kotlin.Unit;
import unnamed.LogAttributesKt;
import android.annotation.Nullable;

@ExperimentalApi2
public final class QWOctopusAnimationPreference {
    /**
     * The application context is kept rather than the caller's, so this object does not hold the
     * passed-in context alive.
     */
    public final Context context;
    /**
     * The main-looper handler is given to each SettingsObserver, so its onChange runs on the main
     * thread.
     */
    @NonNull
    public final Handler handler;
    /**
     * Non-null while observing. startObserving returns early while it is set, and onChange
     * compares against it by identity to ignore an observer that has been replaced or stopped.
     */
    @Nullable
    public SettingsObserver observer;
    /**
     * Once true, later failures are not logged; nothing shown sets it back to false.
     */
    public boolean reported;

    public QWOctopusAnimationPreference(@NonNull Context context) {
        // Forces a NullPointerException on a null argument before it is used.
        context.getClass();
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns false when the observer is not registered or has no resolver, so a failed
     * registration reads as "disabled". From API 26 the platform answer is used. Below that, a
     * scale of 0 gives false, 0.5 gives true, and a missing setting defaults to 1.0, which gives
     * true.
     */
    public final boolean readEnabled(SettingsObserver settingsObserver) {
        ContentResolver contentResolver;
        if (!settingsObserver.getRegistered() || (contentResolver = settingsObserver.getResolver()) == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return ValueAnimator.areAnimatorsEnabled();
            }
            float scale = Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
            return (Float.isInfinite(scale) || Float.isNaN(scale) || scale <= 0.0f) ? false : true;
        } catch (RuntimeException unused) {
            reportFailure("animation_setting_read_exception");
            return false;
        }
    }

    /**
     * Without an observer this returns false and invokes nothing. lastValue is stored before the
     * callback runs, so a refresh triggered from inside the callback compares against the new
     * value and does not fire again.
     */
    public final boolean refreshEnabled() {
        SettingsObserver settingsObserver = this.observer;
        if (settingsObserver == null) {
            return false;
        }
        boolean readEnabled = readEnabled(settingsObserver);
        if (!EqualityChecks.areEqual(settingsObserver.getLastValue(), readEnabled)) {
            settingsObserver.setLastValue(Boolean.valueOf(readEnabled));
            Function1<Boolean, Unit> callback = settingsObserver.getCallback();
            if (callback != null) {
                callback.invoke(Boolean.valueOf(readEnabled));
            }
        }
        return readEnabled;
    }

    /**
     * Resolver and registered are cleared before unregistering, so readEnabled reports false
     * afterwards even if unregistering throws. A null resolver marks an observer already released,
     * which makes a second call a no-op.
     */
    public final void releaseObserver(SettingsObserver settingsObserver) {
        ContentResolver contentResolver = settingsObserver.getResolver();
        if (contentResolver == null) {
            return;
        }
        settingsObserver.setResolver(null);
        settingsObserver.setRegistered(false);
        try {
            contentResolver.unregisterContentObserver(settingsObserver);
        } catch (RuntimeException unused) {
            reportFailure("animation_observer_unregister_exception");
        }
    }

    /**
     * The cause string becomes the "cause" log attribute; only the first failure per instance is
     * written.
     */
    public final void reportFailure(String str) {
        if (this.reported) {
            return;
        }
        this.reported = true;
        Log.instance.warn("mascot animation preference unavailable", "motion", LogAttributesKt.toLogAttributes(new Pair("cause", str), new Pair("impact", "mascot_animation_disabled"), new Pair("recovery", "recheck_on_next_attach")));
    }

    /**
     * Only one observer exists at a time: a second call while observing is ignored, even with a
     * different callback. The field is assigned before registering so onChange passes its identity
     * check. The resolver is stored first so a failed registration can still be released.
     * refreshEnabled runs even after a failure, and then reports false to the callback path.
     */
    public final void startObserving(@NonNull Function1<? super Boolean, Unit> callback) {
        callback.getClass();
        if (this.observer != null) {
            return;
        }
        SettingsObserver settingsObserver = new SettingsObserver(callback);
        this.observer = settingsObserver;
        try {
            ContentResolver resolver = this.context.getContentResolver();
            settingsObserver.setResolver(resolver);
            resolver.registerContentObserver(Settings.Global.getUriFor("animator_duration_scale"), false, settingsObserver);
            // Set only after registration succeeds, which readEnabled relies on.
            settingsObserver.setRegistered(true);
        } catch (RuntimeException unused) {
            reportFailure("animation_observer_registration_exception");
            releaseObserver(settingsObserver);
        }
        refreshEnabled();
    }

    /**
     * The field is cleared first, so an onChange already queued on the handler fails the identity
     * check. The callback is nulled so no later refresh can reach it.
     */
    public final void stopObserving() {
        SettingsObserver settingsObserver = this.observer;
        if (settingsObserver == null) {
            return;
        }
        this.observer = null;
        settingsObserver.setCallback(null);
        releaseObserver(settingsObserver);
    }

    /**
     * Per-registration state bound to the enclosing instance, whose handler it uses for delivery.
     */
    public final class SettingsObserver extends ContentObserver {
        @Nullable
        public Function1<? super Boolean, Unit> callback;
        /**
         * Null until the first refresh stores a reading.
         */
        @Nullable
        public Boolean lastValue;
        public boolean registered;
        @Nullable
        public ContentResolver resolver;

        public SettingsObserver(@Nullable Function1<? super Boolean, Unit> function1) {
            super(QWOctopusAnimationPreference.this.handler);
            this.callback = function1;
        }

        @Nullable
        public final Function1<Boolean, Unit> getCallback() {
            // Unchecked cast that narrows the stored wildcard function type for callers.
            return (Function1<Boolean, Unit>) this.callback;
        }

        @Nullable
        public final Boolean getLastValue() {
            return this.lastValue;
        }

        public final boolean getRegistered() {
            return this.registered;
        }

        @Nullable
        public final ContentResolver getResolver() {
            return this.resolver;
        }

        @Override // android.database.ContentObserver
        public void onChange(boolean z) {
            QWOctopusAnimationPreference preference = QWOctopusAnimationPreference.this;
            if (preference.observer == this) {
                preference.refreshEnabled();
            }
        }

        public final void setCallback(@Nullable Function1<? super Boolean, Unit> function1) {
            this.callback = function1;
        }

        public final void setLastValue(@Nullable Boolean bool) {
            this.lastValue = bool;
        }

        public final void setRegistered(boolean z) {
            this.registered = z;
        }

        public final void setResolver(@Nullable ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }
    }

    public static final SettingsObserver getObserver(QWOctopusAnimationPreference qWOctopusAnimationPreference) {
        return qWOctopusAnimationPreference.observer;
    }

    public static final Handler getHandler(QWOctopusAnimationPreference qWOctopusAnimationPreference) {
        return qWOctopusAnimationPreference.handler;
    }
}
