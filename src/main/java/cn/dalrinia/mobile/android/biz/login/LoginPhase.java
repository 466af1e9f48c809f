/*
 * Enumerates the phases of the login flow as a sealed set. Phases without data are single shared
 * instances, while the two failure phases are records that carry a reason and a busy flag.
 */
package cn.dalrinia.mobile.android.biz.login;

import com.alibaba.dalrinia.core.StartupRecoveryFailure;

import android.annotation.NonNull;
import android.annotation.Nullable;

public sealed interface LoginPhase {
    /**
     * No equals is overridden, so these phases compare by identity; always use INSTANCE, because a
     * newly constructed object never equals it.
     */
    final class Idle implements LoginPhase {
        @NonNull
        public static final Idle INSTANCE = new Idle();
    }

    final class Loading implements LoginPhase {
        @NonNull
        public static final Loading INSTANCE = new Loading();
    }

    final class Pending implements LoginPhase {
        @NonNull
        public static final Pending INSTANCE = new Pending();
    }

    final class Verifying implements LoginPhase {
        @NonNull
        public static final Verifying INSTANCE = new Verifying();
    }

    record PreparationFailure(@NonNull LoginFailureUiKind reason, boolean busy) implements LoginPhase {
        @Override
        public int hashCode() {
            // The hash is reason hash * 31 plus the busy hash, covering the same two components as
            // the generated record equals.
            return Boolean.hashCode(busy) + reason.hashCode() * 31;
        }

        @Override
        @NonNull
        public String toString() {
            return "PreparationFailure(reason=" + reason + ", busy=" + busy + ")";
        }
    }

    record RecoveryFailure(@Nullable StartupRecoveryFailure failure, boolean busy) implements LoginPhase {
        @Override
        public int hashCode() {
            // A null failure contributes 0 before the multiply, so a null failure with busy set
            // hashes to Boolean.hashCode(true) alone.
            return Boolean.hashCode(busy) + (failure == null ? 0 : failure.hashCode()) * 31;
        }

        @Override
        @NonNull
        public String toString() {
            return "Recovery(reason=" + failure + ", busy=" + busy + ")";
        }
    }

    final class Finished implements LoginPhase {
        @NonNull
        public static final Finished INSTANCE = new Finished();
    }

    final class Cancelled implements LoginPhase {
        @NonNull
        public static final Cancelled INSTANCE = new Cancelled();
    }
}
