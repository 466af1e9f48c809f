/*
 * Represents an upload outcome as a closed set of three cases: the Pending2 singleton, Submitted
 * with an optional ErrorKind, and ReadFailed with a required ErrorKind. Submitted and ReadFailed
 * compare, hash and print by their failure value alone. An instance of one case never equals an
 * instance of another, because each equals checks its own class first.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import com.alibaba.dalrinia.core.ErrorKind;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class UploadResult2 {

    public UploadResult2() {
    }

    /**
     * The marker constructors do nothing beyond the no-argument one; every subclass here calls
     * super(0).
     */
    public UploadResult2(DefaultConstructorMarker marker) {
    }

    public UploadResult2(int marker) {
    }

    public static final class Pending2 extends UploadResult2 {
        @NonNull
        public static final UploadResult2.Pending2 INSTANCE = new UploadResult2.Pending2(0);

        public Pending2() {
            super(0);
        }

        public Pending2(int marker) {
            super(0);
        }
    }

    public static final class Submitted extends UploadResult2 {
        /**
         * This may be null. equals treats two null failures as equal, and hashCode maps null to 0.
         */
        @Nullable
        public final ErrorKind failure;

        public Submitted(@Nullable ErrorKind failure) {
            super(0);
            this.failure = failure;
        }

        /**
         * Bit 0 of mask selects the field. With mask 1 the existing failure is kept; otherwise the
         * passed failure is used, including null.
         */
        public static UploadResult2.Submitted copy$default(UploadResult2.Submitted submitted, ErrorKind failure, int mask, Object unused) {
            ErrorKind value = (mask & 1) != 0 ? submitted.failure : failure;
            return new UploadResult2.Submitted(value);
        }

        @Nullable
        public final ErrorKind getFailure() {
            return failure;
        }

        @NonNull
        public final UploadResult2.Submitted copy(@Nullable ErrorKind failure) {
            return new UploadResult2.Submitted(failure);
        }

        @Nullable
        public final ErrorKind component1() {
            return failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UploadResult2.Submitted)) {
                return false;
            }
            UploadResult2.Submitted submitted = (UploadResult2.Submitted) other;
            if (!Intrinsics.areEqual(failure, submitted.failure)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Returning 0 for null keeps hashCode consistent with equals, where two null failures
            // are equal.
            ErrorKind value = failure;
            if (value == null) {
                return 0;
            }
            return value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // An absent failure prints as "Submitted(failure=null)".
            return "Submitted(failure=" + failure + ")";
        }
    }

    public static final class ReadFailed extends UploadResult2 {
        /**
         * This is declared non-null, and hashCode below calls failure.hashCode() without a null
         * check.
         */
        @NonNull
        public final ErrorKind failure;

        public ReadFailed(@NonNull ErrorKind failure) {
            super(0);
            this.failure = failure;
        }

        public static UploadResult2.ReadFailed copy$default(UploadResult2.ReadFailed readFailed, ErrorKind failure, int mask, Object unused) {
            // Same mask rule as Submitted: bit 0 set keeps the current failure and ignores the
            // argument.
            return readFailed.copy((mask & 1) != 0 ? readFailed.failure : failure);
        }

        @NonNull
        public final ErrorKind getFailure() {
            return failure;
        }

        @NonNull
        public final UploadResult2.ReadFailed copy(@NonNull ErrorKind failure) {
            return new UploadResult2.ReadFailed(failure);
        }

        @NonNull
        public final ErrorKind component1() {
            return failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UploadResult2.ReadFailed)) {
                return false;
            }
            UploadResult2.ReadFailed readFailed = (UploadResult2.ReadFailed) other;
            if (!Intrinsics.areEqual(failure, readFailed.failure)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // There is no null branch here, unlike Submitted, because the failure field is
            // expected to be non-null.
            return failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "ReadFailed(failure=" + failure + ")";
        }
    }
}
