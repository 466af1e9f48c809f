package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatModelSelectionBridge;
import com.alibaba.dalrinia.core.KeyValueStorageBridge;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable pair of an optional key-value storage bridge and a required chat-model-selection
 * runtime, with Kotlin data-class style accessors, copy, equality and hashing. Equality and the
 * hash both cover the two fields, and a null storage matches only another null storage.
 */
public final class KeyValueServices {

    @Nullable
    public final KeyValueStorageBridge storage;

    @NonNull
    public final ChatModelSelectionBridge runtime;

    public KeyValueServices(@Nullable KeyValueStorageBridge keyValueStorageBridge, @NonNull ChatModelSelectionBridge runtime) {
        // A null runtime throws here, before any field is set, so no instance ever holds a null
        // runtime.
        Intrinsics.checkNotNullParameter(runtime, "runtime");
        this.storage = keyValueStorageBridge;
        this.runtime = runtime;
    }

    @Nullable
    public final KeyValueStorageBridge getStorage() {
        return storage;
    }

    @NonNull
    public final ChatModelSelectionBridge getRuntime() {
        return runtime;
    }

    @Nullable
    public final KeyValueStorageBridge component1() {
        return storage;
    }

    @NonNull
    public final ChatModelSelectionBridge component2() {
        return runtime;
    }

    @NonNull
    public final KeyValueServices copy(@Nullable KeyValueStorageBridge keyValueStorageBridge, @NonNull ChatModelSelectionBridge runtime) {
        Intrinsics.checkNotNullParameter(runtime, "runtime");
        return new KeyValueServices(keyValueStorageBridge, runtime);
    }

    /**
     * Each set bit in the mask keeps the source's field: bit 1 keeps storage, and bit 2 keeps
     * runtime. A mask of 3 copies both from sessionServices, and a mask of 0 uses both arguments
     * as given.
     */
    public static /* synthetic */ KeyValueServices copy$default(KeyValueServices sessionServices, KeyValueStorageBridge keyValueStorageBridge, ChatModelSelectionBridge chatModelSelectionBridge, int i, Object obj) {
        if ((i & 1) != 0) {
            keyValueStorageBridge = sessionServices.storage;
        }
        if ((i & 2) != 0) {
            chatModelSelectionBridge = sessionServices.runtime;
        }
        return sessionServices.copy(keyValueStorageBridge, chatModelSelectionBridge);
    }

    @NonNull
    public String toString() {
        return "KeyValueServices(storage=" + this.storage + ", runtime=" + this.runtime + ")";
    }

    public int hashCode() {
        KeyValueStorageBridge keyValueStorageBridge = this.storage;
        // A null storage counts as 0, so the hash is storageHash * 31 + runtimeHash. With storage
        // null and a runtime hash of 5, the result is 5.
        return ((keyValueStorageBridge == null ? 0 : keyValueStorageBridge.hashCode()) * 31) + this.runtime.hashCode();
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyValueServices sessionServices)) {
            return false;
        }
        // areEqual handles a null storage on either side, so two instances with null storage and
        // equal runtimes are equal.
        if (!Intrinsics.areEqual(this.storage, sessionServices.storage) || !Intrinsics.areEqual(this.runtime, sessionServices.runtime)) {
            return false;
        }
        return true;
    }
}
