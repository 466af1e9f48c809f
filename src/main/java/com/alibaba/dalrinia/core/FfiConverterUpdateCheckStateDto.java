package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import unnamed.NonNull3;
import unnamed.Unreachable;

/**
 * Converts UpdateCheckStateDto as a 4-byte tag: 1 Checking, 2 Idle, 3 Downloading, 4
 * UpdateAvailable. Only UpdateAvailable carries a payload, its storeUrl string.
 */
public final class FfiConverterUpdateCheckStateDto implements FfiConverterRustBuffer {
    @NonNull3
    public static final FfiConverterUpdateCheckStateDto INSTANCE = new FfiConverterUpdateCheckStateDto(0);

    public FfiConverterUpdateCheckStateDto() {
    }

    @Override
    public UpdateCheckStateDto lift(RustBuffer.ByValue value) {
        return (UpdateCheckStateDto) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UpdateCheckStateDto) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((UpdateCheckStateDto) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfValue((UpdateCheckStateDto) value);
    }

    @Override
    public UpdateCheckStateDto liftFfi(Object value) {
        return (UpdateCheckStateDto) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public UpdateCheckStateDto liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (UpdateCheckStateDto) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOfValue(@NonNull3 UpdateCheckStateDto updateCheckStateDto) {
        long j;
        UpdateCheckStateDto value = updateCheckStateDto;
        value.getClass();
        // Variants without fields cost only their 4-byte tag.
        if (value instanceof UpdateCheckStateDto.Checking) {
            j = 4;
        } else if (value instanceof UpdateCheckStateDto.Idle) {
            j = 4;
        } else if (value instanceof UpdateCheckStateDto.Downloading) {
            j = 4;
        } else {
            if (!(value instanceof UpdateCheckStateDto.UpdateAvailable)) {
                // Reached only by a subtype none of the branches above names.
                Unreachable.noWhenBranchMatched();
                return 0L;
            }
            // Example: a storeUrl that encodes to 20 bytes gives 4 + 20 = 24.
            j = 4 + FfiConverterString.INSTANCE.computeSize(((UpdateCheckStateDto.UpdateAvailable) value).storeUrl);
        }
        return j;
    }

    @NonNull3
    public UpdateCheckStateDto liftValue(@NonNull3 RustBuffer.ByValue value) {
        return (UpdateCheckStateDto) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public UpdateCheckStateDto liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return (UpdateCheckStateDto) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 UpdateCheckStateDto value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 UpdateCheckStateDto value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public UpdateCheckStateDto read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        // These tag numbers are the contract with writeValue. They must stay paired regardless of
        // how the subtypes are declared.
        switch (buf.getInt()) {
            case 1:
                return UpdateCheckStateDto.Checking.INSTANCE;
            case 2:
                return UpdateCheckStateDto.Idle.INSTANCE;
            case 3:
                return UpdateCheckStateDto.Downloading.INSTANCE;
            case 4:
                // The string immediately follows the tag. No other variant reads past the tag.
                return new UpdateCheckStateDto.UpdateAvailable(FfiConverterString.INSTANCE.read(buf));
            default:
                // Any other tag, including 0 or a negative one, lands here.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((UpdateCheckStateDto) value);
    }

    public void writeValue(@NonNull3 UpdateCheckStateDto updateCheckStateDto, @NonNull3 ByteBuffer buf) {
        updateCheckStateDto.getClass();
        buf.getClass();
        if (updateCheckStateDto instanceof UpdateCheckStateDto.Checking) {
            buf.putInt(1);
            // Returning early has the same effect as falling through the branches below, since
            // nothing follows them.
            return;
        }
        if (updateCheckStateDto instanceof UpdateCheckStateDto.Idle) {
            buf.putInt(2);
        } else if (updateCheckStateDto instanceof UpdateCheckStateDto.Downloading) {
            buf.putInt(3);
        } else {
            if (!(updateCheckStateDto instanceof UpdateCheckStateDto.UpdateAvailable)) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            buf.putInt(4);
            // The payload comes after the tag. sizeOfValue must count the same string so the
            // buffer is large enough.
            FfiConverterString.INSTANCE.write(((UpdateCheckStateDto.UpdateAvailable) updateCheckStateDto).storeUrl, buf);
        }
    }

    public FfiConverterUpdateCheckStateDto(int marker) {
    }
}
