/*
 * Encodes the FilePreview variants as a 4-byte tag followed by that variant's fields. Tag 1 is
 * Empty with no fields; tag 2 is Text2 with a kind and a document string; tag 3 is IsolatedHtml
 * with a document string; tag 4 is LocalFile with a kind and a token string. allocationSize, read
 * and write branch over the same four variants, so sizes and layouts stay aligned. The
 * Object-typed overrides cast and forward, and the whole-buffer lift and lower methods delegate to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteFilePreview\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteFilePreview implements FfiConverter {
   /**
    * A single shared instance, built with the int constructor.
    */
   @NonNull
   public static final FfiConverterTypeDesktopRemoteFilePreview INSTANCE = new FfiConverterTypeDesktopRemoteFilePreview(0);

   public FfiConverterTypeDesktopRemoteFilePreview() {}

   @Override
   public FilePreview lift(RustBuffer.ByValue value) {
      return (FilePreview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FilePreview) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer buf) {
      write((FilePreview) obj, buf);
   }

   @Override
   public long allocationSize(Object obj) {
      return allocationSize((FilePreview) obj);
   }

   @Override
   public FilePreview liftFfi(Object obj) {
      return (FilePreview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
   }

   @Override
   public FilePreview liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (FilePreview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Sizes each variant from its string plus a fixed part. For example, a Text2 whose document
    * encodes to 20 bytes gives 28, an IsolatedHtml with the same document gives 24, and Empty is
    * just its 4-byte tag.
    */
   public long allocationSize(@NonNull FilePreview value) {
      Intrinsics.checkNotNullParameter(value, "value");
      long size;
      if (value instanceof FilePreview.Empty) {
         size = 4L;
      } else if (value instanceof FilePreview.Text2) {
         FilePreviewKindConverter kindConverter = FilePreviewKindConverter.INSTANCE;
         FilePreview.Text2 textValue = (FilePreview.Text2)value;
         // The kind adds no computed size here; it is only passed to validateKind, and the
         // constant 8 is used.
         kindConverter.validateKind(textValue.kind);
         size = FfiConverterString.INSTANCE.computeSize(textValue.document) + 8L;
      } else if (value instanceof FilePreview.IsolatedHtml) {
         size = FfiConverterString.INSTANCE.computeSize(((FilePreview.IsolatedHtml)value).document) + 4L;
      } else if (value instanceof FilePreview.LocalFile) {
         FilePreviewKindConverter kindConverter = FilePreviewKindConverter.INSTANCE;
         FilePreview.LocalFile localFileValue = (FilePreview.LocalFile)value;
         kindConverter.validateKind(localFileValue.kind);
         size = FfiConverterString.INSTANCE.computeSize(localFileValue.token) + 8L;
      } else {
         // Any other subtype ends at Unreachable.unreachable; the 0 only keeps size assigned.
         Unreachable.unreachable();
         size = 0L;
      }

      return size;
   }

   @NonNull
   public FilePreview liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public FilePreview liftFromBytes(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull FilePreview value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBytes(@NonNull FilePreview value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public FilePreview read(@NonNull ByteBuffer buf) {
      // The leading tag picks the variant. The remaining fields are read in constructor-argument
      // order, kind before string, which is the order write uses.
      Intrinsics.checkNotNullParameter(buf, "buf");
      FilePreview result;
      switch (buf.getInt()) {
         case 1:
            result = FilePreview.Empty.INSTANCE;
            break;
         case 2:
            result = new FilePreview.Text2(FilePreviewKindConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
            break;
         case 3:
            result = new FilePreview.IsolatedHtml(FfiConverterString.INSTANCE.read(buf));
            break;
         case 4:
            result = new FilePreview.LocalFile(FilePreviewKindConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
            break;
         default:
            // Tags outside 1 to 4 go to ExceptionHelper.fail; the null only keeps result assigned.
            ExceptionHelper.fail("invalid enum value, something is very wrong!!");
            result = null;
      }

      return result;
   }

   @Override
   public RustBuffer.ByValue lower(Object obj) {
      return lowerToRustBuffer((FilePreview) obj);
   }

   /**
    * The tag written for each variant must equal the matching case number in read, and the fields
    * must follow in the same order.
    */
   public void write(@NonNull FilePreview value, @NonNull ByteBuffer buf) {
      Intrinsics.checkNotNullParameter(value, "value");
      Intrinsics.checkNotNullParameter(buf, "buf");
      if (value instanceof FilePreview.Empty) {
         buf.putInt(1);
      } else if (value instanceof FilePreview.Text2) {
         buf.putInt(2);
         FilePreviewKindConverter kindConverter = FilePreviewKindConverter.INSTANCE;
         FilePreview.Text2 textValue = (FilePreview.Text2)value;
         kindConverter.write(textValue.kind, buf);
         FfiConverterString.INSTANCE.write(textValue.document, buf);
      } else if (value instanceof FilePreview.IsolatedHtml) {
         buf.putInt(3);
         FfiConverterString.INSTANCE.write(((FilePreview.IsolatedHtml)value).document, buf);
      } else {
         // An unknown subtype reaches Unreachable.unreachable and returns without writing any
         // bytes.
         if (!(value instanceof FilePreview.LocalFile)) {
            Unreachable.unreachable();
            return;
         }
         buf.putInt(4);
         FilePreviewKindConverter kindConverter = FilePreviewKindConverter.INSTANCE;
         FilePreview.LocalFile localFileValue = (FilePreview.LocalFile)value;
         kindConverter.write(localFileValue.kind, buf);
         FfiConverterString.INSTANCE.write(localFileValue.token, buf);
      }
   }

   public FfiConverterTypeDesktopRemoteFilePreview(int i) {}
}
