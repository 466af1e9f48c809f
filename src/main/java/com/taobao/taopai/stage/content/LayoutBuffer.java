/*
 * Gives typed access to a ByteBuffer of count fixed-size records, one per work item, using the
 * entry table and stride of a ResourceLayout. Every accessor turns an entry index from findEntry
 * and an item index into a byte position. Some writes use absolute positions, while others move
 * the shared buffer position or its float view, so callers should not rely on the buffer position
 * across calls.
 */
package com.taobao.taopai.stage.content;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import android.annotation.NonNull;

public class LayoutBuffer implements Closeable {

    public static final LayoutBuffer EMPTY;

    static {
        // This shared instance has no buffer, no entries and stride 0; isEmpty is true and
        // getBuffer returns null.
        EMPTY = new LayoutBuffer(null, 0, new ResourceLayout(new ResourceLayout.Builder()));
    }

    public final String[] names;

    public final int[] data;

    /**
     * byte size of one work item
     */
    public final int stride;

    public int count;

    public java.nio.ByteBuffer buffer;

    public java.nio.FloatBuffer floatBuffer;

    public LayoutBuffer(ByteBuffer buffer, int count, ResourceLayout layout) {
        this.buffer = buffer;
        // The float view shares content with buffer and starts at the buffer's position at this
        // moment.
        this.floatBuffer = (null != buffer) ? buffer.asFloatBuffer() : null;
        this.stride = layout.getStride();
        this.count = count;
        this.data = layout.getData();
        this.names = layout.getNames();
    }

    /**
     * byte index
     */
    public int addressOf(int key, int index) {
        return byteOffset(findEntry(key), index);
    }

    public int byteOffset(int entry, int index) {
        // For example, a slot value of 16, stride 64 and item 2 give 16 + 128 = 144.
        return ResourceLayout.offsetAt(this.data, entry) + (index * this.stride);
    }

    public void putFloat(int entry, int index, float value) {
        this.buffer.putFloat(byteOffset(entry, index), value);
    }

    public void putInt(int entry, int index, int value) {
        this.buffer.putInt(byteOffset(entry, index), value);
    }

    public void putFourInts(int entry, int index, int x, int xStride, int y, int yStride) {
        ((Buffer) this.floatBuffer).clear();
        final int byteIndex = byteOffset(entry, index);
        ((Buffer) this.buffer).position(byteIndex);
        this.buffer.putInt(x);
        this.buffer.putInt(xStride);
        this.buffer.putInt(y);
        this.buffer.putInt(yStride);
    }

    /**
     * Put data to the float view of the buffer.
     *
     * @param entry the entry index
     * @param index work item index
     * @param src data to write
     */
    public void putFloats(int entry, int index, float[] src) {
        ((Buffer) this.floatBuffer).clear();

        int offset = byteOffset(entry, index);

        ((Buffer) this.floatBuffer).position(offset / Float.BYTES);
        this.floatBuffer.put(src);
    }

    public void putFloatRange(int entry, int index, float[] buf, int offset, int readableFloats) {
        ((Buffer) this.floatBuffer).clear();

        int bytePosition = byteOffset(entry, index);

        ((Buffer) this.floatBuffer).position(bytePosition / Float.BYTES);
        this.floatBuffer.put(buf, offset, readableFloats);
    }

    public float getFloat(int entry, int index, int floatOffset) {
        int byteIndex = byteOffset(entry, index);
        byteIndex += (floatOffset * 4);
        return this.buffer.getFloat(byteIndex);
    }

    public int findEntry(int key) {
        return ResourceLayout.indexOfKey(data, key);
    }

    @Override
    public void close() {
        // floatBuffer still refers to the old memory.
        this.buffer = null;
        this.count = 0;
    }

    public int indexOfName(@NonNull String name) {
        return ResourceLayout.indexOfName(this.names, name);
    }

    public int getCount() {
        return count;
    }

    public java.nio.ByteBuffer getBuffer() {
        if (null != this.buffer) {
            ((Buffer) this.buffer).clear();
        }
        return this.buffer;
    }

    /**
     * Takes a raw byte offset, such as one from byteOffset, and fills all of out.
     */
    public void getFloats(int offset, float[] out) {
        ((Buffer) this.floatBuffer).clear();
        final int elementIndex = offset / Float.BYTES;
        ((Buffer) this.floatBuffer).position(elementIndex);
        this.floatBuffer.get(out);
    }

    public int getInt(int offset, int index) {
        return this.buffer.getInt((index * Integer.BYTES) + offset);
    }

    public boolean isEmpty() {
        return 0 == this.count;
    }

    public void copyTo(int entry, int index, int byteRange, java.nio.ByteBuffer dst) {
        final int bytePosition = byteOffset(entry, index);
        ((Buffer) this.buffer).position(bytePosition);
        ((Buffer) this.buffer).limit(bytePosition + byteRange);
        // Copies exactly byteRange bytes and leaves the position at the end and the limit narrowed
        // until the next getBuffer. If dst lacks room, BufferOverflowException is thrown.
        dst.put(this.buffer);
    }

}
