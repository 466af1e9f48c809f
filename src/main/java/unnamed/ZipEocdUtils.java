/*
 * Finds a ZIP End of Central Directory record at the end of a file and reads or rewrites its
 * central directory size and offset. Both are little-endian uint32 fields at bytes 12 and 16 of
 * the record. findEocd first checks for a record with no comment, then scans back over a possible
 * comment of up to 0xFFFF bytes. The record comes back as a little-endian slice together with its
 * absolute file offset; the read and write helpers expect that slice positioned at the record
 * start.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipEocdUtils {

    private static class Limit {
        /**
         * 22 is the size of the record without its comment; HEAD_MAGIC is the record signature;
         * HEAD_MAGIC_LENGTH is used as the position of the 2-byte comment-length field;
         * COMMENT_SIZE is the largest comment that field can hold.
         */
        static final int MIN_EOCD_SIZE = 22;
        static final int HEAD_MAGIC = 0x06054b50;
        static final int HEAD_MAGIC_LENGTH = 20;

        static final int SIZE_BYTE_POS = 12;
        static final int OFFSET_BYTE_POS = 16;
        static final int COMMENT_SIZE = 0xFFFF;
    }

    /**
     * 获取 Central Directory 的大小
     */
    public static long readCentralDirectorySize(final ByteBuffer eocdBuf) {
        // getInt follows the buffer's byte order, so a big-endian buffer would read the field
        // reversed.
        checkLittleEndian(eocdBuf);
        return readUint32(eocdBuf, eocdBuf.position() + Limit.SIZE_BYTE_POS);
    }

    /**
     * 获取 Central Directory 的偏移量
     */
    public static long readCentralDirectoryOffset(final ByteBuffer eocdBuf) {
        checkLittleEndian(eocdBuf);
        return readUint32(eocdBuf, eocdBuf.position() + Limit.OFFSET_BYTE_POS);
    }

    /**
     * 写出 Central Directory 偏移量
     */
    public static void writeCentralDirectoryOffset(final ByteBuffer eocdBuf, final long offset) {
        checkLittleEndian(eocdBuf);
        final int offsetFieldPos = eocdBuf.position() + Limit.OFFSET_BYTE_POS;
        // Nothing is written for values outside the unsigned 32-bit range.
        if (offset < 0 || offset > 0xFFFFFFFFL) {
            Preconditions2.fail("uint32 value of out range: " + offset);
            return;
        }
        // Writes at an absolute index, so the buffer position is unchanged; the cast keeps the low
        // 32 bits, which the reader masks back to unsigned.
        eocdBuf.putInt(offsetFieldPos, (int) offset);
    }

    /**
     * 从指定 position 读取 4 个 byte 构成的 uint32
     */
    public static long readUint32(final ByteBuffer buffer, final int position) {
        final int intVal = buffer.getInt(position);
        // Masking turns the signed int into its unsigned value. Example: -1 becomes 4294967295.
        return intVal & 0xFFFFFFFFL;
    }

    /**
     * 寻找 EOCD
     */
    public static Pair<ByteBuffer, Long> findEocdInRange(RandomAccessFile rarf, int comentSize)
            throws IOException {
        long fileLength = rarf.length();
        if (fileLength < Limit.MIN_EOCD_SIZE) {
            return null;
        }
        // Reads the 22-byte record plus up to comentSize bytes before it, never more than the file
        // holds.
        ByteBuffer blockBuf = ByteBuffer.allocate((int)Math.min(
                comentSize, fileLength - Limit.MIN_EOCD_SIZE) + Limit.MIN_EOCD_SIZE);
        blockBuf.order(ByteOrder.LITTLE_ENDIAN);
        long offset = fileLength - blockBuf.capacity();
        rarf.seek(offset);
        rarf.readFully(blockBuf.array(), blockBuf.arrayOffset(), blockBuf.capacity());
        checkLittleEndian(blockBuf);
        // scan backwards for the magic whose comment length matches its distance from the end
        int eocdOffset = -1;
        if (blockBuf.capacity() >= Limit.MIN_EOCD_SIZE) {
            int maxCommentSize = blockBuf.capacity() - Limit.MIN_EOCD_SIZE;
            int maxCommentSearch = Math.min(maxCommentSize, Limit.COMMENT_SIZE);
            // Candidates run from the last possible start backwards, with i as the comment length
            // that start implies. A hit needs both the signature and a comment-length field equal
            // to i. The (char) cast reads that field as unsigned 0..65535. Example: a 1000-byte
            // file with a 10-byte comment has its record at 968, found when i = 10.
            for (int i = 0; i <= maxCommentSearch; ++i) {
                int candidate = maxCommentSize - i;
                if (blockBuf.getInt(candidate) == Limit.HEAD_MAGIC
                        && (char)blockBuf.getShort(candidate + Limit.HEAD_MAGIC_LENGTH) == i) {
                    eocdOffset = candidate;
                    break;
                }
            }
        }
        if (eocdOffset == -1) {
            return null;
        }
        blockBuf.position(eocdOffset);

        ByteBuffer finalEndBuf = blockBuf.slice();
        // slice() always starts with big-endian order, so the order must be set again; the slice
        // shares content with blockBuf.
        finalEndBuf.order(ByteOrder.LITTLE_ENDIAN);
        // The second value is the record's absolute position in the file.
        return Pair.create(finalEndBuf, offset + eocdOffset);
    }

    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            Preconditions2.fail("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * find EOCD Record
     */
    public static Pair<ByteBuffer, Long> findEocd(final RandomAccessFile rarf) throws IOException {
        Pair<ByteBuffer, Long> sparseEocd;
        if (rarf.length() < Limit.MIN_EOCD_SIZE) {
            return null;
        }
        // first, look for an EOCD without a trailing comment
        sparseEocd = findEocdInRange(rarf, 0);
        // The first pass reads only the last 22 bytes, which is enough when the file has no
        // comment.
        if (sparseEocd != null) {
            return sparseEocd;
        }
        // then allow a comment of the maximum length
        return findEocdInRange(rarf, Limit.COMMENT_SIZE);

    }
}
