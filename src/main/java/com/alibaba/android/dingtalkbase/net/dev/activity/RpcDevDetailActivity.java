/*
 * Shows one recorded RPC call on four swipeable pages: a summary, headers, request and response,
 * with the tab bar and ViewPager kept on the same index by a listener on each. The NetRpcDetailDO
 * arrives under EXTRA_DATA. bindDetail runs last in onCreate because it needs the tab view and
 * pager adapter already built. A copy button puts the whole detail, as JSON, on the clipboard.
 */
package com.alibaba.android.dingtalkbase.net.dev.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.net.dev.model.NetRpcDetailDO;
import com.alibaba.android.dingtalkbase.net.dev.view.RpcDetailInfoFragment;
import com.alibaba.android.dingtalkbase.net.dev.view.RpcDetailJsonFragment;
import com.alibaba.android.dingtalkbase.utils.ClipboardWrapper;
import com.alibaba.android.dingtalkui.navigate.tab.AbstractTabView;
import com.alibaba.android.dingtalkui.navigate.tab.DtSimpleTabView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

public class RpcDevDetailActivity extends DingtalkBaseActivity {

    /**
     * Tab labels in the same order as the pages built in DetailPagerAdapter; tab i must match page
     * i.
     */
    public static final String TAB_INFO     = "Info";
    public static final String TAB_HEADERS  = "Headers";
    public static final String TAB_REQUEST  = "Request";
    public static final String TAB_RESPONSE = "Response";

    public static final String EXTRA_DATA = "data";

    public DtSimpleTabView     tabView;
    public ViewPager           viewPager;
    public DetailPagerAdapter  detailAdapter;
    public View                copyButton;


    public NetRpcDetailDO detail;

    private void bindDetail() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            Object obj = bundle.get(EXTRA_DATA);
            if (obj instanceof NetRpcDetailDO) {
                detail = (NetRpcDetailDO)obj;
            }
        }

        // Closes the screen when the intent carries no NetRpcDetailDO.
        if (detail == null) {
            finish();
            return;
        }

        String title = detail.getKey();
        if (title == null) {
            title = "";
        }
        setTitle(title);
        String[] items = new String[]{TAB_INFO, TAB_HEADERS, TAB_REQUEST, TAB_RESPONSE};

        tabView.setItems(items);
        // Starts on the first tab, the Info page.
        tabView.setSelect(0);
        detailAdapter.setDetail(detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpc_dev_detail);

        tabView = (DtSimpleTabView)findViewById(R.id.tab_view);
        viewPager = (ViewPager)findViewById(R.id.view_pager);


        detailAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(detailAdapter);

        copyButton = findViewById(R.id.copy_button);

        // page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                RpcDevDetailActivity.this.tabView.setSelect(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // tabBar
        tabView.setOnTabSwitchListener(new AbstractTabView.OnTabSwitchListener() {
            @Override
            public void onTabSwitched(View from, final int fromIndex, View to, final int toIndex) {
                RpcDevDetailActivity.this.viewPager.setCurrentItem(toIndex);
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // detail stays null until bindDetail finds a valid extra, so a tap before then
                // copies nothing.
                if (detail != null) {
                    ClipboardWrapper.copyToClipboard(RpcDevDetailActivity.this, detail.toJsonString(), "copy success!");
                }
            }
        });

        bindDetail();
    }

    /**
     * Holds four page fragments created up front: position 0 is the info page, and positions 1 to
     * 3 are JSON viewers for headers, request and response.
     */
    public static class DetailPagerAdapter extends FragmentPagerAdapter {

        public List<DingtalkBaseFragment> fragments;

        public DetailPagerAdapter(FragmentManager fragmentManager) {
            // Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
            super(fragmentManager, 0);
            fragments = new ArrayList<>();
            fragments.add(new RpcDetailInfoFragment());
            fragments.add(new RpcDetailJsonFragment());
            fragments.add(new RpcDetailJsonFragment());
            fragments.add(new RpcDetailJsonFragment());
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the list yield null; the pager only asks for positions below
            // getCount.
            if (fragments != null && position < fragments.size()) {
                return fragments.get(position);
            }
            return null;
        }

        /**
         * Feeds the detail to each page by position. Each step checks size and type, so a shorter
         * or reordered list skips unmatched pages instead of failing. The headers, request and
         * response strings come from DevLogNetInterceptor and may be null.
         */
        public void setDetail(NetRpcDetailDO detail) {
            if (detail != null && fragments != null) {
                if (fragments.size() > 0 && fragments.get(0) instanceof RpcDetailInfoFragment) {
                    ((RpcDetailInfoFragment)fragments.get(0)).setDetail(detail);
                }
                if (fragments.size() > 1 && fragments.get(1) instanceof RpcDetailJsonFragment) {
                    ((RpcDetailJsonFragment)fragments.get(1)).setJsonData(detail.headers);
                }
                if (fragments.size() > 2 && fragments.get(2) instanceof RpcDetailJsonFragment) {
                    ((RpcDetailJsonFragment)fragments.get(2)).setJsonData(detail.request);
                }
                if (fragments.size() > 3 && fragments.get(3) instanceof RpcDetailJsonFragment) {
                    ((RpcDetailJsonFragment)fragments.get(3)).setJsonData(detail.response);
                }
            }
        }


    }
}
