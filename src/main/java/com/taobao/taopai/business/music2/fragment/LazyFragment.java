/*
 * Delays a fragment's loading until its view exists and it has been marked visible to the user.
 * Both initView and setUserVisibleHint call tryLazyLoad, which runs onLazyViewCreated and then
 * onLazyLoad once per view lifetime. onDestroyView clears the flags, so the next view loads again.
 */
package com.taobao.taopai.business.music2.fragment;

import android.os.Bundle;
import android.view.View;

import android.annotation.Nullable;

/**
 * 懒加载Fragment实现
 */
public abstract class LazyFragment extends BaseFragment {

    public static final String TAG = "LazyFragment";
    public View lazyView;
    /**
     * 标识是否已经对Fragment加载过数据
     */
    public boolean lazyLoaded = false;
    /**
     * 标识Fragment视图是否已经初始化完成
     **/
    public boolean viewCreated = false;
    /**
     * 标识Fragment视图已经对用户可见
     **/
    public boolean userVisible = false;


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        this.lazyView = view;
        tryLazyLoad(view, savedInstanceState);
    }

    /**
     * 尝试懒加载
     *
     * @param view               fragment 自己管理的view
     * @param savedInstanceState {@link BaseFragment#onCreateView} 中的 Bundle
     */
    public final void tryLazyLoad(View view, Bundle savedInstanceState) {
        // All three flags must hold. lazyLoaded is set only after both callbacks return, so a
        // repeated call does nothing, such as the one from onViewCreated after the first initView
        // has already loaded.
        if (userVisible && !lazyLoaded && viewCreated) {
            onLazyViewCreated(view, savedInstanceState);
            onLazyLoad();
            lazyLoaded = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BaseFragment hands back its cached root without calling initView again.
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes a recreated view load again once it is visible.
        viewCreated = false;
        lazyLoaded = false;
    }

    public abstract void onLazyViewCreated(View view, Bundle savedInstanceState);

    public abstract void onLazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before the check, so becoming visible can trigger the load. If the
        // view does not exist yet, viewCreated blocks the load and initView performs it later.
        // savedInstanceState is passed as null here.
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad(lazyView, null);
    }
}
