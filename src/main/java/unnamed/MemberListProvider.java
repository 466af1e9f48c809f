/*
 * Returns MemberStreamHolder entries for a given ConfMember, as a BizService.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.MemberStreamHolder;

import java.util.List;

public interface MemberListProvider extends BizService {

    List<MemberStreamHolder> listMembers(ConfMember hostMember);

}
