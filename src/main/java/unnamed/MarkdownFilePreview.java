package unnamed;

import com.alibaba.dalrinia.core.MarkdownFilePreviewFailure;
import com.alibaba.dalrinia.core.MarkdownFilePreviewPhase;
import java.util.List;
import java.util.Objects;

/**
 * A markdown file being previewed: its id and path, the preview phase, the title, the rendered blocks, the failure if any, and whether it can be used.
 */
public final class MarkdownFilePreview {

    public final long id;
    public final String path;
    public final MarkdownFilePreviewPhase phase;
    public final String title;
    public final List<ChatMarkdownBlock> tools;
    public final MarkdownFilePreviewFailure failure;
    public final boolean enabled;

    public MarkdownFilePreview(long id, String path, MarkdownFilePreviewPhase phase, String title, List<ChatMarkdownBlock> tools, MarkdownFilePreviewFailure failure, boolean enabled) {
        this.id = id;
        this.path = path;
        this.phase = phase;
        this.title = title;
        this.tools = tools;
        this.failure = failure;
        this.enabled = enabled;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public MarkdownFilePreviewPhase getPhase() {
        return phase;
    }

    public String getTitle() {
        return title;
    }

    public List<ChatMarkdownBlock> getTools() {
        return tools;
    }

    public MarkdownFilePreviewFailure getFailure() {
        return failure;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarkdownFilePreview)) {
            return false;
        }
        MarkdownFilePreview other = (MarkdownFilePreview) obj;
        return id == other.id && Objects.equals(path, other.path) && Objects.equals(phase, other.phase) && Objects.equals(title, other.title) && Objects.equals(tools, other.tools) && Objects.equals(failure, other.failure) && enabled == other.enabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, path, phase, title, tools, failure, enabled);
    }

    @Override
    public String toString() {
        return "MarkdownFilePreview(" + "id=" + id + ", " + "path=" + path + ", " + "phase=" + phase + ", " + "title=" + title + ", " + "tools=" + tools + ", " + "failure=" + failure + ", " + "enabled=" + enabled + ')';
    }
}
