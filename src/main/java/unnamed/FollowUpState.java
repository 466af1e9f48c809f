/*
 * Holds one follow-up turn's state as an immutable value: the id, the attachment list, the frame
 * rate, the lock flag, the tool name and id, the process id, and the activity, approval and input
 * flags. equals, hashCode and toString each cover all eleven fields in constructor order.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * State of a follow-up turn: its id, the attachments of the current turn, the frame rate, and the tool, process and pending-work flags.
 */
public final class FollowUpState {

    public final long id;
    /**
     * Holds the list passed to the constructor, not a copy, so later changes to that list show in
     * equals, hashCode and toString.
     */
    public final List<ChatComposerAttachment> currentTurn;
    public final int fps;
    public final boolean locked;
    public final String toolName;
    public final long processId;
    public final String toolId;
    public final boolean active;
    public final boolean approvalPending;
    public final boolean hasPendingInputs;
    public final boolean hasMirroredUserTurn;

    public FollowUpState(long id, List<ChatComposerAttachment> currentTurn, int fps, boolean locked, String toolName, long processId, String toolId, boolean active, boolean approvalPending, boolean hasPendingInputs, boolean hasMirroredUserTurn) {
        this.id = id;
        this.currentTurn = currentTurn;
        this.fps = fps;
        this.locked = locked;
        this.toolName = toolName;
        this.processId = processId;
        this.toolId = toolId;
        this.active = active;
        this.approvalPending = approvalPending;
        this.hasPendingInputs = hasPendingInputs;
        this.hasMirroredUserTurn = hasMirroredUserTurn;
    }

    public long getId() {
        return id;
    }

    public List<ChatComposerAttachment> getCurrentTurn() {
        return currentTurn;
    }

    public int getFps() {
        return fps;
    }

    public boolean getLocked() {
        return locked;
    }

    public String getToolName() {
        return toolName;
    }

    public long getProcessId() {
        return processId;
    }

    public String getToolId() {
        return toolId;
    }

    public boolean getActive() {
        return active;
    }

    public boolean getApprovalPending() {
        return approvalPending;
    }

    public boolean getHasPendingInputs() {
        return hasPendingInputs;
    }

    public boolean getHasMirroredUserTurn() {
        return hasMirroredUserTurn;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FollowUpState)) {
            return false;
        }
        FollowUpState other = (FollowUpState) obj;
        // Numbers and flags are compared with ==; the list goes through Objects.equals, so two
        // states whose lists are equal by List.equals are equal even when the lists are different
        // objects.
        return id == other.id && Objects.equals(currentTurn, other.currentTurn) && fps == other.fps && locked == other.locked && Objects.equals(toolName, other.toolName) && processId == other.processId && Objects.equals(toolId, other.toolId) && active == other.active && approvalPending == other.approvalPending && hasPendingInputs == other.hasPendingInputs && hasMirroredUserTurn == other.hasMirroredUserTurn;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes all eleven values and folds them left to right with 31, so the hash
        // follows the same fields as equals; a null list or string adds 0 for its slot.
        return Objects.hash(id, currentTurn, fps, locked, toolName, processId, toolId, active, approvalPending, hasPendingInputs, hasMirroredUserTurn);
    }

    @Override
    public String toString() {
        // The list is printed with its own toString.
        return "FollowUpState(" + "id=" + id + ", " + "currentTurn=" + currentTurn + ", " + "fps=" + fps + ", " + "locked=" + locked + ", " + "toolName=" + toolName + ", " + "processId=" + processId + ", " + "toolId=" + toolId + ", " + "active=" + active + ", " + "approvalPending=" + approvalPending + ", " + "hasPendingInputs=" + hasPendingInputs + ", " + "hasMirroredUserTurn=" + hasMirroredUserTurn + ')';
    }
}
