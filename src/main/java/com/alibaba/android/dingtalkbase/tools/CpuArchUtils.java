/*
 * Works out whether the device and the app run as 32-bit or 64-bit, as the int codes BITNESS_32,
 * BITNESS_64 or NO_BITNESS. detectBitness runs a chain of probes: the process check, two AbiUtils
 * checks, the native library directory name, then the ABIs packed in the APK. It keeps the first
 * usable answer in cachedBitness. getBitnessFromSupportedAbis reads the device's preferred ABI
 * into cachedAbiBitness. Both caches start at BITNESS_UNSET and are filled on first use. APK
 * scanning, supported-ABI lists and the fake-64-bit model list are handed to
 * CpuArchUtilsForAppStart.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.AbiUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.io.File;
import java.util.Set;

import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.ServiceLocator;

public class CpuArchUtils {
    public static final String ABI_ARMEABI = "armeabi";
    public static final String ABI_ARMEABI_V7A = "armeabi-v7a";
    public static final String ABI_X86 = "x86";
    public static final String ABI_ARM64_V8A = "arm64-v8a";
    public static final String ABI_X86_64 = "x86_64";
    public static final String ABI_MIPS64 = "mips64";
    /**
     * NO_BITNESS is what a probe returns when it cannot decide. BITNESS_UNSET only marks an empty
     * cache in the two fields below, and detectBitness never returns it.
     */
    public static final int NO_BITNESS = -1;
    public static final int BITNESS_32 = 7;
    public static final int BITNESS_64 = 8;
    public static final int BITNESS_UNSET = 0;

    /**
     * Filled by detectBitness. Once it holds any code other than BITNESS_UNSET, including
     * NO_BITNESS, that code is returned without probing again.
     */
    public static int cachedBitness;
    /**
     * Filled by getBitnessFromSupportedAbis from the first entry of Build.SUPPORTED_ABIS.
     */
    public static int cachedAbiBitness;

    /**
     * 获取apk包中支持的abi
     */
    @NonNull
    public static Set<String> getApkAbis(@NonNull ApplicationInfo applicationInfo) {
        // The set comes from a cached scan, so after the first scan has run the applicationInfo
        // passed on later calls is ignored.
        return CpuArchUtilsForAppStart.getApkAbis(applicationInfo);
    }

    @Nullable
    public static ApplicationInfo resolveApplicationInfo(@Nullable Application app) {
        // A null argument falls back to the application held by ServiceLocator; null is returned
        // only when neither is available.
        if (null == app) {
            app = ServiceLocator.getInstance().getApplication();
        }
        if (null != app) {
            return app.getApplicationInfo();
        } else {
            return null;
        }
    }

    /**
     * 系统环境位数
     */
    public static int getCpuBitness() {
        // A 64-bit verdict from the probe chain wins. Any other result defers to the first
        // supported ABI, so a 32-bit verdict on a device whose primary ABI is arm64 still reports
        // 64.
        if (CpuArchUtils.detectBitness() == CpuArchUtils.BITNESS_64) {
            return CpuArchUtils.BITNESS_64;
        }
        return getBitnessFromSupportedAbis();
    }

    /**
     * 获取apk包的位数
     */
    public static int getBitnessFromApkAbis() {
        // Always resolves the current application rather than one supplied by a caller.
        ApplicationInfo systemApplicationInfo = resolveApplicationInfo(null);
        if (systemApplicationInfo == null) {
            return NO_BITNESS;
        }
        Set<String> apkAbis = CpuArchUtilsForAppStart.getApkAbis(systemApplicationInfo);
        // A device with no 64-bit ABIs reports 32 whatever the APK contains.
        if (Build.SUPPORTED_64_BIT_ABIS.length == 0) {
            return BITNESS_32;
        }
        // An APK with no native library directories under lib/ is treated as 64-bit on a device
        // that has 64-bit ABIs.
        if (apkAbis.isEmpty()) {
            return BITNESS_64;
        }
        // A single 64-bit ABI directory in the APK is enough to return 64.
        for (String abi : apkAbis) {
            if (ABI_ARM64_V8A.endsWith(abi) || ABI_X86_64.equals(abi) || ABI_MIPS64.equals(abi)) {
                return BITNESS_64;
            }
        }
        return BITNESS_32;
    }

    /**
     * 返回apk native库路径的位数，如果dir下没有native库，返回的位数可能是不正确的
     */
    public static int getNativeLibBitness() {
        return getNativeLibBitness(null);
    }

    /**
     * 返回指定应用native库路径的位数，如果dir下没有native库，返回的位数可能是不正确的
     */
    public static int getNativeLibBitness(@Nullable Application application) {
        ApplicationInfo systemApplicationInfo = resolveApplicationInfo(application);
        if (systemApplicationInfo == null) {
            return NO_BITNESS;
        }
        String dir = systemApplicationInfo.nativeLibraryDir;
        if (TextUtils.isEmpty(dir)) {
            return NO_BITNESS;
        }
        File file = new File(dir);
        if (!file.isDirectory()) {
            return NO_BITNESS;
        }
        // Only the last path component is inspected, e.g. ".../lib/arm64" or ".../lib/x86_64"
        // gives 64. Any other non-empty name gives 32.
        String dirName = file.getName();
        if (TextUtils.isEmpty(dirName)) {
            return NO_BITNESS;
        }
        if (dirName.toLowerCase().startsWith("arm64")
            || dirName.toLowerCase().startsWith(ABI_X86_64)) {
            return BITNESS_64;
        }
        return BITNESS_32;
    }

    /**
     * 系统支持的abi，去除重复，并换成小写
     */
    @NonNull
    public static Set<String> getSupportedAbis() {
        return CpuArchUtilsForAppStart.getSupportedAbis();
    }

    /**
     * 根据cpu支持的abi列表判断位数
     * 如果第一个abi判断不出位数，则不再判断其它的
     */
    public static int getBitnessFromSupportedAbis() {
        // A cache still at BITNESS_UNSET is recomputed. This also happens after a first ABI that
        // matches neither prefix group below, because that path leaves the field unset and returns
        // 0.
        if (cachedAbiBitness != BITNESS_UNSET) {
            return cachedAbiBitness;
        }
        // A missing or empty platform list is cached as 32-bit.
        if (Build.SUPPORTED_ABIS == null || Build.SUPPORTED_ABIS.length <= 0) {
            cachedAbiBitness = BITNESS_32;
            return cachedAbiBitness;
        }
        // Only the first, most preferred ABI is checked. For example, ["arm64-v8a", "armeabi-v7a"]
        // gives 64 and ["x86"] gives 32.
        String abi = Build.SUPPORTED_ABIS[0];
        if (TextUtils.isEmpty(abi)) {
            cachedAbiBitness = NO_BITNESS;
            return cachedAbiBitness;
        }
        // Matching is by case-insensitive prefix, and "x86_64" is tested for 64-bit before the
        // shorter "x86" prefix can claim it as 32-bit.
        if (abi.toLowerCase().startsWith("arm64")
            || abi.toLowerCase().startsWith(ABI_X86_64)
            || abi.toLowerCase().startsWith(ABI_MIPS64)) {
            cachedAbiBitness = BITNESS_64;
        } else if (abi.toLowerCase().startsWith(ABI_ARMEABI)
                   || abi.toLowerCase().startsWith(ABI_ARMEABI_V7A)
                   || abi.toLowerCase().startsWith(ABI_X86)) {
            cachedAbiBitness = BITNESS_32;
        }
        return cachedAbiBitness;
    }

    /**
     * Probes run in order and the first one that does not return -1 is cached. The first three
     * only ever report 64 or -1, so on a 32-bit process the answer comes from the native library
     * directory or the APK scan. If every probe fails, NO_BITNESS is cached so that later calls
     * skip probing.
     */
    public static int detectBitness() {
        if (cachedBitness != BITNESS_UNSET) {
            return cachedBitness;
        }
        // 依次尝试各种判断方式，直到得出结果
        int bitness = getBitnessFromProcess();
        if (bitness != -1) {
            cachedBitness = bitness;
        }

        if (cachedBitness == BITNESS_UNSET) {
            bitness = getBitnessFromAbiUtilsPrimary();
            if (bitness != -1) {
                cachedBitness = bitness;
            }
        }

        if (cachedBitness == BITNESS_UNSET) {
            bitness = getBitnessFromAbiUtilsSecondary();
            if (bitness != -1) {
                cachedBitness = bitness;
            }
        }
        if (cachedBitness == BITNESS_UNSET) {
            bitness = getNativeLibBitness();
            if (bitness != -1) {
                cachedBitness = bitness;
            }
        }
        if (cachedBitness == BITNESS_UNSET) {
            bitness = getBitnessFromApkAbis();
            if (bitness != -1) {
                cachedBitness = bitness;
            }
        }
        if (cachedBitness == BITNESS_UNSET) {
            cachedBitness = NO_BITNESS;
        }
        return cachedBitness;
    }

    /**
     * Returns 64 only on an explicit true from AbiUtils. False and null both become NO_BITNESS, so
     * detectBitness moves on to the next probe.
     */
    public static int getBitnessFromAbiUtilsPrimary() {
        final Boolean is64bits = AbiUtils.detect64BitFromLibrary();
        if (is64bits != null && is64bits) {
            return BITNESS_64;
        }
        return NO_BITNESS;
    }

    /**
     * Asks the framework whether the current process is 64-bit. A false answer and any thrown
     * error both leave NO_BITNESS; the error is traced rather than propagated.
     */
    public static int getBitnessFromProcess() {
        int bitness = NO_BITNESS;
        try {
            if (android.os.Process.is64Bit()) {
                bitness = BITNESS_64;
            }
        } catch (Throwable e) {
            TraceUtils.trace("dingtalkbase", "AndTools",
                    StringUtils.concat2("get is64Bit error,", Log.getStackTraceString(e)));
        }
        return bitness;
    }

    /**
     * Same mapping as the primary check, using the second AbiUtils detection method.
     */
    public static int getBitnessFromAbiUtilsSecondary() {
        final Boolean is64bits = AbiUtils.detect64BitFromUnsafe();
        if (is64bits != null && is64bits) {
            return BITNESS_64;
        }
        return NO_BITNESS;
    }

    /**
     * Two built-in models return true at once. Otherwise the model list from BaseGrayUtil is first
     * stored in the app-start preferences, where
     * CpuArchUtilsForAppStart.isFake64BitDevice(Context) reads it, and then Build.MODEL is looked
     * up in it.
     */
    public static boolean isFake64BitDevice() {
        if (CpuArchUtilsForAppStart.isWhitelistedModel()) {
            return true;
        }
        String fakeDevices = BaseGrayUtil.getFake64BitDevices();
        CpuArchUtilsForAppStart.saveFakeDevices(ServiceLocator.getInstance().getApplication(), fakeDevices);
        return CpuArchUtilsForAppStart.isModelInList(fakeDevices);
    }

    /**
     * True only when the cached probe chain settled on 64.
     */
    public static boolean is64BitCpu() {
        return detectBitness() == BITNESS_64;
    }
}
