/*
 * Runs hot patches through an InstantPatcher as a HotPatchProcessor subclass, and the constructor
 * makes the patcher accept only files that isCached approves. hasUpdate gates an update on
 * isPublishTypeValid before running the parent's check. putUpdate hands the patch to the patcher
 * and reports start, success or failure to the InstantPatchMonitor listener. isCompleted purges
 * all patches when the update is a rollback.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalk.instant.ErrorCode;
import com.alibaba.android.dingtalk.instant.PatchConfig;
import com.alibaba.android.dingtalk.instant.PublishType;
import com.alibaba.android.dingtalk.instant.data.InstantUpdateInfo;
import com.alibaba.android.dingtalk.instant.utils.TraceUtils;
import com.android.alibaba.ip.common.IPatchVerifier;
import com.android.alibaba.ip.common.PatchInfo;
import com.android.alibaba.ip.common.PatchResult;
import com.android.alibaba.ip.server.InstantPatcher;

import java.io.File;
import java.io.IOException;

public class InstantPatchProcessor extends HotPatchProcessor {

    public InstantPatcher patcher;

    public InstantPatchProcessor(PatchConfig config) {
        super(config);

        patcher = InstantPatcher.create(config.getContext());
        // The verifier delegates to the inherited isCached, so the patcher authenticates only
        // files that pass that check.
        patcher.setiPatchVerifier(new IPatchVerifier() {
            @Override
            public boolean authenticate(File file) {
                return isCached(file);
            }
        });
    }

    /**
     * Returns false when the patcher, the update or its converted PatchInfo is missing; otherwise
     * it asks the patcher whether that patch is already applied.
     */
    @Override
    public boolean isUpdatePending(InstantUpdateInfo updateInfo) {
        if (patcher == null || updateInfo == null) {
            return false;
        }

        PatchInfo patchInfo = updateInfo.convertToPatchInfo();

        if (patchInfo == null) {
            return false;
        }

        return patcher.hasPatched(patchInfo);
    }

    @Override
    public void apply() {
        TraceUtils.log("[InstantRunProcessor] apply");
        patcher.applyPatch();
    }

    /**
     * Null info is logged and rejected, and a version that isPublishTypeValid refuses stops here,
     * before the parent's own check runs.
     */
    @Override
    public boolean hasUpdate(InstantUpdateInfo updateInfo) {
        if (updateInfo == null) {
            TraceUtils.log("[InstantRunProcessor] downloadPatchAndApply patchInfo=null");

            return false;
        }

        boolean result = isPublishTypeValid(updateInfo);

        TraceUtils.log("[InstantRunProcessor] patch publishTypeValidate=", String.valueOf(result));

        if (!result) {
            return false;
        }

        return super.hasUpdate(updateInfo);
    }

    /**
     * Returns true for null info and for a rollback, which first purges patches through
     * rollbackPatch; every other update returns false.
     */
    @Override
    public boolean isCompleted(InstantUpdateInfo updateInfo) {
        if (updateInfo == null) {
            TraceUtils.log("[InstantRunProcessor] rollback patchInfo=null");

            return true;
        }

        if (updateInfo.isRollback()) {
            rollbackPatch();

            return true;
        }

        return false;
    }

    @Override
    public void clear() {
        TraceUtils.log("[InstantRunProcessor] clear");
        patcher.purge();
    }

    /**
     * updateInfo must be non-null because it is dereferenced for the log line before anything else
     * runs.
     */
    @Override
    public void putUpdate(String sourcePath, InstantUpdateInfo updateInfo) {
        TraceUtils.log("[InstantRunProcessor] handlePatches path=", sourcePath, ", patchInfo=", updateInfo.toString());

        // Start is reported before handlePatches runs, and a null PatchResult produces no success
        // or failure callback afterwards.
        if (InstantPatchMonitor.getListener() != null) {
            InstantPatchMonitor.getListener().onPatchStart();
        }

        try {
            PatchResult patchResult = patcher.handlePatches(sourcePath, updateInfo.convertToPatchInfo());

            if (patchResult != null) {
                TraceUtils.log("[InstantRunProcessor]  handlePatches resultCode=", String.valueOf(patchResult.resCode), ", msg=" + patchResult.msg);

                // resCode 0 means success; any other code is mapped through ErrorCode.valueOf to
                // the code and reason passed to onPatchFailed.
                if (patchResult.resCode == 0) {
                    TraceUtils.log("[InstantRunProcessor]  handlePatches success.");

                    if (InstantPatchMonitor.getListener() != null) {
                        InstantPatchMonitor.getListener().onPatchSuccess();
                    }
                } else {
                    ErrorCode errorCode = ErrorCode.valueOf(patchResult.resCode);

                    if (InstantPatchMonitor.getListener() != null) {
                        InstantPatchMonitor.getListener().onPatchFailed(errorCode.getCode(), errorCode.getReason());
                    }
                }
            }
        } catch (IOException e) {
            // An IOException is reported as ErrorCode.UNKNOWN, with the stack trace as the reason.
            TraceUtils.log("[InstantRunProcessor]  handlePatches ex=", Log.getStackTraceString(e));

            if (InstantPatchMonitor.getListener() != null) {
                InstantPatchMonitor.getListener().onPatchFailed(ErrorCode.UNKNOWN.getCode(), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Beta and release updates follow the same rule: a local patch version of 0 accepts any
     * update, and otherwise the update's version must be strictly greater. For example, local 3
     * accepts 4 but refuses 3, while local 0 accepts 1 or even 0.
     */
    public final boolean isPublishTypeValid(InstantUpdateInfo updateInfo) {
        PublishType publishType;

        if (updateInfo.isBeta()) {
            publishType = PublishType.BETA;
        } else {
            publishType = PublishType.RELEASE;
        }

        int updateInfoPatchVersion = updateInfo.getPatchVersion();
        int localPatchVersion = patcher.getPatchInfo().patchVersion;

        TraceUtils.log(
                "[InstantRunProcessor] publishTypeValidate  info.publishType=",
                String.valueOf(publishType.getValue()),
                ", updateInfoPatchVersion=",
                String.valueOf(updateInfoPatchVersion),
                ", localPatchVersion=",
                String.valueOf(localPatchVersion));

        if (localPatchVersion == 0) {
            return true;
        }

        switch (publishType) {
            case RELEASE:
            case BETA:
                return updateInfoPatchVersion > localPatchVersion;
            default:
                return false;
        }
    }

    /**
     * Rollback is carried out by clear, which purges every patch from the patcher.
     */
    public final void rollbackPatch() {
        TraceUtils.log("[InstantRunProcessor] rollback");
        clear();
    }

}
