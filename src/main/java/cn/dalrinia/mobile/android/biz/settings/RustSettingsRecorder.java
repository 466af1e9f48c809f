/*
 * Forwards SettingsRecorder callbacks to a SettingsAnalyticsBridge, each override calling one
 * bridge method and converting domain types through RustSettingsMapper. Every forwarding call
 * first checks closed and catches any Throwable, so a failing bridge never reaches the caller.
 * close sets closed once and shuts down both the AnalyticsEventSourceBridge and the settings
 * bridge; after that every call returns without effect.
 */
package cn.dalrinia.mobile.android.biz.settings;

import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import com.alibaba.dalrinia.core.SettingsAnalyticsBridge;

import java.util.Map;

import android.annotation.NonNull;
import unnamed.PrivacyPageState;
import android.annotation.Nullable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RustSettingsRecorder implements SettingsRecorder, AutoCloseable {
    /**
     * Set only by close and never cleared; every forwarding method checks it first, so once true
     * no call touches either bridge.
     */
    public boolean closed;
    @NonNull
    public final SettingsAnalyticsBridge rustSettings;
    @NonNull
    public final AnalyticsEventSourceBridge executor;

    public RustSettingsRecorder(@NonNull
    SettingsAnalyticsBridge rustSettings, @NonNull
    AnalyticsEventSourceBridge executor) {
        this.rustSettings = rustSettings;
        this.executor = executor;
    }

    /**
     * 未关闭时执行 action，吞掉其抛出的异常。
     */
    public final void runGuarded(Function0<Unit> action) {
        if (!closed) {
            try {
                action.invoke();
                return;
            } catch (Throwable e) {
                // createFailure only wraps the Throwable in a Kotlin Result failure, and that
                // value is discarded, so the exception is swallowed here and in every override
                // below.
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @NonNull
    public final SettingsAnalyticsBridge getRustSettings() {
        return rustSettings;
    }

    @NonNull
    public final AnalyticsEventSourceBridge getExecutor() {
        return executor;
    }

    @Override
    public void start() {
        if (!closed) {
            try {
                rustSettings.profileEditClicked();
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @Override
    public void close() {
        if (!closed) {
            // Set before the shutdowns, so a second close, or any call after a shutdown that
            // throws, does nothing.
            closed = true;
            // Each shutdown has its own try, so a Throwable from the executor still lets
            // rustSettings shut down.
            try {
                executor.shutdown();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            try {
                rustSettings.shutdown();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
    }

    @Override
    public void refresh() {
        if (!closed) {
            try {
                rustSettings.aboutClicked();
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @Override
    public void flush() {
        if (!closed) {
            try {
                rustSettings.privacyPageClosed();
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @Override
    public void finish() {
        if (!closed) {
            try {
                rustSettings.profilePageClosed();
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!closed) {
            try {
                rustSettings.logoutClicked(enabled);
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @Override
    public void recordKindChange(@Nullable SettingsWorkspace.Kind kind) {
        if (!closed) {
            try {
                // A null kind is forwarded as null rather than mapped, so the bridge gets null
                // when SettingsReportGuard reports Resolved(null).
                rustSettings.isProfilePageVisible(kind != null ? RustSettingsMapper.toRustKind(kind) : null);
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @Override
    public void recordAppearanceChange(@NonNull SettingsAnalyticsAppearance previous, @NonNull SettingsAnalyticsAppearance current) {
        if (!this.closed) {
            try {
                // Both appearances are mapped separately and passed previous first.
                rustSettings.appearanceSwitchClicked(RustSettingsMapper.toRustAppearance(previous), RustSettingsMapper.toRustAppearance(current));
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @Override
    public void recordPermission(@NonNull SettingsAnalyticsPermission permission, @NonNull SettingsAnalyticsPermissionStatus status, boolean force) {
        if (!this.closed) {
            try {
                rustSettings.permissionGoClicked(RustSettingsMapper.toRustPermission(permission), RustSettingsMapper.toRustPermissionStatus(status), force);
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @Override
    public void recordPermissions(@NonNull Map<SettingsAnalyticsPermission, ? extends SettingsAnalyticsPermissionStatus> permissions) {
        if (!this.closed) {
            try {
                // The whole permission map is converted in one mapper call and wrapped in a
                // PrivacyPageState; SettingsReportGuard sends this at most once until
                // resetPermissionReport clears its flag.
                rustSettings.isPrivacyPageVisible(new PrivacyPageState(RustSettingsMapper.toRustPermissions(permissions)));
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }

    @Override
    public void recordKindSelection(@Nullable SettingsWorkspace.Kind kind) {
        if (!closed) {
            try {
                // Same null handling as recordKindChange, but the kind goes to
                // profileOrganizationClicked.
                rustSettings.profileOrganizationClicked(kind != null ? RustSettingsMapper.toRustKind(kind) : null);
                return;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                return;
            }
        }
    }
}
