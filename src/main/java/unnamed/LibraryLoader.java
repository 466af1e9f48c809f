/*
 * Loads a native library by name through a chain of attempts. System.loadLibrary is tried first.
 * Next, the ABI-specific library file is extracted from the installed APK into the app's private
 * "lib" directory (or the cache directory) and loaded by absolute path. Last, SplitInstallHelper
 * is tried. Each outcome is reported through ReLinkerMonitorUtils.commitLoadResult with a status
 * string. The static tryLoadLibrary drives the chain, and instances hold the mapped file name and
 * do the extraction while holding a lock on themselves. The Context comes from ServiceLocator3's
 * application, or else from ActivityThread.currentApplication via reflection, which is cached in a
 * static field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.relinker.ReLinkerMonitorUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.Preconditions;
import com.google.android.play.core.splitinstall.SplitInstallHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibraryLoader {
    public static final String LIB_DIR_NAME = "lib";
    public static final int BUFFER_SIZE = 8192;
    public static final int MAX_RETRIES = 5;

    /**
     * Cache filled by getCurrentApplication; it stays null if the reflective lookup fails, so the
     * lookup is attempted again on the next call.
     */
    public static Context appContext;
    public final Context context;
    public final String libName;
    /**
     * Platform-mapped file name, for example "foo" becomes "libfoo.so" on Android; it names both
     * the APK entry and the extracted file.
     */
    public final String libFileName;

    /**
     * Both arguments must be non-null; the name is checked before it is mapped, so a null name
     * fails here rather than in System.mapLibraryName.
     */
    public LibraryLoader(Context context, String libraryName) {
        this.context = Preconditions.checkNotNull(context);
        this.libName = libraryName;
        this.libFileName = System.mapLibraryName(Preconditions.checkNotNull(libName));
    }

    public static String getLibFileName(LibraryLoader loader) {
        return loader.libFileName;
    }

    /**
     * Lists the parent directory of the given file, so passing a target file clears its matching
     * siblings in the same folder. A null listing (not a directory or an I/O error) is skipped,
     * and failed deletes are ignored.
     */
    public static void deleteMatching(File location, FilenameFilter filter) {
        File[] files = location.getParentFile().listFiles(filter);
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Only IOException is swallowed; other exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; neither stream is flushed or closed here,
     * so the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Synchronized so concurrent first calls do one reflective lookup; on failure the stack trace
     * is printed and null is returned.
     */
    public static synchronized Context getCurrentApplication() {
        if (appContext == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentApplicationMethod = activityThreadClass.getDeclaredMethod("currentApplication");
                appContext = (Context) currentApplicationMethod.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }

    /**
     * Prefers the application registered with ServiceLocator3 and falls back to the reflective
     * lookup, so the result can still be null.
     */
    public static Context getContext() {
        Application application = ServiceLocator3.getInstance().getApplication();
        if (application != null) {
            return application;
        }
        return getCurrentApplication();
    }

    public static String[] getSupportedAbis() {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * Discards the success flag; a final link error can still be thrown from the fallback chain.
     */
    public static void loadLibrary(@NonNull String libraryName) {
        tryLoadLibrary(libraryName);
    }

    /**
     * A null or empty name returns false with no report. Only UnsatisfiedLinkError leads to the
     * fallback; other errors from System.loadLibrary propagate.
     */
    public static boolean tryLoadLibrary(String libraryName) {
        if (TextUtils.isEmpty(libraryName)) {
            return false;
        }
        try {
            System.loadLibrary(libraryName);
            ReLinkerMonitorUtils.commitLoadResult(libraryName, "success");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return loadWithFallback(libraryName);
        }
    }

    /**
     * The order is to extract from the APK and load first, then use SplitInstallHelper. Outside
     * running mode 4, a missing context fails and the final link error is rethrown; in mode 4 both
     * cases return false.
     */
    public static boolean loadWithFallback(String libraryName) {
        Context context = getContext();
        if (context == null) {
            ReLinkerMonitorUtils.commitLoadResult(libraryName, "no_context");
            if (Doraemon.getRunningMode() != 4) {
                ExceptionHelper3.fail("context is null");
            }
            return false;
        }
        try {
            // Only link errors are caught here, so an IllegalStateException from extraction (entry
            // missing in the APK) propagates to the caller.
            new LibraryLoader(context, libraryName).load();
            ReLinkerMonitorUtils.commitLoadResult(libraryName, "success_degrade");
            return true;
        } catch (UnsatisfiedLinkError e) {
            try {
                SplitInstallHelper.loadLibrary(context, libraryName);
                ReLinkerMonitorUtils.commitLoadResult(libraryName, "success_split");
                return true;
            } catch (UnsatisfiedLinkError e2) {
                ReLinkerMonitorUtils.commitLoadResult(libraryName, "failed_split");
                if (Doraemon.getRunningMode() != 4) {
                    throw e2;
                }
                return false;
            }
        }
    }

    @SuppressLint("SetWorldReadable")
    public static void setFilePermissions(File file) {
        // Readable and executable by every user (ownerOnly is false), but writable by the owner
        // only; the return values are ignored.
        file.setReadable(true, false);
        file.setExecutable(true, false);
        file.setWritable(true);
    }

    /**
     * ABIs are tried in the device's preference order and the first hit wins. For ABIs {arm64-v8a,
     * armeabi-v7a}, "lib/arm64-v8a/libfoo.so" is checked before "lib/armeabi-v7a/libfoo.so".
     * Returns null if no ABI matches.
     */
    public final ZipEntry findLibraryEntry(ZipFile apkFile) {
        for (String abi : Build.SUPPORTED_ABIS) {
            ZipEntry entry = getLibraryEntry(apkFile, abi);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    public final ZipEntry getLibraryEntry(ZipFile apkFile, String abi) {
        return apkFile.getEntry(LIB_DIR_NAME + "/" + abi + "/" + libFileName);
    }

    /**
     * Same steps as load, but it reports "success_degrade" or "failed_degrade" itself, and in
     * running mode 4 it swallows the link error. Locking on this serializes it with load on the
     * same instance.
     */
    public void loadDegraded() {
        synchronized (this) {
            try {
                File libraryFile = extractLibrary(context);
                System.load(libraryFile.getAbsolutePath());
                ReLinkerMonitorUtils.commitLoadResult(libName, "success_degrade");
            } catch (UnsatisfiedLinkError e) {
                ReLinkerMonitorUtils.commitLoadResult(libName, "failed_degrade");
                if (Doraemon.getRunningMode() != 4) {
                    throw e;
                }
            }
        }
    }

    /**
     * Link errors propagate to the caller, which is how loadWithFallback moves on to
     * SplitInstallHelper.
     */
    public void load() {
        synchronized (this) {
            File libraryFile = extractLibrary(context);
            System.load(libraryFile.getAbsolutePath());
        }
    }

    public final ZipFile openApk(File apkFile) {
        ZipFile zipFile = null;
        int retries = 0;
        // The post-increment allows five attempts (retries 0 through 4). After all of them fail,
        // the path is logged and null is returned.
        while (retries++ < MAX_RETRIES) {
            try {
                zipFile = new ZipFile(apkFile, ZipFile.OPEN_READ);
                break;
            } catch (IOException ignored) {
            }
        }
        if (zipFile == null) {
            Logger3.warn("Could not open APK file: ", apkFile.getAbsolutePath());
        }
        return zipFile;
    }

    /**
     * An earlier extraction is reused: the private lib directory is checked first, then the cache
     * directory. Extraction runs only when neither holds the file.
     */
    public final File extractLibrary(Context context) {
        File dataDirLocation = new File(context.getDir(LIB_DIR_NAME, Context.MODE_PRIVATE), libFileName);
        if (dataDirLocation.isFile()) {
            return dataDirLocation;
        } else {
            File tempDirLocation = new File(context.getCacheDir(), libFileName);
            if (tempDirLocation.isFile()) {
                return tempDirLocation;
            } else {
                FilenameFilter filter = new FilenameFilter() {
                    @Override
                    public boolean accept(File directory, String name) {
                        return name.startsWith(libFileName);
                    }
                };
                // Removes leftovers whose names start with the library file name from both
                // directories before writing a fresh copy.
                deleteMatching(dataDirLocation, filter);
                deleteMatching(tempDirLocation, filter);
                ApplicationInfo appInfo = context.getApplicationInfo();
                // sourceDir is the path of the installed base APK, which holds the lib/<abi>/
                // entries.
                File apkFile = new File(appInfo.sourceDir);
                File location = dataDirLocation;
                ZipFile bzip = null;
                int retries = 0;
                try {
                    bzip = openApk(apkFile);
                    // A failed attempt extracts again; after the third failed attempt the cache directory is used
                    while (retries++ < MAX_RETRIES) {
                        ZipEntry entry = findLibraryEntry(bzip);
                        if (entry == null) {
                            // A missing entry throws at once instead of retrying, since every
                            // later attempt would look up the same entry.
                            throw new IllegalStateException(
                                    "Library " + libFileName + " for supported ABIs not found in APK file");
                        }

                        InputStream inputStream = null;
                        FileOutputStream outputStream = null;
                        try {
                            inputStream = bzip.getInputStream(entry);
                            // Opening the output truncates any partial file left by a previous
                            // failed attempt at the same location.
                            outputStream = new FileOutputStream(location);

                            copyStream(inputStream, outputStream);
                        } catch (IOException ignored) {
                            if (retries > 2) {
                                location = tempDirLocation;
                            }
                            // The finally block still runs before the next attempt, so both
                            // streams of the failed copy are closed first.
                            continue;
                        } finally {
                            // 关闭单独的流
                            closeQuietly(inputStream);
                            closeQuietly(outputStream);
                        }
                        // Permissions are set only after a complete copy, and the break ends the
                        // retry loop.
                        setFilePermissions(location);
                        break;
                    }

                } finally {
                    // Runs on every exit, including the IllegalStateException for a missing entry;
                    // an error while closing is ignored.
                    if (bzip != null) {
                        try {
                            bzip.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // Returns the location last written, which is the cache-directory file once the
                // third attempt has failed.
                return location;
            }
        }
    }

    /**
     * A loader that can be handed in (Sessions' session provider) to load a native library its own
     * way. This is a single-method interface, so a lambda can supply the loading behavior.
     */
    public interface Delegate {
        /**
         * Loads the native library with the given name.
         */
        void loadLibrary(String libraryName);
    }
}
