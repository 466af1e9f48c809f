/*
 * Signs text with HMAC-SHA1 under the key given at construction and declines every other
 * operation. sign returns null for an empty key or any other sign type. The remaining methods
 * return null or false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import anet.channel.util.HMacUtil;

public class HmacSigner implements SignatureProvider {
    public String key;

    public HmacSigner(String key) {
        this.key = key;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String sign(Context context, String appKey, String signType, String
            stringToBeSigned) {
        if (TextUtils.isEmpty(key)) return null;
        // The sign type is matched case-insensitively. Key and text are converted to bytes with
        // the platform default charset.
        if ("HMAC_SHA1".equalsIgnoreCase(signType)) {
            return HMacUtil.b(key.getBytes(), stringToBeSigned.getBytes());
        }
        return null;
    }

    @Override
    public String encrypt(String authCode, String data) {
        return null;
    }

    @Override
    public String decrypt(String authCode, String content) {
        return null;
    }

    @Override
    public boolean storeData(Context context, String authCode, byte[] data) {
        return false;
    }

    @Override
    public byte[] load(Context context, String authCode) {
        return null;
    }

    @Override
    public byte[] encryptBytes(Context context, String appKey, String authCode, byte[] data) {
        return null;
    }
}
