/*
 * Writes a three-slot FlatBuffers table: call startTable, then the add methods for slots 0 to 2,
 * then endTable for the table offset. A field equal to its default 0 is left out unless the
 * builder forces defaults.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FlatBufferTableHelper extends com.google.flatbuffers.Table {
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
    builder.addLong(0, timestamp, 0);
  }

  public static void addDuration(FlatBufferBuilder builder, long duration) {
    builder.addLong(1, duration, 0);
  }

  public static void addReference(FlatBufferBuilder builder, int reference) {
    builder.addOffset(2, reference, 0);
  }

  public static int createOffsetVector(FlatBufferBuilder builder, int[] offsets) {
    builder.startVector(4, offsets.length, 4);
    // Offsets are added last to first because the builder writes back to front, which leaves
    // offsets[0] first in the vector.
    for (int i = offsets.length - 1; i >= 0; i--) builder.addOffset(offsets[i]);
    return builder.endVector();
  }

  public static void startTable(FlatBufferBuilder builder) {
    builder.startTable(3);
  }

  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
}
