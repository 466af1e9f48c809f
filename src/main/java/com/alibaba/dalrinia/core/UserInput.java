/*
 * Represents one piece of chat composer input as one of three value variants: Text with a string,
 * ResourceReference with a ChatComposerDraftReference, and ExpertCommand with a
 * ChatComposerDraftCommand. Each variant holds a single final field, and its equals, hashCode and
 * toString rest only on that field, so two inputs of the same variant with equal contents compare
 * equal. copy makes a new instance with the field replaced, and copy$default uses bit 1 of its
 * mask to keep the current value instead.
 */
package com.alibaba.dalrinia.core;

import unnamed.ChatComposerDraftCommand;
import unnamed.ChatComposerDraftReference;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

/**
 * Base of the variants; its constructors take no action and ignore their arguments.
 */
public abstract class UserInput {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public UserInput() {
    }

    public UserInput(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public UserInput(int i) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Plain text input; the string is stored exactly as given.
     */
    public static final class Text extends UserInput {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String text;

        public Text(@NonNull String text2) {
            super(0);
            this.text = text2;
        }

        @NonNull
        public final String component1() {
            return this.text;
        }

        @NonNull
        public final Text copy(@NonNull String text2) {
            return new Text(text2);
        }

        /**
         * With mask bit 1 set, str is replaced by text2's own text, so copy$default(t, null, 1,
         * null) yields a Text equal to t; obj is not read.
         */
        public static Text copy$default(Text text2, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = text2.text;
            }
            return text2.copy(str);
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendAndBuild(new StringBuilder("Text(text="), this.text, ')');
        }

        @Override
        public int hashCode() {
            // Hash and equality use only text, so two Text inputs holding the same string are
            // equal.
            return this.text.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Text)) {
                return false;
            }
            // Intrinsics.areEqual tolerates null on either side, even though the field is declared
            // @NonNull.
            return Intrinsics.areEqual(this.text, ((Text) other).text);
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    /**
     * Input that points at a draft reference; equality and hashing defer to
     * ChatComposerDraftReference's own equals and hashCode.
     */
    public static final class ResourceReference extends UserInput {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ChatComposerDraftReference reference;

        public ResourceReference(@NonNull ChatComposerDraftReference reference2) {
            super(0);
            this.reference = reference2;
        }

        @NonNull
        public final ChatComposerDraftReference getReference() {
            return this.reference;
        }

        @NonNull
        public final ChatComposerDraftReference component1() {
            return this.reference;
        }

        @NonNull
        public final ResourceReference copy(@NonNull ChatComposerDraftReference reference2) {
            return new ResourceReference(reference2);
        }

        /**
         * Mask bit 1 keeps resourceReference's current reference in place of the argument; obj is
         * not read.
         */
        public static ResourceReference copy$default(ResourceReference resourceReference, ChatComposerDraftReference chatComposerDraftReference, int i, Object obj) {
            if ((i & 1) != 0) {
                chatComposerDraftReference = resourceReference.reference;
            }
            return resourceReference.copy(chatComposerDraftReference);
        }

        @Override
        @NonNull
        public String toString() {
            // The text shown for the reference comes from ChatComposerDraftReference's own
            // toString.
            return "ResourceReference(reference=" + this.reference + ')';
        }

        @Override
        public int hashCode() {
            return this.reference.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ResourceReference)) {
                return false;
            }
            return Intrinsics.areEqual(this.reference, ((ResourceReference) other).reference);
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    /**
     * Input carrying a draft command; equality and hashing defer to ChatComposerDraftCommand's own
     * equals and hashCode.
     */
    public static final class ExpertCommand extends UserInput {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ChatComposerDraftCommand command;

        public ExpertCommand(@NonNull ChatComposerDraftCommand command2) {
            super(0);
            this.command = command2;
        }

        @NonNull
        public final ChatComposerDraftCommand getCommand() {
            return this.command;
        }

        @NonNull
        public final ChatComposerDraftCommand component1() {
            return this.command;
        }

        @NonNull
        public final ExpertCommand copy(@NonNull ChatComposerDraftCommand command2) {
            return new ExpertCommand(command2);
        }

        /**
         * Mask bit 1 keeps expertCommand's current command in place of the argument; obj is not
         * read.
         */
        public static ExpertCommand copy$default(ExpertCommand expertCommand, ChatComposerDraftCommand chatComposerDraftCommand, int i, Object obj) {
            if ((i & 1) != 0) {
                chatComposerDraftCommand = expertCommand.command;
            }
            return expertCommand.copy(chatComposerDraftCommand);
        }

        @Override
        @NonNull
        public String toString() {
            // The text shown for the command comes from ChatComposerDraftCommand's own toString.
            return "ExpertCommand(command=" + this.command + ')';
        }

        @Override
        public int hashCode() {
            return this.command.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ExpertCommand)) {
                return false;
            }
            return Intrinsics.areEqual(this.command, ((ExpertCommand) other).command);
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }
}
