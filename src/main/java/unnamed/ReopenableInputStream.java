/*
 * Wraps a file stream in a buffer so that reset() can restart reading from the file's beginning
 * even after the mark is lost. With a valid mark, reset behaves like a normal buffered reset.
 * Without one, it reopens the file from its stored path.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ReopenableInputStream extends BufferedInputStream {
    public String filePath;
    public long fileLength;

    public ReopenableInputStream(InputStream in, String filePath2) {
        super(in);
        this.filePath = filePath2;
        // The length is read once here, so size() does not see later changes to the file;
        // File.length gives 0 for a missing file.
        this.fileLength = new File(filePath2).length();
    }

    public final InputStream openFile(String filePath2) {
        try {
            return new FileInputStream(new File(filePath2));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // java.io.BufferedInputStream
    public synchronized void mark(int readlimit) {
        // With marklimit equal to the buffer size, reading past a full buffer drops the mark
        // (markpos becomes -1), so the next reset reopens the file.
        if (readlimit > this.buf.length) {
            readlimit = this.buf.length;
        }
        super.mark(readlimit);
    }

    @Override // java.io.InputStream, java.io.BufferedInputStream
    public boolean markSupported() {
        return true;
    }

    @Override // java.io.BufferedInputStream
    public synchronized void reset() throws IOException {
        if (this.markpos == -1) {
            // The file is opened before any state changes, so a failed open throws and leaves the
            // current stream usable.
            InputStream reopened = openFile(this.filePath);
            if (reopened == null) {
                throw new FileNotFoundException(this.filePath);
            }
            this.pos = 0;
            this.count = 0;
            this.marklimit = 0;
            this.markpos = 0;
            this.in.close();
            this.in = reopened;
        } else {
            super.reset();
        }
    }

    public long size() {
        return this.fileLength;
    }
}
