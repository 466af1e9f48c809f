/*
 * A business service that maps a conference member, possibly null, to a nullable numeric id.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.ConfMember;

public interface ConfMemberResolver extends BizService {
    @Nullable
    Integer resolveMemberId(@Nullable ConfMember member);
}
