/*
 * Config key configExtension whose value is a list of ConfigSource entries.
 */
package unnamed;

import java.util.List;

@ConfigKey("configExtension")
public interface ConfigExtensions {
    @ConfigValue
    List<ConfigSource> value();
}
