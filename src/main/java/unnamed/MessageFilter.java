/*
 * A predicate that decides whether a message matches a given special conversation message type.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.categoryv2.msg.ConvSpecialMsgType;

/**
 * 消息类型过滤
 */
public interface MessageFilter {

  boolean matches(@NonNull ConvSpecialMsgType type, @NonNull Message message);
}
