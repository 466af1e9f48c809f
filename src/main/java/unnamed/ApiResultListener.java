package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * {@link ApiEventListener} 的扩展，增加错误回调
 *
 * @param <T> 结果类型
 */
public interface ApiResultListener<T> extends ApiEventListener<T> {

    /**
     * Called on failure with an error code and a message, both strings.
     */
    void onError(String errorCode, String errorMessage);

}
