/*
 * Wraps a native home-recommendations object behind a JNA pointer and forwards each API call to a
 * matching native function. An atomic reference count keeps that native object alive. The count
 * starts at 1 for the handle itself. Every call raises it by compare-and-set, clones the pointer,
 * calls the native function, checks the returned status, and lowers the count again in a finally
 * block. destroy or close drops the handle's own reference once, and whichever step brings the
 * count to zero runs the registered clean action, which frees the native object. Arguments are
 * lowered and results lifted through shared converter singletons.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.BridgeConfig;
import unnamed.CallbackInterfaceConverter9;
import unnamed.ClassNames;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.HomeRecommendationsApi;
import unnamed.HomeRecommendationsListener;
import unnamed.HomeRecommendationsViewState;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

/** Reference-counted handle to the native home recommendations bridge. */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/HomeRecommendationsBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n43608#1,11:137867\n43621#1,2:137883\n43608#1,11:137885\n43621#1,2:137901\n43608#1,11:137903\n43621#1,2:137919\n43608#1,11:137921\n43621#1,2:137937\n43608#1,11:137939\n43621#1,2:137955\n43608#1,11:137957\n43621#1,2:137973\n43608#1,11:137975\n43621#1,2:137991\n43608#1,11:137993\n43621#1,2:138009\n43608#1,11:138011\n43621#1,2:138027\n43608#1,11:138029\n43621#1,2:138045\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n315#2:137896\n275#2,4:137897\n315#2:137914\n275#2,4:137915\n315#2:137932\n275#2,4:137933\n315#2:137950\n275#2,4:137951\n315#2:137968\n275#2,4:137969\n315#2:137986\n275#2,4:137987\n315#2:138004\n275#2,4:138005\n315#2:138022\n275#2,4:138023\n315#2:138040\n275#2,4:138041\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/HomeRecommendationsBridge\n*L\n43650#1:137867,11\n43650#1:137883,2\n43664#1:137885,11\n43664#1:137901,2\n43678#1:137903,11\n43678#1:137919,2\n43692#1:137921,11\n43692#1:137937,2\n43709#1:137939,11\n43709#1:137955,2\n43724#1:137957,11\n43724#1:137973,2\n43738#1:137975,11\n43738#1:137991,2\n43753#1:137993,11\n43753#1:138009,2\n43767#1:138011,11\n43767#1:138027,2\n43781#1:138029,11\n43781#1:138045,2\n43640#1:137862\n43640#1:137863,4\n43651#1:137878\n43651#1:137879,4\n43665#1:137896\n43665#1:137897,4\n43679#1:137914\n43679#1:137915,4\n43693#1:137932\n43693#1:137933,4\n43710#1:137950\n43710#1:137951,4\n43725#1:137968\n43725#1:137969,4\n43739#1:137986\n43739#1:137987,4\n43754#1:138004\n43754#1:138005,4\n43768#1:138022\n43768#1:138023,4\n43782#1:138040\n43782#1:138041,4\n*E\n")
public class HomeRecommendationsBridge implements Disposable, AutoCloseable, HomeRecommendationsApi {
   @NonNull
   public static final Companion Companion = new Companion(0);
   // Flips to true on the first destroy, so the handle's own reference is given up at most once
   // even if destroy and close are both called.
   @NonNull
   public final AtomicBoolean destroyed;
   // Live references: 1 for the handle itself plus one for each call in progress. Reaching 0
   // triggers the clean action, and from then on every method is refused.
   @NonNull
   public final AtomicLong refCount;
   // Native object address, or null when the handle was built from a BridgeConfig. With null, the
   // clean action frees nothing.
   @Nullable
   public final Pointer pointer;
   // Registered at construction with a clean action that holds the pointer. clean() is invoked
   // from whichever path brings refCount to 0.
   @NonNull
   public final CleanerFacade.Cleanable cleaner;

   // Builds a handle with no native object behind it. The config argument is not read.
   public HomeRecommendationsBridge(@NonNull BridgeConfig config) {
      this.destroyed = new AtomicBoolean(false);
      this.refCount = new AtomicLong(1L);
      this.pointer = null;
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
   }

   // Takes ownership of an existing native pointer. The starting count of 1 stands for this handle
   // until destroy releases it.
   public HomeRecommendationsBridge(@NonNull Pointer pointer) {
      this.destroyed = new AtomicBoolean(false);
      this.refCount = new AtomicLong(1L);
      this.pointer = pointer;
      // The clean action is given only the pointer, not the bridge, so freeing the native object
      // does not depend on this Java object.
      this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(this.pointer));
   }

   // Runs block with a freshly cloned pointer while holding an extra reference, and returns what
   // block returns. If the handle is already destroyed or the counter is at its maximum, it
   // returns null after Failures.fail and never calls block.
   public final <R> R callWithPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
      // Loops until the compare-and-set wins, so concurrent callers never lose an increment.
      // Example: two threads both read 1; one sets 2, the other's compare-and-set fails, so it
      // rereads 2 and sets 3.
      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return null;
         }

         // Refuses the call before oldCount + 1 could wrap to a negative count.
         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return null;
         }

         // the extra reference keeps the native object alive for the duration of the call
         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            try {
               return block.invoke(this.clonePointer());
            } finally {
               // If destroy ran while the call was in progress, this decrement is the last one and
               // frees the native object here. Example: the count is 1, the call raises it to 2,
               // destroy drops it to 1, and the call's finish drops it to 0, so clean runs.
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }
         }
      }
   }

   @NonNull
   public final CleanerFacade.Cleanable getCleaner() {
      return this.cleaner;
   }

   @Nullable
   public final Pointer getPointer() {
      return this.pointer;
   }

   // Asks the native side for a clone of the stored pointer. Every bridge method hands this clone,
   // not the stored pointer, to its native function.
   @NonNull
   public final Pointer clonePointer() {
      ErrorHandler errorHandler = ErrorHandler.INSTANCE;
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.Companion.getINSTANCE();
      Pointer pointer = this.pointer;
      // Throws when the handle was built without a pointer, before any native call is made.
      Intrinsics.checkNotNull(pointer);
      Pointer clone = lib.uniffi_qw_ffi_fn_clone_homerecommendationsbridge(pointer, status);
      // Passes the status filled in by the native clone call to the shared check before the clone
      // is handed out.
      Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
      return clone;
   }

   // Same reference-counting steps as callWithPointer, written out inline: raise the count, call
   // the native collapse function with a cloned pointer, check the status, then lower the count
   // and clean on zero.
   @Override
   public void collapse() {
      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_homerecommendationsbridge_collapse(pointer, status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            // Returns only after a successful compare-and-set. A lost race skips the body and goes
            // round the loop again.
            return;
         }
      }
   }

   // Synchronized, so concurrent close calls run one at a time. Repeated calls are harmless
   // because destroy acts only once.
   @Override
   public synchronized void close() {
      this.destroy();
   }

   @Override
   public void destroy() {
      // Only the first destroy passes the compare-and-set and drops the handle's reference. With
      // no call in progress the count goes from 1 to 0 and the native object is freed at once;
      // otherwise the last call to finish frees it.
      if (this.destroyed.compareAndSet(false, true) && this.refCount.decrementAndGet() == 0L) {
         this.cleaner.clean();
      }
   }

   // Lowers tagId and then promptId with the string converter and passes both, in that order, to
   // the native prompt-visible function.
   @Override
   public void showPrompt(@NonNull String tagId, @NonNull String promptId) {
      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               lib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_visible(pointer, stringConverter.lower(tagId), stringConverter.lower(promptId), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            return;
         }
      }
   }

   // Lowers tagId with the string converter and passes it to the native tag-hidden function under
   // the usual reference-counting steps.
   @Override
   public void hideTag(@NonNull String tagId) {
      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_hidden(pointer, FfiConverterString.INSTANCE.lower(tagId), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            return;
         }
      }
   }

   // Lowers tagId with the string converter and passes it to the native tag-visible function.
   @Override
   public void showTag(@NonNull String tagId) {
      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_visible(pointer, FfiConverterString.INSTANCE.lower(tagId), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            return;
         }
      }
   }

   // Lowers tagId with the string converter and passes it to the native expand-tag function.
   @Override
   public void expandTag(@NonNull String tagId) {
      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_homerecommendationsbridge_expand_tag(pointer, FfiConverterString.INSTANCE.lower(tagId), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            return;
         }
      }
   }

   // Fetches the view as a buffer from the native side and decodes it with QuadRecordConverter3
   // into a HomeRecommendationsViewState.
   @Override
   @NonNull
   public HomeRecommendationsViewState getView() {
      QuadRecordConverter3 viewConverter = QuadRecordConverter3.INSTANCE;

      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return null;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return null;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            RustBuffer.ByValue buffer;
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               buffer = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_homerecommendationsbridge_view(pointer, status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            // Decoding runs only after the finally block has released the extra reference, so the
            // count is not held while the record is built.
            return (HomeRecommendationsViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(viewConverter, buffer);
         }
      }
   }

   // The native function takes the flag as a byte: 1 for true, 0 for false.
   @Override
   public void setVisible(boolean visible) {
      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               lib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_set_visible(pointer, visible ? (byte) 1 : (byte) 0, status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            return;
         }
      }
   }

   // Lowers tagId and then promptId and passes them to the native prompt-hidden function.
   @Override
   public void hidePrompt(@NonNull String tagId, @NonNull String promptId) {
      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               lib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_hidden(pointer, stringConverter.lower(tagId), stringConverter.lower(promptId), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            return;
         }
      }
   }

   // Lowers listener through CallbackInterfaceConverter9 and passes it to the native subscribe
   // function. The native pointer it returns is turned into a HomeRecommendationsSubscription by
   // PointerConverter3.
   @Override
   @NonNull
   public HomeRecommendationsSubscription subscribe(@NonNull HomeRecommendationsListener listener) {
      PointerConverter3 subscriptionConverter = PointerConverter3.INSTANCE;

      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return null;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return null;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            Pointer subscriptionPointer;
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               subscriptionPointer = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_homerecommendationsbridge_subscribe(pointer, CallbackInterfaceConverter9.INSTANCE.lower(listener), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            // Lifted after the extra reference has been released, as in getView.
            return subscriptionConverter.lift(subscriptionPointer);
         }
      }
   }

   // Lowers tagId and then promptId and passes them to the native select-prompt function.
   @Override
   public void selectPrompt(@NonNull String tagId, @NonNull String promptId) {
      while (true) {
         long oldCount = this.refCount.get();
         if (oldCount == 0L) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " object has already been destroyed"));
            return;
         }

         if (oldCount == Long.MAX_VALUE) {
            Failures.fail(ClassNames.getSimpleNameWithSuffix((Object) this, " call counter would overflow"));
            return;
         }

         if (this.refCount.compareAndSet(oldCount, oldCount + 1L)) {
            try {
               Pointer pointer = this.clonePointer();
               ErrorHandler errorHandler = ErrorHandler.INSTANCE;
               UniffiRustCallStatus status = new UniffiRustCallStatus();
               UniffiLib lib = UniffiLib.Companion.getINSTANCE();
               FfiConverterString stringConverter = FfiConverterString.INSTANCE;
               lib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_select_prompt(pointer, stringConverter.lower(tagId), stringConverter.lower(promptId), status);
               Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            } finally {
               if (this.refCount.decrementAndGet() == 0L) {
                  this.cleaner.clean();
               }
            }

            return;
         }
      }
   }

   // Clean action registered by both constructors. It frees the native object through its own copy
   // of the pointer.
   @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/HomeRecommendationsBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/HomeRecommendationsBridge$UniffiCleanAction\n*L\n43632#1:137862\n43632#1:137863,4\n*E\n")
   public static final class UniffiCleanAction implements Runnable {
      @Nullable
      public final Pointer pointer;

      public UniffiCleanAction(@Nullable Pointer pointer) {
         this.pointer = pointer;
      }

      @Override
      public void run() {
         Pointer pointer = this.pointer;
         // A handle built from a BridgeConfig stores null here, so run makes no native call.
         if (pointer != null) {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_homerecommendationsbridge(pointer, status);
            Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
         }
      }
   }

   // Holds no state or behaviour. The static Companion field is built through the int constructor.
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
