/*
 * Collects a system report made of flat string arrays and sends it as JSON through
 * DeviceReportSupport under the key "SYSTEM". Because the fingerprint is the build incremental,
 * the report repeats only after the system build changes. Each array alternates keys at even
 * indices with values at odd indices. Build fields and system features come from the Android APIs.
 * System properties come from running the getprop process, and any failure there yields null
 * instead of failing the report.
 */
package com.taobao.tixel.tracking.android;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.tixel.tracking.model.android.SystemReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.annotation.NonNull;

public class SystemReportSupport {

    public static SystemReport collectReport(Context context) {
        SystemReport systemReport = new SystemReport();
        systemReport.buildProperties = getBuildProperties();
        systemReport.features = getSystemFeatures(context);
        // Null here means getprop could not be run or read.
        systemReport.systemProperties = getSystemPropertiesOrNull();

        return systemReport;
    }

    public static int getFeatureVersion(FeatureInfo fi) {
        return fi.version;
    }

    /**
     * Returns an empty array, never null, when the package manager returns no features.
     */
    public static @NonNull String[] getSystemFeatures(Context context) {
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        ArrayList<String> buffer = new ArrayList<>();

        if (null != features) {
            for (FeatureInfo featureInfo : features) {
                // a feature without a name reports the OpenGL ES version
                String name = featureInfo.name;
                if (null == name) {
                    buffer.add("ro.opengles.version");
                    // reqGlEsVersion is the packed integer, major in the upper 16 bits and minor
                    // in the lower, so ES 3.2 is written as 196610.
                    buffer.add("" + featureInfo.reqGlEsVersion);
                } else {
                    buffer.add(name);
                    buffer.add("" + getFeatureVersion(featureInfo));
                }
            }
        }
        return buffer.toArray(new String[0]);
    }

    /**
     * Each value is keyed by the system property name that holds the same value.
     */
    public static String[] getBuildProperties() {
        ArrayList<String> buffer = new ArrayList<>();

        buffer.add("ro.product.board");
        buffer.add(Build.BOARD);
        buffer.add("ro.product.name");
        buffer.add(Build.PRODUCT);
        buffer.add("ro.product.device");
        buffer.add(Build.DEVICE);
        buffer.add("ro.hardware");
        buffer.add(Build.HARDWARE);
        buffer.add("ro.build.id");
        buffer.add(Build.ID);
        buffer.add("ro.build.display.id");
        buffer.add(Build.DISPLAY);
        buffer.add("ro.bootloader");
        buffer.add(Build.BOOTLOADER);
        buffer.add("ro.product.manufacturer");
        buffer.add(Build.MANUFACTURER);
        buffer.add("ro.product.brand");
        buffer.add(Build.BRAND);
        buffer.add("ro.product.model");
        buffer.add(Build.MODEL);
        buffer.add("ro.build.version.base_os");
        buffer.add(Build.VERSION.BASE_OS);
        buffer.add("ro.build.version.codename");
        buffer.add(Build.VERSION.CODENAME);
        buffer.add("ro.build.version.incremental");
        buffer.add(Build.VERSION.INCREMENTAL);
        buffer.add("ro.build.version.release");
        buffer.add(Build.VERSION.RELEASE);
        buffer.add("ro.build.version.sdk");
        buffer.add(""+Build.VERSION.SDK_INT);
        buffer.add("ro.build.version.security_patch");
        buffer.add(Build.VERSION.SECURITY_PATCH);

        return buffer.toArray(new String[0]);
    }

    /**
     * Matches getprop lines such as "[ro.build.type]: [user]". Group 1 is the key and group 2 the
     * value; neither may contain a closing bracket.
     */
    public static final Pattern PROPERTY_PATTERN = Pattern.compile("\\[([^]]*)\\]: *\\[([^]]*)\\]");

    public static String[] getSystemPropertiesOrNull() {
        try {
            return readSystemProperties();
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static String[] readSystemProperties() throws IOException {
        Process process = new ProcessBuilder("getprop").start();
        ArrayList<String> buffer = new ArrayList<>();
        try {
            InputStream is = process.getInputStream();
            // ISO-8859-1 maps every byte to one char, so any output decodes without a charset
            // error.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.ISO_8859_1));
            String line;
            while (null != (line = reader.readLine())) {
                Matcher matcher = PROPERTY_PATTERN.matcher(line);
                // Lines that do not match the pattern are skipped.
                if (matcher.find()) {
                    String key = matcher.group(1);
                    String value = matcher.group(2);
                    buffer.add(key);
                    buffer.add(value);
                }
            }
        } finally {
            // The process is destroyed even when reading throws.
            process.destroy();
        }

        return buffer.toArray(new String[0]);
    }

    public static void reportSystem(Context context, Tracker tracker) {
        // The report is built only inside the callable, so nothing is collected when no report is
        // due.
        DeviceReportSupport.reportWithBuildVersion(context, tracker, "SYSTEM",
                () -> JSON.toJSONString(collectReport(context)));
    }
}
