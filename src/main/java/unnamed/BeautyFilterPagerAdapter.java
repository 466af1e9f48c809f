/*
 * Backs a ViewPager with one page per entry of beautyFilterTypes. Each page is a FrameLayout
 * wrapper holding a BeautyFilterPanel's view, and the wrapper is the object handed back to the
 * pager. A panel is recorded by position when its page is built and dropped when the page is
 * destroyed. selectPage uses that record to refresh a face-shape panel.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.taobao.taopai.business.beautyfilter.BeautyFilterPanel;
import com.taobao.taopai.business.beautyfilter.BeautyFilterType;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the recorder's beauty/filter window, one per tab in beautyFilterTypes (filter,
 * skin beauty, face shape): each page is a BeautyFilterPanel of that tab, built when the pager
 * first asks for it.
 */
public class BeautyFilterPagerAdapter extends PagerAdapter {
    public final RecorderModel recorderModel;
    public final FaceTemplateManager faceTemplateManager;
    public final FilterManager filterManager;
    public final TaopaiParams params;
    /**
     * The list is not final and can be replaced, but the pager only reads getCount again after it
     * is notified of a data change.
     */
    public List<BeautyFilterType> beautyFilterTypes = new ArrayList<>();
    /**
     * Holds only pages the pager currently has, because instantiateItem adds an entry and
     * destroyItem removes it.
     */
    public final SparseArray<BeautyFilterPanel> panels = new SparseArray<>();
    public int currentPage;

    public BeautyFilterPagerAdapter(RecorderModel recorderModel, FaceTemplateManager faceTemplateManager,
                                    FilterManager filterManager, TaopaiParams params) {
        this.recorderModel = recorderModel;
        this.faceTemplateManager = faceTemplateManager;
        this.filterManager = filterManager;
        this.params = params;
    }

    @Override
    public int getCount() {
        return beautyFilterTypes == null ? 0 : beautyFilterTypes.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // isViewFromObject compares identity, so this wrapper must be both the view added to the
        // container and the returned object.
        FrameLayout page = new FrameLayout(container.getContext());
        BeautyFilterPanel panel = new BeautyFilterPanel(page, position, recorderModel, beautyFilterTypes,
                faceTemplateManager, filterManager, params);
        panels.put(position, panel);
        View panelView = panel.getPanelView();
        // A panel without a view leaves an empty page that is still registered in panels.
        if (panelView != null) {
            page.addView(panelView);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the FrameLayout that instantiateItem returned for this position.
        container.removeView((View) object);
        panels.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beautyFilterTypes.get(position).name;
    }

    /** The pager shows this page now: a face-shape page shows the current detail's value again. */
    public void selectPage(int position) {
        currentPage = position;
        BeautyFilterPanel panel = panels.get(position);
        // Nothing is refreshed for an uncreated page or a position past the list. Example: with
        // tabs filter, skin and face, selecting 2 refreshes its panel, while selecting 0 only
        // records currentPage.
        if (panel != null && position < beautyFilterTypes.size()
                && BeautyFilterType.TYPE_FACE.equals(beautyFilterTypes.get(position).type)) {
            panel.refreshDetailSeekBar();
        }
    }
}
