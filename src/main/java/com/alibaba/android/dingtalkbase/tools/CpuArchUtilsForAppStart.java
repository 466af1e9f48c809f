/*
 * Holds the ABI checks that read only platform data and app-private preferences. It scans the base
 * and split APKs for native library directories, lists the device's supported ABIs, and matches
 * Build.MODEL against a fake-64-bit model list. The APK and ABI results are cached in static
 * fields after they are first computed. saveFakeDevices writes the model list under PREF_NAME and
 * FAKE_DEVICES_PREF_KEY, and isFake64BitDevice(Context) reads it back from there.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import android.annotation.Nullable;
import android.annotation.NonNull;

public class CpuArchUtilsForAppStart {
    public static final String ABI_ARMEABI = "armeabi";
    public static final String ABI_ARMEABI_V7A = "armeabi-v7a";
    public static final String ABI_X86 = "x86";
    public static final String ABI_ARM64_V8A = "arm64-v8a";
    public static final String ABI_X86_64 = "x86_64";
    public static final String ABI_MIPS64 = "mips64";
    public static final String PREF_NAME = "PreferenceForAppStart";
    public static String FAKE_DEVICES_PREF_KEY = "fake_64_bit_devices";

    /**
     * Set on the first getApkAbis call, even when empty, and reused on every later call whatever
     * ApplicationInfo is passed.
     */
    public static Set<String> cachedApkAbis;
    /**
     * Set only when Build.SUPPORTED_ABIS had entries.
     */
    public static Set<String> cachedAbis;

    @NonNull
    public static Set<String> getApkAbis(@NonNull ApplicationInfo applicationInfo) {
        if (null != cachedApkAbis) {
            return cachedApkAbis;
        }
        // Collecting the paths in a set merges a split path that equals the base path.
        Set<String> apkSet = new HashSet<>();
        apkSet.add(applicationInfo.sourceDir);

        if (applicationInfo.splitSourceDirs != null) {
            apkSet.addAll(Arrays.asList(applicationInfo.splitSourceDirs));
        }
        Set<String> abis = new HashSet<>();
        for (String path : apkSet) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            ZipFile zipFile = null;
            try {
                // Each APK is opened as a zip. An IOException on one file is printed and the loop
                // goes on with the remaining files.
                zipFile = new ZipFile(path);
                final Enumeration<? extends ZipEntry> entries = zipFile.entries();
                if (entries == null) {
                    continue;
                }
                while (entries.hasMoreElements()) {
                    final ZipEntry ze = entries.nextElement();
                    final String name = ze.getName();
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    // 防路径穿越漏洞
                    if (name.contains("../")) {
                        continue;
                    }
                    // The ABI is the directory that directly holds the entry.
                    // "lib/arm64-v8a/libx.so" has parent "lib/arm64-v8a" and yields "arm64-v8a".
                    // "lib/libx.so" has parent "lib", which lacks the trailing slash and is
                    // skipped, as are top-level entries with no parent.
                    final File parent = new File(name).getParentFile();
                    if (parent == null || parent.getPath() == null || !parent.getPath().startsWith("lib/")) {
                        continue;
                    }

                    final String abi = parent.getName();
                    if (!abis.contains(abi)) {
                        abis.add(abi);
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                try {
                    if (zipFile != null) {
                        zipFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // The set is cached even when empty, so an APK without lib/ entries is not scanned again.
        cachedApkAbis = abis;
        return abis;
    }

    @NonNull
    public static Set<String> getSupportedAbis() {
        if (null != cachedAbis) {
            return cachedAbis;
        }
        Set<String> abis = new HashSet<>();
        // ABIs are lower-cased and blank ones dropped. With no platform list, an empty set is
        // returned and not cached.
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            for (String abi : Build.SUPPORTED_ABIS) {
                if (TextUtils.isEmpty(abi)) {
                    continue;
                }
                abi = abi.toLowerCase();
                if (!abis.contains(abi)) {
                    abis.add(abi);
                }
            }
            cachedAbis = abis;
        }
        return abis;
    }

    public static boolean isFake64BitDevice(@NonNull Context context) {
        // Built-in models count as fake 64-bit without reading preferences. Otherwise a null
        // context gives false.
        if (isWhitelistedModel()) {
            return true;
        }
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Reads the model list last stored by saveFakeDevices, or null when nothing has been
        // saved.
        String models = preferences.getString(FAKE_DEVICES_PREF_KEY, null);
        return isModelInList(models);
    }

    public static boolean isWhitelistedModel() {
        String model = Build.MODEL;
        // Build.MODEL is compared case-insensitively against two fixed model names.
        return ("MI PAD 2".equalsIgnoreCase(model) || "OPPO A33m".equalsIgnoreCase(model));
    }

    public static boolean isModelInList(@Nullable String models) {
        // The list is split into tokens on "," and Build.MODEL is looked up among them.
        return StringUtils.containsToken(models, ",", Build.MODEL);
    }

    public static void saveFakeDevices(@NonNull Context context, String fakeDevices) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.putString(FAKE_DEVICES_PREF_KEY, fakeDevices);
        editor.apply();
    }
}
