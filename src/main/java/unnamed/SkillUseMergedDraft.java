/*
 * Mutable pair of draft text and caret offset with value equality over both fields, plus
 * component1, component2 and copy accessors.
 */
package unnamed;

import java.util.Objects;

/**
 * 合并草稿的文本与光标位置；{@code caretUtf16Offset} 为 UTF-16 索引。
 */
public final class SkillUseMergedDraft {
    public static final Companion Companion = new Companion();
    public String text;
    public int caretUtf16Offset;

    /**
     * Neither value is checked: text may be null and the offset is not compared with the text
     * length.
     */
    public SkillUseMergedDraft(String text, int caretUtf16Offset) {
        this.text = text;
        this.caretUtf16Offset = caretUtf16Offset;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getCaretUtf16Offset() {
        return this.caretUtf16Offset;
    }

    public final void setCaretUtf16Offset(int caretUtf16Offset) {
        this.caretUtf16Offset = caretUtf16Offset;
    }

    public final String component1() {
        return this.text;
    }

    public final int component2() {
        return this.caretUtf16Offset;
    }

    /**
     * Builds a new draft from the arguments alone; no value is taken from this instance.
     */
    public final SkillUseMergedDraft copy(String text, int caretUtf16Offset) {
        return new SkillUseMergedDraft(text, caretUtf16Offset);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkillUseMergedDraft)) {
            return false;
        }
        SkillUseMergedDraft draft = (SkillUseMergedDraft) other;
        if (!Objects.equals(this.text, draft.text)) {
            return false;
        }
        return this.caretUtf16Offset == draft.caretUtf16Offset;
    }

    @Override
    public int hashCode() {
        // A null text hashes as 0, so null text with caret 5 gives 5. The hash changes after
        // either setter runs, so a draft used as a hash set element or map key should not be
        // mutated.
        return Objects.hashCode(this.text) * 31 + Integer.hashCode(this.caretUtf16Offset);
    }

    @Override
    public String toString() {
        return "SkillUseMergedDraft(text=" + this.text + ", caretUtf16Offset=" + this.caretUtf16Offset + ')';
    }


    public static final class Companion {
        public Companion() {
        }
    }
}
