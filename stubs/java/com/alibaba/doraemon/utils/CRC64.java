/*
 * Stand-in for the Doraemon framework's CRC64 (the maker's in-house Android library, not served):
 * the 64-bit checksum a long-link download's bytes are checked against, computed here as
 * CRC-64/XZ (ECMA-182 polynomial, reflected, all-ones start and final xor).
 */
package com.alibaba.doraemon.utils;

import java.io.IOException;
import java.io.InputStream;

public final class CRC64 {
    private static final long POLY = 0xC96C5795D7870F42L;
    private static final long[] TABLE = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ POLY : crc >>> 1;
            }
            TABLE[i] = crc;
        }
    }

    private long mValue = -1L;

    public void update(byte[] bytes, int offset, int length) {
        long crc = mValue;
        for (int i = offset; i < offset + length; i++) {
            crc = TABLE[(int) ((crc ^ bytes[i]) & 0xff)] ^ (crc >>> 8);
        }
        mValue = crc;
    }

    public long getValue() {
        return ~mValue;
    }

    /** The checksum of everything left in the stream. */
    public static CRC64 fromInputStream(InputStream in) throws IOException {
        CRC64 crc = new CRC64();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            crc.update(buffer, 0, read);
        }
        return crc;
    }
}
