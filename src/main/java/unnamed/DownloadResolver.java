/*
 * Keeps at most one download task per library name in a concurrent map. startDownload either
 * resumes the stored task and adds the listener, or builds a RemoteSoInfo from the file info and
 * PathProvider directories and starts a new task through TrackedDownloader. A task's error
 * callback removes its map entry, so the next start creates a fresh task. Listener registration
 * and stopping act only on names that currently have an entry.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.remoteso.api.RSoException;
import com.taobao.android.remoteso.index.SoIndexData;
import com.taobao.android.remoteso.log.RSoLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadResolver {

    /**
     * Keyed by library name; filled only by startDownload and cleared only by a task's onError.
     */
    @NonNull
    public final Map<String, ResultHolder> tasks = new ConcurrentHashMap<>();

    @NonNull
    public final RichEditorCallbacks downloader;

    public DownloadResolver(@NonNull EventReporter reporter,
                            @NonNull RichEditorCallbacks resolver) {
        // The given callbacks are always wrapped with the reporter, so every task passes through
        // TrackedDownloader.
        this.downloader = new TrackedDownloader(resolver, reporter);
    }

    /**
     * Does nothing but log when no task exists for libName, so listeners must be added after
     * startDownload.
     */
    public void registerListener(@NonNull final String libName, @NonNull RSoLoadListener listener) {
        ResultHolder taskHolder = tasks.get(libName);
        if (taskHolder == null) {
            RSoLog.g("DownloadResolver", "registerDownloadListener on null taskHolder by libName = " + libName);
            return;
        }
        taskHolder.getStatus().getCallback().addListener(listener);
    }

    public void unregisterListener(@NonNull String libName, @NonNull RSoLoadListener listener) {
        ResultHolder taskHolder = tasks.get(libName);
        if (taskHolder == null) {
            RSoLog.g("DownloadResolver", "unregisterListener on null taskHolder by libName = " + libName);
            return;
        }
        taskHolder.getStatus().getCallback().removeListener(listener);
    }

    /**
     * Synchronized so two starts for one name cannot both miss the map entry and launch two tasks;
     * the other methods rely only on the map's own thread safety.
     */
    public synchronized void startDownload(@NonNull final String libName,
                              @NonNull SoIndexData.SoFileInfo fi,
                              @Nullable RSoLoadListener listener,
                              @NonNull PathProvider provider) {
        ResultHolder taskHolder = tasks.get(libName);

        if (taskHolder != null) {
            // listener may be null here and is passed to the existing callback unchanged.
            taskHolder.getStatus().getCallback().addListener(listener);

            downloader.resumeTask(taskHolder);
            RSoLog.d("downloader -> " + "task resumed : " + libName);
            return;
        }

        final String soName = fi.a;
        final String version = fi.b;
        // The md5 picks the extract and temporary directories, while the save root depends only on
        // libName.
        final String md5 = fi.i();
        final String soSaveRootDir = provider.getSaveRootDir(libName);
        final String soExSaveDir = provider.getExSaveDir(libName, md5);
        final String soTmpSaveDir = provider.getTmpSaveDir(md5);


        RemoteSoInfo info = new RemoteSoInfo(libName, soName, soTmpSaveDir, soSaveRootDir, soExSaveDir, version, new DownloadTaskCallback(listener) {
            @Override
            public void onError(@NonNull RemoteSoInfo soInfo, @Nullable RSoException e) {
                super.onError(soInfo, e);

                // Dropping the entry after a failure makes the next startDownload create a new
                // task instead of resuming the failed one.
                tasks.remove(libName);
            }
        });

        // The entry is stored only after startTask returns the holder.
        taskHolder = downloader.startTask(info);
        tasks.put(libName, taskHolder);

        RSoLog.d("downloader ->  " + "task    started:  " + libName);
    }

    public void stopDownload(String libName) {
        ResultHolder taskHolder = tasks.get(libName);

        if (taskHolder == null) {
            RSoLog.g("DownloadResolver", "downloader ->   " + "is not in download process" + libName);
            return;
        }

        // The entry stays in the map, so a later startDownload for the same name resumes this
        // task.
        downloader.stopTask(taskHolder);

        RSoLog.d("downloader -> " + "   task    stopped:" + libName);
    }
}
