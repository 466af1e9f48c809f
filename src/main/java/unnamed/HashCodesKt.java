/*
 * Null-tolerant hash: zero for null, otherwise the object's own hashCode.
 */
package unnamed;

public final class HashCodesKt {
    @o46
    @xlb(version = "1.3")
    public static final int hashCodeOrZero(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }
}
