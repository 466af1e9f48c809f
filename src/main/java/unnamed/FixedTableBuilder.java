package unnamed;

import com.loc.w3;

public final class FixedTableBuilder extends com.loc.x3 {
  /**
   * startObject(5) reserves one slot for each index from 0 to 4 used by the add methods below.
   */
  public static int createTable(w3 builder, byte QuantityDecilliampere, byte TypeOfPowerSource, short InputSwVersion, byte LowPowerMode, int PropertyUid) {
    builder.startObject(5);
    FixedTableBuilder.addPropertyUid(builder, PropertyUid);
    FixedTableBuilder.addInputSwVersion(builder, InputSwVersion);
    FixedTableBuilder.addLowPowerMode(builder, LowPowerMode);
    FixedTableBuilder.addTypeOfPowerSource(builder, TypeOfPowerSource);
    FixedTableBuilder.addQuantityDecilliampere(builder, QuantityDecilliampere);
    return FixedTableBuilder.endTable(builder);
  }

  /**
   * Slot indices fix the layout that readers expect: 0 quantity, 1 power source type, 2 input sw
   * version, 3 low power mode, 4 property uid. Do not renumber them.
   */
  public static void addQuantityDecilliampere(w3 builder, byte QuantityDecilliampere) {
    builder.addByte(0, QuantityDecilliampere, 0);
  }

  /**
   * This value is written as an offset, not as a plain int.
   */
  public static void addPropertyUid(w3 builder, int PropertyUid) {
    builder.addOffset(4, PropertyUid, 0);
  }

  public static void addInputSwVersion(w3 builder, short InputSwVersion) {
    builder.addShort(2, InputSwVersion, 0);
  }

  public static void addTypeOfPowerSource(w3 builder, byte TypeOfPowerSource) {
    builder.addByte(1, TypeOfPowerSource, 0);
  }

  public static void addLowPowerMode(w3 builder, byte LowPowerMode) {
    builder.addByte(3, LowPowerMode, 0);
  }

  public static int endTable(w3 builder) {
    return builder.endObject();
  }
}
