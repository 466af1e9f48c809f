/*
 * Keeps an IConfSession's member list in step with participant and stream events from the
 * conference client. Each update builds a non-self ConfMember for the event's user id, stamps it
 * with the event's session id and passes it to the member list's updateMember. Removal instead
 * looks the member up through getMemberByName using the session id. The stream handlers wrap their
 * work in a Runnable given to ThreadExecutor.execute, while the participant callback runs wherever
 * the client invokes it.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

public class ConferenceMemberSync {
    public IConfSession session;

    public ConferenceMemberSync(IConfSession session) {
        this.session = session;
    }

    /**
     * A null client is ignored. Both visit methods of the registered callback return false, and
     * visit casts its argument to ItemRegistry, so any other type throws ClassCastException.
     */
    public void syncAllMembers(MoziClient2 moziClient) {
        if (moziClient == null) {
            return;
        }
        moziClient.setParticipantCallback(new Visitor2() {
            public boolean visitItem(ItemRegistry itemRegistry) {
                ConfMember.ConfMemberBuilder builder = new ConfMember.ConfMemberBuilder(session);
                builder.userId = itemRegistry.getUid();
                builder.self = false;
                ConfMember build = builder.build();
                build.setSessionId(itemRegistry.getSessionId());
                session.getMembers().updateMember(build);
                return false;
            }

            @Override
            public boolean visit(Object o) {
                visitItem((ItemRegistry) o);
                return false;
            }
        });
    }

    public void markMemberActive(final StreamSession streamSession) {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the Runnable, so a null stream session results in no
                // update.
                if (streamSession != null) {
                    ConfMember.ConfMemberBuilder builder = new ConfMember.ConfMemberBuilder(session);
                    builder.userId = streamSession.getUid();
                    builder.self = false;
                    ConfMember build = builder.build();
                    build.setAttendState(ConfMember.AttendState.Active);
                    build.setSessionId(streamSession.getSessionId());
                    session.getMembers().updateMember(build);
                }
            }
        });
    }

    public void removeMember(final StreamSession streamSession) {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                session.getMembers().removeMember(session.getMemberByName(streamSession.getSessionId()));
            }
        });
    }
}
