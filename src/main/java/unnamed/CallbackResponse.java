/*
 * An immutable value whose three fields are fixed at construction; equals and hashCode both use
 * all of them, so responses alike in id, time and text match as keys in hash-based collections.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * A customer service response the core hands on: its id, when it was given (milliseconds) and its
 * text. Compared by value.
 */
public final class CallbackResponse {

    public final long id;
    public final long timestamp;
    @NonNull
    public final String text;

    public CallbackResponse(long id, long timestamp, @NonNull String text) {
        this.id = id;
        this.timestamp = timestamp;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof CallbackResponse)) {
            return false;
        }
        CallbackResponse that = (CallbackResponse) other;
        return id == that.id && timestamp == that.timestamp && Equality.areEqual(text, that.text);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiply-by-31 scheme; for example, id 1, timestamp 2
        // and text hash h give (1 * 31 + 2) * 31 + h = 1023 + h.
        int result = Long.hashCode(id);
        result = result * 31 + Long.hashCode(timestamp);
        // A null text adds 0.
        result = result * 31 + (text == null ? 0 : text.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CallbackResponse(id=" + id + ", timestamp=" + timestamp + ", text=" + text + ")";
    }
}
