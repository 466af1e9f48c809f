/*
 * Converts the ChatAction variants to and from a buffer as a 4-byte tag followed by the fields of
 * that variant. writeVariant picks the tag with instanceof checks (Dismiss 1, Proceed 2,
 * InAppBrowser 3, SystemHandler 4, Confirm 5) and then writes any strings. read switches on the
 * same tags and rebuilds the variant, reusing the INSTANCE singletons for the three variants that
 * have no fields. serializedSize mirrors writeVariant, so each variant's size equals what is
 * written. These three methods must be changed together whenever a variant is added or renumbered.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeWebsiteNavigationDecision\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeWebsiteNavigationDecision implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeWebsiteNavigationDecision INSTANCE = new FfiConverterTypeWebsiteNavigationDecision(0);

   public FfiConverterTypeWebsiteNavigationDecision() {
   }

   @Override
   public ChatAction lift(RustBuffer.ByValue value) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAction)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeVariant((ChatAction)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.serializedSize((ChatAction)value);
   }

   @Override
   public ChatAction liftFfi(Object value) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ChatAction liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   // Every variant starts with a 4-byte tag.
   public long serializedSize(@NonNull ChatAction value) {
      // Dismiss, Proceed and Confirm carry no fields, so each takes only the tag.
      if (value instanceof ChatAction.Dismiss) {
         return 4L;
      }
      if (value instanceof ChatAction.Proceed) {
         return 4L;
      }
      if (value instanceof ChatAction.InAppBrowser) {
         ChatAction.InAppBrowser browser = (ChatAction.InAppBrowser)value;
         // Example: InAppBrowser adds the tag's 4 bytes to the sizes FfiConverterString reports
         // for url and displayHost, matching the three writes in writeVariant.
         long sizeTotal = FfiConverterString.INSTANCE.allocationSize(browser.url) + 4L;
         return FfiConverterString.INSTANCE.allocationSize(browser.displayHost) + sizeTotal;
      }
      if (value instanceof ChatAction.SystemHandler) {
         // SystemHandler carries only url, so its size is the tag plus one string.
         return FfiConverterString.INSTANCE.allocationSize(((ChatAction.SystemHandler)value).url) + 4L;
      }
      if (value instanceof ChatAction.Confirm) {
         return 4L;
      }
      // This is reached only for a ChatAction subtype that none of the checks above match. The 0
      // is returned only if Unreachable.fail comes back.
      Unreachable.fail();
      return 0L;
   }

   @NonNull
   public ChatAction _lift(@NonNull RustBuffer.ByValue value) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatAction _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue _lower(@NonNull ChatAction value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull ChatAction value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatAction read(@NonNull ByteBuffer buf) {
      ChatAction result;
      // The tag is read first and decides how many strings follow: none for 1, 2 and 5, two for 3,
      // and one for 4.
      switch(buf.getInt()) {
      case 1:
         result = ChatAction.Dismiss.INSTANCE;
         break;
      case 2:
         result = ChatAction.Proceed.INSTANCE;
         break;
      case 3:
         // url is read before displayHost because arguments are evaluated left to right, which
         // matches the order in writeVariant.
         result = new ChatAction.InAppBrowser(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
         break;
      case 4:
         result = new ChatAction.SystemHandler(FfiConverterString.INSTANCE.read(buf));
         break;
      case 5:
         result = ChatAction.Confirm.INSTANCE;
         break;
      default:
         // Any tag outside 1 to 5, including 0, ends up here, and nothing after the tag has been
         // read.
         ExceptionHelper.fail("invalid enum value, something is very wrong!!");
         result = null;
      }

      return result;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatAction)value);
   }

   public void writeVariant(@NonNull ChatAction value, @NonNull ByteBuffer buf) {
      if (value instanceof ChatAction.Dismiss) {
         // The tag numbers here must match the case labels in read. Swapping two of them would
         // make read rebuild the wrong variant.
         buf.putInt(1);
      } else if (value instanceof ChatAction.Proceed) {
         buf.putInt(2);
      } else if (value instanceof ChatAction.InAppBrowser) {
         buf.putInt(3);
         // url is written before displayHost, the order in which read passes them to the
         // InAppBrowser constructor.
         FfiConverterString.INSTANCE.write(((ChatAction.InAppBrowser)value).url, buf);
         FfiConverterString.INSTANCE.write(((ChatAction.InAppBrowser)value).displayHost, buf);
      } else if (value instanceof ChatAction.SystemHandler) {
         buf.putInt(4);
         FfiConverterString.INSTANCE.write(((ChatAction.SystemHandler)value).url, buf);
      } else if (value instanceof ChatAction.Confirm) {
         buf.putInt(5);
      } else {
         Unreachable.fail();
      }

   }

   /**
    * INSTANCE is built with this constructor. The int argument is ignored.
    */
   public FfiConverterTypeWebsiteNavigationDecision(int i) {
   }
}
