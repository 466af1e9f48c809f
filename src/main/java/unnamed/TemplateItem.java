package unnamed;

import com.alibaba.dalrinia.core.ScheduledTemplateIcon;

import java.util.Objects;

/**
 * A scheduled-task recommendation template the core exchanges: id, title, description and icon, in
 * the order FfiConverterTypeTemplateItem writes them (names as RecommendationsView reads them).
 * Compared by value.
 */
public final class TemplateItem {
    public final String id;
    public final String title;
    public final String description;
    public final ScheduledTemplateIcon icon;

    public TemplateItem(String id, String title, String description, ScheduledTemplateIcon icon) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TemplateItem)) {
            return false;
        }
        TemplateItem that = (TemplateItem) other;
        return Objects.equals(id, that.id) && Objects.equals(title, that.title) && Objects.equals(description, that.description) && Objects.equals(icon, that.icon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, description, icon);
    }

    @Override
    public String toString() {
        return "TemplateItem(id=" + id + ", title=" + title + ", description=" + description + ", icon=" + icon + ')';
    }
}
