/*
 * Converts between a long and a BitSet, with BitSet index i matching the long's bit of value 2^i;
 * for example, 5 maps to bits 0 and 2.
 */
package com.selrovel.protocol.config;

import java.util.BitSet;

public class BitUtil {

    /**
     * BitSet 转 long
     */
    public static long toLong(BitSet bits) {
        long result = 0;
        for (int i = 0; i < bits.length(); ++i) {
            result += bits.get(i) ? (1L << i) : 0L;
        }
        return result;
    }

    /**
     * long 转 BitSet
     */
    public static BitSet toBitSet(long value) {
        BitSet bitSet = new BitSet();
        int nlIndex = 0;

        while (value != 0) {
            if (value % 2 != 0)
                bitSet.set(nlIndex);
            ++nlIndex;
            // The unsigned shift fills with zeros, so a negative value still reaches zero after 64
            // steps.
            value = value >>> 1;
        }
        return bitSet;
    }
}
