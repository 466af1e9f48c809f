/*
 * Describes what a preview area shows: either a Message with non-null text or the content-free
 * Empty variant. Both variants are nested subclasses of this abstract base.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.annotation.NonNull;

public abstract class PreviewState {
    public PreviewState() {
    }

    public static final class Message extends PreviewState {
        @NonNull
        public final String text;

        public Message(@NonNull String text) {
            super();
            // getClass() rejects null text with NullPointerException, so text is never null once
            // the object exists.
            text.getClass();
            this.text = text;
        }

        @NonNull
        public final String getText() {
            return this.text;
        }
    }

    public static final class Empty extends PreviewState {
        @NonNull
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super();
        }
    }
}
