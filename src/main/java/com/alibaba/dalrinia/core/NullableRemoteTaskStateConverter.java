/*
 * Encodes an optional RemoteTaskState as a presence byte, followed when present by content handled
 * by ChatToolRichContentConverter. writeValue writes 0 for null, or 1 and then the content through
 * writeContent. read returns null for a zero byte and otherwise parses with
 * ChatToolRichContentConverter.read. The interface methods that take Object cast and forward.
 * RustBuffer lifting and lowering use FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableRemoteTaskStateConverter implements FfiConverter {
   @NonNull
   public static final NullableRemoteTaskStateConverter INSTANCE = new NullableRemoteTaskStateConverter(0);

   public NullableRemoteTaskStateConverter() {
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((RemoteTaskState)value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue value) {
      return (RemoteTaskState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RemoteTaskState liftFfi(Object value) {
      return (RemoteTaskState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public RemoteTaskState lift(RustBuffer.ByValue value) {
      return (RemoteTaskState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Null counts only the flag byte. A present value adds 1 to the sizeOfContent result, so
    * content of size 24 gives 25.
    */
   public long sizeOf(@Nullable RemoteTaskState value) {
      if (value == null) {
         return 1L;
      }
      return ChatToolRichContentConverter.INSTANCE.sizeOfContent(value) + 1L;
   }

   @Nullable
   public RemoteTaskState liftValue(@NonNull RustBuffer.ByValue value) {
      return (RemoteTaskState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public RemoteTaskState liftValueAlt(@NonNull RustBuffer.ByValue value) {
      return (RemoteTaskState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((RemoteTaskState)value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable RemoteTaskState value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAlt(@Nullable RemoteTaskState value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public RemoteTaskState read(@NonNull ByteBuffer buf) {
      // A null buffer throws NullPointerException here.
      buf.getClass();
      // a leading zero byte marks an absent value
      byte flag = buf.get();
      // A nonzero flag of any value means a payload follows, and that payload is parsed by
      // ChatToolRichContentConverter.read.
      return flag == 0 ? (RemoteTaskState)null : ChatToolRichContentConverter.INSTANCE.read(buf);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((RemoteTaskState)value, buf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteTaskState)value);
   }

   public void writeValue(@Nullable RemoteTaskState value, @NonNull ByteBuffer buf) {
      buf.getClass();
      // Null writes just the 0 flag, matching the single byte counted by sizeOf.
      if (value == null) {
         buf.put((byte)0);
      } else {
         buf.put((byte)1);
         ChatToolRichContentConverter converter = ChatToolRichContentConverter.INSTANCE;
         // The payload is written with writeContent, sized with sizeOfContent and parsed with
         // read. These three must describe the same layout.
         converter.writeContent(value, buf);
      }

   }

   public NullableRemoteTaskStateConverter(int i) {
   }
}
