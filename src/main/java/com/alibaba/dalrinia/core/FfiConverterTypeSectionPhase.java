package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import unnamed.NonNullable;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeSectionPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeSectionPhase implements FfiConverter {

    @NonNullable
    public static final FfiConverterTypeSectionPhase INSTANCE = new FfiConverterTypeSectionPhase(0);

    @NonNullable
    public SectionPhase liftDirect(@NonNullable RustBuffer.ByValue byValue) {
        return (SectionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNullable
    public SectionPhase liftWrapped(@NonNullable RustBuffer.ByValue byValue) {
        return (SectionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNullable
    public RustBuffer.ByValue lowerToBuffer(@NonNullable SectionPhase sectionPhase) {
        return lowerToRustBuffer(sectionPhase);
    }

    @NonNullable
    public RustBuffer.ByValue lowerDirect(@NonNullable SectionPhase sectionPhase) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, sectionPhase);
    }

    @Override
    public SectionPhase lift(RustBuffer.ByValue byValue) {
        return (SectionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SectionPhase) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SectionPhase) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((SectionPhase) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((SectionPhase) obj);
    }

    @Override
    public SectionPhase liftFfi(Object obj) {
        return (SectionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public SectionPhase liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SectionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public FfiConverterTypeSectionPhase() {
    }

    public FfiConverterTypeSectionPhase(int ignored) {
    }

    /**
     * Must agree byte for byte with write. The three unit variants take just the 4-byte tag, while
     * Failed adds its record's size. For example, a 12-byte failure gives 16.
     */
    public long allocationSize(@NonNullable SectionPhase value) {
        value.getClass();
        if (value instanceof SectionPhase.Cancelled) {
            return 4L;
        }
        if (value instanceof SectionPhase.Pending) {
            return 4L;
        }
        if (value instanceof SectionPhase.Completed) {
            return 4L;
        }
        if (value instanceof SectionPhase.Failed) {
            return FfiConverterTypeQuadRecord.INSTANCE.allocationSize(((SectionPhase.Failed) value).failure) + 4L;
        }
        Unreachable.unreachable();
        return 0L;
    }

    public void write(@NonNullable SectionPhase value, @NonNullable ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Tag values must match read; changing one breaks decoding of buffers written with the old
        // numbering.
        if (value instanceof SectionPhase.Cancelled) {
            buf.putInt(1);
            return;
        }
        if (value instanceof SectionPhase.Pending) {
            buf.putInt(2);
            return;
        }
        if (value instanceof SectionPhase.Completed) {
            buf.putInt(3);
            return;
        }
        if (!(value instanceof SectionPhase.Failed)) {
            Unreachable.unreachable();
        } else {
            // The tag goes first so read knows whether a failure record follows.
            buf.putInt(4);
            FfiConverterTypeQuadRecord.INSTANCE.write(((SectionPhase.Failed) value).failure, buf);
        }
    }

    @Override
    @NonNullable
    public SectionPhase read(@NonNullable ByteBuffer buf) {
        buf.getClass();
        // Any tag outside 1 to 4 reaches the failure path below.
        int index = buf.getInt();
        if (index == 1) {
            return SectionPhase.Cancelled.INSTANCE;
        }
        if (index == 2) {
            return SectionPhase.Pending.INSTANCE;
        }
        if (index == 3) {
            return SectionPhase.Completed.INSTANCE;
        }
        if (index == 4) {
            // Failed gets a new object, while the other three variants come back as shared
            // singletons.
            return new SectionPhase.Failed(FfiConverterTypeQuadRecord.INSTANCE.read(buf));
        }
        ExceptionHelper.fail("invalid enum value, something is very wrong!!");
        return null;
    }
}
