/*
 * Writes one six-slot FlatBuffers table holding a short and four bytes; createRecord opens the
 * table, adds every field and returns the finished table's offset.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class RecordBuilder extends com.google.flatbuffers.Table {
  public static void addKindByte(FlatBufferBuilder builder, byte kind) {
    // Slots are kind 0, level 1, mode 2, flags 3, priority 4; slot 5 is never written, and a value
    // equal to the default 0 is left out by default.
    builder.addByte(0, kind, 0);
  }
  public static void addFlagsShort(FlatBufferBuilder builder, short flags) {
    builder.addShort(3, flags, 0);
  }
  public static void addLevelByte(FlatBufferBuilder builder, byte level) {
    builder.addByte(1, level, 0);
  }
  public static void addModeByte(FlatBufferBuilder builder, byte mode) {
    builder.addByte(2, mode, 0);
  }
  public static void addPriorityByte(FlatBufferBuilder builder, byte priority) {
    builder.addByte(4, priority, 0);
  }
  public static int endRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createRecord(FlatBufferBuilder builder,
      byte kind,
      byte level,
      byte mode,
      short flags,
      byte priority) {
    builder.startTable(6);
    // The two-byte field goes in before the one-byte fields, which keeps padding down.
    RecordBuilder.addFlagsShort(builder, flags);
    RecordBuilder.addPriorityByte(builder, priority);
    RecordBuilder.addModeByte(builder, mode);
    RecordBuilder.addLevelByte(builder, level);
    RecordBuilder.addKindByte(builder, kind);
    return RecordBuilder.endRecord(builder);
  }
}
