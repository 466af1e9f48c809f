/*
 * The constructor rejects a config without a Context, initialises LanguageManager, and builds a
 * SecurityChecker from that Context. hasUpdate accepts a patch only when its base version equals
 * the app version. isCached defers to the checker's file verification. isHotPatchSupported reads
 * the config's channel flag.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.instant.PatchConfig;
import com.alibaba.android.dingtalk.instant.data.InstantUpdateInfo;
import com.alibaba.android.dingtalk.instant.utils.SecurityChecker;
import com.alibaba.android.dingtalk.instant.utils.TraceUtils;

import java.io.File;

/**
 * 动态热修复，抽象模块
 */
public abstract class HotPatchProcessor implements InstantUpdateStore {
    public PatchConfig config;
    public SecurityChecker securityChecker;

    public HotPatchProcessor(PatchConfig config) {
        // A null config or Context is reported through ExceptionHelper3.fail. If fail returns
        // normally, the following throw null ends the constructor with a NullPointerException.
        if (config == null || config.getContext() == null) {
            ExceptionHelper3.fail("[HotPatchProcessor]  init param invalid, context=null");
            throw null;
        }

        // LanguageManager.init runs before either field is set.
        LanguageManager.init(config.getContext());
        this.config = config;
        this.securityChecker = new SecurityChecker(config.getContext());
    }

    @Override
    public boolean hasUpdate(InstantUpdateInfo info) {
        // TextUtils.equals treats two nulls as equal, so a missing app version matches a missing
        // base version. info itself must not be null.
        if (!TextUtils.equals(config.getAppVersion(), info.getBaseVersion())) {
            TraceUtils.trace("[HotPatchProcessor] downloadPatchAndApply versionName not match. appVersionName=",
                    config.getAppVersion(), ", patch.baseVersion=", info.getBaseVersion());
            return false;
        }
        return true;
    }

    @Override
    public boolean isCached(File patchFile) {
        // Returns true only when securityChecker.verifyFile accepts the file.
        return securityChecker.verifyFile(patchFile);
    }

    /**
     * 是否支持热补丁
     */
    public boolean isHotPatchSupported() {
        if (!config.isChannelAllowed()) {
            TraceUtils.trace("[HotPatchProcessor] isSupportHotPatch channel is not support.");
            return false;
        }

        return true;
    }

    /**
     * 此方法已弃用。
     */
    @Deprecated
    public void cleanup() {
    }
}
