/*
 * Holds an immutable record of one connection entry: a required id and name, three int fields, and
 * four nullable strings stored as given, with no parsing. An instance is created by the
 * constructor, which null-checks only id and name, or derived from an existing one through copy
 * and copyWithDefaults. equals and hashCode cover all nine fields, so two entries are equal only
 * when every field matches.
 */
package unnamed;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImConnectionItem {
    @NotNull
    public final String id;
    @NotNull
    public final String name;
    /**
     * No range is checked for the three int fields; any value, including 0 or a negative number,
     * is accepted and stored.
     */
    public final int providerLabel;
    public final int statusLabel;
    public final int policyLabel;
    /**
     * appId and the three strings after it may be null; equals and hashCode handle null through
     * Objects.
     */
    @Nullable
    public final String appId;
    @Nullable
    public final String createdAt;
    @Nullable
    public final String updatedAt;
    @Nullable
    public final String lastConnectedAt;

    /**
     * Fields whose bit is set in {@code mask} keep the source's value.
     */
    public static ImConnectionItem copyWithDefaults(
            ImConnectionItem source,
            String id,
            String name,
            int providerLabel,
            int statusLabel,
            int policyLabel,
            String appId,
            String createdAt,
            String updatedAt,
            String lastConnectedAt,
            int mask,
            Object marker
    ) {
        // Bits 1 through 0x100 map to the nine fields in declaration order, and a set bit keeps
        // source's value. Example: mask 0x1FC keeps every field of source except id and name,
        // which come from the arguments and must be non-null because copy checks them. When bits
        // 4, 8 and 0x10 are all set, the int arguments are ignored.
        return source.copy(
            (mask & 1) != 0 ? source.id : id,
            (mask & 2) != 0 ? source.name : name,
            (mask & 4) != 0 ? source.providerLabel : providerLabel,
            (mask & 8) != 0 ? source.statusLabel : statusLabel,
            (mask & 0x10) != 0 ? source.policyLabel : policyLabel,
            (mask & 0x20) != 0 ? source.appId : appId,
            (mask & 0x40) != 0 ? source.createdAt : createdAt,
            (mask & 0x80) != 0 ? source.updatedAt : updatedAt,
            (mask & 0x100) != 0 ? source.lastConnectedAt : lastConnectedAt
        );
    }

    @NotNull
    public final ImConnectionItem copy(
            @NotNull String id,
            @NotNull String name,
            int providerLabel,
            int statusLabel,
            int policyLabel,
            @Nullable String appId,
            @Nullable String createdAt,
            @Nullable String updatedAt,
            @Nullable String lastConnectedAt
    ) {
        // Only id and name are checked; null is allowed for the optional strings and passes
        // straight through.
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(name, "name");
        return new ImConnectionItem(
            id,
            name,
            providerLabel,
            statusLabel,
            policyLabel,
            appId,
            createdAt,
            updatedAt,
            lastConnectedAt
        );
    }

    /**
     * The componentN accessors return the fields in declaration order, 1 through 9.
     */
    @NotNull
    public final String component1() {
        return this.id;
    }

    @NotNull
    public final String component2() {
        return this.name;
    }

    public final int component3() {
        return this.providerLabel;
    }

    public final int component4() {
        return this.statusLabel;
    }

    public final int component5() {
        return this.policyLabel;
    }

    @Nullable
    public final String component6() {
        return this.appId;
    }

    @Nullable
    public final String component7() {
        return this.createdAt;
    }

    @Nullable
    public final String component8() {
        return this.updatedAt;
    }

    @Nullable
    public final String component9() {
        return this.lastConnectedAt;
    }

    /**
     * The named accessors return the same values as the matching componentN methods.
     */
    @Nullable
    public final String appId() {
        return this.appId;
    }

    @Nullable
    public final String createdAt() {
        return this.createdAt;
    }

    @NotNull
    public final String id() {
        return this.id;
    }

    @Nullable
    public final String lastConnectedAt() {
        return this.lastConnectedAt;
    }

    @NotNull
    public final String name() {
        return this.name;
    }

    public final int policyLabel() {
        return this.policyLabel;
    }

    public final int providerLabel() {
        return this.providerLabel;
    }

    public final int statusLabel() {
        return this.statusLabel;
    }

    @Nullable
    public final String updatedAt() {
        return this.updatedAt;
    }

    @Override
    @NotNull
    public String toString() {
        // Unset optional strings appear as "null" in the output.
        return "ImConnectionItem(id=" + this.id + ", name=" + this.name + ", providerLabel=" + this.providerLabel + ", statusLabel=" + this.statusLabel + ", policyLabel=" + this.policyLabel + ", appId=" + this.appId + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", lastConnectedAt=" + this.lastConnectedAt + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Integer.hashCode returns the
        // int itself, and Objects.hashCode gives 0 for a null string.
        int result = this.id.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + Integer.hashCode(this.providerLabel);
        result = 31 * result + Integer.hashCode(this.statusLabel);
        result = 31 * result + Integer.hashCode(this.policyLabel);
        result = 31 * result + Objects.hashCode(this.appId);
        result = 31 * result + Objects.hashCode(this.createdAt);
        result = 31 * result + Objects.hashCode(this.updatedAt);
        result = 31 * result + Objects.hashCode(this.lastConnectedAt);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null.
        if (!(other instanceof ImConnectionItem)) {
            return false;
        }

        ImConnectionItem that = (ImConnectionItem) other;
        if (!Objects.equals(this.id, that.id)) {
            return false;
        }
        if (!Objects.equals(this.name, that.name)) {
            return false;
        }
        // The int fields are compared by value with !=.
        if (this.providerLabel != that.providerLabel) {
            return false;
        }
        if (this.statusLabel != that.statusLabel) {
            return false;
        }
        if (this.policyLabel != that.policyLabel) {
            return false;
        }
        if (!Objects.equals(this.appId, that.appId)) {
            return false;
        }
        if (!Objects.equals(this.createdAt, that.createdAt)) {
            return false;
        }
        if (!Objects.equals(this.updatedAt, that.updatedAt)) {
            return false;
        }
        return Objects.equals(this.lastConnectedAt, that.lastConnectedAt);
    }

    public ImConnectionItem(
            @NotNull String id,
            @NotNull String name,
            int providerLabel,
            int statusLabel,
            int policyLabel,
            @Nullable String appId,
            @Nullable String createdAt,
            @Nullable String updatedAt,
            @Nullable String lastConnectedAt
    ) {
        super();
        // Nulls are rejected before any field is set, so a failed check leaves no partially built
        // object.
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(name, "name");
        this.id = id;
        this.name = name;
        this.providerLabel = providerLabel;
        this.statusLabel = statusLabel;
        this.policyLabel = policyLabel;
        this.appId = appId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.lastConnectedAt = lastConnectedAt;
    }
}
