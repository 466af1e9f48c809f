package com.taobao.taopai.business.music.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.taopai.dlc.DefaultDownloadableContentCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a file by its URL into a cache folder of its own kind (templates), off the main thread,
 * and tells the listener on the main thread: a() when it starts, d(event) with the file when it is
 * there, b(event) with the error when it failed.
 */
public class FileFetcher {

    public static class FetchEvent {
        public final String url;
        public final File file;
        public final Throwable error;
        public final Object tag;

        public FetchEvent(String url, File file, Throwable error, Object tag) {
            this.url = url;
            this.file = file;
            this.error = error;
            this.tag = tag;
        }
    }

    public interface FetchListener {
        /** The fetch started. */
        void onFetchStart();

        /** The fetch failed; event.error tells why. */
        void onFetchFail(FetchEvent event);

        /** Progress in percent. */
        void onFetchProgress(int event);

        /** The file is there: event.file. */
        void onFetchSuccess(FetchEvent event);
    }

    private static FileFetcher templateInstance;

    private final File dir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public FileFetcher(File dir) {
        this.dir = dir;
    }

    public static synchronized FileFetcher getTemplateInstace(Context context) {
        if (templateInstance == null) {
            templateInstance = new FileFetcher(new File(context.getCacheDir(), "template"));
        }
        return templateInstance;
    }

    /**
     * The file is named after the URL's hash and the given suffix; with useCache an earlier copy is
     * used as it is.
     */
    public void fetchFileByUrl(final String url, final FetchListener listener, final boolean useCache,
                               final String suffix, final Object tag) {
        listener.onFetchStart();
        executor.execute(() -> {
            File out = new File(dir, Integer.toHexString(String.valueOf(url).hashCode()) + (suffix == null ? "" : suffix));
            try {
                if (!(useCache && out.isFile() && out.length() > 0)) {
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new java.io.IOException("cannot create " + dir);
                    }
                    File temp = new File(dir, out.getName() + ".part");
                    DefaultDownloadableContentCache.fetch(url, temp);
                    if (!temp.renameTo(out)) {
                        throw new java.io.IOException("cannot move " + temp + " to " + out);
                    }
                }
                final FetchEvent event = new FetchEvent(url, out, null, tag);
                main.post(() -> {
                    listener.onFetchProgress(100);
                    listener.onFetchSuccess(event);
                });
            } catch (Exception e) {
                final FetchEvent event = new FetchEvent(url, null, e, tag);
                main.post(() -> listener.onFetchFail(event));
            }
        });
    }
}
