/*
 * Answers member-list queries by reading the nodes for the given host member from the session's
 * MemberNodeManager; the WHEN_USE restriction marks the service to load on use.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;

import java.util.List;

import unnamed.MemberListProvider;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class MemberNodeServiceImpl extends BaseService implements MemberListProvider {

    @Override
    public List<MemberStreamHolder> listMembers(ConfMember hostMember) {
        return MemberNodeManager.getInstance(session).getNodes(hostMember);
    }
}
