/*
 * Base for a named configuration file stored under the app's files directory in orange_config_v2,
 * inside a subdirectory named by GlobalOrange.J.getDes(). The static helpers resolve, create,
 * read, write, map and delete such files by name. Instances resolve their file lazily in openFile
 * and leave load and freeFile to subclasses. When enabled, openFile also attaches a FileObserver
 * whose move events call freeFile and null the cached file, so the next openFile resolves it
 * again. clearContent calls freeFile before truncating.
 */
package unnamed;

import android.os.FileObserver;

import com.taobao.orange.GlobalOrange;
import com.taobao.orange.OThreadFactory;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.OrangeUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

import lombok.SneakyThrows;

public abstract class ConfigProtoFile {
    public static final String LOG_TAG = "V2.BaseProtoFile";
    public static final int VERSION_ONE = 1;
    public static final int VERSION_ONE_COMPAT = 1;
    public static final int VERSION_TWO = 2;
    public static final String ROOT_DIR_NAME = "orange_config_v2";
    /**
     * 128 MiB, the largest length mapFile will map.
     */
    public static final long MAX_MAP_SIZE = 134217728L;
    public FileObserver fileObserver;
    public RandomAccessFile randomAccessFile;
    /**
     * Volatile, so a channel assigned on one thread is visible to others without locking.
     */
    public volatile FileChannel fileChannel;
    public File file;
    public String fileName;
    public int revision = 0;

    public ConfigProtoFile(String fileName) {
        this.fileName = fileName;
    }

    @SneakyThrows
    public static File getFile(final String fileName) {
        // Each call creates any missing directories and the file itself, so it has side effects
        // even when used only for a read.
        File rootDir = new File(GlobalOrange.h.getFilesDir(), ROOT_DIR_NAME);
        File desDir = new File(rootDir, GlobalOrange.J.getDes());
        if (!desDir.exists()) {
            boolean mkdir = desDir.mkdirs();
            if (!mkdir) {
                ErrorReporter5.report("getFile mkdirs fail. " + fileName);
                // Returns null instead of throwing when the directory or the file cannot be
                // created, after reporting the file name; callers that dereference the result must
                // handle that.
                return null;
            }
        }
        File file = new File(desDir, fileName);
        if (!file.exists()) {
            boolean created = file.createNewFile();
            if (!created) {
                ErrorReporter5.report("getFile createNewFile fail. " + fileName);
                return null;
            }
        }
        if (OLog.isPrintLog(1)) {
            file.getAbsolutePath();
        }
        return file;
    }

    public static MappedByteBuffer mapFile(FileChannel fileChannel, FileChannel.MapMode readOnly, long position, long len) throws IOException {
        // Lengths above the cap are reported and yield null rather than an exception, so callers
        // must check the result before reading.
        if (len <= MAX_MAP_SIZE) {
            return fileChannel.map(readOnly, position, len);
        } else {
            ErrorReporter5.report("map size too large: " + len);
            return null;
        }
    }

    public static void deleteResource(final String filename) {
        File file = getFile(filename);
        if (file.exists()) {
            boolean result = file.delete();
            if (OLog.isPrintLog(2)) {
                OLog.i(LOG_TAG, "deleteResource", "filename", filename, "result", result);
            }
        }
    }

    public static byte[] readFileBytes(String fileName) throws IOException {
        // Reads the whole file into memory; a file that getFile has just created yields an empty
        // array.
        return Files.readAllBytes(getFile(fileName).toPath());
    }

    public static void writeFileBytes(String fileName, byte[] content) throws IOException {
        Files.write(getFile(fileName).toPath(), content);
    }

    public void openFile() {
        // Only the first call, or the first call after the observer clears file, resolves the
        // file. The observer is installed at most once per instance because fileObserver is never
        // reset here.
        if (this.file == null) {
            this.file = getFile(this.fileName);
            if (GlobalOrange.e && fileObserver == null && OrangeUtils.l()) {
                fileObserver = new FileObserver(this.file.getAbsolutePath(), FileObserver.MOVE_SELF | FileObserver.MOVED_TO | FileObserver.MOVED_FROM) {
                    private void freeOldResources() {
                        try {
                            freeFile(3);
                            file = null;
                            OLog.e(LOG_TAG, "FileObserver free old file resources, will reload on next access");
                        } catch (IOException e) {
                            OLog.e(LOG_TAG, "FileObserver freeFile error", e);
                        }
                    }

                    @Override
                    public void onEvent(int event, String path) {
                        OLog.e(LOG_TAG, "FileObserver detected file replacement",
                                "event", event, "path", path, "file", file.getAbsolutePath());

                        if (event == FileObserver.MOVE_SELF ||
                                event == FileObserver.MOVED_TO ||
                                event == FileObserver.MOVED_FROM) {
                            // Freeing is handed to OThreadFactory.j rather than done inside the
                            // event callback.
                            OThreadFactory.j(() -> freeOldResources());
                        }
                    }
                };
                try {
                    fileObserver.startWatching();
                    OLog.i(LOG_TAG, "FileObserver started watching", "file", file.getAbsolutePath());
                } catch (Exception e) {
                }
            }
        }
    }

    public abstract void load() throws IOException;

    public abstract void freeFile(int type) throws IOException;

    public void clearContent() throws IOException {
        // freeFile runs before the truncation, and the file is truncated only if it is still
        // resolved and present.
        freeFile(3);
        if (file != null && file.exists()) {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                randomAccessFile.getChannel().truncate(0);
            }
        }
    }

    public File getFile() {
        return file;
    }

    public int getRevision() {
        return revision;
    }

    public static void unmap(MappedByteBuffer buffer) {
        // Forces the mapping's release by calling cleaner().clean() through reflection instead of
        // waiting for garbage collection. Any failure is only logged, leaving the mapping to be
        // released later.
        if (buffer != null) {
            try {
                Method cleaner = buffer.getClass().getMethod("cleaner");
                cleaner.setAccessible(true);
                Object cleanerObject = cleaner.invoke(buffer);
                if (cleanerObject != null) {
                    Method clean = cleanerObject.getClass().getMethod("clean");
                    clean.setAccessible(true);
                    clean.invoke(cleanerObject);
                }
            } catch (Exception e) {
                OLog.e(LOG_TAG, "unmap", e);
            }
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
