package unnamed;

/**
 * 事件监听器
 */
public interface EventListener5 {
    /**
     * 处理事件
     *
     * @param event 事件
     */
    void onEvent(@NonNull3 Event event);
}
