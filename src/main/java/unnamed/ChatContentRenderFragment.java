/*
 * Mutable value object for one renderable chat content fragment: its id, parent id, ordering
 * number, completeness, presentation state and list of part records. Kotlin-style copy,
 * componentN, equals, hashCode and toString all work over the six fields in declaration order.
 * Public setters let any field change after construction, which also changes equality and the
 * hash. The parts list is stored as passed, without a copy.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatContentCompleteness;
import com.alibaba.dalrinia.core.UiState;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatContentRenderFragment {

    /**
     * Companion has no members and exists only as this static instance.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public String id;

    @NonNull
    public String parentId;

    public long order;

    @NonNull
    public ChatContentCompleteness completeness;

    @NonNull
    public UiState presentation;

    @NonNull
    public List<ChatContentPartRecord> parts;

    public ChatContentRenderFragment(String id, String parentId, long order, ChatContentCompleteness completeness, UiState presentation, List<ChatContentPartRecord> parts) {
        this.id = id;
        this.parentId = parentId;
        this.order = order;
        this.completeness = completeness;
        this.presentation = presentation;
        this.parts = parts;
    }

    /**
     * Each mask bit keeps the receiver's value for one field, in declaration order: 1 id, 2
     * parentId, 4 order, 8 completeness, 16 presentation, 32 parts. For example, mask 33 keeps id
     * and parts and takes the other four arguments as given. The trailing Object argument is
     * ignored.
     */
    public static ChatContentRenderFragment copy$default(ChatContentRenderFragment chatContentRenderFragment, String id, String parentId, long order, ChatContentCompleteness chatContentCompleteness, UiState uiState, List list, int mask, Object unused) {
        if ((mask & 1) != 0) {
            id = chatContentRenderFragment.id;
        }
        if ((mask & 2) != 0) {
            parentId = chatContentRenderFragment.parentId;
        }
        if ((mask & 4) != 0) {
            order = chatContentRenderFragment.order;
        }
        if ((mask & 8) != 0) {
            chatContentCompleteness = chatContentRenderFragment.completeness;
        }
        if ((mask & 16) != 0) {
            uiState = chatContentRenderFragment.presentation;
        }
        if ((mask & 32) != 0) {
            list = chatContentRenderFragment.parts;
        }
        return chatContentRenderFragment.copy(id, parentId, order, chatContentCompleteness, uiState, list);
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getParentId() {
        return this.parentId;
    }

    public final long getOrder() {
        return this.order;
    }

    @NonNull
    public final ChatContentCompleteness getCompleteness() {
        return this.completeness;
    }

    @NonNull
    public final UiState getPresentation() {
        return this.presentation;
    }

    @NonNull
    public final List<ChatContentPartRecord> getParts() {
        return this.parts;
    }

    @NonNull
    public final ChatContentRenderFragment copy(@NonNull String id, @NonNull String parentId, long order, @NonNull ChatContentCompleteness completeness, @NonNull UiState presentation, @NonNull List<ChatContentPartRecord> parts) {
        return new ChatContentRenderFragment(id, parentId, order, completeness, presentation, parts);
    }

    /**
     * componentN accessors return the fields by position, 1 to 6, matching constructor order.
     */
    public final String component1() {
        return this.id;
    }

    public final String component2() {
        return this.parentId;
    }

    public final long component3() {
        return this.order;
    }

    public final ChatContentCompleteness component4() {
        return this.completeness;
    }

    public final UiState component5() {
        return this.presentation;
    }

    public final List<ChatContentPartRecord> component6() {
        return this.parts;
    }

    /**
     * Compares fields in declaration order and returns false at the first difference. completeness
     * is compared by reference, while the two strings, presentation and parts go through
     * Intrinsics.areEqual, that is, equals.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatContentRenderFragment)) {
            return false;
        }
        ChatContentRenderFragment chatContentRenderFragment = (ChatContentRenderFragment) other;
        if (!Intrinsics.areEqual(this.id, chatContentRenderFragment.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentId, chatContentRenderFragment.parentId)) {
            return false;
        }
        if (this.order != chatContentRenderFragment.order) {
            return false;
        }
        if (this.completeness != chatContentRenderFragment.completeness) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentation, chatContentRenderFragment.presentation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parts, chatContentRenderFragment.parts)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds hashes left to right. It starts from id's hash times 31, passes parentId and order
        // through helper combiners, then multiplies by 31 before adding each later field, so
        // reordering the terms changes the hash. Because every field has a setter, mutating a
        // fragment while it is a HashMap key or HashSet element leaves it under a stale hash.
        return this.parts.hashCode() + ((this.presentation.hashCode() + ((this.completeness.hashCode() + HashUtils3.combineHash(this.order, StringHashCombiner.combine(this.parentId, this.id.hashCode() * 31, 31), 31)) * 31)) * 31);
    }

    /**
     * Setters replace fields in place without validation, so every holder of this instance sees
     * the change.
     */
    public final void setCompleteness(@NonNull ChatContentCompleteness completeness) {
        this.completeness = completeness;
    }

    public final void setId(@NonNull String id) {
        this.id = id;
    }

    public final void setOrder(long order) {
        this.order = order;
    }

    public final void setParentId(@NonNull String parentId) {
        this.parentId = parentId;
    }

    public final void setParts(@NonNull List<ChatContentPartRecord> parts) {
        this.parts = parts;
    }

    public final void setPresentation(@NonNull UiState presentation) {
        this.presentation = presentation;
    }

    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder("ChatContentRenderFragment(id=");
        builder.append(this.id);
        builder.append(", parentId=");
        builder.append(this.parentId);
        builder.append(", order=");
        // The helper receives the order, radix 10 and the next label, so ', completeness=' is not
        // appended separately here.
        BuilderAppends.appendLong(this.order, 10, builder, ", completeness=");
        builder.append(this.completeness);
        builder.append(", presentation=");
        builder.append(this.presentation);
        builder.append(", parts=");
        return builder.append(this.parts).append(')').toString();
    }

    /**
     * The marker only tells this overload apart. It is ignored, and the call delegates to the main
     * constructor.
     */
    public ChatContentRenderFragment(String id, String parentId, long order, ChatContentCompleteness chatContentCompleteness, UiState uiState, List list, DefaultConstructorMarker marker) {
        this(id, parentId, order, chatContentCompleteness, uiState, list);
    }

    /**
     * Holds no state. Each of the three constructors accepts and ignores its argument.
     */
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
