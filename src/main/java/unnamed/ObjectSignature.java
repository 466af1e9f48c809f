/*
 * Keys a digest on any non-null object. updateDigest feeds the bytes of the object's toString,
 * encoded with the UTF8 charset constant, into the MessageDigest. equals and hashCode delegate to
 * the object itself. If the object's toString and equals disagree, two signatures can be equal yet
 * produce different digests.
 */
package unnamed;

import android.annotation.NonNull;
import java.security.MessageDigest;

/**
 * A {@link DigestUpdater} built from an arbitrary object; the digest uses its {@link Object#toString()}.
 */
public final class ObjectSignature implements DigestUpdater {
    public final Object object;

    public ObjectSignature(@NonNull Object object) {
        Preconditions5.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(UTF8));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectSignature) {
            ObjectSignature other = (ObjectSignature) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return ToStringHelper.append(new StringBuilder("ObjectKey{object="), object, '}');
    }
}
