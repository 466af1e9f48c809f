package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import unnamed.Unreachable;
import unnamed.bn8;
import kotlin.jvm.internal.SourceDebugExtension;

/* compiled from: qw_ffi.kt */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDingTalkLoginOutcome\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDingTalkLoginOutcome implements FfiConverter {

    @bn8
    public static final FfiConverterTypeDingTalkLoginOutcome INSTANCE = new FfiConverterTypeDingTalkLoginOutcome();

    public FfiConverterTypeDingTalkLoginOutcome() {
    }

    @Override
    public DingTalkLoginOutcome lift(RustBuffer.ByValue rustBufferByValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBufferByValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DingTalkLoginOutcome) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        writeValue((DingTalkLoginOutcome) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((DingTalkLoginOutcome) obj);
    }

    @Override
    public DingTalkLoginOutcome liftFfi(Object byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public DingTalkLoginOutcome liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Layout: a 4-byte tag (1 = Authenticated, 2 = PhoneBindingRequired), then userId, then the
     * optional language. The size is both field sizes plus 4. For example, if userId needs 9 bytes
     * and language needs 1, the total is 14.
     */
    public long computeSize(@bn8 DingTalkLoginOutcome dingTalkLoginOutcome) {
        dingTalkLoginOutcome.getClass();
        if (dingTalkLoginOutcome instanceof DingTalkLoginOutcome.Authenticated) {
            long iAllocationSize = FfiConverterString.INSTANCE.allocationSize(((DingTalkLoginOutcome.Authenticated) dingTalkLoginOutcome).userId);
            return iAllocationSize + OptionalAppLanguageConverter.INSTANCE.allocationSize(((DingTalkLoginOutcome.Authenticated) dingTalkLoginOutcome).language) + 4;
        }
        // Any other subtype fails instead of yielding a size.
        if (!(dingTalkLoginOutcome instanceof DingTalkLoginOutcome.PhoneBindingRequired)) {
            Unreachable.fail();
            return 0L;
        }
        long iAllocationSize2 = FfiConverterString.INSTANCE.allocationSize(((DingTalkLoginOutcome.PhoneBindingRequired) dingTalkLoginOutcome).userId);
        return iAllocationSize2 + OptionalAppLanguageConverter.INSTANCE.allocationSize(((DingTalkLoginOutcome.PhoneBindingRequired) dingTalkLoginOutcome).language) + 4;
    }

    @bn8
    public DingTalkLoginOutcome liftValue(@bn8 RustBuffer.ByValue byValue) {
        return (DingTalkLoginOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @bn8
    public DingTalkLoginOutcome liftUnchecked(@bn8 RustBuffer.ByValue byValue) {
        return (DingTalkLoginOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @bn8
    public RustBuffer.ByValue lowerBoxed(@bn8 DingTalkLoginOutcome dingTalkLoginOutcome) {
        return lowerToRustBuffer(dingTalkLoginOutcome);
    }

    @bn8
    public RustBuffer.ByValue lowerRaw(@bn8 DingTalkLoginOutcome dingTalkLoginOutcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, dingTalkLoginOutcome);
    }

    /**
     * The tag is read first. The fields must then be read in write order, userId before language,
     * or every later read shifts.
     */
    @Override
    @bn8
    public DingTalkLoginOutcome read(@bn8 ByteBuffer buffer) {
        buffer.getClass();
        int i = buffer.getInt();
        if (i == 1) {
            return new DingTalkLoginOutcome.Authenticated(FfiConverterString.INSTANCE.read(buffer), OptionalAppLanguageConverter.INSTANCE.read(buffer));
        }
        if (i == 2) {
            return new DingTalkLoginOutcome.PhoneBindingRequired(FfiConverterString.INSTANCE.read(buffer), OptionalAppLanguageConverter.INSTANCE.read(buffer));
        }
        // Any other tag, including 0, is rejected.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DingTalkLoginOutcome) obj);
    }

    /**
     * The tag numbers here must match those checked in read.
     */
    public void writeValue(@bn8 DingTalkLoginOutcome dingTalkLoginOutcome, @bn8 ByteBuffer buffer) {
        dingTalkLoginOutcome.getClass();
        buffer.getClass();
        if (dingTalkLoginOutcome instanceof DingTalkLoginOutcome.Authenticated) {
            buffer.putInt(1);
            FfiConverterString.INSTANCE.write(((DingTalkLoginOutcome.Authenticated) dingTalkLoginOutcome).userId, buffer);
            OptionalAppLanguageConverter.INSTANCE.write(((DingTalkLoginOutcome.Authenticated) dingTalkLoginOutcome).language, buffer);
        } else {
            if (!(dingTalkLoginOutcome instanceof DingTalkLoginOutcome.PhoneBindingRequired)) {
                Unreachable.fail();
                return;
            }
            buffer.putInt(2);
            FfiConverterString.INSTANCE.write(((DingTalkLoginOutcome.PhoneBindingRequired) dingTalkLoginOutcome).userId, buffer);
            OptionalAppLanguageConverter.INSTANCE.write(((DingTalkLoginOutcome.PhoneBindingRequired) dingTalkLoginOutcome).language, buffer);
        }
    }
}
