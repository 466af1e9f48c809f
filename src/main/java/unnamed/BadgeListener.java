package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject;

import java.util.List;

/**
 * 角标监听器
 */
public interface BadgeListener {

    /**
     * 角标值改变时回调监听
     * @param items 变化的角标信息
     */
    void onBadgesChanged(@NonNull List<? extends BadgeBaseObject> items);
}
