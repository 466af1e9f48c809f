/*
 * HotPatchProcessor whose checks always answer false: isUpdatePending and isCompleted both return
 * false, and apply, clear and putUpdate only write a trace line, ignoring their file name and
 * update info.
 */
package unnamed;

import com.alibaba.android.dingtalk.instant.PatchConfig;
import com.alibaba.android.dingtalk.instant.data.InstantUpdateInfo;
import com.alibaba.android.dingtalk.instant.utils.TraceUtils;

/**
 * Patch processor that does no work and only traces its calls.
 */
public class EmptyPatchProcessor extends HotPatchProcessor {

    /**
     * The config goes to the superclass before the construction trace is written.
     */
    public EmptyPatchProcessor(PatchConfig patchConfig) {
        super(patchConfig);
        TraceUtils.trace("[EmptyProcessor] EmptyProcessor <init>.");
    }

    @Override
    public boolean isUpdatePending(InstantUpdateInfo instantUpdateInfo) {
        return false;
    }

    @Override
    public void apply() {
        TraceUtils.trace("[EmptyProcessor] apply");
    }

    @Override
    public boolean isCompleted(InstantUpdateInfo instantUpdateInfo) {
        TraceUtils.trace("[EmptyProcessor] rollback. ");
        return false;
    }

    @Override
    public void clear() {
        TraceUtils.trace("[EmptyProcessor] clear");
    }

    @Override
    public void putUpdate(String fileName, InstantUpdateInfo instantUpdateInfo) {
        TraceUtils.trace("[EmptyProcessor] handlePatches.");
    }
}
