/*
 * Immutable pair of primary and secondary IntPair2 sources plus PatternSpec metadata, where a null
 * secondary counts as missing. equals compares all three fields null-safely.
 */
package unnamed;

import java.util.Objects;

public final class SourcePair {
    public final IntPair2 primarySource;
    public final IntPair2 secondarySource;
    public final PatternSpec metadata;

    public SourcePair(IntPair2 primary, IntPair2 secondary, PatternSpec metadata) {
        this.primarySource = primary;
        this.secondarySource = secondary;
        this.metadata = metadata;
    }

    public IntPair2 getPrimarySource() {
        return primarySource;
    }

    public IntPair2 getSecondarySource() {
        return secondarySource;
    }

    public boolean isSecondaryMissing() {
        return secondarySource == null;
    }

    public PatternSpec getMetadata() {
        return metadata;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SourcePair)) {
            return false;
        }
        SourcePair pair = (SourcePair) o;
        return Objects.equals(primarySource, pair.primarySource)
                && Objects.equals(secondarySource, pair.secondarySource)
                && Objects.equals(metadata, pair.metadata);
    }

    @Override
    public int hashCode() {
        // XOR makes the hash symmetric, so swapping primary and secondary gives the same hash even
        // though the pairs compare unequal.
        return Objects.hashCode(primarySource) ^ Objects.hashCode(secondarySource) ^ Objects.hashCode(metadata);
    }

    @Override
    public String toString() {
        // Prints only the metadata's type, as in "[ a , b : T ]", or "null" when metadata is
        // absent.
        return "[ " + primarySource + " , " + secondarySource + " : " + (metadata == null ? "null" : metadata.type) + " ]";
    }
}
