package unnamed;

import android.content.res.Configuration;

/**
 * Registers non-null listeners that take a Configuration.
 */
public interface ConfigurationObserver {
    void addOnConfigurationChangedListener(@NonNull3 ValueConsumer3<Configuration> listener);

    void removeOnConfigurationChangedListener(@NonNull3 ValueConsumer3<Configuration> listener);
}
