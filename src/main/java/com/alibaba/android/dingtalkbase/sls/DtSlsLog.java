/*
 * Hands the caller's Context to AppContextUtils.setAppContext whenever init is called.
 */
package com.alibaba.android.dingtalkbase.sls;

import android.content.Context;

import unnamed.AppContextUtils;

public class DtSlsLog {
    public static void init(Context context){
        AppContextUtils.setAppContext(context);
    }
}
