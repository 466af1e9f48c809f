/*
 * Defines QuestionResult as a base type with two value variants: Answered, holding a
 * ChatQuestionAnswer, and Skipped, holding a question title string. Each variant's equals,
 * hashCode and toString use only its one field, and copy returns a new instance. The companion
 * objects carry no members.
 */
package com.alibaba.dalrinia.core;

import unnamed.ChatQuestionAnswer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class QuestionResult {

    @NonNull
    public static final QuestionResultCompanion Companion = new QuestionResultCompanion(0);

    public QuestionResult() {
    }

    public QuestionResult(DefaultConstructorMarker constructorMarker) {
    }

    /**
     * Variants call the int form; none of the base constructors does anything.
     */
    public QuestionResult(int i) {
    }

    public static final class Answered extends QuestionResult {

        @NonNull
        public static final AnsweredCompanion Companion = new AnsweredCompanion(0);

        @NonNull
        public final ChatQuestionAnswer answer;

        public Answered(@NonNull ChatQuestionAnswer answer) {
            super(0);
            this.answer = answer;
        }

        // Bit 0 of the mask keeps the current value
        public static Answered copy$default(Answered answered, ChatQuestionAnswer answer, int i, Object obj) {
            // Example: mask 1 returns a copy with this answer and ignores the argument; mask 0
            // uses the argument.
            return answered.copy((i & 1) != 0 ? answered.answer : answer);
        }

        @NonNull
        public final ChatQuestionAnswer component1() {
            return this.answer;
        }

        @NonNull
        public final Answered copy(@NonNull ChatQuestionAnswer answer) {
            return new Answered(answer);
        }

        @NonNull
        public final ChatQuestionAnswer getAnswer() {
            return this.answer;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Only another Answered can be equal; a Skipped never is.
            if (!(other instanceof Answered)) {
                return false;
            }
            // Equality rests on ChatQuestionAnswer's own equals, reached through
            // Equality.areEqual.
            return Equality.areEqual(this.answer, ((Answered) other).answer);
        }

        @Override
        public int hashCode() {
            // Uses the answer's hashCode, so Answered works in hash-based collections only as well
            // as ChatQuestionAnswer keeps equals and hashCode in step.
            return this.answer.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The answer appears through its own toString, unlike the variants built with
            // StringAppender.
            return "Answered(answer=" + this.answer + ")";
        }

        public static final class AnsweredCompanion {
            public AnsweredCompanion() {
            }

            public AnsweredCompanion(DefaultConstructorMarker constructorMarker) {
            }

            public AnsweredCompanion(int i) {
            }
        }
    }

    public static final class QuestionResultCompanion {
        public QuestionResultCompanion() {
        }

        public QuestionResultCompanion(DefaultConstructorMarker constructorMarker) {
        }

        public QuestionResultCompanion(int i) {
        }
    }

    public static final class Skipped extends QuestionResult {

        @NonNull
        public static final SkippedCompanion Companion = new SkippedCompanion(0);

        @NonNull
        public final String questionTitle;

        /**
         * Keeps only the title, so two skips of questions with the same title compare equal.
         */
        public Skipped(@NonNull String questionTitle) {
            super(0);
            this.questionTitle = questionTitle;
        }

        // Bit 0 of the mask keeps the current value
        public static Skipped copy$default(Skipped skipped, String str, int i, Object obj) {
            // Example: mask 1 keeps questionTitle and ignores str; mask 0 takes str.
            return skipped.copy((i & 1) != 0 ? skipped.questionTitle : str);
        }

        @NonNull
        public final String component1() {
            return this.questionTitle;
        }

        @NonNull
        public final Skipped copy(@NonNull String questionTitle) {
            return new Skipped(questionTitle);
        }

        @NonNull
        public final String getQuestionTitle() {
            return this.questionTitle;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Any object that is not a Skipped, Answered included, is unequal.
            if (!(other instanceof Skipped)) {
                return false;
            }
            return Equality.areEqual(this.questionTitle, ((Skipped) other).questionTitle);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal titles give equal hashes.
            return this.questionTitle.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendAndBuild(new StringBuilder("Skipped(questionTitle="), this.questionTitle, ')');
        }

        public static final class SkippedCompanion {
            public SkippedCompanion() {
            }

            public SkippedCompanion(DefaultConstructorMarker constructorMarker) {
            }

            public SkippedCompanion(int i) {
            }
        }
    }
}
