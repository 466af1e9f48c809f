/*
 * Sets up a tabbed pager of filter, beauty and face pages inside a decor view, choosing pages by
 * flags in TaopaiParams. The constructor does all the wiring: it finds the tab bar and pager,
 * builds the adapter, fills beautyFilterTypeList, then links the tabs, adapter and pager.
 * syncCurrentPage later passes the pager's position back to the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.BFTabBarLayout;
import com.taobao.taopai.business.beautyfilter.BeautyFilterType;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.view.NoGestureViewPager;

import java.util.ArrayList;
import java.util.List;

public class BeautyFilterWindow implements View.OnClickListener {
    public final BeautyFilterPagerAdapter adapter;
    public BFTabBarLayout mBottomTab;
    public NoGestureViewPager mViewPager;

    /**
     * The constructor gives the adapter this same list object, not a copy, so the adapter sees any
     * later change to it.
     */
    public List<BeautyFilterType> beautyFilterTypeList = new ArrayList<BeautyFilterType>();

    public BeautyFilterWindow(
            View decor,
            RecorderModel recorderModel,
            FilterManager filterManager,
            TaopaiParams params) {
        mBottomTab = (BFTabBarLayout) decor.findViewById(R.id.tp_beauty_tab);
        mViewPager = decor.findViewById(R.id.tp_beauty_page);

        adapter = new BeautyFilterPagerAdapter(recorderModel,
                recorderModel.getFaceTemplateManager(),
                filterManager, params);

        BeautyFilterType filterModel = new BeautyFilterType();
        BeautyFilterType beautyModel = new BeautyFilterType();
        BeautyFilterType faceModel = new BeautyFilterType();
        Context context = decor.getContext();
        filterModel.name = context.getResources().getString(R.string.taopai_edit_filter);
        filterModel.type = "filter";
        beautyModel.name = context.getResources().getString(R.string.taopai_edit_beauty);
        beautyModel.type = "beauty";
        faceModel.name = context.getResources().getString(R.string.taopai_edit_facetype);
        faceModel.type = "face";

        // Page order follows this list: filter, then beauty, then face. With the beautifier off,
        // the face page sits at index 1 and its label goes to tab two.
        beautyFilterTypeList.add(filterModel);
        // Filter is added in every case, so the list always has at least one page and tab one
        // always shows the filter label.
        mBottomTab.setTabOne(filterModel.name);
        if (params.hasFaceBeautifier()) {
            beautyFilterTypeList.add(beautyModel);
            mBottomTab.setTabTwo(beautyModel.name);
        }
        if (params.hasFaceReshaper()) {
            beautyFilterTypeList.add(faceModel);
            if (params.hasFaceBeautifier()) {
                mBottomTab.setTabThree(faceModel.name);
            } else {
                mBottomTab.setTabTwo(faceModel.name);
            }
        }
        mBottomTab.setViewPager(mViewPager);
        adapter.beautyFilterTypes = beautyFilterTypeList;
        // A limit equal to the page count keeps every page near the current one alive, so
        // switching tabs does not rebuild pages. With only the filter page the limit is 1.
        mViewPager.setOffscreenPageLimit(adapter.beautyFilterTypes.size());
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }

    public static final String TAG = "BeautyFilterWindow";

    /**
     * Passes the pager's current index to adapter.selectPage and does nothing if either field is
     * null.
     */
    public void syncCurrentPage() {
        if (adapter != null && mViewPager != null) {
            adapter.selectPage(mViewPager.getCurrentItem());
        }
    }
}
