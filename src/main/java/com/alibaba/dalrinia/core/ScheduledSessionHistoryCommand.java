/*
 * Defines a closed set of commands as immutable values. Four carry no data and exist as shared
 * INSTANCE objects; they do not override equals, so they compare by identity. The other five each
 * hold two final fields and follow the data-class shape: accessors, a copy that builds a new
 * object, a static copy whose bitmask keeps existing fields, equals over both fields, and a
 * hashCode equal to 31 times the first field's hash plus the second's. Every subclass constructor
 * chains to the int overload of the base constructor.
 */
package com.alibaba.dalrinia.core;

import unnamed.LongAppender;
import unnamed.StringAppender;
import unnamed.ToStringHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class ScheduledSessionHistoryCommand {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ScheduledSessionHistoryCommand() {
    }

    public ScheduledSessionHistoryCommand(DefaultConstructorMarker unused) {
    }

    /**
     * Each subclass calls this overload with super(0); the argument is not read.
     */
    public ScheduledSessionHistoryCommand(int ignored) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker unused) {
        }

        public Companion(int ignored) {
        }
    }

    /**
     * Because equals is not overridden, a freshly constructed Close is not equal to INSTANCE;
     * compare against INSTANCE.
     */
    public static final class Close extends ScheduledSessionHistoryCommand {
        @NonNull
        public static final Close INSTANCE = new Close(0);

        public Close() {
            super(0);
        }

        public Close(int ignored2) {
            super(0);
        }
    }

    /**
     * Same identity rule as Close: use INSTANCE for comparisons.
     */
    public static final class Dismiss extends ScheduledSessionHistoryCommand {
        @NonNull
        public static final Dismiss INSTANCE = new Dismiss(0);

        public Dismiss() {
            super(0);
        }

        public Dismiss(int ignored2) {
            super(0);
        }
    }

    public static final class OpenPanel extends ScheduledSessionHistoryCommand {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String timeZone;

        /**
         * Stores timeZone without a null check; only copy checks it first.
         */
        public OpenPanel(@NonNull String timeZone, boolean foreground) {
            super(0);
            this.timeZone = timeZone;
            this.foreground = foreground;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker unused) {
            }

            public Companion(int ignored) {
            }
        }
        public final boolean foreground;

        /**
         * Backs default arguments: bit 1 of mask keeps the current timeZone and bit 2 keeps the
         * current foreground, and the passed value is then ignored. Example: mask 1 with
         * foreground true gives the old zone with foreground true; mask 3 reproduces the original
         * values.
         */
        public static /* synthetic */ OpenPanel copy(OpenPanel openPanel, String str, boolean foreground, int mask, Object obj) {
            return openPanel.copy((mask & 1) != 0 ? openPanel.timeZone : str, (mask & 2) != 0 ? openPanel.foreground : foreground);
        }

        @NonNull
        public final String getTimeZone() {
            return timeZone;
        }

        public final boolean isForeground() {
            return foreground;
        }

        @NonNull
        public final String component1() {
            return timeZone;
        }

        public final boolean component2() {
            return foreground;
        }

        @NonNull
        public final OpenPanel copy(@NonNull String timeZone, boolean foreground) {
            // getClass throws NullPointerException when timeZone is null, so copy rejects null
            // before constructing.
            timeZone.getClass();
            return new OpenPanel(timeZone, foreground);
        }

        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }

            if (!(object instanceof OpenPanel)) {
                return false;
            }

            OpenPanel openPanel = (OpenPanel) object;
            // Intrinsics.areEqual compares the zones with equals and allows for null, so two equal
            // strings match even when they are different objects.
            if (!Intrinsics.areEqual(this.timeZone, openPanel.timeZone)) {
                return false;
            }

            if (this.foreground != openPanel.foreground) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            // Example: a timeZone with hash h and foreground true gives h*31 + 1231; with
            // foreground false it gives h*31 + 1237.
            return Boolean.hashCode(this.foreground) + (this.timeZone.hashCode() * 31);
        }

        @NonNull
        public String toString() {
            // Builds "OpenPanel(timeZone=", the zone and ", foreground=", then passes the flag and
            // ')' to ToStringHelper to finish the text.
            StringBuilder sb = new StringBuilder("OpenPanel(timeZone=");
            sb.append(this.timeZone);
            sb.append(", foreground=");
            return ToStringHelper.appendBooleanAndChar(sb, this.foreground, ')');
        }
    }

    /**
     * Payload-free like Close, so equality is identity with INSTANCE.
     */
    public static final class Refresh extends ScheduledSessionHistoryCommand {
        @NonNull
        public static final Refresh INSTANCE = new Refresh(0);

        public Refresh() {
            super(0);
        }

        public Refresh(int ignored2) {
            super(0);
        }
    }

    /**
     * Payload-free like Close, so equality is identity with INSTANCE.
     */
    public static final class Reload extends ScheduledSessionHistoryCommand {
        @NonNull
        public static final Reload INSTANCE = new Reload(0);

        public Reload() {
            super(0);
        }

        public Reload(int ignored2) {
            super(0);
        }
    }

    /**
     * Holds a long requestToken and an automatic flag; two commands are equal only when both
     * values match.
     */
    public static final class RequestNextPage extends ScheduledSessionHistoryCommand {
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final boolean automatic;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker unused) {
            }

            public Companion(int ignored) {
            }
        }
        public final long requestToken;

        public RequestNextPage(long requestToken, boolean automatic) {
            super(0);
            this.requestToken = requestToken;
            this.automatic = automatic;
        }

        /**
         * The marker argument is ignored; the call forwards to the two-argument constructor.
         */
        public RequestNextPage(long requestToken, boolean automatic, DefaultConstructorMarker unused) {
            this(requestToken, automatic);
        }

        public final long getRequestToken() {
            return requestToken;
        }

        public final long component1() {
            return requestToken;
        }

        public final boolean getAutomatic() {
            return automatic;
        }

        /**
         * Bit 1 of mask keeps the current requestToken and bit 2 keeps the current automatic flag.
         * Example: copy(r, 9, false, 2, null) gives token 9 with r's existing flag.
         */
        public static /* synthetic */ RequestNextPage copy(RequestNextPage requestNextPage, long requestToken, boolean automatic, int mask, Object obj) {
            long newRequestToken = (mask & 1) != 0 ? requestNextPage.requestToken : requestToken;
            boolean newAutomatic = (mask & 2) != 0 ? requestNextPage.automatic : automatic;
            return new RequestNextPage(newRequestToken, newAutomatic);
        }

        public final boolean isAutomatic() {
            return automatic;
        }

        @NonNull
        public final RequestNextPage copy(long requestToken, boolean automatic) {
            return new RequestNextPage(requestToken, automatic);
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof RequestNextPage)) {
                return false;
            }

            RequestNextPage requestNextPage = (RequestNextPage) obj;
            if (this.requestToken != requestNextPage.requestToken) {
                return false;
            }

            if (this.automatic != requestNextPage.automatic) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            // Example: token 5 with automatic true gives Long.hashCode(5)*31 + 1231 = 155 + 1231 =
            // 1386.
            return Boolean.hashCode(this.automatic) + (Long.hashCode(this.requestToken) * 31);
        }

        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("RequestNextPage(requestToken=");
            // LongAppender adds the token and the next label to sb; ToStringHelper then adds the
            // flag and ')'.
            LongAppender.appendLongAndString(this.requestToken, 10, sb, ", automatic=");
            return ToStringHelper.appendBooleanAndChar(sb, this.automatic, ')');
        }
    }

    /**
     * Pairs a long listGeneration with a sessionId string; equals requires both to match.
     */
    public static final class Select extends ScheduledSessionHistoryCommand {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String sessionId;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker unused) {
            }

            public Companion(int ignored) {
            }
        }
        public final long listGeneration;

        public final long getListGeneration() {
            return listGeneration;
        }

        @NonNull
        public final String getSessionId() {
            return sessionId;
        }

        /**
         * Parameters come in the order listGeneration, then string. Bit 1 of mask keeps the
         * current listGeneration and bit 2 keeps the current sessionId.
         */
        public static /* synthetic */ Select copy(Select select, long listGeneration, String str, int mask, Object obj) {
            return select.copy((mask & 1) != 0 ? select.listGeneration : listGeneration, (mask & 2) != 0 ? select.sessionId : str);
        }

        public final long component1() {
            return listGeneration;
        }

        @NonNull
        public final String component2() {
            return sessionId;
        }

        @NonNull
        public final Select copy(long listGeneration, @NonNull String sessionId) {
            // getClass throws NullPointerException for a null sessionId before a new Select is
            // built.
            sessionId.getClass();
            return new Select(listGeneration, sessionId);
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof Select)) {
                return false;
            }

            Select select = (Select) obj;
            if (this.listGeneration != select.listGeneration) {
                return false;
            }

            if (!Intrinsics.areEqual(this.sessionId, select.sessionId)) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            // Example: listGeneration 2 with a sessionId whose hash is h gives 2*31 + h = 62 + h.
            return this.sessionId.hashCode() + (Long.hashCode(this.listGeneration) * 31);
        }

        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("Select(listGeneration=");
            LongAppender.appendLongAndString(this.listGeneration, 10, sb, ", sessionId=");
            return StringAppender.appendStringAndChar(sb, this.sessionId, ')');
        }

        /**
         * Stores both values as given; only copy checks sessionId for null.
         */
        public Select(long listGeneration, String str) {
            super(0);
            this.listGeneration = listGeneration;
            this.sessionId = str;
        }

        /**
         * The DefaultConstructorMarker argument is ignored.
         */
        public Select(long listGeneration, String str, DefaultConstructorMarker unused) {
            this(listGeneration, str);
        }
    }

    /**
     * Holds a long listGeneration and an enabled flag, with equality over both.
     */
    public static final class SetTaskEnabled extends ScheduledSessionHistoryCommand {
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final boolean enabled;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker unused) {
            }

            public Companion(int ignored) {
            }
        }
        public final long listGeneration;

        public SetTaskEnabled(long listGeneration, boolean enabled) {
            super(0);
            this.listGeneration = listGeneration;
            this.enabled = enabled;
        }

        public SetTaskEnabled(long listGeneration, boolean enabled, DefaultConstructorMarker unused) {
            this(listGeneration, enabled);
        }

        public final long getListGeneration() {
            return listGeneration;
        }

        public final long component1() {
            return listGeneration;
        }

        public final boolean getEnabled() {
            return enabled;
        }

        /**
         * Bit 1 of mask keeps the current listGeneration and bit 2 keeps the current enabled flag;
         * mask 0 takes both passed values.
         */
        public static /* synthetic */ SetTaskEnabled copy(SetTaskEnabled setTaskEnabled, long listGeneration, boolean enabled, int mask, Object obj) {
            long newListGeneration = (mask & 1) != 0 ? setTaskEnabled.listGeneration : listGeneration;
            boolean newEnabled = (mask & 2) != 0 ? setTaskEnabled.enabled : enabled;
            return new SetTaskEnabled(newListGeneration, newEnabled);
        }

        public final boolean isEnabled() {
            return enabled;
        }

        @NonNull
        public final SetTaskEnabled copy(long listGeneration, boolean enabled) {
            return new SetTaskEnabled(listGeneration, enabled);
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof SetTaskEnabled)) {
                return false;
            }

            SetTaskEnabled setTaskEnabled = (SetTaskEnabled) obj;
            if (this.listGeneration != setTaskEnabled.listGeneration) {
                return false;
            }

            if (this.enabled != setTaskEnabled.enabled) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            // Example: listGeneration 1 with enabled false gives 1*31 + 1237 = 1268.
            return Boolean.hashCode(this.enabled) + (Long.hashCode(this.listGeneration) * 31);
        }

        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("SetTaskEnabled(listGeneration=");
            LongAppender.appendLongAndString(this.listGeneration, 10, sb, ", enabled=");
            return ToStringHelper.appendBooleanAndChar(sb, this.enabled, ')');
        }
    }

    /**
     * Holds two flags, visible and foreground; the constructor at the end of the class sets both.
     */
    public static final class SetVisibility extends ScheduledSessionHistoryCommand {
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final boolean foreground;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker unused) {
            }

            public Companion(int ignored) {
            }
        }
        public final boolean visible;

        /**
         * Bit 1 of mask keeps the current visible flag and bit 2 keeps the current foreground
         * flag. Example: copy(v, false, true, 1, null) keeps v's visible flag and sets foreground
         * true.
         */
        public static /* synthetic */ SetVisibility copy(SetVisibility setVisibility, boolean visible, boolean foreground, int mask, Object obj) {
            boolean newVisible = (mask & 1) != 0 ? setVisibility.visible : visible;
            boolean newForeground = (mask & 2) != 0 ? setVisibility.foreground : foreground;
            return new SetVisibility(newVisible, newForeground);
        }

        public final boolean isVisible() {
            return visible;
        }

        public final boolean isForeground() {
            return foreground;
        }

        public final boolean component1() {
            return visible;
        }

        public final boolean component2() {
            return foreground;
        }

        @NonNull
        public final SetVisibility copy(boolean visible, boolean foreground) {
            return new SetVisibility(visible, foreground);
        }

        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }

            if (!(object instanceof SetVisibility)) {
                return false;
            }

            SetVisibility setVisibility = (SetVisibility) object;
            if (this.visible != setVisibility.visible) {
                return false;
            }

            if (this.foreground != setVisibility.foreground) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            // Example: visible true with foreground false gives 1231*31 + 1237 = 39398, while the
            // reverse pair gives 1237*31 + 1231 = 39578, so swapped flags hash differently.
            return Boolean.hashCode(this.foreground) + (Boolean.hashCode(this.visible) * 31);
        }

        @NonNull
        public String toString() {
            // visible goes through StringBuilder.append directly; only the last flag and ')' go
            // through ToStringHelper.
            StringBuilder sb = new StringBuilder("SetVisibility(visible=");
            sb.append(this.visible);
            sb.append(", foreground=");
            return ToStringHelper.appendBooleanAndChar(sb, this.foreground, ')');
        }

        public SetVisibility(boolean visible, boolean foreground) {
            super(0);
            this.visible = visible;
            this.foreground = foreground;
        }
    }
}
