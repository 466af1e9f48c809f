package unnamed;

import com.loc.w3;
import com.loc.x3;

public final class StyleTableBuilder extends x3 {

   public static void addFlags(w3 builder, byte value) {
      builder.addByte(0, value, 0);
   }

   public static void addSpacing(w3 builder, float value) {
      builder.addFloat(2, value, 0.0D);
   }

   public static void addWeight(w3 builder, int value) {
      builder.addInt(1, value, 0);
   }

   public static void addAlign(w3 builder, byte value) {
      builder.addByte(6, value, 0);
   }

   public static void addSize(w3 builder, float value) {
      builder.addFloat(3, value, 0.0D);
   }

   public static void addColorIndex(w3 builder, int value) {
      builder.addInt(5, value, 0);
   }

   public static void addMode(w3 builder, byte newValue) {
      builder.addByte(7, newValue, 0);
   }

   public static void addOffset(w3 builder, float value) {
      builder.addFloat(4, value, 0.0D);
   }

   public static void addRadius(w3 builder, float value) {
      builder.addFloat(8, value, 0.0D);
   }

   /**
    * Opens a table with nine slots, matching the slot indices 0 to 8 used by the add methods.
    * Four-byte values are added before single-byte ones.
    */
   public static int createStyleTable(w3 builder, byte flags, int weight, float spacing, float size, float offset, int colorIndex, byte align, byte mode, float radius) {
      // Every add method passes a default of zero for its slot.
      builder.startObject(9);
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

   public static int endStyleTable(w3 builder) {
      return builder.endObject();
   }
}
