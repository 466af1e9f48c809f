/*
 * Builds Android Bundles from Kotlin key/value pairs by testing each value's runtime class in a
 * fixed order and calling the matching typed put method. Pairs are applied in order, so a repeated
 * key keeps the last value, as Bundle.put overwrites. Values of an unsupported type, or arrays of
 * one, are passed to ArgumentErrors.throwIllegalValue with the key and class name, and null is
 * returned if that call comes back.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;

import java.io.Serializable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class BundleKt {
    @NonNull
    public static final Bundle emptyBundle() {
        // A capacity of zero only sizes the initial storage; the bundle still grows when entries
        // are added.
        return new Bundle(0);
    }

    @NonNull
    public static final Bundle bundleOf(@NonNull Pair<String, ? extends Object>... pairs) {
        // Presized to the pair count, since each pair adds at most one entry.
        Bundle bundle = new Bundle(pairs.length);
        for (Pair pair : pairs) {
            String key = (String) pair.component1();
            Object value = pair.component2();
            // A null value still records the key, stored as a null String, so containsKey reports
            // it.
            if (value == null) {
                bundle.putString(key, null);
            } else {
                // Boxed primitives are tested before Serializable, which they all implement, so
                // each gets its typed entry rather than a serialized one.
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Byte) {
                    bundle.putByte(key, ((Number) value).byteValue());
                } else if (value instanceof Character) {
                    bundle.putChar(key, ((Character) value).charValue());
                } else if (value instanceof Double) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(key, ((Number) value).floatValue());
                } else if (value instanceof Integer) {
                    bundle.putInt(key, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Short) {
                    bundle.putShort(key, ((Number) value).shortValue());
                } else if (value instanceof Bundle) {
                    bundle.putBundle(key, (Bundle) value);
                } else if (value instanceof CharSequence) {
                    bundle.putCharSequence(key, (CharSequence) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                } else if (value instanceof boolean[]) {
                    bundle.putBooleanArray(key, (boolean[]) value);
                } else if (value instanceof byte[]) {
                    bundle.putByteArray(key, (byte[]) value);
                } else if (value instanceof char[]) {
                    bundle.putCharArray(key, (char[]) value);
                } else if (value instanceof double[]) {
                    bundle.putDoubleArray(key, (double[]) value);
                } else if (value instanceof float[]) {
                    bundle.putFloatArray(key, (float[]) value);
                } else if (value instanceof int[]) {
                    bundle.putIntArray(key, (int[]) value);
                } else if (value instanceof long[]) {
                    bundle.putLongArray(key, (long[]) value);
                } else if (value instanceof short[]) {
                    bundle.putShortArray(key, (short[]) value);
                } else if (value instanceof Object[]) {
                    Class componentType = value.getClass().getComponentType();
                    Intrinsics.checkNotNull(componentType);
                    if (Parcelable.class.isAssignableFrom(componentType)) {
                        bundle.putParcelableArray(key, (Parcelable[]) value);
                    } else if (String.class.isAssignableFrom(componentType)) {
                        bundle.putStringArray(key, (String[]) value);
                    } else if (CharSequence.class.isAssignableFrom(componentType)) {
                        bundle.putCharSequenceArray(key, (CharSequence[]) value);
                    } else if (Serializable.class.isAssignableFrom(componentType)) {
                        // The whole array is stored as a single Serializable value, so it comes
                        // back as an array object, not as typed elements.
                        bundle.putSerializable(key, (Serializable) value);
                    } else {
                        ArgumentErrors.throwIllegalValue("Illegal value array type ", componentType.getCanonicalName(), " for key \"", key, 34);
                        return null;
                    }
                } else if (value instanceof Serializable) {
                    // Reached only by values that matched none of the earlier types, including
                    // every array form above.
                    bundle.putSerializable(key, (Serializable) value);
                } else if (value instanceof IBinder) {
                    bundle.putBinder(key, (IBinder) value);
                } else if (value instanceof Size) {
                    bundle.putSize(key, (Size) value);
                } else if (value instanceof SizeF) {
                    bundle.putSizeF(key, (SizeF) value);
                } else {
                    ArgumentErrors.throwIllegalValue("Illegal value type ", value.getClass().getCanonicalName(), " for key \"", key, 34);
                    return null;
                }
            }
        }
        return bundle;
    }
}
