/*
 * Converts DesktopRemoteRuntimeNoticeKind constants to and from a 4-byte integer in a ByteBuffer,
 * through a shared INSTANCE. Writing stores the constant's ordinal plus one, and reading subtracts
 * one and indexes values(). The RustBuffer-level lift and lower entry points pass this converter
 * to FfiConverter.DefaultImpls, and the untyped overrides cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

 final public class NoticeKindConverter implements FfiConverter {
    @NonNull
 final public   static NoticeKindConverter INSTANCE = new NoticeKindConverter(0);

 public NoticeKindConverter(){}

    @Override
 public  DesktopRemoteRuntimeNoticeKind lift(RustBuffer.ByValue value){
        return (DesktopRemoteRuntimeNoticeKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
 public  RustBuffer.ByValue lowerToRustBuffer(Object value1){
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ((DesktopRemoteRuntimeNoticeKind)value1));
    }

    @Override
 public  void write(Object value1, ByteBuffer buf){
        writeValue(((DesktopRemoteRuntimeNoticeKind)value1), buf);
    }

    /**
     * Every constant encodes as one int, so the size is a fixed 4 bytes whatever the value.
     */
    @Override
 public  long allocationSize(Object value1){
        serializedSize(((DesktopRemoteRuntimeNoticeKind)value1));
        return 4L;
    }

    @Override
 public  DesktopRemoteRuntimeNoticeKind liftFfi(Object ffi){
        return (DesktopRemoteRuntimeNoticeKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, ((RustBuffer.ByValue)ffi));
    }

    @Override
 public  DesktopRemoteRuntimeNoticeKind liftFromRustBuffer(RustBuffer.ByValue ffi){
        return (DesktopRemoteRuntimeNoticeKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
    }

 public  long serializedSize(@NonNull DesktopRemoteRuntimeNoticeKind value1){
        return 4L;
    }

    @NonNull
 public  DesktopRemoteRuntimeNoticeKind liftFromBuffer(@NonNull RustBuffer.ByValue buf){
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public 
 DesktopRemoteRuntimeNoticeKind liftFromBufferChecked(@NonNull RustBuffer.ByValue buf){
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
 public  RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteRuntimeNoticeKind value1){
        return lowerToRustBuffer(value1);
    }

    @NonNull
 public  RustBuffer.ByValue lowerToBuffer(@NonNull DesktopRemoteRuntimeNoticeKind value1){
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value1);
    }

    @Override
    @NonNull
 public  DesktopRemoteRuntimeNoticeKind read(@NonNull ByteBuffer buf){
        // enum values are written 1-based
        try {
            // Example: a stored 3 selects values()[2], the third constant; a stored 0, a negative
            // number or one above the constant count indexes outside the array and lands in the
            // catch.
            return DesktopRemoteRuntimeNoticeKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The failure is reported through ExceptionUtils2.fail with the original exception
            // attached.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
 public  RustBuffer.ByValue lower(Object value1){
        return lowerToRustBuffer(((DesktopRemoteRuntimeNoticeKind)value1));
    }

 public  void writeValue(@NonNull DesktopRemoteRuntimeNoticeKind value1, @NonNull ByteBuffer buf){
        // Adding one to the ordinal is the inverse of the subtraction in read; reordering the
        // enum's constants changes what every stored number means.
        buf.putInt(value1.ordinal() + 1);
    }

 public NoticeKindConverter(int i){}
}
