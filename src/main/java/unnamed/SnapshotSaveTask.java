/*
 * Background half of a snapshot save. It writes the bitmap as a JPEG to the file through
 * ImageUtils.saveBitmapJpeg, then posts a SnapshotCallbackTask to MainHandler, so the callback
 * receives the outcome on that handler rather than on the writer thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alibaba.selrovel.photokit.utils.ImageUtils;

import java.io.File;

public class SnapshotSaveTask implements Runnable {
    public final MultiTaskManager manager;
    public final File file;
    public final Bitmap bitmap;
    public final MultiTaskManager.SnapshotCallback callback;

    public SnapshotSaveTask(MultiTaskManager manager, File file, Bitmap bitmap, MultiTaskManager.SnapshotCallback callback) {
        this.manager = manager;
        this.file = file;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = ImageUtils.saveBitmapJpeg(file.getAbsolutePath(), bitmap);
        MainHandler.get().post(new SnapshotCallbackTask(this, success));
    }
}
