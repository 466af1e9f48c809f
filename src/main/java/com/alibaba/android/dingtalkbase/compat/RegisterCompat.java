/*
 * Appends this app's package name to the receiver white list kept in the framework's LoadedApk,
 * reached by reflection from the application's base ContextImpl. The shared static pending flag
 * records whether that work is still outstanding. registerIfNeeded clears it on devices that are
 * not Huawei or Honor, or when the feature check says no. addPackageToWhiteList clears it once the
 * list has been updated.
 */
package com.alibaba.android.dingtalkbase.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ServiceLocator3;

public class RegisterCompat {
    public static boolean pending = true;
    public static void registerIfNeeded() {
        if (!pending) {
            return;
        }
        if (!DDRomUtils.isHuaweiOrHonor()) {
            pending = false;
            return;
        }
        // On Huawei or Honor devices where the check passes, pending stays true, and this method
        // does not touch the white list itself.
        boolean compatEnable = RegisterCompat.isRegisterCompatEnabled();
        if (!compatEnable) {
            pending = false;
            return;
        }
    }

    /**
     * Adds this app's package name to the receiver white list held by LoadedApk's mReceiverResource.
     */
    @SuppressLint("PrivateApi")
    public static void addPackageToWhiteList() throws Throwable {
        Context base = ServiceLocator3.getInstance().getApplication().getBaseContext();
        // Only a ContextImpl declares mPackageInfo, so any other base context class makes the
        // method return early with pending still true.
        if (!TextUtils.equals("ContextImpl", base.getClass().getSimpleName())) {
            return;
        }

        Class clsLoadedApk = Class.forName("android.app.LoadedApk");
        Field fpmReceiverResourceClsRLoadedApk= clsLoadedApk.getDeclaredField("mReceiverResource");
        fpmReceiverResourceClsRLoadedApk.setAccessible(true);

        Class clsContextImpl = Class.forName("android.app.ContextImpl");
        Field fpmInfoClsCtxImpl = clsContextImpl.getDeclaredField("mPackageInfo");
        fpmInfoClsCtxImpl.setAccessible(true);

        Object mReceiverResource = fpmReceiverResourceClsRLoadedApk.get(fpmInfoClsCtxImpl.get(base));
        // The field may be named mWhiteListMap or mWhiteList and may be declared on a superclass,
        // which is why the code searches up the hierarchy and tries a fallback name.
        Field fpmWhiteListMapClsRrr = RegisterCompat.findField(mReceiverResource.getClass(), "mWhiteListMap");
        if (fpmWhiteListMapClsRrr == null) {
            fpmWhiteListMapClsRrr = RegisterCompat.findField(mReceiverResource.getClass(), "mWhiteList");
        }
        fpmWhiteListMapClsRrr.setAccessible(true);

        Object whiteList = fpmWhiteListMapClsRrr.get(mReceiverResource);
        // An array cannot grow, so a copy one slot longer, with the package name last, is written
        // back into the field; for example, an old length of 3 gives a new length of 4 with the
        // name at index 3.
        if(whiteList instanceof String[]) {
            String[] old = (String[]) whiteList;
            String[] update = new String[old.length + 1];
            System.arraycopy(old, 0, update, 0, old.length);
            update[update.length - 1] = base.getPackageName();

            fpmWhiteListMapClsRrr.set(mReceiverResource, update);
        } else if(whiteList instanceof List) {
            List<String> list = (List<String>) whiteList;
            list.add(base.getPackageName());
        } else if (whiteList instanceof Map) {
            Map<Integer,List<String>> map = (Map<Integer,List<String>>) whiteList;
            List<String> listToBeNotified = map.get(0);
            if (listToBeNotified == null) {
                listToBeNotified = new ArrayList<String>();
                map.put(0, listToBeNotified);
            }

            listToBeNotified.add(base.getPackageName());
        }

        // This line is reached only if no reflective step threw; an unrecognized white list type
        // also lands here, so pending is cleared even though nothing was added.
        pending = false;

        TraceUtils.trace("dingtalkbase", null, "Register compat completed");
    }

    /**
     * Checks startClass first and then each superclass in turn, returning the first declared
     * match, or null when no class in the chain declares the name.
     */
    public static Field findField(Class<?> startClass, String fieldName) {
        for(Class checkClass = startClass; checkClass != null; checkClass = checkClass.getSuperclass()) {
            try {
                return checkClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
            }
        }

        return null;
    }

    public static boolean isRegisterCompatEnabled() {
        try {
            // The lookup's value is not used; false results both when it returns and, after the
            // message is traced, when it throws.
            ServiceLocator3.getInstance().getFeature();
            return false;

        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat("failed to get key isRegisterCompatEnabled, error=", e.getMessage()));
            return false;
        }
    }
 }
