package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteActionTone;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest;
import com.alibaba.dalrinia.core.ChatPermissionRisk;
import com.alibaba.dalrinia.core.ToolAction;

/**
 * Icon and tone of a permission request, by its content. The request's content is the core's
 * ToolAction (the FFI's ChatPermissionContent lifts as it): the first commit's content kinds stand
 * under its variants — detailed = DesignPlan, risk = Dws (its risk), link = Lark (the authorization
 * link), empty = Empty, note = Budget (GUESS: the tool-call budget notice), and the other kinds
 * (text, title, reason, path grant, list, sandbox request, toggle) = RepeatedTool, Command,
 * HostCommand, PublicWebsitePublish, DirectoryAccess, SafeDelete, SandboxAccess.
 */
public final class ChatPermissionStyleKt {
    @NonNull
    public static final QWDesignAsset iconFor(@NonNull ChatPermissionRequest $this$iconFor) {
        ToolAction content = $this$iconFor.content;
        // Detailed content gets the plan icon. Note content and null get the shield, and every
        // other kind gets the warning icon.
        if (content instanceof ToolAction.DesignPlan) {
            return QWDesignAsset.QW_ICON_REMOTE_PERMISSION_PLAN;
        } else {
            return (!(content instanceof ToolAction.Budget) && content != null) ? QWDesignAsset.QW_ICON_REMOTE_PERMISSION_WARNING : QWDesignAsset.QW_ICON_SHIELD_CHECK;
        }
    }

    @NonNull
    public static final ChatRemoteActionTone toneFor(@NonNull ChatPermissionRequest $this$toneFor) {
        ToolAction content = $this$toneFor.content;
        // Only high risk maps to danger; any other risk level is informative.
        if (content instanceof ToolAction.Dws) {
            return ((ToolAction.Dws) content).risk == ChatPermissionRisk.HIGH ? ChatRemoteActionTone.DANGER : ChatRemoteActionTone.INFORMATIVE;
        }
        // Link content is always shown as danger.
        if (content instanceof ToolAction.Lark) {
            return ChatRemoteActionTone.DANGER;
        }
        // Detailed, note, the EMPTY instance and null get the normal tone.
        if (content == null || content instanceof ToolAction.DesignPlan || content instanceof ToolAction.Budget || content == ToolAction.Empty.INSTANCE) {
            return ChatRemoteActionTone.NORMAL;
        }
        // Every other kind (text, title, reason, path grant, list, sandbox request, toggle) is
        // informative.
        return ChatRemoteActionTone.INFORMATIVE;
    }
}
