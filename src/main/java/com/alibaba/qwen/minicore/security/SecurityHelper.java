/*
 * Supplies security-guard data through one singleton. getRpcSecurityFactors lazily creates and
 * caches a unified security component in a static field, asks it for factors for an API and turns
 * three returned entries into cleaned headers, giving an empty map when the feature is off or a
 * SecException occurs. getSecurityData, encrypt and decrypt each get the SecurityGuardManager for
 * the application context, forward one call and log any SecException before passing it on.
 */
package com.alibaba.qwen.minicore.security;

import android.content.Context;

import com.alibaba.qwen.minicore.QwenMiniCore;
import com.alibaba.qwen.minicore.QwenMiniCoreConfig;
import com.alibaba.qwen.minicore.log.QwenLog;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nSecurityHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SecurityHelper.kt\ncom/alibaba/qwen/minicore/security/SecurityHelper\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,117:1\n215#2,2:118\n*S KotlinDebug\n*F\n+ 1 SecurityHelper.kt\ncom/alibaba/qwen/minicore/security/SecurityHelper\n*L\n55#1:118,2\n*E\n")
public final class SecurityHelper {

    @NonNull
    public static final SecurityHelper INSTANCE = new SecurityHelper();

    @NonNull
    private static final String TAG = "SecurityHelper";

    /**
     * Written only inside the synchronized getRpcSecurityFactors and only after init returns, so a
     * failed init leaves it null and the next call tries again.
     */
    @Nullable
    private static IUnifiedSecurityComponent securityComponent;

    private SecurityHelper() {
    }

    @NonNull
    public final synchronized Map<String, String> getRpcSecurityFactors(@NonNull Context context, @NonNull String api) {
        Map<String, String> securityHeaders;
        QwenMiniCoreConfig config = QwenMiniCore.Companion.getInstance().getConfig();
        if (!config.enableSecurityGuard) {
            return MapsKt.emptyMap();
        }
        try {
            IUnifiedSecurityComponent securityComponent2 = securityComponent;
            if (securityComponent2 == null) {
                Object unifiedSecurityComponent = SecurityGuardManager.getInstance(context.getApplicationContext()).getInterface(IUnifiedSecurityComponent.class);
                IUnifiedSecurityComponent component = (IUnifiedSecurityComponent) unifiedSecurityComponent;
                component.init(MapsKt.mapOf(new Pair<>("authCode", "")));
                securityComponent = component;
                securityComponent2 = component;
            }
            Map raw = securityComponent2.getSecurityFactors(MapsKt.mapOf(new Pair<>("api", api), new Pair<>("data", "bx-hasaki"), new Pair<>("appkey", config.mtlAppKey), new Pair<>("env", 0), new Pair<>("extendParas", new HashMap()), new Pair<>("useWua", true)));
            // A null result is treated like an empty one, which yields an empty header map below.
            if (raw == null) {
                raw = MapsKt.emptyMap();
            }
            Map<String, String> extractHeaders = new LinkedHashMap<>();
            // Each pair maps a key in the component's result to the header name returned, e.g. the
            // value under x-umt comes back as x5-umidToken; the LinkedHashMap keeps this order.
            for (Map.Entry<String, String> entry : MapsKt.mapOf(new Pair<>("x-umt", "x5-umidToken"), new Pair<>("x-mini-wua", "x5-miniwua"), new Pair<>("wua", "x5-wua")).entrySet()) {
                String headerKey = entry.getKey();
                String jsonKey = entry.getValue();
                String it = (String) raw.get(headerKey);
                // The regex strips every whitespace character and every asterisk, so " ab*c\n"
                // becomes "abc"; a missing value, or one empty after stripping, adds no header.
                String value = it != null ? new Regex("[\\s*]").replace(it, "") : null;
                if (value != null) {
                    String it2 = value.length() > 0 ? value : null;
                    if (it2 != null) {
                        extractHeaders.put(jsonKey, it2);
                    }
                }
            }
            securityHeaders = extractHeaders;
        } catch (SecException e) {
            QwenLog.Companion.w(TAG, "getSecurityRpcHeaders failed, code=" + e.getErrorCode());
            securityHeaders = MapsKt.emptyMap();
        }
        return securityHeaders;
    }

    @NonNull
    public final String getSecurityData(@NonNull Context context, @NonNull String key) {
        try {
            return SecurityGuardManager.getInstance(context.getApplicationContext()).getStaticDataStoreComp().getExtraData(key, "");
        } catch (SecException e) {
            QwenLog.Companion.e(TAG, "getSecurityData SecException code:" + e.getErrorCode() + ", msg:" + e.getMessage(), e);
            // rethrowUnchecked throws the original SecException itself, so this throw never
            // completes; it only lets the method end without a return value.
            throw rethrowUnchecked(e);
        }
    }

    @NonNull
    public final String encrypt(@NonNull Context context, @NonNull String data) throws SecException {
        try {
            String encrypt = SecurityGuardManager.getInstance(context.getApplicationContext()).getDynamicDataEncryptComp().dynamicEncryptDDp(data);
            return encrypt;
        } catch (SecException e) {
            QwenLog.Companion.e(TAG, "encrypt SecException code:" + e.getErrorCode() + ", msg:" + e.getMessage(), e);
            throw e;
        }
    }

    @NonNull
    public final String decrypt(@NonNull Context context, @NonNull String data) throws SecException {
        try {
            return SecurityGuardManager.getInstance(context.getApplicationContext()).getDynamicDataEncryptComp().dynamicDecryptDDp(data);
        } catch (SecException e) {
            QwenLog.Companion.e(TAG, "decrypt SecException code:" + e.getErrorCode() + ", msg:" + e.getMessage(), e);
            throw e;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
