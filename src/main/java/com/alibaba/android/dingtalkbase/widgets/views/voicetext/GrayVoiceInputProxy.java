/*
 * Routes every ValueWriter call to one delegate picked once in the constructor: Impl when
 * BaseGrayUtil reports the voice transcribe UI option enabled, otherwise Empty. Each method passes
 * its arguments through unchanged and returns the delegate's Job, which can be null, so callers
 * must handle null. INSTANCE is the shared proxy built when the class initializes.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import android.annotation.NonNull;
import kotlinx.coroutines.Job;
import android.annotation.Nullable;
import unnamed.ValueWriter;

public final class GrayVoiceInputProxy implements ValueWriter {

    @NonNull
    public static final GrayVoiceInputProxy INSTANCE = new GrayVoiceInputProxy();

    public final ValueWriter impl;

    public GrayVoiceInputProxy() {
        // The gray flag is read only here, so a later change to it does not affect an existing
        // proxy, including INSTANCE.
        impl = BaseGrayUtil.isVoiceTranscribeUiOptEnabled() ? new Impl() : new Empty();
    }

    @Nullable
    @Override
    public Job writeBytes(int dimenStart, @Nullable byte[] bytes) {
        return impl.writeBytes(dimenStart,bytes);
    }

    @Nullable
    @Override
    public Job writeString(@Nullable String value) {
        return impl.writeString(value);
    }

    @Nullable
    @Override
    public Job writeNull() {
        return impl.writeNull();
    }

    @Nullable
    @Override
    public Job writeInt(int dimenStart) {
        return impl.writeInt(dimenStart);
    }

    @Nullable
    @Override
    public Job writeKey(@Nullable String value) {
        return impl.writeKey(value);
    }

    @Nullable
    @Override
    public Job writeEmptyObject() {
        return impl.writeEmptyObject();
    }

    @Nullable
    @Override
    public Job writeFloat(float v) {
        return impl.writeFloat(v);
    }

    @Nullable
    @Override
    public Job writeSymbol(@Nullable String value) {
        return impl.writeSymbol(value);
    }

    @Nullable
    @Override
    public Job writeEmptyArray() {
        return impl.writeEmptyArray();
    }

    @Nullable
    @Override
    public Job writeBoolean() {
        return impl.writeBoolean();
    }

    @Nullable
    @Override
    public Job writeLong(int dimenStart) {
        return impl.writeLong(dimenStart);
    }
}
