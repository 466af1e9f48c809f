/*
 * Holds the byte range [pos, limit) of an 8192-byte array and links to other segments in a
 * circular doubly linked list through next and prev. split cuts a prefix into its own segment,
 * sharing the array for large prefixes and copying small ones into a pooled segment. compact folds
 * a segment into its predecessor and recycles it, and writeTo appends bytes to another segment.
 * Bad counts or unwritable targets go to DecodeFailure.fail.
 */
package unnamed;

import javax.annotation.Nullable;

public final class BufferSegment {
  public static final int SIZE = 8192;

  /**
   * split shares the array instead of copying once the prefix reaches this many bytes.
   */
  public static final int SHARE_MIN_BYTES = 1024;

  public final byte[] data;

  public int pos;

  public int limit;

  /**
   * True when another segment may read the same array, so bytes in it must not be slid to the
   * front.
   */
  public boolean shared;

  /**
   * writeTo only appends into segments that own their array.
   */
  public boolean owner;

  public BufferSegment next;

  public BufferSegment prev;

  public BufferSegment() {
    this.data = new byte[8192];
    this.owner = true;
    this.shared = false;
  }

  public BufferSegment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    this.shared = shared;
    this.owner = owner;
  }

  @Nullable
  public final BufferSegment pop() {
    // A segment linked only to itself has no other node, so null tells the caller the list is now
    // empty.
    BufferSegment result = this.next != this ? this.next : null;

    this.prev.next = this.next;
    this.next.prev = this.prev;
    this.next = null;
    this.prev = null;
    return result;
  }

  public final BufferSegment push(BufferSegment segment) {
    segment.prev = this;
    segment.next = this.next;

    this.next.prev = segment;
    this.next = segment;
    return segment;
  }

  public final BufferSegment split(int byteCount) {
    BufferSegment prefix;

    // Example: pos 0, limit 3000, split(2000) shares the array, the prefix covers 0 to 2000 and
    // this keeps 2000 to 3000; split(500) copies 500 bytes into a pooled segment instead. A zero
    // count or one beyond the readable bytes calls DecodeFailure.fail and returns null.
    if (byteCount > 0 && byteCount <= this.limit - this.pos) {
      if (byteCount >= 1024) {
        prefix = share();
      } else {
        prefix = BufferSegmentPool.take();
        System.arraycopy(this.data, this.pos, prefix.data, 0, byteCount);
      }

      prefix.limit = prefix.pos + byteCount;
      this.pos += byteCount;
      // Pushing after prev places the prefix just before this segment, which keeps byte order.
      this.prev.push(prefix);
      return prefix;
    } else {
      DecodeFailure.fail();
      return null;
    }
  }

  public final BufferSegment share() {
    this.shared = true;
    return new BufferSegment(this.data, this.pos, this.limit, true, false);
  }

  public final BufferSegment copy() {
    return new BufferSegment(this.data.clone(), this.pos, this.limit, false, true);
  }

  // Merges this segment into the previous one when its bytes fit there, then recycles it.
  public final void compact() {
    if (this.prev == this) {
      Unreachable2.fail();
    } else if (this.prev.owner) {
      int byteCount = this.limit - this.pos;
      // Free room is the tail after prev.limit plus, for an unshared prev, the head before
      // prev.pos that writeTo can reclaim; e.g. pos 100 and limit 8000 give 292.
      int availableByteCount = 8192 - this.prev.limit + (this.prev.shared ? 0 : this.prev.pos);

      if (byteCount <= availableByteCount) {
        writeTo(this.prev, byteCount);
        pop();
        BufferSegmentPool.recycle(this);
      }
    }
  }

  public final void writeTo(BufferSegment sink, int byteCount) {
    if (!sink.owner) {
      DecodeFailure.fail();
    } else {
      // When the bytes do not fit past limit, the readable bytes are slid to index 0. This is
      // refused for a shared array or when even the whole array is too small.
      if (sink.limit + byteCount > 8192) {
        if (sink.shared) {
          DecodeFailure.fail();
          return;
        }

        if (sink.limit + byteCount - sink.pos > 8192) {
          DecodeFailure.fail();
          return;
        }

        System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
        sink.limit -= sink.pos;
        sink.pos = 0;
      }

      System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
      sink.limit += byteCount;
      this.pos += byteCount;
    }
  }
}
