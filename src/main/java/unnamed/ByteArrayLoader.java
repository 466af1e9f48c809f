/*
 * Contract for reading length bytes of the named source from offset, returning non-null, plus a
 * shared Holder constant HELPER.
 */
package unnamed;

import android.annotation.NonNull;

public interface ByteArrayLoader {

	@NonNull
	byte[] readBytes(@NonNull String name, long offset, int length);

	final class Holder {
		public static final Holder INSTANCE = new Holder(0);

		public Holder() {
		}

		public Holder(int i) {
		}
	}

	@NonNull
	Holder HELPER = Holder.INSTANCE;
}
