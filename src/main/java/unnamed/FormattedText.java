/*
 * An immutable value pairing a text with a hasLinks flag, with value equality over both fields.
 * The component and getter methods return the same two fields, and copy builds a new instance from
 * the values it is given.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class FormattedText {
    @NonNull
    public final CharSequence text;
    public final boolean hasLinks;

    public FormattedText(@NonNull CharSequence text, boolean hasLinks) {
        // A null text throws NullPointerException at once, so text is never null after
        // construction.
        if (text == null) {
            throw null;
        }
        this.text = text;
        this.hasLinks = hasLinks;
    }

    @NonNull
    public final CharSequence component1() {
        return this.text;
    }

    public final boolean component2() {
        return this.hasLinks;
    }

    @NonNull
    public final CharSequence getText() {
        return this.text;
    }

    public final boolean getHasLinks() {
        return this.hasLinks;
    }

    @NonNull
    public final FormattedText copy(@NonNull CharSequence text, boolean hasLinks) {
        if (text == null) {
            throw null;
        }
        return new FormattedText(text, hasLinks);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder $this$toString_u24lambda_u2d1 = new StringBuilder();
        return $this$toString_u24lambda_u2d1.append("ChatMarkdownFormattedText(text=").append(this.text).append(", hasLinks=").append(this.hasLinks).append(')').toString();
    }

    /**
     * Bit 1 of mask keeps the current text and bit 2 keeps the current hasLinks. For example, mask
     * 2 with the new text "a" yields ("a", value.hasLinks).
     */
    public static FormattedText copy$default(FormattedText value, CharSequence text, boolean hasLinks, int mask, Object o) {
        if ((mask & 1) != 0) {
            text = value.text;
        }
        if ((mask & 2) != 0) {
            hasLinks = value.hasLinks;
        }
        return value.copy(text, hasLinks);
    }

    @Override
    public int hashCode() {
        // Computes 31 times the text hash plus Boolean.hashCode, which is 1231 for true and 1237
        // for false.
        return (this.text.hashCode() * 31) + Boolean.hashCode(this.hasLinks);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FormattedText)) {
            return false;
        }
        FormattedText formattedText = (FormattedText) other;
        if (!Intrinsics.areEqual(this.text, formattedText.text)) {
            return false;
        }
        return this.hasLinks == formattedText.hasLinks;
    }
}
