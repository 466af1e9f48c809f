/*
 * Wraps a native settings analytics object reached through a JNA Pointer and forwards
 * settings-screen events to it; some of these return a boolean from the native side. Every
 * forwarding method follows one pattern: reserve a reference on callCounter, get a fresh native
 * pointer from cloneHandle, invoke the matching UniffiLib function with a new
 * UniffiRustCallStatus, check that status, then release the reference. The counter starts at 1 for
 * the owner, and destroy or close drops that reference. Whichever release brings the count to zero
 * runs the cleaner, whose UniffiCleanAction frees the native object. Arguments are lowered through
 * per-type converters, and booleans cross as bytes 1 and 0.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.BridgeConfig;
import unnamed.Failures;
import unnamed.LoginEvent;
import unnamed.PrivacyPageState;
import unnamed.SettingsBridgeApi;
import unnamed.SimpleNameUtils;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SettingsAnalyticsBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n56476#1,11:137872\n56489#1,2:137888\n56476#1,11:137890\n56489#1,2:137906\n56476#1,11:137908\n56489#1,2:137924\n56476#1,11:137926\n56489#1,2:137942\n56476#1,11:137944\n56489#1,2:137960\n56476#1,11:137962\n56489#1,2:137978\n56476#1,11:137980\n56489#1,2:137996\n56476#1,11:137998\n56489#1,2:138014\n56476#1,11:138016\n56489#1,2:138032\n56476#1,11:138034\n56489#1,2:138050\n56476#1,11:138052\n56489#1,2:138068\n315#2:137862\n275#2,4:137863\n315#2:137867\n275#2,4:137868\n315#2:137883\n275#2,4:137884\n315#2:137901\n275#2,4:137902\n315#2:137919\n275#2,4:137920\n315#2:137937\n275#2,4:137938\n315#2:137955\n275#2,4:137956\n315#2:137973\n275#2,4:137974\n315#2:137991\n275#2,4:137992\n315#2:138009\n275#2,4:138010\n315#2:138027\n275#2,4:138028\n315#2:138045\n275#2,4:138046\n315#2:138063\n275#2,4:138064\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SettingsAnalyticsBridge\n*L\n56518#1:137872,11\n56518#1:137888,2\n56532#1:137890,11\n56532#1:137906,2\n56547#1:137908,11\n56547#1:137924,2\n56563#1:137926,11\n56563#1:137942,2\n56578#1:137944,11\n56578#1:137960,2\n56592#1:137962,11\n56592#1:137978,2\n56607#1:137980,11\n56607#1:137996,2\n56621#1:137998,11\n56621#1:138014,2\n56635#1:138016,11\n56635#1:138032,2\n56650#1:138034,11\n56650#1:138050,2\n56665#1:138052,11\n56665#1:138068,2\n56444#1:137862\n56444#1:137863,4\n56508#1:137867\n56508#1:137868,4\n56519#1:137883\n56519#1:137884,4\n56533#1:137901\n56533#1:137902,4\n56548#1:137919\n56548#1:137920,4\n56564#1:137937\n56564#1:137938,4\n56579#1:137955\n56579#1:137956,4\n56593#1:137973\n56593#1:137974,4\n56608#1:137991\n56608#1:137992,4\n56622#1:138009\n56622#1:138010,4\n56636#1:138027\n56636#1:138028,4\n56651#1:138045\n56651#1:138046,4\n56666#1:138063\n56666#1:138064,4\n*E\n")
public class SettingsAnalyticsBridge implements Disposable, AutoCloseable, SettingsBridgeApi {
    @NonNull
    public static final Companion Companion = new Companion(0);
    // Set once by destroy so the owner's initial reference is released at most one time, however
    // often destroy or close is called.
    @NonNull
    public final AtomicBoolean destroyed;
    // Live reference count: 1 for the owner plus one for each call in progress. 0 means the native
    // object has been or is being freed, and no new call may start.
    @NonNull
    public final AtomicLong callCounter;
    // Native object given to the free action; null only when the bridge is built through the
    // BridgeConfig constructor.
    @Nullable
    public final Pointer handle;
    // Registration that runs UniffiCleanAction; clean() is invoked explicitly whenever the counter
    // drops to zero.
    @NonNull
    public final CleanerFacade.Cleanable cleaner;

    // Builds the native object first, then passes its pointer to the Pointer constructor, which
    // sets up the counter and cleaner.
    public SettingsAnalyticsBridge(@NonNull AnalyticsEventSourceBridge detector, @Nullable LoginEvent realtimeHandler) {
        this(createHandle(detector, realtimeHandler));
    }

    // Static because it must produce the pointer before this(...) runs, when no field of the
    // bridge exists yet.
    private static Pointer createHandle(AnalyticsEventSourceBridge detector, LoginEvent realtimeHandler) {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        // The detector contributes a cloned handle of its own native object rather than its stored
        // pointer.
        Pointer detectorHandle = detector.uniffiCloneHandle();
        FfiConverterOptionalCallbackInterface3 handlerConverter = FfiConverterOptionalCallbackInterface3.INSTANCE;
        // The optional handler is lowered into a RustBuffer, so a null handler can be passed as
        // well.
        Pointer handle = lib.uniffi_qw_ffi_fn_constructor_settingsanalyticsbridge_new(detectorHandle,
                handlerConverter.lowerIntoRustBuffer(realtimeHandler), status);
        // The constructor's status is checked before the handle is returned and wrapped.
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return handle;
    }

    // Static accessor that exposes the given bridge's counter to code outside the instance.
    public static final AtomicLong getCallCounterOf(SettingsAnalyticsBridge bridge) {
        return bridge.callCounter;
    }

    public static final CleanerFacade.Cleanable getCleanerOf(SettingsAnalyticsBridge bridge) {
        return bridge.cleaner;
    }

    // Holds a call reference while the native handle is in use; the last release frees it.
    public final <R> R callWithHandle(@NonNull Function1<? super Pointer, ? extends R> function) {
        // A count of 0 leaves the loop for the destroyed failure, because the native object may
        // already be freed.
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            // Guards the increment below: adding one at Long.MAX_VALUE would wrap to a negative
            // count and break the release test.
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return null;
            }
            // compareAndSet fails when another thread changed the count after it was read, and the
            // loop then reads it again. On success the call owns one reference until the finally
            // block.
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    // The function receives a cloned pointer, not the stored handle, and its
                    // result is returned as the method's result.
                    return function.invoke(cloneHandle());
                } finally {
                    // If destroy ran during the call, this release is the last one and frees the
                    // native object. For example, the call raises 1 to 2, destroy lowers it to 1,
                    // and this decrement reaches 0.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
        return null;
    }

    // Returns the registration itself, so a caller could trigger the free without going through
    // the counter.
    @NonNull
    public final CleanerFacade.Cleanable getCleaner() {
        return cleaner;
    }

    // Returns the stored handle, not a clone, and it may be null for the BridgeConfig form.
    @Nullable
    public final Pointer getHandle() {
        return handle;
    }

    @Override
    public void aboutClicked() {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // A new status object is made for every call, so threads never share one.
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_settingsanalyticsbridge_about_clicked(pointer, status);
                    // The check runs inside the try, so the finally release still happens if the
                    // status reports an error.
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                // One successful reservation ends the method; only a lost compareAndSet repeats
                // the loop.
                return;
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
    }

    @Override
    public synchronized void close() {
        // destroy relies on atomics alone, so only the first of several close or destroy calls has
        // any effect.
        destroy();
    }

    @Override
    public void destroy() {
        // The flag makes destroy idempotent, because only the first caller drops the owner's
        // reference. With no call active the count goes from 1 to 0 and the native object is freed
        // at once; otherwise the last running call frees it.
        if (destroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }

    @Override
    public void profileEditClicked() {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return;
            }
            // Same reservation as the other event methods: retry on a lost compareAndSet, fail at
            // 0 or at Long.MAX_VALUE.
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE()
                            .uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_edit_clicked(pointer, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
    }

    @Override
    public void privacyPageClosed() {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // Only the cloned pointer and the status are passed; the event carries no
                    // other data.
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_closed(pointer, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
    }

    @Override
    public void profilePageClosed() {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_closed(pointer, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
    }

    @NonNull
    public final Pointer cloneHandle() {
        // Asks the native side for a new pointer to the same object on every call and checks the
        // status before returning it. Every forwarding method passes this clone instead of handle.
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.Companion.getINSTANCE();
        Pointer current = handle;
        // Throws NullPointerException when the bridge was built without a handle, so the
        // BridgeConfig form cannot make native calls.
        Objects.requireNonNull(current);
        Pointer pointer = lib.uniffi_qw_ffi_fn_clone_settingsanalyticsbridge(current, status);
        Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
        return pointer;
    }

    @Override
    public boolean logoutClicked(boolean accessToken) {
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return false;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                // Declared outside the try so the byte can be lifted after the finally block has
                // released the reference.
                byte result;
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    result = lib.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_logout_clicked(pointer,
                            accessToken ? (byte) 1 : (byte) 0, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                // Converts the native byte to a boolean only after the counter has been released.
                return booleanConverter.lift(result);
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
        return false;
    }

    @Override
    public boolean isProfilePageVisible(@Nullable WorkspaceKind workspaceType) {
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return false;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                byte result;
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    // The workspace kind is nullable and is lowered into a RustBuffer, so a null
                    // kind is also sent to the native side.
                    WorkspaceKindConverter2 kindConverter = WorkspaceKindConverter2.INSTANCE;
                    result = lib.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_visible(pointer,
                            kindConverter.lowerIntoRustBuffer(workspaceType), status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return booleanConverter.lift(result);
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
        return false;
    }

    @Override
    public void shutdown() {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_settingsanalyticsbridge_shutdown(pointer, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
    }

    @Override
    public void profileOrganizationClicked(@Nullable WorkspaceKind workspaceType) {
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    WorkspaceKindConverter2 kindConverter = WorkspaceKindConverter2.INSTANCE;
                    // Lowered the same way as in isProfilePageVisible, but no value is taken from
                    // this call.
                    lib.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_organization_clicked(pointer,
                            kindConverter.lowerIntoRustBuffer(workspaceType), status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return;
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
    }

    @Override
    public boolean isPrivacyPageVisible(@NonNull PrivacyPageState state) {
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return false;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                byte result;
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    // The privacy page state is lowered by its own converter into a RustBuffer
                    // before the call.
                    PrivacyPageStateConverter stateConverter = PrivacyPageStateConverter.INSTANCE;
                    result = lib.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_visible(pointer,
                            stateConverter.lowerIntoRustBuffer(state), status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return booleanConverter.lift(result);
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
        return false;
    }

    @Override
    public boolean appearanceSwitchClicked(@NonNull SettingsAppearance fromAppearance, @NonNull SettingsAppearance toAppearance) {
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return false;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                byte result;
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    FfiConverterTypeSettingsAppearance appearanceConverter = FfiConverterTypeSettingsAppearance.INSTANCE;
                    // The from value is lowered before the to value, and the two buffers are
                    // passed in that order.
                    RustBuffer.ByValue fromBuffer = appearanceConverter.lowerIntoRustBuffer(fromAppearance);
                    result = lib.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_appearance_switch_clicked(pointer,
                            fromBuffer, appearanceConverter.lowerIntoRustBuffer(toAppearance), status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                return booleanConverter.lift(result);
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
        return false;
    }

    @Override
    public boolean permissionGoClicked(@NonNull SettingsPermissionType permissionType, @NonNull SettingsPermissionStatus displayStatus, boolean isCliff) {
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(SimpleNameUtils.withSimpleName(this, " call counter would overflow"));
                return false;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                byte result;
                try {
                    Pointer pointer = cloneHandle();
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.Companion.getINSTANCE();
                    SettingsPermissionTypeConverter typeConverter = SettingsPermissionTypeConverter.INSTANCE;
                    // Each enum argument is lowered into its own RustBuffer first; isCliff then
                    // follows them as byte 1 or 0.
                    RustBuffer.ByValue typeBuffer = typeConverter.lowerIntoRustBuffer(permissionType);
                    FfiConverterSettingsPermissionStatus statusConverter = FfiConverterSettingsPermissionStatus.INSTANCE;
                    RustBuffer.ByValue statusBuffer = statusConverter.lowerIntoRustBuffer(displayStatus);
                    result = lib.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_permission_go_clicked(pointer,
                            typeBuffer, statusBuffer, isCliff ? (byte) 1 : (byte) 0, status);
                    Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleaner.clean();
                    }
                }
                // The native byte is returned as a boolean once the reference has been released.
                return booleanConverter.lift(result);
            }
        }
        Failures.fail(SimpleNameUtils.withSimpleName(this, " object has already been destroyed"));
        return false;
    }

    // Starts the counter at 1 as the owner's reference and registers a UniffiCleanAction holding
    // the same handle, so the free runs through the cleaner.
    public SettingsAnalyticsBridge(@NonNull Pointer handle) {
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = handle;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(handle));
    }

    // Builds a bridge with no native object: the clean action holds null and does nothing, and any
    // forwarding call stops in cloneHandle.
    public SettingsAnalyticsBridge(@NonNull BridgeConfig noHandle) {
        this.destroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = null;
        this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new UniffiCleanAction(null));
    }

    // Holds no state; the int and marker constructors do the same as the no-argument one.
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    // Free action run by the cleaner. As a static nested class it holds only the pointer, not the
    // bridge.
    @SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SettingsAnalyticsBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/SettingsAnalyticsBridge$UniffiCleanAction\n*L\n56500#1:137862\n56500#1:137863,4\n*E\n")
    public static final class UniffiCleanAction implements Runnable {
        @Nullable
        public final Pointer pointer;

        public UniffiCleanAction(@Nullable Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer it = this.pointer;
            // A null pointer, which comes from the BridgeConfig constructor, skips the native
            // free.
            if (it != null) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_settingsanalyticsbridge(it, status);
                // The free call's status is checked like that of every other native call.
                Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
            }
        }
    }
}
