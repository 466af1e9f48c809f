/*
 * Writes byte arrays to files and detects an image type from the leading bytes of a file or
 * buffer. The detectors compare fixed byte values at fixed offsets and are tried in the order jpg,
 * webp, gif, bmp, png. The first match is returned as an extension string, or null if none match.
 * readFileHeader supplies the 12-byte prefix for getImageExtension, and writeBytesToFile creates
 * missing parent directories before writing. Failures are logged through TraceLogger and reported
 * as false, a zero-filled header or null instead of being thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.selrovel.protocol.android.log.TraceLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {

    public static boolean writeBytesToFile(String path, byte[] buffer) {
        // A null or empty buffer or an empty path returns false without touching the filesystem.
        if (buffer == null || buffer.length == 0 || TextUtils.isEmpty(path)) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            // The result is ignored; if the directory cannot be made, opening the stream throws
            // and the catch returns false.
            createParentDirectory(path);
            // Opens in overwrite mode, so existing content is replaced by the new bytes.
            outputStream = new FileOutputStream(path, false);
            outputStream.write(buffer);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("Write bytes to file exp ",e);
            return false;
        } finally {
            // The close runs after the return value is already set, and a close failure is
            // ignored, so it cannot change the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Runs the same checks in the same order as getImageExtension, but on a buffer the caller
     * supplies.
     */
    public static String detectImageExtension(byte[] buffer) {
        if (isJpeg(buffer)) {
            return "jpg";
        }
        if (isWebp(buffer)) {
            return "webp";
        }
        if (isGif(buffer)) {
            return "gif";
        }
        if (isBmp(buffer)) {
            return "bmp";
        }
        if (isPng(buffer)) {
            return "png";
        }
        return null;
    }

    public static byte[] readFileHeader(String path) {
        // Twelve bytes covers the furthest index any check reads, which is index 11 in isWebp; an
        // empty path or a failed open returns all zeros.
        byte[] buffer = new byte[12];
        if (TextUtils.isEmpty(path)) {
            return buffer;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            // The byte count is not checked, so in a file shorter than 12 bytes the unread tail
            // stays zero.
            inputStream.read(buffer, 0, 12);
        } catch (FileNotFoundException ne) {
            TraceLogger.errorWithThrowable("FileUtils getFileHeader FileNotFoundException", ne);
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("FileUtils getFileHeader Exception", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
            }
        }
        return buffer;
    }

    public static String getImageExtension(String path) {
        // Only null returns early; an empty path still yields a zero-filled header, and no check
        // below accepts a zero at index 0.
        if (path == null) {
            return null;
        }

        byte[] buffer = readFileHeader(path);
        if (isJpeg(buffer)) {
            return "jpg";
        }
        if (isWebp(buffer)) {
            return "webp";
        }
        if (isGif(buffer)) {
            return "gif";
        }
        if (isBmp(buffer)) {
            return "bmp";
        }
        if (isPng(buffer)) {
            return "png";
        }
        return null;
    }

    /**
     * Java bytes are signed, so negative literals match byte values of 128 or more. At least 4
     * bytes are required, but only indices 0 and 1 are compared.
     */
    public static boolean isJpeg(byte[] imageFirst12BytesData) {
        return null != imageFirst12BytesData && imageFirst12BytesData.length >= 4
                && imageFirst12BytesData[0] == -1
                && imageFirst12BytesData[1] == -40;
    }

    public static boolean isWebp(byte[] imageFirst12BytesData) {
        // Compares indices 0 to 2 and 8 to 11 and skips 3 to 7, so it needs the full 12-byte
        // header.
        return null != imageFirst12BytesData && imageFirst12BytesData.length >= 12
                && imageFirst12BytesData[0] == 82
                && imageFirst12BytesData[1] == 73
                && imageFirst12BytesData[2] == 70
                && imageFirst12BytesData[8] == 87
                && imageFirst12BytesData[9] == 69
                && imageFirst12BytesData[10] == 66
                && imageFirst12BytesData[11] == 80;
    }

    public static boolean isGif(byte[] imageFirst6BytesData) {
        // Index 4 may hold either 55 or 57; each of the other five positions has one allowed
        // value.
        return null != imageFirst6BytesData && imageFirst6BytesData.length >= 6 && imageFirst6BytesData[0] == 71
                && imageFirst6BytesData[1] == 73
                && imageFirst6BytesData[2] == 70
                && imageFirst6BytesData[3] == 56
                && (imageFirst6BytesData[4] == 55 || imageFirst6BytesData[4] == 57)
                && imageFirst6BytesData[5] == 97;
    }

    public static boolean isBmp(byte[] imageFirst8BytesData) {
        // This is the shortest check: two bytes are enough.
        return null != imageFirst8BytesData && imageFirst8BytesData.length >= 2 && imageFirst8BytesData[0] == 66
                && imageFirst8BytesData[1] == 77;
    }

    public static boolean isPng(byte[] imageFirst16BytesData) {
        // Compares the first 8 bytes but requires a length of at least 10.
        return null != imageFirst16BytesData && imageFirst16BytesData.length >= 10 && imageFirst16BytesData[0] == -119
                && imageFirst16BytesData[1] == 80
                && imageFirst16BytesData[2] == 78
                && imageFirst16BytesData[3] == 71
                && imageFirst16BytesData[4] == 13
                && imageFirst16BytesData[5] == 10
                && imageFirst16BytesData[6] == 26
                && imageFirst16BytesData[7] == 10;
    }

    /**
     * Returns true if the directory already exists or mkdirs creates it; a path with no separator
     * gives an empty parent and returns false.
     */
    public static boolean createParentDirectory(String path) {
        String parentDirectory = getParentDirectory(path);
        if (TextUtils.isEmpty(parentDirectory)) {
            return false;
        }
        File file = new File(parentDirectory);
        return (file.exists() && file.isDirectory()) || file.mkdirs();
    }

    public static String getParentDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Splits at the last platform separator: "a/b/c.png" gives "a/b", while both "c.png" and
        // "/c.png" give "". A null or empty path is returned unchanged.
        int parentPathEnd = path.lastIndexOf(File.separator);
        if (parentPathEnd == -1) {
            return "";
        }
        return path.substring(0, parentPathEnd);
    }
}
