/*
 * Mutable value object for one sidebar session row: row key, source, computer and session ids,
 * optional created and updated millisecond times, and a pinned flag. equals, hashCode and toString
 * cover all seven fields. copy makes a new instance from explicit values, and copy$default lets a
 * bitmask take chosen fields from an existing instance. Every field has a setter, so an instance
 * changed while used as a key in a hash-based set or map stops matching its stored hash. The
 * createdAtMillis and updatedAtMillis fields are boxed Longs, so null means "no value" rather than
 * zero.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SidebarSessionSource;

public final class SidebarSessionOrderItem {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public String rowKey;

    @NonNull
    public SidebarSessionSource source;

    @NonNull
    public String computerId;

    @NonNull
    public String sessionId;

    @Nullable
    public Long createdAtMillis;

    @Nullable
    public Long updatedAtMillis;

    public boolean pinned;

    public SidebarSessionOrderItem(@NonNull String str, @NonNull SidebarSessionSource sidebarSessionSource, @NonNull String str2, @NonNull String str3, @Nullable Long l2, @Nullable Long l3, boolean z2) {
        this.rowKey = str;
        this.source = sidebarSessionSource;
        this.computerId = str2;
        this.sessionId = str3;
        this.createdAtMillis = l2;
        this.updatedAtMillis = l3;
        this.pinned = z2;
    }

    /**
     * Each set bit takes that field from the existing instance instead of the argument: 1 rowKey,
     * 2 source, 4 computerId, 8 sessionId, 16 createdAtMillis, 32 updatedAtMillis, 64 pinned. For
     * example, mask 96 (32 plus 64) keeps updatedAtMillis and pinned from the original and uses
     * the five passed values for the rest. The trailing Object argument is not read.
     */
    public static SidebarSessionOrderItem copy$default(SidebarSessionOrderItem sidebarSessionOrderItem, String str, SidebarSessionSource sidebarSessionSource, String str2, String str3, Long l2, Long l3, boolean z2, int i2, Object obj) {
        String str4 = (i2 & 1) != 0 ? sidebarSessionOrderItem.rowKey : str;
        SidebarSessionSource sidebarSessionSource2 = (i2 & 2) != 0 ? sidebarSessionOrderItem.source : sidebarSessionSource;
        String str5 = (i2 & 4) != 0 ? sidebarSessionOrderItem.computerId : str2;
        String str6 = (i2 & 8) != 0 ? sidebarSessionOrderItem.sessionId : str3;
        Long lValueOf = (i2 & 16) != 0 ? sidebarSessionOrderItem.createdAtMillis : l2;
        Long lValueOf2 = (i2 & 32) != 0 ? sidebarSessionOrderItem.updatedAtMillis : l3;
        boolean z3 = (i2 & 64) != 0 ? sidebarSessionOrderItem.pinned : z2;
        return sidebarSessionOrderItem.copy(str4, sidebarSessionSource2, str5, str6, lValueOf, lValueOf2, z3);
    }

    @NonNull
    public final String component1() {
        return this.rowKey;
    }

    @NonNull
    public final SidebarSessionSource component2() {
        return this.source;
    }

    @NonNull
    public final String component3() {
        return this.computerId;
    }

    @NonNull
    public final String component4() {
        return this.sessionId;
    }

    @Nullable
    public final Long component5() {
        return this.createdAtMillis;
    }

    @Nullable
    public final Long component6() {
        return this.updatedAtMillis;
    }

    public final boolean component7() {
        return this.pinned;
    }

    @NonNull
    public final SidebarSessionOrderItem copy(@NonNull String rowKey, @NonNull SidebarSessionSource source, @NonNull String computerId, @NonNull String sessionId, @Nullable Long createdAtMillis, @Nullable Long updatedAtMillis, boolean pinned) {
        return new SidebarSessionOrderItem(rowKey, source, computerId, sessionId, createdAtMillis, updatedAtMillis, pinned);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SidebarSessionOrderItem)) {
            return false;
        }
        SidebarSessionOrderItem sidebarSessionOrderItem = (SidebarSessionOrderItem) obj;
        if (!Equality.areEqual(this.rowKey, sidebarSessionOrderItem.rowKey)) {
            return false;
        }
        if (this.source != sidebarSessionOrderItem.source) {
            return false;
        }
        if (!Equality.areEqual(this.computerId, sidebarSessionOrderItem.computerId)) {
            return false;
        }
        if (!Equality.areEqual(this.sessionId, sidebarSessionOrderItem.sessionId)) {
            return false;
        }
        if (!Equality.areEqual(this.createdAtMillis, sidebarSessionOrderItem.createdAtMillis)) {
            return false;
        }
        if (Equality.areEqual(this.updatedAtMillis, sidebarSessionOrderItem.updatedAtMillis)) {
            return this.pinned == sidebarSessionOrderItem.pinned;
        }
        return false;
    }

    @Nullable
    public final Long getUpdatedAtMillis() {
        return this.updatedAtMillis;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    @NonNull
    public final String getRowKey() {
        return this.rowKey;
    }

    @NonNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @NonNull
    public final SidebarSessionSource getSource() {
        return this.source;
    }

    @Nullable
    public final Long getCreatedAtMillis() {
        return this.createdAtMillis;
    }

    @NonNull
    public final String getComputerId() {
        return this.computerId;
    }

    @Override
    public int hashCode() {
        int iC = (this.source.hashCode() + (this.rowKey.hashCode() * 31)) * 31;
        int iA = HashCombiner.combine(this.computerId, iC, 31);
        int iA2 = HashCombiner.combine(this.sessionId, iA, 31);
        Long l2 = this.createdAtMillis;
        int iHashCode = (iA2 + (l2 == null ? 0 : l2.hashCode())) * 31;
        Long l3 = this.updatedAtMillis;
        return Boolean.hashCode(this.pinned) + ((iHashCode + (l3 != null ? l3.hashCode() : 0)) * 31);
    }

    @Override
    @NonNull
    public String toString() {
        return ToStringTail.finish(new StringBuilder("SidebarSessionOrderItem(rowKey=").append(this.rowKey).append(", source=").append(this.source)
                .append(", computerId=").append(this.computerId).append(", sessionId=").append(this.sessionId).append(", createdAtMillis=")
                .append(this.createdAtMillis).append(", updatedAtMillis=").append(this.updatedAtMillis).append(", pinned="), this.pinned, ')');
    }

    public final void setComputerId(@NonNull String str) {
        this.computerId = str;
    }

    public final void setCreatedAtMillis(@Nullable Long l2) {
        this.createdAtMillis = l2;
    }

    /**
     * Reordering code that relies on pinned must see this change; there is no notification, just
     * the field write.
     */
    public final void setPinned(boolean z2) {
        this.pinned = z2;
    }

    public final void setRowKey(@NonNull String str) {
        this.rowKey = str;
    }

    public final void setSessionId(@NonNull String str) {
        this.sessionId = str;
    }

    public final void setSource(@NonNull SidebarSessionSource sidebarSessionSource) {
        this.source = sidebarSessionSource;
    }

    public final void setUpdatedAtMillis(@Nullable Long l2) {
        this.updatedAtMillis = l2;
    }

    /**
     * Has no members; the shared Companion is built through the ignored int constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
