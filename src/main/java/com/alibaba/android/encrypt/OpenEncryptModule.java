package com.alibaba.android.encrypt;

import com.alibaba.android.dingtalkim.base.util.OpenEncryptCompatibleUtils;
import com.alibaba.android.encrypt.utils.OpenEncryptUtils;
import com.alibaba.wukong.im.Message;

/**
 * The open-encryption module as the message display (MsgDisplayType) asks it. Decryption needs the
 * enterprise's key service, which this app does not have, so it decrypts nothing itself: a message
 * shows as it is when it is not open-encrypted or is already marked decrypted locally
 * (OpenEncryptCompatibleUtils.isDecryptedMessage); any other open-encrypted message shows as an
 * encrypted placeholder.
 */
public final class OpenEncryptModule {
    private static final OpenEncryptModule INSTANCE = new OpenEncryptModule();

    private OpenEncryptModule() {
    }

    public static OpenEncryptModule getInstance() {
        return INSTANCE;
    }

    public boolean isOpenEncryptMessageEnableToDisplay(Message message) {
        return isReadable(message);
    }

    public boolean isTextMsgDecrypt(Message message) {
        return isReadable(message);
    }

    private static boolean isReadable(Message message) {
        return !OpenEncryptUtils.isOpenEncryptMessage(message) || OpenEncryptCompatibleUtils.isDecryptedMessage(message);
    }
}
