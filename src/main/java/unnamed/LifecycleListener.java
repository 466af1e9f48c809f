package unnamed;

import android.content.res.Configuration;
import android.view.View;

/**
 * Callbacks for a start event and for later visibility changes, and the lifecycle of the component
 * it is attached to (the split-screen presenters implement these).
 */
public interface LifecycleListener {
  public void onStart();

  public void onVisibilityChanged(boolean visible);

    /**
     * 响应 attachView 回调
     * 子类可重写此方法来处理视图绑定事件
     *
     * @param view 被绑定的视图
     */
    void attachView(View view);

    /**
     * 响应配置变更事件
     * 继承类可以重写此方法来处理配置变化
     *
     * @param newConfig 新的配置信息，包含设备配置更新的详细数据
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * Called when the component is destroyed.
     */
    void onDestroy();

    /**
     * Lets a listener report whether it is enabled; the interface leaves to implementations what
     * being disabled means for the callbacks.
     */
    boolean isEnabled();

    String getName();

    String getTag();
}
