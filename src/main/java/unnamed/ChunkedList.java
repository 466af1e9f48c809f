package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that stores its elements in fixed-size chunks; the last slot of each chunk
 * points to the next chunk.
 *
 * methods of this implementation are not synchronized.
 */
public class ChunkedList {

    // head and tail chunks of this chunked list
    public Object[] head, tail;

    // the tail marker
    public int tailIndex;

    // size of the list
    public volatile int size;

    // the chunk size
    public final int chunkSize;

    /**
     * Constructs a chunked list
     * @param chunkSize the chunk size
     */
    public ChunkedList(int chunkSize) {
        // chunkSize must be at least 1. Each chunk has chunkSize + 1 slots, and the extra slot
        // holds the link to the next chunk.
        this.chunkSize = chunkSize;
    }

    /**
     * add element
     */
    public void add(Object e) {
        // An empty list allocates a fresh head chunk. Earlier chunks are never reused.
        if (size == 0) { // init the head
            head = new Object[chunkSize + 1];
            tail = head;
            head[0] = e;
            tailIndex = 1;
            size = 1;

        } else if (tailIndex == chunkSize) { // need rotate chunk
            Object[] n = new Object[chunkSize + 1];
            n[0] = e;
            tail[chunkSize] = n;
            tail = n;
            tailIndex = 1;
            size++;

        } else { // within chunk
            tail[tailIndex] = e;
            tailIndex++;
            size++;
        }
    }

    public Object[] getHead() {
        return head;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        // size is read once, so elements added during the walk are not followed.
        int total = size;
        List<Object> objectList = new ArrayList<>(total + 1);
        Object[] chunks = getHead();
        int count = 0;
        int cursor = 0;

        while(count < total) {
            objectList.add(chunks[cursor]);
            count++;
            cursor++;
            // At the end of a chunk, the walk follows the link slot into the next chunk.
            if (cursor == chunkSize) {
                chunks = (Object[]) chunks[chunkSize];
                cursor = 0;
            }
        }
        return objectList.toString();
    }
}
