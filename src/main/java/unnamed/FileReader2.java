/*
 * Hands each SeekableStream call to the wrapped RandomAccessFile, whose single file position is
 * shared by seek and both reads.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A SeekableStream over a font file (ResourceReaders.readFile reads its name table through it).
 */
public class FileReader2 implements SeekableStream {

    public final RandomAccessFile file;

    public FileReader2(RandomAccessFile file) {
        this.file = file;
    }

    @Override
    public void seek(long p) throws IOException {
        file.seek(p);
    }

    @Override
    public int read() throws IOException {
        return file.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return file.read(buffer);
    }

    @Override
    public void close() throws IOException {
        // Closes the wrapped file itself, so neither this reader nor the file can be used
        // afterwards.
        file.close();
    }
}
