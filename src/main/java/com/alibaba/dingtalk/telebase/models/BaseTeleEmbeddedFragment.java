package com.alibaba.dingtalk.telebase.models;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * 嵌入的基础Fragment，需要实现刷新
 */
public abstract class BaseTeleEmbeddedFragment extends DingtalkBaseFragment {
    /**
     * 刷新Fragment数据
     */
    public void reload() {

    }
}
