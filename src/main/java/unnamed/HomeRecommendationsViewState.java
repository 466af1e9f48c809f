/*
 * Mutable state for the home recommendations UI: a tag list, a nullable expanded tag id, a prompt
 * list and a closed flag. It follows the Kotlin data class pattern: copy builds a new instance,
 * copy$default fills unset arguments from an existing one by bitmask, and equals, hashCode and
 * toString cover all four fields. Two sets of getters return the same fields under different
 * names, and setters change fields in place.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeRecommendationsViewState {
    /**
     * Holds no state or members; all three constructors are empty.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    public String expandedTagId;
    @NonNull
    public List<HomeRecommendationTag> tags;
    @NonNull
    public List<HomeRecommendationPrompt> expandedPrompts;
    public boolean closed;

    public HomeRecommendationsViewState(@NonNull List<HomeRecommendationTag> tags,
                                        @Nullable String expandedTagId,
                                        @NonNull List<HomeRecommendationPrompt> expandedPrompts,
                                        boolean closed) {
        this.tags = tags;
        this.expandedTagId = expandedTagId;
        this.expandedPrompts = expandedPrompts;
        this.closed = closed;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public final List<HomeRecommendationTag> getTags() {
        return this.tags;
    }

    @Nullable
    public final String getExpandedTagId() {
        return this.expandedTagId;
    }

    @NonNull
    public final List<HomeRecommendationPrompt> getExpandedPrompts() {
        return this.expandedPrompts;
    }

    public final boolean getClosed() {
        return this.closed;
    }

    /**
     * Mutating a field changes equals and hashCode, so an instance stored in a hash set or as a
     * map key must not be changed while stored there.
     */
    public final void setTags(@NonNull List<HomeRecommendationTag> list) {
        this.tags = list;
    }

    public final void setExpandedTagId(@Nullable String str) {
        this.expandedTagId = str;
    }

    public final void setExpandedPrompts(@NonNull List<HomeRecommendationPrompt> list) {
        this.expandedPrompts = list;
    }

    public final void setClosed(boolean z) {
        this.closed = z;
    }

    /**
     * These return the same fields as getTags, getExpandedTagId, getExpandedPrompts and getClosed;
     * the lists are the live ones, so changes through them show in this state.
     */
    @NonNull
    public final List<HomeRecommendationTag> getTagList() {
        return this.tags;
    }

    @Nullable
    public final String getTagId() {
        return this.expandedTagId;
    }

    @NonNull
    public final List<HomeRecommendationPrompt> getPrompts() {
        return this.expandedPrompts;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    /**
     * Each set bit takes that field from the source instead of the argument: 1 tags, 2 tag id, 4
     * prompts, 8 closed. For example, mask 5 (1|4) keeps the source's tags and prompts and uses
     * str and z as given. obj is ignored.
     */
    public static HomeRecommendationsViewState copy$default(HomeRecommendationsViewState homeRecommendationsViewState, List list, String str, List list2, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            list = homeRecommendationsViewState.tags;
        }
        if ((i & 2) != 0) {
            str = homeRecommendationsViewState.expandedTagId;
        }
        if ((i & 4) != 0) {
            list2 = homeRecommendationsViewState.expandedPrompts;
        }
        if ((i & 8) != 0) {
            z = homeRecommendationsViewState.closed;
        }
        return homeRecommendationsViewState.copy(list, str, list2, z);
    }

    @NonNull
    public final HomeRecommendationsViewState copy(@NonNull List<HomeRecommendationTag> tags, @Nullable String expandedTagId, @NonNull List<HomeRecommendationPrompt> expandedPrompts, boolean z) {
        return new HomeRecommendationsViewState(tags, expandedTagId, expandedPrompts, z);
    }

    @Override
    public int hashCode() {
        // Folds tags and the tag id with multiplier 31, a null id counting as 0, then passes the
        // prompts, that partial result and 31 to HashCodes.combineHash and adds the closed flag's
        // hash.
        int uc = ((this.tags.hashCode() * 31) + (this.expandedTagId == null ? 0 : this.expandedTagId.hashCode())) * 31;
        return Boolean.hashCode(this.closed) + HashCodes.combineHash(this.expandedPrompts, uc, 31);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeRecommendationsViewState homeRecommendationsViewState)) {
            return false;
        }
        // Intrinsics.areEqual is null-safe and uses List.equals, so the lists must hold equal
        // elements in the same order.
        if (!Intrinsics.areEqual(this.tags, homeRecommendationsViewState.tags) || !Intrinsics.areEqual(this.expandedTagId, homeRecommendationsViewState.expandedTagId) ||
                !Intrinsics.areEqual(this.expandedPrompts, homeRecommendationsViewState.expandedPrompts) || this.closed != homeRecommendationsViewState.closed) {
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public String toString() {
        return "HomeRecommendationsViewState(tags=" + this.tags + ", expandedTagId=" + this.expandedTagId + ", expandedPrompts=" + this.expandedPrompts + ", closed=" + this.closed + ')';
    }
}
