/*
 * Models a chat capability as one of two immutable value types. ExpertKit holds an id, a protocol
 * name and a display name, and Skill holds the same three plus an optional initial prompt. Both
 * subclasses chain to the base int constructor and pass their three non-null strings to
 * EventLogger.requireNonNull before storing them. Each has Kotlin data-class style members:
 * componentN accessors in field order, copy and copy$default for field-wise replacement, and
 * equals, hashCode and toString built from every field. The static Companion objects hold nothing,
 * so no state is shared between instances.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EventLogger;
import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

/**
 * Abstract base with no fields; none of its constructors sets any state.
 */
public abstract class ChatCapability {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    public ChatCapability(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public ChatCapability() {
    }

    /**
     * Both subclasses call this constructor through super(0), and the argument is ignored.
     */
    public ChatCapability(int i) {
    }

    public static final class ExpertKit extends ChatCapability {

        @NonNull
        public final String id;

        @NonNull
        public final String protocolName;

        @NonNull
        public final String displayName;

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String getId() {
            return this.id;
        }

        @NonNull
        public final String getProtocolName() {
            return this.protocolName;
        }

        @NonNull
        public final String getDisplayName() {
            return this.displayName;
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public Companion() {
            }

            public Companion(int i) {
            }
        }

        /**
         * Takes id, protocol name and display name in that order, the same order that component1
         * to component3 and copy use.
         */
        public ExpertKit(@NonNull String str, @NonNull String str2, @NonNull String str3) {
            super(0);
            EventLogger.requireNonNull(str, str2, str3);
            this.id = str;
            this.protocolName = str2;
            this.displayName = str3;
        }

        @NonNull
        public final String component1() {
            return this.id;
        }

        @NonNull
        public final String component2() {
            return this.protocolName;
        }

        @NonNull
        public final String component3() {
            return this.displayName;
        }

        @NonNull
        public final ExpertKit copy(@NonNull String id, @NonNull String protocolName, @NonNull String displayName) {
            return new ExpertKit(id, protocolName, displayName);
        }

        /**
         * Each set bit in i replaces the matching argument with the value from expertKit: bit 1
         * for id, bit 2 for protocolName, bit 4 for displayName. For example, i = 5 takes id and
         * displayName from expertKit and uses str2 as the new protocolName. The trailing Object is
         * never read.
         */
        public static ExpertKit copy$default(ExpertKit expertKit, String str, String str2, String str3, int i, Object obj) {
            if ((i & 1) != 0) {
                str = expertKit.id;
            }
            if ((i & 2) != 0) {
                str2 = expertKit.protocolName;
            }
            if ((i & 4) != 0) {
                str3 = expertKit.displayName;
            }
            return expertKit.copy(str, str2, str3);
        }

        @Override
        @NonNull
        public String toString() {
            // The builder already holds everything up to "displayName=". The last field and the
            // closing ')' are handed with it to StringAppender.appendAndBuild.
            return StringAppender.appendAndBuild(new StringBuilder("ExpertKit(id=").append(this.id).append(", protocolName=").append(this.protocolName)
                    .append(", displayName="), this.displayName, ')');
        }

        @Override
        public int hashCode() {
            // The hash of id is multiplied by 31 first. protocolName is then folded in through
            // HashCombiner.combine, and the hash of displayName is added last with no further
            // multiply.
            int hash = this.id.hashCode() * 31;
            int combined = HashCombiner.combine(this.protocolName, hash, 31);
            return this.displayName.hashCode() + combined;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Fields are compared in declaration order, stopping at the first mismatch. Because
            // ExpertKit is final, the instanceof test matches only ExpertKit objects, and
            // Intrinsics.areEqual gives null-safe equality.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ExpertKit)) {
                return false;
            }
            ExpertKit expertKit = (ExpertKit) obj;
            if (!Intrinsics.areEqual(this.id, expertKit.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.protocolName, expertKit.protocolName)) {
                return false;
            }
            return Intrinsics.areEqual(this.displayName, expertKit.displayName);
        }
    }

    /**
     * Same shape as ExpertKit plus a nullable initialPrompt, which is why copy$default has a
     * fourth mask bit and hashCode has a null branch.
     */
    public static final class Skill extends ChatCapability {

        @NonNull
        public final String id;

        @NonNull
        public final String protocolName;

        @NonNull
        public final String displayName;

        @Nullable
        public final String initialPrompt;

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String getDisplayName() {
            return this.displayName;
        }

        @NonNull
        public final String getId() {
            return this.id;
        }

        @NonNull
        public final String getProtocolName() {
            return this.protocolName;
        }

        @Nullable
        public final String getInitialPrompt() {
            return this.initialPrompt;
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public Companion() {
            }

            public Companion(int i) {
            }
        }

        /**
         * initialPrompt may be null, and unlike the other three strings it is not passed to the
         * check.
         */
        public Skill(@NonNull String str, @NonNull String str2, @NonNull String str3, @Nullable String str4) {
            super(0);
            EventLogger.requireNonNull(str, str2, str3);
            this.id = str;
            this.protocolName = str2;
            this.displayName = str3;
            this.initialPrompt = str4;
        }

        @NonNull
        public final String component1() {
            return this.id;
        }

        @NonNull
        public final String component2() {
            return this.protocolName;
        }

        @NonNull
        public final String component3() {
            return this.displayName;
        }

        @Nullable
        public final String component4() {
            return this.initialPrompt;
        }

        @NonNull
        public final Skill copy(@NonNull String id, @NonNull String protocolName, @NonNull String displayName, @Nullable String initialPrompt) {
            return new Skill(id, protocolName, displayName, initialPrompt);
        }

        /**
         * Uses the same mask scheme as ExpertKit, with bit 8 for initialPrompt. For example, i =
         * 15 takes all four fields from skill, so the result equals skill.
         */
        public static Skill copy$default(Skill skill, String str, String str2, String str3, String str4, int i, Object obj) {
            if ((i & 1) != 0) {
                str = skill.id;
            }
            if ((i & 2) != 0) {
                str2 = skill.protocolName;
            }
            if ((i & 4) != 0) {
                str3 = skill.displayName;
            }
            if ((i & 8) != 0) {
                str4 = skill.initialPrompt;
            }
            return skill.copy(str, str2, str3, str4);
        }

        @Override
        @NonNull
        public String toString() {
            // Here initialPrompt is the value handed to appendAndBuild, so that call can receive
            // null.
            return StringAppender.appendAndBuild(new StringBuilder("Skill(id=").append(this.id).append(", protocolName=").append(this.protocolName)
                    .append(", displayName=").append(this.displayName).append(", initialPrompt="), this.initialPrompt, ')');
        }

        @Override
        public int hashCode() {
            int hash = this.id.hashCode() * 31;
            int combined = HashCombiner.combine(this.protocolName, hash, 31);
            int combined2 = HashCombiner.combine(this.displayName, combined, 31);
            // A null initialPrompt adds 0 instead of calling hashCode on null.
            String str = this.initialPrompt;
            return combined2 + (str == null ? 0 : str.hashCode());
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Skill)) {
                return false;
            }
            Skill skill = (Skill) obj;
            if (!Intrinsics.areEqual(this.id, skill.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.protocolName, skill.protocolName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.displayName, skill.displayName)) {
                return false;
            }
            // Two Skills whose prompts are both null compare equal, because Intrinsics.areEqual
            // treats null against null as equal.
            return Intrinsics.areEqual(this.initialPrompt, skill.initialPrompt);
        }
    }
}
