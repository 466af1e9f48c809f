package unnamed;

import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatChildRunLauncherKind;
import com.alibaba.dalrinia.core.ChatChildRunStage;
import com.alibaba.dalrinia.core.ComposerMessage;

import kotlin.ULong;

/**
 * A child run a tool started (the rich body of a tool row, ResultItem.ChildRun), as the core's
 * ChatChildRunInfoConverter reads it: what launched it, its stage and run time, its id, working
 * directory, command preview, action label, tiny view and output tail, whether it completed and
 * succeeded, its message and the process id it shows.
 */
public final class ChatChildRunInfo {
    @Nullable public final ChatChildRunLauncherKind source;
    @Nullable public final ChatChildRunStage stage;
    @Nullable public final ULong runtimeMs;
    @Nullable public final String childRunId;
    @Nullable public final String cwd;
    @Nullable public final String commandPreview;
    @Nullable public final String actionLabel;
    @Nullable public final String tinyView;
    @Nullable public final String outputTail;
    public final boolean completed;
    public final boolean success;
    @Nullable public final ComposerMessage message;
    public final int displayPid;

    public ChatChildRunInfo(@Nullable ChatChildRunLauncherKind source, @Nullable ChatChildRunStage stage,
            @Nullable ULong runtimeMs, @Nullable String childRunId, @Nullable String cwd,
            @Nullable String commandPreview, @Nullable String actionLabel, @Nullable String tinyView,
            @Nullable String outputTail, boolean completed, boolean success, @Nullable ComposerMessage message,
            int displayPid) {
        this.source = source;
        this.stage = stage;
        this.runtimeMs = runtimeMs;
        this.childRunId = childRunId;
        this.cwd = cwd;
        this.commandPreview = commandPreview;
        this.actionLabel = actionLabel;
        this.tinyView = tinyView;
        this.outputTail = outputTail;
        this.completed = completed;
        this.success = success;
        this.message = message;
        this.displayPid = displayPid;
    }
}
