/*
 * Wraps an optional SettingsRecorder and limits what reaches it in one session. The permission
 * snapshot and the workspace kind are each reported once, and nothing more is sent after
 * closeSession. A null recorder is accepted; the flags still change, so the guard's state is the
 * same with or without one.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class SettingsReportGuard {
    @Nullable
    public final SettingsRecorder recorder;
    /**
     * Cleared only by resetPermissionReport, which lets the next snapshot be reported again.
     */
    public boolean permissionsReported;
    /**
     * Never cleared, so at most one kind is reported per guard.
     */
    public boolean kindReported;
    public boolean finished;
    
    public SettingsReportGuard(@Nullable
    SettingsRecorder recorder) {
        this.recorder = recorder;
    }
    
    /**
     * 重置权限上报状态，并 flush 记录器。
     */
    public final void resetPermissionReport() {
        // After the session is closed this does nothing, not even flush.
        if (!finished) {
            permissionsReported = false;
            SettingsRecorder recorder = this.recorder;
            if (recorder != null) {
                recorder.flush();
            }
        }
    }
    
    /**
     * 会话内仅首次拿到权限快照时上报。
     */
    public final void reportPermissions(@NonNull
    java.util.Map<cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsPermission, ? extends cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsPermissionStatus> permissions) {
        if (!finished && !permissionsReported) {
            permissionsReported = true;
            SettingsRecorder recorder = this.recorder;
            if (recorder != null) {
                recorder.recordPermissions(permissions);
            }
        }
    }
    
    /**
     * 仅在 [SettingsResolution.Resolved] 时上报一次 kind 快照（含 null kind）。
     * [SettingsResolution.Unresolved] 时不触碰 [SettingsReportGuard.kindReported]。
     */
    public final void reportKind(@NonNull
    cn.dalrinia.mobile.android.biz.settings.SettingsResolution resolution) {
        if (!finished && !kindReported && resolution instanceof SettingsResolution.Resolved) {
            kindReported = true;
            SettingsRecorder recorder = this.recorder;
            if (recorder != null) {
                recorder.recordKindChange(((SettingsResolution.Resolved) resolution).kind);
            }
        }
    }
    
    /**
     * 结束会话：[force] 为 true 时调用 finish 并 flush。
     */
    public final void closeSession(boolean force) {
        if (!finished) {
            finished = true;
            // With force false the session is only marked finished and the recorder hears nothing;
            // with force true, finish is called before flush.
            if (force) {
                SettingsRecorder recorder = this.recorder;
                if (recorder != null) {
                    recorder.finish();
                }
                SettingsRecorder flushRecorder = this.recorder;
                if (flushRecorder != null) {
                    flushRecorder.flush();
                }
            }
        }
    }
}
