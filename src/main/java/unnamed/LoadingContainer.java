/*
 * Contract for a holder that exposes its content view and its DtLoadingViewIft, and switches
 * between showing content and showing loading.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkui.widget.loading.DtLoadingViewIft;

public interface LoadingContainer {
    View getContentContainerInParent();

    DtLoadingViewIft getLoadingViewInParent();

    void showContent();

    void showLoading();
}
