package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.List;

/**
 * Loads members of a conference by id. Results are delivered through the callback.
 */
public interface ConfMemberLoadCallback extends BizService {
    /**
     * 加载会议成员信息。
     *
     * @param confId   会议 id
     * @param callback 成员列表回调
     * @param filter   用于过滤与会人员，可为空
     */
    void loadMembers(String confId, ResultCallback6<List<ConfMember>> callback, @Nullable ItemFilter<ConfMember> filter);
}
