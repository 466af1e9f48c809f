package com.alibaba.android.mozisdk.utils;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import owt.conference.api.a_2;

public class McsClientGrayUtil {
    public static boolean isMcsClientGray(MoziClient2 moziClient2) {
        return false;
    }

    public static boolean isOwtClientGray(a_2 owtClient) {
        return false;
    }
}
