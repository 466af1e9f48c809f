/*
 * Singleton DigestUpdater whose updateDigest writes nothing, so passing it leaves any
 * MessageDigest unchanged; INSTANCE is shared through getInstance.
 */
package unnamed;

import android.annotation.NonNull;
import java.security.MessageDigest;

public final class EmptySignature implements DigestUpdater {

	public static final EmptySignature INSTANCE = new EmptySignature(0);

	public EmptySignature() {
	}

	@NonNull
	public static EmptySignature getInstance() {
		return INSTANCE;
	}

	@Override
	public void updateDigest(@NonNull MessageDigest messageDigest) {
	}

	@Override
	public String toString() {
		return "EmptySignature";
	}

	public EmptySignature(int i) {
	}
}
