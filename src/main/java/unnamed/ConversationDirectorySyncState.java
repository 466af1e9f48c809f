/*
 * Holds the mutable sync status of a conversation directory: whether content is present, its
 * content source, two generation counters, a save state and two optional failures. Callers either
 * change fields in place through the public fields and setters, or derive a new instance through
 * copy or copy$default, which takes each field from an argument or from the current state
 * according to a bit mask. equals, hashCode and toString each read all seven fields in constructor
 * order, so a field added later must be added to all three to keep them consistent.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ConversationDirectoryContentSource;
import com.alibaba.dalrinia.core.ConversationDirectoryLocalFailure;
import com.alibaba.dalrinia.core.ConversationDirectorySaveState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConversationDirectorySyncState {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public boolean hasContent;
    @NonNull
    public ConversationDirectoryContentSource source;
    public long queryGeneration;
    public long scopeGeneration;
    @NonNull
    public ConversationDirectorySaveState save;
    /**
     * Only the two failure fields are handled as possibly null; hashCode calls source.hashCode()
     * and save.hashCode() directly, so those two must be set before hashing.
     */
    @Nullable
    public ConversationDirectoryLocalFailure localFailure;
    @Nullable
    public ConversationDirectoryLocalFailure saveFailure;

    /**
     * Arguments are stored as given, with no null checks despite the annotations on the fields.
     */
    public ConversationDirectorySyncState(boolean hasContent, ConversationDirectoryContentSource source,
            long queryGeneration, long scopeGeneration, ConversationDirectorySaveState save,
            ConversationDirectoryLocalFailure localFailure, ConversationDirectoryLocalFailure saveFailure) {
        this.hasContent = hasContent;
        this.source = source;
        this.queryGeneration = queryGeneration;
        this.scopeGeneration = scopeGeneration;
        this.save = save;
        this.localFailure = localFailure;
        this.saveFailure = saveFailure;
    }

    // Each set bit of mask keeps the current value of the matching field instead of the argument.
    public static ConversationDirectorySyncState copy$default(ConversationDirectorySyncState state, boolean hasContent,
            ConversationDirectoryContentSource source, long queryGeneration, long scopeGeneration,
            ConversationDirectorySaveState save, ConversationDirectoryLocalFailure localFailure,
            ConversationDirectoryLocalFailure saveFailure, int mask, Object unused) {
        // For example, mask 0x24 (0x04 | 0x20) keeps state.queryGeneration and state.localFailure
        // and takes the other five values from the arguments; bits above 0x40 have no effect, the
        // last parameter is ignored, and state itself is never modified.
        return state.copy((mask & 1) != 0 ? state.hasContent : hasContent,
                (mask & 2) != 0 ? state.source : source,
                (mask & 4) != 0 ? state.queryGeneration : queryGeneration,
                (mask & 8) != 0 ? state.scopeGeneration : scopeGeneration,
                (mask & 0x10) != 0 ? state.save : save,
                (mask & 0x20) != 0 ? state.localFailure : localFailure,
                (mask & 0x40) != 0 ? state.saveFailure : saveFailure);
    }

    /**
     * component1 to component7 return the fields in constructor order, so positional unpacking
     * matches the argument order of copy.
     */
    public final boolean component1() {
        return hasContent;
    }

    @NonNull
    public final ConversationDirectoryContentSource component2() {
        return source;
    }

    public final long component3() {
        return queryGeneration;
    }

    public final long component4() {
        return scopeGeneration;
    }

    @NonNull
    public final ConversationDirectorySaveState component5() {
        return save;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationDirectorySyncState)) {
            return false;
        }
        ConversationDirectorySyncState state = (ConversationDirectorySyncState) other;
        // Reference fields are compared with != (identity), not equals(), so two states whose
        // sources are distinct but equal objects compare unequal; the two longs are compared by
        // value.
        if (hasContent != state.hasContent) {
            return false;
        }
        if (source != state.source) {
            return false;
        }
        if (queryGeneration != state.queryGeneration) {
            return false;
        }
        if (scopeGeneration != state.scopeGeneration) {
            return false;
        }
        if (save != state.save) {
            return false;
        }
        if (localFailure != state.localFailure) {
            return false;
        }
        return saveFailure == state.saveFailure;
    }

    @Nullable
    public final ConversationDirectoryLocalFailure component6() {
        return localFailure;
    }

    @Nullable
    public final ConversationDirectoryLocalFailure component7() {
        return saveFailure;
    }

    /**
     * Builds a new instance from exactly the given arguments, taking nothing from this one;
     * copy$default is the route that reuses current values.
     */
    @NonNull
    public final ConversationDirectorySyncState copy(boolean hasContent, @NonNull ConversationDirectoryContentSource source,
            long queryGeneration, long scopeGeneration, @NonNull ConversationDirectorySaveState save,
            @Nullable ConversationDirectoryLocalFailure localFailure,
            @Nullable ConversationDirectoryLocalFailure saveFailure) {
        return new ConversationDirectorySyncState(hasContent, source, queryGeneration, scopeGeneration, save,
                localFailure, saveFailure);
    }

    @Override
    public int hashCode() {
        // Each step adds the next field's hash and multiplies the total by 31; with hasContent
        // true, Boolean.hashCode gives 1231, so the chain starts at 1231 * 31 = 38161 before the
        // source hash is added.
        int result = Boolean.hashCode(hasContent) * 31;
        result = (source.hashCode() + result) * 31;
        // Both generation counters go through HashCombiner.combine with the same multiplier 31
        // used by the other steps.
        result = HashCombiner.combine(queryGeneration, result, 31);
        result = HashCombiner.combine(scopeGeneration, result, 31);
        result = (save.hashCode() + result) * 31;
        ConversationDirectoryLocalFailure localFailure = this.localFailure;
        // A null failure contributes 0; the final saveFailure term is added without a further
        // multiply.
        result = (result + (localFailure == null ? 0 : localFailure.hashCode())) * 31;
        ConversationDirectoryLocalFailure saveFailure = this.saveFailure;
        return result + (saveFailure != null ? saveFailure.hashCode() : 0);
    }

    public final boolean getHasContent() {
        return hasContent;
    }

    @Nullable
    public final ConversationDirectoryLocalFailure getLocalFailure() {
        return localFailure;
    }

    public final long getQueryGeneration() {
        return queryGeneration;
    }

    @NonNull
    public final ConversationDirectorySaveState getSave() {
        return save;
    }

    @Nullable
    public final ConversationDirectoryLocalFailure getSaveFailure() {
        return saveFailure;
    }

    public final long getScopeGeneration() {
        return scopeGeneration;
    }

    @NonNull
    public final ConversationDirectoryContentSource getSource() {
        return source;
    }

    /**
     * Setters replace fields in place; because every field feeds hashCode, changing an instance
     * while it sits in a hash-based set or map key changes its hash there.
     */
    public final void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public final void setLocalFailure(@Nullable ConversationDirectoryLocalFailure localFailure) {
        this.localFailure = localFailure;
    }

    public final void setQueryGeneration(long queryGeneration) {
        this.queryGeneration = queryGeneration;
    }

    public final void setSave(@NonNull ConversationDirectorySaveState save) {
        this.save = save;
    }

    @Override
    @NonNull
    public String toString() {
        // The two longs go through StringAppender.appendLong with radix 10 and the label of the
        // field that follows; null failures print as "null" through StringBuilder.append(Object).
        StringBuilder builder = new StringBuilder("ConversationDirectorySyncState(hasContent=");
        builder.append(hasContent);
        builder.append(", source=");
        builder.append(source);
        builder.append(", queryGeneration=");
        StringAppender.appendLong(queryGeneration, 10, builder, ", scopeGeneration=");
        StringAppender.appendLong(scopeGeneration, 10, builder, ", save=");
        return builder.append(save).append(", localFailure=").append(localFailure).append(", saveFailure=")
                .append(saveFailure).append(')').toString();
    }

    public final void setSaveFailure(@Nullable ConversationDirectoryLocalFailure saveFailure) {
        this.saveFailure = saveFailure;
    }

    public final void setScopeGeneration(long scopeGeneration) {
        this.scopeGeneration = scopeGeneration;
    }

    public final void setSource(@NonNull ConversationDirectoryContentSource source) {
        this.source = source;
    }

    /**
     * The marker parameter only makes this signature distinct and is ignored; all values go to the
     * main constructor.
     */
    public ConversationDirectorySyncState(boolean hasContent, ConversationDirectoryContentSource source,
            long queryGeneration, long scopeGeneration, ConversationDirectorySaveState save,
            ConversationDirectoryLocalFailure localFailure, ConversationDirectoryLocalFailure saveFailure,
            DefaultConstructorMarker marker) {
        this(hasContent, source, queryGeneration, scopeGeneration, save, localFailure, saveFailure);
    }

    /**
     * Holds no state or methods, and all three constructors ignore their arguments; the static
     * Companion field is built through the int variant.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }
}
