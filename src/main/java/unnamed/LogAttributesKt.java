/*
 * Converts Kotlin key/value pairs into a list of LogField entries, mapping each value to a
 * ScalarValue by its runtime type. Strings and booleans keep their kind, Byte, Short, Integer and
 * Long become SIGNED, and Kotlin unsigned types become UNSIGNED. Float and Double become FLOAT
 * unless they are infinite or NaN. Pairs whose value is null, of any other type or non-finite are
 * dropped, so the list can be shorter than the input, but it keeps input order and duplicate keys.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.dalrinia.core.ScalarValue;
import com.alibaba.dalrinia.core.UnsignedValues;

import kotlin.Pair;
import kotlin.UByte;
import kotlin.UInt;
import kotlin.ULong;
import kotlin.UShort;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension(value={"SMAP\nLogEntryWriter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LogEntryWriter.kt\ncn/dalrinia/mobile/android/base/logging/LogEntryWriterKt\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,53:1\n11653#2,9:54\n13579#2:63\n13580#2:66\n11662#2:67\n1#3:64\n1#3:65\n*S KotlinDebug\n*F\n+ 1 LogEntryWriter.kt\ncn/dalrinia/mobile/android/base/logging/LogEntryWriterKt\n*L\n34#1:54,9\n34#1:63\n34#1:66\n34#1:67\n34#1:65\n*E\n"})
public final class LogAttributesKt {
    @NonNull
    public static final List<LogField> toLogAttributes(@NonNull Pair<String, ? extends Object> ... pairs) {
        Object scalar;
        ArrayList<LogField> fields = new ArrayList<LogField>();
        Pair<String, ? extends Object>[] items = pairs;
        int n = items.length;
        for (int i = 0; i < n; ++i) {
            Pair<String, ? extends Object> pair = items[i];
            String key = pair.component1();
            Object value = pair.component2();
            // A null value fails every instanceof test and falls to the last branch, so its pair
            // is dropped.
            if (value instanceof String) {
                scalar = new ScalarValue.STRING((String)value);
            } else if (value instanceof Boolean) {
                scalar = new ScalarValue.BOOLEAN((Boolean)value);
            } else if (value instanceof Byte) {
                // Byte, Short and Integer values are passed to SIGNED as their own primitive type,
                // so a Byte of -1 arrives as -1.
                scalar = new ScalarValue.SIGNED(((Number)value).byteValue());
            } else if (value instanceof Short) {
                scalar = new ScalarValue.SIGNED(((Number)value).shortValue());
            } else if (value instanceof Integer) {
                scalar = new ScalarValue.SIGNED(((Number)value).intValue());
            } else if (value instanceof Long) {
                scalar = new ScalarValue.SIGNED((Long)value);
            } else if (value instanceof UByte) {
                // The mask keeps only the low 8 bits of the unboxed value as a long, so a raw byte
                // of -1 becomes 255 rather than -1. The UShort and UInt branches do the same with
                // 16 and 32 bits.
                scalar = new ScalarValue.UNSIGNED(UnsignedValues.unboxUByte(value) & 0xffL);
            } else if (value instanceof UShort) {
                scalar = new ScalarValue.UNSIGNED(UnsignedValues.unboxUShort(value) & 0xffffL);
            } else if (value instanceof UInt) {
                scalar = new ScalarValue.UNSIGNED(UnsignedValues.unboxUInt(value) & 0xffffffffL);
            } else if (value instanceof ULong) {
                // No mask is applied here, since a long already holds all 64 bits.
                scalar = new ScalarValue.UNSIGNED(UnsignedValues.unboxULong(value));
            } else if (value instanceof Float) {
                // The float is widened exactly to double, so 0.1f is logged as
                // 0.10000000149011612, not as 0.1.
                Float boxedFloat = Float.valueOf(((Number)value).floatValue());
                Double d = Double.valueOf(boxedFloat.floatValue());
                // infinite and NaN values are not logged
                if (Double.isInfinite(d) || Double.isNaN(d)) {
                    d = null;
                }
                scalar = d != null ? new ScalarValue.FLOAT(d) : null;
            } else if (value instanceof Double) {
                Double d = (Double)value;
                double raw = d;
                d = Double.isInfinite(raw) || Double.isNaN(raw) ? null : d;
                scalar = d != null ? new ScalarValue.FLOAT(d) : null;
            } else {
                scalar = null;
            }
            // Any branch that left scalar null (unsupported type, null value or non-finite number)
            // produces no field, and continue skips the add.
            LogField logField = scalar != null ? new LogField(key, (ScalarValue)scalar) : null;
            if (logField == null) continue;
            fields.add(logField);
        }
        return fields;
    }
}
