package unnamed;

import cn.dalrinia.mobile.android.base.session.SessionCipherCorrupt;
import cn.dalrinia.mobile.android.base.session.SessionCipherUnavailable;

/** Encrypts and decrypts the stored session's values. */
public interface SessionValueCipher {
    @NonNull3
    byte[] encrypt(@NonNull3 byte[] plaintext) throws SessionCipherUnavailable;

    @NonNull3
    byte[] decrypt(@NonNull3 byte[] data) throws SessionCipherCorrupt, SessionCipherUnavailable;
}
