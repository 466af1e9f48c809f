/*
 * Immutable pair of an int level and optional Spannable content, with value equality over both, a
 * two-field copy and a masked copy. Both getter pairs return the same two fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.Spannable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ListLineData {
    public final int level;

    @Nullable
    public final Spannable content;

    public ListLineData(int level, @Nullable Spannable spannable) {
        this.level = level;
        this.content = spannable;
    }

    public final int getLevel() {
        return this.level;
    }

    @Nullable
    public final Spannable getContent() {
        return this.content;
    }

    @NonNull
    public final ListLineData copy(int level, @Nullable Spannable spannable) {
        return new ListLineData(level, spannable);
    }

    /**
     * Mask bit 1 keeps the source level and bit 2 keeps its content; for example, mask 2 with
     * level 3 gives a copy at level 3 with the same content. The Object argument is unused.
     * getClass() throws NullPointerException on a null source even when mask is 0.
     */
    public static ListLineData copy$default(ListLineData listLineData, int level, Spannable spannable, int mask, Object obj) {
        if ((mask & 1) != 0) {
            level = listLineData.level;
        }
        if ((mask & 2) != 0) {
            spannable = listLineData.content;
        }
        listLineData.getClass();
        return new ListLineData(level, spannable);
    }

    @Nullable
    public final Spannable getContentSpannable() {
        return this.content;
    }

    public final int getLevelValue() {
        return this.level;
    }

    @Override
    public int hashCode() {
        // Hash is 31·level plus the content hash, or plus 0 for null content; level 2 with null
        // content gives 62.
        int levelHash = Integer.hashCode(this.level) * 31;
        Spannable spannable = this.content;
        return levelHash + (spannable == null ? 0 : spannable.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListLineData)) {
            return false;
        }
        ListLineData listLineData = (ListLineData) obj;
        // Level must match exactly, and content equality is delegated to Equality.areEqual.
        if (this.level != listLineData.level || !Equality.areEqual(this.content, listLineData.content)) {
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public String toString() {
        return "ListLineOriginData(level=" + this.level + ", content=" + ((Object) this.content) + ')';
    }

    /**
     * Mask bit 2 forces content to null whatever spannable holds; the marker is unused.
     */
    public ListLineData(int level, Spannable spannable, int mask, DefaultConstructorMarker constructorMarker) {
        this(level, (mask & 2) != 0 ? null : spannable);
    }
}
