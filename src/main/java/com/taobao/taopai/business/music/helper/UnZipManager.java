/*
 * One shared instance runs unZipFile() jobs on a single worker thread, so archives unpack one at a
 * time in the order they were asked for. Its input is FileFetcher's success event. The result, on
 * success or failure, carries both the archive and the target folder.
 */
package com.taobao.taopai.business.music.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.taopai.dlc.DefaultDownloadableContentCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unpacks a fetched archive off the main thread into a folder named after the archive under the
 * given root, and tells the listener on the main thread: b(event) with the folder, or a(event)
 * with the error.
 */
public class UnZipManager {

    public static class UnZipEvent {
        public final File zipFile;
        public final File targetDir;
        public final Throwable error;

        public UnZipEvent(File zipFile, File targetDir, Throwable error) {
            this.zipFile = zipFile;
            this.targetDir = targetDir;
            this.error = error;
        }
    }

    public interface UnZipListener {
        /** Unpacking failed. */
        void onUnZipFail(UnZipEvent event);

        /** Unpacked into event.targetDir. */
        void onUnZipSuccess(UnZipEvent event);
    }

    private static UnZipManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UnZipManager getInstance(Context context) {
        if (instance == null) {
            instance = new UnZipManager();
        }
        return instance;
    }

    public void unZipFile(final FileFetcher.FetchEvent fetched, final File root, final UnZipListener listener) {
        executor.execute(() -> {
            // fetched must be a success event, since a failed fetch carries a null file and the
            // calls below need it.
            File zip = fetched.file;
            String name = zip.getName();
            int dot = name.lastIndexOf('.');
            // The folder name drops the last extension: "pack.zip" gives "pack", "a.tar.gz" gives
            // "a.tar", and ".cache" keeps its name because its only dot comes first.
            File target = new File(root, dot > 0 ? name.substring(0, dot) : name);
            try {
                DefaultDownloadableContentCache.unzip(zip, target);
                final UnZipEvent event = new UnZipEvent(zip, target, null);
                // Callbacks are posted to the main looper, so listeners may touch views directly.
                main.post(() -> listener.onUnZipSuccess(event));
            } catch (Exception e) {
                // The failure event keeps the target, so the listener knows which folder was
                // meant.
                final UnZipEvent event = new UnZipEvent(zip, target, e);
                main.post(() -> listener.onUnZipFail(event));
            }
        });
    }
}
