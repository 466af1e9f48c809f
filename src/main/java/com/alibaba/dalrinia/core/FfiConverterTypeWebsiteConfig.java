/*
 * Converts an AccountUser to and from RustBuffer bytes. Each field goes to its own converter in a
 * fixed sequence, and the two boolean flags are written last as single bytes. allocationSizeOf
 * adds the field converters' sizes plus 2 for those flag bytes, so its result equals the byte
 * count writeValue produces. The Object-typed overrides cast to AccountUser and forward to the
 * typed methods. The lift and lower variants pass this converter to the FfiConverter default
 * routines.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadFlag;
import android.annotation.NonNull;
import unnamed.AccountUser;

/**
 * Encodes AccountUser (the signed-in account's user record of AccountContext) as userId, then
 * displayName, username, email and avatarUrl as optional strings, then the optional language,
 * then isActive and isBlocked as one byte each. read, writeValue and allocationSizeOf must all follow this
 * order.
 */
public final class FfiConverterTypeWebsiteConfig implements FfiConverterRustBuffer {
    /**
     * Shared instance. The class has no other field, so one instance serves every caller.
     */
    @NonNull
    public static final FfiConverterTypeWebsiteConfig INSTANCE = new FfiConverterTypeWebsiteConfig(0);

    public FfiConverterTypeWebsiteConfig() {}

    @Override
    public AccountUser lift(RustBuffer.ByValue value) {
        return (AccountUser) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AccountUser) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((AccountUser) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOf((AccountUser) o);
    }

    @Override
    public Object liftObject(Object o) {
        return (AccountUser) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public AccountUser liftFromRustBuffer(RustBuffer.ByValue value) {
        return (AccountUser) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull AccountUser config) {
        StringConverter optionalConverter = StringConverter.INSTANCE;
        // Mirrors writeValue: userId is sized with FfiConverterString, the next four fields with
        // StringConverter, and language with OptionalAppLanguageConverter. Example: if those six
        // sizes add to 40, the total is 42.
        return FfiConverterString.INSTANCE.allocationSize(config.userId)
                + optionalConverter.allocationSize(config.displayName)
                + optionalConverter.allocationSize(config.username)
                + optionalConverter.allocationSize(config.email)
                + optionalConverter.allocationSize(config.avatarUrl)
                + OptionalAppLanguageConverter.INSTANCE.allocationSize(config.language)
                + 2L;
    }

    @NonNull
    public AccountUser liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AccountUser liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AccountUser config) {
        return lowerToRustBuffer(config);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull AccountUser config) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, config);
    }

    @Override
    @NonNull
    public AccountUser read(@NonNull ByteBuffer buffer) {
        StringConverter optionalConverter;
        BooleanConverter booleanConverter;
        // Arguments are evaluated left to right, so each read consumes its field in writeValue's
        // order.
        return new AccountUser(FfiConverterString.INSTANCE.read(buffer), (optionalConverter = StringConverter.INSTANCE).read(buffer), optionalConverter.read(buffer), optionalConverter.read(buffer),
                optionalConverter.read(buffer), OptionalAppLanguageConverter.INSTANCE.read(buffer), FfiReadBoolean.read(booleanConverter = BooleanConverter.INSTANCE, buffer), FfiReadFlag.read(buffer, booleanConverter));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((AccountUser) o);
    }

    public void writeValue(@NonNull AccountUser config, @NonNull ByteBuffer buffer) {
        // userId goes through FfiConverterString, while the following four fields use
        // StringConverter. read decodes userId with FfiConverterString in the same way.
        FfiConverterString.INSTANCE.write(config.userId, buffer);
        StringConverter optionalConverter = StringConverter.INSTANCE;
        optionalConverter.write(config.displayName, buffer);
        optionalConverter.write(config.username, buffer);
        optionalConverter.write(config.email, buffer);
        optionalConverter.write(config.avatarUrl, buffer);
        // language comes after the four strings and before the flags, which matches the argument
        // order of read.
        OptionalAppLanguageConverter.INSTANCE.write(config.language, buffer);
        // Booleans are written as a single byte each.
        buffer.put((byte) (config.isActive ? 1 : 0));
        // Writing isActive before isBlocked sets the order in which the last two arguments of
        // read's constructor call consume these bytes.
        buffer.put((byte) (config.isBlocked ? 1 : 0));
    }

    /**
     * Builds INSTANCE. The int argument is ignored.
     */
    public FfiConverterTypeWebsiteConfig(int i) {}
}
