/*
 * Maps DevConfig's current environment to an env type code and picks the guard host that goes with
 * it.
 */
package com.alibaba.android.dingtalkbase.rpc.guard.baxia;

import com.alibaba.android.dingtalkbase.DevConfig;

public class BxConst {

    public static final String HOST = "guard.example";
    public static final String PRE_HOST = "pre-guard.example";

    public static String getHost() {
        // Only type 0 gets HOST; types 1 and 2 both get PRE_HOST.
        return getEnvType() == 0 ? HOST : PRE_HOST;
    }

    public static int getEnvType() {
        int env = DevConfig.currentEnv;
        return (DevConfig.releaseEnv == env) ? 0 : (DevConfig.preEnv == env) ? 1 : 2;
    }

}
