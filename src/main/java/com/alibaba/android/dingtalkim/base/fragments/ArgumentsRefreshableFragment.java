/*
 * Base fragment whose onRefreshArguments hook for a new Bundle does nothing by default;
 * setRefreshState stores a ListCallback2 in the public refreshState field.
 */
package com.alibaba.android.dingtalkim.base.fragments;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import unnamed.ListCallback2;

public abstract class ArgumentsRefreshableFragment extends DingtalkBaseFragment {

    public ListCallback2 refreshState;

    public void onRefreshArguments(Bundle bundle) {

    }

    public void setRefreshState(ListCallback2 refreshState) {
        this.refreshState = refreshState;
    }

}
