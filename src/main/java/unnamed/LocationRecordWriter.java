/*
 * Serialises one location record as a FlatBuffers table with eleven slots. writeRecord builds the
 * whole table in one call and returns its offset, while the addX helpers and endRecord let a
 * caller fill slots one at a time after its own startTable. Every field has a zero default, so
 * under the library's usual behaviour a zero value is left out of the buffer and reads back as
 * zero.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class LocationRecordWriter extends Table {
    /**
     * The number in each helper's name is the slot it writes, and it must match the slot
     * writeRecord uses for the same value.
     */
    public static void addDouble0(FlatBufferBuilder builder, double v) {
        builder.addDouble(0, v, 0.0);
    }

    public static void addDouble1(FlatBufferBuilder builder, double v) {
        builder.addDouble(1, v, 0.0);
    }

    public static void addDouble2(FlatBufferBuilder builder, double v) {
        builder.addDouble(2, v, 0.0);
    }

    public static void addDouble3(FlatBufferBuilder builder, double v) {
        builder.addDouble(3, v, 0.0);
    }

    public static void addDouble8(FlatBufferBuilder builder, double v) {
        builder.addDouble(8, v, 0.0);
    }

    public static void addDouble10(FlatBufferBuilder builder, double v) {
        builder.addDouble(10, v, 0.0);
    }

    public static void addInt5(FlatBufferBuilder builder, int v) {
        builder.addInt(5, v, 0);
    }

    public static void addInt6(FlatBufferBuilder builder, int v) {
        builder.addInt(6, v, 0);
    }

    public static void addLong4(FlatBufferBuilder builder, long v) {
        builder.addLong(4, v, 0L);
    }

    public static void addLong7(FlatBufferBuilder builder, long v) {
        builder.addLong(7, v, 0L);
    }

    public static void addLong9(FlatBufferBuilder builder, long v) {
        builder.addLong(9, v, 0L);
    }

    /**
     * Closes the table the caller opened and returns its offset, which can serve as a root or as a
     * field of another table.
     */
    public static int endRecord(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    // Writes all eleven fields in one object, largest fields first.
    public static int writeRecord(FlatBufferBuilder builder, double altitude, double altitudeAccuracy, double heading, double latitude, long locationTime, int locationType, int satellites, long systemTime, double longitude, long timestamp, double speedMps) {
        // Slot numbers follow parameter order: altitude is 0, altitudeAccuracy 1, heading 2, and
        // so on through speedMps at 10.
        builder.startTable(11);
        builder.addDouble(10, speedMps, 0.0);
        builder.addLong(9, timestamp, 0L);
        builder.addDouble(8, longitude, 0.0);
        builder.addLong(7, systemTime, 0L);
        builder.addLong(4, locationTime, 0L);
        builder.addDouble(3, latitude, 0.0);
        builder.addDouble(2, heading, 0.0);
        builder.addDouble(1, altitudeAccuracy, 0.0);
        builder.addDouble(0, altitude, 0.0);
        builder.addInt(6, satellites, 0);
        builder.addInt(5, locationType, 0);
        return builder.endTable();
    }
}
