package owt.base;

/**
 * The media channel's measured network quality; value is what the channel reports as
 * network_up_quality (0 unknown, 1 good, 2 poor).
 */
public enum NetworkQuality {
    Unknown(0),
    Good(1),
    Poor(2);

    private final int value;

    NetworkQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The quality a reported value stands for; an unknown value is Unknown.
     */
    public static NetworkQuality fromValue(int value) {
        for (NetworkQuality quality : values()) {
            if (quality.value == value) {
                return quality;
            }
        }
        return Unknown;
    }
}
