/*
 * Extracts zip archives for native callers. unZipFileJni creates a temp directory named after the
 * destination plus a random number. unzipAsync extracts into it on a pool thread through
 * unzipToDirectory and extractZipStream, then renames it to the destination. Native code then gets
 * an empty string on success or "UnZipFailure", with the temp directory deleted on failure.
 * extractAllEntries is a separate path that uses ZipFile and createOutputFile and re-decodes entry
 * names as GB2312. The singleton uses double-checked locking.
 */
package com.taobao.android.librace.resource;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@SuppressLint("StaticFieldLeak") public class UnZipManager {

    public static final String UNZIP_MANAGER_TAG = "UnZipManager";
    /**
     * volatile makes a fully constructed instance visible to threads that skip the lock.
     */
    public static volatile UnZipManager instance;
    public static final Object lock = new Object();

    public UnZipManager() {
    }

    public UnZipManager(int ignored) {
    }

    public static UnZipManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UnZipManager(0);
                }
            }
        }
        return instance;
    }

    public static boolean deleteFile(String name){
        // Null returns false. A path that is missing or is a directory returns true without
        // deleting anything.
        if (name == null){
            return false;
        }else {
            File file = new File(name);
            if (file.exists() && file.isFile()){
                return file.delete();
            }
            else return true;
        }
    }

    public static void deleteRecursively(File file) {
        // Children are removed first so each directory is empty when its own delete runs. Delete
        // results are ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    public interface UnzipCallback {
        void onSuccess(UnzipResult result);

        void onFailure(UnzipResult result);
    }

    public static class UnzipResult {
        public File outputDir;
        public File sourceFile;

        public UnzipResult(File sourceFile, File outputDir) {
            this.outputDir = outputDir;
            this.sourceFile = sourceFile;
        }
    }

    /**
     * Builds a path under rootPath from a '/'-separated entry name and creates the parent
     * directories. Each segment is re-decoded from its ISO-8859-1 bytes as GB2312. A name with no
     * '/' yields a file directly under rootPath.
     */
    public static File createOutputFile(String rootPath, String mult) {
        // For "a/b/c.png" this creates rootPath/a/b and returns rootPath/a/b/c.png. "/" splits
        // into an empty array, which the length check turns into plain rootPath.
        String[] p = mult.split("/");
        File ret = new File(rootPath);
        if (p.length > 0) {
            String substr = "";
            for (int i = 0; i < p.length - 1; i++) {
                //转换成中文文件名
                substr = p[i];
                try {
                    // If the charset is unsupported, the segment is kept as it was.
                    substr = new String(substr.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);
            }
            Log.d("upZipFile", "1ret = " + ret);
            if (!ret.exists()) {
                ret.mkdirs();
            }
            substr = p[p.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
                Log.d("upZipFile", "substr = " + substr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
            Log.d("upZipFile", "2ret = " + ret);
            return ret;
        }
        return ret;
    }

    /**
     * If either file is missing, the failure callback is called without extracting. The callback
     * runs on a pool thread.
     */
    public static void unzipAsync(final File file, final File tempfile, final String path, final UnzipCallback callback) {
        // The failure callback is also dispatched to the pool here, so callers always receive
        // their result on a pool thread.
        if (!file.exists() || !tempfile.exists()) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(new UnzipResult(null, null));
                }
            });
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File res = null;
                try {
                    // overwrite true makes extractZipStream delete and recreate the temp directory
                    // before extracting.
                    res = unzipToDirectory(file, tempfile, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException leaves res null, which is reported as a failure.
                if (res == null || !res.exists() || !res.isDirectory()) {
                    callback.onFailure(new UnzipResult(null, null));
                } else {
                    // A failed rename is reported as a failure. The File in the result still names
                    // the temp directory, not path.
                    if (res.renameTo(new File(path))) {
                        callback.onSuccess(new UnzipResult(file, res));
                    } else {
                        callback.onFailure(new UnzipResult(null, null));
                    }
                }
            }
        });
    }

    public static File unzipToDirectory(File zipFile, File target, boolean overwrite) throws IOException {
        // A missing target returns null without opening the zip.
        if (!target.exists() || !target.isDirectory()) {
            return null;
        }
        extractZipStream(zipFile, target, overwrite);
        return target;
    }

    /**
     * 解压zip到指定的路径
     *
     * @param file
     *            ZIP的名称
     * @param path
     *            要解压缩路径
     * @throws IOException
     */
    public static int extractAllEntries(File file, String path) throws ZipException, IOException {
        ZipFile zipFile = new ZipFile(file);
        Enumeration<?> zipEntryEnum = zipFile.entries();
        byte[] b = new byte[1024];

        try {
            while (zipEntryEnum.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) zipEntryEnum.nextElement();
                // Entries whose raw or GB2312-decoded name has a ".." segment are skipped and the
                // rest are still extracted.
                if (hasParentSegment(ze.getName())) {
                    Log.e("upZipFile", "skip entry outside target: " + ze.getName());
                    continue;
                }
                if (ze.isDirectory()) {
                    Log.d("upZipFile", "ze.getName() = " + ze.getName());
                    // Plain string concatenation: path needs a trailing separator, or the
                    // directory name merges with the last path segment. mkdir creates only the
                    // last level.
                    String dirstr = path + ze.getName();
                    dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
                    Log.d("upZipFile", "str = " + dirstr);
                    File f = new File(dirstr);
                    f.mkdir();
                    continue;
                }

                OutputStream os = null;
                InputStream is = null;
                Log.d("upZipFile", "ze.getName() = " + ze.getName());

                try {
                    // createOutputFile also creates the entry's parent directories.
                    os = new BufferedOutputStream(new FileOutputStream(createOutputFile(path, ze.getName())));

                    is = new BufferedInputStream(zipFile.getInputStream(ze));
                    int readLen = 0;
                    while ((readLen = is.read(b, 0, 1024)) != -1) {
                        os.write(b, 0, readLen);
                    }
                } finally {
                    // The nested finally closes os even if is.close throws.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } finally {
                        if (os != null) {
                            os.close();
                        }
                    }
                }

            }
        } finally {
            zipFile.close();
        }
        Log.d("upZipFile", "finishssssssssssssssssssss");
        // Returns 0 on normal completion. Failures surface as exceptions.
        return 0;
    }

    private static boolean hasParentSegment(String name) {
        // "a/../b" splits into a, .., b and returns true. "a..b" has no ".." segment and returns
        // false.
        for (String segment : name.split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
            try {
                if ("..".equals(new String(segment.getBytes("8859_1"), "GB2312"))) {
                    return true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The separator suffix stops "/data/x" from matching "/data/xy/f" as being inside it.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /** Unzips the content from the provided {@link File zipFile} into the {@link File target} directory. */
    public static File extractZipStream(File zipFile, File target, boolean overwrite) throws IOException {
        if (overwrite) {
            deleteRecursively(target);
        }

        // mkdir creates only the last level, so the target's parent must already exist.
        if (!target.exists() && !target.isDirectory()) {
            target.mkdir();
        }

        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

        try {
            ZipEntry zipEntry;
            String name;

            final int BUFFER = 8192;
            byte data[] = new byte[BUFFER];

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                name = zipEntry.getName();

                // stop extracting at the first entry that points outside the target
                File sourceFile = new File(target, name);
                if (!isWithin(target, sourceFile)) {
                    // Entries already written stay on disk, the remaining entries are skipped, and
                    // the method still returns target normally.
                    break;
                }
                File directoryToEnsure = zipEntry.isDirectory() ? sourceFile : sourceFile.getParentFile();
                // Directory entries ensure themselves, and file entries ensure their parent, so
                // entries listed in any order still find their directory.
                if (!directoryToEnsure.isDirectory() && !directoryToEnsure.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + directoryToEnsure.getAbsolutePath());
                }

                if (zipEntry.isDirectory()) {
                    continue;
                }

                final BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(sourceFile));
                try {
                    int count;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies one entry at a time.
                    while ((count = zipInputStream.read(data)) != -1) {
                        dest.write(data, 0, count);
                    }
                } finally {
                    dest.close();
                }
            }
        } finally {
            zipInputStream.close();
        }

        return target;
    }

    @Keep
    public static void unZipFileJni(String zipFilePath, String unZipPath, final long handle) {
        // Math.random() is in [0,1), so the result lies in 1..10000. For example, 0.12345 gives
        // floor(1234.5)+1 = 1235 and the path "unZipPath.1235.temp".
        Integer randomInt = (int) (Math.floor(Math.random() * (10000 - 1 + 1)) + 1);
        String modifiedPath = unZipPath + "." + randomInt.toString() + ".temp";
        final File tempFile = new File(modifiedPath);
        if(!tempFile.exists()){
            // The directory must exist before unzipAsync, which reports failure when it is
            // missing.
            tempFile.mkdirs();
        }
        unzipAsync(new File(zipFilePath), tempFile, unZipPath, new UnzipCallback() {
            @Override public void onSuccess(UnzipResult result) {
                if (result.outputDir != null) {
                    // The empty string signals success to native code.
                    RaceResourceManager.runCallback(handle, "");
                    Log.v(UNZIP_MANAGER_TAG, "UnZipSuccess :" + result.sourceFile.getPath() + " " + result.outputDir);
                }
            }

            @Override public void onFailure(UnzipResult result) {
                // The temp directory is removed so failed extractions leave no partial output
                // behind.
                deleteRecursively(tempFile);
                RaceResourceManager.runCallback(handle, "UnZipFailure");
                Log.e(UNZIP_MANAGER_TAG,"UnZipFailure!");
            }
        });
    }

}
