package unnamed;

/**
 * 进度监听
 */
public interface ProgressListener {

    /**
     * 开始
     */
    void onStart();

    /**
     * 更新进度
     *
     * @param percent 当前进度
     */
    void onProgress(int percent);

    /**
     * 完成
     */
    void onFinish(int percent);

    /**
     * 取消
     */
    void onCancel();
}
