/*
 * Models the kinds of chat setting as six final subclasses of one abstract base. Instruction, Name
 * and TimeZone2 hold a string value, Model holds a mode string, TimeRule holds a Schedule, and
 * IntervalMinutesText holds a string plus a finished flag. Each subclass null-checks its fields in
 * the constructor and keeps them in final fields. Each offers getters, componentN accessors, a
 * copy method and a static copyWithDefaults that selects fields by bitmask. Its equals, hashCode
 * and toString are built from the same fields. The base class and every Companion hold no state.
 */
package com.alibaba.dalrinia.core;

import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.StringAppender;
import unnamed.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Carries no fields or behaviour of its own; callers tell items apart by checking which subclass
 * they have.
 */
public abstract class ChatSettingItem {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatSettingItem(int i) {}

    public ChatSettingItem(DefaultConstructorMarker marker) {}

    public static final class Companion {
        public Companion(int i) {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion() {}
    }

    /**
     * Setting that carries one instruction string; two instances are equal exactly when their
     * strings are equal.
     */
    public static final class Instruction extends ChatSettingItem {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String value;

        /**
         * value.getClass() throws NullPointerException for a null string before the field is set,
         * so a built instance never holds null.
         */
        public Instruction(@NonNull String value) {
            super(0);
            value.getClass();
            this.value = value;
        }

        /**
         * Bit 1 of i decides the field: when it is set, the existing value is kept and s is
         * ignored; when it is clear, s is used. Example: copyWithDefaults(item, "x", 1, null)
         * copies item's own value, while a mask of 0 gives a copy holding "x".
         */
        public static Instruction copyWithDefaults(Instruction instruction, String s, int i, Object o) {
            return instruction.copy((i & 1) != 0 ? instruction.value : s);
        }

        @NonNull
        public final String component1() {
            return value;
        }

        /**
         * Returns a new instance rather than changing this one; like the constructor, it rejects a
         * null string.
         */
        @NonNull
        public final Instruction copy(@NonNull String s) {
            s.getClass();
            return new Instruction(s);
        }

        @NonNull
        public final String getValue() {
            return value;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Instruction)) {
                return false;
            }
            Instruction other = (Instruction) o;
            // Only the value field decides equality, compared through Intrinsics.areEqual. hashCode uses the
            // same field, so the two stay consistent.
            if (!Intrinsics.areEqual(value, other.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Produces text of the form Instruction(value=...) followed by a closing parenthesis.
            return StringAppender.appendStringAndChar(new StringBuilder("Instruction(value="), value, ')');
        }

        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }

    /**
     * Setting that holds interval text together with a finished flag; both fields take part in
     * equals and hashCode.
     */
    public static final class IntervalMinutesText extends ChatSettingItem {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String value;
        public final boolean finished;

        public IntervalMinutesText(@NonNull String value, boolean finished) {
            super(0);
            value.getClass();
            this.value = value;
            this.finished = finished;
        }

        /**
         * Each field has its own mask bit: bit 1 keeps the current value and bit 2 keeps the
         * current finished flag. Example: a mask of 2 takes s but keeps finished, and a mask of 3
         * ignores both s and z.
         */
        public static IntervalMinutesText copyWithDefaults(IntervalMinutesText intervalMinutesText, String s, boolean z, int i, Object o) {
            return intervalMinutesText.copy((i & 1) != 0 ? intervalMinutesText.value : s, (i & 2) != 0 ? intervalMinutesText.finished : z);
        }

        @NonNull
        public final String component1() {
            return value;
        }

        public final boolean component2() {
            return finished;
        }

        @NonNull
        public final IntervalMinutesText copy(@NonNull String s, boolean z) {
            s.getClass();
            return new IntervalMinutesText(s, z);
        }

        public final boolean isFinished() {
            return finished;
        }

        /**
         * Two items are equal only when both the text and the flag match, so the same text with a
         * different finished state compares unequal.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IntervalMinutesText)) {
                return false;
            }
            IntervalMinutesText other = (IntervalMinutesText) o;
            if (!Intrinsics.areEqual(value, other.value)) {
                return false;
            }
            return finished == other.finished;
        }

        @NonNull
        public final String getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            // Combines the fields as value.hashCode() * 31 + Boolean.hashCode(finished). Example:
            // for value "a" (hash 97) and finished true, this gives 97 * 31 + 1231 = 4238.
            int hash = value.hashCode() * 31;
            return Boolean.hashCode(finished) + hash;
        }

        @Override
        @NonNull
        public String toString() {
            // Prints both fields, for example IntervalMinutesText(value=..., finished=true).
            return ToStringHelper.appendBooleanAndChar(new StringBuilder("IntervalMinutesText(value=").append(value).append(", finished="), finished, ')');
        }

        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }

    /**
     * Setting that holds a mode string; it is compared, hashed and printed by that string alone.
     */
    public static final class Model extends ChatSettingItem {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String mode;

        public Model(@NonNull String mode) {
            super(0);
            mode.getClass();
            this.mode = mode;
        }

        /**
         * The same single-bit rule as the other copyWithDefaults methods: bit 1 of i keeps the
         * existing mode, otherwise s is used.
         */
        public static Model copyWithDefaults(Model model, String s, int i, Object o) {
            return model.copy((i & 1) != 0 ? model.mode : s);
        }

        @NonNull
        public final String component1() {
            return mode;
        }

        @NonNull
        public final Model copy(@NonNull String s) {
            s.getClass();
            return new Model(s);
        }

        @NonNull
        public final String getMode() {
            return mode;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Model)) {
                return false;
            }
            Model other = (Model) o;
            if (!Intrinsics.areEqual(mode, other.mode)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return mode.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Model(mode="), mode, ')');
        }

        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }

    /**
     * Setting that holds a name string; it has the same structure as Instruction, with a different
     * type and toString label.
     */
    public static final class Name extends ChatSettingItem {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String value;

        public Name(@NonNull String value) {
            super(0);
            value.getClass();
            this.value = value;
        }

        /**
         * When bit 1 of i is set, the current value is kept and s is ignored.
         */
        public static Name copyWithDefaults(Name name, String s, int i, Object o) {
            return name.copy((i & 1) != 0 ? name.value : s);
        }

        @NonNull
        public final String component1() {
            return value;
        }

        @NonNull
        public final Name copy(@NonNull String s) {
            s.getClass();
            return new Name(s);
        }

        @NonNull
        public final String getValue() {
            return value;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Name)) {
                return false;
            }
            Name other = (Name) o;
            if (!Intrinsics.areEqual(value, other.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Name(value="), value, ')');
        }

        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }

    /**
     * Setting that wraps a Schedule rather than a string, so its equality and hash follow
     * Schedule's own equals and hashCode.
     */
    public static final class TimeRule extends ChatSettingItem {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final Schedule rule;

        /**
         * The getClass() call rejects a null schedule before the field is assigned.
         */
        public TimeRule(@NonNull Schedule rule) {
            super(0);
            rule.getClass();
            this.rule = rule;
        }

        public static TimeRule copyWithDefaults(TimeRule timeRule, Schedule schedule, int i, Object o) {
            return timeRule.copy((i & 1) != 0 ? timeRule.rule : schedule);
        }

        @NonNull
        public final Schedule component1() {
            return rule;
        }

        @NonNull
        public final TimeRule copy(@NonNull Schedule schedule) {
            schedule.getClass();
            return new TimeRule(schedule);
        }

        @NonNull
        public final Schedule getRule() {
            return rule;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TimeRule)) {
                return false;
            }
            TimeRule other = (TimeRule) o;
            // Intrinsics.areEqual compares the two schedules, so the result follows whatever
            // equality Schedule defines.
            if (!Intrinsics.areEqual(rule, other.rule)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return rule.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Uses string concatenation, so the rule part of the text comes from Schedule's
            // toString.
            return "TimeRule(rule=" + rule + ")";
        }

        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }

    /**
     * Setting that holds a time-zone string; it is compared and hashed by that string.
     */
    public static final class TimeZone2 extends ChatSettingItem {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String value;

        public TimeZone2(@NonNull String value) {
            super(0);
            value.getClass();
            this.value = value;
        }

        public static TimeZone2 copyWithDefaults(TimeZone2 timeZone2, String s, int i, Object o) {
            return timeZone2.copy((i & 1) != 0 ? timeZone2.value : s);
        }

        @NonNull
        public final String component1() {
            return value;
        }

        @NonNull
        public final TimeZone2 copy(@NonNull String s) {
            s.getClass();
            return new TimeZone2(s);
        }

        @NonNull
        public final String getValue() {
            return value;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TimeZone2)) {
                return false;
            }
            TimeZone2 other = (TimeZone2) o;
            if (!Intrinsics.areEqual(value, other.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The printed label is TimeZone(value=...), which differs from the class name
            // TimeZone2; code that parses this text will see the shorter label.
            return StringAppender.appendStringAndChar(new StringBuilder("TimeZone(value="), value, ')');
        }

        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }

    /**
     * No-argument constructor for the base; like the other two base constructors, it sets nothing.
     */
    public ChatSettingItem() {
    }
}
