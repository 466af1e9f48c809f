/*
 * Reports two image-viewer metrics under the IM category through ZeroUsability: a counter for
 * photo id conflicts, and a custom measure for launch cost passed through unchanged. The object
 * holds no state, so the shared INSTANCE serves all callers.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.doraemon.usability.ZeroUsability;

/**
 * 图片查看器 Usability 上报工具
 */
public final class UsabilityReporter {

    @NonNull
    public static final String IM_CATEGORY = "IM";
    @NonNull
    public static final String LAUNCH_COST_EVENT = "pic_view_launch_cost";
    @NonNull
    public static final String PHOTO_ID_CONFLICT_EVENT = "pic_view_photo_id_conflict";

    @NonNull
    public static final UsabilityReporter INSTANCE = new UsabilityReporter();

    public UsabilityReporter() {
    }

    /**
     * 上报图片 ID 相同事件
     */
    public final void reportPhotoIdConflict() {
        ZeroUsability.reportCount(IM_CATEGORY, PHOTO_ID_CONFLICT_EVENT);
    }

    /**
     * 上报启动耗时数据
     *
     * @param cost 耗时
     */
    public final void reportLaunchCost(long cost) {
        ZeroUsability.reportCustomMeasure(IM_CATEGORY, LAUNCH_COST_EVENT, cost);
    }
}
