package unnamed;

import java.util.Map;

/**
 * A config item that also carries a plain key/value map (ConfigChain merges its sources' maps; a
 * slot's plugin JSON hands it on as "values").
 */
public interface MapConfigItem {

    Map<String, String> getMap();
}
