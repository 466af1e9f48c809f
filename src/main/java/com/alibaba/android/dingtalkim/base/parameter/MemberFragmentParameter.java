/*
 * Holds a chosen item, a Bundle, a choice controller and an anchor View together as public mutable
 * fields.
 */
package com.alibaba.android.dingtalkim.base.parameter;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalkbase.BaseModeItem;

public class MemberFragmentParameter {
    public BaseModeItem chooseData;

    public Bundle bundle;

    public IChooseControl chooseControl;

    public View anchorView;
}
