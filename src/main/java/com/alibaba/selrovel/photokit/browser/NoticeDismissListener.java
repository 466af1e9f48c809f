/*
 * Click handler that only stores the notice-seen flag under the shared preference key; it leaves
 * the bar's visibility alone.
 */
package com.alibaba.selrovel.photokit.browser;

import android.view.View;

import com.alibaba.selrovel.photokit.utils.PreferenceUtils;

public class NoticeDismissListener implements View.OnClickListener {

    public final PagingMessageGridFragmentV2 fragment;

    public NoticeDismissListener(PagingMessageGridFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PreferenceUtils.putBoolean(fragment.getActivity(), "photo_grid_search_pic_notice_key", true);
    }
}
