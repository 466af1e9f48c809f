/*
 * Encodes UiState, a closed set of variants, as a 4-byte integer tag from 1 to 19. Only the
 * ToolTitle variant is followed by a payload, a nullable boolean. sizeOf, writeValue and read each
 * list the same variants and must give each one the same tag. read maps a tag back to the shared
 * singleton of a payload-free variant, or builds a new ToolTitle from the payload. A value or tag
 * outside the known set goes to a failure path. Lift and lower calls go through
 * FfiConverter.DefaultImpls, with INSTANCE as the shared converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatContentFragmentPresentation\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class UiStateConverter implements FfiConverter {

   @NonNull
   public static final UiStateConverter INSTANCE = new UiStateConverter(0);

   public UiStateConverter() {
   }

   @Override
   public UiState lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UiState) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeValue((UiState) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((UiState) value);
   }

   @Override
   public UiState liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public UiState liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Every variant except ToolTitle carries no data, so its size is just the 4-byte tag.
    */
   public long sizeOf(@NonNull UiState value) {
      UiState it = value;

      if(it instanceof UiState.StateD) {
         return 4L;
      } else if(it instanceof UiState.StateE) {
         return 4L;
      } else if(it instanceof UiState.StateF) {
         return 4L;
      } else if(it instanceof UiState.StateG) {
         return 4L;
      } else if(it instanceof UiState.ToolTitle) {
         // This is the 4-byte tag plus whatever NullableBooleanConverter reports for the localized
         // payload. If that converter reports 12, the total is 16.
         return 4 + NullableBooleanConverter.INSTANCE.allocationSize(((UiState.ToolTitle)value).localized);
      } else if(it instanceof UiState.StateH) {
         return 4L;
      } else if(it instanceof UiState.StateI) {
         return 4L;
      } else if(it instanceof UiState.StateJ) {
         return 4L;
      } else if(it instanceof UiState.Loading) {
         return 4L;
      } else if(it instanceof UiState.StateK) {
         return 4L;
      } else if(it instanceof UiState.StateL) {
         return 4L;
      } else if(it instanceof UiState.StateM) {
         return 4L;
      } else if(it instanceof UiState.StateN) {
         return 4L;
      } else if(it instanceof UiState.StateO) {
         return 4L;
      } else if(it instanceof UiState.StateP) {
         return 4L;
      } else if(it instanceof UiState.StateR) {
         return 4L;
      } else if(it instanceof UiState.StateS) {
         return 4L;
      } else if(it instanceof UiState.StateT) {
         return 4L;
      } else if(it instanceof UiState.Initial) {
         return 4L;
      } else {
         // Taken only for a UiState subtype not listed above. A new variant needs a branch here,
         // in writeValue and in read.
         Unreachable.unreachable();

         return 0L;
      }
   }

   @NonNull
   public UiState liftValue(@NonNull RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @NonNull
   public UiState liftValueChecked(@NonNull RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull UiState v) {
      return this.lowerToRustBuffer(v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAsBuffer(@NonNull UiState v) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
   }

   @Override
   @NonNull
   public UiState read(@NonNull ByteBuffer buf) {
      // The tag is the first 4 bytes in buf. Payload-free variants return their singleton
      // INSTANCE, so repeated reads of the same tag yield the same object.
      switch(buf.getInt()) {
      case 1:
         return UiState.StateD.INSTANCE;
      case 2:
         return UiState.StateE.INSTANCE;
      case 3:
         return UiState.StateF.INSTANCE;
      case 4:
         return UiState.StateG.INSTANCE;
      case 5:
         // Tag 5 is the only tag followed by more bytes, and the nullable boolean is read directly
         // after it, where writeValue puts it.
         return new UiState.ToolTitle(NullableBooleanConverter.INSTANCE.read(buf));
      case 6:
         return UiState.StateH.INSTANCE;
      case 7:
         return UiState.StateI.INSTANCE;
      case 8:
         return UiState.StateJ.INSTANCE;
      case 9:
         return UiState.Loading.INSTANCE;
      case 10:
         return UiState.StateK.INSTANCE;
      case 11:
         return UiState.StateL.INSTANCE;
      case 12:
         return UiState.StateM.INSTANCE;
      case 13:
         return UiState.StateN.INSTANCE;
      case 14:
         return UiState.StateO.INSTANCE;
      case 15:
         return UiState.StateP.INSTANCE;
      case 16:
         return UiState.StateR.INSTANCE;
      case 17:
         return UiState.StateS.INSTANCE;
      case 18:
         return UiState.StateT.INSTANCE;
      case 19:
         return UiState.Initial.INSTANCE;
      default:
         // Tags such as 0 or 20 end up here, because writeValue only emits 1 to 19.
         ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((UiState) value);
   }

   /**
    * The tag numbers written here must stay identical to the cases in read. For example, StateD is
    * always 1 and Initial is always 19.
    */
   public void writeValue(@NonNull UiState value, @NonNull ByteBuffer buf) {
      UiState it = value;

      if(it instanceof UiState.StateD) {
         buf.putInt(1);
      } else if(it instanceof UiState.StateE) {
         buf.putInt(2);
      } else if(it instanceof UiState.StateF) {
         buf.putInt(3);
      } else if(it instanceof UiState.StateG) {
         buf.putInt(4);
      } else if(it instanceof UiState.ToolTitle) {
         buf.putInt(5);
         // The payload follows the tag immediately, matching case 5 in read and the size added in
         // sizeOf.
         NullableBooleanConverter.INSTANCE.write(((UiState.ToolTitle)value).localized, buf);
      } else if(it instanceof UiState.StateH) {
         buf.putInt(6);
      } else if(it instanceof UiState.StateI) {
         buf.putInt(7);
      } else if(it instanceof UiState.StateJ) {
         buf.putInt(8);
      } else if(it instanceof UiState.Loading) {
         buf.putInt(9);
      } else if(it instanceof UiState.StateK) {
         buf.putInt(10);
      } else if(it instanceof UiState.StateL) {
         buf.putInt(11);
      } else if(it instanceof UiState.StateM) {
         buf.putInt(12);
      } else if(it instanceof UiState.StateN) {
         buf.putInt(13);
      } else if(it instanceof UiState.StateO) {
         buf.putInt(14);
      } else if(it instanceof UiState.StateP) {
         buf.putInt(15);
      } else if(it instanceof UiState.StateR) {
         buf.putInt(16);
      } else if(it instanceof UiState.StateS) {
         buf.putInt(17);
      } else if(it instanceof UiState.StateT) {
         buf.putInt(18);
      } else if(it instanceof UiState.Initial) {
         buf.putInt(19);
      } else {
         // Reached only for an unlisted UiState subtype. No tag has been written before
         // unreachable() is called.
         Unreachable.unreachable();
      }
   }

   /**
    * Creates INSTANCE; the int argument is ignored.
    */
   public UiStateConverter(int marker) {
   }
}
