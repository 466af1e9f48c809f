/*
 * Static helpers that read typed values out of a Bundle. Each typed getter checks
 * Build.VERSION.SDK_INT against UPSIDE_DOWN_CAKE: at or above it, the call goes through the nested
 * Api33Impl, which uses the Bundle getters that take a Class; below it, the older untyped getter
 * is used, and for single parcelables and serializables the value is then filtered with
 * Class.isInstance. The binder getter and putter are plain pass-throughs with no version branch.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public final class BundleCompat {
    @Deprecated
    @Nullable
    public static IBinder getBinderCompat(@NonNull Bundle bundle, @Nullable String key) {
        return bundle.getBinder(key);
    }

    @Nullable
    public static <T> T getParcelableCompat(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<T> cls) {
        // On the typed branch Bundle itself checks the class; the else branch reproduces that
        // check by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return BundleCompat.Api33Impl.getParcelable(bundle, key, cls);
        } else {
            Parcelable object = bundle.getParcelable(key);
            // isInstance is false for null, so a missing key and a value of another class both
            // yield null; for example, a stored Bundle requested as Intent.class returns null
            // rather than throwing.
            return cls.isInstance(object) ? (T) object : null;
        }
    }

    @SuppressLint({"ArrayReturn", "NullableCollection"})
    @Nullable
    public static Parcelable[] getParcelableArrayCompat(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<? extends Parcelable> cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return BundleCompat.Api33Impl.getParcelableArray(bundle, key, cls);
        } else {
            // Below the version gate the array comes back as stored, with no check of its elements
            // against cls.
            return bundle.getParcelableArray(key);
        }
    }

    @SuppressLint({"ConcreteCollection", "NullableCollection"})
    @Nullable
    public static <T> ArrayList<T> getParcelableArrayListCompat(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<? extends T> cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return BundleCompat.Api33Impl.getParcelableArrayList(bundle, key, cls);
        } else {
            // The cast is unchecked: elements are not tested against cls here, so a wrong element
            // type only shows up when a caller reads an element as T.
            return (ArrayList<T>) bundle.getParcelableArrayList(key);
        }
    }

    @Nullable
    public static <T extends Serializable> T getSerializableCompat(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<T> cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return BundleCompat.Api33Impl.getSerializable(bundle, key, cls);
        } else {
            // Because of erasure this cast checks nothing at run time; the isInstance test on the
            // next line is what rejects a value of the wrong class, returning null.
            T object = (T) bundle.getSerializable(key);
            return cls.isInstance(object) ? object : null;
        }
    }

    @Nullable
    public static <T> SparseArray<T> getSparseParcelableArrayCompat(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<? extends T> cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return BundleCompat.Api33Impl.getSparseParcelableArray(bundle, key, cls);
        } else {
            // Unchecked cast as above; values of other types are not filtered on this branch.
            return (SparseArray<T>) bundle.getSparseParcelableArray(key);
        }
    }

    @Deprecated
    public static void putBinderCompat(@NonNull Bundle bundle, @Nullable String key, @Nullable IBinder value) {
        bundle.putBinder(key, value);
    }

    /**
     * Holds the Class-taking Bundle getters; the outer methods call into it only after the SDK_INT
     * check.
     */
    @RequiresApi(33)
    public static class Api33Impl {

        @ApiMethodAnnotation
        public static <T> T getParcelable(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<T> cls) {
            return bundle.getParcelable(key, cls);
        }

        @ApiMethodAnnotation
        public static <T> T[] getParcelableArray(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<T> cls) {
            return bundle.getParcelableArray(key, cls);
        }

        @ApiMethodAnnotation
        public static <T> ArrayList<T> getParcelableArrayList(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<? extends T> cls) {
            return bundle.getParcelableArrayList(key, cls);
        }



        @ApiMethodAnnotation
        public static <T extends Serializable> T getSerializable(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<T> cls) {
            return bundle.getSerializable(key, cls);
        }

        @ApiMethodAnnotation
        public static <T> SparseArray<T> getSparseParcelableArray(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<? extends T> cls) {
            return bundle.getSparseParcelableArray(key, cls);
        }

    }
}
