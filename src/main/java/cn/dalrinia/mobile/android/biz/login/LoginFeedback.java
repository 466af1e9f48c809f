/*
 * Models login feedback as a closed set of three record variants, each carrying a revision. The
 * generated record equals compares every component, and the hand-written hashCode and toString
 * methods fold in the same components, so they stay consistent with it.
 */
package cn.dalrinia.mobile.android.biz.login;

import cn.dalrinia.mobile.android.base.session.ThirdPartyLoginFailureKind;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Login feedback to show to the user, tagged with a revision.
 */
public sealed interface LoginFeedback {
    /**
     * Record equality includes this value, so two otherwise identical feedback values with
     * different revisions compare unequal.
     */
    long revision();

    record ResendSucceeded(long revision) implements LoginFeedback {
        @Override
        public int hashCode() {
            return Long.hashCode(revision);
        }

        @Override
        @NonNull
        public String toString() {
            return "ResendSucceeded(revision=" + revision + ")";
        }
    }

    record Failure(
            long revision,
            @NonNull LoginFailureUiKind kind,
            @Nullable String serverMessage
    ) implements LoginFeedback {
        /**
         * Builds a failure with no server text, so describeFeedback falls back to the localized
         * text for the kind.
         */
        public Failure(long revision, @NonNull LoginFailureUiKind kind) {
            this(revision, kind, null);
        }

        @Override
        public int hashCode() {
            // Combines the parts as ((revision hash * 31) + kind hash) * 31 + message hash, where
            // a null message adds 0.
            int result = Long.hashCode(revision) * 31;
            result = (kind.hashCode() + result) * 31;
            return result + (serverMessage == null ? 0 : serverMessage.hashCode());
        }

        @Override
        @NonNull
        public String toString() {
            return "Failure(revision=" + revision + ", kind=" + kind + ", serverMessage=" + serverMessage + ")";
        }
    }

    record ThirdPartyFailure(
            long revision,
            @NonNull ThirdPartyLoginFailureKind kind
    ) implements LoginFeedback {
        @Override
        public int hashCode() {
            return kind.hashCode() + Long.hashCode(revision) * 31;
        }

        @Override
        @NonNull
        public String toString() {
            return "ThirdPartyFailure(revision=" + revision + ", kind=" + kind + ")";
        }
    }
}
