/*
 * Single-method callback that receives one result value of type T.
 */
package unnamed;

/**
 * 结果回调接口
 */
public interface ResultCallback14<T> {

    void onResult(T view);
}
