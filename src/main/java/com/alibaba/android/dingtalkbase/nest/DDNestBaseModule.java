/*
 * Base class that turns Nest login, logout and uid-ready events into two hooks, onDataSynced and
 * onDataSyncEnded. Subclasses override these hooks, which do nothing by default.
 */
package com.alibaba.android.dingtalkbase.nest;

public abstract class DDNestBaseModule implements NestSdkManager.NestStateListener {

    @Override
    public void onLogin(long uid) {
        onDataSynced(uid);
    }

    @Override
    public void onLogout(long uid) {
        onDataSyncEnded(uid);
    }

    /**
     * Also registers this module as the state listener, so onDataSynced can be reached both from
     * uid readiness and from onLogin.
     */
    public void registerNestListener(){
        NestSdkManager.getInstance().registerUidCallback(new NestSdkManager.UidCallback() {
            @Override
            public void onUidReady(long uid) {
                onDataSynced(uid);
            }
        }, this);

    }

    public void onDataSynced(long uid){

    }

    public void onDataSyncEnded(long uid){

    }

}
