/*
 * Defines an abstract checked exception with thirteen subclasses that hold no fields, and a lifter
 * that turns a by-value RustBuffer from native code into one of them. lift passes the buffer and
 * the SvgRenderFailureCodes singleton to FfiConverter.DefaultImpls.liftFromRustBuffer and returns
 * the result. Which subclass comes back depends on that codec. Since no subclass stores data,
 * callers can distinguish failures only by catching or testing specific types.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

/**
 * ErrorHandler is one stateless converter shared by every caller. The 0 passed to it is ignored by
 * the int constructor it selects.
 */
public abstract class SvgRenderFailure extends Exception {

    // Lifts errors returned across the FFI boundary.
    @NonNull
    public static final SvgRenderFailureConverter ErrorHandler = new SvgRenderFailureConverter(0);

    private SvgRenderFailure() {
    }

    /**
     * Every subclass calls super(null), which can only bind to this overload because the other
     * constructor takes no arguments. The marker is never read, and the call then runs the private
     * constructor, so no message or cause is set.
     */
    public SvgRenderFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class NotSvg extends SvgRenderFailure {
        public NotSvg() {
            super(null);
        }

        /**
         * Final overrides in this and every sibling class return a fixed constant instead of
         * Throwable's stored message, so the class name is the only detail a failure carries.
         */
        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class InvalidEncoding extends SvgRenderFailure {
        public InvalidEncoding() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class TooLarge extends SvgRenderFailure {
        public TooLarge() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class UnsupportedContent extends SvgRenderFailure {
        public UnsupportedContent() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class InvalidDimensions extends SvgRenderFailure {
        public InvalidDimensions() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class InvalidDocument extends SvgRenderFailure {
        public InvalidDocument() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    /**
     * This is a separate type from the Cancelled classes nested in SettingsFailure and
     * ThirdPartyAuthenticationFailure. Each extends a different base, so a catch for one never
     * catches the others.
     */
    public static final class Cancelled extends SvgRenderFailure {
        public Cancelled() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class Unavailable extends SvgRenderFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class NotReady extends SvgRenderFailure {
        public NotReady() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class MissingGlyph extends SvgRenderFailure {
        public MissingGlyph() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class PermissionDenied extends SvgRenderFailure {
        public PermissionDenied() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class ResourceLimit extends SvgRenderFailure {
        public ResourceLimit() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    public static final class FileChanged extends SvgRenderFailure {
        public FileChanged() {
            super(null);
        }

        @Override
        @NonNull
        public final String getMessage() {
            return "";
        }
    }

    /**
     * Implements FfiLifter for the base type. Its three constructors hold no state and treat their
     * arguments as unused, so every instance behaves the same.
     */
    public static final class SvgRenderFailureConverter implements FfiLifter<SvgRenderFailure> {
        public SvgRenderFailureConverter() {
        }

        @NonNull
        @Override
        public SvgRenderFailure lift(@NonNull RustBuffer.ByValue byValue) {
            // Choosing the subclass is left to SvgRenderFailureCodes; this method only
            // hands the buffer to liftFromBuffer.
            SvgRenderFailureCodes converter = SvgRenderFailureCodes.INSTANCE;
            // The codec has a name distinct from this nested class, so no package qualifier is
            // needed. The codec and the by-value buffer go to liftFromRustBuffer, and its result
            // is returned as is.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, byValue);
        }

        public SvgRenderFailureConverter(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SvgRenderFailureConverter(int i) {
        }
    }
}
