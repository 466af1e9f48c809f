/*
 * Stand-in for the maker's file download SDK's manager (com.taobao.downloader, not served by any
 * registry): downloads each item of a request over HTTP(S) into the request's directory on a
 * background thread, and reports every item and the end of the request to its listener.
 */
package unnamed;

import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloadManager {

    private static final FileDownloadManager INSTANCE = new FileDownloadManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static FileDownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(final DownloadRequest request, final a_2 listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean allSucceeded = true;
                ArrayList<Item> items = new ArrayList<>(request.a);
                for (int i = 0; i < items.size(); i++) {
                    Item item = items.get(i);
                    listener.a(item.a, true);
                    try {
                        File file = fetch(item, request.b.g);
                        listener.c(item.a, file.getAbsolutePath());
                    } catch (IOException e) {
                        allSucceeded = false;
                        listener.f(item.a, -1, String.valueOf(e.getMessage()));
                    }
                    listener.d((i + 1) * 100 / items.size());
                }
                listener.e(allSucceeded);
            }
        });
    }

    static File fetch(Item item, String directory) throws IOException {
        String name = item.d;
        if (null == name) {
            name = item.a.substring(item.a.lastIndexOf('/') + 1);
        }
        File dir = new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, name);
        File part = new File(dir, name + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(item.a).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + item.a);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (target.exists()) {
            target.delete();
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot save " + target);
        }
        return target;
    }
}
