/*
 * A value record of a prompt, its title and its attached files, with equality and hashing over all
 * three fields.
 */
package unnamed;


import java.util.Objects;
import java.util.List;

/**
 * A record the core exchanges; the fields are in the order FfiConverterTypeCompositeRecord writes them.
 * Compared by value.
 */
public final class PromptRequest {
    public final String prompt;
    public final String title;
    public final List<ChatPromptFile> files;

    public PromptRequest(String prompt, String title, List<ChatPromptFile> files) {
        this.prompt = prompt;
        this.title = title;
        this.files = files;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PromptRequest)) {
            return false;
        }
        PromptRequest that = (PromptRequest) other;
        // Objects.equals accepts null in any field. The files compare through List.equals, element
        // by element in order, so the same files in another order make the records unequal.
        return Objects.equals(prompt, that.prompt) && Objects.equals(title, that.title) && Objects.equals(files, that.files);
    }

    @Override
    public int hashCode() {
        // Equal fields give equal hashes, and a null field counts as 0.
        return Objects.hash(prompt, title, files);
    }

    @Override
    public String toString() {
        return "PromptRequest(prompt=" + prompt + ", title=" + title + ", files=" + files + ')';
    }
}
