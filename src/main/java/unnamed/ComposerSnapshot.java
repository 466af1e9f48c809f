package unnamed;

import java.util.Objects;

/**
 * The desktop remote chat's composer as the core holds it (DesktopRemoteChatBridge.composerSnapshot):
 * the task the composer edits, the draft version an edit must name, and whether the task takes edits.
 */
public final class ComposerSnapshot {
    public final String taskId;
    public final long version;
    public final boolean editable;

    public ComposerSnapshot(String taskId, long version, boolean editable) {
        this.taskId = taskId;
        this.version = version;
        this.editable = editable;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getVersion() {
        return version;
    }

    public boolean getEditable() {
        return editable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComposerSnapshot)) {
            return false;
        }
        ComposerSnapshot that = (ComposerSnapshot) other;
        return version == that.version && editable == that.editable && Objects.equals(taskId, that.taskId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskId, version, editable);
    }

    @Override
    public String toString() {
        return "ComposerSnapshot(taskId=" + taskId + ", version=" + version + ", editable=" + editable + ')';
    }
}
