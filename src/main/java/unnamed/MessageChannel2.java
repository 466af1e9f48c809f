/*
 * Contract for a message channel: send takes a method name, optional JSON array arguments and an
 * optional callback, alongside flush, dispose, a token getter and a listener setter.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.fastjson.JSONArray;

/**
 * 消息通道：
 * 用于发送消息的通信通道
 */
public interface MessageChannel2 {
    /**
     * 发送消息：
     * 1. 发送的消息
     * 2. 关于这个消息的参数
     * 3. 回调
     */
    void send(@NonNull String method, @Nullable JSONArray args, @Nullable ResultCallback13<Object> callback);

    void flush();

    void dispose();

    /**
     * 获取通道的token
     */
    @NonNull
    String getToken();

    void setListener(@NonNull TwoStringCallback listener);
}
