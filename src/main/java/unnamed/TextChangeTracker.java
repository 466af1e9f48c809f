/*
 * Tracks an edit field's text across change events and turns each edit into one replacement
 * (start, replaced length, inserted text), which is handed to changeListener along with the old
 * text. recordChange keeps the range reported before an edit. onTextChanged with compose true
 * marks a composition and keeps the first valid range through mergePending; with compose false it
 * ends the composition and resolves the replacement. A recorded range is used when it fits the old
 * and new text, checked loosely after composing and strictly otherwise; if none fits, computeDiff
 * compares the texts directly.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * 跟踪文本框内容变更，计算文本实际发生变更的部分
 */
@SourceDebugExtension("SMAP\nFeedbackDescriptionInputAdapter.kt\nKotlin\n*S Kotlin\n*F\n"
        + "+ 1 FeedbackDescriptionInputAdapter.kt\n"
        + "cn/dalrinia/mobile/android/biz/settings/FeedbackDescriptionInputAdapter\n"
        + "+ 2 fake.kt\n"
        + "kotlin/jvm/internal/FakeKt\n"
        + "*L\n"
        + "1#1,135:1\n"
        + "1#2:136\n"
        + "*E\n")
public final class TextChangeTracker
        implements AutoCloseable {

    /**
     * True between an onTextChanged call with compose true and the next one with compose false, or
     * until setText; while set, recordChange also feeds mergePending.
     */
    public boolean composing;
    /**
     * Set only by close; once true, recordChange and setText do nothing and onTextChanged returns
     * null.
     */
    public boolean closed;
    /**
     * Latest range from recordChange; every onTextChanged after close is checked clears it, so it
     * never outlives one event.
     */
    @Nullable
    public BeforeChange lastChange;
    /**
     * First valid range that matched currentText during the current composition; kept until the
     * composition ends, or setText or close runs.
     */
    @Nullable
    public BeforeChange mergedChange;
    /**
     * Changed only by the constructor, setText and a non-null listener result.
     */
    @NonNull
    public String currentText;
    /**
     * Gets the old text, start, replaced length and inserted text; the text of its result becomes
     * currentText.
     */
    @NonNull
    public final kotlin.jvm.functions.Function4<String, Integer, Integer, String, UserFeedbackDescriptionEditResult
                    > changeListener;

    public TextChangeTracker(@NonNull String initText,
                             @NonNull kotlin.jvm.functions.Function4<? super String,
                                     ? super Integer, ? super Integer, ? super String, UserFeedbackDescriptionEditResult> listener) {
        this.changeListener = (kotlin.jvm.functions.Function4<String, Integer, Integer, String, UserFeedbackDescriptionEditResult>) listener;
        this.currentText = initText;
    }

    public final boolean isComposing() {
        return this.composing;
    }

    @NonNull
    public final String getCurrentText() {
        return this.currentText;
    }

    /**
     * 记录变更前的文本及变更范围
     */
    public final void recordChange(@NonNull String before,
                                   int start, int count, int after) {
        if (this.closed) {
            return;
        }
        this.lastChange = new BeforeChange(before, start, count, after);
        // Offered to mergePending at once, since the next compose event clears lastChange.
        if (this.composing) {
            this.mergePending();
        }
    }

    /**
     * 若返回非空则表示实际发生变更的处理结果
     */
    @Nullable
    public final UserFeedbackDescriptionEditResult onTextChanged(@NonNull String newText,
                                                                       boolean compose) {
        if (this.closed) {
            return null;
        }
        // A compose event only stores a range and reports nothing; the listener is called when a
        // later non-compose event arrives.
        if (compose) {
            // Runs before lastChange is cleared, so the range recorded for this very event can
            // still be kept.
            this.mergePending();
            this.composing = true;
            this.lastChange = null;
            return null;
        }
        boolean wasComposing = this.composing;
        this.composing = false;
        // Unchanged text reports nothing and drops pending ranges, including one kept during
        // composition.
        if (newText.equals(this.currentText)) {
            this.lastChange = null;
            this.mergedChange = null;
            return null;
        }
        // After composing, the change kept by mergePending is tried. Otherwise lastChange is used
        // only if its before text passes the Intrinsics.areEqual check against currentText.
        BeforeChange candidate = wasComposing
                ? this.mergedChange
                : (this.lastChange != null
                && Intrinsics.areEqual(this.lastChange.getBefore(),
                this.currentText) ? this.lastChange : null);
        this.lastChange = null;
        this.mergedChange = null;
        // The merged range is the first one from the composition, while newText is the final text,
        // so its afterCount need not match; only prefix and suffix are checked then. Otherwise
        // toReplacementChecked also requires the inserted length to match.
        Replacement replacement = wasComposing
                ? (candidate == null
                ? null : candidate.toReplacement(newText))
                : (candidate == null
                ? null : candidate.toReplacementChecked(newText));
        // Example: currentText "abc" and newText "abXc" give start 2, length 0, inserted "X".
        if (replacement == null) {
            replacement = this.computeDiff(
                    this.currentText, newText);
        }

        UserFeedbackDescriptionEditResult result = this.changeListener.invoke(
                this.currentText,
                replacement.getStartIndex(),
                replacement.getSpanLength(),
                replacement.getInsertedText()
        );
        // After a null result the next edit is still compared against the earlier text.
        if (result != null) {
            this.currentText = result.text;
        }
        return result;
    }

    // 去掉公共前缀和后缀求出差异，且不拆开代理对
    public final Replacement computeDiff(String oldText, String newText) {
        int start = 0;
        while (start < oldText.length() && start < newText.length()
                && oldText.charAt(start) == newText.charAt(start)) {
            start++;
        }
        // If the prefix ends between a high and a low surrogate, start backs off one char so the
        // pair falls in the replaced span. Example: old a,H,L1 and new a,H,L2 stop at 2, move to
        // 1, and give length 2, inserted H,L2.
        if (1 <= start && start < oldText.length()
                && Character.isHighSurrogate(oldText.charAt(start - 1))
                && Character.isLowSurrogate(oldText.charAt(start))) {
            start--;
        }
        int oldEnd = oldText.length();
        int newEnd = newText.length();
        // Stopping at start keeps prefix and suffix from overlapping. Example: old "aa" and new
        // "aaa" give start 2, length 0, inserted "a".
        while (oldEnd > start && newEnd > start
                && oldText.charAt(oldEnd - 1) == newText.charAt(newEnd - 1)) {
            oldEnd--;
            newEnd--;
        }
        // A suffix that starts on a low surrogate whose high half lies in the span moves both ends
        // forward by one, so the whole pair is replaced.
        if (1 <= oldEnd && oldEnd < oldText.length()
                && Character.isHighSurrogate(oldText.charAt(oldEnd - 1))
                && Character.isLowSurrogate(oldText.charAt(oldEnd))) {
            oldEnd++;
            newEnd++;
        }
        return new Replacement(start, oldEnd - start, newText.substring(start, newEnd));
    }

    @Override
    public void close() {
        this.closed = true;
        this.lastChange = null;
        this.mergedChange = null;
    }

    /**
     * 重置当前文本并清除待处理的变更
     */
    public final void setText(@NonNull String text) {
        if (this.closed) {
            return;
        }
        // This also ends any composition, so the next non-compose event uses lastChange rather
        // than a merged range.
        this.currentText = text;
        this.lastChange = null;
        this.mergedChange = null;
        this.composing = false;
    }

    // 组字期间保留第一个与当前文本一致且有效的变更
    public final void mergePending() {
        if (this.mergedChange != null) {
            return;
        }
        BeforeChange last = this.lastChange;
        // A range that fails the check leaves mergedChange null, so a later call in the same
        // composition can still fill it.
        this.mergedChange = (last != null
                && Intrinsics.areEqual(last.getBefore(),
                this.currentText)
                && last.isValid() ? last : null

        );
    }

    /**
     * 变更前的文本及变更范围
     */
    public static final class BeforeChange {
        /**
         * Index in before where the edit begins; count is the number of chars replaced there and
         * afterCount the number inserted.
         */
        public final int start;
        public final int count;
        public final int afterCount;
        @NonNull
        public final String before;

        public BeforeChange(@NonNull String before, int start,
                            int count, int after) {
            this.before = before;
            this.start = start;
            this.count = count;
            this.afterCount = after;
        }

        /**
         * Accepts start in 0..before.length, count in 0..length minus start, and a non-negative
         * afterCount. Example: with before "abc", start 3 and count 0 pass; start 2 and count 2
         * fail.
         */
        public final boolean isValid() {
            int beforeLength = before.length();
            if (this.start < 0 || this.start > beforeLength) {
                return false;
            }

            if (this.count < 0 || this.count > this.before.length() - this.start) {
                return false;
            }

            return this.afterCount >= 0;
        }

        @NonNull
        public final String component1() {
            return this.before;
        }

        public final int component2() {
            return this.start;
        }

        public final int component3() {
            return this.count;
        }

        public final int getAfterLength() {
            return this.afterCount;
        }

        @Nullable
        public final Replacement toReplacement(@NonNull String after) {
            if (this.start < 0 || this.count < 0
                    || this.start + this.count > this.before.length()) {
                return null;
            }
            String prefix = this.before.substring(0, this.start);
            String suffix = this.before.substring(this.start + this.count);
            if (!StringsKt.startsWith(after, prefix, false)) {
                return null;
            }
            if (!StringsKt.endsWith(after, suffix, false)) {
                return null;
            }
            // Prefix and suffix must fit in after without overlapping, or the end index of the
            // substring would fall before start.
            if (after.length() >= prefix.length() + suffix.length()) {
                return new Replacement(this.start, this.count,
                        after.substring(this.start,
                                after.length() - suffix.length()));
            }
            return null;
        }

        @Nullable
        public final Replacement toReplacementChecked(@NonNull String after) {
            if (this.start < 0 || this.count < 0
                    || this.afterCount < 0) {
                return null;
            }

            if (this.start + this.count > this.before.length()) {

                return null;
            }
            // This keeps the substring calls on after below in range.
            if (this.start + this.afterCount > after.length()) {

                return null;
            } else if (this.before.length() - this.count + this.afterCount
                    != after.length()) {

                return null;
            } else if (!this.before.substring(0, this.start).equals(
                    after.substring(0, this.start))) {

                return null;
            } else if (!this.before.substring(this.start + this.count).equals(
                    after.substring(this.start + this.afterCount))) {

                return null;
            } else {
                // 此时已前后缀匹配，只替换比较范围即可
                return new Replacement(this.start, this.count,
                        after.substring(this.start, this.start + this.afterCount));
            }
        }

        @NonNull
        public final String getBefore() {
            return this.before;
        }

        public final int getStart() {
            return this.start;
        }

        public final int getCount() {
            return this.count;
        }

        public final int getAfterCount() {
            return this.afterCount;
        }

        @NonNull
        public String toString() {
            return "BeforeChange(before=" + this.before + ", start="
                    + this.start + ", count=" + this.count
                    + ", after=" + this.afterCount + ')';
        }

        /**
         * Uses the same four fields as equals, so equal instances hash alike.
         */
        public int hashCode() {
            return (((
                    (this.before.hashCode() * 31
                            + Integer.hashCode(this.start)) * 31
                            + Integer.hashCode(this.count)) * 31
                    + Integer.hashCode(this.afterCount)
            )
            );
        }

        @NonNull
        public final BeforeChange copy(@NonNull String before, int start, int count,
                                       int after) {

            return new BeforeChange(before, start, count, after);
        }


        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof BeforeChange)) {
                return false;
            } else {
                BeforeChange other = (BeforeChange) o;
                if (!Intrinsics.areEqual(this.before, other.before)) {
                    return false;
                } else if (this.start != other.start) {
                    return false;
                } else if (this.count != other.count) {
                    return false;
                } else {
                    return this.afterCount == other.afterCount;
                }
            }
        }

        /**
         * Each set mask bit takes that value from instance instead: 1 before, 2 start, 4 count, 8
         * after. Example: mask 10 keeps start and afterCount and uses the given before and count.
         */
        public static BeforeChange copyDefaults(
                BeforeChange
                        instance,
                String before,
                int start,
                int count,
                int after,
                int mask,
                Object o) {
            if ((mask & 1) != 0) {
                before = instance.before;
            }
            if ((mask & 2) != 0) {
                start = instance.start;
            }
            if ((mask & 4) != 0) {
                count = instance.count;
            }
            if ((mask & 8) != 0) {
                after = instance.afterCount;
            }
            return instance.copy(before, start, count, after);
        }
    }

    /**
     * 文本实际更改部分，start为起始下标，length为对应字符串长度
     */
    public static final class Replacement {

        public final int start;
        /**
         * Number of old-text chars replaced, which can differ from the length of inserted; 0 means
         * a pure insertion.
         */
        public final int length;
        @NonNull
        public final String inserted;

        public Replacement(int start,
                           int length,
                           @NonNull String inserted
        ) {
            this.start = start;
            this.length = length;
            this.inserted = inserted;
        }

        public final int component1() {
            return this.start;
        }

        public final int component2() {
            return this.length;
        }

        @NonNull
        public final String component3() {
            return this.inserted;
        }

        public final int getStartIndex() {
            return this.start;
        }

        public final int getSpanLength() {
            return this.length;
        }

        @NonNull
        public final String getInsertedText() {
            return this.inserted;
        }

        /**
         * Uses the same three fields as equals.
         */
        public int hashCode() {
            return (
                    (
                            Integer.hashCode(this.start) * 31
                                    + Integer.hashCode(this.length)) * 31
                            + this.inserted.hashCode());
        }


        @NonNull
        public String toString() {
            return "Replacement(start=" + this.start + ", length=" + this.length
                    + ", inserted=" + this.inserted + ')';
        }

        @NonNull
        public final Replacement copy(
                int start, int length,
                @NonNull String inserted
        ) {

            return new Replacement(start, length, inserted);
        }

        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof
                    Replacement)) {
                return false;
            } else {
                Replacement other =
                        (Replacement) o;
                if (this.start != other.start) {
                    return false;
                } else if (this.length != other.length) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.inserted, other.inserted);
                }
            }
        }

        /**
         * Mask bits 1, 2 and 4 take start, length and inserted from instance.
         */
        public static Replacement copyDefaults(
                Replacement
                        instance,
                int start,
                int length,
                String inserted,
                int mask,
                Object o) {
            if ((mask & 1) != 0) {
                start = instance.start;
            }
            if ((mask & 2) != 0) {
                length = instance.length;
            }
            if ((mask & 4) != 0) {
                inserted = instance.inserted;
            }
            return instance.copy(start, length, inserted);
        }
    }
}
