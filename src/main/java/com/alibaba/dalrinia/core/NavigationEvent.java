/*
 * Models navigation events as a closed set of subclasses of an abstract base. Idle and Loading are
 * field-less singletons. Navigation carries a url and a main-frame flag, and WebFailed carries an
 * AuthorizationWebFailure. The value types follow the data-class pattern, with copy, component
 * accessors, and equals, hashCode and toString built from their fields. copy$default uses a
 * bitmask to choose, field by field, between a new argument and the existing value. The Companion
 * classes hold no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper;

public abstract class NavigationEvent {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public NavigationEvent() {
    }

    public NavigationEvent(DefaultConstructorMarker constructorMarker) {
        this();
    }

    /**
     * Every subclass calls this through super(0); the int is ignored.
     */
    public NavigationEvent(int i) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }

    /**
     * Has no equals override, so comparisons are by identity; use INSTANCE rather than
     * constructing new objects.
     */
    public static final class Idle extends NavigationEvent {
        @NonNull
        public static final Idle INSTANCE = new Idle(0);

        public Idle() {
            super(0);
        }

        public Idle(int i) {
            super(0);
        }
    }

    /**
     * As with Idle, compare against INSTANCE, since a newly built Loading is not equal to it.
     */
    public static final class Loading extends NavigationEvent {
        @NonNull
        public static final Loading INSTANCE = new Loading(0);

        public Loading() {
            super(0);
        }

        public Loading(int i) {
            super(0);
        }
    }

    public static final class Navigation extends NavigationEvent {
        @NonNull
        public final String url;
        public final boolean isMainFrame;
        @NonNull
        public static final Companion INSTANCE = new Companion(0);

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            public Companion(int i) {
            }
        }

        public Navigation(@NonNull String url, boolean isMainFrame) {
            super(0);
            // Throws NullPointerException for a null url before anything is stored.
            url.getClass();
            this.url = url;
            this.isMainFrame = isMainFrame;
        }

        /**
         * Bit 1 of i keeps the current url and bit 2 keeps the current isMainFrame; for i = 2 the
         * result uses the given str with the original flag. The last parameter is not read.
         */
        public static Navigation copy$default(Navigation navigation, String str, boolean isMainFrame, int i, Object obj) {
            if ((i & 1) != 0) {
                str = navigation.url;
            }
            if ((i & 2) != 0) {
                isMainFrame = navigation.isMainFrame;
            }
            return navigation.copy(str, isMainFrame);
        }

        @NonNull
        public final String getUrl() {
            return this.url;
        }

        public final boolean isMainFrame() {
            return this.isMainFrame;
        }

        @NonNull
        public final Navigation copy(@NonNull String url, boolean isMainFrame) {
            url.getClass();
            return new Navigation(url, isMainFrame);
        }

        @NonNull
        public final String component1() {
            return this.url;
        }

        public final boolean component2() {
            return this.isMainFrame;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Navigation)) {
                return false;
            }
            Navigation navigation = (Navigation) other;
            // The urls are compared with Equality.areEqual and the flags directly; both must
            // match.
            if (!Equality.areEqual(this.url, navigation.url)) {
                return false;
            }
            return this.isMainFrame == navigation.isMainFrame;
        }

        @Override
        public int hashCode() {
            // Example: a url hash of 10 and isMainFrame true give 10 * 31 + 1231 = 1541, since
            // Boolean.hashCode(true) is 1231.
            return Boolean.hashCode(this.isMainFrame) + (this.url.hashCode() * 31);
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("Navigation(url=");
            sb.append(this.url);
            sb.append(", isMainFrame=");
            // ToStringHelper receives the builder, the flag and ')' to finish the text after the
            // url.
            return ToStringHelper.appendBooleanAndChar(sb, this.isMainFrame, ')');
        }
    }

    public static final class WebFailed extends NavigationEvent {
        @NonNull
        public final AuthorizationWebFailure failure;
        @NonNull
        public static final Companion INSTANCE = new Companion(0);

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            public Companion(int i) {
            }
        }

        public WebFailed(@NonNull AuthorizationWebFailure failure) {
            super(0);
            failure.getClass();
            this.failure = failure;
        }

        /**
         * Only bit 1 is checked: when it is set, the existing failure is kept.
         */
        public static WebFailed copy$default(WebFailed webFailed, AuthorizationWebFailure authorizationWebFailure, int i, Object obj) {
            if ((i & 1) != 0) {
                authorizationWebFailure = webFailed.failure;
            }
            return webFailed.copy(authorizationWebFailure);
        }

        @NonNull
        public final AuthorizationWebFailure getFailure() {
            return this.failure;
        }

        @NonNull
        public final WebFailed copy(@NonNull AuthorizationWebFailure failure) {
            failure.getClass();
            return new WebFailed(failure);
        }

        @NonNull
        public final AuthorizationWebFailure component1() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // failure is compared with ==, so two WebFailed events are equal only when they hold
            // the same failure object.
            return (other instanceof WebFailed) && this.failure == ((WebFailed) other).failure;
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal events share one failure object, so their hashes
            // match.
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "WebFailed(failure=" + this.failure + ")";
        }
    }
}
