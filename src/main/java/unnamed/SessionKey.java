package unnamed;

import java.util.Objects;

/**
 * A live session's identity (LiveSession.getKey/resetKey): its uuid, its conversation id and its
 * floating window type. Two keys of the same three values are equal.
 */
public final class SessionKey {
    public final String uuid;
    public final String convId;
    public final int floatingWindowType;

    public SessionKey(String uuid, String convId, int floatingWindowType) {
        this.uuid = uuid;
        this.convId = convId;
        this.floatingWindowType = floatingWindowType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionKey)) return false;
        SessionKey key = (SessionKey) other;
        return floatingWindowType == key.floatingWindowType && Objects.equals(uuid, key.uuid)
                && Objects.equals(convId, key.convId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, convId, floatingWindowType);
    }
}
