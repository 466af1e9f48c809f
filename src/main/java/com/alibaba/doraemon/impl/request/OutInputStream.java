/*
 * Wraps an InputStream together with a declared byte length and forwards reading, skipping,
 * marking, resetting and closing to it, so callers get a stream they can rewind and read again.
 * Static factories build instances from a raw stream, a byte array, a local file or a pooled byte
 * buffer, and set up clone to produce a new stream over the same source. toBytes relies on mark
 * and reset to copy the declared length into a pooled buffer and then rewind. The buffered
 * wrappers cap mark limits at their buffer size and, when no mark is left, rebuild the underlying
 * stream instead of failing on reset.
 */
package com.alibaba.doraemon.impl.request;

import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ErrorReporter;

public class OutInputStream extends RequestInputStream implements Cloneable {

    public static final int MaxBufferedSize = 8 * 1024;
    public static final int MAX_BUFFER_STREAM_SIZE = 1024;

    protected InputStream mInputStream;
    /**
     * Declared total size in bytes, as given by the factory or taken from the file length; it is
     * not updated as bytes are read, and toBytes uses it as both the mark limit and the copy size.
     */
    protected int mLength;

    public OutInputStream() {
        this(null, 0);
    }

    public OutInputStream(InputStream is, int length) {
        mInputStream = is;
        mLength = length;
    }

    @Override
    public int length() {
        return mLength;
    }

    @Override
    public byte[] toBytes() {
        // Only streams of up to 500 KB are copied into memory
        if (mLength > 500 * 1024 || mLength <= 0) {
            return null;
        }
        byte[] bytes = null;

        PooledByteBuffer buffer = null;
        try {
            // Marks the start so that reset in the finally block rewinds the stream, because the
            // copy below reads through this object. For a 20000-byte local file the mark is
            // clamped to the 8192-byte buffer, and reading past it drops the mark. Reset then
            // reopens the file from the start.
            mark(mLength);
            buffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(this, mLength);
            bytes = new byte[mLength];
            buffer.read(0, bytes, 0, buffer.size());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PooledByteBuffer.ClosedException e) {
            e.printStackTrace();
        } finally {
            try {
                reset();
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    @Override
    public int available() throws IOException {
        return mInputStream.available();
    }

    @Override
    public int read() throws IOException {
        return mInputStream.read();
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        return mInputStream.read(buffer, off, len);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return mInputStream.read(buffer);
        } catch (PooledByteBuffer.ClosedException e) {
            ErrorReporter.report(e.getMessage());
            // Only this overload turns a closed pooled buffer into a report and an IOException. The
            // other read methods let the exception propagate.
            throw new IOException(e.getMessage());

        }
    }

    @Override
    public void mark(int readLimit) {
        mInputStream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return mInputStream.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        mInputStream.reset();
    }

    @Override
    public void close() throws IOException {
        // Logs the current thread name and this object's hash code before closing the wrapped
        // stream.
        DoraemonLog.outLogError("OIS", StringUtils.getAppendString(
                "Th:", Thread.currentThread().getName(),
                ", IS: ", String.valueOf(hashCode())));

        mInputStream.close();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Instances built by the plain constructors delegate cloning to the wrapped stream, which
        // must then itself be an OutInputStream, as the ByteBufferInputStream wrapped by
        // fromPooledByteBuffer is.
        return ((OutInputStream) mInputStream).clone();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return mInputStream.skip(byteCount);
    }

    /**
     * Returns null for a null source. A source that supports mark is wrapped as is; otherwise it
     * is put behind a buffer of total bytes, so the whole declared length can be marked and
     * rewound.
     */
    public static OutInputStream fromInputStream(final InputStream source, long total) {
        if (source == null) {
            return null;
        }

        if (source.markSupported()) {
            return new OutInputStream(source, (int) total) {
                @Override
                public Object clone() throws CloneNotSupportedException {
                    return new OutInputStream(source, (int) total);
                }
            };
        } else {
            int newTotal = (int) total;
            BufferedInputStream bufferedInputStream = new BufferedInputStream(source, newTotal) {
                @Override
                public Object clone() throws CloneNotSupportedException {
                    return new OutInputStream(new BufferedInputStream(source, (int) total), (int) total);
                }

                @Override
                public synchronized void mark(int readlimit) {
                    // Caps the limit at the current buffer length so BufferedInputStream never
                    // grows its array to honour a larger mark. For example, mark(1000000) on a
                    // 4096-byte buffer becomes mark(4096), and reading past that drops the mark
                    // instead of reallocating.
                    int size = readlimit;
                    if (buf != null && readlimit > buf.length) {
                        size = buf.length;
                    }
                    super.mark(size);

                }

                @Override
                public synchronized void reset() throws IOException {
                    // Without a mark, start over on a fresh wrapper of the source
                    if (markpos == -1) {
                        // Empties the buffer and sets markpos to 0, so the next read fills it from
                        // the replacement stream and a later reset returns to its start.
                        pos = 0;
                        count = 0;
                        marklimit = 0;
                        markpos = 0;
                        if (in != null) {
                            in.close();
                        }
                        in = new BufferedInputStream(source, (int) total);
                    } else {
                        super.reset();
                    }

                }
            };
            return new OutInputStream(bufferedInputStream, newTotal) {
                @Override
                public Object clone() throws CloneNotSupportedException {
                    return fromInputStream(source, total);
                }
            };
        }
    }

    /**
     * Returns null for a null or empty array. ByteArrayInputStream does not copy its array, so
     * this stream and every clone read the caller's array.
     */
    public static OutInputStream fromBytes(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        final ByteArrayInputStream bis = new ByteArrayInputStream(bytes) {
            @Override
            public Object clone() throws CloneNotSupportedException {
                return new OutInputStream(new ByteArrayInputStream(bytes), bytes.length);
            }
        };

        return new OutInputStream(bis, bytes.length) {
            @Override
            public Object clone() throws CloneNotSupportedException {
                return fromBytes(bytes);
            }
        };
    }

    /**
     * Returns null for an empty path, a missing file, or a file that could not be opened, which
     * LocalFileInputStream signals by leaving mInputStream null.
     */
    public static OutInputStream fromLocalFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                OutInputStream localInput = new LocalFileInputStream(file);
                if (localInput.mInputStream == null) {
                    return null;
                } else {
                    return localInput;
                }
            }
        }
        return null;
    }

    public static OutInputStream fromLocalFile(File file) {
        if (file != null && file.exists()) {
            OutInputStream localInput = new LocalFileInputStream(file);
            if (localInput.mInputStream == null) {
                return null;
            } else {
                return localInput;
            }
        }
        return null;
    }

    /**
     * Returns null for a null buffer; total becomes the declared length as given and is not read
     * from the buffer.
     */
    public static OutInputStream fromPooledByteBuffer(PooledByteBuffer buffer, long total) {
        if (buffer == null) {
            return null;
        }

        ByteBufferInputStream inputStream = new ByteBufferInputStream(buffer);
        return new OutInputStream(inputStream, (int) total);
    }

    /**
     * Reads a local file through a buffered stream that it can reopen, and exposes the file and
     * its descriptor through FDable.
     */
    public static class LocalFileInputStream extends OutInputStream implements Cloneable, FDable {
        private final File file;
        private FileInputStream fileInputStream;

        public LocalFileInputStream(File file) {
            this.file = file;
            fileInputStream = null;
            try {
                createLocalFileInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Closes any streams from an earlier call before reopening. mLength comes from
         * File.length, which reports 0 for a file that cannot be found.
         */
        private void createLocalFileInputStream() throws IOException {
            if (null != mInputStream) {
                mInputStream.close();
                mInputStream = null;
                mLength = 0;
            }
            if (null != fileInputStream) {
                fileInputStream.close();
            }
            mLength = (int) file.length();
            fileInputStream = new FileInputStream(file);
            // This close also closes whatever stream is held in in, which after a reset may be a
            // reopened FileInputStream rather than the fileInputStream field.
            mInputStream = new BufferedInputStream(fileInputStream) {
                @Override
                public void close() throws IOException {
                    super.close();
                    if (in != null) {
                        in.close();
                    }
                }

                @Override
                public synchronized void mark(int readlimit) {
                    int size = readlimit;
                    if (buf != null && readlimit > buf.length) {
                        size = buf.length;
                    }
                    super.mark(size);

                }

                @Override
                public synchronized void reset() throws IOException {
                    // Without a mark, reopen the file from the beginning
                    if (markpos == -1) {
                        pos = 0;
                        count = 0;
                        marklimit = 0;
                        markpos = 0;
                        if (in != null) {
                            in.close();
                        }
                        in = new FileInputStream(file);
                    } else {
                        super.reset();
                    }

                }
            };
        }


        /**
         * Opens a separate FileInputStream on the same file with the same mark clamp and
         * reopen-on-reset behaviour, and returns null if the file can no longer be opened.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            try {
                return new BufferedInputStream(new FileInputStream(file)) {
                    @Override
                    public synchronized void mark(int readlimit) {
                        int size = readlimit;
                        if (buf != null && readlimit > buf.length) {
                            size = buf.length;
                        }
                        super.mark(size);

                    }

                    @Override
                    public synchronized void reset() throws IOException {
                        if (markpos == -1) {
                            pos = 0;
                            count = 0;
                            marklimit = 0;
                            markpos = 0;
                            if (in != null) {
                                in.close();
                            }
                            in = new FileInputStream(file);
                        } else {
                            super.reset();
                        }

                    }
                };
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Each close is wrapped separately, so a failure on the buffered wrapper still lets the
         * raw file stream be closed; errors are printed, not thrown.
         */
        @Override
        public void close() throws IOException {
            if (null != mInputStream) {
                try {
                    mInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public FileDescriptor getFD() throws IOException {
            // Returns null when the constructor failed to open the file.
            if (fileInputStream != null) {
                return fileInputStream.getFD();
            }
            return null;
        }

        @Override
        public File getFile() {
            return file;
        }

        @Override
        public synchronized void reset() throws IOException {
            mInputStream.reset();
        }


    }

    /**
     * Reads from a pooled byte buffer; the declared length stays 0 unless an enclosing
     * OutInputStream supplies it, as fromPooledByteBuffer does.
     */
    public static class ByteBufferInputStream extends OutInputStream implements Cloneable {

        public ByteBufferInputStream(PooledByteBuffer buffer) {
            mInputStream = new PooledByteBufferInputStream(buffer);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            try {
                // Marks with the remaining byte count so the rest can be read into a new pooled
                // buffer. The reset afterwards leaves this stream at the position it had before.
                // On IOException or IllegalStateException, null is returned.
                mInputStream.mark(mInputStream.available());
                PooledByteBufferInputStream copy = new PooledByteBufferInputStream(PoolFactory.getInstance().
                        getPooledByteBufferFactory().newByteBuffer(mInputStream));
                mInputStream.reset();
                return copy;
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Gives the pooled buffer back through closeByteBuffer rather than closing the wrapper
         * stream.
         */
        @Override
        public void close() throws IOException {
            ((PooledByteBufferInputStream) mInputStream).closeByteBuffer();
        }

        @Override
        public synchronized void reset() throws IOException {
            mInputStream.reset();
        }
    }
}
