package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.NonNull3;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteWidgetAction\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class DesktopRemoteWidgetActionConverter implements FfiConverterRustBuffer {

    @NonNull3
    public static final DesktopRemoteWidgetActionConverter INSTANCE = new DesktopRemoteWidgetActionConverter(0);

    public DesktopRemoteWidgetActionConverter() {
    }

    public DesktopRemoteWidgetActionConverter(int i) {
    }

    /**
     * The Object overloads cast and delegate to the typed methods, so a value of any other type
     * fails with ClassCastException.
     */
    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (DesktopRemoteWidgetAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteWidgetAction) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((DesktopRemoteWidgetAction) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((DesktopRemoteWidgetAction) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (DesktopRemoteWidgetAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteWidgetAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // Each variant is a 4-byte tag followed by its string payload.
    public long allocationSize(@NonNull3 DesktopRemoteWidgetAction value) {
        // Each variant is sized as its string plus the tag. For example, a string the string
        // converter sizes at 9 bytes gives 13.
        if (value instanceof DesktopRemoteWidgetAction.FirstAction) {
            return FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteWidgetAction.FirstAction) value).value) + 4L;
        }
        if (value instanceof DesktopRemoteWidgetAction.SecondAction) {
            return FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteWidgetAction.SecondAction) value).value) + 4L;
        }
        if (value instanceof DesktopRemoteWidgetAction.ThirdAction) {
            return FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteWidgetAction.ThirdAction) value).value) + 4L;
        }
        if (value instanceof DesktopRemoteWidgetAction.FourthAction) {
            return FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteWidgetAction.FourthAction) value).value) + 4L;
        }
        // Reached only for a value that is none of the four variants.
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull3
    public DesktopRemoteWidgetAction liftTyped(@NonNull3 RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public DesktopRemoteWidgetAction liftFromRustBufferTyped(@NonNull3 RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTyped(@NonNull3 DesktopRemoteWidgetAction value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBufferTyped(@NonNull3 DesktopRemoteWidgetAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull3
    @Override
    public DesktopRemoteWidgetAction read(@NonNull3 final ByteBuffer buf) {
        // Tags must match those in write: 1 First, 2 Second, 3 Third, 4 Fourth. The tag is
        // consumed before the string, so the position ends past both.
        switch (buf.getInt()) {
            case 1:
                return new DesktopRemoteWidgetAction.FirstAction(FfiConverterString.INSTANCE.read(buf));
            case 2:
                return new DesktopRemoteWidgetAction.SecondAction(FfiConverterString.INSTANCE.read(buf));
            case 3:
                return new DesktopRemoteWidgetAction.ThirdAction(FfiConverterString.INSTANCE.read(buf));
            case 4:
                return new DesktopRemoteWidgetAction.FourthAction(FfiConverterString.INSTANCE.read(buf));
            // Any other tag, including 0, means the two sides disagree on the layout, and nothing
            // after the tag is read.
            default:
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DesktopRemoteWidgetAction) obj);
    }

    /**
     * Writes the tag before the string, the order read expects. Changing a tag number here needs
     * the same change in read.
     */
    public void write(@NonNull3 DesktopRemoteWidgetAction value, @NonNull3 ByteBuffer buf) {
        if (value instanceof DesktopRemoteWidgetAction.FirstAction) {
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((DesktopRemoteWidgetAction.FirstAction) value).value, buf);
        } else if (value instanceof DesktopRemoteWidgetAction.SecondAction) {
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(((DesktopRemoteWidgetAction.SecondAction) value).value, buf);
        } else if (value instanceof DesktopRemoteWidgetAction.ThirdAction) {
            buf.putInt(3);
            FfiConverterString.INSTANCE.write(((DesktopRemoteWidgetAction.ThirdAction) value).value, buf);
        } else if (value instanceof DesktopRemoteWidgetAction.FourthAction) {
            buf.putInt(4);
            FfiConverterString.INSTANCE.write(((DesktopRemoteWidgetAction.FourthAction) value).value, buf);
        } else {
            Unreachable.noWhenBranchMatched();
        }
    }
}
