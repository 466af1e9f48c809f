/*
 * Both add methods answer with the storage's existing entry when there is one. Otherwise they
 * fetch the URL on the io scheduler into a file beside the entry and rename the finished result
 * into place. Failures of the fetch, the unpacking or the rename reach the subscriber as the
 * Single's error. Archives go through unzip, which refuses entries that would land outside the
 * target folder.
 */
package com.taobao.taopai.dlc;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The content cache on a DefaultCacheStorage: fetches the URL (http(s), file: or a plain path)
 * off the main thread into a temporary file, then moves it, or unpacks it, into its entry.
 */
public class DefaultDownloadableContentCache implements DownloadableContentCache {
    public final DefaultCacheStorage storage;

    public DefaultDownloadableContentCache(DefaultCacheStorage storage) {
        this.storage = storage;
    }

    @Override
    public Single<File> addFileToCache(int type, String id, String url) {
        return Single.fromCallable(() -> {
            File cached = storage.find(type, id);
            if (cached != null) {
                return cached;
            }
            File entry = storage.newEntry(type, id);
            // Downloading to entry.tmp and renaming afterwards means find never takes a
            // half-written file for a cached entry.
            File temp = new File(entry.getPath() + ".tmp");
            fetch(url, temp);
            if (!temp.renameTo(entry)) {
                throw new IOException("cannot move " + temp + " to " + entry);
            }
            return entry;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<File> addArchiveToCache(int type, String id, String url) {
        return Single.fromCallable(() -> {
            File cached = storage.find(type, id);
            if (cached != null) {
                return cached;
            }
            File entry = storage.newEntry(type, id);
            // The archive is downloaded to entry.zip.tmp and unpacked into entry.unpacking; only a
            // finished unpack is renamed to the entry folder.
            File temp = new File(entry.getPath() + ".zip.tmp");
            File unpacking = new File(entry.getPath() + ".unpacking");
            try {
                fetch(url, temp);
                unzip(temp, unpacking);
                if (!unpacking.renameTo(entry)) {
                    throw new IOException("cannot move " + unpacking + " to " + entry);
                }
            } finally {
                // The downloaded archive is removed whether the unpack succeeded or threw.
                temp.delete();
            }
            return entry;
        }).subscribeOn(Schedulers.io());
    }

    public static void fetch(String url, File out) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no url");
        }
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 200–299 fails: 404 / 100 is 4 and 304 / 100 is 3, so both are
            // refused, and the connection is closed before throwing.
            if (connection.getResponseCode() / 100 != 2) {
                int code = connection.getResponseCode();
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring("file://".length()) : url);
        }
        // Both streams are closed when copying ends or fails, and an existing out file is
        // overwritten.
        try (InputStream input = new BufferedInputStream(in); OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[16384];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Entries that would land outside dir are refused. */
    public static void unzip(File zip, File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The trailing separator keeps a sibling folder such as cacheX from passing the prefix
        // test meant for cache.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            ZipEntry e;
            byte[] buffer = new byte[16384];
            while ((e = in.getNextEntry()) != null) {
                File f = new File(dir, e.getName());
                // An entry name such as ../x resolves outside dir once made canonical, and it
                // aborts the whole unpack.
                if (!f.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + e.getName());
                }
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                // A zip may list files without entries for their folders, so each file's parent
                // folder is created first.
                f.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(f)) {
                    int n;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // inner loop copies exactly one entry.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
