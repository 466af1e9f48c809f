/*
 * Splits a file into fixed-size chunks and hands them out one frame at a time, tracking which
 * chunk indexes are in flight and which are done. nextFrame finds the lowest index in neither set,
 * reads the bytes at readOffset through readChunk and marks that index in flight; completeChunk
 * marks an index done. Data comes from the running byte offset, not from the index.
 */
package com.alibaba.android.dingtalkbase.translate.frame;

import com.alibaba.doraemon.utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicLong;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 按块读取文件，并记录各数据块的传输状态
 */
public final class FrameManager {
    @NonNull
    public final String filePath;
    public int chunkSize;                 // 数据块大小

    @NonNull
    public final BitSet completedChunks; // 已完成传输的数据块
    @NonNull
    public final BitSet inFlightChunks;  // 正在传输中的数据块
    @NonNull
    public final AtomicLong readOffset;   // 读取偏移量

    public FrameManager(@NonNull String filePath) {
        this.filePath = filePath;
        this.chunkSize = 640;
        this.completedChunks = new BitSet();
        this.inFlightChunks  = new BitSet();
        this.readOffset  = new AtomicLong();
    }
    /**
     * 从当前读取偏移处读取一块数据
     * @param file 文件
     * @param isFillNoEnoughChunkWithZero 剩余数据不足一块时，true表示读取剩余部分，false表示返回null
     * @return 读到的数据，没有可读数据时为null
     */
    public final synchronized byte[] readChunk(RandomAccessFile file, boolean isFillNoEnoughChunkWithZero) throws IOException {
        // The offset advances only after a full read, so a short or failed read leaves it in place
        // for the next call.
        long offset = this.readOffset.get();
        if (offset >= file.length()) {
            return null;
        }
        int readChunkSize = this.chunkSize;
        long remaining = file.length() - offset;

        if (remaining <= 0) {
            return null;
        }

        // With a 1500-byte file and 640-byte chunks, the third read finds 220 bytes left and
        // returns those 220 bytes unpadded when the flag is true, or null when it is false.
        if (readChunkSize > remaining) {
            if (!isFillNoEnoughChunkWithZero) {
                return null;
            }
            readChunkSize = (int) remaining;
        }

        byte[] buffer = new byte[readChunkSize];

        file.seek(offset);
        int bytesRead = file.read(buffer);
        if (bytesRead != readChunkSize) {
            return null;
        }

        this.readOffset.set(offset + bytesRead);

        return buffer;
    }

    // 方法用于获取下一个要传输的数据帧
    @Nullable
    public final synchronized Frame nextFrame(boolean isFillNoEnoughChunkWithZero) {
        File file = new File(this.filePath);
        long fileSize = file.length();

        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(file, "r");

            // The bound lets i reach the last partial chunk, e.g. i runs 0 to 2 for 1500 bytes;
            // for 1280 bytes, i=2 reaches readChunk at the end of the file and gets null.
            for (int i = 0; chunkSize * i <= fileSize; i++) {
                if (completedChunks.get(i) || inFlightChunks.get(i)) {
                    continue;
                }
                byte[] data = null;
                try {
                    data = readChunk(f, isFillNoEnoughChunkWithZero);
                } catch (IOException e) {
                    // do nothing
                }
                // A failed read ends the search at the first free index; later indexes are not
                // tried.
                if (data == null) {
                    return null;
                }
                Frame frame = new Frame();
                frame.setData(data);
                frame.setIndex(i);
                inFlightChunks.set(i, true);

                return frame;
            }
        } catch (IOException e) {
        } finally {
            IOUtils.close(f);
        }

        return null;
    }

    // 当数据块完成传输时调用
    public final synchronized void completeChunk(int index) {
        // Negative indexes are ignored because BitSet.set would throw on them.
        if (index < 0) {
            return;
        }
        this.completedChunks.set(index, true);
        this.inFlightChunks.set(index, false);
    }

    /**
     * 整个文件分成多块时，chunk的大小
     */
    public final int getChunkSize() {
        return this.chunkSize;
    }

    /**
     * Indexes and readOffset follow the current size, so changing it after frames have been handed
     * out makes indexes stop matching byte positions.
     */
    public final void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    // 类用于表示数据帧
    public final static class Frame {
        @Nullable
        public byte[] data;
        public int index;

        public final @Nullable byte[] getData() {
            return this.data;
        }

        public final void setData(@Nullable byte[] setter) {
            this.data = setter;
        }

        public final int getIndex() {
            return this.index;
        }

        public final void setIndex(int setter) {
            this.index = setter;
        }
    }
}
