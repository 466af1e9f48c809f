/*
 * Translates ChatCallbackAction values to and from a 4-byte int tag. UrlCallback carries a url,
 * which is written after the tag; Dismissed, Accepted and Rejected carry no data. Tags 1 to 4 map
 * to UrlCallback, Dismissed, Accepted and Rejected in that order. writeResult, read and
 * resultAllocationSize each hard-code this mapping, so adding or renumbering a case means changing
 * all three. RustBuffer-level lifting and lowering hands this converter to
 * FfiConverter.DefaultImpls, and the Object-typed write and allocationSize cast and forward to
 * writeResult and resultAllocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeWebsiteAuthorizationResult\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class WebsiteAuthorizationResultConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final WebsiteAuthorizationResultConverter INSTANCE;

    public WebsiteAuthorizationResultConverter() {}

    @Override
    public ChatCallbackAction liftFfi(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatCallbackAction) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeResult((ChatCallbackAction) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return resultAllocationSize((ChatCallbackAction) value);
    }

    @Override
    public ChatCallbackAction lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatCallbackAction liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long resultAllocationSize(@NonNull ChatCallbackAction resultType) {
        // Every variant starts with a 4-byte tag
        if (resultType instanceof ChatCallbackAction.UrlCallback) {
            // Only UrlCallback has a payload, so its size is the string size of url plus the tag.
            // For example, a url that encodes to 30 bytes gives 34.
            return FfiConverterString.INSTANCE.computeSize(((ChatCallbackAction.UrlCallback) resultType).url) + 4L;
        }
        if (resultType instanceof ChatCallbackAction.Dismissed) {
            return 4L;
        }
        if (resultType instanceof ChatCallbackAction.Accepted) {
            return 4L;
        }
        if (resultType instanceof ChatCallbackAction.Rejected) {
            return 4L;
        }
        // Reached only for a ChatCallbackAction that is none of the four handled types.
        // Unreachable.noWhenBranchMatched is called, and 0 is returned only if that call comes
        // back.
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public ChatCallbackAction liftResult(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatCallbackAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatCallbackAction liftResultFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatCallbackAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerResult(@NonNull ChatCallbackAction value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerResultToBuffer(@NonNull ChatCallbackAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatCallbackAction read(@NonNull ByteBuffer buf) {
        switch (buf.getInt()) {
            case 1:
                // Tag 1 is the only one followed by data, so the url string is read right after
                // the tag.
                return new ChatCallbackAction.UrlCallback(FfiConverterString.INSTANCE.read(buf));
            case 2:
                // The data-free cases return the shared INSTANCE objects, so a decoded Dismissed,
                // Accepted or Rejected is the same object each time.
                return ChatCallbackAction.Dismissed.INSTANCE;
            case 3:
                return ChatCallbackAction.Accepted.INSTANCE;
            case 4:
                return ChatCallbackAction.Rejected.INSTANCE;
            default:
                // Any tag other than 1 to 4, including 0 or a negative number, goes to
                // ExceptionHelper3.fail; the null below is returned only if that call returns.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatCallbackAction) value);
    }

    public void writeResult(@NonNull ChatCallbackAction value, @NonNull ByteBuffer buf) {
        if (value instanceof ChatCallbackAction.UrlCallback) {
            // The tag goes first so that read can choose the case before consuming the url.
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((ChatCallbackAction.UrlCallback) value).url, buf);
        } else if (value instanceof ChatCallbackAction.Dismissed) {
            buf.putInt(2);
        } else if (value instanceof ChatCallbackAction.Accepted) {
            buf.putInt(3);
        } else {
            if (!(value instanceof ChatCallbackAction.Rejected)) {
                // Same guard as in resultAllocationSize: a type outside the four cases writes
                // nothing, not even a tag.
                Unreachable.noWhenBranchMatched();
                return;
            }
            buf.putInt(4);
        }
    }

    public WebsiteAuthorizationResultConverter(int marker) {}

    static {
        WebsiteAuthorizationResultConverter instance = new WebsiteAuthorizationResultConverter(0);
        INSTANCE = instance;
    }
}
