/*
 * Defines MessagePart as a base type with two value variants: Inline, holding an occurrence id
 * string, and Text, holding a text string. Each variant bases equals, hashCode and toString on its
 * one field, and copy builds a new instance instead of changing the old one. The companion objects
 * and the base constructors carry no behaviour.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class MessagePart {

    @NonNull
    public static final MessagePartCompanion Companion = new MessagePartCompanion(0);

    /**
     * Subclasses call the int form; all three constructors do nothing.
     */
    public MessagePart() {
    }

    public MessagePart(DefaultConstructorMarker constructorMarker) {
    }

    public MessagePart(int i) {
    }

    public static final class MessagePartCompanion {
        public MessagePartCompanion() {
        }

        public MessagePartCompanion(DefaultConstructorMarker constructorMarker) {
        }

        public MessagePartCompanion(int i) {
        }
    }

    public static final class Inline extends MessagePart {

        @NonNull
        public static final InlineCompanion Companion = new InlineCompanion(0);

        @NonNull
        public final String occurrenceId;

        public Inline(@NonNull String occurrenceId) {
            super(0);
            this.occurrenceId = occurrenceId;
        }

        // Bit 0 of the mask keeps the current value
        public static Inline copy$default(Inline inline, String str, int i, Object obj) {
            // Example: mask 1 returns a copy with the same occurrenceId and ignores str; mask 0
            // copies with str.
            return inline.copy((i & 1) != 0 ? inline.occurrenceId : str);
        }

        @NonNull
        public final String component1() {
            return this.occurrenceId;
        }

        @NonNull
        public final Inline copy(@NonNull String occurrenceId) {
            return new Inline(occurrenceId);
        }

        @NonNull
        public final String getOccurrenceId() {
            return this.occurrenceId;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity check first, so an instance equals itself without a field comparison.
            if (this == other) {
                return true;
            }
            // Only another Inline can be equal; a Text with the same string is not, even though
            // both variants hash to that string's hashCode.
            if (!(other instanceof Inline)) {
                return false;
            }
            return Equality.areEqual(this.occurrenceId, ((Inline) other).occurrenceId);
        }

        @Override
        public int hashCode() {
            // Agrees with equals: equal ids give equal hashes.
            return this.occurrenceId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendAndBuild(new StringBuilder("Inline(occurrenceId="), this.occurrenceId, ')');
        }

        public static final class InlineCompanion {
            public InlineCompanion() {
            }

            public InlineCompanion(DefaultConstructorMarker constructorMarker) {
            }

            public InlineCompanion(int i) {
            }
        }
    }

    public static final class Text extends MessagePart {

        @NonNull
        public static final TextCompanion Companion = new TextCompanion(0);

        @NonNull
        public final String text;

        /**
         * Stores the string as given; equals, hashCode and toString all read this one field.
         */
        public Text(@NonNull String str) {
            super(0);
            this.text = str;
        }

        // Bit 0 of the mask keeps the current value
        public static Text copy$default(Text text, String str, int i, Object obj) {
            // Example: mask 1 keeps this.text; mask 0 puts str in the copy.
            return text.copy((i & 1) != 0 ? text.text : str);
        }

        @NonNull
        public final String component1() {
            return this.text;
        }

        @NonNull
        public final Text copy(@NonNull String str) {
            return new Text(str);
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Compares texts through Equality.areEqual; any other type, Inline included, is
            // unequal.
            if (obj instanceof Text) {
                return Equality.areEqual(this.text, ((Text) obj).text);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Equal texts give equal hashes, which hash-based collections rely on.
            return this.text.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendAndBuild(new StringBuilder("Text(text="), this.text, ')');
        }

        public static final class TextCompanion {
            public TextCompanion() {
            }

            public TextCompanion(DefaultConstructorMarker constructorMarker) {
            }

            public TextCompanion(int i) {
            }
        }
    }
}
