package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Map;

/**
 * A request to the core to create a chat: the conversation id wanted (null lets the core choose
 * one), the first prompt, metadata as key-value pairs, and the title (null for none). The field
 * names are the ones the core's converter writes. Compared by value.
 */
public final class ChatCreateRequest {

    @Nullable
    public final String title;
    @NonNull
    public final PromptRequest settings;
    @NonNull
    public final Map<String, String> metadata;
    @Nullable
    public final String workspace;

    public ChatCreateRequest(@Nullable String title, @NonNull PromptRequest settings,
            @NonNull Map<String, String> metadata, @Nullable String workspace) {
        this.title = title;
        this.settings = settings;
        this.metadata = metadata;
        this.workspace = workspace;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatCreateRequest)) {
            return false;
        }
        ChatCreateRequest that = (ChatCreateRequest) other;
        return Equality.areEqual(title, that.title) && Equality.areEqual(settings, that.settings)
                && Equality.areEqual(metadata, that.metadata) && Equality.areEqual(workspace, that.workspace);
    }

    @Override
    public int hashCode() {
        int result = title == null ? 0 : title.hashCode();
        result = result * 31 + settings.hashCode();
        result = result * 31 + metadata.hashCode();
        result = result * 31 + (workspace == null ? 0 : workspace.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatCreateRequest(title=" + title + ", settings=" + settings + ", metadata=" + metadata
                + ", workspace=" + workspace + ")";
    }
}
