/*
 * Writes a nine-slot FlatBuffers style table. Each addX stores one value in a fixed slot, and
 * createStyleTable opens the table, adds all nine fields and returns the finished table's offset
 * from endStyleTable. The slots are flags 0, weight 1, spacing 2, size 3, offset 4, colorIndex 5,
 * align 6, mode 7 and radius 8, and readers must use the same indices.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class StyleTableBuilder extends Table {

   public static void addFlags(FlatBufferBuilder builder, byte value) {
      // The third argument is the default; FlatBufferBuilder leaves out a field equal to it unless
      // forceDefaults is set, so a flags value of 0 is not stored.
      builder.addByte(0, value, 0);
   }

   public static void addSpacing(FlatBufferBuilder builder, float value) {
      builder.addFloat(2, value, 0.0D);
   }

   public static void addWeight(FlatBufferBuilder builder, int value) {
      builder.addInt(1, value, 0);
   }

   public static void addAlign(FlatBufferBuilder builder, byte value) {
      builder.addByte(6, value, 0);
   }

   public static void addSize(FlatBufferBuilder builder, float value) {
      builder.addFloat(3, value, 0.0D);
   }

   public static void addColorIndex(FlatBufferBuilder builder, int value) {
      builder.addInt(5, value, 0);
   }

   public static void addMode(FlatBufferBuilder builder, byte newValue) {
      builder.addByte(7, newValue, 0);
   }

   public static void addOffset(FlatBufferBuilder builder, float value) {
      builder.addFloat(4, value, 0.0D);
   }

   public static void addRadius(FlatBufferBuilder builder, float value) {
      builder.addFloat(8, value, 0.0D);
   }

   public static int createStyleTable(FlatBufferBuilder builder, byte flags, int weight, float spacing, float size, float offset, int colorIndex, byte align, byte mode, float radius) {
      builder.startTable(9);
      // Four-byte fields are added before one-byte fields, which keeps alignment padding small;
      // the order of these calls does not change which slot a value lands in.
      addRadius(builder, radius);
      addColorIndex(builder, colorIndex);
      addOffset(builder, offset);
      addSize(builder, size);
      addSpacing(builder, spacing);
      addWeight(builder, weight);
      addMode(builder, mode);
      addAlign(builder, align);
      addFlags(builder, flags);
      return endStyleTable(builder);
   }

   public static int endStyleTable(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
