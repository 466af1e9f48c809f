/*
 * Holds one remote configuration update: a namespace, a list of entries, a from-cache flag and an
 * optional version. Every field has a setter, yet equals and hashCode use all four fields, so
 * changing an instance while it is stored in a hash-based set or used as a map key makes it
 * unreachable there. copy builds a new instance from explicit values, and copy$default uses a bit
 * mask to decide which values to take from an existing one. The nested Companion has no members
 * besides its constructors.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemoteConfigurationUpdate {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String namespace;
    @NonNull
    public List<RemoteConfigEntry> entries;
    public boolean fromCache;
    /**
     * May be null; hashCode counts a null version as 0, and equals treats two nulls by whatever
     * EqualityHelper.areEqual returns.
     */
    @Nullable
    public String configVersion;

    public RemoteConfigurationUpdate(@NonNull String namespace, @NonNull List<RemoteConfigEntry> entries, boolean fromCache, @Nullable String configVersion) {
        this.namespace = namespace;
        this.entries = entries;
        this.fromCache = fromCache;
        this.configVersion = configVersion;
    }

    /**
     * Bit 1 keeps the namespace, 2 the entries, 4 fromCache and 8 configVersion from the given
     * instance. For example, mask 12 takes the namespace and list from the arguments and the flag
     * and version from the instance.
     */
    public static RemoteConfigurationUpdate copy$default(RemoteConfigurationUpdate remoteConfigurationUpdate, String namespace, List list, boolean fromCache, String configVersion, int mask, Object obj) {
        if ((mask & 1) != 0) {
            namespace = remoteConfigurationUpdate.namespace;
        }
        if ((mask & 2) != 0) {
            list = remoteConfigurationUpdate.entries;
        }
        if ((mask & 4) != 0) {
            fromCache = remoteConfigurationUpdate.fromCache;
        }
        if ((mask & 8) != 0) {
            configVersion = remoteConfigurationUpdate.configVersion;
        }
        return remoteConfigurationUpdate.copy(namespace, list, fromCache, configVersion);
    }

    @NonNull
    public final String getNamespace() {
        return namespace;
    }

    @NonNull
    public final List<RemoteConfigEntry> getEntries() {
        return entries;
    }

    public final boolean isFromCache() {
        return fromCache;
    }

    @Nullable
    public final String getConfigVersion() {
        return configVersion;
    }

    @NonNull
    public final RemoteConfigurationUpdate copy(@NonNull String namespace, @NonNull List<RemoteConfigEntry> entries, boolean fromCache, @Nullable String configVersion) {
        return new RemoteConfigurationUpdate(namespace, entries, fromCache, configVersion);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteConfigurationUpdate)) {
            return false;
        }
        RemoteConfigurationUpdate remoteConfigurationUpdate = (RemoteConfigurationUpdate) obj;
        // The flag is compared directly and the other three fields through
        // EqualityHelper.areEqual; any difference returns false.
        if (!EqualityHelper.areEqual(this.namespace, remoteConfigurationUpdate.namespace) || !EqualityHelper.areEqual(this.entries, remoteConfigurationUpdate.entries) || this.fromCache != remoteConfigurationUpdate.fromCache || !EqualityHelper.areEqual(this.configVersion, remoteConfigurationUpdate.configVersion)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the same field as getConfigVersion; each of the four fields has two getters that
     * return the same value.
     */
    @Nullable
    public final String getConfigVersionOrNull() {
        return this.configVersion;
    }

    @NonNull
    public final List<RemoteConfigEntry> getEntriesList() {
        return this.entries;
    }

    public final boolean getFromCache() {
        return this.fromCache;
    }

    @NonNull
    public final String getNamespaceName() {
        return this.namespace;
    }

    public final void setConfigVersion(@Nullable String configVersion) {
        this.configVersion = configVersion;
    }

    /**
     * Stores the list reference as given, without copying it, and the new list changes the results
     * of equals and hashCode.
     */
    public final void setEntries(@NonNull List<RemoteConfigEntry> entries) {
        this.entries = entries;
    }

    public final void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public final void setNamespace(@NonNull String namespace) {
        this.namespace = namespace;
    }

    @Override
    @NonNull
    public String toString() {
        // The builder holds everything up to ", configVersion=", and StringValueTail.appendLast
        // receives it with the version, which may be null, and the closing ')'.
        return StringValueTail.appendLast(new StringBuilder("RemoteConfigurationUpdate(namespace=").append(this.namespace).append(", entries=").append(this.entries).append(", fromCache=").append(this.fromCache).append(", configVersion="), this.configVersion, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }

    @Override
    public int hashCode() {
        // The namespace hash times 31 is the seed, and the entries list is folded in by
        // HashCodes.combineHash with 31 as its third argument; BooleanHashCombiner.combine then
        // adds the flag the same way.
        int entriesHash = HashCodes.combineHash(this.entries, this.namespace.hashCode() * 31, 31);
        int flagHash = BooleanHashCombiner.combine(this.fromCache, entriesHash, 31);
        String str = this.configVersion;
        // A null version adds 0, so a null version and a version whose hash is 0 contribute the
        // same amount.
        return flagHash + (str == null ? 0 : str.hashCode());
    }
}
