/*
 * Value holder for a dispatch target and its address; both fields may be null, and equals,
 * hashCode and toString cover both fields.
 */
package unnamed;

/**
 * Where a scheduled run was dispatched: the target and its address.
 */
public final class DispatchInfo {

    public final String target;
    public final String uri;

    public DispatchInfo(String target, String uri) {
        this.target = target;
        this.uri = uri;
    }

    public String getTarget() {
        return target;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DispatchInfo)) {
            return false;
        }
        DispatchInfo that = (DispatchInfo) other;
        return Equality.areEqual(target, that.target)
                && Equality.areEqual(uri, that.uri);
    }

    @Override
    public int hashCode() {
        // Starts at 0 and counts a null as 0, so two nulls hash to 0 and a target with no uri
        // hashes to target.hashCode()*31.
        int result = 0;
        result = result * 31 + (target == null ? 0 : target.hashCode());
        result = result * 31 + (uri == null ? 0 : uri.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DispatchInfo(target=" + target + ", uri=" + uri + ")";
    }
}
