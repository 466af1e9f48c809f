package unnamed;

/**
 * Marker handed to the FFI bridge constructors that build an object without a native handle
 * (used where a bridge is subclassed or faked). It carries nothing; its one instance is the token.
 */
public final class BridgeConfig {

    public static final BridgeConfig INSTANCE = new BridgeConfig();

    private BridgeConfig() {
    }
}
