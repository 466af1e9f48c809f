/*
 * Bridges a switch request to the efficiency island: on success it traces the event and has the
 * held item view show the island for the held header view model, while an error leads to no
 * action.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.wukong.openav.internal.channel.RequestCallback;

public class EfficiencyIslandSwitchCallback extends RequestCallback<Integer> {
    public final EfficiencyIslandItemViewV2 itemView;
    public final HomeHeaderViewModel model;

    public EfficiencyIslandSwitchCallback(EfficiencyIslandItemViewV2 itemView, HomeHeaderViewModel model) {
        this.itemView = itemView;
        this.model = model;
    }

    /**
     * The Integer result is never read; success alone triggers showIsland.
     */
    @Override
    public void onSuccess(Integer result) {
        DingtalkBaseTraceUtils.traceWithTag("EfficiencyIslandItemViewV2", "Switch animation completed successfully");
        this.itemView.showIsland(this.model);
    }

    public void onError(String errorCode, String errorMsg, Throwable cause) {
    }
}
