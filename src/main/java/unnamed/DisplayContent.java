/*
 * Models displayable content as one of two immutable value holders: a list of label strings or a
 * single text string. Each subclass compares, hashes and prints by its one field. copy builds a
 * new instance from a given value, and copy$default either takes that value or reuses the old one.
 * Subclasses call the base's int constructor, which, like the other two, does nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DisplayContent {

    public static final class Labels extends DisplayContent {

        @NonNull
        public final List<String> labels;

        /**
         * Bit 0 of the mask picks the original's list over the argument. For example,
         * copy$default(l, null, 1, null) gives a new Labels holding l.labels, while mask 0 uses
         * the passed list. The last parameter is never read.
         */
        public static Labels copy$default(Labels original, List list, int i, Object obj) {
            if ((i & 1) != 0) {
                list = original.labels;
            }
            return original.copy(list);
        }

        @NonNull
        public final List<String> component1() {
            return this.labels;
        }

        @NonNull
        public final Labels copy(@NonNull List<String> list) {
            return new Labels(list);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Labels)) {
                return false;
            }
            return EqualityChecks.areEqual(this.labels, ((Labels) other).labels);
        }

        @NonNull
        public final List<String> getLabels() {
            return this.labels;
        }

        @Override
        public int hashCode() {
            // Hashes only the list, the same single field that equals compares.
            return this.labels.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Labels(labels=" + this.labels + ')';
        }

        public Labels(@NonNull List<String> list) {
            super(0);
            this.labels = list;
        }
    }

    public static final class Text2 extends DisplayContent {

        @NonNull
        public final String text;

        /**
         * Same mask rule as Labels: with bit 0 set the result keeps text2.text, and with it clear
         * it takes str.
         */
        public static Text2 copy$default(Text2 text2, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = text2.text;
            }
            return text2.copy(str);
        }

        @NonNull
        public final String component1() {
            return this.text;
        }

        @NonNull
        public final Text2 copy(@NonNull String text) {
            return new Text2(text);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Text2)) {
                return false;
            }
            return EqualityChecks.areEqual(this.text, ((Text2) other).text);
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        @Override
        public int hashCode() {
            return this.text.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Prints under the name Text, not the class name Text2.
            return "Text(text=" + this.text + ')';
        }

        public Text2(@NonNull String str) {
            super(0);
            this.text = str;
        }
    }

    public DisplayContent() {
    }

    public DisplayContent(DefaultConstructorMarker marker) {
    }

    public DisplayContent(int i) {
    }
}
