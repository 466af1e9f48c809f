/*
 * JNA mapping of a native byte buffer made of a capacity, a length and a data pointer, passable by
 * value or by reference. The companion allocates and frees these buffers through UniffiLib,
 * checking each call's status with Qw_ffiKt.uniffiCheckCallStatus, while create fills the fields
 * without a native call. An instance exposes its first len bytes as a big-endian ByteBuffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ExceptionHelper3;
import unnamed.FieldTarget;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppendUtil2;

/**
 * JNA lays out native fields in this order, so it must match the native struct; reordering changes
 * every field offset.
 */
@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends Structure {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @FieldTarget
    public long capacity;

    @FieldTarget
    @Nullable
    public Pointer data;

    // Number of bytes asByteBuffer exposes, counted from data.
    @FieldTarget
    public long len;

    public static final class ByReference extends RustBuffer implements Structure.ByReference {
    }

    public static final class ByValue extends RustBuffer implements Structure.ByValue {
    }

    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/RustBuffer$Companion\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n315#2:137867\n275#2,4:137868\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/RustBuffer$Companion\n*L\n67#1:137862\n67#1:137863,4\n84#1:137867\n84#1:137868,4\n*E\n")
    public static final class Companion {
        public Companion() {
        }

        /**
         * Default-argument bridge: when bit 0 of mask is set the size is replaced by 0, so mask 1
         * with size 64 allocates 0 bytes while mask 0 keeps 64.
         */
        public static ByValue allocate$default(Companion companion, long size, int mask, Object marker) {
            if ((mask & 1) != 0) {
                size = 0;
            }
            return companion.allocate(size);
        }

        @NonNull
        public final ByValue allocate(long size) {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
            // Status goes into a fresh UniffiRustCallStatus and is checked right after the call,
            // before the returned buffer is inspected.
            ByValue buffer = UniffiLib.Companion.getINSTANCE().ffi_qw_ffi_rustbuffer_alloc(size, uniffiRustCallStatus);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
            // A buffer is returned only when its data pointer is non-null; otherwise the failure
            // is reported through ExceptionHelper3.fail with the requested size in the message.
            if (buffer.data != null) {
                return buffer;
            }
            ExceptionHelper3.fail(StringAppendUtil2.appendFormatted(size, 10, new StringBuilder("RustBuffer.alloc() returned null data pointer (size="), ')'));
            return null;
        }

        @NonNull
        public final ByValue create(long capacity, long len, @Nullable Pointer pointer) {
            // Only sets the Java fields; no native call is made and the pointer is stored as
            // given.
            ByValue byValue = new ByValue();
            byValue.capacity = capacity;
            byValue.len = len;
            byValue.data = pointer;
            return byValue;
        }

        public final void free(@NonNull ByValue byValue) {
            // A null argument fails here with NullPointerException before the native free is
            // attempted.
            byValue.getClass();
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().ffi_qw_ffi_rustbuffer_free(byValue, uniffiRustCallStatus);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @Nullable
    public final ByteBuffer asByteBuffer() {
        ByteBuffer byteBuffer;
        Pointer pointer = this.data;
        // Returns null when there is no data pointer; otherwise the view covers bytes 0 to len-1
        // of the native memory instead of copying them.
        if (pointer == null || (byteBuffer = pointer.getByteBuffer(0, this.len)) == null) {
            return null;
        }
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer;
    }

    public final void setValue(@NonNull RustBuffer rustBuffer) {
        // Copies the pointer itself, so afterwards both structures refer to the same native bytes.
        rustBuffer.getClass();
        this.capacity = rustBuffer.capacity;
        this.len = rustBuffer.len;
        this.data = rustBuffer.data;
    }
}
