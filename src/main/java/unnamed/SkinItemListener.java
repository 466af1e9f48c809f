/*
 * Single-method callback receiving a boolean flag and a SkinItem on skin change.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.skin.SkinItem;

public interface SkinItemListener {
    @ExposedMethod
    void onSkinChanged(boolean z, SkinItem skinItem);
}
