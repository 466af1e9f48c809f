/*
 * Declares the byte-level cipher for stored session values, where both directions take and return
 * non-null arrays.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.session.SessionCipherCorrupt;
import cn.dalrinia.mobile.android.base.session.SessionCipherUnavailable;

/** Encrypts and decrypts the stored session's values. */
public interface SessionValueCipher {
    @NonNull
    byte[] encrypt(@NonNull byte[] plaintext) throws SessionCipherUnavailable;

    /**
     * Only decrypt may report corrupt input, while both directions may report the cipher
     * unavailable.
     */
    @NonNull
    byte[] decrypt(@NonNull byte[] data) throws SessionCipherCorrupt, SessionCipherUnavailable;
}
