package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleOutcome;

import java.util.List;

/**
 * The category filter of an extension catalog: how far loading the categories got (the category
 * bar shows only once it is Completed) and the category options loaded so far.
 */
public final class SourceGroup {
    @NonNull
    public final ScheduleOutcome items;
    @NonNull
    public final List<CategoryOption> options;

    public SourceGroup(@NonNull ScheduleOutcome items, @NonNull List<CategoryOption> options) {
        items.getClass();
        options.getClass();
        this.items = items;
        this.options = options;
    }

    @NonNull
    public final ScheduleOutcome getItems() {
        return this.items;
    }

    @NonNull
    public final List<CategoryOption> getOptions() {
        return this.options;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SourceGroup)) {
            return false;
        }
        SourceGroup other = (SourceGroup) obj;
        return this.items.equals(other.items) && this.options.equals(other.options);
    }

    @Override
    public int hashCode() {
        return this.items.hashCode() * 31 + this.options.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "SourceGroup(items=" + this.items + ", options=" + this.options + ')';
    }
}
