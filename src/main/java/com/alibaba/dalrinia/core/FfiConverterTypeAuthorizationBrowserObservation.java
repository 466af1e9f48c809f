/*
 * Converts NavigationEvent values, a set of four variants, to and from a tagged byte layout: a
 * four-byte variant tag from 1 to 4, followed by that variant's fields. writeTo and serializedSize
 * pick the variant with instanceof checks, and read switches on the tag, so the tag numbers and
 * field order in these three methods must agree. Navigation carries a string handled by
 * FfiConverterString and a one-byte boolean, and WebFailed nests a value handled by
 * FfiConverterAuthorizationWebFailure. Loading and Idle carry only the tag and are read back as
 * shared singletons. The lift and lower entry points delegate to FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeAuthorizationBrowserObservation\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeAuthorizationBrowserObservation implements FfiConverter {
    /**
     * Shared instance of the converter; the class holds no fields, so this one object can be
     * reused for every call.
     */
    @NonNull
    public static final FfiConverterTypeAuthorizationBrowserObservation INSTANCE = new FfiConverterTypeAuthorizationBrowserObservation(0);

    public FfiConverterTypeAuthorizationBrowserObservation() {
    }

    // Convert an FFI value to a native value
    @Override
    public NavigationEvent lift(RustBuffer.ByValue value) {
        return (NavigationEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Convert a native value to an FFI value
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NavigationEvent) value);
    }

    // Write a native value to the buffer
    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((NavigationEvent) value, buf);
    }

    // Number of bytes the value takes in a buffer
    @Override
    public long allocationSize(Object value) {
        // The byte count depends on the variant, so it comes from serializedSize. A Navigation
        // with a long url needs more space than Loading or Idle, which take 4 bytes each.
        return serializedSize((NavigationEvent) value);
    }

    @Override
    public NavigationEvent liftFfi(Object ffi) {
        return (NavigationEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
    }

    @Override
    public NavigationEvent liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (NavigationEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long serializedSize(@NonNull NavigationEvent value) {
        // Collects the size of variable-length fields, and only the Navigation branch adds to it.
        // For example, if FfiConverterString reports 9 bytes for the url, a Navigation takes 9 + 5
        // = 14 bytes.
        long accumulator = 0;
        if (value instanceof NavigationEvent.Navigation) {
            // Add the size for the String field
            accumulator += FfiConverterString.INSTANCE.computeSize(((NavigationEvent.Navigation) value).url);
            // Message tag size plus one byte for the Boolean field
            return accumulator + 5L;
        }
        if (value instanceof NavigationEvent.WebFailed) {
            FfiConverterAuthorizationWebFailure.INSTANCE.serializedSize(((NavigationEvent.WebFailed) value).failure);
            // Message tag size plus the AuthorizationWebFailure tag
            return 8L;
        }
        if (value instanceof NavigationEvent.Loading) {
            // Message tag size
            return 4L + accumulator;
        }
        if (value instanceof NavigationEvent.Idle) {
            // Message tag size
            return 4L + accumulator;
        }
        // Reached only for a NavigationEvent subtype that no branch above matches. A new variant
        // needs a branch here and also in read and writeTo, all using the same tag.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public NavigationEvent liftValue(@NonNull RustBuffer.ByValue value) {
        return (NavigationEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public NavigationEvent liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (NavigationEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull NavigationEvent value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull NavigationEvent value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public NavigationEvent read(@NonNull ByteBuffer buf) {
        // The tag is read first, which leaves the buffer at the start of the variant's own fields.
        int variant = buf.getInt();
        switch (variant) {
            case 1:
                // Java evaluates constructor arguments from left to right, so the url string is
                // taken from the buffer before the boolean byte, in the same order that writeTo
                // puts them.
                return new NavigationEvent.Navigation(FfiConverterString.INSTANCE.read(buf),
                        BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 2:
                return new NavigationEvent.WebFailed(FfiConverterAuthorizationWebFailure.INSTANCE.read(buf));
            case 3:
                // Loading and Idle have no fields, so read returns their shared INSTANCE objects
                // rather than building new ones.
                return NavigationEvent.Loading.INSTANCE;
            case 4:
                return NavigationEvent.Idle.INSTANCE;
            default:
                // Any tag outside 1 to 4, such as 0 or 5, is passed to ExceptionHelper3.fail; null
                // is returned only if that call comes back.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((NavigationEvent) value);
    }

    public void writeTo(@NonNull NavigationEvent value, @NonNull ByteBuffer buf) {
        if (value instanceof NavigationEvent.Navigation) {
            // Variant marker
            buf.putInt(1);
            NavigationEvent.Navigation navigation = (NavigationEvent.Navigation) value;
            FfiConverterString.INSTANCE.write(navigation.url, buf);
            // isMainFrame is stored as a single byte, 1 for true and 0 for false; this byte is the
            // extra one beyond the tag that serializedSize counts.
            buf.put((byte) (navigation.isMainFrame ? 1 : 0));
            return;
        }
        if (value instanceof NavigationEvent.WebFailed) {
            // Variant marker
            buf.putInt(2);
            FfiConverterAuthorizationWebFailure.INSTANCE.write(((NavigationEvent.WebFailed) value).failure, buf);
            return;
        }
        if (value instanceof NavigationEvent.Loading) {
            // Variant marker
            buf.putInt(3);
            return;
        }
        if (value instanceof NavigationEvent.Idle) {
            // Variant marker
            buf.putInt(4);
            return;
        }
        // Reached only for a subtype with no branch above; nothing has been written to the buffer
        // by the time Unreachable.fail is called.
        Unreachable.fail();
    }

    /**
     * Takes an int and ignores it; INSTANCE is built through this constructor.
     */
    public FfiConverterTypeAuthorizationBrowserObservation(int i) {
    }
}
