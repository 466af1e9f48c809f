/*
 * Holds one document preview in nine final fields, which the constructor sets once; they are read
 * back through getters and compared, hashed and printed field by field. The getters mirror their
 * fields, except that getTitle returns markdown and getEntries returns blocks. No field is checked
 * for null, and hashCode and toString accept null object fields.
 */
package unnamed;

import com.alibaba.dalrinia.core.DocumentFilePreviewFailure;
import com.alibaba.dalrinia.core.DocumentFilePreviewFormat;
import com.alibaba.dalrinia.core.DocumentFilePreviewPhase;
import com.alibaba.dalrinia.core.SourceFileLanguage;
import java.util.List;

/**
 * The preview of a document file: id, path, format, source language, phase, the document text (markdown), its blocks,
 * failure and whether it is complete (the names the remote document preview reads).
 */
public final class DocumentFilePreview {

    public final long id;
    public final String path;
    public final DocumentFilePreviewFormat format;
    public final SourceFileLanguage language;
    public final DocumentFilePreviewPhase phase;
    public final String markdown;
    public final List<ChatToolParam> blocks;
    public final DocumentFilePreviewFailure failure;
    public final boolean complete;

    /**
     * The blocks list is kept as passed, not copied, so later changes to it show through
     * getEntries, equals and hashCode.
     */
    public DocumentFilePreview(long id, String path, DocumentFilePreviewFormat format, SourceFileLanguage language, DocumentFilePreviewPhase phase, String markdown, List<ChatToolParam> blocks, DocumentFilePreviewFailure failure, boolean complete) {
        this.id = id;
        this.path = path;
        this.format = format;
        this.language = language;
        this.phase = phase;
        this.markdown = markdown;
        this.blocks = blocks;
        this.failure = failure;
        this.complete = complete;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public DocumentFilePreviewFormat getFormat() {
        return format;
    }

    public SourceFileLanguage getLanguage() {
        return language;
    }

    public DocumentFilePreviewPhase getPhase() {
        return phase;
    }

    /**
     * Returns the markdown text itself.
     */
    public String getTitle() {
        return markdown;
    }

    /**
     * Returns the blocks list itself.
     */
    public List<ChatToolParam> getEntries() {
        return blocks;
    }

    public DocumentFilePreviewFailure getFailure() {
        return failure;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentFilePreview)) {
            return false;
        }
        DocumentFilePreview that = (DocumentFilePreview) other;
        // id and complete are compared as primitives, and the seven object fields go through
        // Equality.areEqual in declaration order; a mismatch on path stops the comparison before
        // markdown is reached.
        return id == that.id
                && Equality.areEqual(path, that.path)
                && Equality.areEqual(format, that.format)
                && Equality.areEqual(language, that.language)
                && Equality.areEqual(phase, that.phase)
                && Equality.areEqual(markdown, that.markdown)
                && Equality.areEqual(blocks, that.blocks)
                && Equality.areEqual(failure, that.failure)
                && complete == that.complete;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0.
        // Long.hashCode folds the upper and lower 32 bits of id together with XOR, and
        // Boolean.hashCode adds 1231 for true or 1237 for false as the last term.
        int result = 0;
        result = result * 31 + Long.hashCode(id);
        result = result * 31 + (path == null ? 0 : path.hashCode());
        result = result * 31 + (format == null ? 0 : format.hashCode());
        result = result * 31 + (language == null ? 0 : language.hashCode());
        result = result * 31 + (phase == null ? 0 : phase.hashCode());
        result = result * 31 + (markdown == null ? 0 : markdown.hashCode());
        result = result * 31 + (blocks == null ? 0 : blocks.hashCode());
        result = result * 31 + (failure == null ? 0 : failure.hashCode());
        result = result * 31 + Boolean.hashCode(complete);
        return result;
    }

    @Override
    public String toString() {
        // Prints the whole markdown and block list, so the string grows with the document.
        return "DocumentFilePreview(id=" + id + ", path=" + path + ", format=" + format + ", language=" + language + ", phase=" + phase + ", markdown=" + markdown + ", blocks=" + blocks + ", failure=" + failure + ", complete=" + complete + ")";
    }
}
