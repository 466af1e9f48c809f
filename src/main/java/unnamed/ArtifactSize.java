/*
 * An immutable size shown to the user: its text and its tier. value is set from name when the
 * object is built, and both fields are final, so the two always hold the same string. Equality and
 * the hash use name and tier only.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatArtifactSizeTier;

/**
 * The size of an artifact as shown: its text (also read as value) and its size tier.
 */
public final class ArtifactSize {

    public final String name;
    public final ChatArtifactSizeTier tier;
    public final String value;

    public ArtifactSize(String name, ChatArtifactSizeTier tier) {
        this.name = name;
        this.tier = tier;
        // value is a copy of name, so it is left out of equals and hashCode.
        this.value = name;
    }

    public String getName() {
        return name;
    }

    public ChatArtifactSizeTier getTier() {
        return tier;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArtifactSize)) {
            return false;
        }
        ArtifactSize that = (ArtifactSize) other;
        return Equality.areEqual(name, that.name)
                && Equality.areEqual(tier, that.tier);
    }

    @Override
    public int hashCode() {
        // A null field adds 0. With name null, the result is just the tier's hash, and with both
        // null it is 0.
        int result = 0;
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (tier == null ? 0 : tier.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ArtifactSize(name=" + name + ", tier=" + tier + ")";
    }
}
