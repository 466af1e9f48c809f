/*
 * Immutable pair of a ConnectorTabDisplay tab and an optional category string, written in the
 * data-class style with components, copy, copyDefault, equals, hashCode and toString. The tab is
 * required and is null-checked in the constructor and in copy. The category may be null, which
 * counts as hash 0 and prints through StringAppender.
 */
package unnamed;

import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay;

import java.util.Objects;
import org.jetbrains.annotations.NotNull;

public final class ConnectorSwipePage {

    @Nullable
    public final String category;

    @NotNull
    public final ConnectorTabDisplay tab;

    public ConnectorSwipePage(@NotNull ConnectorTabDisplay tab, @Nullable String category) {
        Objects.requireNonNull(tab);
        this.tab = tab;
        this.category = category;
    }

    // Each set bit of mask takes the corresponding value from the given page instead of the argument
    public static ConnectorSwipePage copyDefault(ConnectorSwipePage connectorSwipePage, ConnectorTabDisplay connectorTabDisplay, String category, int mask, Object obj) {
        // Bit 1 keeps the page's tab and bit 2 keeps its category; for example, mask 3 reproduces
        // connectorSwipePage exactly. obj is ignored.
        if ((mask & 1) != 0) {
            connectorTabDisplay = connectorSwipePage.tab;
        }
        if ((mask & 2) != 0) {
            category = connectorSwipePage.category;
        }

        return connectorSwipePage.copy(connectorTabDisplay, category);
    }

    @NotNull
    public final ConnectorTabDisplay component1() {
        return this.tab;
    }

    @Nullable
    public final String component2() {
        return this.category;
    }

    @NotNull
    public final ConnectorSwipePage copy(@NotNull ConnectorTabDisplay tab, @Nullable String category) {
        Objects.requireNonNull(tab);
        return new ConnectorSwipePage(tab, category);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectorSwipePage)) {
            return false;
        }
        ConnectorSwipePage connectorSwipePage = (ConnectorSwipePage) obj;
        // Tabs are compared by identity with !=, so two distinct tab objects make the pages
        // unequal even if their values match.
        if (this.tab != connectorSwipePage.tab) {
            return false;
        }
        return EqualityUtil.areEqual(this.category, connectorSwipePage.category);
    }

    @Nullable
    public final String getCategory() {
        return this.category;
    }

    @NotNull
    public final ConnectorTabDisplay getTab() {
        return this.tab;
    }

    @Override
    public int hashCode() {
        int iHashCode = this.tab.hashCode() * 31;
        String category = this.category;
        // A null category adds 0, so a page with tab t and no category hashes to t.hashCode() *
        // 31.
        return iHashCode + (category == null ? 0 : category.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ConnectorSwipePage(tab=");
        sb.append(this.tab);
        sb.append(", category=");
        // The category and the closing parenthesis are appended by
        // StringAppender.appendStringAndChar, whose result is returned directly.
        return StringAppender.appendStringAndChar(sb, this.category, ')');
    }
}
