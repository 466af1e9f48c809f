/*
 * Models UI text as one of two cases. Public carries a literal string, and Localized carries a
 * string resource id plus format arguments. Both cases use all their fields in equals, hashCode
 * and toString. Their copy$default helpers take a bit mask that chooses which fields come from the
 * source. UiText2's constructors do nothing, and each case calls super(0).
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.StringRes;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UiText2 {

    public UiText2() {
    }

    public UiText2(DefaultConstructorMarker marker) {
    }

    public UiText2(int i) {
    }

    /**
     * Holds a plain string; its hash code and equality are those of that string.
     */
    public static final class Public extends UiText2 {
        @NonNull
        public final String text;

        public Public(@NonNull String text) {
            super(0);
            this.text = text;
        }

        /**
         * Bit 1 of mask takes text from the source; when it is clear, the text argument is used.
         * The last parameter is ignored.
         */
        public static Public copy$default(Public source, String text, int mask, Object unused) {
            if ((mask & 1) != 0) {
                text = source.text;
            }

            return source.copy(text);
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        @NonNull
        public final Public copy(@NonNull String text) {
            return new Public(text);
        }

        @NonNull
        public String toString() {
            return "Public(text=" + this.text + ')';
        }

        public int hashCode() {
            return this.text.hashCode();
        }

        /**
         * Equal only to another Public with equal text per EqualityUtils.areEqual, so a Localized
         * never equals it.
         */
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Public)) {
                return false;
            } else {
                Public that = (Public)other;
                return EqualityUtils.areEqual(this.text, that.text);
            }
        }

        /**
         * Returns the same String reference as getText.
         */
        @NonNull
        public final String getTextCopy() {
            return this.text;
        }
    }

    public static final class Localized extends UiText2 {
        public final int resourceId;
        @NonNull
        public final List<Object> arguments;

        public Localized(@StringRes int resourceId, @NonNull List<? extends Object> arguments) {
            super(0);
            this.resourceId = resourceId;
            // Stores the caller's list itself; the unchecked cast changes only its static type.
            this.arguments = (List)arguments;
        }

        public final int getResourceId() {
            return this.resourceId;
        }

        @NonNull
        public final List<Object> getArguments() {
            return this.arguments;
        }

        @NonNull
        public final Localized copy(@StringRes int resourceId, @NonNull List<? extends Object> arguments) {
            return new Localized(resourceId, arguments);
        }

        /**
         * Bit 1 of mask keeps the source's resourceId and bit 2 its arguments. For example, mask 2
         * with resourceId 7 gives id 7 with the source's arguments.
         */
        public static Localized copy$default(Localized source, int resourceId, List arguments, int mask, Object unused) {
            if ((mask & 1) != 0) {
                resourceId = source.resourceId;
            }

            if ((mask & 2) != 0) {
                arguments = source.arguments;
            }

            return source.copy(resourceId, arguments);
        }

        @NonNull
        public String toString() {
            return "Localized(resourceId=" + this.resourceId + ", arguments=" + this.arguments + ')';
        }

        /**
         * Integer.hashCode of an int is the int itself, and an empty list hashes to 1, so id 3
         * with no arguments gives 3*31 + 1 = 94. Overflow wraps.
         */
        public int hashCode() {
            int result = Integer.hashCode(this.resourceId);
            result = result * 31 + this.arguments.hashCode();
            return result;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Localized)) {
                return false;
            } else {
                Localized that = (Localized)other;
                if (this.resourceId != that.resourceId) {
                    return false;
                } else {
                    return EqualityUtils.areEqual(this.arguments, that.arguments);
                }
            }
        }

        /**
         * Bit 2 of mask replaces arguments with Kotlin's EmptyList, so omitting the arguments
         * gives none. The id is always taken as passed.
         */
        public Localized(int resourceId, List arguments, int mask, DefaultConstructorMarker marker) {
            this(resourceId, (mask & 2) != 0 ? EmptyList.INSTANCE : arguments);
        }

        /**
         * getResourceIdCopy and getArgumentList return the same values as getResourceId and
         * getArguments.
         */
        public final int getResourceIdCopy() {
            return this.resourceId;
        }

        @NonNull
        public final List<Object> getArgumentList() {
            return this.arguments;
        }
    }
}
