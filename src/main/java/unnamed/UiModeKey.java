/*
 * Key for MessageDigest-based identity that joins an app-version signature from
 * AppVersionSignature with the night-mode bits of the current UI mode, so the same content in
 * light and dark mode yields different keys. updateDigest feeds the wrapped signature first and
 * the mode second. equals and hashCode use the same two values, so two keys with equal digests
 * also compare equal.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeKey implements DigestUpdater {
    public final DigestUpdater signature;
    public final int uiMode;

    public UiModeKey(int uiMode, DigestUpdater signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    @NonNull
    public static  DigestUpdater obtain(@NonNull Context context) {
        DigestUpdater digestUpdater = AppVersionSignature.obtain(context);
        Configuration configuration = context.getResources().getConfiguration();
        // Only the night bits are kept, so UI type bits such as car or television do not change
        // the key.
        int currentUiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKey(currentUiMode, digestUpdater);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        signature.updateDigest(messageDigest);
        // ByteBuffer is big-endian by default; UI_MODE_NIGHT_YES (0x20) becomes bytes 00 00 00 20.
        byte[] uiModeData = ByteBuffer.allocate(4).putInt(uiMode).array();
        messageDigest.update(uiModeData);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeKey) {
            UiModeKey other = (UiModeKey) o;
            // Both the mode and the wrapped signature must match; any object that is not a
            // UiModeKey is unequal.
            return uiMode == other.uiMode && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtils4.hash(signature, uiMode);
    }
}
