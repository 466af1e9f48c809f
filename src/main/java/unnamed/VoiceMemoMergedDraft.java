/*
 * Mutable holder for draft text and a caret position counted in UTF-16 code units, with Kotlin
 * data-class style copying, component accessors, equality, hashing and toString over both fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceMemoMergedDraft {
    @NonNull
    public static final Companion Companion = new Companion();
    @NonNull
    public String text;
    /**
     * Counted in UTF-16 code units, the same units as String indices; nothing here checks it
     * against the text length.
     */
    public int caretUtf16Offset;

    public static final class Companion {
        public Companion() {
        }
    }

    public VoiceMemoMergedDraft(@NonNull String str, int i) {
        this.text = str;
        this.caretUtf16Offset = i;
    }

    /**
     * Bit 1 of the mask keeps the current text and bit 2 keeps the current caret, e.g. mask 2 with
     * str "x" gives text "x" and the old caret; mask 0 uses both arguments.
     */
    public static VoiceMemoMergedDraft copy$default(VoiceMemoMergedDraft voiceMemoDraft, String str, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            str = voiceMemoDraft.text;
        }
        if ((i2 & 2) != 0) {
            i = voiceMemoDraft.caretUtf16Offset;
        }
        return voiceMemoDraft.copy(str, i);
    }

    @NonNull
    public final String component1() {
        return this.text;
    }

    public final int component2() {
        return this.caretUtf16Offset;
    }

    @NonNull
    public final VoiceMemoMergedDraft copy(@NonNull String str, int i) {
        return new VoiceMemoMergedDraft(str, i);
    }

    public final int getCaretUtf16Offset() {
        return this.caretUtf16Offset;
    }

    @NonNull
    public final String getText() {
        return this.text;
    }

    public final void setCaretUtf16Offset(int i) {
        this.caretUtf16Offset = i;
    }

    public final void setText(@NonNull String str) {
        this.text = str;
    }

    @Override
    public int hashCode() {
        // E.g. text "a" (hash 97) with caret 5 gives 97 * 31 + 5 = 3012; because both fields are
        // mutable, changing either changes the hash, so an instance must not be changed while it
        // is a key in a hash-based collection.
        return (this.text.hashCode() * 31) + Integer.hashCode(this.caretUtf16Offset);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceMemoMergedDraft)) {
            return false;
        }
        VoiceMemoMergedDraft voiceMemoDraft = (VoiceMemoMergedDraft) obj;
        // Equal only when the text content matches and the caret offsets are the same.
        return Intrinsics.areEqual(this.text, voiceMemoDraft.text) && this.caretUtf16Offset == voiceMemoDraft.caretUtf16Offset;
    }

    @Override
    @NonNull
    public String toString() {
        // The text is appended as is, with no quotes or escaping.
        StringBuilder builder = new StringBuilder("VoiceMemoMergedDraft(text=").append(this.text).append(", caretUtf16Offset=");
        return StringBuilderHelper.appendAndClose(this.caretUtf16Offset, builder, ')');
    }
}
