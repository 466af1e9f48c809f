/*
 * Stores a target and a timestamp at construction, but invoke reads neither; it only casts the
 * passed object to a_2, which throws on a mismatched type.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

/**
 * 事件调用器，持有事件目标与时间戳。
 */
public final class EventInvoker implements EventDispatcher2.Listener {
    public final a_2.b target;
    public final long eventTime;

    public EventInvoker(a_2.b target, long eventTime) {
        this.target = target;
        this.eventTime = eventTime;
    }

    /**
     * 只对传入对象做类型转换与非空检查。
     *
     * @param obj 被调用的对象
     */
    @Override
    public final void invoke(Object obj) {
        ((a_2) obj).getClass();
    }
}
