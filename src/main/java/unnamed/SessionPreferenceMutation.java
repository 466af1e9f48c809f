/*
 * Pairs a map of preference values to write with a set of keys to remove. It gives value semantics
 * over both through equals, hashCode, toString and a mask-driven copy. The constructor keeps the
 * caller's map and set as given, so later changes to them show through every getter.
 * getReplacements and getReplacementMap return the same map, just as getRemovals and
 * getRemovalKeys return the same set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Preference changes for a session: values to write by key and keys to remove.
 *
 * @param replacements
 *       values to write by preference key.
 * @param removals
 *       preference keys to remove.
 */
public final class SessionPreferenceMutation {

    @NonNull
    public final Map<String, Object> replacements;

    @NonNull
    public final Set<String> removals;

    /**
     * Both collections must be non-null. Nothing checks that a key appears in only one of them.
     */
    public SessionPreferenceMutation(@NonNull Map<String, ? extends Object> replacements, @NonNull Set<String> removals) {
        Objects.requireNonNull(replacements);
        Objects.requireNonNull(removals);
        this.replacements = (Map<String, Object>) replacements;
        this.removals = removals;
    }

    /** Copies, taking the fields whose mask bit is set from {@code sessionPreferenceMutation}. */
    public static SessionPreferenceMutation copy(SessionPreferenceMutation sessionPreferenceMutation, Map replacements, Set removals, int mask, Object marker) {
        // Bit 1 keeps the existing replacements and bit 2 the existing removals. For example, mask
        // 3 returns a new object sharing both collections, while mask 1 swaps in only the given
        // removals.
        if ((mask & 1) != 0) {
            replacements = sessionPreferenceMutation.replacements;
        }
        if ((mask & 2) != 0) {
            removals = sessionPreferenceMutation.removals;
        }
        return sessionPreferenceMutation.copy(replacements, removals);
    }

    @NonNull
    public final Map<String, Object> getReplacements() {
        return this.replacements;
    }

    @NonNull
    public final Set<String> getRemovals() {
        return this.removals;
    }

    @NonNull
    public final SessionPreferenceMutation copy(@NonNull Map<String, ? extends Object> replacements, @NonNull Set<String> removals) {
        Objects.requireNonNull(replacements);
        Objects.requireNonNull(removals);
        return new SessionPreferenceMutation(replacements, removals);
    }

    @NonNull
    public final Set<String> getRemovalKeys() {
        return this.removals;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionPreferenceMutation)) {
            return false;
        }
        SessionPreferenceMutation sessionPreferenceMutation = (SessionPreferenceMutation) obj;
        if (!Objects2.areEqual(this.replacements, sessionPreferenceMutation.replacements)) {
            return false;
        }
        return Objects2.areEqual(this.removals, sessionPreferenceMutation.removals);
    }

    @NonNull
    public final Map<String, Object> getReplacementMap() {
        return this.replacements;
    }

    public int hashCode() {
        // Agrees with equals: the replacements hash times 31 plus the removals hash, so equal
        // collections give equal hashes.
        return this.removals.hashCode() + (this.replacements.hashCode() * 31);
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SessionPreferenceMutation(replacements=");
        sb.append(this.replacements);
        sb.append(", removals=");
        sb.append(this.removals);
        sb.append(')');
        return sb.toString();
    }
}
