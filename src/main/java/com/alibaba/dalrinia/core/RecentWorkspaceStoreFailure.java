/*
 * Exception type for failures of the recent-workspace store, with one nested case, Unavailable.
 * Its ErrorHandler converts a RustBuffer into this hierarchy using
 * FfiConverterRecentWorkspaceStoreFailure.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class RecentWorkspaceStoreFailure extends Exception {

    @NonNull
    public static final ErrorHandlerCompanion ErrorHandler = new ErrorHandlerCompanion(0);

    public static final class ErrorHandlerCompanion implements FfiLifter<RecentWorkspaceStoreFailure> {
        public ErrorHandlerCompanion() {
        }

        @Override // com.alibaba.dalrinia.core.FfiLifter
        @NonNull
        public RecentWorkspaceStoreFailure lift(@NonNull RustBuffer.ByValue byValue) {
            byValue.getClass();
            // Which subclass is returned is decided by FfiConverterRecentWorkspaceStoreFailure;
            // this method only dereferences the argument and delegates.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterRecentWorkspaceStoreFailure.INSTANCE, byValue);
        }

        public ErrorHandlerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public ErrorHandlerCompanion(int i) {
        }
    }

    public static final class Unavailable extends RecentWorkspaceStoreFailure {
        public Unavailable() {
            // The null marker only routes to the private base constructor; no message or cause is
            // set, and getMessage below reports no text.
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    private RecentWorkspaceStoreFailure() {
    }

    public RecentWorkspaceStoreFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
