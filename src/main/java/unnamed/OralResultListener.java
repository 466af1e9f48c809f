package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.oral.model.OralEvaluationResult;

public interface OralResultListener {

    void onResult(@Nullable2 OralEvaluationResult oralEvaluationResult);

    /**
     * The default onResult does nothing; the listener is passed explicitly.
     */
    final class OralResultListenerDefaults {
        public static void onResultDefault(@NonNull OralResultListener oralResultListener, @Nullable2 OralEvaluationResult oralEvaluationResult) {
        }
    }

}
