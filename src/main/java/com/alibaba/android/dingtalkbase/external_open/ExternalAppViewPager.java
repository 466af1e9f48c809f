/*
 * Paged view that splits a list of app entries into grid pages of eight and keeps a row of
 * indicator dots in step with the visible page. setData builds every page view and dot up front
 * and stores them in the shared lists; the pager adapter then only attaches and detaches them. The
 * indicator layout must be set before setData, since the rebuild clears it. The MIME type must be
 * set first too, since it is copied into each page's grid adapter when that page is built. The
 * click listener is read at click time and can be set at any point.
 */
package com.alibaba.android.dingtalkbase.external_open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.widgets.FixedViewPager;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppGridAdapter;
import unnamed.MenuEntry;
import android.annotation.NonNull;

public class ExternalAppViewPager extends FixedViewPager {

    /**
     * Filled only by setApps; index i holds page i, and dot i when dots exist.
     */
    public final List<View> pageViews = new ArrayList<>();
    public final List<View> dotViews = new ArrayList<>();
    public LinearLayout indicatorLayout;
    public final AppPagerAdapter pagerAdapter;
    public final Context context;
    public OnItemClickListener itemClickListener;
    public String mimeType;

    public ExternalAppViewPager(Context context) {
        this(context, null);
    }

    public ExternalAppViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        pagerAdapter = new AppPagerAdapter();
        setAdapter(pagerAdapter);
        // Moving to a page repaints the dots so that only its dot shows as selected.
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * With one page or none, dotViews is empty and this does nothing.
     */
    public final void updateDots(int position) {
        // 当前页的圆点设为选中，其余设为未选中
        for (int i = 0; i < dotViews.size(); i++) {
            if (position == i) {
                dotViews.get(i).setBackgroundResource(R.drawable.emotion_slide_dot_hover);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.emotion_slide_dot_normal);
            }
        }
    }

    public void setData(List<MenuEntry> items) {
        pagerAdapter.setApps(items);
    }

    public void setLayoutIndicators(LinearLayout indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class AppPagerAdapter extends PagerAdapter {

        public int pageCount = 0;

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages come from pageViews, built in setApps; a position outside that list gets no
            // view.
            if (position < 0 || position >= CollectionUtils.sizeOf(pageViews)) {
                return null;
            }

            View view = pageViews.get(position);
            if (view != null) {
                // Each page gets the fixed pager height from resources, resolved through the host
                // activity.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ContextUtils.getDimensionOffset(AndTools.getActivity(context), R.dimen.open_external_app_pager_height));
                container.addView(view, params);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes the pager discard and reinstantiate all pages
            // after notifyDataSetChanged, so a new setApps replaces the old views.
            return POSITION_NONE;
        }

        // Eight apps per page; indicator dots only when there is more than one page
        public void setApps(List<MenuEntry> items) {
            pageViews.clear();
            dotViews.clear();
            // Old dots are cleared so that a second call does not add a new row after the old one.
            if (indicatorLayout.getChildCount() > 0) {
                indicatorLayout.removeAllViews();
            }

            int size = CollectionUtils.sizeOf(items);
            // Ceiling division: 17 items give 17/8 = 2 full pages plus 1 for the remainder, so 3
            // pages holding 8, 8 and 1.
            pageCount = size / 8 + (size % 8 != 0 ? 1 : 0);
            for (int i = 0; i < pageCount; i++) {
                View pageView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_open_file_by_external_page, null);
                GridView grid = pageView.findViewById(R.id.gv_app_info_list);
                // For the third page of 17 items this gives subList(16, 17).
                int start = i * 8;
                int end = Math.min((i + 1) * 8, size);
                AppGridAdapter gridAdapter = new AppGridAdapter(context, 8);
                gridAdapter.mimeType = mimeType;
                grid.setAdapter(gridAdapter);
                // The grid position is relative to this page, so the entry is taken from this
                // page's adapter, not from the full list.
                grid.setOnItemClickListener((parent, gridView, position, id) -> {
                    MenuEntry item = (MenuEntry) gridAdapter.getItem(position);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                });

                gridAdapter.setData(items.subList(start, end));
                pageViews.add(pageView);
            }

            if (pageCount > 1) {
                for (int i = 0; i < pageCount; i++) {
                    // Dots start without a background; updateDots(0) below gives them their first
                    // drawable.
                    ImageView contentImageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = AndTools.dp2px(getContext(), 2.0F);
                    layoutParams.rightMargin = AndTools.dp2px(getContext(), 2.0F);

                    indicatorLayout.addView(contentImageView, layoutParams);
                    dotViews.add(contentImageView);
                }
            }

            // Called before setCurrentItem so the pager knows the new page count.
            notifyDataSetChanged();

            // With no items there are no pages or dots to select.
            if (pageCount == 0) {
                return;
            }

            // updateDots is called directly because staying on page 0 raises no page change event.
            setCurrentItem(0);
            updateDots(0);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MenuEntry item);
    }
}
