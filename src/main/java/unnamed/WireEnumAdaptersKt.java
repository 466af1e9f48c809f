/*
 * Protobuf helpers for enums that expose an integer value. decodeEnum reads a 32-bit varint and
 * maps it through a lookup function supplied by the caller, throwing EnumConstantNotFoundException
 * when the lookup returns null. encodeEnum and encodeEnumReverse write the value to a forward or a
 * reverse writer, and encodedEnumSize gives the length of that varint. unsupportedEnumAdapter
 * throws for any input.
 */
package unnamed;

import android.annotation.NonNull;
import com.dingtalk.squareup.wire.ProtoAdapter;
import com.dingtalk.squareup.wire.ReverseProtoWriter;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WireEnumAdaptersKt {
    @NonNull
    public static final <E extends ValuedEnum> E decodeEnum(@NonNull EnumLookupConfig<E> enumConfig, @NonNull ProtoInput reader, @NonNull Function1<? super Integer, ? extends E> fromValue) throws IOException {
        // Only enumConfig.enumType is read, and only to build the error.
        Intrinsics.checkNotNullParameter(enumConfig, "<this>");
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(fromValue, "fromValue");
        // The raw number is kept for the exception: an unknown value of 42 leads to
        // EnumConstantNotFoundException carrying 42 and enumConfig.enumType.
        int value = reader.readVarint32();
        E e = fromValue.invoke(Integer.valueOf(value));
        if (e != null) {
            return e;
        }
        throw new ProtoAdapter.EnumConstantNotFoundException(value, enumConfig.enumType);
    }

    public static final <E extends ValuedEnum> int encodedEnumSize(@NonNull E value) {
        Intrinsics.checkNotNullParameter(value, "<this>");
        // Sizes the same getValue() number that encodeEnum writes, so the reported size and the
        // written bytes stay consistent.
        return ProtoOutput.COMPANION.varint32Size(value.getValue());
    }

    @NonNull
    public static final <E extends ValuedEnum> E unsupportedEnumAdapter(@NonNull E value) {
        Intrinsics.checkNotNullParameter(value, "<this>");
        // Throws for every input; it never returns a value.
        throw new UnsupportedOperationException();
    }

    public static final <E extends ValuedEnum> void encodeEnum(@NonNull ProtoOutput writer, @NonNull E value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(value, "value");
        writer.writeVarint32(value.getValue());
    }

    public static final <E extends ValuedEnum> void encodeEnumReverse(@NonNull ReverseProtoWriter writer, @NonNull E value) {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(value, "value");
        // Writes the same enum number as encodeEnum, passed to the reverse writer's o method.
        writer.o(value.getValue());
    }
}
