/*
 * Serializes DesktopRemoteHomeTaskExit records to and from a ByteBuffer for RustBuffer transfer,
 * through a shared INSTANCE. A record is laid out as two longs, then the target string, an
 * optional session reference and an exit reason, and each nested part is handled by its own
 * converter's INSTANCE. read, writeValue and allocationSize must walk the same fields in the same
 * order, because nothing in the buffer marks where one field ends.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHomeTaskExit;
import unnamed.LongReader;
import android.annotation.NonNull;

 final public class StateSnapshotConverter implements FfiConverter {
    @NonNull
 final public   static StateSnapshotConverter INSTANCE = new StateSnapshotConverter(0);

 public StateSnapshotConverter(){}

    @Override
 public  DesktopRemoteHomeTaskExit lift(RustBuffer.ByValue value){
        return (DesktopRemoteHomeTaskExit)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
 public  RustBuffer.ByValue lowerToRustBuffer(Object value1){
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ((DesktopRemoteHomeTaskExit)value1));
    }

    @Override
 public  void write(Object value1, ByteBuffer buf){
        writeValue(((DesktopRemoteHomeTaskExit)value1), buf);
    }

    @Override
 public  long allocationSize(Object value1){
        // Casts the untyped value and forwards to the typed overload below.
        return allocationSize(((DesktopRemoteHomeTaskExit)value1));
    }

    @Override
 public  DesktopRemoteHomeTaskExit liftFfi(Object ffi){
        return (DesktopRemoteHomeTaskExit)FfiConverter.DefaultImpls.liftFromRustBuffer(this, ((RustBuffer.ByValue)ffi));
    }

    @Override
 public  DesktopRemoteHomeTaskExit liftFromRustBuffer(RustBuffer.ByValue ffi){
        return (DesktopRemoteHomeTaskExit)FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
    }

 /**
  * Example: if the string converter reports 9 bytes and the optional converter reports 1, the
  * result is 9 + 16 + 1 + 4 = 30 bytes.
  */
 public  long allocationSize(@NonNull DesktopRemoteHomeTaskExit value1){
        // two 8-byte longs, the encoded sizes of the next two fields, then a 4-byte enum
        long size = StringRecordConverter.INSTANCE.allocationSize(value1.target) + 16L;
        long total = OptionalDesktopRemoteSessionRefConverter.INSTANCE.allocationSize(value1.reference) + size;
        DesktopRemoteHomeTaskExitReasonConverter.INSTANCE.allocationSize(value1.reason);
        return total + 4L;
    }

    @NonNull
 public  DesktopRemoteHomeTaskExit liftFromBuffer(@NonNull RustBuffer.ByValue buf){
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public 
 DesktopRemoteHomeTaskExit liftFromBufferChecked(@NonNull RustBuffer.ByValue buf){
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
 public  RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteHomeTaskExit value1){
        return lowerToRustBuffer(value1);
    }

    @NonNull
 public  RustBuffer.ByValue lowerToBuffer(@NonNull DesktopRemoteHomeTaskExit value1){
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value1);
    }

    @Override
    @NonNull
 public  DesktopRemoteHomeTaskExit read(@NonNull ByteBuffer buf){
        // Arguments are read in the order writeValue writes them: the first long through
        // LongReader with ULongConverter, the second with a plain getLong, then target, reference
        // and reason. Swapping any two reads would shift every later field.
        return new DesktopRemoteHomeTaskExit(
            LongReader.read(ULongConverter.INSTANCE, buf),
            buf.getLong(),
            StringRecordConverter.INSTANCE.read(buf),
            OptionalDesktopRemoteSessionRefConverter.INSTANCE.read(buf),
            DesktopRemoteHomeTaskExitReasonConverter.INSTANCE.read(buf));
    }

    @Override
 public  RustBuffer.ByValue lower(Object value1){
        return lowerToRustBuffer(((DesktopRemoteHomeTaskExit)value1));
    }

 public  void writeValue(@NonNull DesktopRemoteHomeTaskExit value1, @NonNull ByteBuffer buf){
        // Both longs go out as raw 8-byte values, matching the two long reads at the start of
        // read.
        buf.putLong(value1.id);
        buf.putLong(value1.selectionRevision);
        StringRecordConverter.INSTANCE.write(value1.target,buf);
        OptionalDesktopRemoteSessionRefConverter.INSTANCE.writeValue(value1.reference,buf);
        DesktopRemoteHomeTaskExitReasonConverter.INSTANCE.write(value1.reason,buf);
    }

 public StateSnapshotConverter(int i){}
}
