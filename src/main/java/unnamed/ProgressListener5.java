package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 任务进度监听器
 */
public interface ProgressListener5 {

    /**
     * 任务取消时回调
     * @param taskId 任务ID
     */
    void onCancel(@NonNull String taskId);

    /**
     * 任务完成时回调
     * @param taskId 任务ID
     */
    void onComplete(@NonNull String taskId);

    /**
     * 任务进度更新时回调
     * @param taskId 任务ID
     * @param result 处理结果
     */
    void onProgress(@NonNull String taskId, @Nullable String result);

    /**
     * 任务出错时回调
     * @param taskId 任务ID
     */
    void onError(@NonNull String taskId);

    /**
     * Called with the ID of a task being removed; like the other callbacks, the ID must not be
     * null.
     */
    void onRemove(@NonNull String taskId);
}
