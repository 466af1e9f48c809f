/*
 * Callbacks for a PtrFrameLayout pull-to-refresh: one decides whether a refresh may start, the
 * other runs when it begins.
 */
package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface PullRefreshHandler {
    /**
     * 业务实现，比如判断listview 或者 scrollview, 处于最上面时，返回true
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * 刷新开始的回调
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
