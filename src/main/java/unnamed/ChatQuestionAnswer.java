/*
 * Mutable answer to a question: a title, the keys of the chosen options and free custom text. It
 * is in Kotlin data class form, with getters, setters, componentN, copy and value-based equals,
 * hashCode and toString. The option list is stored as the same reference the caller passed, so
 * changes the caller makes through it show in this answer.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

/**
 * 问题发送的答案
 **/
public final class ChatQuestionAnswer {

    /**
     * EMPTY holds a Companion instance, not a ChatQuestionAnswer.
     */
    @NonNull
    public static final ChatQuestionAnswer.Companion EMPTY = new ChatQuestionAnswer.Companion();

    // 问题题头
    @NonNull
    public String questionTitle;

    // 带key的选项集合
    @NonNull
    public List<String> selectedOptionKeys;

    // 自定义文本
    @NonNull
    public String customText;

    public ChatQuestionAnswer(
            @NonNull String questionTitle,
            @NonNull List<String> selectedOptionKeys,
            @NonNull String customText
    ) {
        this.questionTitle = questionTitle;
        this.selectedOptionKeys = selectedOptionKeys;
        this.customText = customText;
    }

    /**
     * Mask bits choose which fields come from the original: 1 the title, 2 the option keys, 4 the
     * custom text. Mask 6 with a new title changes only the title.
     */
    public static ChatQuestionAnswer copy$default(ChatQuestionAnswer answer, String questionTitle,
            List<String> selectedOptionKeys, String customText, int mask, Object unused) {
        return answer.copy((mask & 1) != 0 ? answer.questionTitle : questionTitle,
                (mask & 2) != 0 ? answer.selectedOptionKeys : selectedOptionKeys,
                (mask & 4) != 0 ? answer.customText : customText);
    }

    @NonNull
    public final String component1() {
        return this.questionTitle;
    }

    @NonNull
    public final List<String> component2() {
        return this.selectedOptionKeys;
    }

    @NonNull
    public final String component3() {
        return this.customText;
    }

    @NonNull
    public final ChatQuestionAnswer copy(
            @NonNull String questionTitle,
            @NonNull List<String> selectedOptionKeys,
            @NonNull String customText
    ) {
        return new ChatQuestionAnswer(questionTitle, selectedOptionKeys, customText);
    }

    @NonNull
    public final String getQuestionTitle() {
        return this.questionTitle;
    }

    /**
     * Setters change fields that equals and hashCode use, so an answer must not be changed while
     * it is stored in a hash set or used as a map key.
     */
    public final void setQuestionTitle(@NonNull String questionTitle) {
        this.questionTitle = questionTitle;
    }

    @NonNull
    public final List<String> getSelectedOptionKeys() {
        return this.selectedOptionKeys;
    }

    public final void setSelectedOptionKeys(@NonNull List<String> selectedOptionKeys) {
        this.selectedOptionKeys = selectedOptionKeys;
    }

    @NonNull
    public final String getCustomText() {
        return this.customText;
    }

    public final void setCustomText(@NonNull String customText) {
        this.customText = customText;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatQuestionAnswer)) {
            return false;
        }
        ChatQuestionAnswer answer = (ChatQuestionAnswer) other;
        if (!Equality.areEqual(questionTitle, answer.questionTitle)) {
            return false;
        }
        if (!Equality.areEqual(selectedOptionKeys, answer.selectedOptionKeys)) {
            return false;
        }
        if (!Equality.areEqual(customText, answer.customText)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the title hash with 31, mixes in the option list through HashCombiner, then adds
        // the custom text hash; changing the order of these steps changes every hash.
        int result = questionTitle.hashCode() * 31;
        int result1 = HashCombiner.combine(selectedOptionKeys, result, 31);
        return customText.hashCode() + result1;
    }

    @Override
    @NonNull
    public String toString() {
        // The builder, the custom text and the closing parenthesis are handed to
        // StringToStringTail.finish to produce the final string.
        return StringToStringTail.finish(new StringBuilder("ChatQuestionAnswer(questionTitle=").append(questionTitle)
                .append(", selectedOptionKeys=").append(selectedOptionKeys).append(", customText="), customText, ')');
    }

    public static final class Companion {
        public Companion() {
        }

    }
}
