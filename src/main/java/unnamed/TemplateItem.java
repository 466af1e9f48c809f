package unnamed;

import com.alibaba.dalrinia.core.ScheduledTemplateIcon;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FfiConverterTypeTemplateItem writes them.
 * Compared by value.
 */
public final class TemplateItem {
    public final String title;
    public final String summary;
    public final String content;
    public final ScheduledTemplateIcon icon;

    public TemplateItem(String title, String summary, String content, ScheduledTemplateIcon icon) {
        this.title = title;
        this.summary = summary;
        this.content = content;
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
        return Objects.equals(title, that.title) && Objects.equals(summary, that.summary) && Objects.equals(content, that.content) && Objects.equals(icon, that.icon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, summary, content, icon);
    }

    @Override
    public String toString() {
        return "TemplateItem(title=" + title + ", summary=" + summary + ", content=" + content + ", icon=" + icon + ')';
    }
}
