/*
 * Encodes the DesktopRemoteAttemptResult variants as a four-byte tag followed by that variant's
 * string fields in a fixed order: 1 Authorized, 2 Cancelled, 3 NotInstalled, 4 Interrupted, 5
 * Failed. allocationSize, write and read must agree on tags, field order and sizes, and
 * FfiConverterString handles each string. The Object-typed overrides cast and forward to the typed
 * methods, and RustBuffer conversions go through FfiConverter.DefaultImpls. A variant outside the
 * five reaches Unreachable.fail, and an unknown tag on read reaches ExceptionHelper3.fail.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDingTalkAuthorizationResult\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDingTalkAuthorizationResult implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeDingTalkAuthorizationResult INSTANCE = new FfiConverterTypeDingTalkAuthorizationResult(0);

    public FfiConverterTypeDingTalkAuthorizationResult() {
    }

    @Override
    public DesktopRemoteAttemptResult lift(RustBuffer.ByValue value) {
        return (DesktopRemoteAttemptResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteAttemptResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteAttemptResult) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((DesktopRemoteAttemptResult) value);
    }

    @Override
    public DesktopRemoteAttemptResult lift(Object value) {
        return (DesktopRemoteAttemptResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopRemoteAttemptResult liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteAttemptResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull DesktopRemoteAttemptResult value) {
        if (value instanceof DesktopRemoteAttemptResult.Authorized) {
            // Authorized needs the 4-byte tag plus three strings, in the order attemptId, state,
            // authCode. Each string's size comes from FfiConverterString, so strings sized 10, 6
            // and 20 give 4 + 10 + 6 + 20 = 40.
            return 4 + FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteAttemptResult.Authorized) value).attemptId) + FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteAttemptResult.Authorized) value).state) + FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteAttemptResult.Authorized) value).authCode);
        }
        if (value instanceof DesktopRemoteAttemptResult.Cancelled) {
            // The other four variants carry only attemptId, so their size is the tag plus that one
            // string.
            return 4 + FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteAttemptResult.Cancelled) value).attemptId);
        }
        if (value instanceof DesktopRemoteAttemptResult.NotInstalled) {
            return 4 + FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteAttemptResult.NotInstalled) value).attemptId);
        }
        if (value instanceof DesktopRemoteAttemptResult.Interrupted) {
            return 4 + FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteAttemptResult.Interrupted) value).attemptId);
        }
        if (value instanceof DesktopRemoteAttemptResult.Failed) {
            return 4 + FfiConverterString.INSTANCE.allocationSize(((DesktopRemoteAttemptResult.Failed) value).attemptId);
        }
        // Reached only by a subtype not matched above; the 0 return follows the failure call.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public DesktopRemoteAttemptResult liftValue(@NonNull RustBuffer.ByValue value) {
        return (DesktopRemoteAttemptResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteAttemptResult liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (DesktopRemoteAttemptResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteAttemptResult value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteAttemptResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DesktopRemoteAttemptResult read(@NonNull ByteBuffer buf) {
        // The tag is read first and decides which fields follow.
        int indexValue = buf.getInt();
        switch (indexValue) {
            case 1:
                // Java evaluates constructor arguments left to right, so the three strings are
                // consumed in buffer order and passed in that order.
                return new DesktopRemoteAttemptResult.Authorized(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
            case 2:
                return new DesktopRemoteAttemptResult.Cancelled(FfiConverterString.INSTANCE.read(buf));
            case 3:
                return new DesktopRemoteAttemptResult.NotInstalled(FfiConverterString.INSTANCE.read(buf));
            case 4:
                return new DesktopRemoteAttemptResult.Interrupted(FfiConverterString.INSTANCE.read(buf));
            case 5:
                return new DesktopRemoteAttemptResult.Failed(FfiConverterString.INSTANCE.read(buf));
            default:
                // Any tag outside 1 to 5, including 0, ends up here.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DesktopRemoteAttemptResult) value);
    }

    public void write(@NonNull DesktopRemoteAttemptResult value, @NonNull ByteBuffer buf) {
        if (value instanceof DesktopRemoteAttemptResult.Authorized) {
            // Each branch writes its tag before its fields, and the tag numbers must stay in step
            // with the cases in read.
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((DesktopRemoteAttemptResult.Authorized) value).attemptId, buf);
            FfiConverterString.INSTANCE.write(((DesktopRemoteAttemptResult.Authorized) value).state, buf);
            FfiConverterString.INSTANCE.write(((DesktopRemoteAttemptResult.Authorized) value).authCode, buf);
            return;
        }
        if (value instanceof DesktopRemoteAttemptResult.Cancelled) {
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(((DesktopRemoteAttemptResult.Cancelled) value).attemptId, buf);
            return;
        }
        // The remaining single-field variants use the same layout: the tag, then attemptId.
        if (value instanceof DesktopRemoteAttemptResult.NotInstalled) {
            buf.putInt(3);
            FfiConverterString.INSTANCE.write(((DesktopRemoteAttemptResult.NotInstalled) value).attemptId, buf);
        } else if (value instanceof DesktopRemoteAttemptResult.Interrupted) {
            buf.putInt(4);
            FfiConverterString.INSTANCE.write(((DesktopRemoteAttemptResult.Interrupted) value).attemptId, buf);
        } else if (value instanceof DesktopRemoteAttemptResult.Failed) {
            buf.putInt(5);
            FfiConverterString.INSTANCE.write(((DesktopRemoteAttemptResult.Failed) value).attemptId, buf);
        } else {
            Unreachable.fail();
        }
    }

    public FfiConverterTypeDingTalkAuthorizationResult(int i) {
    }
}
