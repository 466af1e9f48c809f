package unnamed;

/**
 * 事件回调接口。
 */
public interface EventListener8 {
    /**
     * 收到事件时回调。
     */
    void onEvent(Message2 event);

    /**
     * 出现错误时回调。
     */
    void onError(String errorMessage);
}
