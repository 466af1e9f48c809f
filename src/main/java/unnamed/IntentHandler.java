package unnamed;

import android.content.Intent;

/**
 * Intent 处理接口
 */
public interface IntentHandler {
    /**
     * 处理 Intent 的方法
     *
     * @param intent 需要处理的 Intent
     */
    void handleIntent(Intent intent);
}
