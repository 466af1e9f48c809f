/*
 * Immutable value holding a chat composer's expanded flag, visible line count, editor height and
 * total height in dp, with Kotlin data-class style equality, hashing, destructuring and copy
 * support. Instances are never changed after construction; a variant is made through copy or
 * copy$default, which fills unchanged fields from an existing instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatComposerGeometry {
    public final int editorHeightDp;
    public final boolean expanded;
    public final int totalHeightDp;
    public final int visibleLineCount;

    /**
     * Arguments come in the order expanded, visibleLineCount, editorHeightDp, totalHeightDp, which
     * differs from the field declaration order, so callers passing positional ints must match this
     * order.
     */
    public ChatComposerGeometry(boolean z, int i, int i2, int i3) {
        this.expanded = z;
        this.visibleLineCount = i;
        this.editorHeightDp = i2;
        this.totalHeightDp = i3;
    }

    /**
     * The componentN methods follow the constructor order, so Kotlin destructuring yields
     * expanded, line count, editor height, total height.
     */
    public final boolean component1() {
        return this.expanded;
    }

    public final int component2() {
        return this.visibleLineCount;
    }

    public final int component3() {
        return this.editorHeightDp;
    }

    public final int component4() {
        return this.totalHeightDp;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final int getVisibleLineCount() {
        return this.visibleLineCount;
    }

    public final int getEditorHeightDp() {
        return this.editorHeightDp;
    }

    public final int getTotalHeightDp() {
        return this.totalHeightDp;
    }

    /**
     * Each set bit in the mask replaces the matching argument with this instance's value: 1
     * expanded, 2 visibleLineCount, 4 editorHeightDp, 8 totalHeightDp. With mask 6, the result
     * takes line count and editor height from the original and expanded and total height from the
     * arguments.
     */
    public static ChatComposerGeometry copy$default(ChatComposerGeometry chatComposerGeometry, boolean z, int i, int i2, int i3, int i4, Object obj) {
        if ((i4 & 1) != 0) {
            z = chatComposerGeometry.expanded;
        }
        if ((i4 & 2) != 0) {
            i = chatComposerGeometry.visibleLineCount;
        }
        if ((i4 & 4) != 0) {
            i2 = chatComposerGeometry.editorHeightDp;
        }
        if ((i4 & 8) != 0) {
            i3 = chatComposerGeometry.totalHeightDp;
        }
        return chatComposerGeometry.copy(z, i, i2, i3);
    }

    @NonNull
    public final ChatComposerGeometry copy(boolean z, int visibleLineCount, int editorHeightDp, int totalHeightDp) {
        return new ChatComposerGeometry(z, visibleLineCount, editorHeightDp, totalHeightDp);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatComposerGeometry)) {
            return false;
        }
        ChatComposerGeometry chatComposerGeometry = (ChatComposerGeometry) obj;
        // All four fields must match, so two geometries with the same heights but different
        // expanded flags are unequal.
        return this.expanded == chatComposerGeometry.expanded && this.visibleLineCount == chatComposerGeometry.visibleLineCount && this.editorHeightDp == chatComposerGeometry.editorHeightDp && this.totalHeightDp == chatComposerGeometry.totalHeightDp;
    }

    @Override
    public int hashCode() {
        int hashCode = Boolean.hashCode(this.expanded);
        int hashCode2 = Integer.hashCode(this.visibleLineCount);
        int hashCode3 = Integer.hashCode(this.editorHeightDp);
        int hashCode4 = Integer.hashCode(this.totalHeightDp);
        // Standard 31-multiplier fold in field order; for expanded=true (1231), 3 lines, 40 dp and
        // 56 dp: ((1231*31+3)*31+40)*31+56 = 36676900.
        return (((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4;
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatComposerGeometry(expanded=" + this.expanded + ", visibleLineCount=" + this.visibleLineCount + ", editorHeightDp=" + this.editorHeightDp + ", totalHeightDp=" + this.totalHeightDp + ")";
    }
}
