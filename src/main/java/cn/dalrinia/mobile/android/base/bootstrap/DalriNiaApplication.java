package cn.dalrinia.mobile.android.base.bootstrap;

import com.alibaba.dalrinia.core.Environment;

import unnamed.NonNull3;

public final class DalriNiaApplication extends DalriNiaApplicationBase {

    @NonNull3
    public final Environment environment = Environment.PRODUCTION;

    @Override
    public boolean isDebugBuild() {
        return true;
    }

    @Override
    @NonNull3
    public Environment createEnvironment() {
        // Always returns the same PRODUCTION value held in the field.
        return environment;
    }
}
