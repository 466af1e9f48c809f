package unnamed;

import android.annotation.NonNull;
import android.graphics.RectF;

/**
 * rect的得分函数
 */
public interface RectScorer {

    /**
     * 对一个rect进行打分，measure in scores
     */
    float score(@NonNull RectF rectF);
}
