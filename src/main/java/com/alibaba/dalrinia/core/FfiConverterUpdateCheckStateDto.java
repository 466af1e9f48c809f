/*
 * Maps the UpdateState sealed hierarchy to and from a tagged byte form. Write and size pick the
 * variant with instanceof checks; read picks it with a switch on the tag. Three variants carry no
 * payload and are read back as their shared INSTANCE rather than as new objects. sizeOfValue and
 * writeValue test the variants in the same order and must stay in step with the tag numbers that
 * read expects.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Converts UpdateState as a 4-byte tag: 1 Checking, 2 Idle, 3 Downloading, 4
 * UpdateAvailable. Only UpdateAvailable carries a payload, its storeUrl string.
 */
public final class FfiConverterUpdateCheckStateDto implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterUpdateCheckStateDto INSTANCE = new FfiConverterUpdateCheckStateDto(0);

    public FfiConverterUpdateCheckStateDto() {
    }

    @Override
    public UpdateState lift(RustBuffer.ByValue value) {
        return (UpdateState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UpdateState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((UpdateState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfValue((UpdateState) value);
    }

    @Override
    public UpdateState liftFfi(Object value) {
        return (UpdateState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public UpdateState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (UpdateState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOfValue(@NonNull UpdateState updateCheckStateDto) {
        long j;
        UpdateState value = updateCheckStateDto;
        value.getClass();
        if (value instanceof UpdateState.Checking) {
            // A tag-only variant needs just the 4-byte tag.
            j = 4;
        } else if (value instanceof UpdateState.Idle) {
            j = 4;
        } else if (value instanceof UpdateState.Downloading) {
            j = 4;
        } else {
            if (!(value instanceof UpdateState.UpdateAvailable)) {
                // A subtype that none of the four branches recognises goes to
                // Unreachable.noWhenBranchMatched.
                Unreachable.noWhenBranchMatched();
                return 0L;
            }
            // Example: a storeUrl whose string encoding takes 30 bytes gives 4 + 30 = 34.
            j = 4 + FfiConverterString.INSTANCE.computeSize(((UpdateState.UpdateAvailable) value).storeUrl);
        }
        return j;
    }

    @NonNull
    public UpdateState liftValue(@NonNull RustBuffer.ByValue value) {
        return (UpdateState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public UpdateState liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (UpdateState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull UpdateState value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull UpdateState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public UpdateState read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The tag is read first. Only tag 4 reads further, consuming the storeUrl string.
        switch (buf.getInt()) {
            case 1:
                return UpdateState.Checking.INSTANCE;
            case 2:
                return UpdateState.Idle.INSTANCE;
            case 3:
                return UpdateState.Downloading.INSTANCE;
            case 4:
                return new UpdateState.UpdateAvailable(FfiConverterString.INSTANCE.read(buf));
            default:
                // Any tag outside 1 to 4, including 0, is reported through ExceptionHelper3.fail.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((UpdateState) value);
    }

    public void writeValue(@NonNull UpdateState updateCheckStateDto, @NonNull ByteBuffer buf) {
        updateCheckStateDto.getClass();
        buf.getClass();
        if (updateCheckStateDto instanceof UpdateState.Checking) {
            // Checking writes only its tag, so the method returns at once.
            buf.putInt(1);
            return;
        }
        if (updateCheckStateDto instanceof UpdateState.Idle) {
            buf.putInt(2);
        } else if (updateCheckStateDto instanceof UpdateState.Downloading) {
            buf.putInt(3);
        } else {
            if (!(updateCheckStateDto instanceof UpdateState.UpdateAvailable)) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            buf.putInt(4);
            // The string follows the tag directly, matching the read in case 4.
            FfiConverterString.INSTANCE.write(((UpdateState.UpdateAvailable) updateCheckStateDto).storeUrl, buf);
        }
    }

    public FfiConverterUpdateCheckStateDto(int marker) {
    }
}
