/*
 * Decides whether the current Android device counts as a tablet and whether multi-login may be
 * enabled on it. The singleton's isPadDevice runs isPadByGrayList, which calls isPadByBrand.
 * isPadByBrand sends the lowercased brand to a PadDeviceUtils check and, failing that, falls back
 * to isPadByScreenInfo. isPadByScreenInfo consults the white list, then the black list, then the
 * real display size. The list verdicts and the screen verdict are cached in static fields, and the
 * list verdicts are also kept in preferences as the strings "true" or "false".
 * resetConfirmPadResults clears those stored verdicts so they are computed again.
 */
package com.alibaba.android.dingtalkbase.pad;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.PhoneDeviceUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.utils.ListUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AuthServiceWrapper;
import unnamed.ListUtils3;
import android.annotation.NonNull;
import unnamed.ServiceLocator3;

/**
 * Static helpers hold the device checks and their caches; the instance holds the multi-login
 * settings and the cached tablet verdict.
 */
public final class PadManager {

    public static final String KEY_BLACK_LIST_CONFIRM_PAD = "pref_key_black_list_confirm_pad";
    public static final String KEY_BLACK_LIST_CONFIRM_PAD_RESULT = "pref_key_black_list_confirm_pad_result";
    public static final String KEY_CONFIRM_PAD_FLAG = "pref_key_confirm_pad_flag";
    public static final String KEY_MULTI_LOGIN = "android_pad_multi_login";
    /**
     * Diagonal in inches; isPadByScreenInfo compares the screen against the literal 7.98 rather
     * than reading this field.
     */
    public static final double PAD_INCHES_THRESHOLD = 7.98d;
    public static final String KEY_WHITE_LIST_CONFIRM_PAD = "pref_key_white_list_confirm_pad";
    public static final String KEY_WHITE_LIST_CONFIRM_PAD_RESULT = "pref_key_white_list_confirm_pad_result";
    /**
     * Ensures resetConfirmPadResults clears the stored verdicts at most once per process.
     */
    public static AtomicBoolean resetDone = new AtomicBoolean(false);
    public static final String TAG = "PadManager";
    public static volatile PadManager instance = null;
    /**
     * Lowercase brands that are not allowed to qualify through the 600dp smallest-edge rule in
     * isPadByScreenInfo. They can still qualify by diagonal or by list.
     */
    public static final List<String> PAD_BRANDS = Arrays.asList("xiaomi", "redmi", "huawei", "honor", "vivo", "oppo", "samsung");
    /**
     * Brand key to model table, filled lazily by loadPhoneMap; it is a plain HashMap with no
     * locking.
     */
    public static Map<String, PhoneDeviceUtil.Phone> phoneCache = null;
    /**
     * When true, tryEnableMultiLogin returns true on a tablet without checking login state, and
     * isMultiLoginEnabled requires it.
     */
    public boolean forceMultiLogin;


    /**
     * Null until the first isPadDevice call, then fixed for this instance. grayKeys set after that
     * call have no effect on the verdict.
     */
    public Boolean padResultCache;


    /**
     * Lowercase brand strings; if the current brand is listed, isPadByGrayList reports
     * not-a-tablet unless the PadDeviceUtils.isHuaweiPad path matches first.
     */
    public List<String> grayKeys;

    /**
     * Null means not yet decided in this process; once set, the matching preference and list are
     * not read again.
     */
    public static volatile Boolean blackListResultCache;
    public static volatile Boolean whiteListResultCache;
    public static volatile Boolean screenInfoResultCache;

    /**
     * Returns Build.BRAND lowercased, or "" if it is null or reading it throws, so callers can
     * switch on it without a null check.
     */
    @NonNull
    public static String getBrand() {
        String str = "";
        try {
            String str2 = Build.BRAND;
            if (str2 == null) {
                return "";
            }
            str = str2.toLowerCase();
        } catch (Throwable unused) {
        }
        return str;
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static PadManager getInstance() {
        if (instance == null) {
            synchronized (PadManager.class) {
                if (instance == null) {
                    instance = new PadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads a model table only for the two brand keys tested below. Any other brand returns the
     * map without an entry for it, and an already loaded key returns straight away.
     */
    public static Map<String, PhoneDeviceUtil.Phone> loadPhoneMap(String brand) {
        if (phoneCache == null) {
            //初始化map
            phoneCache = new HashMap<>();
        } else if (phoneCache.containsKey(brand)) {
            return phoneCache;
        }
        // The key is stored under the literal name, so a second call with the same brand hits the
        // containsKey shortcut.
        if (TextUtils.equals(brand, "huawei")) {
            phoneCache.put("huawei",PadDeviceUtils.getHuaweiPadModels());
        }

        if (TextUtils.equals(brand, "xiaomi")) {
            phoneCache.put("xiaomi",PadDeviceUtils.getXiaomiPadModels());
        }

        return phoneCache;
    }

    /**
     * Set by resetConfirmPadResults; until then isPadByScreenInfo always answers false.
     */
    public static boolean isConfirmPadFlagSet() {
        return PreferenceUtilsV2.getBoolean(null, KEY_CONFIRM_PAD_FLAG,false);
    }

    /**
     * Three levels of lookup: the static cache, then the stored "true"/"false" string, then
     * parsing the saved JSON list. Each computed verdict is written to both caches.
     */
    public static boolean isInBlackList() {
        if (blackListResultCache != null) {
            return blackListResultCache.booleanValue();
        }
        // Any stored value other than exactly "true" or "false", including the default "", forces
        // the list to be evaluated again.
        String blackListResultStr = PreferenceUtilsV2.getString(KEY_BLACK_LIST_CONFIRM_PAD_RESULT, "");
        if (TextUtils.equals(blackListResultStr, "true")) {
            blackListResultCache = true;
            return blackListResultCache.booleanValue();
        } else if (TextUtils.equals(blackListResultStr, "false")) {
            blackListResultCache = false;
            return blackListResultCache.booleanValue();
        } else {
            // The saved list comes from saveBlackList; a changed list is only applied once the
            // stored verdict has been removed.
            PadConfigList list = null;
            String blacklist = PreferenceUtilsV2.getString(KEY_BLACK_LIST_CONFIRM_PAD, "");
            if (!TextUtils.isEmpty(blacklist)) {
                list = FastJsonProxy.parseObjectAs(blacklist,PadConfigList.class);
            }
            // An empty or unparseable list is recorded as "false", so it is not parsed again until
            // the result key is cleared.
            if (list == null) {
                blackListResultCache = false;
                PreferenceUtilsV2.putString(null, KEY_BLACK_LIST_CONFIRM_PAD_RESULT, "false");
                return blackListResultCache.booleanValue();
            }
            // Brand entries are checked before model entries; both use case-insensitive equality
            // against the raw Build values.
            if (!TextUtils.isEmpty(Build.BRAND) && !ListUtils3.isEmpty(list.brandList)) {
                for (String brand : list.brandList) {
                    if (Build.BRAND.equalsIgnoreCase(brand)) {
                        blackListResultCache = true;
                        PreferenceUtilsV2.putString(null, KEY_BLACK_LIST_CONFIRM_PAD_RESULT, "true");
                        return blackListResultCache.booleanValue();
                    }
                }
            }
            // For example, a modelList entry equal to Build.MODEL in a different letter case still
            // matches.
            if (!TextUtils.isEmpty(Build.MODEL) && !ListUtils3.isEmpty(list.modelList)) {
                for (String model : list.modelList) {
                    if (Build.MODEL.equalsIgnoreCase(model)) {
                        blackListResultCache = true;
                        PreferenceUtilsV2.putString(null, KEY_BLACK_LIST_CONFIRM_PAD_RESULT, "true");
                        return blackListResultCache.booleanValue();
                    }
                }
            }
            // No brand or model matched, so the negative verdict is persisted the same way as a
            // hit.
            blackListResultCache = false;
            PreferenceUtilsV2.putString(null, KEY_BLACK_LIST_CONFIRM_PAD_RESULT, "false");
            return blackListResultCache.booleanValue();
        }
    }

    /**
     * Applies the gray list on top of isPadByBrand; the list arrives from isPadDevice as the
     * instance's grayKeys.
     */
    public static boolean isPadByGrayList(List<String> list) {
        // This check runs before the gray list, so a device it matches is a tablet even if its
        // brand is listed.
        if (PadDeviceUtils.isHuaweiPad() || PhoneDeviceUtil.matchesCurrentDevice(loadPhoneMap("huawei"))) {
            return true;
        }
        String curBrand = getBrand();
        // A null or empty list blocks nothing; getBrand is lowercase, so list entries must be
        // lowercase to match.
        if (!ListUtils.isNullOrEmpty(list) && list.contains(curBrand)) {
            TraceUtils.trace("pad", TAG, "pad multi login forbid by gray key, brand is " + curBrand);
            return false;
        }
        // The screen-parameter report is only sent when the device was accepted.
        boolean isPadByBrand = isPadByBrand();
        if (isPadByBrand) {
            PadDeviceUtils.reportPadScreenParam("model");
        }
        return isPadByBrand;
    }

    /**
     * Judges tablet status from the config lists or the physical display. The first two guards run
     * before the cache read, so their false answers are never cached.
     */
    public static boolean isPadByScreenInfo() {
        // Foldables always answer false here, whatever their screen size.
        if (DDRomUtils.isAnyFoldable()) {
            return false;
        }
        // Stays false until resetConfirmPadResults has set the flag.
        if (!isConfirmPadFlagSet()) {
            TraceUtils.trace("pad", "isPadByScreenInfo is false: do not flag confirm pad");
            return false;
        }
        int widthDp = 0;
        int heightDp = 0;
        double inches = 0.0d;
        // Once a verdict exists, later calls skip the lists and the display entirely.
        if (screenInfoResultCache != null) {
            return screenInfoResultCache.booleanValue();
        }
        // The white list wins over the black list when a device is on both.
        if (isInWhiteList()) {
            screenInfoResultCache = true;
            TraceUtils.trace("pad", "isPadByScreenInfo is true: white list");
        } else if (isInBlackList()) {
            screenInfoResultCache = false;
            TraceUtils.trace("pad", "isPadByScreenInfo is false: black list");
        } else {
            // If reading the display throws, inches, widthDp and heightDp stay 0. Both size tests
            // then fail and the result is false.
            try {
                Display display = ((WindowManager) ServiceLocator3.getInstance().getApplication().getSystemService("window")).getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getRealMetrics(dm);
                // Physical size per axis is pixels divided by dots per inch. For 1600x2560 px at
                // 240 dpi this gives 6.67 and 10.67 inches, a diagonal of about 12.58.
                double x = Math.pow((double) (((float) dm.widthPixels) / dm.xdpi), 2.0d);
                double y = Math.pow((double) (((float) dm.heightPixels) / dm.ydpi), 2.0d);
                inches = Math.sqrt(x + y);
                // Pixels are converted to dp with rounding. At density 2.75, 1080 px becomes
                // (int)(392.7+0.5) = 393 dp.
                widthDp = (int) ((((float) dm.widthPixels) / dm.density) + 0.5f);
                heightDp = (int) ((((float) dm.heightPixels) / dm.density) + 0.5f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A diagonal above 7.98 accepts the device for any brand and sends an IdentifyPad
            // event with the measured values.
            if (Double.compare(inches, 7.98d) > 0) {
                HashMap<String, String> args = new HashMap<>();
                args.put("inches", String.valueOf(inches));
                args.put("widthDp", String.valueOf(widthDp));
                args.put("heightDp", String.valueOf(heightDp));
                DoraemonTools.getEventTracker().customEvent("IdentifyPad", args);
                TraceUtils.trace("pad", "isPadByScreenInfo is true: inches is " + inches);
                screenInfoResultCache = true;
            } else if (TextUtils.isEmpty(Build.BRAND) || !PAD_BRANDS.contains(Build.BRAND.toLowerCase())) {
                // For a 1080x2400 px screen at 400 dpi and density 2.75, the diagonal is about
                // 6.58 inches. The edges are 393 and 873 dp, so minEdge 393 < 600 gives false.
                int minEdge = Math.min(widthDp, heightDp);
                if (minEdge >= 600) {
                    HashMap<String, String> args2 = new HashMap<>();
                    args2.put("inches", String.valueOf(inches));
                    args2.put("widthDp", String.valueOf(widthDp));
                    args2.put("heightDp", String.valueOf(heightDp));
                    DoraemonTools.getEventTracker().customEvent("IdentifyPad", args2);
                    TraceUtils.trace("pad", "isPadByScreenInfo is true: smallest edge is " + minEdge);
                    screenInfoResultCache = true;
                } else {
                    screenInfoResultCache = false;
                }
            } else {
                TraceUtils.trace("pad", "isPadByScreenInfo is false: top brand do not match dp");
                screenInfoResultCache = false;
            }
            return screenInfoResultCache.booleanValue();
        }
        return screenInfoResultCache.booleanValue();
    }

    /**
     * Brand-specific tablet test with the screen-based test as fallback. An unknown brand goes
     * straight to isPadByScreenInfo.
     */
    public static boolean isPadByBrand() {
        if (Build.BRAND == null) {
            return false;
        }
        String brand = getBrand();
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        // map the brand to the index of its pad check below
        int brandIndex = -1;
        // The switch matches only the exact lowercase strings below; any other brand leaves
        // brandIndex at -1.
        switch (brand) {
            case "oneplus":
                brandIndex = 0;
                break;
            case "huawei":
                brandIndex = 1;
                break;
            case "koridy":
                brandIndex = 2;
                break;
            case "lenovo":
                brandIndex = 3;
                break;
            case "realme":
                brandIndex = 4;
                break;
            case "xiaodu":
                brandIndex = 5;
                break;
            case "xiaomi":
                brandIndex = 6;
                break;
            case "zyb":
                brandIndex = 7;
                break;
            case "alps":
                brandIndex = 8;
                break;
            case "oppo":
                brandIndex = 9;
                break;
            case "vivo":
                brandIndex = 10;
                break;
            case "ycxq":
                brandIndex = 11;
                break;
            case "eebbk":
                brandIndex = 12;
                break;
            case "honor":
                brandIndex = 13;
                break;
            case "redmi":
                brandIndex = 14;
                break;
            case "seewo":
                brandIndex = 15;
                break;
            case "youxuepai":
                brandIndex = 16;
                break;
            case "allwinner":
                brandIndex = 17;
                break;
            case "readboy":
                brandIndex = 18;
                break;
            case "271bay":
                brandIndex = 19;
                break;
            case "iflytek":
                brandIndex = 20;
                break;
            case "samsung":
                brandIndex = 21;
                break;
            default:
                break;
        }
        boolean isPadByBrand = false;
        // Some indices share a check (1 and 13, 4 and 9, 6 and 14), so several brand strings use
        // the same PadDeviceUtils test.
        switch (brandIndex) {
            case 0:
                isPadByBrand = PadDeviceUtils.isOnePlusPad();
                break;
            case 1:
            case 13:
                // Either the PadDeviceUtils check or a match in the lazily loaded model table is
                // enough.
                if (PadDeviceUtils.isHuaweiPad() || PhoneDeviceUtil.matchesCurrentDevice(loadPhoneMap("huawei"))) {
                    isPadByBrand = true;
                    break;
                }

                break;
            case 2:
                isPadByBrand = PadDeviceUtils.isKoridyPad();
                break;
            case 3:
                isPadByBrand = PadDeviceUtils.isLenovoPad();
                break;
            case 4:
            case 9:
                isPadByBrand = PadDeviceUtils.isOppoPad();
                break;
            case 5:
                isPadByBrand = PadDeviceUtils.isXiaoduPad();
                break;
            case 6:
            case 14:
                if (PadDeviceUtils.isXiaomiPad() || PhoneDeviceUtil.matchesCurrentDevice(loadPhoneMap("xiaomi"))) {
                    isPadByBrand = true;
                    break;
                }

                break;
            case 7:
                isPadByBrand = PadDeviceUtils.isZybPad();
                break;
            case 8:
                isPadByBrand = PadDeviceUtils.isAlpsPad();
                break;
            case 10:
                isPadByBrand = PadDeviceUtils.isVivoPad();
                break;
            case 11:
                isPadByBrand = PadDeviceUtils.isYcxqPad();
                break;
            case 12:
                isPadByBrand = PadDeviceUtils.isEebbkPad();
                break;
            case 15:
                isPadByBrand = PadDeviceUtils.isSeewoPad();
                break;
            case 16:
                isPadByBrand = PadDeviceUtils.isYouxuepaiPad();
                break;
            case 17:
                isPadByBrand = PadDeviceUtils.isAllwinnerPad();
                break;
            case 18:
                isPadByBrand = PadDeviceUtils.isReadboyDevice();
                break;
            case 19:
                isPadByBrand = PadDeviceUtils.is271BayPad();
                break;
            case 20:
                // For index 20, the device is accepted outright when the gray switch is off. The
                // PadDeviceUtils check only decides when the switch is on.
                if (!BaseGrayUtil.isIflytekPadCheckEnabled() || PadDeviceUtils.isIflytekPad()) {
                    isPadByBrand = true;
                    break;
                }

                break;
            case 21:
                isPadByBrand = PadDeviceUtils.isSamsungPad();
                break;
            default:
                break;
        }
        // A brand match returns at once, without the screen check and without caching anything
        // here.
        if (isPadByBrand) {
            return true;
        }
        // Exceptions from the screen check are traced and treated as not-a-tablet, so this method
        // does not throw from that call.
        try {
            return isPadByScreenInfo();
        } catch (Throwable e) {
            TraceUtils.trace("pad", "isPadByScreenInfo exception " + e);
            return false;
        }
    }

    /**
     * Mirrors isInBlackList against the white-list keys: static cache, then the stored
     * "true"/"false" string, then the parsed JSON list, matching brand before model.
     */
    public static boolean isInWhiteList() {
        if (whiteListResultCache != null) {
            return whiteListResultCache.booleanValue();
        }
        String whiteListResultStr = PreferenceUtilsV2.getString(KEY_WHITE_LIST_CONFIRM_PAD_RESULT, "");
        if (android.text.TextUtils.equals(whiteListResultStr, "true")) {
            whiteListResultCache = true;
            return whiteListResultCache.booleanValue();
        } else if (android.text.TextUtils.equals(whiteListResultStr, "false")) {
            whiteListResultCache = false;
            return whiteListResultCache.booleanValue();
        } else {
            PadConfigList list = null;
            String blacklist = PreferenceUtilsV2.getString(KEY_WHITE_LIST_CONFIRM_PAD, "");
            if (!TextUtils.isEmpty(blacklist)) {
                list = FastJsonProxy.parseObjectAs(blacklist, PadConfigList.class);
            }
            if (list == null) {
                whiteListResultCache = false;
                PreferenceUtilsV2.putString(null, KEY_WHITE_LIST_CONFIRM_PAD_RESULT, "false");
                return whiteListResultCache.booleanValue();
            }
            if (!TextUtils.isEmpty(Build.BRAND) && !ListUtils3.isEmpty(list.brandList)) {
                for (String brand : list.brandList) {
                    if (Build.BRAND.equalsIgnoreCase(brand)) {
                        whiteListResultCache = true;
                        PreferenceUtilsV2.putString(null, KEY_WHITE_LIST_CONFIRM_PAD_RESULT, "true");
                        return whiteListResultCache.booleanValue();
                    }
                }
            }
            if (!TextUtils.isEmpty(Build.MODEL) && !ListUtils3.isEmpty(list.modelList)) {
                for (String model : list.modelList) {
                    if (Build.MODEL.equalsIgnoreCase(model)) {
                        whiteListResultCache = true;
                        PreferenceUtilsV2.putString(null, KEY_WHITE_LIST_CONFIRM_PAD_RESULT, "true");
                        return whiteListResultCache.booleanValue();
                    }
                }
            }
            whiteListResultCache = false;
            PreferenceUtilsV2.putString(null, KEY_WHITE_LIST_CONFIRM_PAD_RESULT, "false");
            return whiteListResultCache.booleanValue();
        }
    }

    /**
     * Only the stored verdicts and the confirm flag change. The static caches keep any value
     * already computed in this process.
     */
    public static void resetConfirmPadResults() {
        // getAndSet makes the first caller do the work; later calls in the same process do
        // nothing, even from other threads.
        if (!resetDone.getAndSet(true)) {
            PreferenceUtilsV2.removeKey(null, KEY_BLACK_LIST_CONFIRM_PAD_RESULT);
            PreferenceUtilsV2.removeKey(null, KEY_WHITE_LIST_CONFIRM_PAD_RESULT);
            PreferenceUtilsV2.putBoolean(null, KEY_CONFIRM_PAD_FLAG, true);
        }
    }

    /**
     * Stores the raw JSON without parsing it; isInBlackList parses it the next time the stored
     * verdict is missing.
     */
    public static void saveBlackList(String value) {
        TraceUtils.trace("pad", "saveBlackListForConfirmPad: " + value);
        PreferenceUtilsV2.putString(null, KEY_BLACK_LIST_CONFIRM_PAD, value);
    }

    /**
     * Same as saveBlackList, but feeds isInWhiteList.
     */
    public static void saveWhiteList(String value) {
        TraceUtils.trace("pad", "saveWhiteListForConfirmPad: " + value);
        PreferenceUtilsV2.putString(null, KEY_WHITE_LIST_CONFIRM_PAD, value);
    }

    /**
     * Decides in this order: not a tablet or no context, then the force flag, then login state.
     * The stored multi-login flag is only written when the user is logged out.
     */
    public boolean tryEnableMultiLogin(Context context) {
        if (context == null || !isPadDevice()) {
            if (Doraemon.getRunningMode() != 4) {
                Log.i(TAG, "【APad】not support multi login device");
            }
            return false;
        } else if (this.forceMultiLogin) {
            if (Doraemon.getRunningMode() != 4) {
                Log.i(TAG, "【APad】enable multi login");
            }
            return true;
        } else if (AuthServiceWrapper.SingletonHolder.INSTANCE.isLogin()) {
            if (isLoginStatusSaved(context)) {
                if (Doraemon.getRunningMode() != 4) {
                    Log.i(TAG, "【APad】multi login status ready");
                }
                return true;
            }
            if (Doraemon.getRunningMode() != 4) {
                Log.i(TAG, "【APad】login status but not write pad login status");
            }
            return false;
        } else {
            if (Doraemon.getRunningMode() != 4) {
                Log.i(TAG, "【APad】not login, save pad login status");
            }
            saveLoginStatus(context, true);
            return true;
        }
    }


    public List<String> getGrayKeys() {
        return this.grayKeys;
    }

    /**
     * Needs both the tablet verdict and the force flag; the stored login flag is not consulted.
     */
    public boolean isMultiLoginEnabled() {
        if (!isPadDevice() || !this.forceMultiLogin) {
            return false;
        }
        return true;
    }

    /**
     * Computes the verdict once per instance from the current grayKeys and returns the cached
     * Boolean afterwards.
     */
    public boolean isPadDevice() {
        Boolean bool = this.padResultCache;
        if (bool != null) {
            return bool.booleanValue();
        }
        // There is no locking, so two threads calling at once may both compute the verdict; both
        // store the same value.
        Boolean valueOf = Boolean.valueOf(isPadByGrayList(this.grayKeys));
        this.padResultCache = valueOf;
        return valueOf.booleanValue();
    }

    /**
     * Reads the flag written by saveLoginStatus, defaulting to false when it was never stored.
     */
    public boolean isLoginStatusSaved(Context context) {
        return PreferenceUtils.getBooleanWithDefault(context, KEY_MULTI_LOGIN, false);
    }

    public void saveLoginStatus(Context context, boolean enable) {
        PreferenceUtils.setBoolean(context, KEY_MULTI_LOGIN, enable);
    }

    /**
     * Only affects later calls to tryEnableMultiLogin and isMultiLoginEnabled.
     */
    public void setForceMultiLogin(boolean forceMultiLogin) {
        this.forceMultiLogin = forceMultiLogin;
    }



    /**
     * To affect the verdict, this must be called before the first isPadDevice call, since
     * padResultCache is never cleared.
     */
    public void setGrayKeys(List<String> grayKeys) {
        this.grayKeys = grayKeys;
    }
}
