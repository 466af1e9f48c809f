/*
 * Horizontal bar of three text tabs kept in step with a ViewPager. Inflating the tab layout into
 * itself finds the three tabs and gives each the shared click listener, which moves the pager to
 * page 0, 1 or 2; the page change listener then marks only the matching tab selected. The click
 * listener reads viewPager directly, so setViewPager has to be called before any tab is tapped.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taobao.taopai.business.R;

import android.annotation.Nullable;

public class BFTabBarLayout extends LinearLayout {

    public TextView tabOne;
    public TextView tabTwo;
    public TextView tabThree;
    public ViewPager viewPager;

    public BFTabBarLayout(Context context) {
        super(context);
        initView(context);
    }

    public BFTabBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates with this view as root, so the layout's children attach here before the lookups;
     * the tab setters and listeners rely on these fields being filled.
     */
    public final void initView(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.layout_bf_tabbar, this);

        tabOne = view.findViewById(R.id.tab_one_textview);
        tabTwo = view.findViewById(R.id.tab_two_textview);
        tabThree = view.findViewById(R.id.tab_three_textview);

        tabOne.setOnClickListener(tabClickListener);
        tabTwo.setOnClickListener(tabClickListener);
        tabThree.setOnClickListener(tabClickListener);
    }

    public void setTabOne(String tabTitle) {
        // Each tab setter makes its tab visible as well as setting its title; tabTwo and tabThree
        // follow the same pattern.
        tabOne.setVisibility(VISIBLE);
        tabOne.setText(tabTitle);
    }

    public void setTabTwo(String tabTitle) {
        tabTwo.setVisibility(VISIBLE);
        tabTwo.setText(tabTitle);
    }

    public void setTabThree(String tabTitle) {
        tabThree.setVisibility(VISIBLE);
        tabThree.setText(tabTitle);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The listener is added before the manual call below so later swipes and programmatic page
        // changes keep the tabs in sync.
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        //手动调用pageChangeListener，重置textview的状态
        pageChangeListener.onPageSelected(0);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Selecting page 1, for example, selects tabTwo and clears tabOne and tabThree; any
            // index beyond 2 leaves the current selection as it is.
            switch (i) {
                case 0: {
                    tabOne.setSelected(true);
                    tabTwo.setSelected(false);
                    tabThree.setSelected(false);
                    break;
                }
                case 1: {
                    tabOne.setSelected(false);
                    tabTwo.setSelected(true);
                    tabThree.setSelected(false);
                    break;
                }
                case 2: {
                    tabOne.setSelected(false);
                    tabTwo.setSelected(false);
                    tabThree.setSelected(true);
                    break;
                }
                default:break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tabs are matched by identity with the clicked view, so only these three views move
            // the pager.
            if (view == tabOne) {
                viewPager.setCurrentItem(0);
            } else if (view == tabTwo) {
                viewPager.setCurrentItem(1);
            } else if (view == tabThree) {
                viewPager.setCurrentItem(2);
            }
        }
    };
}
