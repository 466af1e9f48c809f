/*
 * Converts LocationSource values to and from the FFI byte layout: a 4-byte variant tag, then that
 * variant's string fields, each handled by StringConverter. write lays out the bytes,
 * allocationSize counts the bytes write will produce for the same value, and read rebuilds the
 * value. All three must agree on tag numbers and field order. The lift and lower overloads only
 * cast their argument and hand this converter to the shared FfiConverter default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatMarkdownImageSource\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatMarkdownImageSourceConverter implements FfiConverter {
    @NonNull
    public static final ChatMarkdownImageSourceConverter INSTANCE = new ChatMarkdownImageSourceConverter(0);
    
    public ChatMarkdownImageSourceConverter() {
        super();
    }

    /**
     * The int argument is unused. INSTANCE is built through this constructor.
     */
    public ChatMarkdownImageSourceConverter(int i) {
        super();
    }

    @Override
    public LocationSource lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocationSource) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((LocationSource) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((LocationSource) o);
    }

    @Override
    public LocationSource lift(Object o) {
        // The Object overload expects a RustBuffer.ByValue, and any other type fails the cast with
        // ClassCastException.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public LocationSource liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    @NonNull
    public LocationSource read(@NonNull
    ByteBuffer buf) {
        // Variants are tagged 1-based: 1 single value, 2 three values, 3 none.
        int tag = buf.getInt();
        if (tag != 1) {
            if (tag != 2) {
                if (tag == 3) {
                    return LocationSource.EmptyLocation.Instance;
                }
                // Any tag outside 1 to 3 goes to ExceptionHelper3.fail with the invalid enum
                // message. This includes 0 read from a zeroed buffer.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
            }
            StringConverter converter = StringConverter.INSTANCE;
            // Java evaluates arguments left to right, so the three strings are read in the order
            // write emits them: barnPath, displayName, mimeType.
            return new LocationSource.BarnLocation(converter.read(buf), converter.read(buf), converter.read(buf));
        }
        return new LocationSource.RemoteLocation(StringConverter.INSTANCE.read(buf));
    }
    
    public long allocationSize(@NonNull
    LocationSource value) {
        // Each variant takes a 4-byte tag plus its fields.
        if (value instanceof LocationSource.RemoteLocation) {
            // For example, a url that StringConverter sizes at 12 bytes gives 16.
            return StringConverter.INSTANCE.allocationSize(((LocationSource.RemoteLocation) value).url) + 4L;
        }
        if (value instanceof LocationSource.BarnLocation) {
            StringConverter converter = StringConverter.INSTANCE;
            LocationSource.BarnLocation values = (LocationSource.BarnLocation) value;
            long size = converter.allocationSize(values.barnPath) + 4L;
            long withSecond = converter.allocationSize(values.displayName) + size;
            // The running total adds mimeType last. For example, string sizes of 10, 8 and 6 plus
            // the tag give 28, matching what write appends.
            return converter.allocationSize(values.mimeType) + withSecond;
        }
        if (value instanceof LocationSource.EmptyLocation) {
            // EmptyLocation has no fields, so only its tag is counted.
            return 4L;
        }
        Unreachable.throwNoWhenBranch();
        return 0L;
    }
    
    public void write(@NonNull
    LocationSource value, @NonNull
    ByteBuffer buf) {
        if (value instanceof LocationSource.RemoteLocation) {
            // Tag numbers must stay in step with read: RemoteLocation is 1, BarnLocation is 2 and
            // EmptyLocation is 3.
            buf.putInt(1);
            StringConverter.INSTANCE.write(((LocationSource.RemoteLocation) value).url, buf);
        } else if (value instanceof LocationSource.BarnLocation) {
            buf.putInt(2);
            StringConverter converter = StringConverter.INSTANCE;
            LocationSource.BarnLocation values = (LocationSource.BarnLocation) value;
            converter.write(values.barnPath, buf);
            converter.write(values.displayName, buf);
            converter.write(values.mimeType, buf);
        } else {
            if (!(value instanceof LocationSource.EmptyLocation)) {
                Unreachable.throwNoWhenBranch();
                return;
            }
            // EmptyLocation writes only its tag, which is the 4 bytes allocationSize reports.
            buf.putInt(3);
        }
    }

    @NonNull
    public LocationSource liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public LocationSource liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LocationSource value) {
        // Goes through lowerIntoRustBuffer(Object), which casts back and reaches the same default
        // helper as lowerValueIntoRustBuffer.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull LocationSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((LocationSource) o);
    }
}
