/*
 * A status that is either a Notice carrying non-null text or the data-free Idle variant. It has
 * the same shape as PreviewState but is a separate type.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.annotation.NonNull;

public abstract class PreviewStatus {
    public PreviewStatus() {
    }

    public static final class Notice extends PreviewStatus {
        @NonNull
        public final String text;

        public Notice(@NonNull String text) {
            super();
            // getClass() throws NullPointerException on null text, so getText never returns null.
            text.getClass();
            this.text = text;
        }

        @NonNull
        public final String getText() {
            return this.text;
        }
    }

    public static final class Idle extends PreviewStatus {
        @NonNull
        public static final Idle IDLE = new Idle();

        public Idle() {
            super();
        }
    }
}
