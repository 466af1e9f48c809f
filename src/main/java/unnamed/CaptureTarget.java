package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * A photo the camera is asked to take for a remote task attachment: a new timestamped jpeg under
 * cache/chat-camera, shared with the camera app through the "<package>.chat.files" FileProvider (as
 * HomeFragment's camera does). close deletes the file.
 */
public final class CaptureTarget {
    public final File file;
    public final Uri uri;

    private CaptureTarget(File file, Uri uri) {
        this.file = file;
        this.uri = uri;
    }

    public static CaptureTarget create(Context context) throws IOException {
        File directory = new File(context.getCacheDir(), "chat-camera");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File file = new File(directory, "camera-" + System.currentTimeMillis() + ".jpg");
        return new CaptureTarget(file, FileProvider.getUriForFile(context, context.getPackageName() + ".chat.files", file));
    }

    public Uri getUri() {
        return uri;
    }

    public void close() {
        file.delete();
    }
}
