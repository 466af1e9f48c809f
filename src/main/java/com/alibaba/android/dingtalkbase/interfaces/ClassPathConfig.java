/*
 * Registry that maps a component name to an implementation class name, filled either directly or
 * from the app's manifest meta-data keys; only the keys are read, never the meta-data values.
 */
package com.alibaba.android.dingtalkbase.interfaces;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

public class ClassPathConfig {

    /**
     * Shared static map, so registering an existing name replaces its earlier class name.
     */
    public static HashMap<String, String> classPaths = new HashMap<>();

    public static void registerClassPath(String name, String className) {
        classPaths.put(name, className);
    }

    public static String getClassPath(String name) {
        return classPaths.get(name);
    }

    public static void loadClassPaths(Context ctx) {
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);
            Bundle bundle = appInfo.metaData;

            Set<String> names = bundle.keySet();
            for (String name: names) {
                String field[] = name.split(":");
                // A key "$Classpath:chat:<class name>" registers chat; keys with a different part
                // count or a different first part are skipped.
                if (field.length == 3 && field[0].equals("$Classpath")) {
                    String componentName = field[1];
                    String className = field[2];

                    // Only class names that start with this package prefix are registered.
                    if (className.startsWith("com.alibaba")) {
                        registerClassPath(componentName, className);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure, including a missing meta-data bundle, is printed, and whatever was
            // registered before it stays in place.
            e.printStackTrace();
        }
    }

}
