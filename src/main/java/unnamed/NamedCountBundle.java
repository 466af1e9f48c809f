/*
 * Immutable name and count pair that round-trips through an Android Bundle. toBundle writes both
 * values under FIELD_NAME and FIELD_COUNT, and fromBundle reads them back.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Keep;
import java.util.Objects;

/**
 * 数据模型：给定名称和计数
 */
@Keep
public final class NamedCountBundle implements ConvMarker {

	/** The name. */
	public final String name;

	/** The count. */
	public final int count;

	/**
	 * Constructs a NamedCountBundle.
	 *
	 * @param name  The name.
	 * @param count The count.
	 */
	public NamedCountBundle(String name, int count) {
		this.name = name;
		this.count = count;
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString(FIELD_NAME, name);
		bundle.putInt(FIELD_COUNT, count);
		return bundle;
	}

	public static NamedCountBundle fromBundle(Bundle bundle) {
		// A Bundle without the name string makes this throw NullPointerException, while a missing
		// count reads as 0.
		return new NamedCountBundle(
				Objects.requireNonNull(bundle.getString(FIELD_NAME)), bundle.getInt(FIELD_COUNT));
	}

	public static final String FIELD_NAME = Assertions.toFieldKey(0);
	/**
	 * Integer.toString(1, 36) gives the key "1".
	 */
	public static final String FIELD_COUNT = Integer.toString(1, 36);
}
