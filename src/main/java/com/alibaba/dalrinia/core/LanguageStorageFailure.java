/*
 * Checked exception for language storage with one concrete case, Unavailable, and an ErrorHandler
 * that lifts a RustBuffer into it through FfiConverterTypeLanguageStorageFailure's default
 * liftFromRustBuffer.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class LanguageStorageFailure extends Exception {
    /**
     * Single shared lifter, built through the int constructor whose argument is unused.
     */
    @NonNull
    public static final ErrorHandler ErrorHandler = new ErrorHandler(0);

    private LanguageStorageFailure() {
    }


    public static final class Unavailable extends LanguageStorageFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // Empty rather than null, so string handling of the message needs no null check.
            return "";
        }
    }

    public static final class ErrorHandler implements FfiLifter<LanguageStorageFailure> {
        public ErrorHandler() {

        }

        @Override
        @NonNull
        public LanguageStorageFailure lift(@NonNull RustBuffer.ByValue value) {
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeLanguageStorageFailure.INSTANCE, value);
        }

        public ErrorHandler(DefaultConstructorMarker marker) {
        }

        public ErrorHandler(int i) {
        }

    }

    public LanguageStorageFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
