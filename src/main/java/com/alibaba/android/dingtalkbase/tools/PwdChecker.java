/*
 * Creates and verifies security codes of the form md5_salt. The MD5 covers a random salt, the user
 * id, a secret read under the key enca from the security guard's static data store, and the
 * content, joined by underscores. getSecurityCode builds a code with a fresh eight-character salt,
 * and checkSecurityCode recomputes the hash using the salt inside the given code, so both must
 * build the input string the same way. Failures on either path are traced, counted as a custom
 * event and passed to reportException, which raises at most one sampled alarm while its preference
 * flag stays set.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.DigestUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.launcherbase.alarm.AlarmInfo;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.dingtalk.cryptokit.Algorithm;
import com.dingtalk.cryptokit.CryptoKit;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import unnamed.ServiceLocator3;

/**
 * 安全锁安全校验工具
 */
public class PwdChecker {
    public static final String PREF_EXCEPTION_REPORTED = "pref_pwd_check_exception_report";
    public static final String ALARM_MODULE = "dd_pwd";
    public static final int ALARM_CODE = 2022112111;
    /**
     * Key bytes for the AES_128_CBC decryption in decryptString.
     */
    public static final String AES_KEY = "PLACEHOLDER_AES_KEY";

    public static void reportException(Throwable t) {
        if (t == null) {
            return;
        }
        // Nothing is reported unless the BaseGrayUtil switch is on. After that, only the first
        // throwable seen while the preference flag is unset gets through.
        if (!BaseGrayUtil.isPwdCheckNoFocusRollEnabled()) {
            return;
        }
        if (PreferenceUtilsV2.getBoolean(null, PREF_EXCEPTION_REPORTED, false)) {
            return;
        }
        // The flag is stored before the config read and the alarm, so if either of those throws,
        // no later call retries the report.
        PreferenceUtilsV2.putBoolean(null, PREF_EXCEPTION_REPORTED, true);

        String value = GaeaConfigInterface.Companion.getInstance().readStringValue(Module.GENERAL.getValue(),
            "pwd_check_exception_alarm_sample_android", "1", true);

        // The sample rate comes from config, with "1" as the default. A value that does not parse
        // as an int is traced and 1 is kept; for example, "10" gives 10 and "abc" gives 1.
        int sample = 1;
        try {
            sample = Integer.parseInt(value);
        } catch (Throwable ignore) {
            TraceUtils.trace("pwd", "checker", "parseInt error, value=".concat(value));
        }

        // Extras keep insertion order: isSecurityGuard, then secErrorCode only for a SecException,
        // then the stack text.
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("isSecurityGuard", String.valueOf(t instanceof SecException));
        if (t instanceof SecException) {
            extras.put("secErrorCode", String.valueOf(((SecException) t).getErrorCode()));
        }
        extras.put("stack", CommonUtils.getStackMsg(t));

        AlarmInfo info = new AlarmInfo(ALARM_MODULE, ALARM_CODE).addExtra(extras);
        info.desc = "安全锁无线保镖异常";
        // The second argument is decrypted from ENCRYPTED_ALARM_PARAM on each report.
        // decryptString returns null on failure, and that null is passed on as it is.
        MainModuleInterface.getInterfaceImpl().alarmDebug(info, decryptString(ENCRYPTED_ALARM_PARAM), sample);
    }

    /**
     * 校验加密字符串正确性
     *
     * @param securityCode 需要校验的加密字符串
     * @param uid userId
     * @param content 原始字符串
     */
    public static boolean checkSecurityCode(String securityCode, String content, long uid) throws Exception {
        // Null content and uid 0 map to empty strings exactly as in getSecurityCode, which keeps
        // the hash inputs identical.
        boolean result = false;
        if (content == null) {
            content = "";
        }
        String userId = uid != 0 ? String.valueOf(uid) : "";
        // An empty or null securityCode returns false without touching the security guard.
        if (!TextUtils.isEmpty(securityCode)) {
            // A valid code splits into exactly two parts, hash then salt. Any other number of
            // parts gives false, but the manager lookup still runs first and can throw.
            String[] tempArr = securityCode.split("_");
            try {
                SecurityGuardManager securityGuardManager =
                    SecurityGuardManager.getInstance(ServiceLocator3.getInstance().getApplication());
                if (securityGuardManager == null) {
                    TraceUtils.trace("pwd", "checker", "check securityGuardManager get null");
                    throw new Exception("check securityGuardManager get null");
                } else {
                    TraceUtils.trace("pwd", "checker", "check securityGuardManager get success");
                }
                if (tempArr.length == 2) {
                    String md5 = tempArr[0];
                    String salt = tempArr[1];
                    IStaticDataStoreComponent securityStaticComponent =
                        securityGuardManager.getStaticDataStoreComp();
                    if (securityStaticComponent == null) {
                        TraceUtils.trace("pwd", "checker", "check component get null");
                        throw new Exception("check component get null");
                    } else {
                        TraceUtils.trace("pwd", "checker", "check component get success");
                    }
                    String enca = securityStaticComponent.getExtraData("enca", null);
                    if (TextUtils.isEmpty(enca)) {
                        TraceUtils.trace("pwd", "checker", "check enca get null");
                        throw new Exception("check enca get null");
                    } else {
                        TraceUtils.trace("pwd", "checker", "check enca get success");
                    }
                    // For example, salt k3j9x0q1, uid 42 and content 1234 hash the string
                    // k3j9x0q1_42_<enca>_1234. Because the salt comes from the code itself, the
                    // same inputs reproduce the stored hash.
                    String tempMd5 = DigestUtils.md5OfString(StringUtils.concat2(salt, "_", userId, "_", enca, "_", content));
                    if (tempMd5 != null) {
                        // MessageDigest.isEqual compares the bytes without stopping at the first
                        // mismatch. The comparison is case-sensitive, and a null hash leaves
                        // result false.
                        result = MessageDigest.isEqual(md5.getBytes(), tempMd5.getBytes());
                    }
                }
            } catch (Throwable e) {
                // This catch also receives the exceptions thrown above for a null manager,
                // component or secret. Each of them is reported and then rethrown wrapped, with
                // the original as the cause.
                reportSecurityGuardError("check securityCode", e, content, userId);
                throw new Exception("check securityGuardManager err", e);
            }
        }
        TraceUtils.trace("pwd", "checker",
            StringUtils.concat2("check uid:", userId, " result:",
                String.valueOf(result)));
        return result;
    }

    public static final String ENCRYPTED_ALARM_PARAM = "vjVgb/Km+S1F55Qr1M3bkgXvtj2fKIqakec30YenBbbjbm441QJtIDmgES29A"
        + "+yiEZZTdQDBxhMB\nqFNOjTIWNFfi8epskRM6ccalBBPiB4yPlodq0nuIgibi4aJxa1hQPj/EHKydwMWeNLXrJiMHW32t"
        + "\nyAlCT7sz5c9dRjVkgFFVoCup2KzeqEpO1MRk7eV3";

    /**
     * Base64-decodes the text, decrypts it with AES_128_CBC through CryptoKit using AES_KEY, and
     * builds a String with the platform charset. Empty input or any failure returns null.
     */
    public static String decryptString(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            byte[] bytes = string.getBytes();
            byte[] result = CryptoKit.decryptBinary(Algorithm.AES_128_CBC,
                AES_KEY.getBytes(), Base64.decode(bytes, Base64.DEFAULT));
            return new String(result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws count characters independently and uniformly from 36 lowercase letters and digits
     * using SecureRandom; a count of 0 or less gives an empty string. With 8 characters, as in
     * getSecurityCode, that is about 41 bits of salt.
     */
    public static String randomString(int count) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random rdGenerator = new SecureRandom();
        StringBuffer pwd = new StringBuffer();
        for (int i = 0; i < count; i++) {
            int number = rdGenerator.nextInt(str.length());
            pwd.append(str.charAt(number));
        }
        return pwd.toString();
    }

    public static String getSecurityCode(String content, long uid) throws Exception {
        if (content == null) {
            content = "";
        }
        String userId = uid != 0 ? String.valueOf(uid) : "";
        // Because each call gets a new salt, two codes for the same content and uid differ, yet
        // both pass checkSecurityCode.
        String salt = randomString(8);
        try {
            SecurityGuardManager securityGuardManager =
                SecurityGuardManager.getInstance(ServiceLocator3.getInstance().getApplication());
            if (securityGuardManager == null) {
                TraceUtils.trace("pwd", "checker", "getSecurityCode securityGuardManager get null");
                throw new Exception("getSecurityCode securityGuardManager get null");
            } else {
                TraceUtils.trace("pwd", "checker", "getSecurityCode securityGuardManager get success");
            }

            IStaticDataStoreComponent securityStaticComponent = securityGuardManager.getStaticDataStoreComp();
            if (securityStaticComponent == null) {
                TraceUtils.trace("pwd", "checker", "getSecurityCode component get null");
                throw new Exception("getSecurityCode component get null");
            } else {
                TraceUtils.trace("pwd", "checker", "getSecurityCode component get success");
            }

            String enca = securityStaticComponent.getExtraData("enca", null);
            if (TextUtils.isEmpty(enca)) {
                TraceUtils.trace("pwd", "checker", "getSecurityCode enca get null");
                throw new Exception("getSecurityCode enca get null");
            } else {
                TraceUtils.trace("pwd", "checker", "getSecurityCode enca get success");
            }

            // The field order and separators here must match checkSecurityCode. Changing either
            // side makes every stored code fail verification.
            String md5 = DigestUtils.md5OfString(StringUtils.concat2(salt, "_", userId, "_", enca, "_", content));

            // The salt is appended after an underscore so that checkSecurityCode can split it back
            // out.
            String result = md5 + "_" + salt;
            TraceUtils.trace("pwd", "checker",
                StringUtils.concat2("getSecurityCode uid:", userId));
            return result;
        } catch (Throwable e) {
            reportSecurityGuardError("getSecurityCode", e, content, userId);
            throw new Exception("getSecurityCode securityGuardManager err", e);
        }
    }

    /**
     * 上报SecurityGuardException的异常信息
     * 
     * @param operation 相关操作，形如"getSecurityCode"或"check securityCode"
     * @param e SecurityGuardException信息
     * @param content {operation}间接触发的加解密算法中的内容
     * @param userId {operation}间接触发的加解密算法中的uid
     */
    public static void reportSecurityGuardError(final String operation, final Throwable e, final String content,
        final String userId) {
        // A null throwable is ignored. Otherwise the custom event fires on every call, with
        // secCode only for a SecException and an empty map for other throwables. reportException
        // then applies its own switch and one-time flag.
        if (null == e) {
            return;
        }
        String msg = null;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (e instanceof SecException) {
            msg =
                StringUtils.concatObjects(operation, " uid:", userId,
                    ",code=", ((SecException)e).getErrorCode(), ", err:", CommonUtils.getStackMsg(e));
            hashMap.put("secCode", String.valueOf(((SecException)e).getErrorCode()));
        } else {
            msg =
                StringUtils.concat2(operation, " uid:", userId, "err:",
                    CommonUtils.getStackMsg(e));
        }
        DoraemonTools.getStatistics().customEvent("SecurityGuardException", hashMap);
        TraceUtils.trace("pwd", "checker", msg);
        reportException(e);
    }
}
