/*
 * Converts AuthState values to and from a tagged byte layout. The layout is a 4-byte tag (1 for
 * Authenticated, 2 for PhoneBindingRequired), followed by the userId string and then the optional
 * language. computeSize, writeValue and read each branch on the same two cases, and the string and
 * optional parts are delegated to FfiConverterString and OptionalAppLanguageConverter. The lift
 * and lower methods wrap this layout in a RustBuffer through FfiConverter.DefaultImpls. INSTANCE
 * is the shared converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import unnamed.Unreachable;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

/* compiled from: qw_ffi.kt */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDingTalkLoginOutcome\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDingTalkLoginOutcome implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeDingTalkLoginOutcome INSTANCE = new FfiConverterTypeDingTalkLoginOutcome();

    public FfiConverterTypeDingTalkLoginOutcome() {
    }

    @Override
    public AuthState lift(RustBuffer.ByValue rustBufferByValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBufferByValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        // The cast means a value that is not an AuthState fails with ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        writeValue((AuthState) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((AuthState) obj);
    }

    @Override
    public AuthState liftFfi(Object byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public AuthState liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Adds the tag to the field sizes. For example, a userId needing 9 bytes and a language
     * needing 5 gives 9 + 5 + 4 = 18.
     */
    public long computeSize(@NonNull AuthState dingTalkLoginOutcome) {
        dingTalkLoginOutcome.getClass();
        if (dingTalkLoginOutcome instanceof AuthState.Authenticated) {
            long iAllocationSize = FfiConverterString.INSTANCE.allocationSize(((AuthState.Authenticated) dingTalkLoginOutcome).userId);
            return iAllocationSize + OptionalAppLanguageConverter.INSTANCE.allocationSize(((AuthState.Authenticated) dingTalkLoginOutcome).language) + 4;
        }
        // Any subtype besides the two known ones is reported through Unreachable.fail, and size 0
        // follows.
        if (!(dingTalkLoginOutcome instanceof AuthState.PhoneBindingRequired)) {
            Unreachable.fail();
            return 0L;
        }
        long iAllocationSize2 = FfiConverterString.INSTANCE.allocationSize(((AuthState.PhoneBindingRequired) dingTalkLoginOutcome).userId);
        return iAllocationSize2 + OptionalAppLanguageConverter.INSTANCE.allocationSize(((AuthState.PhoneBindingRequired) dingTalkLoginOutcome).language) + 4;
    }

    @NonNull
    public AuthState liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (AuthState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public AuthState liftUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return (AuthState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerBoxed(@NonNull AuthState dingTalkLoginOutcome) {
        return lowerToRustBuffer(dingTalkLoginOutcome);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull AuthState dingTalkLoginOutcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, dingTalkLoginOutcome);
    }

    @Override
    @NonNull
    public AuthState read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The tag decides which subtype is built. The two fields are then read in the same order
        // writeValue wrote them.
        int i = buffer.getInt();
        if (i == 1) {
            return new AuthState.Authenticated(FfiConverterString.INSTANCE.read(buffer), OptionalAppLanguageConverter.INSTANCE.read(buffer));
        }
        if (i == 2) {
            return new AuthState.PhoneBindingRequired(FfiConverterString.INSTANCE.read(buffer), OptionalAppLanguageConverter.INSTANCE.read(buffer));
        }
        // Tags other than 1 or 2 are reported as invalid, and null follows the report.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((AuthState) obj);
    }

    public void writeValue(@NonNull AuthState dingTalkLoginOutcome, @NonNull ByteBuffer buffer) {
        dingTalkLoginOutcome.getClass();
        buffer.getClass();
        // The tag numbers and field order here must match read, or lifted values would come back
        // as the wrong case or be misparsed.
        if (dingTalkLoginOutcome instanceof AuthState.Authenticated) {
            buffer.putInt(1);
            FfiConverterString.INSTANCE.write(((AuthState.Authenticated) dingTalkLoginOutcome).userId, buffer);
            OptionalAppLanguageConverter.INSTANCE.write(((AuthState.Authenticated) dingTalkLoginOutcome).language, buffer);
        } else {
            if (!(dingTalkLoginOutcome instanceof AuthState.PhoneBindingRequired)) {
                // An unknown subtype writes nothing to the buffer after the failure report.
                Unreachable.fail();
                return;
            }
            buffer.putInt(2);
            FfiConverterString.INSTANCE.write(((AuthState.PhoneBindingRequired) dingTalkLoginOutcome).userId, buffer);
            OptionalAppLanguageConverter.INSTANCE.write(((AuthState.PhoneBindingRequired) dingTalkLoginOutcome).language, buffer);
        }
    }
}
