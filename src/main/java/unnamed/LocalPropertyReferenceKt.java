/*
 * Both methods always throw UnsupportedOperationException for local property references; the
 * second delegates to the first, so its final throw is never reached.
 */
package unnamed;

public final class LocalPropertyReferenceKt {
    public static final Void unsupportedLocalPropertyReference() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }

    public static final Void throwLocalPropertyUnsupported() {
        unsupportedLocalPropertyReference();
        throw null;
    }
}
