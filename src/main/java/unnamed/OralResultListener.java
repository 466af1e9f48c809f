/*
 * Declares a callback that receives a possibly null oral evaluation result. A nested helper offers
 * a default onResult that ignores its arguments.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.oral.model.OralEvaluationResult;

public interface OralResultListener {

    void onResult(@Nullable OralEvaluationResult oralEvaluationResult);

    final class OralResultListenerDefaults {
        public static void onResultDefault(@NonNull OralResultListener oralResultListener, @Nullable OralEvaluationResult oralEvaluationResult) {
        }
    }

}
