/*
 * Models content as one of two value variants under the abstract Content base: Labels wraps a list
 * of strings and Text wraps a single string. Each variant holds one final field, set in its
 * constructor and exposed through a getter and component1. A changed instance is made through copy
 * rather than by mutation. Equality, hash code and text form all come from the wrapped value
 * alone, so two instances with equal payloads compare equal and hash alike.
 */
package com.alibaba.dalrinia.core;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.ToStringHelper3;

/**
 * Abstract root for the two nested variants. All three constructors have empty bodies, and both
 * variants call the int overload.
 */
public abstract class Content {
    @NonNull
    public static final Companion Companion = new Companion(0);
    
    public Content() {
    }
    
    public Content(DefaultConstructorMarker marker) {
    }
    
    public Content(int i) {
    }
    
    public static final class Labels extends Content {
        /**
         * The list reference is stored as passed, so later changes made through the caller's list
         * show up here and change the results of equals and hashCode.
         */
        @NonNull
        public final List<String> labels;
        @NonNull
        public static final Companion Companion = new Companion(0);
        
        public Labels(@NonNull final List<String> labels) {
            super(0);
            this.labels = labels;
        }
        
        @NonNull
        public final List<String> component1() {
            return this.labels;
        }
        
        @NonNull
        public final Labels copy(@NonNull final List<String> labels) {
            return new Labels(labels);
        }
        
        /**
         * Fills in defaults for copy. When bit 1 of the mask n is set, the existing labels replace
         * the passed list: copy$default(x, null, 1, null) yields a new Labels sharing x's list,
         * while mask 0 uses the given list as is.
         */
        public static Labels copy$default(final Labels labels, List list, final int n, final Object o) {
            if ((n & 1) != 0) {
                list = labels.labels;
            }
            return labels.copy(list);
        }
        
        @NonNull
        public final List<String> getLabels() {
            return this.labels;
        }
        
        @Override
        public int hashCode() {
            // Delegates to the list's hash code, in step with equals, so equal instances hash
            // alike.
            return this.labels.hashCode();
        }
        
        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) {
                return true;
            }
            // A different variant or null fails here, so a Labels never equals a Text, even when
            // both are empty.
            if (!(o instanceof Labels)) {
                return false;
            }
            final Labels labels = (Labels)o;
            // Compares the wrapped lists by value through areEqual rather than by identity.
            return Intrinsics.areEqual(this.labels, labels.labels);
        }
        
        @NonNull
        @Override
        public String toString() {
            // Starts the text with Labels(labels= and passes the list and the closing parenthesis
            // to the helper to finish it.
            return ToStringHelper3.build(new StringBuilder("Labels(labels="), this.labels, ')');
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
    
    /**
     * Same shape as Labels but wraps a single string. Copy, equality, hashing and text form all
     * work on that string.
     */
    public static final class Text extends Content {
        @NonNull
        public final String text;
        @NonNull
        public static final Companion Companion = new Companion(0);
        
        public Text(@NonNull final String text) {
            super(0);
            this.text = text;
        }
        
        @NonNull
        public final String component1() {
            return this.text;
        }
        
        @NonNull
        public final Text copy(@NonNull final String text) {
            return new Text(text);
        }
        
        /**
         * Bit 1 of n set means keep the current text: copy$default(t, "x", 1, null) returns a Text
         * holding t's text, not "x".
         */
        public static Text copy$default(final Text text, String s, final int n, final Object o) {
            if ((n & 1) != 0) {
                s = text.text;
            }
            return text.copy(s);
        }
        
        @NonNull
        public final String getText() {
            return this.text;
        }
        
        @Override
        public int hashCode() {
            return this.text.hashCode();
        }
        
        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Text)) {
                return false;
            }
            final Text text = (Text)o;
            // Compares the two strings by value, so separately built Text objects with the same
            // characters are equal.
            return Intrinsics.areEqual(this.text, text.text);
        }
        
        @NonNull
        @Override
        public String toString() {
            return StringAppender.build(new StringBuilder("Text(text="), this.text, ')');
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
    
    public static final class Companion {
        public Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        public Companion(int i) {
        }
    }
}
