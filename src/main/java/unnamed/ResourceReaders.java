/*
 * Reads a binary resource from an asset or a file path and extracts one embedded string from it.
 * Both readers wrap the source in a SeekableStream and pass it to parseMetadata. parseMetadata
 * walks a table directory with the big-endian helpers and seeks to the matching table. It returns
 * null on any I/O error or when nothing matches.
 */
package unnamed;

import android.content.res.AssetManager;

import com.alibaba.doraemon.utils.IOUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class ResourceReaders {
    public ResourceReaders() {
    }

    public static String readAsset(AssetManager manager, String path) {
        AssetReader reader = null;

        String result;
        try {
            // Mode 1 is AssetManager.ACCESS_RANDOM, which matches the seeking done in
            // parseMetadata.
            reader = new AssetReader(manager.open(path, 1));
            result = parseMetadata(reader, path);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Closing runs on every path, even when reader is still null.
            IOUtils.close(reader);
        }

        return result;
    }

    public static String readFile(String path) {
        FileReader2 reader = null;

        String result;
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            reader = new FileReader2(file);
            result = parseMetadata(reader, path);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.close(reader);
        }

        return result;
    }

    public static String parseMetadata(SeekableStream inputStream, String path) {
        try {
            int tag = readInt(inputStream);
            if (tag != 1953658213 && tag != 65536 && tag != 1330926671) {
                return null;
            }

            // Each readUnsignedMedium call reads two big-endian bytes: first the table count, then
            // three header fields that are skipped.
            int numTables = readUnsignedMedium(inputStream);
            readUnsignedMedium(inputStream);
            readUnsignedMedium(inputStream);
            readUnsignedMedium(inputStream);
            int i = 0;

            while(true) {
                if (i >= numTables) {
                    break;
                }

                // Each directory record is four 4-byte fields; the fourth gives how many bytes to
                // read starting at the offset in the third.
                int type = readInt(inputStream);
                int len = readInt(inputStream);
                int offset = readInt(inputStream);
                int value = readInt(inputStream);
                if (type == 1851878757) {
                    byte[] buffer = new byte[value];
                    inputStream.seek(offset);
                    readFully(inputStream, buffer);
                    int stringPoolCount = readUnsignedShort(buffer, 2);
                    int stringArrayOffset = readUnsignedShort(buffer, 4);

                    for(int si = 0; si < stringPoolCount; ++si) {
                        // String records are 12 bytes long and start at buffer offset 6. A match
                        // needs the field at record byte 6 to be 4 and the first field to be 1;
                        // record 2, for example, starts at byte 30.
                        int indexOfString = readUnsignedShort(buffer, 6 + si * 12);
                        int stringType = readUnsignedShort(buffer, 12 + si * 12);
                        if (stringType == 4 && indexOfString == 1) {
                            int stringSize = readUnsignedShort(buffer, 14 + si * 12);
                            int stringOffset = stringArrayOffset + readUnsignedShort(buffer, 16 + si * 12);
                            // The string must lie inside the buffer; its bytes are decoded with
                            // the platform default charset.
                            if (stringOffset >= 0 && stringOffset + stringSize < value) {
                                String name = new String(buffer, stringOffset, stringSize);
                                return name;
                            }
                        }
                    }
                }

                ++i;
            }
        } catch (IOException e) {
        }

        return null;
    }

    public static int readUnsignedShort(byte[] bytes, int offset) {
        // Big-endian: bytes 0x01 0x02 give 258.
        return (bytes[offset] & 255) << 8 | bytes[offset + 1] & 255;
    }

    public static void readFully(SeekableStream in, byte[] buffer) throws IOException {
        if (in.read(buffer) != buffer.length) {
            UnexpectedEof.fail();
        }

    }

    public static int readUnsignedByte(SeekableStream in) throws IOException {
        return in.read() & 255;
    }

    public static int readInt(SeekableStream in) throws IOException {
        return readUnsignedByte(in) << 24 | (in.read() & 255) << 16 | (in.read() & 255) << 8 | in.read() & 255;
    }

    public static int readUnsignedMedium(SeekableStream in) throws IOException {
        return readUnsignedByte(in) << 8 | in.read() & 255;
    }
}
