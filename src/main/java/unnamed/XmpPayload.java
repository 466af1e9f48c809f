/*
 * Wraps raw XMP bytes as a media3 Metadata entry whose equality and hash come from the byte
 * contents.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.common.Metadata;

import java.util.Arrays;

@Keep
public final class XmpPayload implements Metadata.Entry {
    public final byte[] data;

    public XmpPayload(byte[] bArr) {
        this.data = bArr;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof, and also rejects null.
        if (obj == null || XmpPayload.class != obj.getClass()) {
            return false;
        }
        // Compares array contents, so distinct arrays holding equal bytes are equal, which keeps
        // equals consistent with hashCode.
        return Arrays.equals(this.data, ((XmpPayload) obj).data);
    }

    public int hashCode() {
        return Arrays.hashCode(this.data);
    }

    public String toString() {
        // The bytes are turned into text by i8d.U2 and added after the prefix.
        return "XMP: ".concat(i8d.U2(this.data));
    }
}
