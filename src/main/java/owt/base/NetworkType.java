package owt.base;

/**
 * The network adapter kind the media engine names in its ICE connection events ("wifi",
 * "cellular", "vpn", "any", ...).
 */
public enum NetworkType {
    Unknown,
    Wifi,
    Cellular,
    VPN,
    Any;

    /**
     * The type for an event's network name, ignoring case; a missing or other name is Unknown.
     */
    public static NetworkType parse(String name) {
        if (name != null) {
            for (NetworkType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return Unknown;
    }
}
