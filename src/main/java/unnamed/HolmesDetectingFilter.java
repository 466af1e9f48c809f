/*
 * Immutable value holding a module, category and level, with value equality, copy support and
 * positional accessors. component1 to component3 return module, category and level in that order,
 * the same values the get accessors return.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import com.alibaba.dingtalk.holmesinterface.HolmesLevel;

public final class HolmesDetectingFilter {
    @NonNull
    public final String category;
    @NonNull
    public final HolmesLevel level;
    @NonNull
    public final String module;

    public HolmesDetectingFilter(@NonNull String module, @NonNull String category, @NonNull HolmesLevel level) {
        this.module = module;
        this.category = category;
        this.level = level;
    }

    @NonNull
    public final String component1() {
        return this.module;
    }

    @NonNull
    public final String component2() {
        return this.category;
    }

    @NonNull
    public final HolmesLevel component3() {
        return this.level;
    }

    /**
     * Each mask bit keeps a field from filter instead of the argument: 1 keeps module, 2 keeps
     * category and 4 keeps level; e.g. mask 5 keeps module and level and takes the given category.
     * The marker is ignored.
     */
    public static /* synthetic */ HolmesDetectingFilter copy$default(HolmesDetectingFilter filter, String module, String category, HolmesLevel level, int mask, Object marker) {
        if ((mask & 1) != 0) {
            module = filter.module;
        }
        if ((mask & 2) != 0) {
            category = filter.category;
        }
        if ((mask & 4) != 0) {
            level = filter.level;
        }
        return filter.copy(module, category, level);
    }

    @NonNull
    public final HolmesDetectingFilter copy(@NonNull String module, @NonNull String category, @NonNull HolmesLevel level) {
        return new HolmesDetectingFilter(module, category, level);
    }

    /**
     * The strings are compared by value with a null-tolerant check, while the levels must be the
     * same reference.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HolmesDetectingFilter)) {
            return false;
        }
        HolmesDetectingFilter other = (HolmesDetectingFilter) obj;
        if (!Intrinsics.areEqual(this.module, other.module)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, other.category)) {
            return false;
        }
        return this.level == other.level;
    }

    @NonNull
    public final String getCategoryName() {
        return this.category;
    }

    @NonNull
    public final HolmesLevel getLevelValue() {
        return this.level;
    }

    @NonNull
    public final String getModuleName() {
        return this.module;
    }

    /**
     * Combines the fields as (module*31 + category)*31 + level, so equal filters hash equally; it
     * relies on module and category being non-null.
     */
    @Override
    public int hashCode() {
        return (((this.module.hashCode() * 31) + this.category.hashCode()) * 31) + this.level.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        // Renders as HolmesDetectingFilter(module=m, category=c, level=l).
        return "HolmesDetectingFilter(module=" + this.module + ", category=" + this.category + ", level=" + this.level + ')';
    }
}
