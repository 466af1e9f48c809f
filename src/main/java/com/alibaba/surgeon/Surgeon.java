/*
 * Installs and loads hot patches stored as surgeon<version>.jar under files/surgeon. installPatch
 * moves or copies a candidate jar into place and then calls loadPatchFile, which loads it with a
 * DexClassLoader (optimized output in cache/surgeon-opt). It instantiates the generated
 * PatchClassProvider and, for each class it lists, stores an instance of that class's "$surgeon"
 * companion in the class's static $surgeonFlag field. applyPatch loads a version already
 * installed; clearPatches deletes the files in both directories.
 */
package com.alibaba.surgeon;

import android.content.Context;
import android.os.Build;

import com.alibaba.surgeon.patch.IPatchClassProvider;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class Surgeon {
    public final Context context;
    public final File patchDir;
    public final File optimizedDir;

    /**
     * Both directories are created up front; the result of mkdirs is not checked.
     */
    public Surgeon(Context context) {
        this.context = context;
        patchDir = new File(this.context.getFilesDir(), "surgeon");
        if (!patchDir.isDirectory()) {
            patchDir.mkdirs();
        }
        optimizedDir = new File(this.context.getCacheDir(), "surgeon-opt");
        if (!optimizedDir.isDirectory()) {
            optimizedDir.mkdirs();
        }
    }

    public boolean applyPatch(int version) {
        return loadPatchFile(version);
    }

    /**
     * listFiles returns null when a directory is missing; the NullPointerException is caught below
     * and logged. Only direct children are deleted.
     */
    public void clearPatches() {
        try {
            File[] files = patchDir.listFiles();
            for (File file : files) {
                file.delete();
            }
            File[] files1 = optimizedDir.listFiles();
            for (File file : files1) {
                file.delete();
            }
        } catch (Throwable ex) {
            LogUtils.errorWithException("clear patch failed.", ex);
        }
    }

    /**
     * Copies in 1 KB chunks and closes both streams; on IOException it returns false, and dest may
     * already be partly written.
     */
    public final boolean copyFile(File src, File dest) {
        try (FileInputStream i = new FileInputStream(src);
             FileOutputStream o = new FileOutputStream(dest)) {
            byte[] b = new byte[1024];
            int n;
            while ((n = i.read(b)) != -1) {
                o.write(b, 0, n);
            }
            return true;
        } catch (IOException ex) {
            LogUtils.errorWithException("failed to copy patch file.", ex);
            return false;
        }
    }

    /**
     * Example: version 3 maps to surgeon3.jar. Any old file is removed first, then a rename is
     * tried, with a byte copy as fallback when the rename fails, such as across file systems.
     */
    public boolean installPatch(File candidate, int version) {
        File target = new File(patchDir, "surgeon" + version + ".jar");
        if (target.exists()) {
            target.delete();
        }
        if (candidate.renameTo(target) || copyFile(candidate, target)) {
            return loadPatchFile(version);
        }
        return false;
    }

    public final boolean loadPatchFile(int version) {
        final File patchFile = new File(patchDir, "surgeon" + version + ".jar");
        if (!patchFile.exists()) {
            LogUtils.error("patch file is not exist, " + patchFile.getPath());
            return false;
        }
        // Android 14 and later refuse to load dynamic code from a writable file, so the jar is
        // made read-only first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && patchFile.canWrite()) {
            patchFile.setReadOnly();
        }
        try {
            File nativeLibraryDir = new File(this.context.getFilesDir().getParentFile(), "lib");
            // Parent-first delegation means loadClass(clz) below resolves an app class already
            // loaded by the parent, so the flag is set on the live class.
            ClassLoader mPatchClassLoader = new DexClassLoader(patchFile.getPath(), optimizedDir.getPath(), nativeLibraryDir.getPath(), getClass().getClassLoader());
            Class<?> cls = Class.forName("com.alibaba.surgeon.patch.generated.PatchClassProvider", true, mPatchClassLoader);
            IPatchClassProvider patchClassProvider = (IPatchClassProvider) cls.newInstance();
            // Stops at the first class that fails and returns false; classes patched before it
            // stay patched.
            for (String clz : patchClassProvider.patchedClasses()) {
                try {
                    // Install the patch implementation into the patched class's static flag field
                    String patchImpl = clz + "$surgeon";
                    Object obj = mPatchClassLoader.loadClass(patchImpl).newInstance();
                    Class<?> sourceClass = mPatchClassLoader.loadClass(clz);
                    Field field = sourceClass.getDeclaredField("$surgeonFlag");
                    field.setAccessible(true);
                    field.set(null, obj);
                    LogUtils.debug("Finish patch class: " + clz);
                } catch (Exception e) {
                    LogUtils.errorWithException("Exception while patching class: " + clz, e);
                    return false;
                }
            }
            return true;
        } catch (Throwable ex) {
            LogUtils.errorWithException("Failed to load patch: " + patchFile.getAbsolutePath(), ex);
        }
        return false;
    }
}
