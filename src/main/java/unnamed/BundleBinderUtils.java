/*
 * Deprecated static wrappers that forward straight to Bundle.getBinder and Bundle.putBinder on the
 * given bundle, adding no checks of their own.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.os.Bundle;
import android.os.IBinder;

@Deprecated
public final class BundleBinderUtils {
	@Nullable
	public static IBinder getBinder(@NonNull Bundle b, @Nullable String key) {
		return b.getBinder(key);
	}

	public static void putBinder(@NonNull Bundle b, @Nullable String key, @Nullable IBinder val) {
		b.putBinder(key, val);
	}
}
