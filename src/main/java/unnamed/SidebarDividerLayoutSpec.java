/*
 * Immutable value holding whether the sidebar divider is shown and its top and bottom margins in
 * pixels. It has data-class style members: component1 to component3 return the fields in
 * constructor order, copy and copy$default build modified copies, and equals, hashCode and
 * toString are all based on the three fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 侧边栏分割线布局参数。
 */
public final class SidebarDividerLayoutSpec {
    public final boolean visible;
    public final int topMarginPx;
    public final int bottomMarginPx;

    public SidebarDividerLayoutSpec(boolean z, int i, int i2) {
        this.visible = z;
        this.topMarginPx = i;
        this.bottomMarginPx = i2;
    }

    public final boolean component1() {
        return this.visible;
    }

    public final int component2() {
        return this.topMarginPx;
    }

    public final int component3() {
        return this.bottomMarginPx;
    }

    public final int getBottomMarginPx() {
        return this.bottomMarginPx;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final int getTopMarginPx() {
        return this.topMarginPx;
    }

    /**
     * i3 is a bit mask of the arguments to replace with the receiver's current values: bit 1 is
     * visible, bit 2 is topMarginPx and bit 4 is bottomMarginPx. For example, mask 6 with z false
     * keeps both margins and sets visible to false. obj is not read.
     */
    public static SidebarDividerLayoutSpec copy$default(SidebarDividerLayoutSpec sidebarDividerLayoutSpec, boolean z, int i, int i2, int i3, Object obj) {
        if ((i3 & 1) != 0) {
            z = sidebarDividerLayoutSpec.visible;
        }
        if ((i3 & 2) != 0) {
            i = sidebarDividerLayoutSpec.topMarginPx;
        }
        if ((i3 & 4) != 0) {
            i2 = sidebarDividerLayoutSpec.bottomMarginPx;
        }
        return sidebarDividerLayoutSpec.copy(z, i, i2);
    }

    @NonNull
    public final SidebarDividerLayoutSpec copy(boolean z, int i, int i2) {
        return new SidebarDividerLayoutSpec(z, i, i2);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SidebarDividerLayoutSpec)) {
            return false;
        }
        SidebarDividerLayoutSpec sidebarDividerLayoutSpec = (SidebarDividerLayoutSpec) obj;
        // All three fields take part, matching hashCode, so specs that are equal here also hash
        // alike.
        return this.visible == sidebarDividerLayoutSpec.visible && this.topMarginPx == sidebarDividerLayoutSpec.topMarginPx && this.bottomMarginPx == sidebarDividerLayoutSpec.bottomMarginPx;
    }

    public int hashCode() {
        // Each part depends only on a field value, so equal specs give equal hashes.
        int result = Boolean.hashCode(this.visible) * 31;
        int combined = HashCodes.combine(this.topMarginPx, result, 31);
        return Integer.hashCode(this.bottomMarginPx) + combined;
    }

    @NonNull
    public String toString() {
        // The builder, ending at "bottomMarginPx=", is handed to ToStrings.finish together with
        // bottomMarginPx and the closing parenthesis.
        return ToStrings.finish(new StringBuilder("SidebarDividerLayoutSpec(visible=").append(this.visible).append(", topMarginPx=").append(this.topMarginPx)
                .append(", bottomMarginPx="), this.bottomMarginPx, ')');
    }
}
