/*
 * Contract for a home header that is bound to a context, root view, scroll container and
 * HomeHeaderViewModel. It is then shown, hidden, collapsed, expanded, animated, and driven by
 * resume, pause, cleanup and reset. Its two fetch methods deliver an Integer through a
 * RequestCallback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandForegroundTask;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.wukong.openav.internal.channel.RequestCallback;

public interface HomeHeaderController {
    void bindHeader(Context context, View root, ViewGroup scrollView, HomeHeaderViewModel viewModel);

    void unbind();

    void setMode(int mode);

    void scrollToTop();

    void show();

    void hide();

    boolean isShowing();

    void updateTask(boolean isForeground, EfficiencyIslandForegroundTask foregroundTask);

    void resume();

    void pause();

    void cleanup();

    void setCollapsed(boolean isCollapsed);

    boolean isCollapsed();

    void expand();

    void startAnimation();

    void stopAnimation();

    int getCurrentIndex();

    void reset();

    void fetchCount(EfficiencyIslandForegroundTask task, RequestCallback<Integer> callback);

    /**
     * Like fetchCount, it answers through the callback rather than a return value, taking only a
     * float ratio.
     */
    void fetchRatio(float ratio, RequestCallback<Integer> callback);
}
