package unnamed;

import androidx.annotation.IntRange;

/**
 * 进度回调  <p>
 * ProgressCallback
 */
public interface ProgressCallback {
    /**
     * 通知任务进度，进度值不超过 100
     * 
     * @param percent 表示任务进度的百分比值
     */
    void onProgress(@IntRange(to = 100L) int percent);
}
