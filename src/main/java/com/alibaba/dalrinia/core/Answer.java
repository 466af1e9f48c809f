/*
 * Models the outcome of asking a question as one of three kinds: a Declined singleton, an
 * Unanswered singleton, or an Answered value that carries a list of ChatQuestionAnswer. Answered
 * acts as a value type. Its equality, hash and text all come from its list alone, and copy or
 * copyDefault return a new instance instead of changing the existing one. None of the Companion
 * holders keep any state.
 */
package com.alibaba.dalrinia.core;

import java.util.List;

import unnamed.ChatQuestionAnswer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper3;

/**
 * All three constructors have empty bodies, so the marker and flags arguments are ignored.
 */
public abstract class Answer {
    @NonNull
    public static final Companion companion = new Companion(0);

    public Answer() {}

    public Answer(DefaultConstructorMarker marker) {}

    public Answer(int flags) {}

    public static final class Declined extends Answer {
        /**
         * Neither Declined nor Answer overrides equals, so equality is by identity. A newly built
         * Declined therefore never equals this shared instance.
         */
        @NonNull
        public static final Declined instance = new Declined(0);

        public Declined() {
            super(0);
        }

        public Declined(int flags) {
            super(0);
        }
    }

    public static final class Unanswered extends Answer {
        /**
         * Uses identity equality in the same way as Declined, so matching against this shared
         * instance only works if no other Unanswered is constructed.
         */
        @NonNull
        public static final Unanswered instance = new Unanswered(0);

        public Unanswered() {
            super(0);
        }

        public Unanswered(int flags) {
            super(0);
        }
    }

    public static final class Answered extends Answer {
        @NonNull
        public static final Companion companion = new Companion(0);
        @NonNull
        public final List<ChatQuestionAnswer> answers;

        public static final class Companion {
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int flags) {}
        }

        /**
         * The getClass call throws NullPointerException on a null list. The list is stored by
         * reference, so later changes made through the caller's list are visible here.
         */
        public Answered(@NonNull List<ChatQuestionAnswer> answers) {
            super(0);
            answers.getClass();
            this.answers = answers;
        }

        /**
         * Bit 0 of flags replaces the list argument with the current answers, and object is
         * ignored. For example, flags=1 gives an Answered equal to the original, while flags=0
         * with a null list fails in copy.
         */
        public static Answered copyDefault(Answered answered, List list, int flags, Object object) {
            if ((flags & 1) != 0) {
                list = answered.answers;
            }
            return answered.copy(list);
        }

        @NonNull
        public final List<ChatQuestionAnswer> getAnswers() {
            return this.answers;
        }

        @NonNull
        public final Answered copy(@NonNull List<ChatQuestionAnswer> answers2) {
            answers2.getClass();
            return new Answered(answers2);
        }

        @NonNull
        public final List<ChatQuestionAnswer> component1() {
            return this.answers;
        }

        /**
         * Intrinsics.areEqual compares the two lists with equals, so two Answered are equal when
         * their lists hold equal elements in the same order.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Answered)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.answers, ((Answered) other).answers)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.answers.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return ToStringHelper3.appendAndClose(new StringBuilder("Answered(answers="), this.answers, ')');
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int flags) {}
    }
}
