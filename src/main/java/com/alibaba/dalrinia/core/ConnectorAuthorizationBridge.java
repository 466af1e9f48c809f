/*
 * Wraps a native object handle and forwards each authorization operation to a native library
 * function, using one shared reference-counting protocol. Every forwarding method claims a slot in
 * callCounter with a compare-and-set loop, passes a freshly cloned handle and lowered arguments to
 * the native function, checks the returned call status, releases its slot in a finally block, and
 * lifts the native result back into a Java value. destroy and close drop the object's own
 * reference. Whichever of destroy or a finishing call brings the count to zero calls clean() on
 * the cleanable, whose registered action is UniffiCleanAction. Only the Pointer constructor
 * supplies a handle; the FfiContext constructor leaves it null.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.AuthorizationBridge;
import unnamed.AuthorizationSnapshot;
import unnamed.ConnectorAuthorizationTarget;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorMessages;
import unnamed.Failures;
import unnamed.FfiContext;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.AuthorizationSnapshotListener;

/**
 * Implements Disposable, AutoCloseable and AuthorizationBridge, so the object's reference can be
 * dropped either through destroy or through close in a try-with-resources block.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ConnectorAuthorizationBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n23809#1,11:137867\n23822#1,2:137883\n23809#1,11:137885\n23822#1,2:137901\n23809#1,11:137903\n23822#1,2:137919\n23809#1,11:137921\n23822#1,2:137937\n23809#1,11:137939\n23822#1,2:137955\n23809#1,11:137957\n23822#1,2:137973\n23809#1,11:137975\n23822#1,2:137991\n23809#1,11:137993\n23822#1,2:138009\n23809#1,11:138011\n23822#1,2:138027\n23809#1,11:138029\n23822#1,2:138045\n23809#1,11:138047\n23822#1,2:138063\n23809#1,11:138065\n23822#1,2:138081\n23809#1,11:138083\n23822#1,2:138099\n23809#1,11:138101\n23822#1,2:138116\n315#2:137862\n275#2,4:137863\n315#2:137878\n275#2,4:137879\n315#2:137896\n275#2,4:137897\n315#2:137914\n275#2,4:137915\n315#2:137932\n275#2,4:137933\n315#2:137950\n275#2,4:137951\n315#2:137968\n275#2,4:137969\n315#2:137986\n275#2,4:137987\n315#2:138004\n275#2,4:138005\n315#2:138022\n275#2,4:138023\n315#2:138040\n275#2,4:138041\n315#2:138058\n275#2,4:138059\n315#2:138076\n275#2,4:138077\n315#2:138094\n275#2,4:138095\n275#2,4:138112\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ConnectorAuthorizationBridge\n*L\n23851#1:137867,11\n23851#1:137883,2\n23865#1:137885,11\n23865#1:137901,2\n23879#1:137903,11\n23879#1:137919,2\n23894#1:137921,11\n23894#1:137937,2\n23909#1:137939,11\n23909#1:137955,2\n23923#1:137957,11\n23923#1:137973,2\n23938#1:137975,11\n23938#1:137991,2\n23952#1:137993,11\n23952#1:138009,2\n23967#1:138011,11\n23967#1:138027,2\n23981#1:138029,11\n23981#1:138045,2\n23995#1:138047,11\n23995#1:138063,2\n24009#1:138065,11\n24009#1:138081,2\n24023#1:138083,11\n24023#1:138099,2\n24039#1:138101,11\n24039#1:138116,2\n23841#1:137862\n23841#1:137863,4\n23852#1:137878\n23852#1:137879,4\n23866#1:137896\n23866#1:137897,4\n23880#1:137914\n23880#1:137915,4\n23895#1:137932\n23895#1:137933,4\n23910#1:137950\n23910#1:137951,4\n23924#1:137968\n23924#1:137969,4\n23939#1:137986\n23939#1:137987,4\n23953#1:138004\n23953#1:138005,4\n23968#1:138022\n23968#1:138023,4\n23982#1:138040\n23982#1:138041,4\n23996#1:138058\n23996#1:138059,4\n24010#1:138076\n24010#1:138077,4\n24024#1:138094\n24024#1:138095,4\n24040#1:138112,4\n*E\n")
public class ConnectorAuthorizationBridge implements Disposable, AutoCloseable, AuthorizationBridge {
    // Stateless singleton built with the int-taking constructor; it carries no fields or
    // behaviour.
    @NonNull
    public static final Companion Companion = new Companion(0);
    // Flips from false to true exactly once, in destroy; the forwarding methods never read it and
    // rely on callCounter reaching zero instead.
    @NonNull
    public final AtomicBoolean destroyed;
    // One reference for the object itself plus one per call in progress; the native handle is freed when it reaches zero.
    @NonNull
    public final AtomicLong callCounter;
    // Native pointer owned by this object; null when built through the FfiContext constructor, and
    // cloneHandle requires it to be non-null.
    @Nullable
    public final Pointer handle;
    // Registered with the shared cleaner when the object is constructed; clean() is called from
    // destroy or from a finishing call once callCounter drops to zero.
    @NonNull
    public final CleanerFacade.Cleanable cleanable;
    
    // The ffiContext argument is not used: the instance starts with a count of 1 and no handle,
    // and its clean action holds null, so cleaning it frees nothing.
    public ConnectorAuthorizationBridge(@NonNull final FfiContext ffiContext) {
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1);
        this.handle = null;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }
    
    // Registers viewHost with the native listen function after lowering it through
    // AuthorizationListenerConverter, then turns the returned pointer into a subscription with
    // FfiConverterTypeHandle.fromPointer once the call slot has been released.
    @Override
    @NonNull
    public AuthorizationSubscription createView(@NonNull final AuthorizationSnapshotListener viewHost) {
        final FfiConverterTypeHandle subscriptionConverter = FfiConverterTypeHandle.INSTANCE;
        // Retries until a slot is claimed or the object is gone. For example, with a count of 3
        // (the object plus two running calls) a successful compare-and-set moves it to 4; if
        // another thread changed the count in between, the CAS fails and the loop reads it again.
        while (true) {
            final long counter = callCounter.get();
            // Zero means both the object's own reference and all call slots are gone and cleanup
            // has already been triggered, so no new call may start.
            if (counter == 0L) {
                break;
            }
            // Incrementing Long.MAX_VALUE would wrap to Long.MIN_VALUE and corrupt the count, so
            // the failure is reported instead; if Failures.fail returns, null is returned.
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                Pointer pointer;
                try {
                    // Each call passes a handle obtained from the native clone function, never the
                    // stored handle itself.
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    pointer = UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_connectorauthorizationbridge_listen(it, AuthorizationListenerConverter.INSTANCE.lower(viewHost),
                            status);
                    // Turns a non-success status into an error through the handler; this must
                    // happen before the returned pointer is used.
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    // Releases the slot even when the native call or the status check throws.
                    // Example: destroy runs mid-call and drops the count from 2 to 1; this
                    // decrement then takes it from 1 to 0, so this call is the one that runs
                    // cleanup.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                // Lifting happens outside the try, after the slot is released, so only the native
                // call runs while the slot is held.
                return subscriptionConverter.fromPointer(pointer);
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
        return null;
    }
    
    // Passes attemptId, the URL lowered into a RustBuffer, and the flag as a byte to the native
    // classify function; the returned buffer is lifted through
    // AuthorizationNavigationDecisionConverter.
    @Override
    @NonNull
    public AuthorizationNavigationDecision decideNavigation(long attemptId, @NonNull final String urlRaw, boolean navigationFlag) {
        final AuthorizationNavigationDecisionConverter decisionConverter = AuthorizationNavigationDecisionConverter.INSTANCE;
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                RustBuffer.ByValue value;
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    final RustBuffer.ByValue url = FfiConverterString.INSTANCE.lower(urlRaw);
                    // The boolean is lowered to a single byte: true becomes 1 and false becomes 0.
                    value = lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_classify_browser_navigation(it,
                            attemptId, url, navigationFlag ? (byte) 1 : (byte) 0, status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                // Decodes the RustBuffer into the decision type with the default
                // liftFromRustBuffer helper.
                return FfiConverter.DefaultImpls.liftFromRustBuffer(decisionConverter, value);
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
        return null;
    }
    
    // Calls the native browser_display_origin function with attemptId and the lowered origin
    // string; StringConverter lifts the buffer, and the result is declared nullable.
    @Override
    @Nullable
    public String getAuthorizationToken(long attemptId, @NonNull final String originRaw) {
        final StringConverter optionalStringConverter = StringConverter.INSTANCE;
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            // Reaching either failure path returns null, the same value a nullable result may
            // legitimately hold.
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                RustBuffer.ByValue value;
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    value = lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_browser_display_origin(it, attemptId,
                            FfiConverterString.INSTANCE.lower(originRaw), status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return FfiConverter.DefaultImpls.liftFromRustBuffer(optionalStringConverter, value);
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
        return null;
    }
    
    // Takes no arguments besides the cloned handle; the native snapshot function's buffer is
    // lifted through FfiConverterAuthorizationSnapshot.
    @Override
    @NonNull
    public AuthorizationSnapshot getConfig() {
        final FfiConverterAuthorizationSnapshot snapshotConverter = FfiConverterAuthorizationSnapshot.INSTANCE;
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                RustBuffer.ByValue value;
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    value = UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_connectorauthorizationbridge_snapshot(it, status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return FfiConverter.DefaultImpls.liftFromRustBuffer(snapshotConverter, value);
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
        return null;
    }
    
    // The native can_present function returns a byte, which BooleanConverter lifts into the
    // boolean result.
    @Override
    public boolean isAuthorized(final long attemptId) {
        final BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                // Being a primitive, the result falls back to false rather than null on both
                // failure paths.
                return false;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                byte result;
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    result = lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_can_present(it, attemptId, status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return booleanConverter.lift(result);
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
        return false;
    }
    
    // Forwards attemptId to the native cancel_attempt function; nothing is returned, so the method
    // only checks the status and releases its slot.
    @Override
    public void revokeAuthorization(final long attemptId) {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_cancel_attempt(it, attemptId, status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
    }
    
    // Lowers the target through QuadFieldRecordConverter, calls the native start function, and
    // returns the long it produces; that value is the attemptId taken by the other per-attempt
    // methods.
    @Override
    public long createSession(@NonNull final ConnectorAuthorizationTarget target) {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                // Failure paths return 0L in place of a native result.
                return 0L;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                long attemptId;
                try {
                    final Pointer it = cloneHandle();
                    // The status is checked with AuthorizationFailure's error handler rather than
                    // the shared ErrorHandler, so native errors from start are turned into that
                    // failure type.
                    final AuthorizationFailure.ErrorConverter failureHandler = AuthorizationFailure.ErrorHandler;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    attemptId = lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_start(it,
                            QuadFieldRecordConverter.INSTANCE.lower(target), status);
                    Qw_ffiKt.uniffiCheckCallStatus(failureHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return attemptId;
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
        return 0L;
    }
    
    // Not part of the interface; it forwards only the cloned handle to the native
    // app_became_active function.
    public void appBecameActive() {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_connectorauthorizationbridge_app_became_active(it, status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
    }
    
    // Forwards attemptId to the native abandon_attempt function, with the same slot protocol as
    // the other void methods.
    @Override
    public void dismiss(final long attemptId) {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_abandon_attempt(it, attemptId, status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
    }
    
    // Calls the native close_owner function but leaves destroyed and the object's own reference
    // untouched, so the bridge stays usable afterwards.
    @Override
    public void reset() {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_connectorauthorizationbridge_close_owner(it, status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
    }
    
    // Lowers outcome through FfiConverterTypeAuthorizationBrowserEvent and sends it with attemptId
    // to the native report_browser_event function.
    @Override
    public void notifyNavigation(final long attemptId, @NonNull final BrowserOpenOutcome outcome) {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_event(it, attemptId,
                            FfiConverterTypeAuthorizationBrowserEvent.INSTANCE.lower(outcome), status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
    }
    
    // Calls the native report_presentation_removed function for attemptId; apart from its own call
    // slot it does not touch callCounter, destroyed or the handle.
    @Override
    public void release(final long attemptId) {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_presentation_removed(it, attemptId,
                            status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
    }
    
    // Only the first destroy wins the compare-and-set, so the object's own reference is dropped
    // once. Example: with one call running the count is 2; destroy makes it 1, and a second
    // destroy short-circuits instead of taking it to 0 while that call still holds its slot.
    @Override
    public void destroy() {
        if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
            this.cleanable.clean();
        }
    }
    
    // Delegates to destroy, so try-with-resources drops the object's reference; a repeated close
    // does nothing because of the destroyed flag.
    @Override
    public synchronized void close() {
        this.destroy();
    }
    
    // Runs block with a cloned handle under the same slot protocol and returns whatever block
    // returns; if Failures.fail returns on a failure path, null comes back instead.
    public final <R> R withPointer(@NonNull final Function1<? super Pointer, ? extends R> block) {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                try {
                    // The finally block still runs after this return, and also if cloneHandle or
                    // block throws, so the slot is always released.
                    return block.invoke(cloneHandle());
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
        return null;
    }
    
    // Lowers event through FfiConverterTypeAuthorizationBrowserObservation and passes it with
    // attemptId to the native report_browser_observation function.
    @Override
    public void onPageError(final long attemptId, @NonNull final NavigationEvent event) {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_observation(it, attemptId,
                            FfiConverterTypeAuthorizationBrowserObservation.INSTANCE.lower(event), status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
    }
    
    // Lowers result through FfiConverterAuthorizationBrowserCloseResult and passes it with
    // attemptId to the native report_browser_close function.
    @Override
    public void onBrowserClosed(final long attemptId, @NonNull final AuthorizationBrowserCloseResult result) {
        while (true) {
            final long counter = callCounter.get();
            if (counter == 0L) {
                break;
            }
            if (counter == Long.MAX_VALUE) {
                Failures.fail(ErrorMessages.format(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                try {
                    final Pointer it = cloneHandle();
                    final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                    final UniffiRustCallStatus status = new UniffiRustCallStatus();
                    final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    lib.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_close(it, attemptId,
                            FfiConverterAuthorizationBrowserCloseResult.INSTANCE.lower(result), status);
                    Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(ErrorMessages.format(this, " object has already been destroyed"));
    }
    
    // Returns the stored pointer as is, without cloning or claiming a slot; it is null for
    // FfiContext-built instances.
    @Nullable
    public final Pointer getHandle() {
        return this.handle;
    }
    
    @NonNull
    public final CleanerFacade.Cleanable getCleanable() {
        return this.cleanable;
    }
    
    // Asks the native library for a clone of the stored handle. It claims no slot itself, so
    // callers must already hold one, as every caller in this class does.
    @NonNull
    public final Pointer cloneHandle() {
        final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
        final UniffiRustCallStatus status = new UniffiRustCallStatus();
        final UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        final Pointer handle = this.handle;
        // getClass() throws NullPointerException when handle is null, so a null handle stops here
        // before any native call.
        handle.getClass();
        Pointer rtn = lib.uniffi_qw_ffi_fn_clone_connectorauthorizationbridge(handle, status);
        // The status is checked before the clone is handed back, so a failed clone never reaches
        // the caller.
        Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
        return rtn;
    }
    
    // Takes ownership of pointer: the object starts with a count of 1, and its clean action holds
    // this same pointer so cleanup frees it.
    public ConnectorAuthorizationBridge(@NonNull final Pointer pointer) {
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1);
        this.handle = pointer;
        this.cleanable = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(pointer));
    }
    
    // Exposes the live counter object, not a snapshot of its value, to callers outside the
    // instance.
    public static final AtomicLong callCounterOf(final ConnectorAuthorizationBridge bridge) {
        return bridge.callCounter;
    }
    
    // Exposes the live cleanable, so calling clean() through it has the same effect as the
    // internal calls.
    public static final CleanerFacade.Cleanable cleanableOf(final ConnectorAuthorizationBridge bridge) {
        return bridge.cleanable;
    }
    
    // Cleanup action that keeps its own reference to the handle, so running it needs nothing from
    // the bridge instance.
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ConnectorAuthorizationBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ConnectorAuthorizationBridge$UniffiCleanAction\n*L\n23833#1:137862\n23833#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer handle;
        
        public UniffiCleanAction(@Nullable final Pointer handle) {
            this.handle = handle;
        }
        
        @Override
        public void run() {
            final Pointer it = this.handle;
            // A null handle, as set by the FfiContext constructor, makes the action do nothing.
            if (it != null) {
                final ErrorHandler qwffiErrorHandler = ErrorHandler.INSTANCE;
                final UniffiRustCallStatus status = new UniffiRustCallStatus();
                // Frees the handle with the native free function, then checks the status through
                // the shared error handler.
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_connectorauthorizationbridge(it, status);
                Qw_ffiKt.uniffiCheckCallStatus(qwffiErrorHandler, status);
            }
        }
    }
    
    // Holds no state; the three constructors have empty bodies, and the int variant is the one
    // used for the Companion field.
    public static final class Companion {
        public Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        public Companion(int i) {
        }
    }
}
