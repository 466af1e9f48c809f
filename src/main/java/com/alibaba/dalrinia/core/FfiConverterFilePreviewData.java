/*
 * Serializes the FilePreviewData variants, each starting with a four-byte tag: 1 Text, 2
 * IsolatedHtml, 3 Binary, 4 DownloadOnly. After the tag come the variant's own fields, each
 * through its own converter: a preview kind where the variant has one, a string document where it
 * has one, and the original bytes, which always come last. sizeOf must stay in step with
 * writeValue, field by field, so the buffer it sizes is filled exactly. read rebuilds each variant
 * from its fields in the order they were written.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteArtifactPreview\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterFilePreviewData implements FfiConverter {
   /**
    * Shared converter instance; no state is held between calls.
    */
   @NonNull
   public static final FfiConverterFilePreviewData INSTANCE = new FfiConverterFilePreviewData(0);

   public FfiConverterFilePreviewData() {
   }

   @Override
   public FilePreviewData lift(RustBuffer.ByValue value) {
      return (FilePreviewData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FilePreviewData)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((FilePreviewData)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((FilePreviewData)value);
   }

   @Override
   public FilePreviewData liftFfi(Object rbuf) {
      return (FilePreviewData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbuf);
   }

   @Override
   public FilePreviewData liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (FilePreviewData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   // every variant starts with a 4-byte tag; a kind adds another 4 bytes
   public long sizeOf(@NonNull FilePreviewData value) {
      value.getClass();
      // Example for Text: a document measuring 20 bytes and originalBytes measuring 104 give 8 +
      // 20 + 104 = 132 bytes.
      if (value instanceof FilePreviewData.Text) {
         FilePreviewKindConverter kinds = FilePreviewKindConverter.INSTANCE;
         FilePreviewData.Text text = (FilePreviewData.Text)value;
         kinds.sizeOf(text.kind);
         long size = FfiConverterString.INSTANCE.computeSize(text.document) + 8L;
         return FfiConverterByteArray.INSTANCE.allocationSize(text.originalBytes) + size;
      }
      if (value instanceof FilePreviewData.IsolatedHtml) {
         FfiConverterString strings = FfiConverterString.INSTANCE;
         FilePreviewData.IsolatedHtml html = (FilePreviewData.IsolatedHtml)value;
         // IsolatedHtml has no kind, so only the tag's four bytes are added to the document size.
         long size = strings.computeSize(html.document) + 4L;
         return FfiConverterByteArray.INSTANCE.allocationSize(html.originalBytes) + size;
      }
      if (value instanceof FilePreviewData.Binary) {
         FilePreviewKindConverter kinds = FilePreviewKindConverter.INSTANCE;
         FilePreviewData.Binary binary = (FilePreviewData.Binary)value;
         kinds.sizeOf(binary.kind);
         // Binary carries a kind but no document, so the tag and the kind make up the 8.
         return FfiConverterByteArray.INSTANCE.allocationSize(binary.originalBytes) + 8L;
      }
      if (value instanceof FilePreviewData.DownloadOnly) {
         // DownloadOnly holds only the byte array, so the 4 is the tag alone.
         return FfiConverterByteArray.INSTANCE.allocationSize(((FilePreviewData.DownloadOnly)value).originalBytes) + 4L;
      }
      // Reached only for a value that is none of the four variants above.
      Unreachable.unreachable();
      return 0L;
   }

   @NonNull
   public FilePreviewData liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (FilePreviewData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public FilePreviewData liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (FilePreviewData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull FilePreviewData value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull FilePreviewData value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public FilePreviewData read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Each case reads fields in the order used by the matching branch of writeValue. Constructor
      // arguments are evaluated left to right, so the argument order is also the order in which
      // bytes are consumed.
      switch (buf.getInt()) {
         case 1:
            return new FilePreviewData.Text(
               FilePreviewKindConverter.INSTANCE.read(buf),
               FfiConverterString.INSTANCE.read(buf),
               FfiConverterByteArray.INSTANCE.read(buf)
            );
         case 2:
            return new FilePreviewData.IsolatedHtml(
               FfiConverterString.INSTANCE.read(buf), FfiConverterByteArray.INSTANCE.read(buf)
            );
         case 3:
            return new FilePreviewData.Binary(
               FilePreviewKindConverter.INSTANCE.read(buf),
               FfiConverterByteArray.INSTANCE.read(buf)
            );
         case 4:
            return new FilePreviewData.DownloadOnly(FfiConverterByteArray.INSTANCE.read(buf));
         // A tag outside 1 to 4 fails through ExceptionHelper3.fail, and nothing after the tag is
         // read.
         default:
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((FilePreviewData)value);
   }

   /**
    * Tag numbers must match the cases in read. Within a branch the kind comes before the document,
    * and the document comes before the bytes.
    */
   public void writeValue(@NonNull FilePreviewData value, @NonNull ByteBuffer buf) {
      // A null value or buffer fails here with NullPointerException before any tag is written.
      value.getClass();
      buf.getClass();
      if (value instanceof FilePreviewData.Text) {
         buf.putInt(1);
         FilePreviewKindConverter.INSTANCE.write(((FilePreviewData.Text)value).kind, buf);
         FfiConverterString.INSTANCE.write(((FilePreviewData.Text)value).document, buf);
         FfiConverterByteArray.INSTANCE.writeValue(((FilePreviewData.Text)value).originalBytes, buf);
      } else if (value instanceof FilePreviewData.IsolatedHtml) {
         buf.putInt(2);
         FfiConverterString.INSTANCE.write(((FilePreviewData.IsolatedHtml)value).document, buf);
         FfiConverterByteArray.INSTANCE.writeValue(((FilePreviewData.IsolatedHtml)value).originalBytes, buf);
      } else if (value instanceof FilePreviewData.Binary) {
         buf.putInt(3);
         FilePreviewKindConverter.INSTANCE.write(((FilePreviewData.Binary)value).kind, buf);
         FfiConverterByteArray.INSTANCE.writeValue(((FilePreviewData.Binary)value).originalBytes, buf);
      } else {
         // DownloadOnly is tested rather than assumed, so an unknown subtype writes nothing and
         // reaches unreachable.
         if (!(value instanceof FilePreviewData.DownloadOnly)) {
            Unreachable.unreachable();
            return;
         }

         buf.putInt(4);
         FfiConverterByteArray.INSTANCE.writeValue(((FilePreviewData.DownloadOnly)value).originalBytes, buf);
      }
   }

   public FfiConverterFilePreviewData(int i) {
   }
}
