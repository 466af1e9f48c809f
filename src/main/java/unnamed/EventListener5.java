package unnamed;

import android.annotation.NonNull;

/**
 * 事件监听器
 */
public interface EventListener5 {
    /**
     * 处理事件
     *
     * @param event 事件
     */
    void onEvent(@NonNull Event event);
}
