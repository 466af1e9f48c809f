package unnamed;

import java.util.List;

/**
 * Another name for SessionInfo, the one its converter builds.
 */
public final class StatsRecord extends SessionInfo {

    public StatsRecord(String id, String name, String description, List<ChatPromptQueueBlock> queueBlocks) {
        super(id, name, description, queueBlocks);
    }
}
