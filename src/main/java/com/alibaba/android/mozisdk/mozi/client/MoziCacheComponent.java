/*
 * Component that owns the conference's cache pool. setConfig fetches the pool from the conference
 * API and sets it up with the client options' cacheConfigs, showProgress clears it, and onDestroy
 * disposes it. A null pool turns each step into a no-op.
 */
package com.alibaba.android.mozisdk.mozi.client;

import owt.base.cache.IOwtCachePoolCtl;

import unnamed.MoziConferenceClient;
import android.annotation.NonNull;

public class MoziCacheComponent extends MoziComponent {
    public IOwtCachePoolCtl cachePool;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cachePool!=null){
            cachePool.dispose();

        }
    }

    @Override
    public void showProgress() {
        if (cachePool!=null){
            cachePool.clear();
        }
    }

    @Override
    public void setConfig(@NonNull MoziConferenceClient session) {
        cachePool =session.getConferenceApi().getCachePoolCtl();
        if (cachePool!=null){
            cachePool.setup(session.getOptions().cacheConfigs);
        }

    }
}
