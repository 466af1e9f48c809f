/*
 * Wraps a native skill-market object held as a JNA pointer and forwards each SkillView call to a
 * matching native function through UniffiLib. Every forwarding method follows one pattern: it
 * takes a temporary reference by raising refCount in a compare-and-set loop, clones the native
 * handle, lowers its arguments, makes the call, checks the call status, and drops the reference in
 * a finally block. refCount starts at 1 for the owner, and destroy() or close() gives that owner
 * reference up once. Whichever decrement brings the count to zero calls the registered cleaner,
 * whose UniffiCleanAction frees the native object. A call made once the count is zero is reported
 * through Failures.fail and never reaches native code.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.MessageFormatter;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ReferenceKey;
import unnamed.SkillMarketSnapshot;
import unnamed.SkillView;
import unnamed.SkillMarketCallbackConverter;
import unnamed.SnapshotListener;

/**
 * Each instance owns one native handle and the cleaner registered for it; destroyed records
 * whether the owner reference is already gone, while refCount counts the owner plus every call in
 * flight.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SkillMarketBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n56983#1,11:137867\n56996#1,2:137883\n56983#1,11:137885\n56996#1,2:137901\n56983#1,11:137903\n56996#1,2:137919\n56983#1,11:137921\n56996#1,2:137937\n56983#1,11:137939\n56996#1,2:137955\n56983#1,11:137957\n56996#1,2:137973\n56983#1,11:137975\n56996#1,2:137991\n56983#1,11:137993\n56996#1,2:138009\n56983#1,11:138011\n56996#1,2:138027\n56983#1,11:138029\n56996#1,2:138045\n56983#1,11:138047\n56996#1,2:138063\n56983#1,11:138065\n56996#1,2:138081\n56983#1,11:138083\n56996#1,2:138099\n56983#1,11:138101\n56996#1,2:138117\n56983#1,11:138119\n56996#1,2:138135\n56983#1,11:138137\n56996#1,2:138153\n56983#1,11:138155\n56996#1,2:138171\n56983#1,11:138173\n56996#1,2:138189\n56983#1,11:138191\n56996#1,2:138207\n56983#1,11:138209\n56996#1,2:138225\n56983#1,11:138227\n56996#1,2:138243\n56983#1,11:138245\n56996#1,2:138261\n56983#1,11:138263\n56996#1,2:138279\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n315#2:137896\n275#2,4:137897\n315#2:137914\n275#2,4:137915\n315#2:137932\n275#2,4:137933\n315#2:137950\n275#2,4:137951\n315#2:137968\n275#2,4:137969\n315#2:137986\n275#2,4:137987\n315#2:138004\n275#2,4:138005\n315#2:138022\n275#2,4:138023\n315#2:138040\n275#2,4:138041\n315#2:138058\n275#2,4:138059\n315#2:138076\n275#2,4:138077\n315#2:138094\n275#2,4:138095\n315#2:138112\n275#2,4:138113\n315#2:138130\n275#2,4:138131\n315#2:138148\n275#2,4:138149\n315#2:138166\n275#2,4:138167\n315#2:138184\n275#2,4:138185\n315#2:138202\n275#2,4:138203\n315#2:138220\n275#2,4:138221\n315#2:138238\n275#2,4:138239\n315#2:138256\n275#2,4:138257\n315#2:138274\n275#2,4:138275\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SkillMarketBridge\n*L\n57025#1:137867,11\n57025#1:137883,2\n57039#1:137885,11\n57039#1:137901,2\n57053#1:137903,11\n57053#1:137919,2\n57068#1:137921,11\n57068#1:137937,2\n57082#1:137939,11\n57082#1:137955,2\n57096#1:137957,11\n57096#1:137973,2\n57111#1:137975,11\n57111#1:137991,2\n57125#1:137993,11\n57125#1:138009,2\n57139#1:138011,11\n57139#1:138027,2\n57153#1:138029,11\n57153#1:138045,2\n57167#1:138047,11\n57167#1:138063,2\n57182#1:138065,11\n57182#1:138081,2\n57196#1:138083,11\n57196#1:138099,2\n57210#1:138101,11\n57210#1:138117,2\n57224#1:138119,11\n57224#1:138135,2\n57238#1:138137,11\n57238#1:138153,2\n57252#1:138155,11\n57252#1:138171,2\n57266#1:138173,11\n57266#1:138189,2\n57280#1:138191,11\n57280#1:138207,2\n57295#1:138209,11\n57295#1:138225,2\n57309#1:138227,11\n57309#1:138243,2\n57324#1:138245,11\n57324#1:138261,2\n57338#1:138263,11\n57338#1:138279,2\n57015#1:137862\n57015#1:137863,4\n57026#1:137878\n57026#1:137879,4\n57040#1:137896\n57040#1:137897,4\n57054#1:137914\n57054#1:137915,4\n57069#1:137932\n57069#1:137933,4\n57083#1:137950\n57083#1:137951,4\n57097#1:137968\n57097#1:137969,4\n57112#1:137986\n57112#1:137987,4\n57126#1:138004\n57126#1:138005,4\n57140#1:138022\n57140#1:138023,4\n57154#1:138040\n57154#1:138041,4\n57168#1:138058\n57168#1:138059,4\n57183#1:138076\n57183#1:138077,4\n57197#1:138094\n57197#1:138095,4\n57211#1:138112\n57211#1:138113,4\n57225#1:138130\n57225#1:138131,4\n57239#1:138148\n57239#1:138149,4\n57253#1:138166\n57253#1:138167,4\n57267#1:138184\n57267#1:138185,4\n57281#1:138202\n57281#1:138203,4\n57296#1:138220\n57296#1:138221,4\n57310#1:138238\n57310#1:138239,4\n57325#1:138256\n57325#1:138257,4\n57339#1:138274\n57339#1:138275,4\n*E\n")
public class SkillMarketBridge implements Disposable, AutoCloseable, SkillView {

    // Shared Companion, built through the int constructor; it holds no state.
    @NonNull
    public static final Companion Companion = new Companion(0);

    // Flipped to true by the first destroy() only, so later destroy() or close() calls cannot drop
    // the owner reference a second time.
    @NonNull
    public final AtomicBoolean destroyed;

    // Starts at 1 for the owner reference, and each forwarding call adds 1 while it runs. With the
    // owner still holding on and two calls running, the value is 3.
    @NonNull
    public final AtomicLong refCount;

    // Handle that clonePointer copies before each native call and that the clean action frees;
    // both check it for null before use.
    @Nullable
    public final Pointer handle;

    // Registered in the constructor with a UniffiCleanAction built from handle; clean() is called
    // by whichever decrement of refCount reaches zero.
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    // Holds no members; its three constructors differ only in a parameter that each of them
    // ignores.
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Used by the static Companion field above.
         */
        public Companion(int unused) {
        }
    }

    // Cleanup action handed to the cleaner; it keeps only the pointer, not the bridge, so running
    // it needs nothing from the bridge object.
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SkillMarketBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SkillMarketBridge$UniffiCleanAction\n*L\n57007#1:137862\n57007#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {

        /**
         * Pointer to free; when null, run() does nothing.
         */
        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        /**
         * Frees the native object through the free function and then checks the call status; a
         * null pointer skips both steps.
         */
        @Override
        public void run() {
            Pointer ptr = pointer;
            if (ptr != null) {
                {
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    // A fresh status for this one call, since the native function writes its
                    // outcome into it and the check below reads it.
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_skillmarketbridge(ptr, status);
                    // Must come after the call: the status only holds the outcome once the free
                    // function has returned.
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                }
            }
        }
    }

    public SkillMarketBridge(@NonNull BridgeConfig config) {
        Objects.requireNonNull(config);

        this.destroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1);
        this.handle = null;
        // handle is null at this point, so the registered action's run() has nothing to free.
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
    }

    // Adopts an existing native pointer; the null check runs before any field is set, so a null
    // pointer leaves no cleaner registered.
    public SkillMarketBridge(@NonNull Pointer pointer) {
        Objects.requireNonNull(pointer);

        this.destroyed = new AtomicBoolean(false);
        this.refCount = new AtomicLong(1);
        this.handle = pointer;
        // handle is assigned first because the clean action copies its value here; registering
        // before the assignment would capture null.
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
    }

    // Static accessors for callers that inline the reference counting.
    public static final AtomicLong accessRefCount(SkillMarketBridge bridge) {
        // Returns the live counter itself, so any change a caller makes is seen by every instance
        // method of this bridge.
        return bridge.refCount;
    }

    public static final CleanerFacade.Cleanable accessCleaner(SkillMarketBridge bridge) {
        // Returns the same Cleanable that the instance methods and destroy() call clean() on.
        return bridge.cleaner;
    }

    // Sends error, lowered into a Rust buffer by StringConverter, to the native select_category
    // function.
    @Override
    public void showError(@Nullable String error) {
        // The loop repeats only when the compare-and-set loses a race; every other branch returns.
        for (; ; ) {
            long count = this.refCount.get();
            // Zero means the owner reference and all call references are gone and the cleaner has
            // been called, so the handle is left untouched.
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        // A clone of handle is passed to native code rather than handle itself,
                        // and a new clone is made on every call.
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_select_category(ptr, StringConverter.INSTANCE.lowerToRustBuffer(error), status);
                        // Checks the status the native call just filled in, using ErrorHandler.
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    // Runs even when the native call or the status check fails, so the temporary
                    // reference is always given back; if destroy() ran during the call, this is
                    // the decrement that reaches zero.
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                // Another thread changed refCount between the read and the compare-and-set;
                // reading again keeps the count exact instead of overwriting that change.
                continue;
            }
        }
    }

    // Calls the native consume_use function with only the cloned handle.
    @Override
    public void hideLoading() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    // While the owner still holds its reference, this brings the count back to at
                    // least 1, so the cleaner only runs here after destroy() has been called.
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Lowers link with PairConverter7 and passes it to the native uninstall function.
    @Override
    public void selectItem(@NonNull ReferenceKey link) {
        // Checked before the loop, so a null link fails without ever taking a reference.
        Objects.requireNonNull(link);

        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_uninstall(ptr, PairConverter7.INSTANCE.lowerToRustBuffer(link), status);
                        // The status check sits inside the try, so a reported error still passes
                        // through the finally and releases the reference.
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Passes link, lowered by PairConverter7, to the native prepare_use function.
    @Override
    public void deselectItem(@NonNull ReferenceKey link) {
        Objects.requireNonNull(link);

        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use(ptr, PairConverter7.INSTANCE.lowerToRustBuffer(link), status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    // This decrement always pairs with the successful compare-and-set above;
                    // dropping either side would leak a reference or let the count hit zero while
                    // a call is still running.
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Calls native prepare_use_with_template with link lowered by PairConverter7 and name lowered
    // by FfiConverterString.
    @Override
    public void renameItem(@NonNull ReferenceKey link, @NonNull String name) {
        // Both arguments are checked before any reference is taken, link first, so a null link is
        // the one reported when both are null.
        Objects.requireNonNull(link);
        Objects.requireNonNull(name);

        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        // Arguments are lowered inside the try, after clonePointer, so a failure
                        // while lowering still releases the reference in the finally.
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use_with_template(ptr, PairConverter7.INSTANCE.lowerToRustBuffer(link), FfiConverterString.INSTANCE.lower(name), status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Calls native begin_search with only the cloned handle.
    @Override
    public void clear() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_begin_search(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Sends name through FfiConverterString to native consume_use_request and turns the byte it
    // returns into a boolean.
    @Override
    public boolean validateName(@NonNull String name) {
        Objects.requireNonNull(name);

        for (; ; ) {
            long count = this.refCount.get();
            // Only the current count is read on this branch; no reference was taken, so nothing
            // needs releasing before returning.
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                // On this path the result is false after Failures.fail, not a value from native
                // code.
                return false;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return false;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                // Declared outside the try so the byte is still available after the finally has
                // released the reference.
                byte r;
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        r = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use_request(ptr, FfiConverterString.INSTANCE.lower(name), status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                // Converted only after the reference is released; BooleanConverter.liftByte maps
                // the native byte to true or false.
                return BooleanConverter.INSTANCE.liftByte(r);
            } else {
                continue;
            }
        }
    }

    // Runs block with a cloned pointer while holding a temporary reference and returns whatever
    // block returns; the reference is released even if block throws.
    public final <R> R withPointer(@NonNull Function1<? super Pointer, ? extends R> block) {
        Objects.requireNonNull(block);

        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                // After Failures.fail this returns null, so a caller gets null instead of a block
                // result when the object is gone.
                return null;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return null;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    // Returning from inside the try still runs the finally first, so the count is
                    // decremented before the caller sees the result.
                    return block.invoke(clonePointer());
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
            } else {
                continue;
            }
        }
    }

    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return cleaner;
    }

    // Returns the stored handle directly, without cloning it and without touching refCount.
    @Nullable
    public final Pointer getHandle() {
        return handle;
    }

    // Asks native code for a clone of handle and returns it once the call status passes. It does
    // not touch refCount, so callers take their reference first, as every forwarding method and
    // withPointer do.
    @NonNull
    public final Pointer clonePointer() {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer pointer = handle;
        // Throws NullPointerException when handle is null, before any native call is made.
        Objects.requireNonNull(pointer);
        Pointer result = lib.uniffi_qw_ffi_fn_clone_skillmarketbridge(pointer, status);
        // The clone is returned only when this status check passes.
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return result;
    }

    // Lowers tab with ByteBufferConverter and sends it to native select_tab.
    @Override
    public void switchTab(@NonNull SkillTab tab) {
        Objects.requireNonNull(tab);

        for (; ; ) {
            // Read afresh on each pass, since the value behind a failed compare-and-set is already
            // stale.
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_select_tab(ptr, ByteBufferConverter.INSTANCE.lowerToRustBuffer(tab), status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Delegates to destroy(); synchronized only serialises close() calls with each other, while
    // destroy() itself relies on the destroyed flag.
    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // Only the first caller wins this compare-and-set, so calling destroy() twice lowers the
        // count by 1, not 2.
        if (this.destroyed.compareAndSet(false, true)) {
            // Zero here means no call is in flight, so the cleaner runs now; otherwise the last
            // running call runs it. Example: one call raises the count to 2, destroy() makes it 1,
            // and the call's finally makes it 0 and calls clean().
            if (this.refCount.decrementAndGet() == 0L) {
                this.cleaner.clean();
            }
        }
    }

    // Calls native load_next_page with only the cloned handle.
    @Override
    public void refresh() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_load_next_page(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Calls native cancel_use with only the cloned handle.
    @Override
    public void dismiss() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_cancel_use(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Sends link through PairConverter7 and enabled as a byte to native set_enabled.
    @Override
    public void setChecked(@NonNull ReferenceKey link, boolean enabled) {
        Objects.requireNonNull(link);

        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        // The clone is held only in this local and is not kept in a field.
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        // The boolean crosses as a byte: true becomes 1 and false becomes 0.
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_set_enabled(ptr, PairConverter7.INSTANCE.lowerToRustBuffer(link), enabled ? (byte) 1 : (byte) 0, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Fetches the native snapshot as a Rust buffer and lifts it with
    // FfiConverterTypeWorkspaceState2 into a SkillMarketSnapshot.
    @Override
    @NonNull
    public SkillMarketSnapshot getController() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return null;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return null;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                // Held outside the try so the buffer can be lifted after the reference has been
                // released.
                RustBuffer.ByValue _result;
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        _result = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_snapshot(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                // Lifting runs outside the try, so a failure while lifting leaves refCount already
                // balanced.
                return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeWorkspaceState2.INSTANCE, _result);
            } else {
                continue;
            }
        }
    }

    // Calls native submit_search with only the cloned handle.
    @Override
    public void scrollToTop() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                // Same guard as in the other forwarding methods: refusing at Long.MAX_VALUE keeps
                // count + 1 from wrapping negative.
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_submit_search(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Calls native close_owner with only the cloned handle; unlike close(), it leaves destroyed
    // and the owner reference unchanged.
    @Override
    public void close6() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_close_owner(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Calls native open with only the cloned handle.
    @Override
    public void open() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_open(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Lowers target with FfiConverterTypeSkillRetryTarget and passes it to native retry.
    @Override
    public void retry(@NonNull SkillRetryTarget target) {
        Objects.requireNonNull(target);

        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_retry(ptr, FfiConverterTypeSkillRetryTarget.INSTANCE.lowerToRustBuffer(target), status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Sends msg, lowered by FfiConverterString, to native update_search.
    @Override
    public void showToast(@NonNull String msg) {
        Objects.requireNonNull(msg);

        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_update_search(ptr, FfiConverterString.INSTANCE.lower(msg), status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Calls native open_installed with only the cloned handle.
    @Override
    public void showEmpty() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_open_installed(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Calls the native subscribe method with the listener lowered to a handle by SkillMarketCallbackConverter.
    // Returns the resulting pointer lifted into a SkillMarketSubscription.
    @Override
    @NonNull
    public SkillMarketSubscription createRequest(@NonNull SnapshotListener request) {
        // Checked before the loop, so a null listener never takes a reference.
        Objects.requireNonNull(request);

        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                // Reported through Failures.fail; the method then returns null without calling
                // native subscribe.
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return null;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return null;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                // Declared outside the try so the returned pointer can be lifted after this
                // bridge's reference is dropped.
                Pointer _result;
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        // The listener is lowered inside the try, so the reference is released
                        // even if lowering fails.
                        _result = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_subscribe(ptr, SkillMarketCallbackConverter.instance.lower(request), status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                // The returned native pointer is wrapped by FfiConverterSkillMarketSubscription
                // after this bridge's call reference has already been released.
                return FfiConverterSkillMarketSubscription.INSTANCE.liftPointer(_result);
            } else {
                continue;
            }
        }
    }

    // Lowers link with PairConverter7 and calls native install.
    @Override
    public void removeItem(@NonNull ReferenceKey link) {
        Objects.requireNonNull(link);

        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_install(ptr, PairConverter7.INSTANCE.lowerToRustBuffer(link), status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Calls native end_search with only the cloned handle.
    @Override
    public void showLoading() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_end_search(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Calls native close_detail with only the cloned handle.
    @Override
    public void finish() {
        for (; ; ) {
            long count = this.refCount.get();
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_close_detail(ptr, status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }

    // Lowers link with PairConverter7 and calls native open_detail.
    @Override
    public void editItem(@NonNull ReferenceKey link) {
        Objects.requireNonNull(link);

        for (; ; ) {
            long count = this.refCount.get();
            // Within this class the count reaches 0 only through a decrement followed by
            // cleaner.clean(), so the native object has already been handed to its free action.
            if (count == 0L) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " object has already been destroyed"));
                return;
            } else if (count == Long.MAX_VALUE) {
                Failures.fail(MessageFormatter.format(
                        this,
                        " call counter would overflow"));
                return;
            } else if (this.refCount.compareAndSet(count, count + 1L)) {
                try {
                    {
                        Pointer ptr = clonePointer();
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_skillmarketbridge_open_detail(ptr, PairConverter7.INSTANCE.lowerToRustBuffer(link), status);
                        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                    }
                } finally {
                    if (this.refCount.decrementAndGet() == 0L) {
                        // Last reference released: free the native object
                        this.cleaner.clean();
                    }
                }
                return;
            } else {
                continue;
            }
        }
    }
}
