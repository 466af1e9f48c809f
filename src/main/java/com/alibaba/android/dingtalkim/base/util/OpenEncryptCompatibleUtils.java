/*
 * Sorts open-encrypted messages by the crypto version stored in their extension and replaces the
 * display type of those this client cannot handle. getVersionType does the classification, and
 * resolveDisplayType maps it to a display type.
 */
package com.alibaba.android.dingtalkim.base.util;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.config.OpenCryptoConfig;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.encrypt.utils.OpenEncryptUtils;
import com.alibaba.wukong.im.Message;

import java.util.Map;

public class OpenEncryptCompatibleUtils {

    public enum VERSION_TYPE {
        UNKNOWN, UNSUPPORTED, COMPATIBLE, INCOMPATIBLE
    }

    public static MsgDisplayType resolveDisplayType(Message message, boolean isSelf, MsgDisplayType rawDisplayType) {
        VERSION_TYPE type = getVersionType(message);
        // UNKNOWN and COMPATIBLE keep rawDisplayType; isSelf picks the To or From incompatible
        // variant.
        if (type == VERSION_TYPE.UNSUPPORTED || type == VERSION_TYPE.INCOMPATIBLE) {
            return isSelf ? MsgDisplayType.ToIncompatibleEncryptMsg : MsgDisplayType.FromIncompatibleEncryptMsg;
        }
        return rawDisplayType;
    }

    public static VERSION_TYPE getVersionType(Message message) {
        if (!OpenEncryptUtils.isOpenEncryptMessage(message)) {
            return VERSION_TYPE.UNKNOWN;
        }
        // A message already decrypted locally is not classified by version.
        if (isDecryptedMessage(message)) {
            return VERSION_TYPE.UNKNOWN;
        }
        // A missing or non-numeric "open_crypto_version" makes parseInt throw
        // NumberFormatException, leaving version at 0 for the range checks.
        int version = 0;
        try {
            version = Integer.parseInt(message.extension("open_crypto_version"));
        } catch (NumberFormatException e) {
            // ignore
        }
        // The bounds are inclusive, so MIN and MAX themselves are compatible. Anything below MIN
        // is UNSUPPORTED and anything above MAX is INCOMPATIBLE.
        if (version >= OpenCryptoConfig.MIN_COMPATIBLE_VERSION && version <= OpenCryptoConfig.MAX_COMPATIBLE_VERSION) {
            return VERSION_TYPE.COMPATIBLE;
        } else if (version < OpenCryptoConfig.MIN_COMPATIBLE_VERSION) {
            return VERSION_TYPE.UNSUPPORTED;
        } else {
            return VERSION_TYPE.INCOMPATIBLE;
        }
    }

    public static boolean isDecryptedMessage(Message message) {
        if (OpenEncryptUtils.isOpenEncryptMessage(message)) {
            Map<String, String> localExtras = message.localExtras();
            if (localExtras == null) {
                return false;
            } else {
                // Counts as decrypted only when the local extra "isDecrypt" is exactly "1".
                return TextUtils.equals(localExtras.get("isDecrypt"), "1");
            }
        } else {
            return false;
        }
    }
}
