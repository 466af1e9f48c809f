/*
 * Tells whether the app session is running. Idle carries no data and is normally used through its
 * shared INSTANCE, while Started holds a StartupSnapshot as an immutable value. Started bases
 * equals and hashCode on that snapshot. Idle does not override them, so Idle objects compare by
 * identity.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StartupSnapshot;

/**
 * 应用级会话状态：Idle 或 Started。
 */
public interface SessionState {

    /**
     * 会话尚未启动。
     */
    final class Idle implements SessionState {
        @NonNull
        public static final Idle INSTANCE = new Idle(0);

        public Idle() {
        }

        public Idle(int unused) {
        }
    }

    /**
     * 会话已启动，持有启动快照。
     */
    final class Started implements SessionState {
        @NonNull
        public final StartupSnapshot snapshot;

        public Started(@NonNull StartupSnapshot snapshot) {
            this.snapshot = snapshot;
        }

        public static Started copy$default(Started started, StartupSnapshot snapshot, int mask, Object unused) {
            // Bit 1 of mask keeps started.snapshot, and mask 0 puts the given snapshot into the
            // copy.
            return started.copy((mask & 1) != 0 ? started.snapshot : snapshot);
        }

        @NonNull
        public final StartupSnapshot component1() {
            return this.snapshot;
        }

        @NonNull
        public final Started copy(@NonNull StartupSnapshot snapshot) {
            return new Started(snapshot);
        }

        @NonNull
        public final StartupSnapshot getSnapshot() {
            return this.snapshot;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Started)) {
                return false;
            }
            Started other = (Started) o;
            if (!Intrinsics.areEqual(this.snapshot, other.snapshot)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.snapshot.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Started(snapshot=" + this.snapshot + ")";
        }
    }
}
