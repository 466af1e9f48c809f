/*
 * Deprecated pairing of an encryption selection type with either a message or a timestamp,
 * depending on which constructor is used.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.encrypt.EncryptSelectionType;
import com.alibaba.wukong.im.Message;

@Deprecated
public class EncryptedMessage {
    public EncryptSelectionType encryptionType;
    public long timestamp;
    public Message message;

    /**
     * Leaves timestamp at 0.
     */
    public EncryptedMessage(EncryptSelectionType encryptionType, Message message) {
        this.encryptionType = encryptionType;
        this.message = message;
    }

    /**
     * Leaves message null.
     */
    public EncryptedMessage(EncryptSelectionType encryptionType, long timestamp) {
        this.encryptionType = encryptionType;
        this.timestamp = timestamp;
    }
}
