/*
 * Models the outcome of creating an AutomaticDiagnosticsBridge as a small value type: Created
 * holds the bridge and Failed holds a reason string. Both subclasses reject null in their
 * constructors and compare by their single field. Both offer component1 and copy, so callers can
 * destructure or rebuild a result, and callers tell the cases apart with instanceof checks.
 */
package cn.dalrinia.mobile.android.base.logging;

import com.alibaba.dalrinia.core.AutomaticDiagnosticsBridge;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

/**
 * 创建 bridge 的结果：已创建，或失败原因。
 */
public abstract class LoginStepResult {

    /**
     * Public and empty, so the subclasses carry all the state; the base class defines no equality
     * of its own.
     */
    public LoginStepResult() {
    }

    /**
     * 已经创建了 bridge。
     *
     * @property bridge 创建出的 bridge。
     */
    public static final class Created extends LoginStepResult {
        /**
         * 创建成功结果。
         * @param bridge 创建出的 bridge。
         */
        public Created(@NonNull AutomaticDiagnosticsBridge bridge) {
            // Fails fast with a NullPointerException naming bridge, so every Created holds a
            // non-null bridge and hashCode can call it directly.
            this.bridge = Objects.requireNonNull(bridge, "bridge");
        }

        /** 创建出的 bridge。 */
        @NonNull
        public final AutomaticDiagnosticsBridge bridge;

        /**
         * Returns the same bridge as the field and getBridge, which allows positional
         * destructuring.
         */
        @NonNull
        public final AutomaticDiagnosticsBridge component1() {
            return bridge;
        }

        @NonNull
        public final Created copy(@NonNull AutomaticDiagnosticsBridge bridge) {
            return new Created(bridge);
        }

        /** 返回创建出的 bridge。 */
        @NonNull
        public final AutomaticDiagnosticsBridge getBridge() {
            return bridge;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Created)) {
                return false;
            }
            Created created = (Created) other;
            // Equality delegates to the bridge's own equals, so two Created results are equal
            // exactly when their bridges are.
            if (!Intrinsics.areEqual(bridge, created.bridge)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return bridge.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Created(bridge=" + bridge + ")";
        }
    }

    /**
     * 创建 bridge 失败。
     *
     * @property reason 失败原因。
     */
    public static final class Failed extends LoginStepResult {
        /**
         * 创建失败结果。
         * @param reason 失败原因。
         */
        public Failed(@NonNull String reason) {
            // Null reasons are rejected here, so hashCode and toString never see null; an empty
            // reason is still accepted.
            this.reason = Objects.requireNonNull(reason, "reason");
        }

        /** 失败原因。 */
        @NonNull
        public final String reason;

        @NonNull
        public final String component1() {
            return reason;
        }

        @NonNull
        public final Failed copy(@NonNull String reason) {
            return new Failed(reason);
        }

        /** 返回失败原因。 */
        @NonNull
        public final String getReason() {
            return reason;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Failed)) {
                return false;
            }
            Failed failed = (Failed) other;
            // Compares reasons by string content; for example, two Failed("timeout") instances are
            // equal and share a hash.
            if (!Intrinsics.areEqual(reason, failed.reason)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return reason.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendAndBuild(new StringBuilder("Failed(reason="), reason, ')');
        }
    }
}
