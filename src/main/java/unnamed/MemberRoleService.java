/*
 * Contract linking conversation member roles to Member objects. It has synchronous conversions and
 * lookups, plus one fetch that reports a list of members through a ResultCallback15 instead of
 * returning it.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.MemberRoles;
import com.alibaba.wukong.im.conversation.MemberRole;

import java.util.List;
import java.util.Map;

public interface MemberRoleService {
    List<Long> queryMemberIds(final Map<String, String> param);
    Member toMember(final MemberRole memberRole, final boolean removeAdminTag);
    MemberRole createRole(final String cid, final MemberRoleModel model);
    void fetchMembers(final List<MemberRole> roles, final boolean bFetchOnlyLeaf, ResultCallback15<List<Member>> callback);
    MemberRoles buildRoles(final int otherRole, final List<MemberRole> leaves, final long convId);
    Member getMember(final MemberRole otherRole);

}
