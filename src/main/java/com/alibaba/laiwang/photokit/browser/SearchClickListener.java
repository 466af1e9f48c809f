/*
 * Opens the in-app message search limited to one conversation when clicked. The click builds a
 * JSON filter list with three entries: the conversation given by cid, the disturb switch turned
 * off, and a sender filter on the same cid. It URL-encodes that list as UTF-8, appends it to a
 * search deep link and navigates there from the fragment's activity.
 */
package com.alibaba.laiwang.photokit.browser;

import android.net.Uri;
import android.view.View;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchClickListener implements View.OnClickListener {

    public final BaseGridFragment fragment;
    public final String cid;

    public SearchClickListener(BaseGridFragment fragment, String cid) {
        this.fragment = fragment;
        this.cid = cid;
    }

    @Override
    public void onClick(View v) {
        String searchFilter = "[{\"filterCode\":\"msg_conversation\",\"selectConversationParam\":{\"cids\":[\"" + cid + "\"]},\"isHide\":true,\"searchWithNoQuery\":false,\"type\":8},{\"filterCode\":\"msg_filter_disturb\",\"switchParam\":{\"on\":false},\"isHide\":true,\"type\":2},{\"filterCode\":\"msg_sender\",\"selectContactParam\":{\"specialCid\":\"" + cid + "\"},\"isHide\":false,\"searchWithNoQuery\":true,\"type\":7}]";
        String searchUrl = "exampleapp://qr.exampleapp.example/search/search_category.html?i_tab=260&z_intent_key_show_feed=false&str_init_filter=";
        // The trace records only the base URL, before the filter is appended.
        AlbumTraceUtils.traceLog("PagingMessageGridFragmentV2", true, "PagingMessageGridFragmentV2.searchButton.click:url=", "exampleapp://qr.exampleapp.example/search/search_category.html?i_tab=260&z_intent_key_show_feed=false&str_init_filter=");
        try {
            searchUrl += URLEncoder.encode(searchFilter, "UTF-8");
            MainModuleInterface.getInterfaceImpl().navigateFromUrlInternally(fragment.getActivity(), Uri.parse(searchUrl), null);
        } catch (UnsupportedEncodingException e) {
            //do nothing
        }
    }
}
