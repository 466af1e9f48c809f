/*
 * Mutable chat screen event carrying a module type, a typed event kind, the related message,
 * string parameters, a Notifier handler and a Context, each with a getter and setter. The type
 * parameter T fixes what getEventType returns and setEventType accepts.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.chat.event.ModuleType;
import com.alibaba.wukong.im.Message;

import java.util.Map;

/**
 * Chat界面事件
 *
 */
public interface ChatEvent2<T> {

    /**
     * 当前所属MsgModule
     * @return {@link ModuleType}
     */
    ModuleType getModuleType();

    /**
     * 事件的具体类型
     */
    T getEventType();

    /**
     * 和该事件关联的消息
     */
    Message getMessage();

    /**
     * 事件关联的参数
     */
    Map<String, String> getParams();

    Notifier getHandler();

    /**
     * 上下文
     */
    Context getContext();

    void setEventType(T type);

    void setParams(Map<String, String> params);

    void setMessage(Message message);

    void setHandler(Notifier handler);

    void setContext(Context context);

    void setModuleType(ModuleType moduleType);
}
