/*
 * Holds seven immutable integer spacing values for a paged catalog header and its tab row. It also
 * provides data-class style accessors, copying, equality, hashing and a text form. An instance
 * comes from the full constructor, from the masked constructor that swaps in defaults bit by bit,
 * or from the no-argument constructor. The no-argument constructor sets every bit, so it yields
 * the defaults 20, 24, 24, 4, 20, 16 and 4. copy$default keeps the receiver's value for each set
 * mask bit and then calls copy, which always builds a new instance, so an existing object is never
 * changed.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation;

import unnamed.DefaultArgumentMarker;
import unnamed.HashCodes;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStrings;

public final class QWCatalogPagingAppearance {
    public final int headerBottom;
    public final int headerHorizontal;
    public final int headerTop;
    public final int subtitleSpacing;
    public final int tabHorizontal;
    public final int tabSpacing;
    public final int tabsHorizontal;

    /**
     * Arguments run headerHorizontal, headerTop, headerBottom, subtitleSpacing, tabsHorizontal,
     * tabSpacing, tabHorizontal. That is also the order of component1 to component7, copy and
     * toString, but not the alphabetical order in which the fields are declared.
     */
    public QWCatalogPagingAppearance(int headerHorizontal, int headerTop, int headerBottom, int subtitleSpacing, int tabsHorizontal, int tabSpacing, int tabHorizontal) {
        this.headerHorizontal = headerHorizontal;
        this.headerTop = headerTop;
        this.headerBottom = headerBottom;
        this.subtitleSpacing = subtitleSpacing;
        this.tabsHorizontal = tabsHorizontal;
        this.tabSpacing = tabSpacing;
        this.tabHorizontal = tabHorizontal;
    }

    // Every bit set in the mask replaces the matching argument with its default value.
    public QWCatalogPagingAppearance(int headerHorizontal, int headerTop, int headerBottom, int subtitleSpacing, int tabsHorizontal, int tabSpacing, int tabHorizontal, int defaultsMask, DefaultArgumentMarker marker) {
        // Bit values map to argument positions 1, 2, 4 and so on up to 64. For example, a mask of
        // 5 (1 + 4) replaces headerHorizontal with 20 and headerBottom with 24, while the other
        // five arguments pass through. A mask of 127 replaces all seven.
        this((defaultsMask & 1) != 0 ? 20 : headerHorizontal, (defaultsMask & 2) != 0 ? 24 : headerTop, (defaultsMask & 4) != 0 ? 24 : headerBottom, (defaultsMask & 8) != 0 ? 4 : subtitleSpacing,
                (defaultsMask & 16) != 0 ? 20 : tabsHorizontal, (defaultsMask & 32) != 0 ? 16 : tabSpacing, (defaultsMask & 64) != 0 ? 4 : tabHorizontal);
    }

    /**
     * component1 to component7 return the fields in constructor-argument order, so positional
     * destructuring lines up with the constructor.
     */
    public final int component1() {
        return this.headerHorizontal;
    }

    public final int component2() {
        return this.headerTop;
    }

    public final int component3() {
        return this.headerBottom;
    }

    public final int component4() {
        return this.subtitleSpacing;
    }

    public final int component5() {
        return this.tabsHorizontal;
    }

    public final int component6() {
        return this.tabSpacing;
    }

    public final int component7() {
        return this.tabHorizontal;
    }

    public final int getHeaderHorizontal() {
        return this.headerHorizontal;
    }

    public final int getHeaderTop() {
        return this.headerTop;
    }

    public final int getHeaderBottom() {
        return this.headerBottom;
    }

    public final int getSubtitleSpacing() {
        return this.subtitleSpacing;
    }

    public final int getTabsHorizontal() {
        return this.tabsHorizontal;
    }

    public final int getTabSpacing() {
        return this.tabSpacing;
    }

    public final int getTabHorizontal() {
        return this.tabHorizontal;
    }

    /**
     * Mask bits use the same positions as the defaulting constructor, but here a set bit keeps the
     * value from appearance instead of a fixed default. For example, mask 2 with headerTop 99
     * ignores the 99 and copies appearance.headerTop, while every other argument is used as given.
     */
    public static QWCatalogPagingAppearance copy$default(QWCatalogPagingAppearance appearance, int headerHorizontal, int headerTop, int headerBottom, int subtitleSpacing, int tabsHorizontal, int tabSpacing, int tabHorizontal, int mask, Object marker) {
        int headerHorizontalBit = mask & 1;
        int copiedHeaderHorizontal = headerHorizontalBit != 0 ? appearance.headerHorizontal : headerHorizontal;
        if ((mask & 2) != 0) {
            headerTop = appearance.headerTop;
        }
        if ((mask & 4) != 0) {
            headerBottom = appearance.headerBottom;
        }
        if ((mask & 8) != 0) {
            subtitleSpacing = appearance.subtitleSpacing;
        }
        if ((mask & 16) != 0) {
            tabsHorizontal = appearance.tabsHorizontal;
        }
        if ((mask & 32) != 0) {
            tabSpacing = appearance.tabSpacing;
        }
        if ((mask & 64) != 0) {
            tabHorizontal = appearance.tabHorizontal;
        }
        return appearance.copy(copiedHeaderHorizontal, headerTop, headerBottom, subtitleSpacing, tabsHorizontal, tabSpacing, tabHorizontal);
    }

    @NonNull
    public final QWCatalogPagingAppearance copy(int headerHorizontal, int headerTop, int headerBottom, int subtitleSpacing, int tabsHorizontal, int tabSpacing, int tabHorizontal) {
        return new QWCatalogPagingAppearance(headerHorizontal, headerTop, headerBottom, subtitleSpacing, tabsHorizontal, tabSpacing, tabHorizontal);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QWCatalogPagingAppearance)) {
            return false;
        }
        QWCatalogPagingAppearance appearance = (QWCatalogPagingAppearance) other;
        // Compares all seven values, which are the same seven that hashCode folds in, so equal
        // instances hash alike.
        return this.headerHorizontal == appearance.headerHorizontal && this.headerTop == appearance.headerTop && this.headerBottom == appearance.headerBottom && this.subtitleSpacing == appearance.subtitleSpacing && this.tabsHorizontal == appearance.tabsHorizontal && this.tabSpacing == appearance.tabSpacing && this.tabHorizontal == appearance.tabHorizontal;
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order with multiplier 31. The first value is multiplied
        // up front, each mix call receives the running result, and the last value is added without
        // a further mix.
        int result = Integer.hashCode(this.headerHorizontal) * 31;
        result = HashCodes.mix(this.headerTop, result, 31);
        result = HashCodes.mix(this.headerBottom, result, 31);
        result = HashCodes.mix(this.subtitleSpacing, result, 31);
        result = HashCodes.mix(this.tabsHorizontal, result, 31);
        result = HashCodes.mix(this.tabSpacing, result, 31);
        return Integer.hashCode(this.tabHorizontal) + result;
    }

    @Override
    @NonNull
    public String toString() {
        // Appends each name and value in constructor order, then hands the builder, the final
        // value and the closing parenthesis to ToStrings.finish to complete the text.
        return ToStrings.finish(new StringBuilder("QWCatalogPagingAppearance(headerHorizontal=").append(this.headerHorizontal).append(", headerTop=").append(this.headerTop).append(", headerBottom=").append(this.headerBottom).append(", subtitleSpacing=").append(this.subtitleSpacing).append(", tabsHorizontal=").append(this.tabsHorizontal).append(", tabSpacing=").append(this.tabSpacing).append(", tabHorizontal="), this.tabHorizontal, ')');
    }

    public QWCatalogPagingAppearance() {
        // Mask 127 has all seven low bits set, so each zero passed here is replaced and the
        // instance holds the defaults 20, 24, 24, 4, 20, 16 and 4.
        this(0, 0, 0, 0, 0, 0, 0, 127, null);
    }
}
