/*
 * Describes whether the current workspace kind can be determined yet. Resolved carries a kind,
 * possibly null, and Unresolved means not enough is known. Companion.resolve derives it from a
 * nullable SettingsState and a loaded flag, and SettingsReportGuard.reportKind reports only
 * Resolved outcomes.
 */
package cn.dalrinia.mobile.android.biz.settings;

import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SettingsResolution {
    @NonNull
    public static final SettingsResolution.Companion Companion = new SettingsResolution.Companion(0);
    
    public SettingsResolution() {
    }

    public SettingsResolution(DefaultConstructorMarker marker) {
    }

    public SettingsResolution(int marker) {
    }
    
    public static final class Resolved extends cn.dalrinia.mobile.android.biz.settings.SettingsResolution {
        @Nullable
        public final SettingsWorkspace.Kind kind;
        
        public Resolved(@Nullable
        SettingsWorkspace.Kind kind) {
            super(0);
            this.kind = kind;
        }

        public static SettingsResolution.Resolved copy$default(SettingsResolution.Resolved resolved, SettingsWorkspace.Kind kind, int mask, Object marker) {
            // Bit 0 of mask keeps the existing kind, as in the other copy$default helpers.
            SettingsWorkspace.Kind newKind = (mask & 1) != 0 ? resolved.kind : kind;
            return new SettingsResolution.Resolved(newKind);
        }

        @Nullable
        public final SettingsWorkspace.Kind component1() {
            return kind;
        }

        @NonNull
        public final SettingsResolution.Resolved copy(@Nullable SettingsWorkspace.Kind kind) {
            return new SettingsResolution.Resolved(kind);
        }
        
        @Nullable
        public final SettingsWorkspace.Kind getKind() {
            return kind;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SettingsResolution.Resolved)) {
                return false;
            }
            SettingsResolution.Resolved resolved = (SettingsResolution.Resolved) other;
            // Kinds are compared by reference with ==.
            return kind == resolved.kind;
        }

        @Override
        public int hashCode() {
            SettingsWorkspace.Kind value = kind;
            if (value == null) {
                return 0;
            }
            return value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Resolved(kind=" + kind + ")";
        }
    }
    
    public static final class Unresolved extends cn.dalrinia.mobile.android.biz.settings.SettingsResolution {
        @NonNull
        public static final cn.dalrinia.mobile.android.biz.settings.SettingsResolution.Unresolved UNRESOLVED = new SettingsResolution.Unresolved(0);
        
        public Unresolved() {
            super(0);
        }

        public Unresolved(int marker) {
            super(0);
        }
    }
    
    public static final class Companion {
        
        public Companion() {
        }
        
        /**
         * 有当前工作区时取其 kind；未加载且没有工作区列表时为 Unresolved，否则为 Resolved(null)。
         */
        @NonNull
        public final cn.dalrinia.mobile.android.biz.settings.SettingsResolution resolve(@Nullable
        SettingsState workspaces, boolean loaded) {
            SettingsWorkspace workspace;
            if (workspaces != null) {
                workspace = workspaces.workspace();
            } else {
                workspace = null;
            }
            // A current workspace wins whatever the value of loaded.
            if (workspace != null) {
                return new Resolved(workspace.kind);
            }
            // When loaded is true this block is skipped, so resolve never returns Unresolved once
            // loading is done.
            if (!loaded) {
                if (workspaces == null) {
                    return Unresolved.UNRESOLVED;
                }
                List<SettingsWorkspace> items = workspaces.getWorkspaces();
                // Example: loaded false with a state whose list is empty gives Unresolved, while
                // the same state with two workspaces and none current gives Resolved(null).
                if (items == null || items.isEmpty()) {
                    return Unresolved.UNRESOLVED;
                }
            }
            // Also reached with null workspaces when loaded is true, which gives Resolved(null).
            return new Resolved(null);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }
}
