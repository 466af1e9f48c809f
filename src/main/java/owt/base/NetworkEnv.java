package owt.base;

/**
 * Which networks the device has for the call, by the names the engine reports them with (the
 * event content is a constant's name).
 */
public enum NetworkEnv {
    Unknown,
    None,
    WifiOnly,
    CellularOnly,
    WifiAndCellular,
    VPN;

    public static boolean hasWifi(NetworkEnv env) {
        return env == WifiOnly || env == WifiAndCellular;
    }

    public static boolean hasCellular(NetworkEnv env) {
        return env == CellularOnly || env == WifiAndCellular;
    }
}
