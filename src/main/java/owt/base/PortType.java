package owt.base;

/**
 * The ICE candidate port kind the media engine names in its connection events ("local", "stun",
 * "relay").
 */
public enum PortType {
    Unknown,
    Local,
    Stun,
    Relay;

    /**
     * The port kind for an event's type name, ignoring case; a missing or other name is Unknown.
     */
    public static PortType parse(String name) {
        if (name != null) {
            for (PortType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return Unknown;
    }
}
