/*
 * Holds one search hit as four mutable string properties: notebookTitle and sourceId may be null,
 * while sourceTitle and snippet are annotated non-null. Getters, setters and componentN accessors
 * all read or write the same public fields, so a change made through any of them is seen by all
 * the others. copy builds a new item from four explicit values, and copy$default takes some of
 * those values from an existing item, as chosen by a bitmask. equals and hashCode use all four
 * fields, so an item must not be mutated while it serves as a key in a hash-based collection.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatKnowledgeSearchItem {
    @Nullable()
    public java.lang.String notebookTitle;
    @Nullable()
    public java.lang.String sourceId;
    @NonNull()
    public java.lang.String sourceTitle;
    @NonNull()
    public java.lang.String snippet;
    /**
     * Shared companion instance. It has no members, and the int passed to its constructor is
     * ignored.
     */
    @NonNull()
    public static final unnamed.ChatKnowledgeSearchItem.Companion Companion = new unnamed.ChatKnowledgeSearchItem.Companion(0);
    
    public final void setNotebookTitle(@Nullable()
    java.lang.String notebookTitle) {
        this.notebookTitle = notebookTitle;
    }
    
    public final void setSnippet(@NonNull()
    java.lang.String snippet) {
        this.snippet = snippet;
    }
    
    public final void setSourceId(@Nullable()
    java.lang.String sourceId) {
        this.sourceId = sourceId;
    }
    
    public final void setSourceTitle(@NonNull()
    java.lang.String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }
    
    /**
     * The non-null annotations are not checked here. A null snippet is stored as given and only
     * fails later, when hashCode calls snippet.hashCode().
     */
    public ChatKnowledgeSearchItem(@Nullable()
    java.lang.String notebookTitle, @Nullable()
    java.lang.String sourceId, @NonNull()
    java.lang.String sourceTitle, @NonNull()
    java.lang.String snippet) {
        super();
        this.notebookTitle = notebookTitle;
        this.sourceId = sourceId;
        this.sourceTitle = sourceTitle;
        this.snippet = snippet;
    }
    
    @Nullable()
    public final java.lang.String getNotebookTitle() {
        return notebookTitle;
    }
    
    @Nullable()
    public final java.lang.String getSourceId() {
        return sourceId;
    }
    
    @NonNull()
    public final java.lang.String getSourceTitle() {
        return sourceTitle;
    }
    
    @NonNull()
    public final java.lang.String getSnippet() {
        return snippet;
    }
    
    @Nullable()
    public final java.lang.String component1() {
        return notebookTitle;
    }
    
    @Nullable()
    public final java.lang.String component2() {
        return sourceId;
    }
    
    @NonNull()
    public final java.lang.String component3() {
        return sourceTitle;
    }
    
    @NonNull()
    public final java.lang.String component4() {
        return snippet;
    }
    
    /**
     * Reads nothing from the receiver, so every argument, including a null one, becomes the new
     * item's value.
     */
    @NonNull()
    public final unnamed.ChatKnowledgeSearchItem copy(@Nullable()
    java.lang.String notebookTitle, @Nullable()
    java.lang.String sourceId, @NonNull()
    java.lang.String sourceTitle, @NonNull()
    java.lang.String snippet) {
        return new unnamed.ChatKnowledgeSearchItem(notebookTitle, sourceId, sourceTitle, snippet);
    }
    
    // Each set bit of mask keeps the current value of the matching property.
    public static unnamed.ChatKnowledgeSearchItem copy$default(unnamed.ChatKnowledgeSearchItem item, java.lang.String notebookTitle, java.lang.String sourceId, java.lang.String sourceTitle, java.lang.String snippet, int mask, java.lang.Object marker) {
        // For example, mask 5 sets bits 1 and 4, so notebookTitle and sourceTitle come from item
        // while sourceId and snippet come from the arguments. The marker argument is never read.
        return item.copy((mask & 1) != 0 ? item.notebookTitle : notebookTitle, (mask & 2) != 0 ? item.sourceId : sourceId,
                (mask & 4) != 0 ? item.sourceTitle : sourceTitle, (mask & 8) != 0 ? item.snippet : snippet);
    }
    
    @java.lang.Override()
    @NonNull()
    public java.lang.String toString() {
        // Produces text of the form ChatKnowledgeSearchItem(notebookTitle=..., sourceId=...,
        // sourceTitle=..., snippet=...). A null field prints as null because StringBuilder appends
        // a null String that way. The snippet and the closing character are passed to
        // BuilderStringSuffix.finish.
        return BuilderStringSuffix.finish(new java.lang.StringBuilder("ChatKnowledgeSearchItem(notebookTitle=").append(notebookTitle).append(", sourceId=")
                .append(sourceId).append(", sourceTitle=").append(sourceTitle).append(", snippet="), snippet, ')');
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Folds the fields in declaration order with factor 31, and a null nullable field counts
        // as 0. For example, when both notebookTitle and sourceId are null, the running value is 0
        // * 31 = 0 and then (0 + 0) * 31 = 0 before HashCombiner.combine mixes in sourceTitle.
        int result = (notebookTitle == null ? 0 : notebookTitle.hashCode()) * 31;
        result = (result + (sourceId != null ? sourceId.hashCode() : 0)) * 31;
        result = HashCombiner.combine(sourceTitle, result, 31);
        // The snippet hash is added last with no further multiply, so this is the step that throws
        // when snippet is null.
        return snippet.hashCode() + result;
    }
    
    @java.lang.Override()
    public boolean equals(@Nullable()
    java.lang.Object other) {
        // Checks identity first. Because the class is final, only another ChatKnowledgeSearchItem
        // can pass the instanceof test, and null fails it. The fields are then compared in
        // declaration order, returning at the first mismatch.
        if (this == other) {
            return true;
        }
        if (!(other instanceof unnamed.ChatKnowledgeSearchItem)) {
            return false;
        }
        unnamed.ChatKnowledgeSearchItem item = (unnamed.ChatKnowledgeSearchItem) other;
        if (!ObjectEquality.areEqual(notebookTitle, item.notebookTitle)) {
            return false;
        }
        if (!ObjectEquality.areEqual(sourceId, item.sourceId)) {
            return false;
        }
        if (!ObjectEquality.areEqual(sourceTitle, item.sourceTitle)) {
            return false;
        }
        if (!ObjectEquality.areEqual(snippet, item.snippet)) {
            return false;
        }
        return true;
    }
    
    /**
     * Empty companion holder. None of its three constructors does anything.
     */
    public static final class Companion {
        
        public Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        public Companion(int i) {
        }
    }
}
