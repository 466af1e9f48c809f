/*
 * Controls a beauty filter panel anchored on a view. The constructor registers itself as the
 * anchor's click listener and builds a BeautyFilterWindow over the same view, RecorderModel,
 * FilterManager and params. show makes the anchor visible and syncs the window's current page. A
 * click hides the anchor, resets and reloads face templates on the RecorderModel, then notifies
 * the DismissCallback if one is set.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.logging.Log;

import javax.inject.Inject;

/**
 * 美颜界面 逻辑类
 */
public class BeautyFilterManager implements View.OnClickListener {

    public final static String TAG = "BeautyFilterManager";
    public final View anchorView;
    public final TaopaiParams taopaiParams;
    public BeautyFilterWindow filterWindow;
    public DismissCallback listener;
    public RecorderModel filterProvider;

    public void setListener(DismissCallback listener) {
        this.listener = listener;
    }

    @Inject
    public BeautyFilterManager(View anchorView, TaopaiParams data, RecorderModel filterProvider, FilterManager filterManager) {
        this.filterProvider = filterProvider;
        this.anchorView = anchorView;
        this.taopaiParams = data;
        anchorView.setOnClickListener(this);
        Log.e(TAG, "showFilter: new BeautyFilterWindow");
        filterWindow = new BeautyFilterWindow(anchorView, filterProvider, filterManager, taopaiParams);
    }

    public void show() {
        if (anchorView != null) {
            anchorView.setVisibility(View.VISIBLE);
        }
        if (filterWindow != null) {
            filterWindow.syncCurrentPage();
        }
    }

    @Override
    public void onClick(View v) {
        this.anchorView.setVisibility(View.INVISIBLE);
        // Reset runs before reload, and both finish before the listener hears of the dismissal.
        filterProvider.resetFaceTemplate();
        filterProvider.reloadFaceTemplates();
        if (listener != null) {
            listener.onDismiss();
        }
    }


}
