package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * File copying: a whole file to another path, and one byte range of a file into memory.
 */
public final class FileCopier {

    private FileCopier() {
    }

    /** Copies source over target (replacing what is there). */
    public static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * The size bytes of the file from offset on; fewer when the file ends first, and null when it
     * cannot be read.
     */
    public static byte[] readRange(long offset, File file, int size) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long available = Math.max(0L, raf.length() - offset);
            byte[] data = new byte[(int) Math.min(size, available)];
            raf.seek(offset);
            raf.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
