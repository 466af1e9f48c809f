/*
 * Immutable value model of one multi-page question in a chat, keyed by an item id and a tool-call
 * id. Each Page describes one question: its title, optional header, a Mode (Single, or Multiple
 * with a maximum), its options and whether free text is allowed. QuestionState moves through
 * Pending, Answered (with a list of Answer) and Submitted. Draft holds the per-page edits in
 * progress plus navigation flags and a PrimaryAction, and submittedPageOutcomes records each page
 * as Skipped or Answered. Every field is final, so changes go through copy, which builds a new
 * instance, and copy$default, whose bitmask picks which arguments come from the existing object.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import java.util.List;
import java.util.Objects;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectEquality;

/**
 * Equality and hashing cover all six fields, so two questions with the same ids but different
 * drafts are not equal.
 */
public final class ChatUserQuestion {
    /**
     * Required; the constructor throws NullPointerException for null, as it does for toolCallId,
     * pages and state.
     */
    @NonNull
    public final String itemId;

    @NonNull
    public final String toolCallId;

    /**
     * Stored as the caller's list, not copied, so later changes to that list show through this
     * object.
     */
    @NonNull
    public final List<Page> pages;

    /**
     * Never null; see QuestionState for the possible values and how each compares.
     */
    @NonNull
    public final QuestionState state;

    /**
     * May be null; the masked constructor forces null when mask bit 16 is set.
     */
    @Nullable
    public final Draft draft;

    /**
     * May be null; the masked constructor forces null when mask bit 32 is set.
     */
    @Nullable
    public final List<PageOutcome> submittedPageOutcomes;

    public ChatUserQuestion(
            @NonNull String itemId,
            @NonNull String toolCallId,
            @NonNull List<Page> pages,
            @NonNull QuestionState state,
            @Nullable Draft draft,
            @Nullable List<? extends PageOutcome> submittedPageOutcomes) {
        this.itemId = Objects.requireNonNull(itemId);
        this.toolCallId = Objects.requireNonNull(toolCallId);
        this.pages = Objects.requireNonNull(pages);
        this.state = Objects.requireNonNull(state);
        this.draft = draft;
        // The wildcard list is viewed as List<PageOutcome> without copying, so a list of any
        // PageOutcome subtype is accepted, and null passes straight through.
        this.submittedPageOutcomes = (List<PageOutcome>) submittedPageOutcomes;
    }

    /**
     * The getters and componentN methods return the stored references directly, with no defensive
     * copies.
     */
    @NonNull
    public final String getItemId() {
        return itemId;
    }

    @NonNull
    public final String getToolCallId() {
        return toolCallId;
    }

    @NonNull
    public final List<Page> getPages() {
        return pages;
    }

    @NonNull
    public final QuestionState getState() {
        return state;
    }

    @Nullable
    public final Draft getDraft() {
        return draft;
    }

    @Nullable
    public final List<PageOutcome> getSubmittedPageOutcomes() {
        return submittedPageOutcomes;
    }

    /**
     * component1 to component6 follow constructor order, which Kotlin destructuring uses by
     * position.
     */
    @NonNull
    public final String component1() {
        return itemId;
    }

    @NonNull
    public final String component2() {
        return toolCallId;
    }

    @NonNull
    public final List<Page> component3() {
        return pages;
    }

    @NonNull
    public final QuestionState component4() {
        return state;
    }

    @Nullable
    public final Draft component5() {
        return draft;
    }

    @Nullable
    public final List<PageOutcome> component6() {
        return submittedPageOutcomes;
    }

    /** 生命周期阶段。 */
    public static abstract class QuestionState {
        /**
         * None of the three constructors stores anything; every subclass shown calls the int form
         * with 0.
         */
        public QuestionState() {}

        public QuestionState(DefaultConstructorMarker marker) {}

        public QuestionState(int ignored) {}

        /**
         * Pending holds no data and does not override equals, so only the same object equals
         * itself; reusing INSTANCE keeps two questions in this state comparable.
         */
        public static final class Pending extends QuestionState {
            /**
             * Created once when Pending is loaded; because the constructors are public, other
             * instances can still be made, and they will not equal this one.
             */
            @NonNull
            public static final Pending INSTANCE = new Pending(0);

            public Pending() {
                super(0);
            }

            public Pending(int ignored) {
                super(0);
            }
        }

        /**
         * This Answered is QuestionState.Answered and holds the whole list of answers;
         * PageOutcome.Answered is a separate class that wraps a single Answer.
         */
        public static final class Answered extends QuestionState {
            @NonNull
            public final List<Answer> answers;

            public Answered(@NonNull List<Answer> answers) {
                super(0);
                this.answers = Objects.requireNonNull(answers);
            }

            /**
             * Mask bit 1 set means keep this object's answers, so copy$default(a, null, 1, null)
             * yields an equal Answered.
             */
            public static Answered copy$default(Answered answered, List answers, int mask, Object obj) {
                if ((mask & 1) != 0) {
                    answers = answered.answers;
                }
                return answered.copy(answers);
            }

            @NonNull
            public final List<Answer> component1() {
                return answers;
            }

            @NonNull
            public final List<Answer> getAnswers() {
                return answers;
            }

            @NonNull
            public final Answered copy(@NonNull List<Answer> answers) {
                return new Answered(answers);
            }

            /**
             * Inside this class the instanceof check names QuestionState.Answered, so a
             * PageOutcome.Answered is never equal to it.
             */
            @Override
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Answered)) {
                    return false;
                }
                Answered other = (Answered) o;
                if (!ObjectEquality.areEqual(answers, other.answers)) {
                    return false;
                }
                return true;
            }

            /**
             * Matches equals by hashing only the answers list, whose hash depends on its elements
             * in order.
             */
            @Override
            public int hashCode() {
                return answers.hashCode();
            }

            @Override
            @NonNull
            public String toString() {
                StringBuilder sb = new StringBuilder("Answered(answers=");
                sb.append(answers);
                sb.append(')');
                return sb.toString();
            }
        }

        /**
         * Same identity-only equality as Pending, so reuse INSTANCE.
         */
        public static final class Submitted extends QuestionState {
            @NonNull
            public static final Submitted INSTANCE = new Submitted(0);

            public Submitted() {
                super(0);
            }

            public Submitted(int ignored) {
                super(0);
            }
        }
    }

    /**
     * One answered page: the question title, the keys of the options picked and any free text, all
     * non-null.
     */
    public static final class Answer {
        @NonNull
        public final String questionTitle;

        @NonNull
        public final List<String> selectedOptionKeys;

        @NonNull
        public final String customText;

        public Answer(
                @NonNull String questionTitle,
                @NonNull List<String> selectedOptionKeys,
                @NonNull String customText) {
            this.questionTitle = Objects.requireNonNull(questionTitle);
            this.selectedOptionKeys = Objects.requireNonNull(selectedOptionKeys);
            this.customText = Objects.requireNonNull(customText);
        }

        /**
         * Mask bits 1, 2 and 4 keep questionTitle, selectedOptionKeys and customText in that
         * order; for example, mask 5 keeps the title and the text and takes only the new key list.
         */
        public static Answer copy$default(
                Answer answer,
                String questionTitle,
                List selectedOptionKeys,
                String customText,
                int mask,
                Object obj) {
            if ((mask & 1) != 0) {
                questionTitle = answer.questionTitle;
            }
            if ((mask & 2) != 0) {
                selectedOptionKeys = answer.selectedOptionKeys;
            }
            if ((mask & 4) != 0) {
                customText = answer.customText;
            }
            return answer.copy(questionTitle, selectedOptionKeys, customText);
        }

        @NonNull
        public final String component1() {
            return questionTitle;
        }

        @NonNull
        public final List<String> component2() {
            return selectedOptionKeys;
        }

        @NonNull
        public final String component3() {
            return customText;
        }

        @NonNull
        public final String getQuestionTitle() {
            return questionTitle;
        }

        @NonNull
        public final List<String> getSelectedOptionKeys() {
            return selectedOptionKeys;
        }

        @NonNull
        public final String getCustomText() {
            return customText;
        }

        /**
         * Builds a new Answer; the constructor rejects null for any of the three values.
         */
        @NonNull
        public final Answer copy(
                @NonNull String questionTitle,
                @NonNull List<String> selectedOptionKeys,
                @NonNull String customText) {
            return new Answer(questionTitle, selectedOptionKeys, customText);
        }

        /**
         * Two answers are equal only when the title, the key list (same keys in the same order)
         * and the custom text all match.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Answer)) {
                return false;
            }
            Answer other = (Answer) o;
            if (!ObjectEquality.areEqual(questionTitle, other.questionTitle)) {
                return false;
            }
            if (!ObjectEquality.areEqual(selectedOptionKeys, other.selectedOptionKeys)) {
                return false;
            }
            if (!ObjectEquality.areEqual(customText, other.customText)) {
                return false;
            }
            return true;
        }

        /**
         * Folds the three hashes with multiplier 31. For title "a" (hash 97), an empty key list
         * (hash 1) and text "a": 97*31+1 = 3008, then 3008*31+97 = 93345.
         */
        @Override
        public int hashCode() {
            int result = questionTitle.hashCode();
            result = result * 31 + selectedOptionKeys.hashCode();
            result = result * 31 + customText.hashCode();
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("Answer(questionTitle=");
            sb.append(questionTitle);
            sb.append(", selectedOptionKeys=");
            sb.append(selectedOptionKeys);
            sb.append(", customText=");
            sb.append(customText);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Outcome of one page after submission: Skipped, which keeps only the title, or Answered,
     * which wraps a full Answer.
     */
    public static abstract class PageOutcome {
        public PageOutcome() {}

        public PageOutcome(DefaultConstructorMarker marker) {}

        public PageOutcome(int ignored) {}

        /**
         * Records only the title of the page the user passed over.
         */
        public static final class Skipped extends PageOutcome {
            @NonNull
            public final String questionTitle;

            public Skipped(@NonNull String questionTitle) {
                super(0);
                this.questionTitle = Objects.requireNonNull(questionTitle);
            }

            /**
             * Mask bit 1 keeps the current title; otherwise the given title is used and must not
             * be null.
             */
            public static Skipped copy$default(Skipped skipped, String questionTitle, int mask, Object obj) {
                if ((mask & 1) != 0) {
                    questionTitle = skipped.questionTitle;
                }
                return skipped.copy(questionTitle);
            }

            @NonNull
            public final String component1() {
                return questionTitle;
            }

            @NonNull
            public final String getQuestionTitle() {
                return questionTitle;
            }

            @NonNull
            public final Skipped copy(@NonNull String questionTitle) {
                return new Skipped(questionTitle);
            }

            /**
             * Equal when the titles match; a Skipped never equals a PageOutcome.Answered, even for
             * the same title.
             */
            @Override
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Skipped)) {
                    return false;
                }
                Skipped other = (Skipped) o;
                if (!ObjectEquality.areEqual(questionTitle, other.questionTitle)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return questionTitle.hashCode();
            }

            @Override
            @NonNull
            public String toString() {
                StringBuilder sb = new StringBuilder("Skipped(questionTitle=");
                sb.append(questionTitle);
                sb.append(')');
                return sb.toString();
            }
        }

        public static final class Answered extends PageOutcome {
            @NonNull
            public final Answer answer;

            public Answered(@NonNull Answer answer) {
                super(0);
                // The null check runs before the field is set, so a failed construction never
                // leaves a half-built object.
                Objects.requireNonNull(answer);
                this.answer = answer;
            }

            /**
             * Mask bit 1 reuses this outcome's Answer; otherwise the given answer is checked in
             * copy.
             */
            public static Answered copy$default(Answered answered, Answer answer, int mask, Object obj) {
                if ((mask & 1) != 0) {
                    answer = answered.answer;
                }
                return answered.copy(answer);
            }

            @NonNull
            public final Answer component1() {
                return answer;
            }

            @NonNull
            public final Answer getAnswer() {
                return answer;
            }

            @NonNull
            public final Answered copy(@NonNull Answer answer) {
                Objects.requireNonNull(answer);
                return new Answered(answer);
            }

            /**
             * Delegates to Answer equality through ObjectEquality.areEqual, so outcomes with equal
             * answers are equal.
             */
            @Override
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Answered)) {
                    return false;
                }
                Answered other = (Answered) o;
                if (!ObjectEquality.areEqual(answer, other.answer)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return answer.hashCode();
            }

            @Override
            @NonNull
            public String toString() {
                StringBuilder sb = new StringBuilder("Answered(answer=");
                sb.append(answer);
                sb.append(')');
                return sb.toString();
            }
        }
    }

    /**
     * Snapshot of an editing session: which page is shown, one PageDraft per page, what the main
     * action is, and whether the user can move back or forward or is submitting.
     */
    public static final class Draft {
        /**
         * Not checked against pages.size() here, so whoever builds a Draft must keep it within
         * range.
         */
        public final int currentPageIndex;
        @NonNull
        public final List<PageDraft> pages;
        @NonNull
        public final PrimaryAction primaryAction;
        public final boolean canGoPrevious;
        public final boolean canGoNext;
        public final boolean isSubmitting;

        public Draft(
                int currentPageIndex,
                @NonNull List<PageDraft> pages,
                @NonNull PrimaryAction primaryAction,
                boolean canGoPrevious,
                boolean canGoNext,
                boolean isSubmitting) {
            // Only pages and primaryAction are null-checked; the int and the three flags are
            // stored unchanged.
            this.currentPageIndex = currentPageIndex;
            this.pages = Objects.requireNonNull(pages);
            this.primaryAction = Objects.requireNonNull(primaryAction);
            this.canGoPrevious = canGoPrevious;
            this.canGoNext = canGoNext;
            this.isSubmitting = isSubmitting;
        }

        /**
         * Bits 1, 2, 4, 8, 16 and 32 keep currentPageIndex, pages, primaryAction, canGoPrevious,
         * canGoNext and isSubmitting in turn; mask 59 (1+2+8+16+32) keeps everything except
         * primaryAction, so only the passed action changes.
         */
        public static Draft copy$default(
                Draft draft,
                int currentPageIndex,
                List pages,
                PrimaryAction primaryAction,
                boolean canGoPrevious,
                boolean canGoNext,
                boolean isSubmitting,
                int mask,
                Object obj) {
            if ((mask & 1) != 0) {
                currentPageIndex = draft.currentPageIndex;
            }
            if ((mask & 2) != 0) {
                pages = draft.pages;
            }
            if ((mask & 4) != 0) {
                primaryAction = draft.primaryAction;
            }
            if ((mask & 8) != 0) {
                canGoPrevious = draft.canGoPrevious;
            }
            if ((mask & 16) != 0) {
                canGoNext = draft.canGoNext;
            }
            if ((mask & 32) != 0) {
                isSubmitting = draft.isSubmitting;
            }
            return draft.copy(currentPageIndex, pages, primaryAction, canGoPrevious, canGoNext, isSubmitting);
        }

        public final int component1() {
            return currentPageIndex;
        }

        @NonNull
        public final List<PageDraft> component2() {
            return pages;
        }

        @NonNull
        public final PrimaryAction component3() {
            return primaryAction;
        }

        public final boolean component4() {
            return canGoPrevious;
        }

        public final boolean component5() {
            return canGoNext;
        }

        public final boolean component6() {
            return isSubmitting;
        }

        public final int getCurrentPageIndex() {
            return currentPageIndex;
        }

        @NonNull
        public final List<PageDraft> getPages() {
            return pages;
        }

        @NonNull
        public final PrimaryAction getPrimaryAction() {
            return primaryAction;
        }

        public final boolean getCanGoPrevious() {
            return canGoPrevious;
        }

        public final boolean getCanGoNext() {
            return canGoNext;
        }

        public final boolean getIsSubmitting() {
            return isSubmitting;
        }

        /**
         * Each call makes a new Draft; the original stays untouched, which lets holders compare
         * old and new snapshots with equals.
         */
        @NonNull
        public final Draft copy(
                int currentPageIndex,
                @NonNull List<PageDraft> pages,
                @NonNull PrimaryAction primaryAction,
                boolean canGoPrevious,
                boolean canGoNext,
                boolean isSubmitting) {
            return new Draft(currentPageIndex, pages, primaryAction, canGoPrevious, canGoNext, isSubmitting);
        }

        /**
         * primaryAction is compared with == because each enum constant exists once, while pages
         * goes through ObjectEquality.areEqual.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Draft)) {
                return false;
            }
            Draft other = (Draft) o;
            if (currentPageIndex != other.currentPageIndex) {
                return false;
            }
            if (!ObjectEquality.areEqual(pages, other.pages)) {
                return false;
            }
            if (primaryAction != other.primaryAction) {
                return false;
            }
            if (canGoPrevious != other.canGoPrevious) {
                return false;
            }
            if (canGoNext != other.canGoNext) {
                return false;
            }
            if (isSubmitting != other.isSubmitting) {
                return false;
            }
            return true;
        }

        /**
         * Boolean.hashCode gives 1231 for true and 1237 for false, so flipping any one flag
         * changes the hash.
         */
        @Override
        public int hashCode() {
            int result = Integer.hashCode(currentPageIndex);
            result = result * 31 + pages.hashCode();
            result = result * 31 + primaryAction.hashCode();
            result = result * 31 + Boolean.hashCode(canGoPrevious);
            result = result * 31 + Boolean.hashCode(canGoNext);
            result = result * 31 + Boolean.hashCode(isSubmitting);
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("Draft(currentPageIndex=");
            sb.append(currentPageIndex);
            sb.append(", pages=");
            sb.append(pages);
            sb.append(", primaryAction=");
            sb.append(primaryAction);
            sb.append(", canGoPrevious=");
            sb.append(canGoPrevious);
            sb.append(", canGoNext=");
            sb.append(canGoNext);
            sb.append(", isSubmitting=");
            sb.append(isSubmitting);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * The three constants carry no data; Draft stores one and compares it by identity.
     */
    public static enum PrimaryAction {
        DISABLED,
        NEXT,
        SUBMIT;

        /**
         * Built once from values() when the enum loads, so getEntries returns the same Kotlin
         * EnumEntries list, in declaration order, on every call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<PrimaryAction> getEntries() {
            return $ENTRIES;
        }
    }

    /** 单页草稿。 */
    public static final class PageDraft {
        /**
         * One of UNANSWERED, ANSWERED or SKIPPED; compared with == in equals.
         */
        @NonNull
        public final PageDraftState state;
        /**
         * Keys picked on this page so far, kept as passed; order matters for equals.
         */
        @NonNull
        public final List<String> selectedOptionKeys;
        /**
         * Free text typed for this page, never null; customSelected records separately whether
         * that choice is ticked.
         */
        @NonNull
        public final String customText;
        public final boolean customSelected;

        public PageDraft(
                @NonNull PageDraftState state,
                @NonNull List<String> selectedOptionKeys,
                @NonNull String customText,
                boolean customSelected) {
            // state, selectedOptionKeys and customText are checked for null; customSelected is a
            // primitive and needs no check.
            this.state = Objects.requireNonNull(state);
            this.selectedOptionKeys = Objects.requireNonNull(selectedOptionKeys);
            this.customText = Objects.requireNonNull(customText);
            this.customSelected = customSelected;
        }

        // mask 第 4 位置位时 customSelected 取默认值 false
        public PageDraft(
                PageDraftState state,
                List selectedOptionKeys,
                String customText,
                boolean customSelected,
                int mask,
                DefaultConstructorMarker marker) {
            // Only bit 8 is read, and the other arguments are passed on as given; mask 7 therefore
            // keeps the caller's customSelected, and a null state still throws.
            this(state, selectedOptionKeys, customText, (mask & 8) != 0 ? false : customSelected);
        }

        /**
         * Bits 1, 2, 4 and 8 keep state, selectedOptionKeys, customText and customSelected; mask
         * 14 (2+4+8) swaps in only a new state, such as marking the page SKIPPED while keeping its
         * inputs.
         */
        public static PageDraft copy$default(
                PageDraft pageDraft,
                PageDraftState state,
                List selectedOptionKeys,
                String customText,
                boolean customSelected,
                int mask,
                Object obj) {
            if ((mask & 1) != 0) {
                state = pageDraft.state;
            }
            if ((mask & 2) != 0) {
                selectedOptionKeys = pageDraft.selectedOptionKeys;
            }
            if ((mask & 4) != 0) {
                customText = pageDraft.customText;
            }
            if ((mask & 8) != 0) {
                customSelected = pageDraft.customSelected;
            }
            return pageDraft.copy(state, selectedOptionKeys, customText, customSelected);
        }

        @NonNull
        public final PageDraftState component1() {
            return state;
        }

        @NonNull
        public final List<String> component2() {
            return selectedOptionKeys;
        }

        @NonNull
        public final String component3() {
            return customText;
        }

        public final boolean component4() {
            return customSelected;
        }

        @NonNull
        public final PageDraftState getState() {
            return state;
        }

        @NonNull
        public final List<String> getSelectedOptionKeys() {
            return selectedOptionKeys;
        }

        @NonNull
        public final String getCustomText() {
            return customText;
        }

        public final boolean getCustomSelected() {
            return customSelected;
        }

        /**
         * Returns a new PageDraft; callers replace the matching element of Draft.pages and then
         * copy the Draft.
         */
        @NonNull
        public final PageDraft copy(
                @NonNull PageDraftState state,
                @NonNull List<String> selectedOptionKeys,
                @NonNull String customText,
                boolean customSelected) {
            return new PageDraft(state, selectedOptionKeys, customText, customSelected);
        }

        /**
         * state is compared by identity, the list and the text by ObjectEquality.areEqual, and the
         * flag by value; all four must match.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PageDraft)) {
                return false;
            }
            PageDraft other = (PageDraft) o;
            if (state != other.state) {
                return false;
            }
            if (!ObjectEquality.areEqual(selectedOptionKeys, other.selectedOptionKeys)) {
                return false;
            }
            if (!ObjectEquality.areEqual(customText, other.customText)) {
                return false;
            }
            if (customSelected != other.customSelected) {
                return false;
            }
            return true;
        }

        /**
         * Same 31-multiplier fold as the other records; customSelected adds 1231 or 1237 in the
         * last step.
         */
        @Override
        public int hashCode() {
            int result = state.hashCode();
            result = result * 31 + selectedOptionKeys.hashCode();
            result = result * 31 + customText.hashCode();
            result = result * 31 + Boolean.hashCode(customSelected);
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("PageDraft(state=");
            sb.append(state);
            sb.append(", selectedOptionKeys=");
            sb.append(selectedOptionKeys);
            sb.append(", customText=");
            sb.append(customText);
            sb.append(", customSelected=");
            sb.append(customSelected);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * The three constants carry no data; getEntries lists them in declaration order.
     */
    public static enum PageDraftState {
        UNANSWERED,
        ANSWERED,
        SKIPPED;

        /**
         * Shared list from values(), created once when the enum loads.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<PageDraftState> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Definition of one page as shown to the user; unlike PageDraft it holds no user input.
     */
    public static final class Page {
        @NonNull
        public final String title;

        /**
         * Optional; a null header counts as 0 in hashCode and is appended as "null" by toString.
         */
        @Nullable
        public final String header;

        /**
         * Either the shared Mode.Single.INSTANCE or a Multiple carrying a maximum.
         */
        @NonNull
        public final Mode mode;

        @NonNull
        public final List<Option> options;

        /**
         * Whether the page offers free text in addition to its options.
         */
        public final boolean allowsCustomInput;

        public Page(
                @NonNull String title,
                @Nullable String header,
                @NonNull Mode mode,
                @NonNull List<Option> options,
                boolean allowsCustomInput) {
            // title, mode and options must be non-null; header and the flag are stored as given.
            this.title = Objects.requireNonNull(title);
            this.header = header;
            this.mode = Objects.requireNonNull(mode);
            this.options = Objects.requireNonNull(options);
            this.allowsCustomInput = allowsCustomInput;
        }

        /**
         * Bits 1, 2, 4, 8 and 16 keep title, header, mode, options and allowsCustomInput; because
         * the header is nullable, leaving bit 2 clear with a null argument clears the header.
         */
        public static Page copy$default(
                Page page,
                String title,
                String header,
                Mode mode,
                List options,
                boolean allowsCustomInput,
                int mask,
                Object obj) {
            if ((mask & 1) != 0) {
                title = page.title;
            }
            if ((mask & 2) != 0) {
                header = page.header;
            }
            if ((mask & 4) != 0) {
                mode = page.mode;
            }
            if ((mask & 8) != 0) {
                options = page.options;
            }
            if ((mask & 16) != 0) {
                allowsCustomInput = page.allowsCustomInput;
            }
            return page.copy(title, header, mode, options, allowsCustomInput);
        }

        @NonNull
        public final String component1() {
            return title;
        }

        @Nullable
        public final String component2() {
            return header;
        }

        @NonNull
        public final Mode component3() {
            return mode;
        }

        @NonNull
        public final List<Option> component4() {
            return options;
        }

        public final boolean component5() {
            return allowsCustomInput;
        }

        @NonNull
        public final String getTitle() {
            return title;
        }

        @Nullable
        public final String getHeader() {
            return header;
        }

        @NonNull
        public final Mode getMode() {
            return mode;
        }

        @NonNull
        public final List<Option> getOptions() {
            return options;
        }

        public final boolean getAllowsCustomInput() {
            return allowsCustomInput;
        }

        @NonNull
        public final Page copy(
                @NonNull String title,
                @Nullable String header,
                @NonNull Mode mode,
                @NonNull List<Option> options,
                boolean allowsCustomInput) {
            return new Page(title, header, mode, options, allowsCustomInput);
        }

        /**
         * mode goes through ObjectEquality.areEqual, so a Multiple matches by its maximum while
         * Single matches only by identity.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Page)) {
                return false;
            }
            Page other = (Page) o;
            if (!ObjectEquality.areEqual(title, other.title)) {
                return false;
            }
            if (!ObjectEquality.areEqual(header, other.header)) {
                return false;
            }
            if (!ObjectEquality.areEqual(mode, other.mode)) {
                return false;
            }
            if (!ObjectEquality.areEqual(options, other.options)) {
                return false;
            }
            if (allowsCustomInput != other.allowsCustomInput) {
                return false;
            }
            return true;
        }

        /**
         * Fold with multiplier 31; a null header adds 0 in the second step instead of calling
         * hashCode.
         */
        @Override
        public int hashCode() {
            int result = title.hashCode();
            result = result * 31 + (header == null ? 0 : header.hashCode());
            result = result * 31 + mode.hashCode();
            result = result * 31 + options.hashCode();
            result = result * 31 + Boolean.hashCode(allowsCustomInput);
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("Page(title=");
            sb.append(title);
            sb.append(", header=");
            sb.append(header);
            sb.append(", mode=");
            sb.append(mode);
            sb.append(", options=");
            sb.append(options);
            sb.append(", allowsCustomInput=");
            sb.append(allowsCustomInput);
            sb.append(')');
            return sb.toString();
        }
    }

    /** 单页交互模式。 */
    public static abstract class Mode {
        /**
         * As with QuestionState, these constructors store nothing; subclasses call the int form
         * with 0.
         */
        public Mode() {}

        public Mode(DefaultConstructorMarker marker) {}

        public Mode(int ignored) {}

        /**
         * Multiple-choice page whose maximum is stored as passed.
         */
        public static final class Multiple extends Mode {
            /**
             * No range check is done here; the value is kept exactly as given, including zero or a
             * negative number.
             */
            public final int maximum;

            public Multiple(int maximum) {
                super(0);
                this.maximum = maximum;
            }

            /**
             * Mask bit 1 keeps the current maximum; the result is built with the constructor
             * directly rather than through copy.
             */
            public static Multiple copy$default(Multiple multiple, int maximum, int mask, Object obj) {
                if ((mask & 1) != 0) {
                    maximum = multiple.maximum;
                }
                Objects.requireNonNull(multiple);
                return new Multiple(maximum);
            }

            public final int component1() {
                return maximum;
            }

            public final int getMaximum() {
                return maximum;
            }

            @NonNull
            public final Multiple copy(int maximum) {
                return new Multiple(maximum);
            }

            /**
             * Equal only to another Multiple with the same maximum, so Multiple(2) and Multiple(3)
             * differ.
             */
            @Override
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Multiple)) {
                    return false;
                }
                Multiple other = (Multiple) o;
                return maximum == other.maximum;
            }

            @Override
            public int hashCode() {
                // Integer.hashCode returns the value itself, so Multiple(3) hashes to 3.
                return Integer.hashCode(maximum);
            }

            @Override
            @NonNull
            public String toString() {
                StringBuilder sb = new StringBuilder("Multiple(maximum=");
                sb.append(maximum);
                sb.append(')');
                return sb.toString();
            }
        }

        /**
         * Single-choice page; like Pending it relies on reuse of INSTANCE for equality.
         */
        public static final class Single extends Mode {
            @NonNull
            public static final Single INSTANCE = new Single(0);

            public Single() {
                super(0);
            }

            public Single(int ignored) {
                super(0);
            }
        }
    }

    /** 单个选项。 */
    public static final class Option {
        /**
         * Identifier of the option, the value that ends up in selectedOptionKeys of PageDraft and
         * Answer.
         */
        @NonNull
        public final String key;

        @NonNull
        public final String title;

        /**
         * Optional extra text; a null detail counts as 0 in hashCode.
         */
        @Nullable
        public final String detail;

        public Option(
                @NonNull String key,
                @NonNull String title,
                @Nullable String detail) {
            this.key = Objects.requireNonNull(key);
            this.title = Objects.requireNonNull(title);
            this.detail = detail;
        }

        /**
         * Bits 1, 2 and 4 keep key, title and detail; leaving bit 4 clear and passing null clears
         * the detail.
         */
        public static Option copy$default(
                Option option,
                String key,
                String title,
                String detail,
                int mask,
                Object obj) {
            if ((mask & 1) != 0) {
                key = option.key;
            }
            if ((mask & 2) != 0) {
                title = option.title;
            }
            if ((mask & 4) != 0) {
                detail = option.detail;
            }
            return option.copy(key, title, detail);
        }

        @NonNull
        public final String component1() {
            return key;
        }

        @NonNull
        public final String component2() {
            return title;
        }

        @Nullable
        public final String component3() {
            return detail;
        }

        @NonNull
        public final String getKey() {
            return key;
        }

        @NonNull
        public final String getTitle() {
            return title;
        }

        @Nullable
        public final String getDetail() {
            return detail;
        }

        @NonNull
        public final Option copy(
                @NonNull String key,
                @NonNull String title,
                @Nullable String detail) {
            return new Option(key, title, detail);
        }

        /**
         * Equal when key, title and detail all match, two null details included.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Option)) {
                return false;
            }
            Option other = (Option) o;
            if (!ObjectEquality.areEqual(key, other.key)) {
                return false;
            }
            if (!ObjectEquality.areEqual(title, other.title)) {
                return false;
            }
            if (!ObjectEquality.areEqual(detail, other.detail)) {
                return false;
            }
            return true;
        }

        /**
         * For key "a", title "a" and a null detail: 97*31+97 = 3104, then 3104*31+0 = 96224.
         */
        @Override
        public int hashCode() {
            int result = key.hashCode();
            result = result * 31 + title.hashCode();
            result = result * 31 + (detail == null ? 0 : detail.hashCode());
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("Option(key=");
            sb.append(key);
            sb.append(", title=");
            sb.append(title);
            sb.append(", detail=");
            sb.append(detail);
            sb.append(')');
            return sb.toString();
        }
    }

    // mask 中置位的参数取默认值 null
    public ChatUserQuestion(
            String itemId,
            String toolCallId,
            List pages,
            QuestionState state,
            Draft draft,
            List submittedPageOutcomes,
            int mask,
            DefaultConstructorMarker marker) {
        // Only bits 16 and 32 are read, turning draft and submittedPageOutcomes into null; mask 48
        // clears both, and the four required values must still be non-null.
        this(itemId, toolCallId, pages, state, (mask & 16) != 0 ? null : draft, (List<? extends PageOutcome>) ((mask & 32) != 0 ? null : submittedPageOutcomes));
    }

    // mask 中置位的参数改用当前对象上的值
    public static ChatUserQuestion copy$default(
            ChatUserQuestion chatUserQuestion,
            String itemId,
            String toolCallId,
            List pages,
            QuestionState state,
            Draft draft,
            List submittedPageOutcomes,
            int mask,
            Object obj) {
        // Bits 1, 2, 4, 8, 16 and 32 follow constructor order; mask 55 (all but 8) keeps
        // everything except state, which is how a state change such as Pending to Submitted is
        // made.
        if ((mask & 1) != 0) {
            itemId = chatUserQuestion.itemId;
        }
        if ((mask & 2) != 0) {
            toolCallId = chatUserQuestion.toolCallId;
        }
        if ((mask & 4) != 0) {
            pages = chatUserQuestion.pages;
        }
        if ((mask & 8) != 0) {
            state = chatUserQuestion.state;
        }
        if ((mask & 16) != 0) {
            draft = chatUserQuestion.draft;
        }
        if ((mask & 32) != 0) {
            submittedPageOutcomes = chatUserQuestion.submittedPageOutcomes;
        }

        // Delegates to copy, so the null checks in copy apply to the merged values.
        return chatUserQuestion.copy(itemId, toolCallId, pages, state, draft, submittedPageOutcomes);
    }

    /**
     * The explicit checks fail on a null required value before any object is built; the
     * constructor then checks the same values again.
     */
    @NonNull
    public final ChatUserQuestion copy(@NonNull String itemId, @NonNull String toolCallId, @NonNull List<Page> pages, @NonNull QuestionState state, @Nullable Draft draft, @Nullable List<? extends PageOutcome> submittedPageOutcomes) {
        Objects.requireNonNull(itemId);
        Objects.requireNonNull(toolCallId);
        Objects.requireNonNull(pages);
        Objects.requireNonNull(state);
        return new ChatUserQuestion(itemId, toolCallId, pages, state, draft, submittedPageOutcomes);
    }

    /**
     * Nested values print through their own toString; Pending, Submitted and Single do not
     * override it and print with Object.toString.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ChatUserQuestion(itemId=");
        sb.append(this.itemId);
        sb.append(", toolCallId=");
        sb.append(this.toolCallId);
        sb.append(", pages=");
        sb.append(this.pages);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", draft=");
        sb.append(this.draft);
        sb.append(", submittedPageOutcomes=");
        sb.append(this.submittedPageOutcomes);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Fold with multiplier 31 over all six fields; a null draft or a null outcome list adds 0 in
     * its step.
     */
    @Override
    public int hashCode() {
        int result = this.itemId.hashCode();
        result = result * 31 + this.toolCallId.hashCode();
        result = result * 31 + this.pages.hashCode();
        result = result * 31 + this.state.hashCode();
        result = result * 31 + (this.draft == null ? 0 : this.draft.hashCode());
        result = result * 31 + (this.submittedPageOutcomes == null ? 0 : this.submittedPageOutcomes.hashCode());
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatUserQuestion)) {
            return false;
        }
        ChatUserQuestion chatUserQuestion = (ChatUserQuestion) other;
        // The checks stop at the first mismatch, so a differing itemId is found without comparing
        // the page lists or the drafts.
        return ObjectEquality.areEqual(this.itemId, chatUserQuestion.itemId) && ObjectEquality.areEqual(this.toolCallId, chatUserQuestion.toolCallId) && ObjectEquality.areEqual(this.pages, chatUserQuestion.pages) && ObjectEquality.areEqual(this.state, chatUserQuestion.state) && ObjectEquality.areEqual(this.draft, chatUserQuestion.draft) && ObjectEquality.areEqual(this.submittedPageOutcomes, chatUserQuestion.submittedPageOutcomes);
    }
}
