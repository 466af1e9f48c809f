/*
 * Mutable holder for a chat composer draft as a list of UserInput segments, written in Kotlin
 * data-class form with copy, component1, equals, hashCode and toString. Equality and hash depend
 * on the segment list alone, so two drafts with equal lists are equal.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.UserInput;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatComposerDraftContent {
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public List<? extends UserInput> segments;


    public ChatComposerDraftContent(@NonNull List<? extends UserInput> list) {
        this.segments = list;
    }

    /**
     * Default-argument bridge for copy: bit 0 of the mask (value 1) means the caller omitted the
     * list, so this draft's segments are reused. For example, mask 1 gives a new draft sharing the
     * same list object. The trailing Object argument is ignored.
     */
    public static ChatComposerDraftContent copy$default(ChatComposerDraftContent chatComposerDraftContent, List list, int i, Object obj) {
        if ((i & 1) != 0) {
            list = chatComposerDraftContent.segments;
        }
        return chatComposerDraftContent.copy(list);
    }

    @NonNull
    public final List<UserInput> component1() {
        return (List<UserInput>) this.segments;
    }

    @NonNull
    public final ChatComposerDraftContent copy(@NonNull List<? extends UserInput> list) {
        // Builds through the no-argument constructor and then assigns the field, which gives the
        // same state as the one-argument constructor. The list reference is shared with the
        // caller, not copied.
        ChatComposerDraftContent content = new ChatComposerDraftContent();
        content.segments = list;
        return content;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatComposerDraftContent)) {
            return false;
        }
        return Intrinsics.areEqual(this.segments, ((ChatComposerDraftContent) obj).segments);
    }

    @NonNull
    public final List<UserInput> getSegments() {
        return (List<UserInput>) this.segments;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only the list, so equal drafts always hash alike.
        return this.segments.hashCode();
    }

    /**
     * equals and hashCode follow segments, so replacing the list while a draft sits in a
     * hash-based collection leaves it filed under its old hash.
     */
    public final void setSegments(@NonNull List<? extends UserInput> list) {
        this.segments = list;
    }

    @Override
    @NonNull
    public String toString() {
        return ToStringHelper3.appendWithClose(new StringBuilder("ChatComposerDraftContent(segments="), this.segments, ')');
    }

    public ChatComposerDraftContent() {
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
