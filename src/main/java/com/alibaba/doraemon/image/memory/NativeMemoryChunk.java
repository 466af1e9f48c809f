package com.alibaba.doraemon.image.memory;

/**
 * Facade that picks a native-backed or heap-backed implementation at construction and delegates
 * every call to it.
 */
public class NativeMemoryChunk implements INativeMemoryChunk {

    private static final String TAG = "NativeMemoryChunk";

    /**
     * Set once at class load; when the library fails to load, every chunk built here is
     * Java-backed.
     */
    private static boolean sLoadSuccess = false;
    static {
        try {
            System.loadLibrary("ddmemchunk");
            sLoadSuccess = true;
        } catch (Throwable t) {
            sLoadSuccess = false;
        }
    }

    private INativeMemoryChunk mINativeMemoryChunk;

    public NativeMemoryChunk(int sz) {
        if (sLoadSuccess) {
            mINativeMemoryChunk = new NativeMemoryChunkImpl(sz);
        } else {
            mINativeMemoryChunk = new JavaMemoryChunkImpl(sz);
        }
    }

    public NativeMemoryChunk() {
        if (sLoadSuccess) {
            mINativeMemoryChunk = new NativeMemoryChunkImpl();
        } else {
            mINativeMemoryChunk = new JavaMemoryChunkImpl();
        }
    }

    /**
     * isNaM2NDK true forces a Java-backed chunk even when the native library is loaded.
     */
    public NativeMemoryChunk(int sz, boolean isNaM2NDK) {
        if (isNaM2NDK) {
            mINativeMemoryChunk = new JavaMemoryChunkImpl(sz);
        } else {
            if (sLoadSuccess) {
                mINativeMemoryChunk = new NativeMemoryChunkImpl(sz);
            } else {
                mINativeMemoryChunk = new JavaMemoryChunkImpl(sz);
            }
        }
    }

    @Override
    public boolean isAllocatedNative() {
        if (null != mINativeMemoryChunk) {
            return mINativeMemoryChunk.isAllocatedNative();
        }
      
        return false;
    }

    /**
     * Allocates native memory.
     *
     * @param size Chunk size to allocate.
     * @return Native pointer of the allocated memory.
     */
    private static native long nativeAllocate(int size);

    /**
     * Frees the native memory.
     *
     * @param ptr Native pointer of the memory to free.
     */
    private static native void nativeFree(long ptr);

    /**
     * Copies a native memory to another.
     *
     * @param destPtr Native pointer of the destination chunk.
     * @param srcPtr Native pointer of the source chunk.
     * @param size Num bytes to copy.
     */
    private static native void nativeMemcpy(long destPtr, long srcPtr, int size);

    /**
     * Reads a byte from native memory.
     *
     * @param ptr Native pointer.
     * @return The byte at the given address.
     */
    private static native byte nativeReadByte(long ptr);

    /**
     * Copies native memory from a byte array.
     *
     * @param destPtr Destination begin pointer (in native memory).
     * @param srcArray Source array to copy from.
     * @param srcSize Num bytes to copy.
     */
    private static native void nativeCopyFromByteArray(
            long destPtr,
            byte[] srcArray,
            int srcOffset,
            int srcSize);

    /**
     * Copies native memory to a byte array.
     *
     * @param srcPtr Src begin pointer (in native memory).
     * @param destArray Destination array to copy to.
     * @param destSize Num bytes to copy.
     */
    private static native void nativeCopyToByteArray(
            long srcPtr, byte[] destArray, int destOffset, int destSize);

    /**
     * These public wrappers expose the private native methods to other classes; calling them when
     * the library failed to load throws UnsatisfiedLinkError.
     */
    public static long nativeAllocateWrapper(int size) {
        return nativeAllocate(size);
    }

    public static void nativeFreeWrapper(long ptr) {
        nativeFree(ptr);
    }

    public static void nativeMemcpyWrapper(long destPtr, long srcPtr, int size) {
        nativeMemcpy(destPtr, srcPtr, size);
    }

    public static byte nativeReadByteWrapper(long ptr) {
        return nativeReadByte(ptr);
    }

    public static void nativeCopyFromByteArrayWrapper(long destPtr, byte[] srcArray,
                                                      int srcOffset,
                                                      int srcSize) {
        nativeCopyFromByteArray(destPtr, srcArray, srcOffset, srcSize);
    }

    public static void nativeCopyToByteArrayWrapper(long srcPtr, byte[] destArray,
                                                    int destOffset,
                                                    int destSize) {
        nativeCopyToByteArray(srcPtr, destArray, destOffset, destSize);
    }

    @Override
    public void close() {
        if (null != mINativeMemoryChunk) {
            mINativeMemoryChunk.close();
        }
    }

    @Override
    public boolean isClosed() {
        if (null != mINativeMemoryChunk) {
            return mINativeMemoryChunk.isClosed();
        }
        // With no delegate the chunk counts as closed, and read, write and getSize report 0.
        return true;
    }

    @Override
    public INativeMemoryChunk reallyINativeMemoryChunk() {
        // Returns the delegate itself, which implementations' copy() inspect to choose how to
        // reach the concrete target.
        return mINativeMemoryChunk;
    }

    @Override
    public byte read(int offset) {
        if (null != mINativeMemoryChunk) {
            return mINativeMemoryChunk.read(offset);
        }
        return (byte)0;
    }

    @Override
    public void copy(int offset, INativeMemoryChunk other, int otherOffset, int count) {
        if (null != mINativeMemoryChunk) {
            mINativeMemoryChunk.copy(offset, other, otherOffset, count);
        }
    }

    @Override
    public int write(int offset, byte[] src, int srcOffset, int count) {
        if (null != mINativeMemoryChunk) {
            return mINativeMemoryChunk.write(offset, src, srcOffset, count);
        }
        return 0;
    }

    @Override
    public int read(int offset, byte[] dest, int destOffset, int count) {
        if (null != mINativeMemoryChunk) {
            return mINativeMemoryChunk.read(offset, dest, destOffset, count);
        }
        return 0;
    }

    @Override
    public int getSize() {
        if (null != mINativeMemoryChunk) {
            return mINativeMemoryChunk.getSize();
        }
        return 0;
    }

    @Override
    public void checkBounds(int offset, int srcOrDestBytes, int srcOrDestOffset, int count) {
    }

    @Override
    public int adjustByteCount(int offset, int count) {
        return 0;
    }
}
