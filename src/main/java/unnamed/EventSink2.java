/*
 * Declares callbacks for three event shapes: category, action and label with a value; a key/value
 * tag; and an extended form that adds an extra string and a metric name.
 */
package unnamed;

import android.annotation.NonNull;

public interface EventSink2 {
    void onEvent(@NonNull String category, @NonNull String action, long value, @NonNull String label);

    void onEventTag(@NonNull String key, @NonNull String value);

    void onExtendedEvent(@NonNull String category, @NonNull String action, @NonNull String label, @NonNull String extra,
                         long value, @NonNull String metricName);
}
