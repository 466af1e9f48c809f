/*
 * Both checks return false for every argument, so callers always take the non-gray path.
 */
package com.alibaba.android.mozisdk.utils;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import owt.conference.api.ExtendedClientInterface;

public class McsClientGrayUtil {
    public static boolean isMcsClientGray(MoziClient2 moziClient2) {
        return false;
    }

    public static boolean isOwtClientGray(ExtendedClientInterface owtClient) {
        return false;
    }
}
