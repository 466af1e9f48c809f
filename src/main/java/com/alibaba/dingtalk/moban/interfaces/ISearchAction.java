/*
 * Contract for search: applySearch gets one model with keyword, filter, two chooser controls and
 * extras, and getSearchFragment supplies the fragment used for search.
 */
package com.alibaba.dingtalk.moban.interfaces;

import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

public interface ISearchAction {
    void applySearch(ActionModel model);
    DingtalkBaseFragment getSearchFragment();

    class ActionModel {
        public String keyword;
        public FilterObject filter;
        public IChooseControl firstChooser;
        public IChooseControl secondChooser;
        public Bundle extras;
    }
}
