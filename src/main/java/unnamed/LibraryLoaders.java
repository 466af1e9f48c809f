/*
 * Loads native libraries from file paths through interchangeable LibraryLoader strategies, all of
 * which call System.load first. The two static entry points use PlainLoader, which stops there;
 * the other strategies also register the library's folder with their class loader's native search
 * directories through NativeLibraryPaths, differing in array or list handling and in which folder
 * goes where.
 */
package unnamed;

import android.annotation.SuppressLint;
import androidx.annotation.Nullable;

import com.taobao.android.remoteso.log.RSoLog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressLint({"UnsafeDynamicallyLoadedCode"})
public final class LibraryLoaders {
    // Both entry points are bound to PlainLoader, so loadPrimary and loadFallback behave alike;
    // swapping one field's strategy changes only that entry point.
    public static final LibraryLoader primaryLoader = new LibraryLoaders.PlainLoader();
    public static final LibraryLoader fallbackLoader;

    static {
        fallbackLoader = new LibraryLoaders.PlainLoader();
    }

    public static void loadFallback(@Nullable String path) throws ClassNotFoundException, NoSuchMethodException, NoSuchFieldException, InvocationTargetException, IllegalAccessException {
        fallbackLoader.load(path);
    }

    public static void loadPrimary(@Nullable String path) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
        primaryLoader.load(path);
    }

    // Array-backed variant: the parent folder is appended only if no existing entry has the same
    // path string, so two spellings of one folder count as different.
    public static final class DedupDirLoader implements LibraryLoaders.LibraryLoader {
        @Override
        public void load(String name) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
            // Loading happens before the duplicate check, so the library is loaded even when its
            // folder is already registered.
            System.load(name);
            ClassLoader cl = LibraryLoaders.DedupDirLoader.class.getClassLoader();
            File[] dirs = (File[]) NativeLibraryPaths.getNativeLibraryDirectories(cl);
            File dir = (new File(name)).getParentFile();
            String addingPath = dir.getPath();
            File[] existingDirs = dirs;
            int count = dirs.length;

            for (int index = 0; index < count; ++index) {
                File addedDir = existingDirs[index];
                String addedPath = addedDir.getPath();
                if (addedPath.equals(addingPath)) {
                    RSoLog.d("loader-> libDir already added, skip this add op. libDirPath=" + addingPath);
                    return;
                }
            }

            // Arrays cannot grow, so a copy one slot longer is made, the folder put last, and the
            // new array written back.
            dirs = Arrays.copyOf(dirs, dirs.length + 1);
            dirs[dirs.length - 1] = dir;
            NativeLibraryPaths.setNativeLibraryDirectories(cl, dirs);
        }
    }

    // List-backed variant: the parent folder is appended in place with no duplicate check, so each
    // load from the same folder adds another entry.
    public static final class SingleDirLoader implements LibraryLoaders.LibraryLoader {
        @Override
        @SuppressWarnings("unchecked")
        public void load(String name) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
            System.load(name);
            File dir = new File(name);
            ClassLoader cl = LibraryLoaders.SingleDirLoader.class.getClassLoader();
            List<File> dirs = (List<File>) NativeLibraryPaths.getNativeLibraryDirectories(cl);
            dirs.add(dir.getParentFile());
        }
    }

    // Puts the grandparent folder at the front of the list and passes the parent folder to
    // addNativeLibraryPaths; e.g. for /data/app/lib/x.so, /data/app goes first in the list and
    // /data/app/lib is added as a path.
    public static final class ParentDirLoader implements LibraryLoaders.LibraryLoader {
        @Override
        @SuppressWarnings("unchecked")
        public void load(String name) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
            System.load(name);
            ClassLoader cl = LibraryLoaders.ParentDirLoader.class.getClassLoader();
            File dir = new File(name);
            String dirPath = dir.getParent();
            List<File> dirs = (List<File>) NativeLibraryPaths.getNativeLibraryDirectories(cl);
            dirs.add(0, (new File(dirPath)).getParentFile());
            List<String> paths = Collections.singletonList(dirPath);
            NativeLibraryPaths.addNativeLibraryPaths(cl, paths);
        }
    }

    public static final class PlainLoader implements LibraryLoaders.LibraryLoader {
        @Override
        public void load(String name) {
            System.load(name);
        }
    }

    // Strategy for loading one native library from a path; the checked exceptions cover the
    // class-loader access some strategies do.
    public interface LibraryLoader {
        void load(String path) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException;
    }
}
