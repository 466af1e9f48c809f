/*
 * Capture module that stores the FilterManager given at construction in filter and supplies a
 * DDFilterFragment as its secondary tool fragment.
 */
package unnamed;

import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.custom.record.module.DDFilterFragment;

public class FilterFragmentFactory extends CustomCaptureModule2 {

    public FilterManager filter;

    public FilterFragmentFactory(String businessId, TaopaiParams taopaiParams, FilterManager filterManager, EditorContext context) {
        super(businessId, taopaiParams, context);
        filter = filterManager;
    }
    @Override
    public
    MediaCaptureToolFragment createSecondaryFragment() {
        // A new fragment is built on each call; nothing here caches it or hands it the filter
        // manager.
        return new DDFilterFragment();
    }
}
