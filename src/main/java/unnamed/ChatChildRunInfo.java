package unnamed;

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
    @Nullable2 public final ChatChildRunLauncherKind source;
    @Nullable2 public final ChatChildRunStage stage;
    @Nullable2 public final ULong runtimeMs;
    @Nullable2 public final String childRunId;
    @Nullable2 public final String cwd;
    @Nullable2 public final String commandPreview;
    @Nullable2 public final String actionLabel;
    @Nullable2 public final String tinyView;
    @Nullable2 public final String outputTail;
    public final boolean completed;
    public final boolean success;
    @Nullable2 public final ComposerMessage message;
    public final int displayPid;

    public ChatChildRunInfo(@Nullable2 ChatChildRunLauncherKind source, @Nullable2 ChatChildRunStage stage,
            @Nullable2 ULong runtimeMs, @Nullable2 String childRunId, @Nullable2 String cwd,
            @Nullable2 String commandPreview, @Nullable2 String actionLabel, @Nullable2 String tinyView,
            @Nullable2 String outputTail, boolean completed, boolean success, @Nullable2 ComposerMessage message,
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
