/*
 * Names one file resource of a session. equals, hashCode and toString all use the same three
 * fields, so two requests for the same session, path and kind count as one, for example as map
 * keys.
 */
package unnamed;

import com.alibaba.dalrinia.core.FileResourceKind;
import java.util.Objects;

/**
 * A request for a file of a session: the session id, the file's path in the session store, and the kind of resource wanted.
 */
public final class FileResourceRequest {

    public final String sessionId;
    public final String barnPath;
    public final FileResourceKind kind;

    public FileResourceRequest(String sessionId, String barnPath, FileResourceKind kind) {
        this.sessionId = sessionId;
        this.barnPath = barnPath;
        this.kind = kind;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getBarnPath() {
        return barnPath;
    }

    public FileResourceKind getKind() {
        return kind;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileResourceRequest)) {
            return false;
        }
        FileResourceRequest other = (FileResourceRequest) obj;
        // Each field may be null: Objects.equals treats two nulls as equal and null as unequal to
        // any value.
        return Objects.equals(sessionId, other.sessionId) && Objects.equals(barnPath, other.barnPath) && Objects.equals(kind, other.kind);
    }

    @Override
    public int hashCode() {
        // Objects.hash mixes the fields in the order sessionId, barnPath, kind, so equal requests
        // get equal hashes, as equals requires.
        return Objects.hash(sessionId, barnPath, kind);
    }

    @Override
    public String toString() {
        return "FileResourceRequest(" + "sessionId=" + sessionId + ", " + "barnPath=" + barnPath + ", " + "kind=" + kind + ')';
    }
}
