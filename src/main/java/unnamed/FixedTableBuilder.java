/*
 * Writes one five-field FlatBuffers table through a FlatBufferBuilder. createTable opens the
 * table, adds each field into its slot and returns the finished table's offset. The add methods
 * can also be called directly between startTable(5) and endTable.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FixedTableBuilder extends com.google.flatbuffers.Table {
  public static int createTable(FlatBufferBuilder builder, byte QuantityDecilliampere, byte TypeOfPowerSource, short InputSwVersion, byte LowPowerMode, int PropertyUid) {
    builder.startTable(5);
    // Fields go in from widest to narrowest (int offset, short, then bytes), which keeps alignment
    // padding small; slot numbers, not call order, fix each field's place in the table.
    FixedTableBuilder.addPropertyUid(builder, PropertyUid);
    FixedTableBuilder.addInputSwVersion(builder, InputSwVersion);
    FixedTableBuilder.addLowPowerMode(builder, LowPowerMode);
    FixedTableBuilder.addTypeOfPowerSource(builder, TypeOfPowerSource);
    FixedTableBuilder.addQuantityDecilliampere(builder, QuantityDecilliampere);
    return FixedTableBuilder.endTable(builder);
  }

  public static void addQuantityDecilliampere(FlatBufferBuilder builder, byte QuantityDecilliampere) {
    builder.addByte(0, QuantityDecilliampere, 0);
  }

  public static void addPropertyUid(FlatBufferBuilder builder, int PropertyUid) {
    // Stored as an offset, so the value must be one the same builder returned earlier; each add
    // passes default 0, which the builder omits from the buffer unless forceDefaults is set.
    builder.addOffset(4, PropertyUid, 0);
  }

  public static void addInputSwVersion(FlatBufferBuilder builder, short InputSwVersion) {
    builder.addShort(2, InputSwVersion, 0);
  }

  public static void addTypeOfPowerSource(FlatBufferBuilder builder, byte TypeOfPowerSource) {
    builder.addByte(1, TypeOfPowerSource, 0);
  }

  public static void addLowPowerMode(FlatBufferBuilder builder, byte LowPowerMode) {
    builder.addByte(3, LowPowerMode, 0);
  }

  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
}
