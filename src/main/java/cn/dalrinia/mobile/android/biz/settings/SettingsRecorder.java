/*
 * Declares callbacks for reporting settings events: lifecycle calls start, flush, refresh and
 * finish, plus records for enablement, workspace kind, appearance switches and permission status.
 * RustSettingsRecorder forwards each call to an analytics bridge. SettingsReportGuard drives
 * flush, finish, recordPermissions and recordKindChange.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract interface SettingsRecorder {
    
    public abstract void start();
    
    public abstract void setEnabled(boolean enabled);
    
    /**
     * kind may be null; RustSettingsRecorder forwards null without mapping it.
     */
    public abstract void recordKindChange(@Nullable
    cn.dalrinia.mobile.android.biz.settings.SettingsWorkspace.Kind kind);
    
    public abstract void recordAppearanceChange(@NonNull
    cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsAppearance previous, @NonNull
    cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsAppearance current);
    
    public abstract void recordPermission(@NonNull
    cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsPermission permission, @NonNull
    cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsPermissionStatus status, boolean force);
    
    /**
     * Takes a whole status snapshot keyed by permission, whereas recordPermission reports a single
     * entry.
     */
    public abstract void recordPermissions(@NonNull
    java.util.Map<cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsPermission, ? extends cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsPermissionStatus> permissions);
    
    public abstract void recordKindSelection(@Nullable
    cn.dalrinia.mobile.android.biz.settings.SettingsWorkspace.Kind kind);
    
    public abstract void flush();
    
    public abstract void refresh();
    
    public abstract void finish();
}
