/*
 * Represents the outcomes a chat callback can report as a closed family of subclasses under one
 * abstract base. Dismissed, Accepted and Rejected have no fields and are shared through their
 * INSTANCE singletons. UrlCallback carries a URL string and compares by value. Callers tell the
 * outcomes apart by checking the concrete subclass.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectEquality;
import unnamed.StringAppender;

public abstract class ChatCallbackAction {
    @NonNull
    public static final Companion COMPANION = new Companion(0);

    /**
     * All three base constructors do nothing. The int and marker arguments are ignored, and
     * subclasses pass 0 only to select the int overload.
     */
    public ChatCallbackAction() {
    }

    public ChatCallbackAction(DefaultConstructorMarker marker) {
    }

    public ChatCallbackAction(int i) {
    }

    /**
     * Dismissed does not override equals, so two Dismissed objects built through the public
     * constructor are not equal. Compare with instanceof or reuse INSTANCE; the same holds for
     * Accepted and Rejected.
     */
    public static final class Dismissed extends ChatCallbackAction {
        @NonNull
        public static final Dismissed INSTANCE = new Dismissed(0);

        public Dismissed() {
            super(0);
        }

        public Dismissed(int i) {
            super(0);
        }
    }

    public static final class Accepted extends ChatCallbackAction {
        @NonNull
        public static final Accepted INSTANCE = new Accepted(0);

        public Accepted() {
            super(0);
        }

        public Accepted(int i) {
            super(0);
        }
    }

    public static final class Rejected extends ChatCallbackAction {
        @NonNull
        public static final Rejected INSTANCE = new Rejected(0);

        public Rejected() {
            super(0);
        }

        public Rejected(int i) {
            super(0);
        }
    }

    public static final class UrlCallback extends ChatCallbackAction {
        @NonNull
        public static final Companion COMPANION = new Companion(0);
        @NonNull
        public final String url;

        public UrlCallback(@NonNull String str) {
            super(0);
            this.url = str;
        }

        /**
         * Bit 0 of i decides whether str is replaced by this object's url. For example, i = 1
         * copies the existing url, while i = 0 uses str as passed.
         */
        public static /* synthetic */ UrlCallback copy$default(UrlCallback urlCallback, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = urlCallback.url;
            }
            return urlCallback.copy(str);
        }

        @NonNull
        public final String component1() {
            return this.url;
        }

        @NonNull
        public final UrlCallback copy(@NonNull String str) {
            return new UrlCallback(str);
        }

        @NonNull
        public final String getUrl() {
            return this.url;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Two values are equal only when both are UrlCallback and ObjectEquality.areEqual
            // accepts their urls. hashCode below therefore uses nothing but url, which keeps equal
            // objects hashing alike.
            return (obj instanceof UrlCallback) && ObjectEquality.areEqual(this.url, ((UrlCallback) obj).url);
        }

        @Override
        public int hashCode() {
            return this.url.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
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
