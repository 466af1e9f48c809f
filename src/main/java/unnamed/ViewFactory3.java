package unnamed;

import android.annotation.Nullable;
import android.content.Context;
import android.view.View;

/**
 * 动态创建View的统一接口
 *
 */
public interface ViewFactory3 {

    /**
     * 动态创建View，可能返回null
     *
     * @param context 动态创建的View需要的上下文
     * @return View 动态创建的View
     */
    @Nullable
    View createView(Context context);
}
