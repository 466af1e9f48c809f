/*
 * A ConditionFunction that also exposes lookup maps from classes and strings to names, requests
 * and descriptors, plus a list of keys.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface TypeRegistry extends ConditionFunction {
    public Map<Class<?>, String> getClassNames();
    public Map<String, ServiceRequest> getStringDefinitions();
    public Map<String, ServiceDescriptor> getDescriptorMap();
    public List<String> getKeyList();
}
