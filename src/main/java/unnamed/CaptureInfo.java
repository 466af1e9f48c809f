/*
 * Value holder describing a capture source: an id, a front flag, an integer priority and an
 * external flag. The external flag is set after construction through a chainable setter. Equality
 * and hashing both use all four fields, so two instances match only when every field matches and
 * the runtime classes are identical.
 */
package unnamed;

import java.util.Objects;

public class CaptureInfo {
    public String id;
    public boolean front;
    public int priority;
    public boolean external;

    public CaptureInfo(java.lang.String id, boolean front, int priority) {
        this.id = id;
        this.front = front;
        this.priority = priority;
    }

    public CaptureInfo(java.lang.String id, boolean front) {
        // Priority defaults to 0, and external stays false until setExternal is called.
        this(id, front, 0);
    }

    /**
     * Returns this so the call can be chained onto construction, e.g. new CaptureInfo(id,
     * true).setExternal(true).
     */
    public CaptureInfo setExternal(boolean external) {
        this.external = external;
        return this;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing with getClass rather than instanceof means a subclass instance never equals a
        // plain CaptureInfo.
        if (o != null && getClass() == o.getClass()) {
            CaptureInfo other = (CaptureInfo) o;
            if (front == other.front && priority == other.priority && external == other.external
                    && Objects.equals(id, other.id)) {
                return true;
            }
        }
        return false;
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(front, id, priority, external);
    }

    @java.lang.Override
    public java.lang.String toString() {
        return StringBuilderSuffix.appendAndBuild(new StringBuilder("CaptureInfo{front=").append(front)
                .append(", id='").append(id).append("', priority=").append(priority).append(", external="),
                external, '}');
    }
}
