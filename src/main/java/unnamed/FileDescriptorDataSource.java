/*
 * Serves bytes from an already open FileDescriptor as a media data source, reading from a fixed
 * offset and never past length unless length is -1. open reserves the descriptor in the shared
 * openDescriptors set, seeks it, wraps it in a FileInputStream and works out how many bytes
 * remain. read draws from that stream while counting bytesRemaining down, and close releases both
 * the reservation and the stream. The AbstractTransferSource callbacks bracket each successful
 * open and its close.
 */
package unnamed;

import android.annotation.Nullable;
import android.net.Uri;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;

import com.google.common.collect.Sets;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Set;

/**
 * Provides data from a {@link FileDescriptor}, starting at a fixed offset and
 * optionally limited to a fixed length.
 */
@Keep2
public class FileDescriptorDataSource extends AbstractTransferSource {

    // descriptors currently opened by a source; one descriptor may not be opened twice at once
    public static final Set<FileDescriptor> openDescriptors = Sets.p();

    public final FileDescriptor fileDescriptor;
    /**
     * Added to every seek, so position zero of a request maps to this byte of the descriptor.
     */
    public final long offset;
    /**
     * -1 means no upper bound, and the file size is used instead.
     */
    public final long length;

    @Nullable
    public Uri uri;
    @Nullable
    public FileInputStream inputStream;
    /**
     * -1 means the remaining size is unknown, and read then caps only by the caller's buffer
     * length.
     */
    public long bytesRemaining;
    /**
     * Set only once open has fully succeeded, so close fires transferEnded at most once per
     * successful open.
     */
    public boolean opened;

    public FileDescriptorDataSource(FileDescriptor fileDescriptor, long offset, long length) {
        super(false);
        // getClass throws NullPointerException on a null descriptor, rejecting it before it is
        // stored.
        fileDescriptor.getClass();
        this.fileDescriptor = fileDescriptor;
        this.offset = offset;
        this.length = length;
    }

    public static void seekDescriptor(FileDescriptor fileDescriptor, long position) throws DataSourceException {
        try {
            // Moves the descriptor's own file offset, so the FileInputStream built afterwards
            // starts reading at that position.
            Os.lseek(fileDescriptor, position, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new DataSourceException(e, 2000);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws DataSourceException {
        try {
            uri = dataSpec.a;
            transferInitializing(dataSpec);

            // add returns false while another open on the same descriptor has not been closed yet,
            // so a second concurrent open fails here.
            if (!openDescriptors.add(fileDescriptor)) {
                throw new DataSourceException(new IllegalStateException("Attempted to re-use an already in-use file descriptor"), -2);
            }

            // With length 100, a request where dataSpec.g is 150 fails here, before any seek is
            // done.
            if (length != -1L && dataSpec.g > length) {
                throw new DataSourceException(2008);
            }

            seekDescriptor(fileDescriptor, offset + dataSpec.g);

            inputStream = new FileInputStream(fileDescriptor);

            if (length != -1L) {
                // Example: length 100 and dataSpec.g 30 leave 70 bytes to read.
                bytesRemaining = length - dataSpec.g;
                if (bytesRemaining < 0) {
                    throw new DataSourceException(2008);
                }
            } else {
                FileChannel channel = inputStream.getChannel();
                long fileSize = channel.size();
                // A reported size of 0 is treated as unknown rather than empty.
                if (fileSize == 0) {
                    bytesRemaining = -1L;
                } else {
                    // The channel shares the descriptor's offset, so with file size 1000, offset
                    // 100 and dataSpec.g 50 this gives 1000 - 150 = 850.
                    bytesRemaining = fileSize - channel.position();
                    if (bytesRemaining < 0) {
                        throw new DataSourceException(2008);
                    }
                }
            }
        } catch (DataSourceException e) {
            throw e;
        } catch (IOException e) {
            throw new DataSourceException(e, e instanceof FileNotFoundException ? 2005 : 2000);
        }

        if (dataSpec.h != -1L) {
            // Example: 70 bytes remaining and dataSpec.h of 50 give 50, while an unknown remainder
            // takes dataSpec.h as it is.
            bytesRemaining = bytesRemaining == -1L ? dataSpec.h : Math.min(bytesRemaining, dataSpec.h);
        }

        opened = true;

        transferStarted(dataSpec);

        return dataSpec.h != -1L ? dataSpec.h : bytesRemaining;
    }

    @Override
    public void close() throws DataSourceException {
        uri = null;

        // Released before the stream is closed, so the descriptor can be opened again even if
        // closing throws.
        openDescriptors.remove(fileDescriptor);

        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new DataSourceException(e, 2000);
        } finally {
            inputStream = null;
            // Running in finally means the end callback still fires when inputStream.close throws.
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws DataSourceException {
        if (length == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }

        int bytesRead;
        // The cast cannot overflow because the minimum is at most the int length. Example: 10
        // bytes remaining and a 4096-byte buffer read at most 10.
        int maxReadLength = bytesRemaining == -1L ? length : (int) Math.min(bytesRemaining, length);
        try {
            Assertions.checkNotNull(inputStream);
            bytesRead = inputStream.read(buffer, offset, maxReadLength);
        } catch (IOException e) {
            throw new DataSourceException(e, 2000);
        }

        // End of stream is passed through without touching bytesRemaining or reporting transferred
        // bytes.
        if (bytesRead == -1) {
            return -1;
        }

        if (bytesRemaining != -1L) {
            bytesRemaining -= bytesRead;
        }

        bytesTransferred(bytesRead);

        return bytesRead;
    }
}
