package unnamed;

import com.alibaba.android.dingtalkbase.skin.SkinItem;

/**
 * Told by SkinNvWaResourceManager when the NvWa skin config has been (re)loaded and when a skin's
 * downloaded resources have been set up (completed false when they could not be).
 */
public interface NvWaResourceListener {
    void onResourceChanged();

    void onSkinChanged(boolean completed, SkinItem item);
}
