/*
 * Serializes RemoteTaskState as a 4-byte tag (1 Loading, 2 Ready, 3 Unavailable) followed by an
 * 8-byte revision and the variant's payload, which is delegated to StringConverter,
 * FfiConverterTypeChatToolRichBody, ChatToolContentFailureConverter and
 * OptionalResultItemConverter. writeContent and read must use the same tag numbers and field
 * order, because nothing else in the buffer marks where fields begin. sizeOfContent must report
 * exactly the bytes writeContent produces, so that lowering allocates enough space. Lifting and
 * lowering all pass through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatToolRichContent\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatToolRichContentConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ChatToolRichContentConverter INSTANCE = new ChatToolRichContentConverter(0);

   public ChatToolRichContentConverter() {
   }

   @Override
   public RemoteTaskState lift(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteTaskState) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeContent((RemoteTaskState) obj, byteBuffer);
   }

   @Override
   public long allocationSize(Object obj) {
      // Delegates to sizeOfContent, which adds a fixed header to the nested converter's size for
      // the variant.
      return this.sizeOfContent((RemoteTaskState) obj);
   }

   @Override
   public RemoteTaskState liftFfi(Object obj) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
   }

   @Override
   public RemoteTaskState liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfContent(@NonNull RemoteTaskState content) {
      content.getClass();
      // Each branch returns the payload's nested size plus a fixed header whose length depends on
      // which fields the variant writes before that payload.
      if (content instanceof RemoteTaskState.Loading) {
         // 4-byte variant tag plus 8-byte revision
         return StringConverter.INSTANCE.computeSize(((RemoteTaskState.Loading) content).title) + 12L;
      }

      if (content instanceof RemoteTaskState.Ready) {
         // 4-byte variant tag plus 8-byte revision
         return FfiConverterTypeChatToolRichBody.INSTANCE.allocationSize(((RemoteTaskState.Ready) content).body) + 12L;
      }

      if (content instanceof RemoteTaskState.Unavailable) {
         RemoteTaskState.Unavailable unavailable = (RemoteTaskState.Unavailable) content;
         // The value this call returns is not added to the sum; the reason is counted within the
         // fixed 16 below.
         ChatToolContentFailureConverter.INSTANCE.allocationSize(unavailable.reason);
         // 4-byte variant tag, 8-byte revision and 4-byte failure reason
         return OptionalResultItemConverter.INSTANCE.allocationSize(unavailable.previous) + 16L;
      }

      // Reached only for a RemoteTaskState subtype other than the three handled; the 0 is returned
      // only if Unreachable.fail returns.
      Unreachable.fail();
      return 0L;
   }

   @NonNull
   public RemoteTaskState liftBuffer(@NonNull RustBuffer.ByValue byValue) {
      return (RemoteTaskState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RemoteTaskState liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (RemoteTaskState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerBuffer(@NonNull RemoteTaskState content) {
      return this.lowerToRustBuffer(content);
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull RemoteTaskState content) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, content);
   }

   @Override
   @NonNull
   public RemoteTaskState read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();
      // The tag is read first and selects the variant; any value other than 1, 2 or 3 goes to
      // ExceptionHelper.fail, and the null return is reached only if that call returns.
      int i = byteBuffer.getInt();
      RemoteTaskState result;
      if (i != 1) {
         if (i != 2) {
            if (i != 3) {
               ExceptionHelper.fail("invalid enum value, something is very wrong!!");
               return null;
            }

            // Java evaluates constructor arguments left to right, so revision, reason and previous
            // are consumed in exactly the order writeContent puts them.
            result = new RemoteTaskState.Unavailable(byteBuffer.getLong(), ChatToolContentFailureConverter.INSTANCE.read(byteBuffer), OptionalResultItemConverter.INSTANCE.read(byteBuffer));
         } else {
            // The revision long is read before the body, the same order writeContent uses.
            result = new RemoteTaskState.Ready(byteBuffer.getLong(), FfiConverterTypeChatToolRichBody.INSTANCE.read(byteBuffer));
         }
      } else {
         result = new RemoteTaskState.Loading(byteBuffer.getLong(), StringConverter.INSTANCE.read(byteBuffer));
      }

      return result;
   }

   @Override
   public RustBuffer.ByValue lower(Object obj) {
      return this.lowerToRustBuffer((RemoteTaskState) obj);
   }

   public void writeContent(@NonNull RemoteTaskState content, @NonNull ByteBuffer byteBuffer) {
      content.getClass();
      byteBuffer.getClass();
      if (content instanceof RemoteTaskState.Loading) {
         // These tag numbers must match the ones read tests: 1 for Loading, 2 for Ready, 3 for
         // Unavailable.
         byteBuffer.putInt(1);
         byteBuffer.putLong(((RemoteTaskState.Loading) content).revision);
         StringConverter.INSTANCE.write(((RemoteTaskState.Loading) content).title, byteBuffer);
      } else if (content instanceof RemoteTaskState.Ready) {
         byteBuffer.putInt(2);
         byteBuffer.putLong(((RemoteTaskState.Ready) content).revision);
         FfiConverterTypeChatToolRichBody.INSTANCE.write(((RemoteTaskState.Ready) content).body, byteBuffer);
      } else {
         // Any other subtype reaches Unreachable.fail and nothing is written.
         if (!(content instanceof RemoteTaskState.Unavailable)) {
            Unreachable.fail();
            return;
         }

         byteBuffer.putInt(3);
         byteBuffer.putLong(((RemoteTaskState.Unavailable) content).revision);
         ChatToolContentFailureConverter.INSTANCE.write(((RemoteTaskState.Unavailable) content).reason, byteBuffer);
         // previous goes last, after the reason, which is the order read consumes them.
         OptionalResultItemConverter.INSTANCE.writeOptional(((RemoteTaskState.Unavailable) content).previous, byteBuffer);
      }
   }

   public ChatToolRichContentConverter(int i) {
   }
}
