/*
 * Click handler for the notice bar in the paging grid. It hides the bar, reveals the tip text view
 * if it has text, opens a fixed URL inside the app, and records the notice as seen.
 */
package com.alibaba.selrovel.photokit.browser;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.bar.notice.DtNoticeBar;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.selrovel.photokit.utils.PreferenceUtils;

public class NoticeBarClickListener implements View.OnClickListener {

    public final DtNoticeBar bar;
    public final PagingMessageGridFragmentV2 fragment;
    public final TextView tipView;

    public NoticeBarClickListener(PagingMessageGridFragmentV2 fragment, DtNoticeBar bar, TextView tipView) {
        this.fragment = fragment;
        this.bar = bar;
        this.tipView = tipView;
    }

    @Override
    public void onClick(View view) {
        this.bar.setVisibility(View.GONE);
        // The tip view stays hidden when its text is empty, so an empty tip does not leave a blank
        // row.
        if (!TextUtils.isEmpty(tipView.getText())) {
            tipView.setVisibility(View.VISIBLE);
        }
        MainModuleInterface.getInterfaceImpl().navigateFromUrlInternally(fragment.getActivity(),
                Uri.parse("https://docs.example/photo-search-notice"), null);
        // Uses the same key string as PagingMessageGridFragmentV2.SEARCH_PIC_NOTICE_KEY and
        // NoticeDismissListener, so both listeners set one shared flag.
        PreferenceUtils.putBoolean(fragment.getActivity(), "photo_grid_search_pic_notice_key", true);
    }
}
