/*
 * Base search fragment holding two chooser controls assigned by the host. Its filter-change,
 * query-change and refresh hooks are empty, and subclasses override the ones they use.
 */
package com.alibaba.android.dingtalk.search.base;

import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

public abstract class AbsSearchFragment extends DingtalkBaseFragment {

    /**
     * Both fields are public and stored without checks, so either may be null until its setter
     * runs.
     */
    public IChooseControl chooseControl;
    public IChooseControl secondaryChooseControl;

    public void setChooseControl(IChooseControl control) {
        chooseControl = control;
    }

    public void setSecondaryChooseControl(IChooseControl control) {
        secondaryChooseControl = control;
    }

    public void onFilterChanged(FilterObject object) {

    }

    public void onQueryChanged(String queryString) {

    }

    public void notifyDataSetChanged() {

    }
}
