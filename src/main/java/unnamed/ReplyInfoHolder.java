/*
 * Holds an optional reply MessageContent. The getter may return null, the setter accepts null, and
 * clearReplyInfo resets it.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.wukong.im.MessageContent;

public interface ReplyInfoHolder {
    @Nullable
    MessageContent.ReplyMessageContent getReplyInfo();

    void clearReplyInfo();

    void setReplyInfo(@Nullable MessageContent.ReplyMessageContent reply);
}
