package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FileResourceFailure;

/**
 * A temporary file the core reads: its length, a range of its bytes, and its release once the
 * core no longer needs it.
 */
public interface FileResourceHandle {
    long length() throws FileResourceFailure;

    @NonNull
    byte[] readAt(long offset, int length) throws FileResourceFailure;

    void release();
}
