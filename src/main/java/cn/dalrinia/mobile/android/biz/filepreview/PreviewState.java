package cn.dalrinia.mobile.android.biz.filepreview;

import unnamed.NonNull3;

public abstract class PreviewState {
    public PreviewState() {
    }

    public static final class Message extends PreviewState {
        @NonNull3
        public final String text;

        public Message(@NonNull3 String text) {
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

    public static final class Empty extends PreviewState {
        /**
         * Shared instance for the no-content state.
         */
        @NonNull3
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super();
        }
    }
}
