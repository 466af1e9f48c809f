/*
 * Text tagged with one of four kinds: Plain, Emphasis, Danger or Warning. The abstract base stores
 * the text. Each final nested subclass keeps its own reference to the same string and adds
 * value-style equality, hashing, copying and a toString that names its kind.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class RichText {

    /**
     * Set once by the constructor; each subclass passes in the same string it stores, so both
     * fields hold the same reference.
     */
    public final @NonNull String text;

    public RichText(String text) {
        super();
        this.text = text;
    }

    /**
     * The marker argument is ignored; this only delegates to the one-argument constructor.
     */
    public RichText(String text, DefaultConstructorMarker marker) {
        this(text);
    }

    /**
     * Every subclass overrides this to return its own field, which holds the same value.
     */
    public @NonNull String getText() {
        return this.text;
    }

    public static final class Plain extends RichText {
        /**
         * Holds the same string as the base text and is the field used by equals, hashCode and
         * copy.
         */
        public final @NonNull String text4;

        public Plain(@NonNull String text4) {
            super(text4);
            this.text4 = text4;
        }

        /**
         * Returns the same value as getText.
         */
        public final @NonNull String getText2() {
            return text4;
        }

        public final @NonNull Plain copy(@NonNull String text4) {
            return new Plain(text4);
        }

        // Keeps this instance's text when bit 0 of the mask is set.
        public static Plain copy$default(Plain plain, String string, int mask, Object object) {
            if ((mask & 1) != 0) {
                string = plain.text4;
            }
            return plain.copy(string);
        }

        @Override
        public @NonNull String toString() {
            // The "Plain(text=" prefix names the kind, so instances of different kinds with equal
            // text print differently.
            return ClosingAppender.appendAndClose(new StringBuilder("Plain(text="), this.text4, ')');
        }

        @Override
        public int hashCode() {
            // Uses only the string's hash, so a Plain and an Emphasis with the same text share a
            // hash code; equals still keeps them apart.
            return this.text4.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object any) {
            if (this == any) {
                return true;
            }
            // Only another Plain can be equal; an Emphasis, Danger or Warning with identical text
            // returns false here.
            if (!(any instanceof Plain other)) {
                return false;
            }
            return Intrinsics.areEqual(this.text4, other.text4);
        }

        @Override
        public @NonNull String getText() {
            return this.text4;
        }
    }

    public static final class Emphasis extends RichText {
        /**
         * Holds the same string as the base text and is the field used by equals, hashCode and
         * copy.
         */
        public final @NonNull String text3;

        public Emphasis(@NonNull String text3) {
            super(text3);
            this.text3 = text3;
        }

        public final @NonNull String getText2() {
            return text3;
        }

        public final @NonNull Emphasis copy(@NonNull String text3) {
            return new Emphasis(text3);
        }

        // Keeps this instance's text when bit 0 of the mask is set.
        public static Emphasis copy$default(Emphasis emphasis, String string, int mask, Object object) {
            if ((mask & 1) != 0) {
                string = emphasis.text3;
            }
            return emphasis.copy(string);
        }

        @Override
        public @NonNull String toString() {
            // The prefix names the kind, and the text and the closing ')' are handed to
            // ClosingAppender.
            return ClosingAppender.appendAndClose(new StringBuilder("Emphasis(text="), this.text3, ')');
        }

        @Override
        public int hashCode() {
            return this.text3.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object any) {
            if (this == any) {
                return true;
            }
            // Equality holds within this kind only; a Plain("x") is not equal to an Emphasis("x").
            if (!(any instanceof Emphasis other)) {
                return false;
            }
            return Intrinsics.areEqual(this.text3, other.text3);
        }

        @Override
        public @NonNull String getText() {
            return this.text3;
        }
    }

    public static final class Danger extends RichText {
        /**
         * Holds the same string as the base text and is the field used by equals, hashCode and
         * copy.
         */
        public final @NonNull String text2;

        public Danger(@NonNull String text2) {
            super(text2);
            this.text2 = text2;
        }

        public final @NonNull String getText2() {
            return text2;
        }

        public final @NonNull Danger copy(@NonNull String text2) {
            return new Danger(text2);
        }

        // Keeps this instance's text when bit 0 of the mask is set.
        public static Danger copy$default(Danger danger, String string, int mask, Object object) {
            if ((mask & 1) != 0) {
                string = danger.text2;
            }
            return danger.copy(string);
        }

        @Override
        public @NonNull String toString() {
            return ClosingAppender.appendAndClose(new StringBuilder("Danger(text="), this.text2, ')');
        }

        @Override
        public int hashCode() {
            // Same-text instances of other kinds collide on this hash but stay unequal.
            return this.text2.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object any) {
            if (this == any) {
                return true;
            }
            // Only another Danger with equal text is equal.
            if (!(any instanceof Danger other)) {
                return false;
            }
            return Intrinsics.areEqual(this.text2, other.text2);
        }

        @Override
        public @NonNull String getText() {
            return this.text2;
        }
    }

    public static final class Warning extends RichText {
        /**
         * Holds the same string as the base text and is the field used by equals, hashCode and
         * copy.
         */
        public final @NonNull String text5;

        public Warning(@NonNull String text5) {
            super(text5);
            this.text5 = text5;
        }

        public final @NonNull String getText2() {
            return text5;
        }

        public final @NonNull Warning copy(@NonNull String text5) {
            return new Warning(text5);
        }

        // Keeps this instance's text when bit 0 of the mask is set.
        public static Warning copy$default(Warning warning, String string, int mask, Object object) {
            if ((mask & 1) != 0) {
                string = warning.text5;
            }
            return warning.copy(string);
        }

        @Override
        public @NonNull String toString() {
            // Same layout as the other kinds, with "Warning" as the prefix.
            return ClosingAppender.appendAndClose(new StringBuilder("Warning(text="), this.text5, ')');
        }

        @Override
        public int hashCode() {
            return this.text5.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object any) {
            if (this == any) {
                return true;
            }
            // Only another Warning with equal text is equal.
            if (!(any instanceof Warning other)) {
                return false;
            }
            return Intrinsics.areEqual(this.text5, other.text5);
        }

        @Override
        public @NonNull String getText() {
            return this.text5;
        }
    }
}
