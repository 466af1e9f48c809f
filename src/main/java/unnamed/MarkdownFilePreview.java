/*
 * Equality, hash and text form all cover every field, so two snapshots that differ only in version
 * are unequal.
 */
package unnamed;

import com.alibaba.dalrinia.core.MarkdownFilePreviewFailure;
import com.alibaba.dalrinia.core.MarkdownFilePreviewPhase;
import java.util.List;
import java.util.Objects;

/**
 * A markdown file being previewed: its version and path, the preview phase, the title, the rendered blocks, the failure if any, and whether a retry can help.
 */
public final class MarkdownFilePreview {

    public final long version;
    public final String path;
    public final MarkdownFilePreviewPhase phase;
    public final String title;
    /**
     * Stores the passed list itself, and getTools returns that same reference, so changes made to
     * the list through either show up in this preview.
     */
    public final List<ChatToolParam> tools;
    /**
     * Compared with Objects.equals, so a null failure on both sides counts as equal.
     */
    public final MarkdownFilePreviewFailure failure;
    public final boolean retryable;

    public MarkdownFilePreview(long version, String path, MarkdownFilePreviewPhase phase, String title, List<ChatToolParam> tools, MarkdownFilePreviewFailure failure, boolean retryable) {
        this.version = version;
        this.path = path;
        this.phase = phase;
        this.title = title;
        this.tools = tools;
        this.failure = failure;
        this.retryable = retryable;
    }

    public long getVersion() {
        return version;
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

    public List<ChatToolParam> getTools() {
        return tools;
    }

    public MarkdownFilePreviewFailure getFailure() {
        return failure;
    }

    public boolean getRetryable() {
        return retryable;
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
        // Primitives compare with ==, objects with Objects.equals; the list compares element by
        // element, in order, under the List contract.
        return version == other.version && Objects.equals(path, other.path) && Objects.equals(phase, other.phase) && Objects.equals(title, other.title) && Objects.equals(tools, other.tools) && Objects.equals(failure, other.failure) && retryable == other.retryable;
    }

    @Override
    public int hashCode() {
        // Boxes version and retryable and folds all seven in field order like Arrays.hashCode, so
        // reordering the arguments changes every hash.
        return Objects.hash(version, path, phase, title, tools, failure, retryable);
    }

    @Override
    public String toString() {
        // Built by String concatenation, so null fields print as null and the list prints through
        // its own toString.
        return "MarkdownFilePreview(" + "version=" + version + ", " + "path=" + path + ", " + "phase=" + phase + ", " + "title=" + title + ", " + "tools=" + tools + ", " + "failure=" + failure + ", " + "retryable=" + retryable + ')';
    }
}
