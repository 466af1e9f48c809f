/*
 * Listener for red dot shown and hidden events. The two deprecated model callbacks default to
 * doing nothing, so implementers only need onShown and onHidden.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalk.personalbase.model.PersonalRedDotModel;

/**
 * 监听红点动作
 */
public interface PersonalRedDotListener {

    /**
     * @param model 红点信息
     */
    @Deprecated
    default void onRedDotChanged(@NonNull PersonalRedDotModel model) {
    }


    /**
     * @param model 红点信息
     */
    @Deprecated
    default void onRedDotChangedFor(String orgId, @NonNull PersonalRedDotModel model) {
    }


    void onShown();

    void onHidden();
}
