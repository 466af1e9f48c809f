/*
 * Writes download segments through one buffered stream, in the order writeSegment is called, to
 * either a File or a ParcelFileDescriptor's descriptor. prepareSegment gives each segment the
 * output target, as a file path or as the uri. writeSegment flushes and closes the stream once a
 * segment's end equals the total length. onError closes the stream and deletes the file target.
 * All three methods lock on this, so a close cannot run in the middle of a write from another
 * thread.
 */
package unnamed;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * file writter for segment
 *
 */
public class FileSegmentWriter extends SegmentHandler {

    public File file = null;
    public Uri uri;
    public OutputStream output = null;

    public FileSegmentWriter(FileItem fileItem, File file) throws IOException {
        this.file = file;
        // FileOutputStream on a File creates or truncates it, and an open failure throws
        // IOException out of this constructor.
        this.output = new BufferedOutputStream(new FileOutputStream(this.file));
    }

    public FileSegmentWriter(FileItem fileItem, ParcelFileDescriptor pfd, Uri uri) {
        this.uri = uri;
        if (null != pfd) {
            output = new BufferedOutputStream(
                    new FileOutputStream(pfd.getFileDescriptor()));
        }
    }

    @Override
    public boolean writeSegment(FileSegment segment) {
        synchronized (this) {
            try {
                // A segment with null data writes nothing, but the end check below still runs, so
                // the final segment can close the stream without carrying data.
                if (null != segment.getData()) {

                    output.write(segment.getData());
                }
            } catch (IOException e) {
                // On a write failure the stream is left open and false is returned.
                Log.w("FileDown", "write down segment err", e);
                return false;
            }

            // The stream is closed only when the segment's end equals the total length; a failed
            // flush or close is printed and returns false.
            if (segment.getEnd() == segment.getTotalLength()) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }

            }
        }

        return true;
    }

    @Override
    public boolean onError(String code, String message) {
        synchronized (this) {
            try {
                // The file is deleted even if close throws; a uri target is never deleted.
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (file != null)
                    file.delete();
            }
        }
        // Always reports success, whether or not the close succeeded.
        return true;
    }

    @Override
    public boolean prepareSegment(FileSegment segment) {
        synchronized (this) {
            if (null != file) {
                // A file target takes precedence over the uri; when neither is set, the segment is
                // left unchanged.
                segment.setFilePath(file.getAbsolutePath());
            } else if (uri != null) {
                segment.setFileOutputUri(uri);
            }
            // uri 是创建时传入文件的

        }
        return true;
    }

}
