/*
 * Defines the failures a model catalog call can raise as a fixed set of Exception subclasses, each
 * without fields and with an empty message. The static ErrorHandler field holds the Companion,
 * which turns a native error buffer into the matching subclass through
 * ChatModelCatalogFailureConverter.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChatModelCatalogFailure extends Exception {

    /**
     * Despite its name, this field holds the Companion lifter that converts error buffers into
     * these exceptions.
     */
    @NonNull
    public static final Companion ErrorHandler = new Companion(0);

    public ChatModelCatalogFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Private, so code outside this class reaches it only through the marker constructor.
     */
    private ChatModelCatalogFailure() {
    }

    // Turns an error buffer from the native side into a ChatModelCatalogFailure.
    public static final class Companion implements FfiLifter<ChatModelCatalogFailure> {
        public Companion() {
        }

        @Override
        @NonNull
        public ChatModelCatalogFailure lift(@NonNull RustBuffer.ByValue bridge) {
            ChatModelCatalogFailureConverter converter = ChatModelCatalogFailureConverter.INSTANCE;
            return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, bridge);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Each nested subclass stands for one failure kind and carries no data of its own.
     */
    public static final class Cancelled extends ChatModelCatalogFailure {
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }

        public Cancelled() {
            // A null DefaultConstructorMarker just selects the constructor that delegates to the private one.
            super(null);
        }
    }

    public static final class NetworkUnavailable extends ChatModelCatalogFailure {
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }

        public NetworkUnavailable() {
            super(null);
        }
    }

    public static final class ServiceUnavailable extends ChatModelCatalogFailure {
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }

        public ServiceUnavailable() {
            super(null);
        }
    }

    public static final class SessionStorageUnavailable extends ChatModelCatalogFailure {
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }

        public SessionStorageUnavailable() {
            super(null);
        }
    }

    public static final class TimedOut extends ChatModelCatalogFailure {
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }

        public TimedOut() {
            super(null);
        }
    }

    public static final class Unauthenticated extends ChatModelCatalogFailure {
        @Override
        @NonNull
        public String getMessage() {
            return "";
        }

        public Unauthenticated() {
            super(null);
        }
    }
}
