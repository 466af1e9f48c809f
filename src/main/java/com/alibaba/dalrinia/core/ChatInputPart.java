/*
 * Models one piece of chat input as one of three nested immutable value types: ExpertCommand wraps
 * a ChatExpertCommandMention, ResourceMention wraps a ChatResourceMention and Text wraps a String.
 * Each variant rejects a null value both in its constructor and in copy. Each bases equals,
 * hashCode and toString on its single wrapped value, so two parts of the same variant holding
 * equal values are interchangeable. Parts of different variants never compare equal, because each
 * equals first checks for its own variant class.
 */
package com.alibaba.dalrinia.core;

import unnamed.ChatExpertCommandMention;
import unnamed.ChatResourceMention;
import unnamed.StringAppender;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Holds no state of its own; all data lives in the variants.
 */
public abstract class ChatInputPart {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatInputPart() {
    }

    public ChatInputPart(DefaultConstructorMarker marker) {
    }

    public ChatInputPart(int i) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public static final class ExpertCommand extends ChatInputPart {
        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final ChatExpertCommandMention value;

        public ExpertCommand(@NonNull ChatExpertCommandMention value) {
            super(0);
            // getClass on null throws NullPointerException, so an ExpertCommand never holds a null
            // value.
            value.getClass();
            this.value = value;
        }

        /**
         * Bit 1 of mask keeps the current value instead of the argument: mask 1 returns a part
         * with this part's value, mask 0 uses the value passed in.
         */
        public static ExpertCommand copy$default(ExpertCommand expertCommand, ChatExpertCommandMention value, int mask, Object marker) {
            return expertCommand.copy((mask & 1) != 0 ? expertCommand.value : value);
        }

        @NonNull
        public final ChatExpertCommandMention component1() {
            return this.value;
        }

        @NonNull
        public final ExpertCommand copy(@NonNull ChatExpertCommandMention value) {
            value.getClass();
            return new ExpertCommand(value);
        }

        @NonNull
        public final ChatExpertCommandMention getValue() {
            return this.value;
        }

        /**
         * Equal only to another ExpertCommand whose value Intrinsics.areEqual finds equal, which
         * uses the value's own equals.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ExpertCommand)) {
                return false;
            }
            ExpertCommand expertCommand = (ExpertCommand) other;
            if (!Intrinsics.areEqual(this.value, expertCommand.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the value's hash, matching equals, so equal parts hash alike.
            return this.value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Embeds the value's own toString between the parentheses.
            return "ExpertCommand(value=" + this.value + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class ResourceMention extends ChatInputPart {
        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final ChatResourceMention value;

        public ResourceMention(@NonNull ChatResourceMention value) {
            super(0);
            // Rejects null through NullPointerException in the same way as the other variants.
            value.getClass();
            this.value = value;
        }

        public static ResourceMention copy$default(ResourceMention resourceMention, ChatResourceMention value, int mask, Object marker) {
            // With mask 1 the argument is ignored; for example, copy$default(p, other, 1, null)
            // equals p.
            return resourceMention.copy((mask & 1) != 0 ? resourceMention.value : value);
        }

        @NonNull
        public final ChatResourceMention component1() {
            return this.value;
        }

        @NonNull
        public final ResourceMention copy(@NonNull ChatResourceMention value) {
            value.getClass();
            return new ResourceMention(value);
        }

        @NonNull
        public final ChatResourceMention getValue() {
            return this.value;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ResourceMention)) {
                return false;
            }
            ResourceMention resourceMention = (ResourceMention) other;
            // Matches only when both mentions are equal by their own equals, so two distinct but
            // equal mention objects still make equal parts.
            if (!Intrinsics.areEqual(this.value, resourceMention.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash follows the mention's hash so that it stays consistent with equals.
            return this.value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "ResourceMention(value=" + this.value + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Text extends ChatInputPart {
        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String text;

        public Text(@NonNull String text) {
            super(0);
            // A null text throws NullPointerException, so getText never returns null.
            text.getClass();
            this.text = text;
        }

        public static Text copy$default(Text textPart, String text, int mask, Object marker) {
            // Example: for Text("hi"), mask 0 with "yo" gives Text("yo"), while mask 1 gives
            // Text("hi") again.
            return textPart.copy((mask & 1) != 0 ? textPart.text : text);
        }

        @NonNull
        public final String component1() {
            return this.text;
        }

        @NonNull
        public final Text copy(@NonNull String text) {
            text.getClass();
            return new Text(text);
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Text)) {
                return false;
            }
            Text textPart = (Text) other;
            // String comparison is exact and case-sensitive, so Text("a") differs from Text("A").
            if (!Intrinsics.areEqual(this.text, textPart.text)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Equal strings have equal hashes, which keeps Text usable as a map key.
            return this.text.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("Text(text="), this.text, ')');
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }
}
