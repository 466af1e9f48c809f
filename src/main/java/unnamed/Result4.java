/*
 * Immutable result value holding a success flag and either a payload obj or a failure code and
 * user tip, with value equality and a readable toString. Factory2 builds the two common forms,
 * success with only obj and fail with only code and tip, and is reached through FACTORY. The
 * static $default methods take a bit mask that chooses which arguments are replaced by defaults.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Result4<T> {
    public final boolean success;
    @Nullable
    public final T obj;
    @Nullable
    public final String code;
    @Nullable
    public final String userTip;

    public Result4(boolean success, @Nullable T obj, @Nullable String code, @Nullable String userTip) {
        this.success = success;
        this.obj = obj;
        this.code = code;
        this.userTip = userTip;
    }

    /**
     * Each set mask bit keeps the field from result instead of the passed value: 1 success, 2 obj,
     * 4 code, 8 userTip. For example, mask 5 keeps success and code and takes newObj and
     * newUserTip; marker is ignored.
     */
    public static Result4 copyWithDefaults$default(Result4 result, boolean newSuccess, Object newObj, String newCode, String newUserTip, int mask, Object marker) {
        if ((mask & 1) != 0) {
            newSuccess = result.success;
        }
        if ((mask & 2) != 0) {
            newObj = result.obj;
        }
        if ((mask & 4) != 0) {
            newCode = result.code;
        }
        if ((mask & 8) != 0) {
            newUserTip = result.userTip;
        }
        return new Result4<>(newSuccess, newObj, newCode, newUserTip);
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Nullable
    public final T getObj() {
        return this.obj;
    }

    @Nullable
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final String getUserTip() {
        return this.userTip;
    }

    @NonNull
    public final Result4<T> copy(boolean newSuccess, @Nullable T newObj, @Nullable String newCode, @Nullable String newUserTip) {
        return new Result4<>(newSuccess, newObj, newCode, newUserTip);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Result4)) {
            return false;
        }
        Result4<T> result = (Result4) other;
        if (this.success != result.success) {
            return false;
        }
        // Intrinsics.areEqual counts two nulls as equal and otherwise uses equals, so null fields
        // compare without throwing.
        if (!Intrinsics.areEqual(this.obj, result.obj)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, result.code)) {
            return false;
        }
        return Intrinsics.areEqual(this.userTip, result.userTip);
    }

    /**
     * Returns the same field as getCode; getPayload, isSuccess and getTipText likewise mirror
     * getObj, getSuccess and getUserTip.
     */
    @Nullable
    public final String getCodeText() {
        return this.code;
    }

    @Nullable
    public final T getPayload() {
        return this.obj;
    }

    @Override
    public int hashCode() {
        boolean successFlag = this.success;
        if (successFlag) {
            successFlag = true;
        }
        // Combines the fields with multiplier 31 in the order equals checks them: success as 1 or
        // 0, then obj, code and userTip, each null counting 0. For example, success true with all
        // fields null gives ((1*31+0)*31+0)*31+0 = 29791.
        return ((((((successFlag ? 1 : 0) * 31) + (this.obj == null ? 0 : this.obj.hashCode())) * 31) + (this.code == null ? 0 : this.code.hashCode())) * 31) + (this.userTip != null ? this.userTip.hashCode() : 0);
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Nullable
    public final String getTipText() {
        return this.userTip;
    }

    @Override
    @NonNull
    public String toString() {
        // Builds the text up to "userTip=", then passes the builder, userTip and ')' to
        // ToStringHelper.appendAndBuild.
        return ToStringHelper.appendAndBuild(new StringBuilder("Result(success=").append(this.success).append(", obj=").append(this.obj).append(", code=")
                .append(this.code).append(", userTip="), this.userTip, ')');
    }

    public static final class Factory2 {
        public Factory2() {
        }

        public Factory2(DefaultConstructorMarker marker) {
            this();
        }

        public Factory2(int i) {
        }

        /**
         * Bit 2 replaces userTip with null, while code always passes through; fail$default(f,
         * "E1", "x", 2, null) equals fail("E1", null).
         */
        public static Result4 fail$default(Factory2 factory, String code, String userTip, int mask, Object marker) {
            if ((mask & 2) != 0) {
                userTip = null;
            }
            return factory.fail(code, userTip);
        }

        @NonNull
        public final <T> Result4<T> success(@Nullable T obj) {
            // Success results carry no code and no tip.
            return new Result4<>(true, obj, null, null);
        }

        @NonNull
        public final <T> Result4<T> fail(@Nullable String code, @Nullable String userTip) {
            // Failed results carry no payload.
            return new Result4<>(false, null, code, userTip);
        }
    }

    /**
     * Shared factory that callers use instead of creating their own Factory2.
     */
    @NonNull
    public static final Factory2 FACTORY = new Factory2(0);
}
