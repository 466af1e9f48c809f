package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.categoryv2.msg.ConvSpecialMsgType;

/**
 * 消息类型过滤
 */
public interface MessageFilter {

  /**
   * Both arguments are declared non-null, so implementations need not check them.
   */
  boolean matches(@NonNullArg ConvSpecialMsgType type, @NonNullArg Message message);
}
