/*
 * Lists the recording layouts, each tied to the mode string carried in layout settings, and maps a
 * mode string back to its constant. The static cast and defaultLayout methods forward to or mirror
 * the Companion object, which does the lookup and names Speech as the default.
 */
package com.alibaba.android.mozisdk.conf.record;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityChecks;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

public enum CloudRecordLayout {
    Speech("speech"),
    FullScreen("full_screen"),
    FullScreenAndSpeaker("full_screen_and_speaker"),
    FullScreenAndFocus("full_screen_and_focus"),
    AutoGrid("auto_grid"),
    AutoFollow("auto_follow");

    @NonNull
    private final String mode;

    CloudRecordLayout(String mode) {
        this.mode = mode;
    }

    @JvmStatic
    @Nullable
    public static final CloudRecordLayout cast(@Nullable String mode) {
        return Companion.find(mode);
    }

    @JvmStatic
    @NonNull
    public static final CloudRecordLayout defaultLayout() {
        return Speech;
    }

    @NonNull
    public String getMode() {
        return mode;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The int argument is ignored; the static Companion field is built through this
         * constructor.
         */
        public Companion(int flags) {
        }

        @JvmStatic
        @Nullable
        public final CloudRecordLayout find(@Nullable String mode) {
            if (mode == null) {
                return null;
            }
            CloudRecordLayout[] layouts;
            int count = (layouts = CloudRecordLayout.values()).length;

            for (int index = 0; index < count; ++index) {
                CloudRecordLayout it = layouts[index];
                if (EqualityChecks.isEqual(it.getMode(), mode)) {
                    return it;
                }
            }

            return null;
        }

        @JvmStatic
        @NonNull
        public final CloudRecordLayout getDefault() {
            // Same constant that defaultLayout returns; CloudRecordUtils.getLayout falls back to
            // it when find yields null.
            return CloudRecordLayout.Speech;
        }
    }
}
