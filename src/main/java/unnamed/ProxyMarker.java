package unnamed;

/**
 * Marks the interfaces a bluetooth proxy may be registered under (BluetoothProxy.registerProxy
 * accepts only interfaces that extend it).
 */
public interface ProxyMarker {
}
