/*
 * Lets callers add and remove non-null consumers that receive a Configuration, with a paired
 * remove method for each add.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.res.Configuration;

public interface ConfigurationObserver {
    void addOnConfigurationChangedListener(@NonNull ValueConsumer3<Configuration> listener);

    void removeOnConfigurationChangedListener(@NonNull ValueConsumer3<Configuration> listener);
}
