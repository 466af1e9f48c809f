package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.tasks.Task;

/**
 * Interface implemented by objects that continue a task with another task.
 *
 * @param <TResult> Result of the previous task.
 * @param <TContinuationResult> Result of the task returned by this interface.
 */
public interface TaskContinuation2<
    TResult, TContinuationResult> {
  /**
   * Continues with another task.
   *
   * @param result Result of the previous task.
   * @return Task for the continuation to depend on.
   * @throws Exception if unable to get the next task.
   */
  @NonNull
  Task<TContinuationResult> continueWith(TResult result)
      throws Exception;
}
