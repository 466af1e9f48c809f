/*
 * Opens a native I/O context on a file path or an Android file descriptor, for reading or writing,
 * and holds its handle. claimOwnership gives the handle only to the first object that asks. close
 * frees the native context and closes the descriptor. With the leak-test flag set, finalize
 * reports a handle that is still open through the tracker instead of closing it.
 */
package com.taobao.taopai.media.ff;

import android.os.ParcelFileDescriptor;

import com.taobao.taopai.tracking.Tracker;

import java.io.Closeable;
import java.io.IOException;

import unnamed.MessageLogger;

public class IOContext implements Closeable {
    public long handle;
    public Object owner;
    public final int flags;
    public final Tracker tracker;
    public final ParcelFileDescriptor fileDescriptor; // retain the PFD

    public IOContext(String path, boolean write, Tracker tracker, int flags) throws IOException {
        this.handle = nInitializePath(path, write);
        // A 0 handle means the path could not be opened, which becomes an IOException naming the
        // path.
        if (0 == handle) {
            throw new IOException("failed to open " + path);
        }
        this.fileDescriptor = null;
        this.flags = flags;
        this.tracker = tracker;
    }

    public IOContext(ParcelFileDescriptor fd, boolean write, Tracker tracker, int flags) throws OutOfMemoryError {
        // Only the raw fd number goes to native code. The ParcelFileDescriptor kept below keeps
        // that number open until close.
        this.handle = nInitializeFileDescriptor(fd.getFd(), write);
        if (0 == handle) {
            throw new OutOfMemoryError();
        }
        this.fileDescriptor = fd;
        this.tracker = tracker;
        this.flags = flags;
    }

    private static native long nInitializePath(String path, boolean write);

    private static native long nInitializeFileDescriptor(int fd, boolean write);

    private static native void nClose(long handle);

    public long claimOwnership(Object owner) {
        // The first caller becomes the owner and gets the handle. Any later caller gets 0 and a
        // log line naming the current owner.
        if (null == this.owner) {
            this.owner = owner;
            return handle;
        } else {
            MessageLogger.log("already owned by ", this.owner);
            return 0;
        }
    }

    @Override
    public void finalize() {
        if (0 != (IO_FLAG_LEAK_TEST & flags)) {
            if (0 != handle) {
                tracker.reportThrowable(new RuntimeException("LEAK " + this));
            }
            return;
        }

        close();
    }

    @Override
    public void close() {
        // The native context is freed only once. The descriptor close runs on every call, and its
        // IOException is dropped.
        if (0 != handle) {
            nClose(handle);
            handle = 0;
        }
        if (null != fileDescriptor) {
            try {
                fileDescriptor.close();
            } catch (IOException ex) {
                // XXX how to report?
            }
        }
    }

    /**
     * The top bit of flags, which is Integer.MIN_VALUE.
     */
    static final int IO_FLAG_LEAK_TEST = 1 << 31;
}
