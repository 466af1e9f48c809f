/*
 * Holds the state of a list of SkillRow items: a ChatResult phase, the rows, a can-load-more flag,
 * a loading-more flag and an optional load-more failure. All fields are public and mutable through
 * setters. copy and copy$default build new instances, and equality and hashing cover all five
 * fields. A static Companion instance is exposed but has no members beyond its constructors.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatResult;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SkillListState {
    @NonNull
    public ChatResult phase;
    @NonNull
    public List<SkillRow> rows;
    public boolean canLoadMore;
    public boolean loadingMore;
    /**
     * Null means no failure is recorded; equals and hashCode accept null here, and hashCode counts
     * it as 0.
     */
    @Nullable
    public QueryFailure loadMoreFailure;

    @NonNull
    public static final Companion Companion = new Companion(0);

    public SkillListState(@NonNull ChatResult phase, @NonNull List<SkillRow> rows, boolean canLoadMore, boolean loadingMore, @Nullable QueryFailure loadMoreFailure) {
        this.phase = phase;
        this.rows = rows;
        this.canLoadMore = canLoadMore;
        this.loadingMore = loadingMore;
        this.loadMoreFailure = loadMoreFailure;
    }

    @NonNull
    public final ChatResult getPhase() {
        return this.phase;
    }

    @NonNull
    public final List<SkillRow> getRows() {
        return this.rows;
    }

    public final boolean isCanLoadMore() {
        return this.canLoadMore;
    }

    public final boolean isLoadingMore() {
        return this.loadingMore;
    }

    @Nullable
    public final QueryFailure getLoadMoreFailure() {
        return this.loadMoreFailure;
    }

    /**
     * Setting any field changes equals and hashCode, so an instance held in a hash set or used as
     * a map key must not be changed while it is there.
     */
    public final void setPhase(@NonNull ChatResult phase) {
        this.phase = phase;
    }

    public final void setRows(@NonNull List<SkillRow> list) {
        this.rows = list;
    }

    public final void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public final void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public final void setLoadMoreFailure(@Nullable QueryFailure queryFailure) {
        this.loadMoreFailure = queryFailure;
    }

    @NonNull
    public final ChatResult component1() {
        return this.phase;
    }

    @NonNull
    public final List<SkillRow> component2() {
        return this.rows;
    }

    public final boolean component3() {
        return this.canLoadMore;
    }

    public final boolean component4() {
        return this.loadingMore;
    }

    @Nullable
    public final QueryFailure component5() {
        return this.loadMoreFailure;
    }

    /**
     * Builds a new instance from the given values; the rows list is passed by reference, so both
     * states share it.
     */
    @NonNull
    public final SkillListState copy(@NonNull ChatResult phase, @NonNull List<SkillRow> rows, boolean canLoadMore, boolean loadingMore, @Nullable QueryFailure loadMoreFailure) {
        return new SkillListState(phase, rows, canLoadMore, loadingMore, loadMoreFailure);
    }

    /**
     * Each set mask bit keeps the current value instead of the argument: 1 for phase, 2 for rows,
     * 4 for canLoadMore, 8 for loadingMore and 16 for loadMoreFailure. For example, mask 30
     * replaces only phase. The trailing Object is ignored.
     */
    public static SkillListState copy$default(SkillListState skillListState, ChatResult chatResult, List list, boolean canLoadMore, boolean loadingMore, QueryFailure queryFailure, int mask, Object obj) {
        if ((mask & 1) != 0) {
            chatResult = skillListState.phase;
        }
        if ((mask & 2) != 0) {
            list = skillListState.rows;
        }
        if ((mask & 4) != 0) {
            canLoadMore = skillListState.canLoadMore;
        }
        boolean canLoadMore2 = canLoadMore;
        if ((mask & 8) != 0) {
            loadingMore = skillListState.loadingMore;
        }
        boolean loadingMore2 = loadingMore;
        if ((mask & 16) != 0) {
            queryFailure = skillListState.loadMoreFailure;
        }
        // getClass() throws NullPointerException on a null source even when mask is 0 and no field
        // was read.
        skillListState.getClass();
        return new SkillListState(chatResult, list, canLoadMore2, loadingMore2, queryFailure);
    }

    /**
     * Starts from phase.hashCode()·31, so phase must be non-null. It then folds in rows,
     * canLoadMore and loadingMore with multiplier 31 through helper steps, and finally adds the
     * failure's hash, or 0 when it is null.
     */
    @Override
    public int hashCode() {
        int hashCode = this.phase.hashCode() * 31;
        int rowsHash = HashCombiner.combine(this.rows, hashCode, 31);
        int canLoadMoreHash = BooleanHashing.step(this.canLoadMore, rowsHash, 31);
        int loadingMoreHash = BooleanHashing.step(this.loadingMore, canLoadMoreHash, 31);
        QueryFailure queryFailure = this.loadMoreFailure;
        return loadingMoreHash + (queryFailure == null ? 0 : queryFailure.hashCode());
    }

    /**
     * Compares all five fields: phase, rows and loadMoreFailure through Equality.areEqual and the
     * booleans by ==. Any argument that is not a SkillListState, including null, gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkillListState)) {
            return false;
        }
        SkillListState skillListState = (SkillListState) obj;
        if (Equality.areEqual(this.phase, skillListState.phase) && Equality.areEqual(this.rows, skillListState.rows) && this.canLoadMore == skillListState.canLoadMore && this.loadingMore == skillListState.loadingMore && Equality.areEqual(this.loadMoreFailure, skillListState.loadMoreFailure)) {
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public String toString() {
        return "SkillListState(phase=" + this.phase + ", rows=" + this.rows + ", canLoadMore=" + this.canLoadMore + ", loadingMore=" + this.loadingMore + ", loadMoreFailure=" + this.loadMoreFailure + ")";
    }

    /**
     * All three constructors ignore their parameters and hold no state.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
