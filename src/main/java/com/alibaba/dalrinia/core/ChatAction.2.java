package com.alibaba.dalrinia.core;

import unnamed.Nullable2;
import unnamed.NonNull3;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The action variants. Dismiss, Cancel and Confirm carry no data and are reached through their
 * INSTANCE fields. InAppBrowser and SystemHandler carry a URL.
 */
public abstract class ChatAction {
    @NonNull3
    public static final Companion Companion = new Companion(0);

    public ChatAction(int i) {}

    public ChatAction(DefaultConstructorMarker marker) {}

    /**
     * equals is not overridden and comes from Object, so only the same instance compares equal.
     * INSTANCE is the shared instance. The same holds for Cancel and Confirm.
     */
    public static final class Dismiss extends ChatAction {
        @NonNull3
        public static final Dismiss INSTANCE = new Dismiss(0);

        public Dismiss(int i) {
            super(0);
        }

        public Dismiss() {
            super(0);
        }
    }

    public static final class Cancel extends ChatAction {
        @NonNull3
        public static final Cancel INSTANCE = new Cancel(0);

        public Cancel(int i) {
            super(0);
        }

        public Cancel() {
            super(0);
        }
    }

    public static final class Confirm extends ChatAction {
        @NonNull3
        public static final Confirm INSTANCE = new Confirm(0);

        public Confirm(int i) {
            super(0);
        }

        public Confirm() {
            super(0);
        }
    }

    public static final class Companion {
        public Companion(int i) {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion() {}
    }

    /**
     * Keeps the full url and a separate displayHost string. Both are required non-null, and both
     * take part in equals and hashCode.
     */
    public static final class InAppBrowser extends ChatAction {
        @NonNull3
        public static final Companion Companion = new Companion(0);
        @NonNull3
        public final String url;
        @NonNull3
        public final String displayHost;

        public InAppBrowser(@NonNull3 String url, @NonNull3 String displayHost) {
            super(0);
            url.getClass();
            displayHost.getClass();
            this.url = url;
            this.displayHost = displayHost;
        }

        /**
         * Bit 1 keeps url and bit 2 keeps displayHost. The trailing Object is never read. For
         * example, i=2 replaces only the url with s.
         */
        public static InAppBrowser copyWithDefaults(InAppBrowser inAppBrowser, String s, String s1, int i, Object o) {
            return inAppBrowser.copy((i & 1) != 0 ? inAppBrowser.url : s, (i & 2) != 0 ? inAppBrowser.displayHost : s1);
        }

        @NonNull3
        public final String component1() {
            return url;
        }

        @NonNull3
        public final String component2() {
            return displayHost;
        }

        @NonNull3
        public final InAppBrowser copy(@NonNull3 String s, @NonNull3 String s1) {
            s.getClass();
            s1.getClass();
            return new InAppBrowser(s, s1);
        }

        @NonNull3
        public final String getDisplayHost() {
            return displayHost;
        }

        @Override
        public boolean equals(@Nullable2 Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof InAppBrowser)) {
                return false;
            }
            InAppBrowser other = (InAppBrowser) o;
            if (!Intrinsics.areEqual(url, other.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(displayHost, other.displayHost)) {
                return false;
            }
            return true;
        }

        @NonNull3
        public final String getUrl() {
            return url;
        }

        @Override
        public int hashCode() {
            // hash = 31 * url.hashCode() + displayHost.hashCode(), so swapping the two strings
            // generally changes the hash.
            int hash = url.hashCode() * 31;
            return displayHost.hashCode() + hash;
        }

        @Override
        @NonNull3
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("InAppBrowser(url=").append(url).append(", displayHost="), displayHost, ')');
        }

        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }

    /**
     * Carries only the URL. Equality and hash depend on it alone.
     */
    public static final class SystemHandler extends ChatAction {
        @NonNull3
        public static final Companion Companion = new Companion(0);
        @NonNull3
        public final String url;

        public SystemHandler(@NonNull3 String url) {
            super(0);
            url.getClass();
            this.url = url;
        }

        public static SystemHandler copyWithDefaults(SystemHandler systemHandler, String s, int i, Object o) {
            return systemHandler.copy((i & 1) != 0 ? systemHandler.url : s);
        }

        @NonNull3
        public final String component1() {
            return url;
        }

        @NonNull3
        public final SystemHandler copy(@NonNull3 String s) {
            s.getClass();
            return new SystemHandler(s);
        }

        @NonNull3
        public final String getUrl() {
            return url;
        }

        @Override
        public boolean equals(@Nullable2 Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SystemHandler)) {
                return false;
            }
            SystemHandler other = (SystemHandler) o;
            if (!Intrinsics.areEqual(url, other.url)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }

        @Override
        @NonNull3
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("SystemHandler(url="), url, ')');
        }

        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }

    public ChatAction() {
    }
}
