/*
 * Splits a flat list of chat app views into fixed-size pages, each a GridView, and shows them in a
 * ViewPager with one indicator dot per page when there are two or more. setAppViews is the entry
 * point: it stores the indicator row, copies the apps, has the adapter rebuild pages and dots,
 * then restores the selected page. The page-change listener keeps currentPage and the highlighted
 * dot in step with swipes. updateVerticalSpacing pushes a spacing derived from the panel height
 * into every page grid. Touch events can also be routed through a nested-scroll helper once
 * enableTouchIntercept has been called.
 */
package com.alibaba.android.dingtalkbase.widgets.views.chatapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.pad.PadManager;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.NestedScrollHelper;
import unnamed.NestedScrollPolicy;

/**
 * 类似于{@link ViewPager}，不过专用于展示聊天小应用<br/>
 * 此类只用 根据当前小应用总页数生成Page和Indicator
 *
 */
public class ChatAppViewPager extends FixedViewPager {
    /**
     * Built pages in order. The list is shared between the outer view, which creates it, and the
     * adapter, which refills it on each setItems.
     */
    public List<PageHolder> pages;
    public List<View> dots;
    public Context context;
    /**
     * Index of the selected page, kept across rebuilds so the same page stays shown when it still
     * exists.
     */
    public int currentPage;
    public LinearLayout indicatorLayout;
    public ChatAppPagerAdapter pagerAdapter;
    public NestedScrollHelper touchHelper;
    public boolean interceptTouch;
    public List<View> appViews;

    /**
     * defaultSpacing comes from a dimension resource and is the floor for verticalSpacing.
     * keyboardHeight is subtracted from the panel height before the spacing is derived.
     */
    public int defaultSpacing;
    public int keyboardHeight;
    /**
     * grid view之间的高度
     */
    public int verticalSpacing;

    /**
     * 聊天小应用ViewPager的Adapter
     */
    public class ChatAppPagerAdapter extends PagerAdapter {
        /**
         * Number of pages from the last setItems. It is zero until apps are set, so the pager
         * starts empty.
         */
        public int pageCount = 0;
        /**
         * 是否开启平板键盘区灰度开关
         */
        public boolean grayEnabled = BaseGrayUtil.isCompatPadInputPanelEnabled();

        /**
         * 是否为平板
         */
        public boolean padLayout = PadManager.isPadByBrand();

        /**
         * Fixed at construction: 10 when the pad input-panel switch is on and the device is a pad
         * by brand, otherwise 8. The field initializers above have already run when the
         * constructor body reads them.
         */
        public final int itemsPerPage;

        public ChatAppPagerAdapter() {
            if (grayEnabled && padLayout) {
                itemsPerPage = 10;
            } else {
                itemsPerPage = 8;
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Returning POSITION_NONE makes ViewPager drop every existing page on notifyDataSetChanged
         * and instantiate them again, so views built by a new setItems replace the old ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Adds the prebuilt page view to the container and uses the view itself as the key, which
         * matches the identity check in isViewFromObject.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (null == pages || pages.size() == 0) {
                return null;
            }

            PageHolder pageHolder = pages.get(position);
            if (null != pageHolder && null != pageHolder.view) {
                container.addView(pageHolder.view);
                return pageHolder.view;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (null != object && object instanceof View) {
                container.removeView((View) object);
            }
        }

        /**
         * Only the dot at index gets the hover background. With a single page, dots is empty and
         * this does nothing.
         */
        public void highlightDot(int index) {
            for (int i = 0; i < dots.size(); i++) {
                if (index == i) {
                    dots.get(i).setBackgroundResource(R.drawable.emotion_slide_dot_hover);
                } else {
                    dots.get(i).setBackgroundResource(R.drawable.emotion_slide_dot_normal);
                }
            }
        }

        /**
         * indicatorLayout must already be set; setAppViews sets it before calling here. Example:
         * 19 apps with 8 per page gives 19 / 8 = 2 full pages plus a remainder of 3, so 3 pages.
         */
        public final void setItems(List<View> apps) {
            if (null != pages) {
                pages.clear();
            }
            if (null != dots) {
                dots.clear();
            }
            if (indicatorLayout.getChildCount() > 0) {
                indicatorLayout.removeAllViews();
            }

            int totalPageCount = apps.size() / itemsPerPage;
            pageCount = apps.size() % itemsPerPage == 0 ? totalPageCount : totalPageCount + 1;
            // Each page holds a slice of the apps. For the third page above the slice runs from 16
            // to 19, and its grid adapter still reports 8 cells, so the last 5 show placeholders.
            for (int i = 0; i < pageCount; i++) {
                View pageView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_chat_app_pager, null);
                GridView grid;
                if (null != (grid = (GridView) pageView.findViewById(R.id.chat_app_grid))
                        && grayEnabled && padLayout) {
                    // Five columns pair with the 10-per-page layout to give two rows.
                    grid.setNumColumns(5);
                }

                int endIndex = i * itemsPerPage + itemsPerPage;
                endIndex = endIndex > apps.size() ? apps.size() : endIndex;
                grid.setAdapter(new GridPageAdapter(apps.subList(i * itemsPerPage, endIndex),
                        itemsPerPage));
                // New grids take the current verticalSpacing, so pages built after a height change
                // match the existing ones.
                grid.setVerticalSpacing(verticalSpacing);
                PageHolder holder = new PageHolder(pageView, grid);
                pages.add(holder);
            }
            // A single page gets no dots, so the indicator row stays empty.
            if (pageCount > 1) {
                for (int i = 0; i < pageCount; i++) {
                    ImageView dot = new ImageView(context);
                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = AndTools.dp2px(getContext(), 2f);
                    lp.rightMargin = AndTools.dp2px(getContext(), 2f);
                    indicatorLayout.addView(dot, lp);
                    dots.add(dot);
                }
            }
            // Must come after the pages are filled, because with POSITION_NONE the pager
            // re-instantiates every page from this list.
            notifyDataSetChanged();
            // With no apps there is no page to select and no dot to highlight.
            if (pageCount == 0) {
                return;
            }
            // A saved page past the new end falls back to the first page; for example, page 2
            // becomes 0 when only 2 pages remain.
            currentPage = currentPage >= pageCount ? 0 : currentPage;
            ChatAppViewPager.this.setCurrentItem(currentPage);
            highlightDot(currentPage);
        }
    }

    public class PageHolder {
        public View view;
        public GridView gridView;

        public PageHolder(View view, GridView gridView) {
            this.view = view;
            this.gridView = gridView;
        }
    }

    /**
     * 聊天小应用GridView的Adapter<br/>
     * 主要用于非满页数时显示占位符图片
     *
     */
    public class GridPageAdapter extends BaseAdapter {
        public List<View> items;
        public int pageSize;
        public View placeholder;
        /**
         * Copies the slice into its own list, so later changes to the source list do not alter
         * this page.
         */
        public GridPageAdapter(List<View> appViews, int pageSize) {
            if (null == items) {
                items = new ArrayList<>();
            }
            items.clear();
            items.addAll(appViews);
            placeholder = LayoutInflater.from(context)
                    .inflate(R.layout.chat_app_grid_item_place_holder, null);
            this.pageSize = pageSize;
        }
        /**
         * Returns the full page size, not the app count, so a partly filled page keeps its grid
         * shape.
         */
        @Override
        public int getCount() {
            return pageSize;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions past the real apps each show their own placeholder view.
            if (position < items.size()) {
                return  items.get(position);
            } else {
                return LayoutInflater.from(context)
                        .inflate(R.layout.chat_app_grid_item_place_holder, null);
            }
        }
    }

    public ChatAppViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (appViews == null) {
            appViews = new ArrayList<>();
        }
        if (pages == null) {
            pages = new ArrayList<>();
        }
        if (dots == null) {
            dots = new ArrayList<>();
        }

        currentPage = 0;

        // Created after pages and dots exist, because its setItems fills those lists.
        pagerAdapter = new ChatAppPagerAdapter();
        setAdapter(pagerAdapter);

        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot and currentPage in step with swipes, so a later
                // rebuild returns to this page.
                if (null != pagerAdapter) {
                    pagerAdapter.highlightDot(position);
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        keyboardHeight = context.getResources().getDimensionPixelOffset(R.dimen.keyboard_height);
        verticalSpacing = defaultSpacing = context.getResources()
                .getDimensionPixelOffset(R.dimen.input_panel_app_vertical_spacing);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper is created on the first event after interception is enabled, using the parent
        // at that moment. Its policy asks whether this pager can scroll horizontally by dx. From
        // then on every event goes to the helper first, and normal dispatch still runs afterwards.
        if (interceptTouch) {
            if (null == touchHelper) {
                touchHelper = new NestedScrollHelper(getParent(), new NestedScrollPolicy() {
                    @Override
                    public boolean canScroll(int dx) {
                        return ChatAppViewPager.this.canScrollHorizontally(dx);
                    }
                });
            }
            touchHelper.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void enableTouchIntercept() {
        this.interceptTouch = true;
    }

    /**
     * Copies the list, so the caller may reuse or change theirs afterwards.
     */
    public void setAppViews(List<View> apps, LinearLayout indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
        appViews.clear();
        appViews.addAll(apps);
        pagerAdapter.setItems(appViews);
    }

    /**
     * Example: height 900, keyboard 600 and default 20 give (300 / 3) + 20 = 120. A height below
     * the keyboard height makes the first term negative, so the result is clamped up to the
     * default. An unchanged value returns early without touching the grids.
     */
    public void updateVerticalSpacing(int currentHeight) {
        // 右下角键盘高度会使原高度小于默认高度，让spacing小于默认spacing
        // 更正为当前高度减去键盘高度 加 默认spacing
        int y = ((currentHeight - keyboardHeight) / 3) + defaultSpacing;
        y = y < defaultSpacing ? defaultSpacing : y;
        if (verticalSpacing == y) {
            return;
        }
        verticalSpacing = y;
        for (PageHolder holder : pages) {
            if (null != holder && null != holder.gridView) {
                holder.gridView.setVerticalSpacing(verticalSpacing);
            }
        }
    }

}
