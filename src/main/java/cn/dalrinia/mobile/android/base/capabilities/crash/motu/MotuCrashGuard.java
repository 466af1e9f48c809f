/*
 * A crash filter whose readiness comes from a MotuCrashAdapter: isReady returns whatever
 * ensureInitialized reports. Factory2.create builds that adapter for an application through
 * MotuCrashAdapter.Companion.forApplication.
 */
package cn.dalrinia.mobile.android.base.capabilities.crash.motu;

import android.app.Application;

import unnamed.CrashFilter;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MotuCrashGuard implements CrashFilter {

    @NonNull
    public final MotuCrashAdapter adapter;

    @NonNull
    public static final Factory2 factory = new Factory2(null);

    public MotuCrashGuard(MotuCrashAdapter motuCrashAdapter, DefaultConstructorMarker marker) {
        this(motuCrashAdapter);
    }

    public MotuCrashGuard(MotuCrashAdapter motuCrashAdapter) {
        this.adapter = motuCrashAdapter;
    }

    /**
     * Each check calls ensureInitialized again; the result is not cached here.
     */
    @Override
    public boolean isReady() {
        return this.adapter.ensureInitialized();
    }

    public static final class Factory2 {
        public Factory2() {
        }

        @NonNull
        public final MotuCrashGuard create(@NonNull Application application) {
            return new MotuCrashGuard(MotuCrashAdapter.Companion.forApplication(application));
        }

        public Factory2(DefaultConstructorMarker marker) {
            this();
        }
    }
}
