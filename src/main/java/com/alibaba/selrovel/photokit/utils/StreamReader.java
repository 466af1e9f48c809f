/*
 * Reads a fixed number of bytes from a stream into an int, in either byte order.
 */
package com.alibaba.selrovel.photokit.utils;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ErrorReporter;

public class StreamReader {

    /**
     * Big-endian shifts each byte in from the right, so bytes 00 00 00 0D give 13. Little-endian
     * places byte i at bit 8*i, so 0D 00 gives 13. At end of stream it reports and returns 0,
     * dropping any bytes already read.
     */
    public static int readInt(InputStream input, int length, boolean littleEndian)
            throws IOException {
        int result = 0;
        for (int index = 0; index < length; index++) {
            int value = input.read();
            if (value == -1) {
                ErrorReporter.report("no more bytes");
                return 0;
            }
            if (!littleEndian) {
                result = result << 8;
                result |= (value & 0xFF);
            } else {
                result |= ((value & 0xFF) << (index * 8));
            }
        }
        return result;
    }

}
