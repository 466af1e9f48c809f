/*
 * Pools fixed-size byte allocations, each an EncodedPayload holding an array and an offset, so
 * that memory can be reused. allocate pops a free entry from the availableAllocations stack or
 * creates a new array, and release and releaseAll push entries back and lower allocatedCount.
 * setTargetSize and trimIfEnabled drive trim, which drops free entries beyond the target but keeps
 * those backed by the shared initial block. The methods that read or change the counts are
 * synchronized on the pool.
 */
package unnamed;

import android.annotation.Nullable;
import com.google.common.base.Preconditions;
import java.util.Arrays;

@UnstableApi
public final class ByteArrayPool2 implements Allocator {

    /**
     * Spare slots beyond the initial allocations, so early allocations can be released into the
     * array before it ever has to grow.
     */
    public static final int ADDITIONAL_ARRAY_SIZE = 100;

    @Nullable
    public final byte[] initialAllocationBlock;
    public final int individualAllocationSize;
    public final boolean trimOnRelease;

    /**
     * Allocations handed out and not yet released; getTotalBytesAllocated multiplies it by the
     * allocation size.
     */
    public int allocatedCount;
    /**
     * Number of free entries, kept in slots 0 to availableCount - 1 of availableAllocations; slots
     * from this index upward are null.
     */
    public int availableCount;
    public EncodedPayload[] availableAllocations;
    /**
     * Target size in bytes that trim tries to keep; it starts at 0, so trimming drops every free
     * entry not backed by the initial block.
     */
    public int targetBufferSize;

    public ByteArrayPool2(boolean trimOnRelease, int individualAllocationSize) {
        this(trimOnRelease, individualAllocationSize, 0);
    }

    public ByteArrayPool2(
            boolean trimOnRelease, int individualAllocationSize, int initialAllocationCount) {
        Preconditions.checkArgument(individualAllocationSize > 0);
        Preconditions.checkArgument(initialAllocationCount >= 0);
        this.trimOnRelease = trimOnRelease;
        this.individualAllocationSize = individualAllocationSize;
        // Initial allocations start as free entries, not as allocated ones.
        this.availableCount = initialAllocationCount;
        this.availableAllocations = new EncodedPayload[initialAllocationCount + ADDITIONAL_ARRAY_SIZE];
        if (initialAllocationCount > 0) {
            // One contiguous array backs every initial allocation, each at offset i * size; for
            // example, 3 allocations of 1024 bytes share a 3072-byte block at offsets 0, 1024 and
            // 2048.
            initialAllocationBlock = new byte[initialAllocationCount * individualAllocationSize];
            for (int i = 0; i < initialAllocationCount; i++) {
                int initialAllocationOffset = i * individualAllocationSize;
                availableAllocations[i] = new EncodedPayload(initialAllocationBlock, initialAllocationOffset);
            }
        } else {
            initialAllocationBlock = null;
        }
    }

    @Override
    public synchronized int getTotalBytesAllocated() {
        return allocatedCount * individualAllocationSize;
    }

    @Override
    public int getIndividualAllocationSize() {
        return individualAllocationSize;
    }

    public synchronized int getAvailableBytes() {
        return availableCount * individualAllocationSize;
    }

    public synchronized void trimIfEnabled() {
        if (trimOnRelease) {
            setTargetSize(0);
        }
    }

    public synchronized void setTargetSize(int targetSize) {
        // Only a lower target triggers trimming; raising the target just stores the new value.
        boolean targetSizeReduced = targetSize < targetBufferSize;
        targetBufferSize = targetSize;
        if (targetSizeReduced) {
            trim();
        }
    }

    @Override
    public synchronized EncodedPayload allocate() {
        // The allocation is counted before a source is chosen, so the growth check below already
        // includes it.
        ++allocatedCount;
        EncodedPayload result;
        if (availableCount > 0) {
            // Takes the top of the free stack and nulls its slot so the pool stops referencing an
            // allocation it no longer owns.
            result = availableAllocations[--availableCount];
            availableAllocations[availableCount] = null;
        } else {
            result = new EncodedPayload(new byte[individualAllocationSize], 0);
            // Grows the array once outstanding allocations exceed its length, so all of them can
            // later be released into it; with length 100, the 101st outstanding allocation doubles
            // it to 200.
            if (allocatedCount > availableAllocations.length) {
                availableAllocations =
                        Arrays.copyOf(availableAllocations, availableAllocations.length * 2);
            }
        }
        return result;
    }

    @Override
    public synchronized void release(EncodedPayload allocation) {
        // Pushes the allocation onto the free stack; the growth in allocate keeps enough room for
        // every outstanding allocation.
        availableAllocations[availableCount++] = allocation;
        --allocatedCount;
    }

    @Override
    public synchronized void releaseAll(@Nullable AllocationNode allocationNode) {
        // Walks the linked nodes until next() returns null, returning each node's allocation to
        // the free stack; a null node releases nothing.
        for (; allocationNode != null; allocationNode = allocationNode.next()) {
            availableAllocations[availableCount++] = allocationNode.getAllocation();
            --allocatedCount;
        }
    }

    @Override
    public synchronized void trim() {
        // Converts the byte target to a whole number of allocations, rounded up, then subtracts
        // those in use; for example, a target of 5000 with size 1024 gives 5, and with 2
        // allocated, up to 3 free entries are kept.
        int targetAllocationCount = Assertions.divideCeil(targetBufferSize, individualAllocationSize);
        int targetCount = Math.max(0, targetAllocationCount - allocatedCount);
        // Already at or below the target, so nothing is dropped.
        if (targetCount >= availableCount) {
            return;
        }
        if (initialAllocationBlock != null) {
            // Move the allocations backed by the initial block to the front so they are kept.
            int bottomIndex = 0;
            int topIndex = availableCount - 1;
            // Two-pointer partition: initial-block entries are swapped toward the front, so
            // bottomIndex ends as their count.
            while (bottomIndex <= topIndex) {
                EncodedPayload bottomAllocation = availableAllocations[bottomIndex];
                if (bottomAllocation.bytes == initialAllocationBlock) {
                    ++bottomIndex;
                } else {
                    EncodedPayload topAllocation = availableAllocations[topIndex];
                    if (topAllocation.bytes != initialAllocationBlock) {
                        --topIndex;
                    } else {
                        availableAllocations[bottomIndex] = topAllocation;
                        availableAllocations[topIndex] = bottomAllocation;
                        --topIndex;
                        ++bottomIndex;
                    }
                }
            }
            // Never keeps fewer free entries than there are initial-block ones, because those
            // share one array and freeing them would not release memory.
            targetCount = Math.max(targetCount, bottomIndex);
            if (targetCount >= availableCount) {
                return;
            }
        }
        // Nulls the dropped slots so their arrays can be garbage collected.
        Arrays.fill(availableAllocations, targetCount, availableCount, null);
        availableCount = targetCount;
    }
}
