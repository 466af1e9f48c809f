package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.NonNull3;
import unnamed.Nullable2;
import unnamed.ObjectEquality;
import unnamed.StringAppender;

/**
 * Closed set of callback outcomes. Dismissed, Accepted and Rejected are singletons without equals,
 * so compare them through INSTANCE. UrlCallback carries a url.
 */
public abstract class ChatCallbackAction {
    @NonNull3
    public static final Companion COMPANION = new Companion(0);

    public ChatCallbackAction() {
    }

    public ChatCallbackAction(DefaultConstructorMarker marker) {
    }

    public ChatCallbackAction(int i) {
    }

    public static final class Dismissed extends ChatCallbackAction {
        @NonNull3
        public static final Dismissed INSTANCE = new Dismissed(0);

        public Dismissed() {
            super(0);
        }

        public Dismissed(int i) {
            super(0);
        }
    }

    public static final class Accepted extends ChatCallbackAction {
        @NonNull3
        public static final Accepted INSTANCE = new Accepted(0);

        public Accepted() {
            super(0);
        }

        public Accepted(int i) {
            super(0);
        }
    }

    public static final class Rejected extends ChatCallbackAction {
        @NonNull3
        public static final Rejected INSTANCE = new Rejected(0);

        public Rejected() {
            super(0);
        }

        public Rejected(int i) {
            super(0);
        }
    }

    public static final class UrlCallback extends ChatCallbackAction {
        @NonNull3
        public static final Companion COMPANION = new Companion(0);
        @NonNull3
        public final String url;

        public UrlCallback(@NonNull3 String str) {
            super(0);
            this.url = str;
        }

        /**
         * Bit 1 of i keeps the original url. With i equal to 0, the given str is used.
         */
        public static /* synthetic */ UrlCallback copy$default(UrlCallback urlCallback, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = urlCallback.url;
            }
            return urlCallback.copy(str);
        }

        @NonNull3
        public final String component1() {
            return this.url;
        }

        @NonNull3
        public final UrlCallback copy(@NonNull3 String str) {
            return new UrlCallback(str);
        }

        @NonNull3
        public final String getUrl() {
            return this.url;
        }

        @Override
        public boolean equals(@Nullable2 Object obj) {
            if (this == obj) {
                return true;
            }
            // Equal only to another UrlCallback whose url matches. Any other subclass is never
            // equal.
            return (obj instanceof UrlCallback) && ObjectEquality.areEqual(this.url, ((UrlCallback) obj).url);
        }

        @Override
        public int hashCode() {
            return this.url.hashCode();
        }

        @Override
        @NonNull3
        public String toString() {
            // The printed label is "Callback", not the class name. Log or test matching relies on
            // this exact text.
            return StringAppender.appendAndBuild(new StringBuilder("Callback(url="), this.url, ')');
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
