/*
 * Serializes the two-variant ClientAction as a 4-byte variant index, 1 for Delivery and 2 for
 * Platform, followed by that variant's payload. The payload comes from
 * FfiConverterDesktopRemoteDelivery or DesktopRemoteWidgetActionConverter. allocationSizeOf,
 * writeValue and read must agree on these indices and on which converter handles each payload. The
 * lift and lower paths wrap the bytes in RustBuffers through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteWidgetActionResult\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteWidgetActionResult implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeDesktopRemoteWidgetActionResult INSTANCE = new FfiConverterTypeDesktopRemoteWidgetActionResult(0);

    public FfiConverterTypeDesktopRemoteWidgetActionResult() {
    }

    @Override
    public ClientAction lift(RustBuffer.ByValue value) {
        return (ClientAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ClientAction) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((ClientAction) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOf((ClientAction) o);
    }

    @Override
    public ClientAction liftFfi(Object o) {
        return (ClientAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ClientAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ClientAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull ClientAction value) {
        // 4 bytes for the variant index plus the payload
        if (value instanceof ClientAction.Delivery) {
            return FfiConverterDesktopRemoteDelivery.INSTANCE.allocationSizeOf(((ClientAction.Delivery) value).state) + 4L;
        }
        if (value instanceof ClientAction.Platform) {
            return DesktopRemoteWidgetActionConverter.INSTANCE.allocationSizeOf(((ClientAction.Platform) value).action) + 4L;
        }
        // Any ClientAction that is neither Delivery nor Platform has no index and is routed to
        // Unreachable.unreachable.
        Unreachable.unreachable();
        return 0L;
    }

    @NonNull
    public ClientAction liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ClientAction liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ClientAction clientAction) {
        return lowerToRustBuffer(clientAction);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ClientAction clientAction) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, clientAction);
    }

    @Override
    @NonNull
    public ClientAction read(@NonNull ByteBuffer buffer) {
        // The index is consumed first, leaving the buffer at the start of the payload. For
        // example, an index of 2 makes the widget action be read from the following bytes and
        // wrapped in Platform, while 1 yields Delivery.
        int index = buffer.getInt();
        if (index != 1) {
            if (index == 2) {
                return new ClientAction.Platform(DesktopRemoteWidgetActionConverter.INSTANCE.read(buffer));
            }
            // Any index other than 1 or 2, such as 0 or 3, does not match this layout and is
            // reported as an invalid enum value.
            ExceptionHelper.fail("invalid enum value, something is very wrong!!");
            return null;
        }
        return new ClientAction.Delivery(FfiConverterDesktopRemoteDelivery.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ClientAction) o);
    }

    public void writeValue(@NonNull ClientAction value, @NonNull ByteBuffer buffer) {
        if (value instanceof ClientAction.Delivery) {
            // The index is written before the payload so read can choose the payload converter.
            buffer.putInt(1);
            FfiConverterDesktopRemoteDelivery.INSTANCE.writeValue(((ClientAction.Delivery) value).state, buffer);
        } else {
            // Unknown subclasses take the same unreachable route as in allocationSizeOf.
            if (!(value instanceof ClientAction.Platform)) {
                Unreachable.unreachable();
                return;
            }
            buffer.putInt(2);
            DesktopRemoteWidgetActionConverter.INSTANCE.writeValue(((ClientAction.Platform) value).action, buffer);
        }
    }

    public FfiConverterTypeDesktopRemoteWidgetActionResult(int i) {
    }
}
