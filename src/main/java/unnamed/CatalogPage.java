package unnamed;

import com.alibaba.dalrinia.core.SkillTab;

/**
 * A page of the skill catalog: its tab, the artifacts pair and the list state.
 */
public final class CatalogPage {

    public final SkillTab tab;
    public final ChatArtifactPresentation pair;
    public final SkillListState config;

    public CatalogPage(SkillTab tab, ChatArtifactPresentation pair, SkillListState config) {
        this.tab = tab;
        this.pair = pair;
        this.config = config;
    }

    public SkillTab getTab() {
        return tab;
    }

    public ChatArtifactPresentation getPair() {
        return pair;
    }

    public SkillListState getConfig() {
        return config;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogPage)) {
            return false;
        }
        CatalogPage that = (CatalogPage) other;
        return Equality.areEqual(tab, that.tab)
                && Equality.areEqual(pair, that.pair)
                && Equality.areEqual(config, that.config);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (tab == null ? 0 : tab.hashCode());
        result = result * 31 + (pair == null ? 0 : pair.hashCode());
        result = result * 31 + (config == null ? 0 : config.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CatalogPage(tab=" + tab + ", pair=" + pair + ", config=" + config + ")";
    }
}
