/*
 * Wraps two Google Play services queries: reading the advertising id and checking whether Play
 * services are available. Each failure is logged through TraceUtils instead of being thrown, and a
 * fallback value is returned.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayUtils {

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo is a blocking call that throws
     * IllegalStateException when made on the main thread, so this is meant for a background
     * thread. Every listed failure only records a trace entry.
     */
    public static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info idBean = null;
        try {
            idBean = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            TraceUtils.trace("dingtalkbase", "GooglePlayUtils", "getSyncAdvertisingId IOException");
        } catch (IllegalStateException e) {
            TraceUtils.trace("dingtalkbase", "GooglePlayUtils", "getSyncAdvertisingId IllegalStateException");
        } catch (GooglePlayServicesNotAvailableException e) {
            TraceUtils.trace("dingtalkbase", "GooglePlayUtils", "getSyncAdvertisingId GooglePlayServicesNotAvailableException");
        } catch (GooglePlayServicesRepairableException e) {
            TraceUtils.trace("dingtalkbase", "GooglePlayUtils", "getSyncAdvertisingId GooglePlayServicesRepairableException");
        }catch (Exception e) {
            TraceUtils.trace("dingtalkbase", "GooglePlayUtils", "getSyncAdvertisingId Exception");
        }

        // The string "0" is returned when the info lookup failed. Otherwise the field a of the
        // returned info is returned as it is.
        String syncAdvertisingId = "0";
        if (idBean != null) {
            syncAdvertisingId = idBean.a;
        }
        return syncAdvertisingId;
    }

    /**
     * Returns false for a null activity or for any exception while querying availability.
     */
    public static boolean hasGooglePlayService(Activity activity) {

        if (activity == null) {
            return false;
        }

        boolean isSupportGpService = false;

        try {
            GoogleApiAvailability helper = GoogleApiAvailability.getInstance();
            // 0 表示 Google Play 服务可用
            if (helper.isGooglePlayServicesAvailable(activity) == 0) {
                return true;
            }
        } catch (Exception  e) {
            TraceUtils.trace("dingtalkbase", "GooglePlayUtils", "Exception isHasGoogleService");
        }

        // isSupportGpService is never set to true, so every path other than the success check ends
        // with false.
        return isSupportGpService;
    }
}
