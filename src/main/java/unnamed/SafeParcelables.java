/*
 * Converts SafeParcelable objects to and from byte arrays with Android Parcel marshalling, and
 * stores those bytes as Base64 text, Intent extras or Bundle entries. A single object goes through
 * toByteArray and fromByteArray. A list is stored in one of two layouts. The first is one
 * marshalled typed list, built by toByteArrayList and read by fromByteArrayList. The second, used
 * by the deprecated Serializable variants, is an ArrayList holding one byte array per item. A
 * reader must match the writer's layout: data written by putListInBundle is read back by
 * readListFromBundle, not by readListFromBundleSerializable.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.Base64Utils;
import com.google.android.gms.internal.common.zzag;

import java.util.ArrayList;

/**
 * {@link SafeParcelable} related utility methods.
 */
@MarkerAnnotation4
@ElementMarker
public final class SafeParcelables {
    @NonNull
    @ElementMarker
    public static <T extends SafeParcelable> T fromByteArray(
            @NonNull byte[] byteArray,
            @NonNull Parcelable.Creator<T> creator
    ) {
        T value;


        Preconditions6.checkNotNull(creator);
        Parcel parcel = Parcel.obtain();
        // unmarshall leaves the data position at the end of the copied bytes. The rewind to 0 that
        // follows lets createFromParcel read from the first byte.
        parcel.unmarshall(byteArray, 0, byteArray.length);
        parcel.setDataPosition(0);
        // The creator must match the type that toByteArray wrote, because the Parcel holds no type
        // information of its own for this read.
        value = creator.createFromParcel(parcel);
        parcel.recycle();

        return value;
    }

    @ElementMarker
    @Nullable
    public static <T extends SafeParcelable> T readFromIntent(
            @NonNull Intent intent,
            @NonNull String key,
            @NonNull Parcelable.Creator<T> creator
    ) {
        byte[] byteArray;


        byteArray = intent.getByteArrayExtra(key);
        // A missing extra gives null instead of an exception.
        if (byteArray == null) {
            return null;
        }
        return fromByteArray(byteArray, creator);
    }

    @NonNull
    @ElementMarker
    public static <T extends SafeParcelable> T fromBase64(
            @NonNull String base64,
            @NonNull Parcelable.Creator<T> creator
    ) {
        // The string goes through Base64Utils.b, and the resulting bytes are parsed exactly as in
        // fromByteArray.
        return fromByteArray(Base64Utils.b(base64), creator);
    }

    @Deprecated
    @Nullable
    public static <T extends SafeParcelable> ArrayList<T> readListFromBundleSerializable(
            @NonNull Bundle bundle,
            @NonNull String key,
            @NonNull Parcelable.Creator<T> creator
    ) {
        ArrayList<byte[]> byteArrayList;


        // This cast is unchecked. A value under key that is not an ArrayList throws
        // ClassCastException here, and a list holding other element types fails later, while it is
        // iterated.
        byteArrayList = (ArrayList<byte[]>) bundle.getSerializable(key);
        if (byteArrayList == null) {
            return null;
        }

        // The list is presized to the input count. Each byte array is parsed on its own, so output
        // order follows input order.
        ArrayList<T> dataList = new ArrayList<>(
                byteArrayList.size()
        );

        for (byte[] value : byteArrayList) {
            dataList.add(
                    fromByteArray(value, creator)
            );
        }

        return dataList;
    }

    @ElementMarker
    @Nullable
    public static <T extends SafeParcelable> ArrayList<T> readListFromBundle(
            @NonNull Bundle bundle,
            @NonNull String key,
            @NonNull Parcelable.Creator<T> creator
    ) {
        byte[] byteArray;

        byteArray = bundle.getByteArray(key);

        // A missing key gives a null array, and fromByteArrayList passes it back as null.
        return fromByteArrayList(
                byteArray,
                creator
        );
    }

    @Nullable
    public static <T extends SafeParcelable> ArrayList<T> fromByteArrayList(
            @Nullable byte[] byteArrayList,
            @NonNull Parcelable.Creator<T> creator
    ) {
        ArrayList<T> values;


        // An absent entry yields null, while a marshalled list with zero items yields an empty
        // list, so callers can tell the two cases apart.
        if (byteArrayList == null) {
            return null;
        }
        int length = byteArrayList.length;
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(byteArrayList, 0, length);
        parcel.setDataPosition(0);
        try {
            values = new ArrayList<>();
            // Expects the count-then-elements layout that writeTypedList produced in
            // toByteArrayList, and creates each element with the given creator.
            parcel.readTypedList(values, creator);
            return values;
        } finally {
            // The recycle runs in finally, so the Parcel is released even when parsing throws.
            parcel.recycle();
        }
    }

    @ElementMarker
    @Deprecated
    @Nullable
    public static <T extends SafeParcelable> ArrayList<T> readListFromIntentSerializable(
            @NonNull Intent intent,
            @NonNull String key,
            @NonNull Parcelable.Creator<T> creator
    ) {
        ArrayList<byte[]> byteArrayList;


        // Same unchecked cast as in readListFromBundleSerializable, with the same
        // ClassCastException when the extra has another type.
        byteArrayList = (ArrayList<byte[]>) intent.getSerializableExtra(key);
        if (byteArrayList == null) {
            return null;
        }

        ArrayList<T> dataList = new ArrayList<>(
                byteArrayList.size()
        );

        for (byte[] value : byteArrayList) {
            dataList.add(
                    fromByteArray(value, creator)
            );
        }

        return dataList;
    }

    @ElementMarker
    @Nullable
    public static <T extends SafeParcelable> ArrayList<T> readListFromIntent(
            @NonNull Intent intent,
            @NonNull String key,
            @NonNull Parcelable.Creator<T> creator
    ) {
        byte[] byteArray;

        // A missing extra flows through as null, and fromByteArrayList returns null for it.
        byteArray = intent.getByteArrayExtra(key);

        return fromByteArrayList(
                byteArray,
                creator
        );
    }

    @Deprecated
    public static <T extends SafeParcelable> void putListInBundleSerializable(
            @NonNull Iterable<T> list,
            @NonNull Bundle bundle,
            @NonNull String key
    ) {
        // Each item is marshalled into its own array. The ArrayList holding them is Serializable,
        // which is what putSerializable requires.
        ArrayList<byte[]> dataList = new ArrayList<>();


        for (T value : list) {
            dataList.add(
                    toByteArray(value)
            );
        }

        bundle.putSerializable(
                key,
                dataList
        );
    }

    public static <T extends SafeParcelable> void putListInBundle(
            @NonNull Iterable<T> list,
            @NonNull Bundle bundle,
            @NonNull String key
    ) {
        // The whole list becomes a single byte array, which only readListFromBundle or
        // fromByteArrayList can read back.
        bundle.putByteArray(
                key,
                toByteArrayList(
                        list
                )
        );
    }

    @ElementMarker
    @Deprecated
    public static <T extends SafeParcelable> void putListInIntentSerializable(
            @NonNull Iterable<T> list,
            @NonNull Intent intent,
            @NonNull String key
    ) {
        ArrayList<byte[]> dataList = new ArrayList<>();

        for (T value : list) {
            dataList.add(
                    toByteArray(value)
            );
        }

        // An ArrayList resolves to the Serializable overload of putExtra, which matches
        // getSerializableExtra in readListFromIntentSerializable.
        intent.putExtra(
                key,
                dataList
        );
    }

    @ElementMarker
    public static <T extends SafeParcelable> void putListInIntent(
            @NonNull Iterable<T> list,
            @NonNull Intent intent,
            @NonNull String key
    ) {
        // A byte array resolves to the byte[] overload, which matches getByteArrayExtra in
        // readListFromIntent.
        intent.putExtra(
                key,
                toByteArrayList(
                        list
                )
        );
    }

    @NonNull
    @ElementMarker
    public static <T extends SafeParcelable> byte[] toByteArray(
            @NonNull T parcelable
    ) {
        byte[] byteArray;


        Parcel parcel = Parcel.obtain();
        // Flags of 0 request a plain write. fromByteArray reads the resulting bytes back with a
        // matching creator.
        parcelable.writeToParcel(parcel, 0);
        byteArray = parcel.marshall();
        parcel.recycle();

        return byteArray;
    }

    @ElementMarker
    public static <T extends SafeParcelable> void putInIntent(
            @NonNull T parcelable,
            @NonNull Intent intent,
            @NonNull String key
    ) {
        intent.putExtra(
                key,
                toByteArray(parcelable)
        );
    }

    @NonNull
    @ElementMarker
    public static <T extends SafeParcelable> String toBase64(
            @NonNull T parcelable
    ) {
        return Base64Utils.e(
                toByteArray(parcelable)
        );
    }

    /**
     * Takes a raw Iterable, so the element type is not checked at compile time. The List returned
     * by zzag.zzj is written as a typed list.
     */
    public static byte[] toByteArrayList(Iterable iterable) {
        Parcel parcel;

        parcel = Parcel.obtain();
        try {
            parcel.writeTypedList(
                    zzag.zzj(iterable)
            );
            // The Parcel's contents are copied out before the finally block recycles it.
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
