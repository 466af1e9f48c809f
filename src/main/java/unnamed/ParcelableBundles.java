/*
 * Moves VersionedParcelable objects in and out of Bundles and streams. Each object is wrapped in a
 * ParcelImpl stored under KEY in an inner Bundle, and that inner Bundle is stored under the
 * caller's key; the get methods undo the same two levels, so only values written by the put
 * methods read back. The get methods return null instead of throwing on runtime failures.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.RestrictTo;
import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ParcelableBundles {
	/**
	 * Key of the wrapped value inside every inner Bundle, shared by the put and get methods;
	 * changing it stops Bundles written with the old key from reading back.
	 */
	public static final String KEY = "a";

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
	public static <T extends VersionedParcelable> T readFrom(InputStream inputStream) {
		VersionedParcelStream input = new VersionedParcelStream(inputStream, null);
		return input.g0();
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
	public static void writeTo(VersionedParcelable parcelable, OutputStream outputStream) {
		VersionedParcelStream output = new VersionedParcelStream(null, outputStream);
		output.l1(parcelable);
		output.a();
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
	public static <T extends VersionedParcelable> T fromParcelable(Parcelable p) {
		// Only ParcelImpl wrappers can be unwrapped; anything else, null included, goes to
		// Preconditions2.fail, and null is returned if that returns.
		if (!(p instanceof ParcelImpl)) {
			Preconditions2.fail("Invalid parcel");
			return null;
		}
		return ((ParcelImpl) p).a();
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
	public static Parcelable toParcelable(VersionedParcelable vp) {
		return new ParcelImpl(vp);
	}

	/**
	 * Get a VersionedParcelable from a bundle.
	 */
	@Nullable
	public static <T extends VersionedParcelable> T getFromBundle(@NonNull Bundle bundle, @NonNull String key) {
		try {
			Bundle p = bundle.getParcelable(key);
			if (p == null) {
				return null;
			}
			// Set before reading the inner value so the wrapped ParcelImpl is unparcelled with
			// this class's loader.
			p.setClassLoader(ParcelableBundles.class.getClassLoader());
			return fromParcelable(p.getParcelable(KEY));
		} catch (RuntimeException e) {
			// A null result therefore means either no entry under key or an entry that could not
			// be read.
			return null;
		}
	}

	/**
	 * Get a list of VersionedParcelable from a bundle.
	 */
	@Nullable
	public static <T extends VersionedParcelable> List<T> getListFromBundle(Bundle bundle, String key) {
		ArrayList<T> resultList = new ArrayList<>();
		try {
			// A missing key gives null here, and the resulting NullPointerException is caught
			// below, so a missing list returns null while a stored empty list returns an empty
			// list.
			Bundle bundleList = bundle.getParcelable(key);
			bundleList.setClassLoader(ParcelableBundles.class.getClassLoader());

			ArrayList<Parcelable> parcelableList = bundleList.getParcelableArrayList(KEY);
			for (Parcelable parcelable : parcelableList) {
				resultList.add(ParcelableBundles.fromParcelable(parcelable));
			}
		} catch (RuntimeException e) {
			return null;
		}
		return resultList;
	}

	/**
	 * Put a VersionedParcelable into a bundle.
	 */
	public static void putInBundle(@NonNull Bundle bundle, @NonNull String key, @Nullable VersionedParcelable data) {
		// A null value writes nothing, so whatever was already stored under key stays in place.
		if (data == null) return;
		Bundle p = new Bundle();
		p.putParcelable(KEY, toParcelable(data));
		bundle.putParcelable(key, p);
	}

	/**
	 * Put a list of VersionedParcelable into a bundle.
	 */
	public static void putListInBundle(@NonNull Bundle bundle, @NonNull String key, @NonNull List<? extends VersionedParcelable> data) {
		Bundle listWrapper = new Bundle();
		ArrayList<Parcelable> parcelableList = new ArrayList<>();
		// Elements are wrapped in list order, so getListFromBundle returns them in the same order.
		for (VersionedParcelable versionedParcelable : data) {
			parcelableList.add(toParcelable(versionedParcelable));
		}
		listWrapper.putParcelableArrayList(KEY, parcelableList);
		bundle.putParcelable(key, listWrapper);
	}
}
