package unnamed;

import com.alibaba.android.mozisdk.api.VideoQuality;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.MemberStreamHolder;
import com.alibaba.android.mozisdk.conf.SubscribeOption;

/**
 * The renderer behind a member's render view (conference: SmartConfRender, call: P2PMemberRender):
 * a conference render that is bound to a member or its stream holder and is switched active while
 * the view plays.
 */
public interface RenderController extends IConfRender {
    /** Renders while active; an inactive controller keeps its binding but shows nothing. */
    void setActive(boolean active);

    /** Binds the member and subscribes its stream with the option. */
    void subscribe(ConfMember member, SubscribeOption option);

    /** Binds the member; the function picks the subscribe option for each of its streams. */
    void bindMemberWithOptions(ConfMember member, ValueFunction2<ConfStream, SubscribeOption> options);

    /** Binds a member's stream holder at a default quality. */
    void setMemberNode(MemberStreamHolder holder, VideoQuality quality);

    /** Binds a member's stream holder; the function picks the subscribe option per stream. */
    void bindMemberNode(MemberStreamHolder holder, ValueFunction2<ConfStream, SubscribeOption> options);

    ConfMember getMember();
}
