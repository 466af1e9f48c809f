/*
 * Models a displayable value as a closed set of immutable variants: a UiText title, an ordered
 * list of nested values, a raw string, an int resource id with an optional nested value, and an
 * epoch-millisecond timestamp. Joined and Localized can hold other DisplayValue instances, so
 * values form trees. Each variant compares and hashes by its field values. Each variant offers
 * copy, plus a static copy$default whose bit mask chooses which fields keep their current value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * All three constructors do nothing; every variant below chains to the int overload with 0, and
 * that value is ignored.
 */
public abstract class DisplayValue {

    public DisplayValue() {
    }

    public DisplayValue(DefaultConstructorMarker marker) {
    }

    public DisplayValue(int unused) {
    }

    /**
     * Wraps one UiText; title must be non-null, because hashCode calls title.hashCode() directly
     * and would throw NullPointerException.
     */
    public static final class ToolTitle extends DisplayValue {
        @NonNull
        public final UiText title;

        public ToolTitle(@NonNull UiText title) {
            super(0);
            this.title = title;
        }

        /**
         * Mask bit 0 set keeps this instance's title and ignores uiText: mask 1 returns a copy
         * with the same title, mask 0 uses uiText. The trailing Object is ignored.
         */
        public static ToolTitle copy$default(ToolTitle toolTitle, UiText uiText, int mask, Object unused) {
            return toolTitle.copy((mask & 1) != 0 ? toolTitle.title : uiText);
        }

        @NonNull
        public final UiText getTitle() {
            return title;
        }

        @NonNull
        public final ToolTitle copy(@NonNull UiText uiText) {
            return new ToolTitle(uiText);
        }

        /**
         * Returns the same field as getTitle.
         */
        @NonNull
        public final UiText readTitle() {
            return title;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false without a separate null
            // check.
            if (!(other instanceof ToolTitle)) {
                return false;
            }
            ToolTitle toolTitle = (ToolTitle) other;
            if (!Objects.equals(title, toolTitle.title)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return title.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "ToolTitle(title=" + title + ")";
        }
    }

    /**
     * Equality and hash come from List.equals and List.hashCode, so two Joined values are equal
     * only with equal elements in the same order.
     */
    public static final class Joined extends DisplayValue {
        @NonNull
        public final List<DisplayValue> values;

        @SuppressWarnings("unchecked")
        public Joined(@NonNull List<? extends DisplayValue> values) {
            super(0);
            // Stores the caller's list reference itself, not a copy, so later changes to that list
            // change this value's equals and hashCode.
            this.values = (List<DisplayValue>) values;
        }

        @SuppressWarnings("unchecked")
        public static Joined copy$default(Joined joined, List list, int mask, Object unused) {
            return joined.copy((mask & 1) != 0 ? joined.values : list);
        }

        @NonNull
        public final List<DisplayValue> getValues() {
            return values;
        }

        @NonNull
        public final Joined copy(@NonNull List<? extends DisplayValue> list) {
            return new Joined(list);
        }

        @NonNull
        public final List<DisplayValue> readValues() {
            return values;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Joined)) {
                return false;
            }
            Joined joined = (Joined) other;
            if (!Objects.equals(values, joined.values)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return values.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Joined(values=" + values + ")";
        }
    }

    /**
     * Holds a plain string; text must be non-null because hashCode dereferences it.
     */
    public static final class Literal extends DisplayValue {
        @NonNull
        public final String text;

        public Literal(@NonNull String text) {
            super(0);
            this.text = text;
        }

        public static Literal copy$default(Literal literal, String str, int mask, Object unused) {
            return literal.copy((mask & 1) != 0 ? literal.text : str);
        }

        @NonNull
        public final String getText() {
            return text;
        }

        @NonNull
        public final Literal copy(@NonNull String str) {
            return new Literal(str);
        }

        @NonNull
        public final String readText() {
            return text;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Literal)) {
                return false;
            }
            Literal literal = (Literal) other;
            if (!Objects.equals(text, literal.text)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The label reads value= although the field is text, so log output shows
            // Literal(value=...).
            return "Literal(value=" + text + ")";
        }
    }

    /**
     * Pairs an int resource id with an optional nested DisplayValue; a null value takes part in
     * equals and hashCode.
     */
    public static final class Localized extends DisplayValue {
        public final int resource;

        @Nullable
        public final DisplayValue value;

        /**
         * Default-argument constructor: mask bit 1 (value 2) set drops the displayValue argument
         * and stores null, e.g. mask 2 gives Localized(resource, null). Bit 0 is not checked here,
         * so resource always comes from the argument.
         */
        public Localized(int resource, DisplayValue displayValue, int mask, DefaultConstructorMarker marker) {
            this(resource, (mask & 2) != 0 ? null : displayValue);
        }

        public Localized(int resource, @Nullable DisplayValue value) {
            super(0);
            this.resource = resource;
            this.value = value;
        }

        public static Localized copy$default(Localized localized, int resource, DisplayValue displayValue, int mask, Object unused) {
            // Bit 0 (1) keeps the old resource and bit 1 (2) keeps the old value; mask 3 yields an
            // equal copy, mask 0 uses both arguments. This builds the object directly instead of
            // going through copy.
            int newResource = (mask & 1) != 0 ? localized.resource : resource;
            DisplayValue newValue = (mask & 2) != 0 ? localized.value : displayValue;
            return new Localized(newResource, newValue);
        }

        public final int getResource() {
            return resource;
        }

        @Nullable
        public final DisplayValue getValue() {
            return value;
        }

        @NonNull
        public final Localized copy(int resource, @Nullable DisplayValue displayValue) {
            return new Localized(resource, displayValue);
        }

        public final int readResource() {
            return resource;
        }

        @Nullable
        public final DisplayValue readValue() {
            return value;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Localized)) {
                return false;
            }
            Localized localized = (Localized) other;
            if (resource != localized.resource) {
                return false;
            }
            if (!Objects.equals(value, localized.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash is 31 times resource plus the value's hash, with null counting as 0; resource 5
            // with a null value gives 155.
            int result = Integer.hashCode(resource) * 31;
            DisplayValue displayValue = value;
            return result + (displayValue == null ? 0 : displayValue.hashCode());
        }

        @Override
        @NonNull
        public String toString() {
            return "Localized(resource=" + resource + ", value=" + value + ")";
        }
    }

    /**
     * Wraps an epoch-millisecond timestamp with no range check, so zero or negative values are
     * stored as given.
     */
    public static final class DateTime extends DisplayValue {
        public final long epochMillis;

        public DateTime(long epochMillis) {
            super(0);
            this.epochMillis = epochMillis;
        }

        /**
         * Mask bit 0 overwrites the millis argument with the current timestamp before the copy is
         * built.
         */
        public static DateTime copy$default(DateTime dateTime, long millis, int mask, Object unused) {
            if ((mask & 1) != 0) {
                millis = dateTime.epochMillis;
            }
            return new DateTime(millis);
        }

        public final long getEpochMillis() {
            return epochMillis;
        }

        @NonNull
        public final DateTime copy(long millis) {
            return new DateTime(millis);
        }

        public final long readEpochMillis() {
            return epochMillis;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DateTime)) {
                return false;
            }
            DateTime dateTime = (DateTime) other;
            return epochMillis == dateTime.epochMillis;
        }

        @Override
        public int hashCode() {
            // Long.hashCode XORs the high 32 bits into the low 32; for 1000 the high bits are
            // zero, so the result is 1000.
            return Long.hashCode(epochMillis);
        }

        @Override
        @NonNull
        public String toString() {
            return "DateTime(epochMillis=" + epochMillis + ")";
        }
    }
}
