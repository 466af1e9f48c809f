package unnamed;

import com.dingtalk.nest.core.NestError;

/**
 * Reports the outcome of an operation: onSuccess with no data, or onError with a NestError.
 */
public interface NestCallback3 {

    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     *
     * @param error 错误信息
     */
    void onError(NestError error);
}
