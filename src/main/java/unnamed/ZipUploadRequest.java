/*
 * Upload request whose body is a zip byte array. It is sent with zip content type and length
 * headers, to a URL formatted from fixed values, the source id and a digest-based payer id; d()
 * supplies no map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ZipUploadRequest extends com.amap.api.mapcore.util.hi {
    public String sourceId = "1";
    public byte[] zipData;

    public ZipUploadRequest(byte[] data) {
        // The clone keeps later changes to the caller's array out of the body.
        this.zipData = (byte[]) data.clone();
    }

    /** Digest of the first 50 payload bytes followed by the signing key bytes. */
    public final String getPayerId() {
        byte[] keyBytes = ByteConverter.toBytes(UploadEndpoint.SIGN_KEY);
        byte[] data = this.zipData;
        byte[] signed = new byte[keyBytes.length + 50];
        // Needs at least 50 bytes of zip data, otherwise arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(data, 0, signed, 0, 50);
        System.arraycopy(keyBytes, 0, signed, 50, keyBytes.length);
        return DigestHelper.digest(signed);
    }

    @Override
    public Map<String, String> a() {
        HashMap headers = MapHelper.singletonMap("Content-Type", "application/zip");
        headers.put("Content-Length", String.valueOf(this.zipData.length));
        return headers;
    }

    @Override
    public Map<String, String> d() {
        return null;
    }

    @Override
    public String f() {
        // The digest is recomputed on each call; sourceId is "1" unless the two-argument
        // constructor set it.
        return String.format(UploadEndpoint.URL_FORMAT, "1", this.sourceId, "1", "open", getPayerId());
    }

    @Override
    public byte[] g() {
        return this.zipData;
    }

    public ZipUploadRequest(byte[] data, String sourceId) {
        this.zipData = (byte[]) data.clone();
        this.sourceId = sourceId;
    }
}
