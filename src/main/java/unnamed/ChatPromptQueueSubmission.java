package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatPromptQueueSubmissionPhase;

import java.util.Objects;

/**
 * A prompt of the queue that is being handed to the conversation, as the core reports it in
 * SessionState.entries. Fields in the order FfiConverterSessionSummary reads them: id, title,
 * an optional uri, then the phase (submitting or accepted).
 */
public final class ChatPromptQueueSubmission {
    @NonNull
    public final String id;
    @NonNull
    public final String title;
    @Nullable
    public final String uri;
    @NonNull
    public final ChatPromptQueueSubmissionPhase phase;

    public ChatPromptQueueSubmission(@NonNull String id, @NonNull String title, @Nullable String uri,
            @NonNull ChatPromptQueueSubmissionPhase phase) {
        this.id = id;
        this.title = title;
        this.uri = uri;
        this.phase = phase;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatPromptQueueSubmission)) {
            return false;
        }
        ChatPromptQueueSubmission that = (ChatPromptQueueSubmission) other;
        return id.equals(that.id) && title.equals(that.title) && Objects.equals(uri, that.uri) && phase == that.phase;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, uri, phase);
    }

    @Override
    public String toString() {
        return "ChatPromptQueueSubmission(id=" + id + ", title=" + title + ", uri=" + uri + ", phase=" + phase + ")";
    }
}
