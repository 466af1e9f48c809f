/*
 * Base listener whose onAccessInfo does nothing; subclasses override the events they need.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.mozi.client.AccessInfo;

public class CoreEventListener {
    public void onAccessInfo(AccessInfo accessInfo) {

    }
}
