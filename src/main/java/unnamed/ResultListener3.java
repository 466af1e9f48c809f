package unnamed;

/**
 * 回调接口
 * @param <D> 结果数据类型
 */
public interface ResultListener3<D> {
    /**
     * 请求成功
     * @param d 结果数据
     */
    void onSuccess(D d);
    /**
     * 请求失败
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    void onException(int errorCode, String msg);
    /**
     * 进度
     * @param progress 进度
     * @param max 最大值
     * @param percent 百分比
     */
    void onProgress(long progress, long max,int percent);
}
