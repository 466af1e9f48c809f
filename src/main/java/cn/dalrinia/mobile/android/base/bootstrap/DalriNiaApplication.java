/*
 * Supplies the app's runtime settings: createEnvironment returns the production environment held
 * in a final field, and isDebugBuild returns true.
 */
package cn.dalrinia.mobile.android.base.bootstrap;

import com.alibaba.dalrinia.core.Environment;

import android.annotation.NonNull;

public final class DalriNiaApplication extends DalriNiaApplicationBase {

    @NonNull
    public final Environment environment = Environment.PRODUCTION;

    @Override
    public boolean isDebugBuild() {
        return true;
    }

    @Override
    @NonNull
    public Environment createEnvironment() {
        return environment;
    }
}
