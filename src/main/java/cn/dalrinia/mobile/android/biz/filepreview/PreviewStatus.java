package cn.dalrinia.mobile.android.biz.filepreview;

import unnamed.NonNull3;

public abstract class PreviewStatus {
    public PreviewStatus() {
    }

    public static final class Notice extends PreviewStatus {
        @NonNull3
        public final String text;

        public Notice(@NonNull3 String text) {
            super();
            // Throws NullPointerException on null, which enforces the non-null annotation at run
            // time.
            text.getClass();
            this.text = text;
        }

        @NonNull3
        public final String getText() {
            return this.text;
        }
    }

    public static final class Idle extends PreviewStatus {
        @NonNull3
        public static final Idle IDLE = new Idle();

        public Idle() {
            super();
        }
    }
}
