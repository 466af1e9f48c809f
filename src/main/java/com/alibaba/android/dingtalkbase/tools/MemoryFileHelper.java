/*
 * Moves one Java-serialized object through an Android MemoryFile, which is a shared memory region.
 * On the writing side, writeMemoryFile serializes the object into a region sized by
 * ConvertUtil.getSerializedSize. writeMemoryFileForFd then exposes that region as a raw int
 * descriptor plus a length, using reflection to reach MemoryFile's hidden descriptor. On the
 * reading side, readMemoryFile adopts such a descriptor, and openFromFileDescriptor maps it into a
 * placeholder MemoryFile by overwriting private fields and calling native_mmap reflectively.
 * readObjectFromDescriptor then deserializes one object and closes everything; failures become
 * null returns, not exceptions.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ConvertUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.utils.ReflectUtils;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MemoryFileHelper {
    public static final int MEGABYTE = 1024 * 1024;
    /**
     * Protection flags for the mode argument of native_mmap. readObjectFromDescriptor passes the
     * literal 1, which equals PROT_READ, so readers map the region for reading only.
     */
    public static final int PROT_READ = 0x1;
    public static final int PROT_WRITE = 0x2;
    public static final String TAG = MemoryFileHelper.class.getSimpleName();

    /**
     * Returns null instead of throwing when the MemoryFile constructor fails with IOException, so
     * every caller must check for null.
     */
    public static MemoryFile createMemoryFile(String name, int size) {
        MemoryFile memoryFile = null;
        try {
            memoryFile = new MemoryFile(name, size);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return memoryFile;
    }

    /**
     * Reaches MemoryFile's getFileDescriptor through ReflectUtils because it is not public API. A
     * null file and each of the three reflection failures all return null, so callers cannot tell
     * these cases apart.
     */
    public static FileDescriptor getFileDescriptor(MemoryFile memoryFile) {
        if (memoryFile == null) {
            return null;
        }
        try {
            return (FileDescriptor) ReflectUtils.invokeMethod(memoryFile, "getFileDescriptor", null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
            return null;
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Asks ReflectUtils.getInstance to build a ParcelFileDescriptor from the class name and the
     * descriptor returned by getFileDescriptor, which may itself be null. writeMemoryFileForFd
     * later detaches this object into a raw int.
     */
    public static ParcelFileDescriptor toParcelFileDescriptor(MemoryFile memoryFile) {
        if (memoryFile == null) {
            return null;
        }
        return (ParcelFileDescriptor) ReflectUtils.getInstance("android.os.ParcelFileDescriptor", getFileDescriptor(memoryFile));
    }

    public static MemoryFile openFromParcel(ParcelFileDescriptor fileDescriptor, int length, int mode) {
        if (fileDescriptor == null) {
            return null;
        }
        return openFromFileDescriptor(fileDescriptor.getFileDescriptor(), length, mode);
    }

    // Reuses a closed placeholder MemoryFile and maps the given descriptor into it through native_mmap.
    public static MemoryFile openFromFileDescriptor(FileDescriptor fd, int length, int mode) {
        // The placeholder is closed at once, so its own one-byte region is dropped before its mFD,
        // mLength and mAddress fields are rewritten to describe the caller's descriptor.
        MemoryFile memoryFile = null;
        try {
            memoryFile = new MemoryFile("tem", 1);
            memoryFile.close();
            Method method = null;
            // Keeps the last declared method named native_mmap. If none exists, method stays null,
            // setAccessible below throws, and the catch turns that into a null return.
            Method[] methods = MemoryFile.class.getDeclaredMethods();
            if (methods != null) {
                int i = 0;
                while (i < methods.length) {
                    if ("native_mmap".equals(methods[i].getName())) {
                        method = methods[i];
                    }
                    i++;
                }
            }
            ReflectUtils.setProperty(memoryFile, "mFD", fd);
            ReflectUtils.setProperty(memoryFile, "mLength", Integer.valueOf(length));
            method.setAccessible(true);
            // native_mmap is static, hence the null receiver. Its Long result is the mapped
            // address, and storing it in mAddress makes the stream reads use the caller's region;
            // for example, mode 1 from readObjectFromDescriptor maps length bytes for reading.
            long mAddress = ((Long) method.invoke(null, new Object[]{fd, Integer.valueOf(length), Integer.valueOf(mode)})).longValue();
            ReflectUtils.setProperty(memoryFile, "mAddress", Long.valueOf(mAddress));
            return memoryFile;
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("openMemoryFile ", e.toString()));
            return null;
        }
    }

    /**
     * Reading counterpart of writeMemoryFileForFd, taking the fd and length from an FdAndLength.
     * Non-positive values are rejected before adoption, so such an fd is left untouched. A
     * positive fd is adopted, and readObjectFromDescriptor closes the adopting descriptor whatever
     * the outcome.
     */
    public static Object readMemoryFile(int fd, int length) {
        if (fd <= 0 || length <= 0) {
            TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("readMemoryFile ", "fd <= 0 or length <= 0"));
            return null;
        }
        return readObjectFromDescriptor(ParcelFileDescriptor.adoptFd(fd), length);
    }

    /**
     * Reads exactly one object from the mapped region. Any failure, such as a malformed stream or
     * an unknown class, is traced and gives null.
     */
    public static Object readObjectFromDescriptor(ParcelFileDescriptor parcelFileDescriptor, int length) {
        ObjectInputStream objectInputStream = null;
        MemoryFile memoryFile = null;
        try {
            if (parcelFileDescriptor == null || length <= 0) {
                TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("readMemoryFile ", "descriptor is null or length <= 0"));
                return null;
            }
            memoryFile = openFromParcel(parcelFileDescriptor, length, 1);
            if (memoryFile == null) {
                return null;
            }
            objectInputStream = new ObjectInputStream(memoryFile.getInputStream());
            return objectInputStream.readObject();
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("readMemoryFile ", e.toString()));
            return null;
        } finally {
            // This cleanup runs on every path, including the early returns, so the caller's
            // descriptor is closed even when length <= 0 or mapping fails. It must not be used
            // afterwards.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Exception e) {
                    TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("readMemoryFile close stream ", e.toString()));
                }
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("readMemoryFile close descriptor ", e.toString()));
                }
            }
            if (memoryFile != null) {
                memoryFile.close();
            }
        }
    }

    /**
     * Returns the new MemoryFile still open, and the caller owns it and must close it. An empty
     * name, a null object or a non-positive serialized size gives null before any region exists.
     */
    public static MemoryFile writeMemoryFile(String name, Object object) {
        if (TextUtils.isEmpty(name) || object == null) {
            TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("writeMemoryFile ", "name is null or object is null"));
            return null;
        }
        int byteCount = ConvertUtil.getSerializedSize(object);
        if (byteCount <= 0) {
            TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("writeMemoryFile ", "byte count <= 0"));
            return null;
        }
        // The region is exactly byteCount long, so serialization must not produce more bytes than
        // getSerializedSize reported. A write past the end throws into the catch below, which
        // closes the region.
        MemoryFile memoryFile = createMemoryFile(name, byteCount);
        if (memoryFile == null) {
            return null;
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(memoryFile.getOutputStream());
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
            // The finally block closes only the object stream; the MemoryFile returned here stays
            // open.
            return memoryFile;
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("writeMemoryFile ", e.toString()));
            memoryFile.close();
            return null;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("writeMemoryFile close stream ", e.toString()));
                }
            }
        }
    }

    /**
     * Produces the descriptor and length that readMemoryFile accepts. After detachFd, the caller
     * owns the int descriptor and must close or adopt it. On success the MemoryFile stays open,
     * which keeps the region alive; each failure path closes it and returns null. For example, an
     * object that serializes to 200 bytes yields FdAndLength(fd, 200).
     */
    public static FdAndLength writeMemoryFileForFd(String name, Object object) {
        MemoryFile memoryFile = writeMemoryFile(name, object);
        if (memoryFile == null) {
            return null;
        }
        ParcelFileDescriptor parcelFileDescriptor = toParcelFileDescriptor(memoryFile);
        if (parcelFileDescriptor == null) {
            memoryFile.close();
            return null;
        }
        try {
            return new FdAndLength(parcelFileDescriptor.detachFd(), memoryFile.length());
        } catch (Exception e) {
            try {
                parcelFileDescriptor.close();
            } catch (IOException e2) {
            }
            memoryFile.close();
            TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("writeMemoryFileForFd ", e.toString()));
            return null;
        }
    }

    /**
     * Plain holder for the detached descriptor number and the region length, with public mutable
     * fields and matching getters.
     */
    public static class FdAndLength {
        public int fd;
        public int length;

        public FdAndLength(int fd, int length) {
            this.fd = fd;
            this.length = length;
        }

        public int getFd() {
            return this.fd;
        }

        public int getLength() {
            return this.length;
        }
    }
}
