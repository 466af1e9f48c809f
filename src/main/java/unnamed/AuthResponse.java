/*
 * Pairs an optional file entry with the stream event that came with it, as an immutable value: two
 * responses are equal when both parts match, and the hash and text form are built from the same
 * two fields.
 */
package unnamed;

import com.alibaba.dalrinia.core.FileEntry;

import com.alibaba.dalrinia.core.StreamEvent;

/**
 * A file entry and the stream event that came with it, each optional.
 */
public final class AuthResponse {

    public final FileEntry entry;
    public final StreamEvent payload;

    public AuthResponse(FileEntry entry, StreamEvent payload) {
        this.entry = entry;
        this.payload = payload;
    }

    public FileEntry getEntry() {
        return entry;
    }

    public StreamEvent getPayload() {
        return payload;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also rejects null, since instanceof is false for it.
        if (!(other instanceof AuthResponse)) {
            return false;
        }
        AuthResponse that = (AuthResponse) other;
        return Equality.areEqual(entry, that.entry)
                && Equality.areEqual(payload, that.payload);
    }

    @Override
    public int hashCode() {
        // A null part adds 0. With entry hash h and a null payload, the steps give h and then
        // 31*h.
        int result = 0;
        result = result * 31 + (entry == null ? 0 : entry.hashCode());
        result = result * 31 + (payload == null ? 0 : payload.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AuthResponse(entry=" + entry + ", payload=" + payload + ")";
    }
}
