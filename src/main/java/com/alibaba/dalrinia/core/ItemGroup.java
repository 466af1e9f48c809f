package com.alibaba.dalrinia.core;

import java.util.List;
import java.util.Objects;

import unnamed.DesktopRemoteArtifactListEntry;
import android.annotation.NonNull;

/**
 * One group of a desktop conversation's artifact list: its id, the phase its loading is in and its
 * entries, in the order ItemGroupConverter reads and writes them. Compared by value.
 */
public final class ItemGroup {
    public final long id;
    @NonNull
    public final ChatOutcome phase;
    @NonNull
    public final List<DesktopRemoteArtifactListEntry> items;

    public ItemGroup(long id, @NonNull ChatOutcome phase, @NonNull List<DesktopRemoteArtifactListEntry> items) {
        this.id = id;
        this.phase = phase;
        this.items = items;
    }

    public final long getId() {
        return this.id;
    }

    @NonNull
    public final ChatOutcome getPhase() {
        return this.phase;
    }

    @NonNull
    public final List<DesktopRemoteArtifactListEntry> getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemGroup)) {
            return false;
        }
        ItemGroup that = (ItemGroup) other;
        return this.id == that.id && Objects.equals(this.phase, that.phase) && Objects.equals(this.items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.phase, this.items);
    }

    @Override
    public String toString() {
        return "ItemGroup(id=" + this.id + ", phase=" + this.phase + ", items=" + this.items + ")";
    }
}
