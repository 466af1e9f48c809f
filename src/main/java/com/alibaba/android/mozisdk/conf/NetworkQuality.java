package com.alibaba.android.mozisdk.conf;

/**
 * A member's network quality as the conference shows it; value is the number members exchange
 * (0 unknown, 1 good, 2 poor, 3 broken).
 */
public enum NetworkQuality {
    Unknown(0),
    Good(1),
    Poor(2),
    Broken(3);

    private final int value;

    NetworkQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The quality a value stands for; an unknown value is Unknown.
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
