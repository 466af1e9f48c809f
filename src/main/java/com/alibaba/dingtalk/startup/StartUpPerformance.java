/*
 * prepare unregisters the launch listener held by the LaunchDelayedTaskRunner singleton and does
 * nothing else.
 */
package com.alibaba.dingtalk.startup;

import android.content.Context;
import androidx.annotation.NonNull;

import unnamed.LaunchDelayedTaskRunner;

public class StartUpPerformance {

    public static void prepare(@NonNull Context context) {
        LaunchDelayedTaskRunner.getInstance().unregisterLaunchListener();
    }

}
