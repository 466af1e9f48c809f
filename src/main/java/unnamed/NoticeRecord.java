/*
 * Immutable value describing a website notice. Kind, message and timestamp all take part in
 * equals, hashCode and toString. So the same kind and message raised at two different times give
 * two distinct records.
 */
package unnamed;

import com.alibaba.dalrinia.core.WebsiteNoticeKind;
import java.util.Objects;

/**
 * A notice about a website: its kind, the message and when it was raised (epoch millis).
 */
public final class NoticeRecord {

    public final WebsiteNoticeKind kind;
    public final String message;
    public final long timestamp;

    public NoticeRecord(WebsiteNoticeKind kind, String message, long timestamp) {
        this.kind = kind;
        this.message = message;
        this.timestamp = timestamp;
    }

    public WebsiteNoticeKind getKind() {
        return kind;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoticeRecord)) {
            return false;
        }
        NoticeRecord other = (NoticeRecord) obj;
        // Kind and message go through Objects.equals, so either may be null and then matches only
        // null. The timestamp is compared as a primitive long.
        return Objects.equals(kind, other.kind) && Objects.equals(message, other.message) && timestamp == other.timestamp;
    }

    @Override
    public int hashCode() {
        // Same three fields as equals, so equal records share a hash; a null kind or message
        // contributes 0 inside Objects.hash.
        return Objects.hash(kind, message, timestamp);
    }

    @Override
    public String toString() {
        return "NoticeRecord(" + "kind=" + kind + ", " + "message=" + message + ", " + "timestamp=" + timestamp + ')';
    }
}
